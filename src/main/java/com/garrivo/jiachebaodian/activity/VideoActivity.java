/*
 * Plays one lesson video in an ExoPlayer view above a tab area that switches between a
 * video-detail fragment and an image fragment. For users who are not VIP and not watching a free
 * item, it limits playback to a 10-second preview. setData reads the intent extras, builds the
 * player in initVideo, then starts playback and shows the first tab. It relies on setView having
 * already bound mVideoView and the panels. A one-second Handler loop in updatePlaybackStatus polls
 * the play position, and when the preview runs out it pauses and offers a rewarded ad. The
 * isReward flag set by that ad then decides, in onClose and onResume, whether playback resumes or
 * the VIP screen opens.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.ATAdInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.c1c2.VideoData;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.ImageFragment;
import com.garrivo.jiachebaodian.fragment.VideoFragment1;
import com.garrivo.jiachebaodian.myinterface.VideoNextListener;

public class VideoActivity extends BaseActivity {
    private LinearLayout ll1;
    private LinearLayout ll2;
    private TextView tv1;
    private TextView tv2;
    private View v1;
    private View v2;
    private VideoFragment1 fragment1;
    private ImageFragment fragment2;
    private VideoData videoData;
    /**
     * Intent extras that are passed unchanged to VideoFragment1; both default to 0 when absent.
     */
    private int type;
    private int subject;
    private StyledPlayerView mVideoView;
    private ExoPlayer mPlayer;
    private TextView tvWatchTime;
    /**
     * The countdown Handler and its Runnable are created only by initVideo when the user is not
     * VIP and the rewarded placement is enabled, so both can stay null.
     */
    private Handler handler;
    private Runnable runnable;
    private LinearLayout llOpenVip;
    private LinearLayout llTime;
    /**
     * Set only by the ad's onReward callback and never cleared in this class, so onResume keeps
     * lifting the preview limit for the rest of this activity's life.
     */
    private boolean isReward;
    /**
     * When true, updatePlaybackStatus does nothing, so no preview limit applies.
     */
    private boolean isFree;
    private String urlString;

    @Override
    protected int setLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void setView() {
        ll1 = fvbi(R.id.ll_1);
        ll2 = fvbi(R.id.ll_2);
        tv1 = fvbi(R.id.tv_1);
        tv2 = fvbi(R.id.tv_2);
        v1 = fvbi(R.id.v_1);
        v2 = fvbi(R.id.v_2);
        tvWatchTime = fvbi(R.id.tv_watch_video_time);
        mVideoView = fvbi(R.id.video_view);
        llTime = fvbi(R.id.ll_times);
        llOpenVip = fvbi(R.id.ll_open_vip);
    }

    @Override
    protected void setData() {
        // The fallback URL and both tab fragments read videoData, so a missing "data" extra throws
        // once either is reached.
        videoData = (VideoData) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        subject = getIntent().getIntExtra("subject", 0);
        isFree = getIntent().getBooleanExtra("isFree", false);
        // Must run before playVideo, which uses the mPlayer created here.
        initVideo();
        // For non-VIP users only the VIP button is hidden, and the countdown row llTime stays
        // visible to show the remaining preview seconds.
        if (CApplication.getInstance().getIsVip()) {
            llOpenVip.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
        } else {
            llOpenVip.setVisibility(View.GONE);
        }
        // The "url" extra when the caller gives one, else the lesson's own video address.
        urlString = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : videoData.getVideoAddr();
        Log.d("echosjy", "urlString: " + urlString);
        playVideo(urlString);
        replaceFragment(0);
    }

    @Override
    protected void setClick() {
        setBack();
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks tab 1 as selected (black text, visible indicator) and greys out tab 2
                // before swapping the content.
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(0xff7c7c7c);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                replaceFragment(0);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv2.setTextColor(Color.BLACK);
                tv1.setTextColor(0xff7c7c7c);
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                replaceFragment(1);
            }
        });
        llOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShow", true);
                toClass(VipActivity.class, bundle);
            }
        });
        // This is the same view as llTime, so tapping the countdown row also opens VipActivity
        // with isShow set to true.
        fvbi(R.id.ll_times).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShow", true);
                toClass(VipActivity.class, bundle);
            }
        });
    }

    /**
     * Each fragment is created on first use and then reused, so switching tabs back and forth
     * keeps the same instances. An index other than 0 or 1 commits an empty transaction.
     */
    private void replaceFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new VideoFragment1(videoData, type, subject, new VideoNextListener() {
                        @Override
                        public void next() {

                        }
                    });
                }
                transaction.replace(R.id.fl_content, fragment1);
                break;
            case 1:
                if (fragment2 == null) {
                    // The number 24 and the picture list are passed to ImageFragment as they are.
                    fragment2 = new ImageFragment(24, videoData.getBasePictureInfoList());
                }
                transaction.replace(R.id.fl_content, fragment2);
                break;
        }

        transaction.commit();
    }

    private void initVideo() {
        // One player per activity, built with the application context and released in onDestroy.
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        // The controller stays usable but does not pop up by itself. onResume may turn it off for
        // a non-VIP preview.
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(true);

        // The listener only logs errors, states and play/pause changes. No playback rule depends
        // on it.
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.e("video", "STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        Log.e("video", "STATE_READY");
                        break;
                    case Player.STATE_ENDED:
                        Log.e("video", "STATE_ENDED");
                        break;

                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");
                } else {
                    Log.e("video", "pause");
                }
            }
        });

        // The preview limit exists only through this loop. If the user is VIP or the rewarded
        // placement is off, no Handler is made and nothing stops the video. The first tick comes
        // 1000 ms after setup.
        if (!CApplication.getInstance().getIsVip()) {
            if (CApplication.getInstance().isShowAd("激励视频")) {
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        updatePlaybackStatus();
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();
    }

    /**
     * Runs once per tick and turns the play position into whole seconds left. At 3400 ms it shows
     * 10 - 3400/1000 = 10 - 3 = 7, and at 9999 ms it shows 1. From 10000 ms on it shows 0, stops
     * the loop and pauses.
     */
    private void updatePlaybackStatus() {
        // The cast to int holds positions up to about 24.8 days, since 2^31 ms is roughly that
        // long.
        int currentPosition = (int) mPlayer.getCurrentPosition();
        if (!CApplication.getInstance().getIsVip()) {
            // The loop is rescheduled only inside this branch. For a free item, or once the user
            // is VIP, the tick ends after its first run.
            if (!isFree) {
                if (currentPosition < 10000) {
                    tvWatchTime.setText("可试看" + (10 - currentPosition / 1000) + "s，");
                    // The tick reschedules itself only while under the 10-second preview.
                    handler.postDelayed(runnable, 1000);
                } else {
                    tvWatchTime.setText("可试看0s，");
                    handler.removeCallbacks(runnable);
                    stopVideo();
                    // With the rewarded placement enabled, a loading dialog shows, the ad loads
                    // and is shown once loaded. With it disabled, playback resumes at once without
                    // any limit.
                    if (CApplication.getInstance().isShowAd("激励视频")) {
                        showDialog("提示", "获取资源中，请稍后...");
                        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, new RewardVideoExListener() {
                            @Override
                            public void onRewardFailed(ATAdInfo atAdInfo) {
                                // A failed load only closes the dialog, so the video stays paused
                                // at the preview end.
                                dissmiss();
                            }

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                dissmiss();
                                RewardVideoAdUtil.getInstance().showAd(activity);
                            }

                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                // This only records the reward. What happens next is decided when
                                // the ad closes.
                                isReward = true;
                            }

                            @Override
                            public void onClose(ATAdInfo atAdInfo) {
                                // A user who earned the reward gets controls and playback back.
                                // Closing without the reward sends them to VipActivity instead.
                                if (isReward) {
                                    mVideoView.setUseController(true);
                                    if (mPlayer != null && !mPlayer.isPlaying()) {
                                        mPlayer.play();
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isShow", true);
                                    toClass(VipActivity.class, bundle);
                                }
                            }
                        });
                    } else {
                        mVideoView.setUseController(true);
                        if (mPlayer != null && !mPlayer.isPlaying()) {
                            mPlayer.play();
                        }
                    }
                }
            }
        }
    }

    /**
     * A media item is set and prepared only when the player is not already loading. play() is
     * called either way, so on a fresh player the item starts as soon as it is ready.
     */
    private void playVideo(String url) {
        if (!mPlayer.isLoading()) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            mPlayer.setMediaItem(mediaItem);
            mPlayer.prepare();
        }
        mPlayer.play();
    }

    private void stopVideo() {
        // Pauses only a playing player and tolerates a null one. onPause, onDestroy and the
        // preview end all share this check.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP users and users with CApplication's isOne flag get controls and playback back. After
        // that, a rewarded user does too.
        if (CApplication.getInstance().getIsVip()) {
            llOpenVip.setVisibility(View.GONE);
            mVideoView.setUseController(true);
            if (mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.play();
            }
        } else {
            if (CApplication.getInstance().isOne) {
                llOpenVip.setVisibility(View.GONE);
                mVideoView.setUseController(true);
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    mPlayer.play();
                }
            } else {
                if (isReward) {
                    mVideoView.setUseController(true);
                    if (mPlayer != null && !mPlayer.isPlaying()) {
                        mPlayer.play();
                    }
                } else {
                    // A non-rewarded, non-VIP user has the controller turned off, so they cannot
                    // seek past the preview. Playback resumes only below 10000 ms, so someone who
                    // comes back after the preview without a reward stays paused.
                    mVideoView.setUseController(false);
                    int currentPosition = (int) mPlayer.getCurrentPosition();
                    if (currentPosition < 10000) {
                        if (mPlayer != null && !mPlayer.isPlaying()) {
                            mPlayer.play();
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideo();
        if (handler != null) {
            // Removing pending ticks before release keeps updatePlaybackStatus from reading a
            // released player.
            handler.removeCallbacks(runnable);
        }
        mPlayer.release();
    }

    @Override
    protected boolean isShowAd() {
        // These three overrides give BaseActivity the show flag, placement id and scene id for the
        // same hot-start splash placement key.
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }
}
