/*
 * Shows the detail text for an item identified by its title, which arrives as an Intent extra. The
 * title goes into the top bar and is used to query the first matching KaosModel row from the
 * LitePal database; that row's details fill the text view. Views are cached by id through
 * getViewById, and banner ads are requested through showAdsIfDue.
 */
package com.ixrator.doctor.exam.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrator.doctor.exam.ad.BaseAdActivity;
import com.ixrator.doctor.exam.entity.KaosModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

import java.util.HashMap;

import org.litepal.LitePal;

public final class ZhixunActivity extends BaseAdActivity {

  private HashMap viewCache;

  private final void showDetails(String title) {
    // The query is an exact title match; if several rows share the title, only the first one
    // returned is shown.
    KaosModel model = LitePal.where("title = ?", title).findFirst(KaosModel.class);
    TextView contextView = (TextView) this.getViewById(R.id.tv_context);
    // No row with that title leaves the details empty.
    if (model != null) {
      contextView.setText(model.getDetails());
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_zhixun;
  }

  @Override
  protected void initViews() {
    String title = this.getIntent().getStringExtra("title");
    // A missing extra becomes an empty title, so the query runs with "" rather than null.
    if (title == null) {
      title = "";
    }

    ((QMUITopBarLayout) this.getViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ZhixunActivity.this.finish();
      }
    });
    ((QMUITopBarLayout) this.getViewById(R.id.topbar)).setTitle(title);
    this.showDetails(title);
    // The second container is fetched with findViewById directly, bypassing the cache, and is
    // passed as a ViewGroup.
    this.showAdsIfDue((FrameLayout) this.getViewById(R.id.bannerView), this.findViewById(R.id.bannerView2));
  }

  /**
   * Each id is looked up once and cached, the same way as in SimplePlayer; a null result is looked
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
}
