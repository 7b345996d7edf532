/*
 * Public plain fields let the response parser fill them by name.
 */
package com.ixrator.doctor.exam.entity;

/** The server's answer: code 200 on success, with the policy in obj when asked for it. */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
