/*
 * Stand-in for RxLife (com.rxjava.rxlife), which no registry here serves: answers on the main
 * thread, dropped when the screen is destroyed.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxLife {
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        Handler main = new Handler(Looper.getMainLooper());
        return upstream -> new ObservableLife<>(upstream.observeOn(Schedulers.from(main::post)), owner);
    }
}
