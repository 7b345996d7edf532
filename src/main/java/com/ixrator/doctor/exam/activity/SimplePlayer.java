package com.ixrator.doctor.exam.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.ixrator.doctor.exam.ViewIds;
import com.ixrator.doctor.exam.ad.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;
import com.yixue.iiqtt.tiku.R;

import java.util.HashMap;

/**
 * 视频播放界面
 */
public final class SimplePlayer extends BaseAdActivity {
  /**
   * Created on first use by getViewById and maps view id to view.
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
    ((QMUITopBarLayout) this.getViewById(ViewIds.topbar)).u(title);
    ((QMUITopBarLayout) this.getViewById(ViewIds.topbar)).p().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SimplePlayer.this.finish();
      }
    });
    ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer)).setPlayerType(222);
    ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer)).l(url, null);
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    controller.setTitle(title);
    ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer)).setController(controller);
    ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer)).start();
    // Ads appear only if the shared interval in BaseAdActivity has elapsed.
    this.showAdsIfDue((FrameLayout) this.getViewById(ViewIds.bannerView), (FrameLayout) this.getViewById(ViewIds.bannerView2));
  }

  /**
   * Looks each id up once and caches it. A null result is stored too, but since null counts as a
   * miss it is searched again on the next call.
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
    f_2.a().b();
    super.onDestroy();
  }

  @Override
  protected void handleBackPressed() {
    if ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer) != null) {
      NiceVideoPlayer player = (NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer);
      if (player.b()) {
        ((NiceVideoPlayer) this.getViewById(ViewIds.videoPlayer)).c();
        return;
      }
    }

    super.handleBackPressed();
  }
}
