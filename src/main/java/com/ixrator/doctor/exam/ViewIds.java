package com.ixrator.doctor.exam;

import com.yixue.iiqtt.tiku.R;

/** The view ids the screens look up. */
public final class ViewIds {
    public static final int tv_num = R.id.tv_num;
    public static final int etinput = R.id.etinput;
    public static final int rv_option = R.id.rv_option;
    public static final int scroll_view = R.id.scroll_view;
    public static final int tv_centext = R.id.tv_centext;
    public static final int tv_zqda = R.id.tv_zqda;
    public static final int tv_jx = R.id.tv_jx;
    public static final int tv_texttype = R.id.tv_texttype;
    public static final int tvjx = R.id.tvjx;
    public static final int iv_jx = R.id.iv_jx;
    public static final int tv_srda = R.id.tv_srda;
    public static final int topBar = R.id.topBar;
    public static final int tv_previous = R.id.tv_previous;
    public static final int tv_next = R.id.tv_next;
    public static final int ad_container = R.id.ad_container;
    public static final int banner_container = R.id.banner_container;
    public static final int topbar = R.id.topbar;
    public static final int videoPlayer = R.id.videoPlayer;
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int tv_context = R.id.tv_context;
    public static final int recycler_ksdt = R.id.recycler_ksdt;
    public static final int recycler_zx = R.id.recycler_zx;
    public static final int recycler_mine = R.id.recycler_mine;
}
