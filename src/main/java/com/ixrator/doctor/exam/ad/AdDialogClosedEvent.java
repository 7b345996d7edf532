package com.ixrator.doctor.exam.ad;

/** Posted when no full-screen ad is shown, so no screen waits on one. */
public class AdDialogClosedEvent {
}
