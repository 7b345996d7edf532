/*
 * Main screen that switches four fragments under a bottom bar. Each child of tab_bar shows the
 * fragment at its own index. Switching hides the current fragment rather than removing it, so each
 * fragment keeps its view and state.
 */
package com.ixrator.doctor.exam.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrator.doctor.exam.base.BaseActivity;
import com.ixrator.doctor.exam.fragment.FindFragment;
import com.ixrator.doctor.exam.fragment.HomeFragment;
import com.ixrator.doctor.exam.fragment.MineFragment;
import com.ixrator.doctor.exam.fragment.VideoFragment;
import com.yixue.iiqtt.tiku.R;

/** 主界面: 题库 / 视频课 / 发现 / 我的 under a bottom bar. */
public class LauncherActivity extends BaseActivity {
    /**
     * Created once per activity; the order must match the children of tab_bar, whose indexes
     * select from this array.
     */
    private final Fragment[] tabs = {new HomeFragment(), new VideoFragment(), new FindFragment(), new MineFragment()};
    /**
     * −1 until the first showTab, so there is nothing to hide yet.
     */
    private int current = -1;
    private ViewGroup tabBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /** Shows the tab's fragment, adding it on its first show, and marks the tab. */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fragment_container, tabs[index]);
        }
        // commitNow applies the change before returning, so isAdded and current are up to date for
        // the next tap.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }
}
