/*
 * Looks up each view of the tt head layout once by id from the inflated root, leaving a field null
 * when that id is absent.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of R.layout.listitem_tt_ad_draw_video, the tt head layout of scenes 1 to 3.
 */
public class TTDrawVideoAdViewHolder {
    public RelativeLayout adInfoContainer;
    /**
     * The SDK's own ad view is placed here as the first child.
     */
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public TextView ad_title;
    public TextView ad_action;
    /**
     * The ad's own countdown: "14s" one second into a 15 s video, frozen while the video is
     * paused.
     */
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public FrameLayout layout_container_ad;
    public View layoutTitle;
    /**
     * Registered as an SDK click view for tt ads with interaction type 4.
     */
    public View layoutAction;

    public TTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
    }
}
