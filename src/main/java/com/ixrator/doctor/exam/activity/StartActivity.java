/*
 * Entry screen that runs AppInitializer and then asks PrivacyDialog to show the privacy prompt.
 * Accepting opens LauncherActivity and finishes this screen, while declining just finishes it.
 * When showPrivacy returns false, no dialog appeared, so the screen goes straight to
 * LauncherActivity.
 */
package com.ixrator.doctor.exam.activity;

import com.ixrator.doctor.exam.base.BaseActivity;
import com.ixrator.doctor.exam.util.AppInitializer;
import com.ixrator.doctor.exam.view.PrivacyDialog;
import com.yixue.iiqtt.tiku.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {


  @Override
  protected int getLayoutId() {
    return R.layout.activity_start;
  }


  @Override
  protected void initViews() {

    // Initialization runs before the privacy dialog, each time initViews runs.
    AppInitializer appInitializer = new AppInitializer();
    appInitializer.init(this);
    // 返回 false 时未弹出隐私对话框，直接进入启动页
    boolean privacyShown = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
      @Override
      public void onNegtiveClick() {
        StartActivity.this.finish();
      }

      @Override
      public void onPositiveClick() {
        AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
        StartActivity.this.finish();
      }

    });

    if (!privacyShown) {
      AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
      this.finish();
    }

  }


}
