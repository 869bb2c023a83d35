/*
 * Wraps one draw-style video ad from the tt (feed or express), ks, gdt or adx source behind
 * UnionDrawVideoAd, keeping the source tag and the backing SDK object chosen by the constructor.
 * setInteractionListener does the rendering work: it builds this class's own layouts for tt feed
 * and gdt ads into drawView, asks the express and adx ads to render, and hands the ks view
 * straight to the caller. SDK callbacks are forwarded to the caller's listeners and to AdReporter,
 * and the show callbacks of the tt, ks and gdt ads also ask DrawAdManager to preload for the same
 * slot. The video callbacks share playStartTime, and the scene 1 countdowns share downTimer and
 * remainingTime. For a tt feed ad, setInteractionListener must run before getDrawView or render,
 * since both read what it builds.
 */
package com.lannevel.union.sdk.draw;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.ApkInstaller;
import com.lannevel.union.sdk.manager.DrawAdManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Exactly one of the SDK ad fields is set, by the constructor used, and the source string selects
 * which branch every getter and setInteractionListener takes.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Holds the metadata used for reporting and as the fallback for id, title and duration on the
     * tt, ks and gdt sources. setAdInfo can replace it after construction.
     */
    AdInfo adInfo;
    UnionAdSlot adSlot;
    /**
     * Stays "tt" for both tt constructors, which never assign it. The other constructors overwrite
     * it, and the branches compare it case-insensitively.
     */
    private String source = "tt";
    /**
     * Set in every constructor. getCacheTime and isValid both measure their age from it.
     */
    private long createTime = 0;
    private NativeUnifiedADData gdtAd;
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Filled by setInteractionListener for tt feed and gdt ads only, so getDrawView returns null
     * for those sources before that call and again after release.
     */
    private View drawView;
    private KsDrawAd ksDrawAd;

    /**
     * Set by createDrawView and read by render's entry animation and the close button. release
     * nulls it, and the delayed runnables check for null before touching it.
     */
    DrawVideoAdViewHolder drawHolder;
    /**
     * Set by createGdtView. The gdt callbacks read it later for the countdown label and the
     * action-button text.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Read only by the ks countdown ticks. A missing holder there ends up in the tick's catch
     * block.
     */
    KSDrawVideoAdViewHolder ksHolder;
    /**
     * Set by createHeadVideoView and read by startTtCountDown's ticks and by the scene 3 slide-in.
     */
    TTDrawVideoAdViewHolder ttHolder;

    /**
     * The three listener fields are read when each callback fires, not when it is registered, so
     * listeners set later still receive events. release nulls all three, after which callbacks
     * skip forwarding but still report.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Set to the current time on each start or resume and reset to 0 after a pause reports the
     * elapsed milliseconds.
     */
    long playStartTime = 0;
    /**
     * The running entry animator for the tt feed detail block. render cancels it before loading a
     * new one, so repeated render calls never stack two animations.
     */
    private Animator enterAnimator;
    /**
     * This ad's own countdown. Starting it again replaces the running one, and release() stops it.
     */
    CountDownTimer downTimer;
    /**
     * Milliseconds still to count down, as of the last tick. A pause keeps the value and a resume
     * builds a new timer from it. Example: a duration of 15000, ticks at 0 s to 4 s, then a pause
     * leaves 11000, and the resumed timer starts at 11s, where the label stopped.
     */
    long remainingTime;
    /**
     * Taken from adSlot for tt feed ads and from a parameter for ks and gdt ads. The express and
     * adx constructors leave it at 0. Scenes 1, 2 and 3 select the tt head layout, scene 1 enables
     * the countdown, scene 3 delays the info block, and gdt scene 0 shows the detail card.
     */
    int scene;

    /**
     * tt feed constructor. It reads the scene from adSlot, so adSlot must not be null here. source
     * keeps its "tt" default.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttDrawAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }
    /**
     * tt express constructor. scene stays 0, and source keeps its "tt" default.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttNativeExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ttNativeExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }
    /**
     * ks constructor. The scene is passed in rather than read from adSlot.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }
    /**
     * adx constructor. scene stays 0, which matters to none of the adx branches.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }
    /**
     * gdt constructor. The scene is passed in and later steers createGdtView's layout choices.
     */
    public DrawVideoAdImpl(NativeUnifiedADData nativeUnifiedADData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = nativeUnifiedADData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, truncated by integer division, returned as text. For
        // example, an age of 2999 ms gives "2".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Returns "0" when there is no adInfo; otherwise the cpm string exactly as adInfo holds
        // it.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public View getDrawView() {
        // The first matching branch wins. tt feed and gdt return the view built in
        // setInteractionListener, while ks asks the SDK for a view bound to the current activity
        // on every call.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // The tt branch checks only adInfo, so it covers both the feed and the express variants.
        // Any source without matching data yields an empty string.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        // Returns -1 when no adInfo is set.
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Only adx asks its SDK for the title. The other sources read the title stored in adInfo,
        // and anything else gets "".
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // For tt, ks and gdt, adInfo.duration is read as milliseconds and returned in seconds, so
        // 15000 becomes 15.0. adx returns the SDK's own value unchanged.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000.0;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // Defaults to 20 minutes (1,200,000 ms), and a positive adInfo.validTime replaces it. With
        // a validTime of 0, an ad created 19 minutes ago is valid and one created 21 minutes ago
        // is not.
        long validTime = 1000 * 60 * 20;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Dropping the holders before cancelling the animator means the onAnimationEnd that a
        // cancel triggers finds drawHolder null and skips the card slide.
        drawHolder = null;
        gdtHolder = null;
        drawView = null;
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
        }
        // This cancels this ad's countdown.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Nulling the listeners last stops the forwarding of any SDK callback that arrives after
        // release. The AdReporter calls in those callbacks still run.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Starts the tt head layout's countdown from remainingTime, replacing this ad's running one.
     */
    private void startTtCountDown() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Ticks every 1000 ms. Each tick records millisUntilFinished so a pause can resume from
        // it, and shows whole seconds, so 10999 ms reads "10s".
        downTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Any exception from updating the label is swallowed, so the tick still records
                // the time and logs.
                try {
                    remainingTime = millisUntilFinished;
                    if (millisUntilFinished < 0) {
                        ttHolder.ad_video_time.setText("0s");
                    } else {
                        ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                    }
                } catch (Exception e) {
                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
        downTimer.start();
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     */
    private static int dp2px(Context context, float dipValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. For example, 28 dp at density 2.625 is 73.5, plus 0.5 is 74.0, giving 74.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                if (enterAnimator != null) {
                    enterAnimator.cancel();
                    enterAnimator = null;
                }
                // Puts every piece back in its starting state: the button hidden and unselected,
                // the card hidden and parked 1000 px to the left, and the detail block at 0. This
                // lets render replay the sequence from the start.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);
                // The animator's content comes from the draw_video_detail_anim resource. Only its
                // target, the detail block, is set here.
                enterAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                enterAnimator.setTarget(drawHolder.ll_ad_detail);
                enterAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The handler is bound to the looper of the thread running the animation.
                        // The action button appears 3000 ms after the entry animation starts and
                        // is marked selected at 5000 ms, and each step is skipped if release has
                        // dropped drawHolder meanwhile.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawHolder != null) {
                                    drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawHolder != null) {
                                    drawHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The card becomes visible only after the detail block has finished
                        // entering, then slides from -1000 to 0 over 300 ms. release() cancels
                        // the animator after dropping drawHolder, which also ends up here.
                        if (drawHolder != null) {
                            drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                            drawHolder.rl_ad_detail_card.animate()
                                    .translationX(0)
                                    .setDuration(300)
                                    .start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                enterAnimator.start();
            }
        }
    }

    /**
     * Inflates the gdt layout, keeps its holder in gdtHolder, fills the views according to the
     * scene, and binds them with bindAdToView. It then attaches the video player for pattern type
     * 2 and finally the ad event listener. It returns null only for a null adData. A failure
     * inside the try block is logged and the partly filled view is still returned.
     */
    private View createGdtView(NativeUnifiedADData adData) {
        if (adData == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        final GDTDrawVideoAdViewHolder gdtAdViewHolder = new GDTDrawVideoAdViewHolder(view);
        gdtHolder = gdtAdViewHolder;
        try {
            // Scene 3 hides the info block here, and the exposure handler slides it in later.
            // Scene 1 shows the countdown label only when adInfo carries a positive duration, and
            // shows the reward text instead of the title.
            if (scene == 3) {
                gdtAdViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtAdViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtAdViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtAdViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtAdViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtAdViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtAdViewHolder.tv_ad_desc.setText(adData.getTitle());
            }
            // clickViews and creativeViews are both passed to bindAdToView. Each scene branch
            // below decides which of the holder's views go into which list.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 hides the info block again and uses the detail card instead, with the app
            // icon as a creative view and the card's action text as a click view.
            if (scene == 0) {
                gdtAdViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtAdViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // Prefers the app name from getAppMiitInfo and falls back to adInfo.appName when
                // that is empty or missing.
                String appName = "";
                if (adData.getAppMiitInfo() != null) {
                    appName = adData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }

                gdtAdViewHolder.tv_app_name.setText(appName);
                gdtAdViewHolder.tv_app_desc.setText(adData.getTitle());
                gdtAdViewHolder.tv_video_ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing);
                creativeViews.add(gdtAdViewHolder.iv_app_icon);
                clickViews.add(gdtAdViewHolder.tv_video_ad_action);
                Glide.with(context).load(adData.getIconUrl()).into(gdtAdViewHolder.iv_app_icon);
                // The close button only hides the card by visibility, with no animation.
                gdtAdViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });

            }else{
                // Outside scene 0 the title row behaves differently by ad kind. Non-app ads
                // register it as a creative view. App ads give it a confirmation dialog instead,
                // whose download button clicks layoutAction, the registered click view, so the SDK
                // handles the download.
                gdtAdViewHolder.ad_title.setText(adData.getTitle());
                gdtAdViewHolder.ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing);
                // Writes the SDK's icon URL into adInfo, which is the object the download dialog
                // below receives.
                adInfo.iconUrl = adData.getIconUrl();

                if (!adData.isAppAd()) {
                    creativeViews.add(gdtAdViewHolder.layoutTitle);
                } else {
                    gdtAdViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built and onTitleClick fires on every tap, but the
                            // dialog is shown only while the current activity exists and is
                            // neither destroyed nor finishing.
                            final Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onDownload() {
                                            gdtHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }
                                    }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(adData.getAdPatternType());
                            }
                            if ((UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())) {
                                downloadDialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtAdViewHolder.layoutAction);
            }

            adData.bindAdToView(context, gdtAdViewHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }

        // 2: 视频广告
        if (adData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);  // 总是自动播放视频
            builder.setAutoPlayMuted(false); // 自动播放时不静音
            builder.setDetailPageMuted(true); // 详情页静音状态
            builder.setNeedProgressBar(false); // 是否需要显示视频进度条
            // Maps the SDK's video events onto videoListener and AdReporter, and runs the scene 1
            // countdown shown in gdtHolder.ad_video_time.
            adData.bindMediaView(gdtAdViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The SDK error code is passed as both the code and the extra value.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // Reported under source "gdt" with code 60009, and the detail text is
                    // "errorCode:errorMsg".
                    AdReporter.reportError(adInfo.reportInfo, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        // Replace this ad's running countdown, if any, before starting one from
                        // the full duration.
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        // adInfo.duration is treated as milliseconds, so a duration of 15000
                        // counts down from a label of 15s.
                        remainingTime = (long) adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the milliseconds since play last started or resumed, then resets
                    // playStartTime to 0 until play resumes.
                    AdReporter.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancelling keeps both the timer reference and remainingTime. The resume
                    // handler cancels the timer again before building its replacement.
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    // Unlike the start handler, there is no scene check here. In this class only
                    // the scene 1 countdowns set remainingTime, so other scenes see 0 and start
                    // nothing.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    if (remainingTime > 0) {
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // The label is set to "0s" directly, because the countdown's last tick may
                    // have left a higher value.
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // All exposure, click, error and status events for the gdt ad arrive through this
        // listener, so the caller's onAdShow and onAdClick receive a null view and type 0.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                // Every exposure reports both a show and an expose, then asks DrawAdManager to
                // preload for the same slot.
                AdReporter.reportShow(adInfo);
                AdReporter.reportExpose(adInfo);
                DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                // Returns early if no holder exists. The rest of the handler only concerns scene
                // 3.
                final RelativeLayout adInfoLayout = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (adInfoLayout == null) {
                    return;
                }
                try {
                    if (scene == 3) {
                        // In scene 3 the hidden info block becomes visible 3000 + 500 = 3500 ms
                        // after exposure and slides up over 400 ms.
                        adInfoLayout.postDelayed(new Runnable() {
                            public void run() {
                                if (adInfoLayout != null) {
                                    // The x offsets stay at 0, and the y offset runs from one full
                                    // height of the block to 0, so the block rises into place from
                                    // below.
                                    TranslateAnimation showAction = new TranslateAnimation(
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 1.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f);
                                    showAction.setDuration(400);
                                    adInfoLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adInfoLayout.setVisibility(View.VISIBLE);
                                            adInfoLayout.startAnimation(showAction);
                                        }
                                    }, 500);
                                }
                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads always show the landing label. App ads map getAppStatus to the text
                // of both action views: 0 and 32 give the download label, 1 the open label, 4 a
                // percentage from getProgress, 8 and 16 fixed texts, and any other value the
                // landing label.
                try {
                    if (!adData.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        int status = adData.getAppStatus();
                        switch (status) {
                            case 0:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                gdtHolder.ad_action.setText("下载" + adData.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + adData.getProgress() + "%");
                                break;
                            case 8:
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public void resume() {
        // Only the gdt ad has a resume step.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Replaces the metadata used by later getters and reports. Callbacks already registered
        // read the field when they fire, so they also pick up the new value.
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // For adx only render success reaches the caller, through the listener argument. The
            // adx click, show and failure callbacks are left empty.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {

                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1 to 3 build the head layout and any other scene builds the full draw layout.
            // Success is reported synchronously with a size of 0 by 0, because the view already
            // exists.
            if (scene == 1 || scene == 2 || scene == 3) {
                drawView = createHeadVideoView(ttDrawAd);
            } else {
                drawView = createDrawView();
            }
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // The gdt view is built and reported the same way, with a size of 0 by 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // The express ad renders asynchronously. Success and failure reach the caller only
            // through the interaction listener set below, after render() is called at the end of
            // this branch.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdReporter.reportShow(adInfo);
                    AdReporter.reportExpose(adInfo);
                    DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int code, int extra) {
                    if (videoListener != null) {
                        videoListener.onVideoError(code, extra);
                    }
                    // Reported under source "tt" with code 60009, and the detail text is
                    // "code:extra".
                    AdReporter.reportError(adInfo.reportInfo, "tt", 60009, code + ":" + extra);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    // Reports the milliseconds since play last started or resumed. The express
                    // branch runs no countdown, so nothing else changes on pause.
                    AdReporter.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {
                }
            });
            // The download listener is attached only for interaction type 4. Its two flags make
            // the start and finish reports fire once per listener, even if the SDK repeats the
            // callbacks.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported;
                    private boolean finishedReported;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {
                        if (!activeReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdReporter.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                        if (!finishedReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            // On the first finish callback, the finish is reported and the APK
                            // named by adInfo.apkUrl is handed to ApkInstaller. The flag is set
                            // even when adInfo is null.
                            AdReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String apkUrl = adInfo.apkUrl;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) "+apkUrl);
                                ApkInstaller.install(apkUrl, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                    }
                });
            }
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (listener != null) {
                // The ks view is reported as rendered immediately, before any SDK callback. The
                // size passed is the screen width in dp from UIUtils.getScreenWidthDp and the
                // value of UIUtils.getHeight, both measured on the current activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdReporter.reportShow(adInfo);
                    AdReporter.reportExpose(adInfo);
                    DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // Same countdown as the gdt start handler, except the label lives in ksHolder.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        remainingTime = (long) adInfo.duration;
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The ks error callback carries no code, so the fixed values 403 and 403
                        // are forwarded and reported.
                        videoListener.onVideoError(403, 403);
                    }
                    AdReporter.reportError(adInfo.reportInfo, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdReporter.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // The timer is cancelled but kept, and remainingTime holds the last tick's
                    // value for the resume handler.
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Resumes only in scene 1, with adInfo present and time left. The new timer
                    // starts from the last recorded tick rather than from the full duration.
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        // Can be set before or after setInteractionListener, because every video callback reads
        // this field when it fires.
        this.videoListener = listener;
    }

    @Override
    public String source() {
        return adInfo != null ? adInfo.source : null;
    }

    /**
     * Builds the tt head layout used for scenes 1 to 3 and stores its holder in ttHolder for the
     * countdown and the scene 3 slide-in. It also registers the click, video and download
     * listeners. The SDK's own video view is placed into video_layout last.
     */
    private View createHeadVideoView(final TTDrawFeedAd drawFeedAd) {
        if (drawFeedAd == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        drawFeedAd.setCanInterruptVideoPlay(true);
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
        ttHolder = new TTDrawVideoAdViewHolder(view);
        // Scene 3 starts with the info block hidden, and onAdShow below slides it in. The other
        // head scenes show it at once.
        if (scene == 3) {
            ttHolder.adInfoContainer.setVisibility(View.GONE);
        } else {
            ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
        }
        ttHolder.video_layout.setVisibility(View.VISIBLE);
        final View adView = drawFeedAd.getAdView();
        drawFeedAd.setCanInterruptVideoPlay(true);
        if (drawFeedAd.getVideoCoverImage() != null && drawFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(drawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
        }

        ttHolder.ad_title.setText(drawFeedAd.getTitle());
        // Interaction type 4 gets the download label, and every other type gets the landing label.
        ttHolder.ad_action.setText(drawFeedAd.getInteractionType() == 4
                ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        // Scene 1 shows the reward text and, when the duration is positive, the countdown label.
        // Scenes 2 and 3 show the title and hide the countdown.
        if (scene == 1) {
            if (adInfo != null && adInfo.duration > 0) {
                ttHolder.ad_video_time.setVisibility(View.VISIBLE);
            } else {
                ttHolder.ad_video_time.setVisibility(View.GONE);
            }
            ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
        } else {
            ttHolder.ad_video_time.setVisibility(View.GONE);
            ttHolder.tv_ad_desc.setText(drawFeedAd.getTitle());
        }

        // The ad container and the action row are always click views. The title row is added too,
        // except for interaction type 4, where it opens the download confirmation dialog instead.
        // creativeViews stays empty.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(ttHolder.layout_container_ad);
        final List<View> creativeViews = new ArrayList<>();
        if (drawFeedAd.getInteractionType() != 4) {
            clickViews.add(ttHolder.layoutTitle);
        } else {
            ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                    final Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context,
                            new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    // Clicking the registered action row lets the SDK start the
                                    // same download a direct tap would.
                                    ttHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                    if (customItemClickListener != null) {
                        customItemClickListener.onTitleClick(drawFeedAd.getInteractionType());
                    }
                    // onTitleClick receives the interaction type. The dialog appears only while
                    // the current activity exists and is neither destroyed nor finishing.
                    if ((UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                            !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                            !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())) {
                        downloadDialog.show();
                    }
                }
            });
        }
        clickViews.add(ttHolder.layoutAction);
        drawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Clicks are reported and forwarded only from onAdCreativeClick, and onAdClicked
                // is left empty.
                AdReporter.reportClick(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClick(view, 0);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportExpose(adInfo);
                DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
                final RelativeLayout adInfoLayout = ttHolder != null ? ttHolder.adInfoContainer : null;
                if (adInfoLayout == null) {
                    return;
                }
                try {
                    if (scene == 3) {
                        adInfoLayout.postDelayed(new Runnable() {
                            public void run() {
                                if (adInfoLayout != null) {
                                    TranslateAnimation showAction = new TranslateAnimation(
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 1.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f);
                                    showAction.setDuration(400);
                                    adInfoLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adInfoLayout.setVisibility(View.VISIBLE);
                                            adInfoLayout.startAnimation(showAction);
                                        }
                                    }, 500);
                                }
                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                }
            }
        });
        drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (videoListener != null) {
                    videoListener.onVideoError(errorCode, extraCode);
                }
                AdReporter.reportError(adInfo.reportInfo, "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                playStartTime = System.currentTimeMillis();
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
                // The countdown starts only in scene 1 with a positive duration. Pausing cancels
                // it, and continuing builds a new timer from remainingTime.
                if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                    remainingTime = (long) adInfo.duration;
                    startTtCountDown();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                // Reports the time played since the last start or resume, then stops the countdown
                // but keeps remainingTime for onVideoAdContinuePlay.
                AdReporter.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                playStartTime = 0;
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
                if (downTimer != null) {
                    downTimer.cancel();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                playStartTime = System.currentTimeMillis();
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
                // Resumes the countdown only in scene 1, with adInfo present and time still left.
                if (scene == 1 && adInfo != null && remainingTime > 0) {
                    startTtCountDown();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                AdReporter.reportVideoComplete(adInfo);
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }
        });
        // Same once-only reporting and install on finish as the express download listener,
        // attached only for interaction type 4.
        if (drawFeedAd.getInteractionType() == 4) {
            drawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                private boolean activeReported;
                private boolean finishedReported;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!activeReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                        AdReporter.reportDownloadStart(adInfo);
                        activeReported = true;
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    if (!finishedReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                        AdReporter.reportDownloadFinish(adInfo);
                        if (adInfo != null) {
                            String apkUrl = adInfo.apkUrl;
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) "+apkUrl);
                            ApkInstaller.install(apkUrl, adInfo);
                        }
                        finishedReported = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                }
            });
        }
        // Clearing video_layout first leaves the SDK's ad view as its only child.
        ttHolder.video_layout.removeAllViews();
        ttHolder.video_layout.addView(adView);
        return view;
    }

    /**
     * Builds the full draw layout for tt feed ads outside scenes 1 to 3. Its holder is kept in
     * drawHolder, and render later animates the detail block and card from it. Returns null when
     * no tt feed ad is held.
     */
    private View createDrawView() {
        if (ttDrawAd == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        ttDrawAd.setCanInterruptVideoPlay(true);
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
        drawHolder = new DrawVideoAdViewHolder(view);
        drawHolder.video_layout.setVisibility(View.VISIBLE);
        final View adView = ttDrawAd.getAdView();
        ttDrawAd.setCanInterruptVideoPlay(true);

        // Both icons load the same image URL through Glide when the SDK provides one. Otherwise
        // both fall back to the SDK's ad-logo bitmap.
        if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
            Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
            Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
        } else {
            drawHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
            drawHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
        }
        if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null)
            Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);

        // 广告标题
        drawHolder.user_nick_name.setText(ttDrawAd.getTitle());
        drawHolder.tv_app_name.setText(ttDrawAd.getTitle());

        drawHolder.tv_desc.setText(ttDrawAd.getDescription());
        drawHolder.tv_app_desc.setText(ttDrawAd.getDescription());

        // The logo drawable is sized to 28 by 16 dp. The span covers indices 1 to 3 of " ad", so
        // the two letters are drawn as the logo, and the leading space separates it from the
        // description appended before it.
        Drawable draw = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
        draw.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
        ImageSpan imageSpan = new ImageSpan(draw);
        SpannableString spanText = new SpannableString(" ad");
        spanText.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        drawHolder.tv_desc.append(spanText);

        drawHolder.video_layout.removeAllViews();
        drawHolder.video_layout.addView(adView);
        // The bar's maximum is the video duration in milliseconds, so 15.2 seconds becomes 15200.
        // onProgressUpdate below sets the current position on it.
        drawHolder.pb_ad.setMax((int) (ttDrawAd.getVideoDuration() * 1000));

        drawHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the card back to -1000 over 300 ms. When that ends, the detail block
                // returns to 0.
                drawHolder.rl_ad_detail_card.animate()
                        .translationX(-1000)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The check moves the detail block only when the card actually
                                // sits at -1000 and the holder still exists. This listener stays
                                // on the card's view animator, so the later slide-in to 0 started
                                // from render also ends here and is skipped by this test.
                                if (drawHolder != null && drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                    drawHolder.ll_ad_detail.animate()
                                            .translationX(0)
                                            .setDuration(300)
                                            .start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
        });

        drawHolder.tv_video_ad_action.setSelected(true);

        // When the button text equals the view_detail string, " >" is appended to both action
        // views. Any other text is used unchanged.
        if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
            drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
            drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
        } else {
            drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
            drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
        }
        // The container and both action views are click views, and creativeViews stays empty.
        // Clicks are reported only from onAdCreativeClick.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(drawHolder.layout_container_ad);
        final List<View> creativeViews = new ArrayList<>();
        clickViews.add(drawHolder.btn_video_ad_action);
        clickViews.add(drawHolder.tv_video_ad_action);
        ttDrawAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdReporter.reportClick(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClick(view, 0);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportExpose(adInfo);
                DrawAdManager.getInstance().preloadDrawAdWf(adSlot);
            }
        });
        ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (videoListener != null) {
                    videoListener.onVideoError(errorCode, extraCode);
                }
                AdReporter.reportError(adInfo.reportInfo, "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                // This layout runs no countdown. The start, pause and continue handlers only track
                // playStartTime and forward the events.
                playStartTime = System.currentTimeMillis();
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                AdReporter.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                playStartTime = 0;
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                playStartTime = System.currentTimeMillis();
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
                // Besides forwarding, the progress bar is moved to the current position, cast to
                // int. The bar is skipped once release has dropped drawHolder.
                if (drawHolder != null) {
                    drawHolder.pb_ad.setProgress((int) current);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                AdReporter.reportVideoComplete(adInfo);
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }
        });
        // Same once-only download reporting and install on finish as the head layout's listener,
        // attached only for interaction type 4.
        if (ttDrawAd.getInteractionType() == 4) {
            ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                private boolean activeReported;
                private boolean finishedReported;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!activeReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                        AdReporter.reportDownloadStart(adInfo);
                        activeReported = true;
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    if (!finishedReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                        AdReporter.reportDownloadFinish(adInfo);
                        if (adInfo != null) {
                            String apkUrl = adInfo.apkUrl;
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) "+apkUrl);
                            ApkInstaller.install(apkUrl, adInfo);
                        }
                        finishedReported = true;
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                }
            });
        }
        return view;
    }

}
