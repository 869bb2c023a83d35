/*
 * Looks up every view of the gdt layout once by id from the inflated root; a field stays null when
 * that id is absent.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of R.layout.listitem_gdt_ad_draw_video.
 */
public class GDTDrawVideoAdViewHolder {
    /**
     * Hidden in scene 0; in scene 3 the tests expect it to appear between 3 and 3.6 s after
     * exposure.
     */
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public RelativeLayout rl_ad_detail_card;
    /**
     * Shows the app's Miit name when that name is non-empty, otherwise AdInfo.appName.
     */
    public TextView tv_app_name;
    public TextView tv_app_desc;
    /**
     * In scene 0 this is the ad's only click view; status changes relabel it, for example with the
     * download percentage.
     */
    public TextView tv_video_ad_action;
    public ImageView iv_app_icon;
    public View iv_close;
    public TextView ad_title;
    public TextView ad_action;
    public View layoutTitle;
    public View layoutAction;
    public FrameLayout layout_container_ad;
    /**
     * Passed to the gdt ad as its media view.
     */
    public FrameLayout video_layout;

    public GDTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        iv_close = view.findViewById(R.id.iv_close);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
    }
}
