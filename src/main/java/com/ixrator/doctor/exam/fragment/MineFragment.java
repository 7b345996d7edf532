/*
 * Builds a fixed "我的" menu of six icon rows in a vertical RecyclerView and maps each row position
 * to a screen. Positions 0 and 1 open FFActivity with a title and a query string. Position 2 opens
 * FeedbackActivity and position 4 opens AboutUsActivity, both with no extras. Positions 3 and 5
 * call PrivacyActivity.start with 0 and 1. Views come from an id cache that onDestroyView empties.
 */
package com.ixrator.doctor.exam.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.AboutUsActivity;
import com.ixrator.doctor.exam.activity.FFActivity;
import com.ixrator.doctor.exam.activity.FeedbackActivity;
import com.ixrator.doctor.exam.activity.PrivacyActivity;
import com.ixrator.doctor.exam.adapter.MineMenuAdapter;
import com.ixrator.doctor.exam.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class MineFragment extends BaseFragment {
   /**
    * Id-to-view cache filled lazily by findViewCacheById and cleared in onDestroyView.
    */
   private HashMap viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.login_fragment_mine;
   }

   @Override
   protected void initView() {
      ((QMUITopBarLayout)this.findViewCacheById(R.id.topbar)).setTitle("我的");
      // The six icon resource ids are the adapter's data, and their index is the position the
      // click switch tests, so reordering this list changes which screen each row opens.
      BaseQuickAdapter<Integer, BaseViewHolder> menuAdapter = new MineMenuAdapter(CollectionsKt.arrayListOf(new Integer[]{R.mipmap.icon_set_shoucang, R.mipmap.icon_set_cuoti, R.mipmap.icon_set_feedback, R.mipmap.icon_set_privacy_policy, R.mipmap.icon_set_about_us, R.mipmap.icon_set_user_agreement}));
      // Menu positions follow the icon order above.
      menuAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            Pair[] extras;
            FragmentActivity activity;
            // There is no default branch, so a position outside 0 to 5 opens nothing.
            switch(position) {
            case 0:
               // Rows 0 and 1 start the same activity and differ only in the "title" text and the
               // "querystr" value passed, "isfar = 1" here and "selecttype = 2" for row 1.
               extras = new Pair[]{TuplesKt.to("querystr", "isfar = 1"), TuplesKt.to("title", "我的收藏")};
               activity = MineFragment.this.requireActivity();
               AnkoInternals.internalStartActivity(activity, FFActivity.class, extras);
               break;
            case 1:
               extras = new Pair[]{TuplesKt.to("title", "错题集"), TuplesKt.to("querystr", "selecttype = 2")};
               activity = MineFragment.this.requireActivity();
               AnkoInternals.internalStartActivity(activity, FFActivity.class, extras);
               break;
            case 2:
               // An empty Pair array starts the activity with no extras.
               extras = new Pair[0];
               activity = MineFragment.this.requireActivity();
               AnkoInternals.internalStartActivity(activity, FeedbackActivity.class, extras);
               break;
            case 3:
               // Rows 3 and 5 both go through PrivacyActivity.start; the only difference between
               // them is this second argument, 0 here and 1 for row 5.
               PrivacyActivity.start(MineFragment.this.getContext(), 0);
               break;
            case 4:
               extras = new Pair[0];
               activity = MineFragment.this.requireActivity();
               AnkoInternals.internalStartActivity(activity, AboutUsActivity.class, extras);
               break;
            case 5:
               PrivacyActivity.start(MineFragment.this.getContext(), 1);
            }

         }
      });
      // The adapter and its listener are attached here, after the click handler is set, so the
      // first taps already reach the switch.
      RecyclerView recyclerView = (RecyclerView)this.findViewCacheById(R.id.recycler_mine);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      recyclerView.setAdapter(menuAdapter);
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Same lookup as in HomeFragment: hits come from the map, misses search getView() and store the
    * result, and a null root returns null without caching.
    */
   public View findViewCacheById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared after super.onDestroyView so a rebuilt view never gets stale cached views.
      this.clearViewCache();
   }
}
