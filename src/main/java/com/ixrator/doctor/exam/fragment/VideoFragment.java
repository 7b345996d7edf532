/*
 * Lists eleven built-in video entries, each a title and a stream address, in a one-column
 * RecyclerView. A tap does not open the player directly. The click listener stores the entry in
 * selectedVideo and calls showAdThenContinue. onAdFinished later reads that stored entry and
 * starts SimplePlayer with its title and url. selectedVideo is the state the two steps share, so
 * it must be set before onAdFinished runs. Views are read through an id cache emptied in
 * onDestroyView.
 */
package com.ixrator.doctor.exam.fragment;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.SimplePlayer;
import com.ixrator.doctor.exam.ad.BaseAdFragment;
import com.ixrator.doctor.exam.adapter.VideoAdapter;
import com.ixrator.doctor.exam.entity.VideoModel;
import com.ixrator.doctor.exam.util.DisplayUtils;
import com.ixrator.doctor.exam.view.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoFragment extends BaseAdFragment {
   /**
    * Created empty in initView and filled by loadVideos; the click listener reads rows from it by
    * position.
    */
   private VideoAdapter adapter;
   /**
    * Null until the first tap. Only the click listener writes it and only onAdFinished reads it,
    * so each tap overwrites the previous choice.
    */
   private VideoModel selectedVideo;
   private HashMap viewCache;

   // Accessors used by the anonymous listeners below.
   public static final VideoAdapter getAdapter(VideoFragment fragment) {
      return fragment.adapter;
   }

   public static final VideoModel getSelectedVideo(VideoFragment fragment) {
      return fragment.selectedVideo;
   }

   public static final void setSelectedVideo(VideoFragment fragment, VideoModel video) {
      fragment.selectedVideo = video;
   }

   /**
    * Only starts the ad step; the player is opened later from onAdFinished, not here.
    */
   public static final void startPlayback(VideoFragment fragment) {
      fragment.showAdThenContinue();
   }

   /**
    * Builds the whole list in code on each call and hands it to setList, which replaces the
    * adapter's contents, so a second call would not add duplicate rows. The order of the add calls
    * is the on-screen order. title and url are reused for every entry, and each pair is copied
    * into a new VideoModel before they are reassigned.
    */
   private final void loadVideos() {
      ArrayList<VideoModel> dataList = new ArrayList<>();
      String title = "班物殊人群用药考试";
      // The address is stored as is in the VideoModel, and onAdFinished later passes its url field
      // to SimplePlayer under "url".
      String url = "https://vd3.bdstatic.com/mda-mj46667ccwau7zwy/sc/cae_h264/1633408685277791954/mda-mj46667ccwau7zwy.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648800795-0-0-8fb39076abc51c3ce7017adf7cf9024e&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2595381759&vid=14083267546195586034&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2595381759";
      dataList.add(new VideoModel(title, url));
      title = "原发性高血压考试";
      url = "https://vd2.bdstatic.com/mda-mj4676jqu68cvurw/sc/cae_h264/1633408601405445871/mda-mj4676jqu68cvurw.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648800918-0-0-7beb644a83c44b3a9d334e226652b879&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2718881590&vid=10200624484050535876&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2718881590";
      dataList.add(new VideoModel(title, url));
      title = "医考临床药学副高相关专业知识药品调剂";
      url = "https://vd3.bdstatic.com/mda-ncvgssbu7pmsp60z/sc/cae_h264_delogo/1648647693392507594/mda-ncvgssbu7pmsp60z.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648800965-0-0-e2f0f6031a3ceaac642bbe0ec0fe7612&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2765734744&vid=14504651404014857374&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2765734744";
      dataList.add(new VideoModel(title, url));
      title = "医考临床药学副高相关专业知识临床用药";
      url = "https://vd2.bdstatic.com/mda-ncvgvmajsxyp117t/sc/cae_h264_delogo/1648646535372309115/mda-ncvgvmajsxyp117t.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801002-0-0-5e7b15e07156729a265809cec68146ff&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2801954402&vid=7111315513032120653&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2801954402";
      dataList.add(new VideoModel(title, url));
      title = "医考临床药学副高相关专业知识药品的仓储与保管";
      url = "https://vd4.bdstatic.com/mda-ncvgxpidru514iw0/sc/cae_h264_delogo/1648646299064672776/mda-ncvgxpidru514iw0.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801022-0-0-db6da4b8d1c14bb44842d4641a46cb27&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2822877777&vid=2824061502019147358&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2822877777";
      dataList.add(new VideoModel(title, url));
      title = "医考临床药学副高相关专业知识医院制剂";
      url = "https://vd2.bdstatic.com/mda-ncvgz6r20uuwbp4h/sc/cae_h264_delogo/1648646615636578331/mda-ncvgz6r20uuwbp4h.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801054-0-0-4264661f2641bbe77a87aba27573be57&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2854134387&vid=10134252711434229223&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2854134387";
      dataList.add(new VideoModel(title, url));
      title = "医考临床药学副高相关专业知识医院药品的检验";
      url = "https://vd2.bdstatic.com/mda-ncvh0fy98k1mi8zk/720p/h264_delogo/1648641673947161247/mda-ncvh0fy98k1mi8zk.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801073-0-0-ed0e9381e43c00ca14e64015ab6312d7&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2873442315&vid=12743778320725249160&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2873442315";
      dataList.add(new VideoModel(title, url));
      title = "医考神经内科副高考点精讲心境治疗课程";
      url = "https://vd4.bdstatic.com/mda-ncw1y4fpfaz9ppmy/sc/cae_h264_delogo/1648694780452076136/mda-ncw1y4fpfaz9ppmy.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801123-0-0-bb36e0ee7fff961f8fb553fe8a20b7d3&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2923367473&vid=13503832009528461338&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2923367473";
      dataList.add(new VideoModel(title, url));
      title = "医考神经内科副高考点精讲焦虑障碍课程";
      url = "https://vd4.bdstatic.com/mda-ncw1ys6mquw0074f/720p/h264_delogo/1648689807171931970/mda-ncw1ys6mquw0074f.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801132-0-0-f8a3a2269a804c30d106457715722574&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2932070195&vid=7979849160276535492&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2932070195";
      dataList.add(new VideoModel(title, url));
      title = "医考神经内科副高考点精讲脑寄生虫感染课程";
      url = "https://vd2.bdstatic.com/mda-ncw1zxzt6w42yqeh/sc/cae_h264_delogo/1648693793481791026/mda-ncw1zxzt6w42yqeh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801148-0-0-43b7acff5f8795e5197b8e543cfff340&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2948255867&vid=6581507700299147446&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2948255867";
      dataList.add(new VideoModel(title, url));
      title = "医考神经内科副高考点精讲心境治疗课程";
      url = "https://vd4.bdstatic.com/mda-ncw1y4fpfaz9ppmy/sc/cae_h264_delogo/1648694780452076136/mda-ncw1y4fpfaz9ppmy.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1648801175-0-0-b0c7f90521fd8470dc09acd202a43681&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2975032702&vid=13503832009528461338&abtest=100815_1-101130_2-101245_4-17451_2&klogid=2975032702";
      dataList.add(new VideoModel(title, url));
      // The adapter must already exist here; initView creates it before calling this method.
      this.adapter.setList(dataList);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_sp;
   }

   @Override
   protected void initView() {
      // The left button only shows the large "视频课" label; no click handler is attached to it.
      Button bt = ((QMUITopBarLayout)this.findViewCacheById(R.id.topbar)).addLeftTextButton("视频课", R.id.top_bar_left_text);
      bt.setTextSize(24.0F);
      RecyclerView recyclerView = (RecyclerView)this.findViewCacheById(R.id.recycler_mine);
      // A span count of 1 makes the grid a single column, one video per row.
      recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
      // Created before loadVideos because that method calls setList on this field.
      this.adapter = new VideoAdapter(new ArrayList<VideoModel>());
      recyclerView.setAdapter(this.adapter);
      recyclerView.setVisibility(View.VISIBLE);
      this.loadVideos();
      // Remembers the tapped video; playback starts in onAdFinished.
      this.adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            // The entry is read by adapter position, so it is the one shown at the tapped row.
            VideoModel item = VideoFragment.getAdapter(VideoFragment.this).getItem(position);
            VideoFragment.setSelectedVideo(VideoFragment.this, item);
            VideoFragment.startPlayback(VideoFragment.this);
         }
      });
      // The 16dp spacing is converted to pixels for the screen density by DisplayUtils.dp2px, and
      // the divider is drawn in R.color.default_bg.
      recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), 0, DisplayUtils.dp2px(this.getActivity(), 16.0F), ContextCompat.getColor(context, R.color.default_bg)));
   }

   @Override
   protected void onAdFinished() {
      ((QMUITopBarLayout)this.findViewCacheById(R.id.topbar)).post(new Runnable() {
         @Override
         public final void run() {
            // Reads selectedVideo when the Runnable runs, not when it was posted, so a tap in
            // between would change which entry is played.
            Pair[] extras = new Pair[]{TuplesKt.to("title", VideoFragment.getSelectedVideo(VideoFragment.this).title), TuplesKt.to("url", VideoFragment.getSelectedVideo(VideoFragment.this).url)};
            FragmentActivity activity = VideoFragment.this.requireActivity();
            AnkoInternals.internalStartActivity(activity, SimplePlayer.class, extras);
         }
      });
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Same cache lookup as in the other fragments: map hits are returned, misses search getView()
    * and are stored, and a null root gives null.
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
      // Emptied once the view is gone so a new view hierarchy never receives views cached from the
      // old one.
      super.onDestroyView();
      this.clearViewCache();
   }
}
