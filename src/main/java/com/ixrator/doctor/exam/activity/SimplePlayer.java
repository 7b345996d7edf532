/*
 * Plays a video whose title and URL come from Intent extras, using NiceVideoPlayer with a
 * TxVideoPlayerController, and requests ads through the inherited showAdsIfDue. Views are looked
 * up through getViewById, which caches each findViewById result by id. The player is released on
 * destroy, and the back key leaves fullscreen before it leaves the screen.
 */
package com.ixrator.doctor.exam.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.ixrator.doctor.exam.ad.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.yixue.iiqtt.tiku.R;

import java.util.HashMap;

/**
 * 视频播放界面
 */
public final class SimplePlayer extends BaseAdActivity {
  /**
   * Maps a view id to its View; it is created lazily on the first lookup.
   */
  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_simple_player;
  }

  @Override
  protected void initViews() {
    final String title = this.getIntent().getStringExtra("title");
    final String url = this.getIntent().getStringExtra("url");
    ((QMUITopBarLayout) this.getViewById(R.id.topbar)).setTitle(title);
    ((QMUITopBarLayout) this.getViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SimplePlayer.this.finish();
      }
    });
    ((NiceVideoPlayer) this.getViewById(R.id.videoPlayer)).setPlayerType(222);
    ((NiceVideoPlayer) this.getViewById(R.id.videoPlayer)).setUp(url, null);
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    controller.setTitle(title);
    ((NiceVideoPlayer) this.getViewById(R.id.videoPlayer)).setController(controller);
    ((NiceVideoPlayer) this.getViewById(R.id.videoPlayer)).start();
    // Both banner containers are passed, but whether any ad loads depends on the interval and the
    // ad settings in BaseAdActivity.
    this.showAdsIfDue((FrameLayout) this.getViewById(R.id.bannerView), (FrameLayout) this.getViewById(R.id.bannerView2));
  }

  /**
   * A null result is stored too, but a null entry reads the same as a miss, so that id is looked
   * up again on the next call.
   */
  public View getViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  protected void onDestroy() {
    // Releases the player held by the manager singleton before the activity is torn down.
    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    super.onDestroy();
  }

  @Override
  protected void handleBackPressed() {
    NiceVideoPlayer player = (NiceVideoPlayer) this.getViewById(R.id.videoPlayer);
    if (player != null) {
      // In fullscreen, back only leaves fullscreen; a second back press reaches the default
      // handling and closes the screen.
      if (player.isFullScreen()) {
        player.exitFullScreen();
        return;
      }
    }

    super.handleBackPressed();
  }
}
