/*
 * Singleton that requests ads from the ad SDK and shows them on the activity last passed to
 * setActivity, so callers set the activity before each show. Full-screen video has two flows:
 * loadAndShowFullScreenVideo loads one and shows it at once, while loadFullScreenVideo either
 * shows right away or caches the ad in fullScreenAd for showFullScreenVideo. After such a video
 * closes, AdClosedEvent is posted and the next one is preloaded. Banners render into a container
 * and can be removed through a dislike dialog, and showWatchAdPrompt asks the user before playing
 * a video. Outcomes reach screens through EventBus events, not return values.
 */
package com.ixrator.doctor.exam.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixrator.doctor.exam.App;
import com.yixue.iiqtt.tiku.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

  private static AdManager instance;
  private TTAdNative adLoader;
  /**
   * Every show call and dialog uses this activity; it remains whatever setActivity last stored.
   */
  private Activity activity;
  /**
   * A preloaded video waiting to be shown; it is null when nothing is cached or once the cached ad
   * has been closed.
   */
  private TTFullScreenVideoAd fullScreenAd;

  private AdManager() {
    // 初始化adLoader
    adLoader = TTAdManagerHolder.get().createAdNative(App.getContext());
  }

  private void postAdClosed() {
    EventBus.getDefault().post(new AdClosedEvent());
  }

  private void postAdDialogClosed() {
    EventBus.getDefault().post(new AdDialogClosedEvent());
  }

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    // If the loader is still null, creation is tried again on each call.
    if (instance.adLoader == null) {
      instance.adLoader = TTAdManagerHolder.get().createAdNative(App.getContext());
    }
    return instance;
  }

  private void showFullScreenVideo() {
    // With nothing cached, a video is loaded and shown at once instead.
    if (fullScreenAd == null) {
      loadFullScreenVideo(true);
    } else {
      fullScreenAd.setFullScreenVideoAdInteractionListener( // 设置与全屏相关的监听。
          new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
              Log.d("广告TAG","Callback --> FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
              Log.d("广告TAG","Callback --> FullVideoAd bar click");
            }

            @Override
            public void onAdClose() {
              Log.d("广告TAG","Callback --> FullVideoAd close");
              // Clearing the cache before reloading means the next showFullScreenVideo finds
              // either the fresh preload or null.
              fullScreenAd = null; // 释放广告资源
              // 发布广告关闭事件，让需要知道的模块响应
              postAdClosed();
              // Preloads without showing, so the next prompt can play at once.
              loadFullScreenVideo(false);
            }

            @Override
            public void onVideoComplete() {
              Log.d("广告TAG","Callback --> FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
              Log.d("广告TAG","Callback --> FullVideoAd skipped");
            }
          });
      fullScreenAd.showFullScreenVideoAd(activity); // 调用广告展示方法
    }
  }

  /**
   * 加载并展示模板渲染全屏视频广告
   */
  public void loadAndShowFullScreenVideo() {
    // When ads cannot run, it posts AdDialogClosedEvent so that listening screens can reset their
    // state.
    if (adLoader == null || !AdConfig.adsEnabled || AdConfig.adsDisabled) {
      postAdDialogClosed();
      return;
    }


    // Uses the express (template) id with a 500x500 accepted size and orientation 1.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfig.getExpressFullScreenCodeId())
        .setExpressViewAcceptedSize(500.0F, 500.0F)
        .setSupportDeepLink(true)
        .setOrientation(1)
        .build();
    adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.i("广告TAG", "插屏广告，" + code + " : " + message);
      }

      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The ad is shown as soon as it loads, with no interaction listener attached, so closing
        // it posts no AdClosedEvent.
        ad.showFullScreenVideoAd(activity);
      }

      @Override
      public void onFullScreenVideoCached() {}

      @Override
      public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
    });


  }

  /**
   * isShowNow 参数用于控制是否立即显示广告。
   * 在 onFullScreenVideoAdLoad 方法中，
   * 根据 isShowNow 来决定是将 ad 保存为 fullScreenAd 还是立即显示。
   */
  public void loadFullScreenVideo(boolean isShowNow) {
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfig.getFullScreenCodeId())
        .build();
    adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
        // A failure is reported as a close only when an immediate show was requested, so the
        // waiting screen can continue; a failed background preload is only logged.
        if(isShowNow) postAdClosed();
      }

      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // With isShowNow false the ad is cached for later; with true a listener is attached and
        // the ad is shown now.
        if (!isShowNow) {
          fullScreenAd = ad;
        } else {
          ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
              Log.d("广告TAG", "Callback --> FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
              Log.d("广告TAG", "Callback --> FullVideoAd bar click");
            }

            @Override
            public void onAdClose() {
              Log.d("广告TAG", "Callback --> FullVideoAd close");
              // Closing posts the event that lets the waiting screen resume, then preloads the
              // next ad.
              postAdClosed();
              loadFullScreenVideo(false);
            }

            @Override
            public void onVideoComplete() {
              Log.d("广告TAG", "Callback --> FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
              Log.d("广告TAG", "Callback --> FullVideoAd skipped");
            }
          });
          ad.showFullScreenVideoAd(activity);
        }
      }

      @Override
      public void onFullScreenVideoCached() {}

      @Override
      public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
    });
  }

  /**
   * Returns this so that calls can be chained.
   */
  public AdManager setActivity(Activity activity) {
    this.activity = activity;
    return this;
  }


  /**
   * Requests up to three banner express ads at 600x90 but uses only the first one; nothing is
   * shown until rendering succeeds.
   */
  public void loadBannerAd(final ViewGroup bannerContainer) {
    if (!AdConfig.adsEnabled || AdConfig.adsDisabled) {
      return;
    }

    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfig.getBannerCodeId())
        .setSupportDeepLink(true)
        .setAdCount(3)
        .setExpressViewAcceptedSize(600.0F, 90.0F)
        .build();
    //请求广告
    adLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

      @Override
      public void onError(int code, String message) {
        Log.d("广告TAG","showBannerBottom code==" + code + ", message = " + message);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.get(0) == null) {
          return;
        }

        TTNativeExpressAd ad = ads.get(0);
        //设置轮播时间
        ad.setSlideIntervalTime(3000);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {

          }

          @Override
          public void onAdShow(View view, int type) {

          }

          @Override
          public void onRenderFail(View view, String msg, int code) {
            //渲染失败
          }

          @Override
          public void onRenderSuccess(View view, float width, float height) {
            //渲染成功
            if (null != bannerContainer) {
              // Replaces whatever the container already held, so only one banner is shown.
              bannerContainer.removeAllViews();
              bannerContainer.addView(view);
            }

          }
        });

        //dislike设置
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        // The custom dislike dialog is attached only when the ad supplies at least one filter
        // word.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null
            && !dislikeInfo.getFilterWords().isEmpty()) {
          DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
          dislikeDialog.setOnFilterWordClickListener(new DislikeDialog.OnFilterWordClickListener() {
            @Override
            public void onFilterWordClick(FilterWord filterWord) {
              // Choosing any filter word removes the banner from the container.
              bannerContainer.removeAllViews();
            }
          });
          dislikeDialog.setExtraListener(new DislikeDialog.ExtraListener() {
          });
          ad.setDislikeDialog(dislikeDialog);

        }
        //开始展示广告
        ad.render();
      }

    });
  }

  public void showWatchAdPrompt() {
    // If any condition disables ads, including a prompt already used, a close is posted at once so
    // the caller proceeds without the dialog.
    if (adLoader == null || !AdConfig.adsEnabled || AdConfig.adsDisabled || !BaseAdActivity.adPromptEnabled) {
      postAdClosed();
      return;
    }

    // The dialog cannot be dismissed by the back key or by touching outside it; only the two
    // buttons close it.
    new AlertDialog.Builder(activity)
        .setTitle("提示")
        .setMessage("观看广告可以解锁所有功能哦！")
        .setIcon(R.mipmap.ic_launcher)
        .setCancelable(false)
        .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The static flag becomes false, so later calls skip the dialog and post a close
            // immediately.
            BaseAdActivity.adPromptEnabled = false; // 关闭提示
            showFullScreenVideo();
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancelling posts no AdClosedEvent, so the waiting screen's onAdFinished is not
            // called from here.
            dialog.cancel();
          }
        })
        .create()
        .show();
  }

}
