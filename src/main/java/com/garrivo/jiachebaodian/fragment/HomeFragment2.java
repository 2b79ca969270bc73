/*
 * Shows a driving-test home screen with two subject tabs, fixed image and guide tiles, and video
 * tiles that open a player. initView binds every view and starts an asynchronous fetch of video
 * items for subject 2. Each tab click re-fetches for its subject. getVideoList stores each
 * returned item in one field, chosen by a keyword in its title, and the video tile listeners read
 * those fields to build a Bundle for VideoActivity. Other tiles open ImageActivity with a numeric
 * type code. showReward can gate opening Image2Activity behind a rewarded video ad. initClick
 * dereferences views bound in initView, so it must run after it.
 */
package com.garrivo.jiachebaodian.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.model.c1c2.VideoData;
import com.calbevik.common.model.c1c2.VideoModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.Image2Activity;
import com.garrivo.jiachebaodian.activity.ImageActivity;
import com.garrivo.jiachebaodian.activity.VideoActivity;
import com.garrivo.jiachebaodian.adapter.Home2Adapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * The fragment's state lives in view references bound once in initView and in VideoData fields
 * that each network response overwrites; listeners read this state at click time rather than
 * capturing it, so a tile clicked after a response arrives sees the new item.
 */
public class HomeFragment2 extends BaseFragment {

    /**
     * Top-row entry tiles; the VIP tile opens VipActivity and the other three open ImageActivity
     * with type 1, 2 and 13.
     */
    private LinearLayout ll_vip, ll_ruler, ll_lc, ll_help;
    /**
     * Ten skill tiles wired in initClick to ImageActivity types 3 through 12 in numeric order, so
     * skill_icon_n sends type n + 2.
     */
    private LinearLayout skill_icon_1, skill_icon_2, skill_icon_3, skill_icon_4, skill_icon_5, skill_icon_6, skill_icon_7, skill_icon_8, skill_icon_9, skill_icon_10;
    private ATNativeAdView atNativeAdView;
    private NativeAdUtil nativeAdUtil;

    private RecyclerView rvList1;
    /**
     * Records the selected subject tab: true after the subject 2 title is clicked (and initially),
     * false after the subject 3 title is clicked.
     */
    private boolean isKemu2 = true;
    private TextView kemu2_title, kemu3_title;
    private int type;
    /**
     * ke2_select and ke3_select mark the active tab; ke3_dy_1 is made visible only on the subject
     * 3 tab and opens the same item as iv_km3_4.
     */
    private ImageView ke2_select, ke3_select, ke3_dy_1;
    LinearLayout kemu2Layout, kemu3Layout;

    /**
     * Subject 2 video tiles; iv_km2_6 is hidden and made unclickable while the C2 option is
     * selected.
     */
    private ImageView iv_km2_1, iv_km2_2, iv_km2_3, iv_km2_4, iv_km2_5, iv_km2_6;
    /**
     * Subject 3 video tiles, shown only while kemu3Layout is visible.
     */
    private ImageView iv_km3_1, iv_km3_2, iv_km3_3, iv_km3_4, iv_km3_5, iv_km3_6, iv_km3_7, iv_km3_8;
    /**
     * Each of these fields stays null until a response contains an item whose title matches its
     * keyword, and a tile whose field is null does nothing when clicked. The fields are never
     * cleared, so after switching tabs the items from an earlier load stay in place until a later
     * load overwrites them.
     */
    private VideoData videoDataLight2_dcrk;//倒车入库
    private VideoData videoDataLight2_zjzw;//直角转弯
    private VideoData videoDataLight2_cfwtc;//侧方位停车
    private VideoData videoDataLight2_qxxs;//曲线行驶
    private VideoData videoDataLight2_zbjd;//准备阶段
    private VideoData videoDataLight2_bpqb;//半坡起步
    private VideoData videoDataLight3_bgcd;//变更车道
    private VideoData videoDataLight3_dgmn;//灯光模拟
    private VideoData videoDataLight3_dt;//掉头
    private VideoData videoDataLight3_kbtc;//靠边停车
    private VideoData videoDataLight3_qb;//起步
    private VideoData videoDataLight3_sczb;//上车准备
    private VideoData videoDataLight3_cc;//超车
    private VideoData videoDataLight3_zxxs;//直线行驶

    /**
     * Requests the item list for one subject (2 or 3 from the tab handlers) with a fixed type of
     * 1. The call returns at once; the fields are filled later, when the callback runs.
     */
    private void getVideoList(int subject) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 1);
        paramsMap.put("subject", subject);
        HttpBuiler.getBuilder("https://driving-api.example/yg-api/driving/views/list", paramsMap).build()
                .execute(new GenericsCallback<VideoModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the toast shows and any dialog is dismissed, but the fields
                        // keep whatever an earlier load put in them.
                        ToastUtil.showShortToast("获取题库失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(VideoModel response, int id) {
                        // A null or empty converted list skips all assignment; dissmiss below
                        // still runs.
                        List<VideoData> list = new ConvertUtil<>(mContext).convert(response);
                        if (list != null && list.size() > 0) {
                            Random random = new Random();
                            for (VideoData data : list) {
                                // Fresh random counters on every load: num1 falls in 90..94
                                // because nextInt(5) yields 0..4, and num2 falls in 1000..1999.
                                // The values change each time a tab is clicked.
                                data.setNum1(90 + random.nextInt(5));
                                data.setNum2(1000 + random.nextInt(1000));
                                // The first matching keyword wins, so order matters. "半坡起步" is
                                // tested before "起步", so a title containing "半坡起步" goes to
                                // videoDataLight2_bpqb and not videoDataLight3_qb. Likewise "起步"
                                // is tested before "上车准备", so a title containing both lands in
                                // videoDataLight3_qb. When two items match the same keyword, the
                                // later one in the list overwrites the earlier.
                                if (data.getTitle().contains("倒车入库")) {
                                    videoDataLight2_dcrk = data;
                                } else if (data.getTitle().contains("直角转弯")) {
                                    videoDataLight2_zjzw = data;
                                } else if (data.getTitle().contains("侧方位停车")) {
                                    videoDataLight2_cfwtc = data;
                                } else if (data.getTitle().contains("曲线行驶")) {
                                    videoDataLight2_qxxs = data;
                                } else if (data.getTitle().contains("准备阶段")) {
                                    videoDataLight2_zbjd = data;
                                } else if (data.getTitle().contains("半坡起步")) {
                                    videoDataLight2_bpqb = data;
                                } else if (data.getTitle().contains("变更车道")) {
                                    videoDataLight3_bgcd = data;
                                } else if (data.getTitle().contains("灯光模拟")) {
                                    videoDataLight3_dgmn = data;
                                } else if (data.getTitle().contains("掉头")) {
                                    videoDataLight3_dt = data;
                                } else if (data.getTitle().contains("靠边停车")) {
                                    videoDataLight3_kbtc = data;
                                } else if (data.getTitle().contains("起步")) {
                                    videoDataLight3_qb = data;
                                } else if (data.getTitle().contains("上车准备")) {
                                    videoDataLight3_sczb = data;
                                } else if (data.getTitle().contains("直线行驶")) {
                                    videoDataLight3_zxxs = data;
                                } else if (data.getTitle().contains("超车")) {
                                    // Titles matching none of the keywords are dropped without
                                    // being stored.
                                    videoDataLight3_cc = data;
                                }
                            }
                        }
                        // Dismisses the loading dialog after the list is processed, whether or not
                        // anything was assigned.
                        dissmiss();
                    }
                });
    }

    /**
     * Intentionally empty; all loading starts from initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binds every view used by initClick; a view missing from fragment_home22 would leave its
        // field null and make initClick throw.
        kemu2Layout = fvbi(R.id.kemu2_list);
        kemu3Layout = fvbi(R.id.kemu3_list);
        kemu2_title = fvbi(R.id.tv_kemu2);
        kemu3_title = fvbi(R.id.tv_kemu3);
        ke2_select = fvbi(R.id.ke2_select_bg);
        ke3_select = fvbi(R.id.ke3_select_bg);
        ke3_dy_1 = fvbi(R.id.kemu3_duyou_1);

        skill_icon_1 = fvbi(R.id.skill_icon_1);
        skill_icon_2 = fvbi(R.id.skill_icon_2);
        skill_icon_3 = fvbi(R.id.skill_icon_3);
        skill_icon_4 = fvbi(R.id.skill_icon_4);
        skill_icon_5 = fvbi(R.id.skill_icon_5);
        skill_icon_6 = fvbi(R.id.skill_icon_6);
        skill_icon_7 = fvbi(R.id.skill_icon_7);
        skill_icon_8 = fvbi(R.id.skill_icon_8);
        skill_icon_9 = fvbi(R.id.skill_icon_9);
        skill_icon_10 = fvbi(R.id.skill_icon_10);

        ll_vip = fvbi(R.id.ll_vip_icon);
        ll_ruler = fvbi(R.id.ll_examruler_icon);
        ll_lc = fvbi(R.id.ll_examLC_icon);
        ll_help = fvbi(R.id.ll_exam_help_icon);

        iv_km2_1 = fvbi(R.id.iv_km2_video_1);
        iv_km2_2 = fvbi(R.id.iv_km2_video_2);
        iv_km2_3 = fvbi(R.id.iv_km2_video_3);
        iv_km2_4 = fvbi(R.id.iv_km2_video_4);
        iv_km2_5 = fvbi(R.id.iv_km2_video_5);
        iv_km2_6 = fvbi(R.id.iv_km2_video_6);

        iv_km3_1 = fvbi(R.id.iv_km3_video_1);
        iv_km3_2 = fvbi(R.id.iv_km3_video_2);
        iv_km3_3 = fvbi(R.id.iv_km3_video_3);
        iv_km3_4 = fvbi(R.id.iv_km3_video_4);
        iv_km3_5 = fvbi(R.id.iv_km3_video_5);
        iv_km3_6 = fvbi(R.id.iv_km3_video_6);
        iv_km3_7 = fvbi(R.id.iv_km3_video_7);
        iv_km3_8 = fvbi(R.id.iv_km3_video_8);

        // These two fields are declared below the method but must be bound here before initClick
        // attaches their listeners.
        tv_auto_c1 = fvbi(R.id.tv_auto_c1);
        tv_noauto_c2 = fvbi(R.id.tv_noauto_c2);

        // The first fetch uses subject 2, matching the default isKemu2 = true and the subject 2
        // layout.
        getVideoList(2);

    }

    /**
     * C1/C2 option toggles; they change only styling and the sixth subject 2 tile, not the loaded
     * data.
     */
    private TextView tv_auto_c1, tv_noauto_c2;

    @Override
    protected int setLayout() {
        // Layout inflated by BaseFragment; every id looked up in initView must exist in it.
        return R.layout.fragment_home22;
    }

    @Override
    protected void initClick() {
        // Selecting C1 highlights it (white text, btn_practice_bg) and restores the sixth subject
        // 2 tile so it can be clicked again.
        tv_auto_c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_auto_c1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_noauto_c2.setTextColor(Color.parseColor("#979797"));
                tv_auto_c1.setBackgroundResource(R.drawable.btn_practice_bg);
                tv_noauto_c2.setBackgroundResource(R.drawable.btn_practice2_bg);
                iv_km2_6.setClickable(true);
                iv_km2_6.setVisibility(View.VISIBLE);
            }
        });

        // Selecting C2 swaps the two styles and hides iv_km2_6 with INVISIBLE, which keeps its
        // space in the layout, so the other tiles do not shift.
        tv_noauto_c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_noauto_c2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_auto_c1.setTextColor(Color.parseColor("#979797"));
                tv_auto_c1.setBackgroundResource(R.drawable.btn_practice2_bg);
                tv_noauto_c2.setBackgroundResource(R.drawable.btn_practice_bg);
                iv_km2_6.setClickable(false);
                iv_km2_6.setVisibility(View.INVISIBLE);
            }
        });

        // Every video tile follows this pattern: set the application-wide isBack flag, then open
        // VideoActivity only if its item has loaded. isBack is set before the null check, so it is
        // set even when the click does nothing.
        iv_km2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_dcrk != null) {
                    bundle.putSerializable("data", videoDataLight2_dcrk);
                    bundle.putInt("type", 2);
                    bundle.putInt("subject", 2);
                    // The video URL is a fixed string, independent of the server item; only "data"
                    // comes from the response.
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E5%80%92%E8%BD%A6%E5%85%A5%E5%BA%93%E4%BF%AE%E6%AD%A3%E7%89%88.mp4");
                    Log.d("HomeFragment2", "iv_km2_1.setOnClickListener: ");
                    toClass(VideoActivity.class, bundle);
                }
            }
        });

        iv_km2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_zjzw != null) {
                    bundle.putSerializable("data", videoDataLight2_zjzw);
                    // Subject 2 tiles send type 2, 2, 3, 4, 5 and 6 in tile order, so the first
                    // two tiles share type 2.
                    bundle.putInt("type", 2);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%A7%91%E7%9B%AE%E4%BA%8C%E8%80%83%E8%AF%95%E7%9B%B4%E8%A7%92%E8%BD%AC%E5%BC%AF-1.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_cfwtc != null) {
                    bundle.putSerializable("data", videoDataLight2_cfwtc);
                    bundle.putInt("type", 3);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%A7%91%E7%9B%AE%E4%BA%8C%E8%80%83%E8%AF%95%E4%BE%A7%E6%96%B9%E4%BD%8D%E5%81%9C%E8%BD%A6-1.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_qxxs != null) {
                    bundle.putSerializable("data", videoDataLight2_qxxs);
                    bundle.putInt("type", 4);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%A7%91%E7%9B%AE%E4%BA%8C%E8%80%83%E8%AF%95%E6%9B%B2%E7%BA%BF%E8%A1%8C%E9%A9%B6-1.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km2_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_zbjd != null) {
                    bundle.putSerializable("data", videoDataLight2_zbjd);
                    bundle.putInt("type", 5);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/3%E6%9C%8812%E6%97%A5.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km2_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight2_bpqb != null) {
                    bundle.putSerializable("data", videoDataLight2_bpqb);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    // Reached only in C1 mode, since C2 makes this tile unclickable and invisible.
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%A7%91%E7%9B%AE%E4%BA%8C%E8%80%83%E8%AF%95%E5%8D%8A%E5%9D%A1%E8%B5%B7%E6%AD%A5-1.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        // Uses the same item, type and URL as iv_km3_4, so both views open identical playback.
        ke3_dy_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_dgmn != null) {
                    bundle.putSerializable("data", videoDataLight3_dgmn);
                    // Every subject 3 tile, including this one, sends type 6 and subject 2, the
                    // same extras as iv_km2_6; only "data" and "url" tell them apart in
                    // VideoActivity.
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%81%AF%E5%85%89%E6%A8%A1%E6%8B%9F.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                // videoDataLight3_bgcd is assigned only after a load whose list has a title
                // containing its keyword. Until a subject 3 load succeeds, this tile stays inert
                // unless an earlier response already supplied it.
                if (videoDataLight3_bgcd != null) {
                    bundle.putSerializable("data", videoDataLight3_bgcd);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E5%8F%98%E6%9B%B4%E8%BD%A6%E9%81%93.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_zxxs != null) {
                    bundle.putSerializable("data", videoDataLight3_zxxs);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%9B%B4%E7%BA%BF%E8%A1%8C%E9%A9%B6.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_cc != null) {
                    bundle.putSerializable("data", videoDataLight3_cc);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E8%B6%85%E8%BD%A6.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_dgmn != null) {
                    bundle.putSerializable("data", videoDataLight3_dgmn);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E7%81%AF%E5%85%89%E6%A8%A1%E6%8B%9F.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_dt != null) {
                    bundle.putSerializable("data", videoDataLight3_dt);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E6%8E%89%E5%A4%B4.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_kbtc != null) {
                    bundle.putSerializable("data", videoDataLight3_kbtc);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E9%9D%A0%E8%BE%B9%E5%81%9C%E8%BD%A6.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_qb != null) {
                    bundle.putSerializable("data", videoDataLight3_qb);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E8%B5%B7%E6%AD%A5.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        iv_km3_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                if (videoDataLight3_sczb != null) {
                    bundle.putSerializable("data", videoDataLight3_sczb);
                    bundle.putInt("type", 6);
                    bundle.putInt("subject", 2);
                    bundle.putString("url", "https://media-storage.example/aaajiak/%E4%B8%8A%E8%BD%A6%E5%87%86%E5%A4%87.mp4");
                    toClass(VideoActivity.class, bundle);
                }

            }
        });

        // Opens the VIP screen with isShow set to false; no other extras are passed.
        ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShow", false);
                toClass(VipActivity.class, bundle);
            }
        });

        // ImageActivity type codes on this screen: rules 1, process 2, skills 3..12, help 13. Each
        // code is fixed per tile.
        ll_ruler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toClass(ImageActivity.class, bundle);

            }
        });

        ll_lc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                toClass(ImageActivity.class, bundle);
            }
        });

        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 13);
                toClass(ImageActivity.class, bundle);
            }
        });

        // Skill tiles send consecutive codes starting at 3, which follow the rules (1) and process
        // (2) codes.
        skill_icon_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 6);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 7);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 8);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 9);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 11);
                toClass(ImageActivity.class, bundle);
            }
        });

        skill_icon_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 12);
                toClass(ImageActivity.class, bundle);
            }
        });

        // Switches to subject 2: moves the indicator, hides ke3_dy_1 entirely, swaps the lists and
        // starts a new fetch. A fetch starts on every click, even if subject 2 is already showing,
        // so quick repeated taps queue several requests whose callbacks all write the same fields.
        kemu2_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ke2_select.setVisibility(View.VISIBLE);
                ke3_select.setVisibility(View.INVISIBLE);
                ke3_dy_1.setVisibility(View.GONE);
                kemu2Layout.setVisibility(View.VISIBLE);
                kemu3Layout.setVisibility(View.GONE);
                getVideoList(2);
                isKemu2 = true;
            }
        });

        // Switches to subject 3 and fetches its items; the subject 2 fields from earlier loads
        // stay set because getVideoList never clears them.
        kemu3_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ke3_select.setVisibility(View.VISIBLE);
                ke2_select.setVisibility(View.INVISIBLE);
                ke3_dy_1.setVisibility(View.VISIBLE);
                kemu2Layout.setVisibility(View.GONE);
                kemu3Layout.setVisibility(View.VISIBLE);
                getVideoList(3);
                isKemu2 = false;
            }
        });

    }

    /**
     * Only delegates to the superclass; visibility changes do not trigger a reload here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Shared between the ad callbacks of one showReward call: onReward sets it and onClose reads
     * it. It is package-private and reset at the start of each call.
     */
    boolean isReward;

    /**
     * Opens Image2Activity with the given bundle, possibly after a rewarded video ad. With ads off
     * it navigates at once. With ads on it waits for the ad's outcome.
     */
    private void showReward(Bundle bundle) {
        isReward = false;

        // The ad decision is made per call by placement name, so turning ads on or off takes
        // effect on the next call.
        if (CApplication.getInstance().isShowAd("激励视频")) {
            // The dialog covers the ad load and is dismissed on both the failure and the loaded
            // callbacks.
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo atAdInfo) {
                    dissmiss();
                    isReward = false;
                    toClass(Image2Activity.class, bundle);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    // The ad is shown only once loading finishes; the reward itself arrives later
                    // through onReward.
                    dissmiss();
                    RewardVideoAdUtil.getInstance().showAd(getActivity());
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // The flag is set only when the reward is granted, which may be before or
                    // after the user closes the ad.
                    isReward = true;
                }

                @Override
                public void onClose(ATAdInfo atAdInfo) {
                    if (isReward) {
                        toClass(Image2Activity.class, bundle);
                    }
                }
            });
        } else {
            // With ads disabled for this placement, the bundle goes straight to Image2Activity
            // without a dialog.
            toClass(Image2Activity.class, bundle);
        }
    }

    /**
     * Builds a Home2Adapter1 over six drawable ids whose positions 0..5 line up with the switch
     * cases below; adding or reordering images requires matching changes there.
     */
    private void initAdatper1() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.icon_home2_1_bg);
        list.add(R.mipmap.icon_home2_2_bg);
        list.add(R.mipmap.icon_home2_3_bg);
        list.add(R.mipmap.icon_home2_4_bg);
        list.add(R.mipmap.icon_home2_5_bg);
        list.add(R.mipmap.icon_home2_6_bg);
        Home2Adapter1 adapter = new Home2Adapter1(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Maps the clicked position to an image URL under "data". A position outside 0..5
                // falls through the switch, and showReward still receives a bundle with no "data"
                // entry.
                switch (position) {
                    case 5:
                        bundle.putString("data", "https://media-storage.example/2025/04/68a6b33c850846c78afe3c93b2ad8cb5.png");
                        break;
                    case 4:
                        bundle.putString("data", "https://media-storage.example/2025/04/5fe734d187234be195979fc58da55e94.png");
                        break;
                    case 3:
                        bundle.putString("data", "https://media-storage.example/2025/04/f4ae33da382e419d9bfa2d56d5e86f6d.png");
                        break;
                    case 2:
                        bundle.putString("data", "https://media-storage.example/2025/04/d857308678fe464a8fc9640838e03482.png");
                        break;
                    case 1:
                        bundle.putString("data", "https://media-storage.example/2025/04/b432877083d849fc828b7d3e52f3d3e8.png");
                        break;
                    case 0:
                        bundle.putString("data", "https://media-storage.example/2025/04/bd9b2308591244a7a088dbf507ec8ba3.png");
                        break;
                }
                // Each item click goes through the ad gate, so the image opens only after a
                // reward, after an ad failure, or at once when ads are off.
                showReward(bundle);
            }
        });
    }


}
