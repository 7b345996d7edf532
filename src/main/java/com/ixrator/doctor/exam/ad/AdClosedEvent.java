package com.ixrator.doctor.exam.ad;

/** Posted when a full-screen ad closes: the screen waiting on it goes on. */
public class AdClosedEvent {
}
