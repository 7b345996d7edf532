/*
 * Fragment counterpart of BaseAdActivity's showAdThenContinue flow. It shares the static
 * currentActivityName, storing the fragment's class name so that AdClosedEvent calls onAdFinished
 * only in the fragment that asked. It registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.ixrator.doctor.exam.ad;

import android.os.Bundle;

import com.ixrator.doctor.exam.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {

  private boolean adShowing = false;

  /**
   * 显示广告并继续
   */
  protected void showAdThenContinue() {
    if (AdConfig.adsDisabled) {
      onAdFinished();
      return;
    }
    BaseAdActivity.currentActivityName = this.getClass().getName(); // 当前类名存到静态变量
    if(AdConfig.adMode != 2) {
      onAdFinished();
      return ;
    }
    AdManager adManager = AdManager.getInstance();
    // requireActivity throws if the fragment is not attached, so this must run while it is
    // attached.
    adManager.setActivity(requireActivity());
    adManager.showWatchAdPrompt();
  }

  protected void onAdFinished() {
    // 子类重写该方法实现广告结束后的操作
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adClose(AdClosedEvent event) {
    //如果是当前页面
    if(this.getClass().getName().equals(BaseAdActivity.currentActivityName)) {
      BaseAdActivity.currentActivityName = null; //广告关闭了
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

}
