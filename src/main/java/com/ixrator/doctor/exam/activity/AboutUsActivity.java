/*
 * Screen with a top bar whose back button closes it, and a text showing 版本 followed by the
 * installed version name of the app's own package.
 */
package com.ixrator.doctor.exam.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixrator.doctor.exam.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

/** 关于我们: the app's name, version and company. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // initViews declares no checked exceptions, so the lookup failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
