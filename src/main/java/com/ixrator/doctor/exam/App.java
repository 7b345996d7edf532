/*
 * Application object: on start it records itself as the static instance, opens the LitePal
 * database and sets the base URL RxHttp requests use; it also holds the chosen exam type.
 */
package com.ixrator.doctor.exam;

import android.app.Application;

import com.yixue.iiqtt.tiku.R;

import org.litepal.LitePal;

import rxhttp.RxHttp;

public class App extends Application {
    private static App instance;
    /** 1 实践技能, 2 综合笔试 */
    private int type = 1;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RxHttp.init(getString(R.string.base_url));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
