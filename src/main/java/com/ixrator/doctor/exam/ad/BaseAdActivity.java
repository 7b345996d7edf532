/*
 * Base class for activities that show ads. showAdsIfDue throttles full-screen and banner requests
 * with a shared timestamp, and showAdThenContinue runs onAdFinished either at once or after a
 * watched ad. Screens stay registered with EventBus from onCreate to onDestroy, and the static
 * currentActivityName records which class is waiting, so only that screen reacts to AdClosedEvent.
 */
package com.ixrator.doctor.exam.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixrator.doctor.exam.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {

  public static boolean adPromptEnabled = true; // 弹出提示可用

  /**
   * 3,600,000 ms is one hour.
   */
  public static long adIntervalMillis = 3600000L; // 间隔时长：1小时
  public static long adStartTime;
  /**
   * Static, so the interval is shared by every ad screen. It starts at 0, so the first call always
   * qualifies, while a call 30 minutes after the last load loads nothing.
   */
  public static long lastAdTime;

  protected boolean adShowing = false;

  /**
   * 当前类名
   */
  public static String currentActivityName;

  /**
   * 加载并显示全屏视频
   */
  private void loadFullScreenAd() {
    // adMode 0 skips the full-screen video entirely.
    if (AdConfig.adMode == 0) {
      return;
    }
    adShowing = true;
    AdManager adManager = AdManager.getInstance();
    adManager.setActivity(this);
    adManager.loadAndShowFullScreenVideo();
  }

  /**
   * 加载横幅广告
   */
  private void loadBannerAd(ViewGroup bannerContainer) {
    AdManager adManager = AdManager.getInstance();
    adManager.setActivity(this);
    adManager.loadBannerAd(bannerContainer);
  }

  /**
   * 距上次展示超过间隔时长时加载全屏视频和横幅广告
   */
  protected void showAdsIfDue(final ViewGroup bannerContainer, final ViewGroup bannerContainer2) {
    if (AdConfig.adsDisabled) {
      return;
    }

    // The timestamp is updated before loading, so even a failed load waits a full interval before
    // the next attempt.
    if (System.currentTimeMillis() - lastAdTime >= adIntervalMillis) {// 时长是否达到间隔
      lastAdTime = System.currentTimeMillis();
      loadFullScreenAd();                 // 加载并显示全屏视频广告
      // The second container gets a banner only when adMode is non-zero; the first one always does
      // once the interval is due.
      if(AdConfig.adMode != 0) {
        loadBannerAd(bannerContainer2);    // 加载广告
      }
      loadBannerAd(bannerContainer);    // 加载广告
    }
  }


  /**
   * 显示广告后继续
   */
  protected void showAdThenContinue() {
    if (AdConfig.adsDisabled) {
      onAdFinished();
      return;
    }
    // The class name marks this screen as the one waiting for AdClosedEvent.
    currentActivityName = this.getClass().getName(); // 当前类名存到静态变量
    // Only mode 2 shows the prompt; every other mode continues at once.
    if(AdConfig.adMode != 2) {
      onAdFinished();
      return ;
    }
    AdManager adManager = AdManager.getInstance();
    adManager.setActivity(this);
    adManager.showWatchAdPrompt();
  }

  //广告完成后回调
  protected void onAdFinished() {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adClose(AdClosedEvent event) {
    //如果是当前页面
    if(this.getClass().getName().equals(BaseAdActivity.currentActivityName)) {
      currentActivityName = null; //广告关闭了
      onAdFinished(); //控制权交给上级
    } // 其它页面不响应
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adDialogClose(AdDialogClosedEvent event) {
    if (adShowing) {
      adShowing = false;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering here and unregistering in onDestroy keep the subscriber methods active for the
    // activity's whole lifetime.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

}
