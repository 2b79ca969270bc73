/*
 * Shows the six driving-test challenge levels as cards and opens a picture quiz for the tapped
 * one. On each resume, initRv either asks the server for level data (when a login token is stored)
 * or falls back to local defaults; both paths fill the shared list and hand it to cAdapter.
 * Unlocking is worked out by getUnLock from a stored "guan" progress value and an isVip flag. The
 * click listener reads the same list by position, so the list order must match the switch cases
 * that pick each quiz type.
 */
package com.garrivo.jiachebaodian.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.ChallengeAdapter;
import com.garrivo.jiachebaodian.model.ChallengeData;
import com.garrivo.jiachebaodian.model.ChallengeResult;
import com.youth.banner.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 闯关页面
 */
public class ChallengeActivity extends BaseActivity {

    private RecyclerView rv;
    private ChallengeAdapter cAdapter;
    /**
     * Holds the six cards in level order. It is rebuilt on every resume and read by position in
     * the click listener.
     */
    private List<ChallengeData> list = new ArrayList<>();

    @Override
    protected void setData() {

    }

    @Override
    protected void setView() {
        setBack();
        setTitle("驾考闯关");

        rv = fvbi(R.id.rv);
        cAdapter = new ChallengeAdapter();
        rv.setAdapter(cAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected boolean isShowAd() {
        // All three ad hooks look up the same key, so together they describe one placement.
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

    @Override
    protected int setLayout() {
        return R.layout.activity_challenge;
    }

    @Override
    protected void setClick() {
        // This uses cAdapter, so it relies on setView having created the adapter first.
        cAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped card's level and num come from the server when the request succeeded.
                // Otherwise they are the local defaults: level 1 to 6 and num 0.
                bundle.putInt("level", list.get(position).getLevel());
                bundle.putInt("num", list.get(position).getNum());
                // Positions 0 to 5 each open Pic1Activity with their own typeString. Any other
                // position builds the bundle but opens nothing.
                switch (position) {
                    case 0:
                        //禁止标志
                        bundle.putString("typeString", "type_11");
                        toClass(Pic1Activity.class, bundle);
                        break;
                    case 1:
                        //交警手势
                        bundle.putString("typeString", "type_12");
                        toClass(Pic1Activity.class, bundle);
                        break;
                    case 2:
                        //警告标识
                        bundle.putString("typeString", "type_13");
                        toClass(Pic1Activity.class, bundle);
                        break;
                    case 3:
                        //标志/标线
                        bundle.putString("typeString", "type_14");
                        toClass(Pic1Activity.class, bundle);
                        break;
                    case 4:
                        //速度题
                        bundle.putString("typeString", "type_7");
                        toClass(Pic1Activity.class, bundle);
                        break;
                    case 5:
                        //仪表盘
                        bundle.putString("typeString", "type_9");
                        toClass(Pic1Activity.class, bundle);
                        break;
                }

            }
        });
    }

    private void initRv() {
        // Logs only whether a token is stored. The value itself is masked.
        LogUtils.e("ssd:"+(SPUtils.getParam("token","").toString().isEmpty() ? "" : "***"));
        // With no stored token, no request is made and the default cards are shown.
        if (SPUtils.getParam("token","").toString().isEmpty()){
            initEmptyList();
            return;
        }

        Map<String, Object> parms = new HashMap<>();
        parms.put("appId", getString(com.jjuugt.jiiajinl.R.string.app_id));
        parms.put("packageName", "com.jjuugt.jiiajinl");
        // Requests the level list with this app's id and package name. The result arrives in one
        // of the two callbacks below.
        HttpBuiler.getBuilder("https://api.example/yg-api/validate/level/list", parms)
                .build().execute(new GenericsCallback<ChallengeResult>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request falls back to the same defaults as a missing token.
                initEmptyList();
                dissmiss();
            }

            @Override
            public void onResponse(ChallengeResult response, int id) {
                List<ChallengeData> dList = new ConvertUtil<List<ChallengeData>>(mContext).convert(response);
                if (dList != null && dList.size() != 0) {
                    list.clear();
                    // getUnLock runs for levels 1 to 6 in order. On the very first run
                    // getUnLock(1) stores guan=1, so levels 2 to 6 then read cur=1 and stay locked
                    // unless the user is VIP.
                    list.add(new ChallengeData(R.drawable.c1, R.mipmap.icon_sig_1, "禁止标志", "严守禁标，安全出行", "第一关", true, getUnLock(1), 1, 0,R.mipmap.icon_guan_1));
                    list.add(new ChallengeData(R.drawable.c2, R.mipmap.icon_sig_2, "交警手势", "读懂手势，交通畅行", "第二关", false, getUnLock(2), 2, 0,R.mipmap.icon_guan_2));
                    list.add(new ChallengeData(R.drawable.c3, R.mipmap.icon_sig_3, "警告标识", "谨记警标，交通无忧", "第三关", false, getUnLock(3), 3, 0,R.mipmap.icon_guan_3));
                    list.add(new ChallengeData(R.drawable.c4, R.mipmap.icon_sig_4, "标志/标线", "认标守线，交通有序", "第四关", false, getUnLock(4), 4, 0,R.mipmap.icon_guan_4));
                    list.add(new ChallengeData(R.drawable.c5, R.mipmap.icon_sig_5, "速度题", "严守车速，平安出行", "第五关", false, getUnLock(5), 5, 0,R.mipmap.icon_guan_5));
                    list.add(new ChallengeData(R.drawable.c6, R.mipmap.icon_sig_6, "仪表盘", "仪表常看，出行无患", "第六关", false, getUnLock(6), 6, 0,R.mipmap.icon_guan_6));
                    // Copies the server level and num onto the local entries by index, for indices
                    // 0 to 5, so dList must hold at least six entries in the same order.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setLevel(dList.get(i).getLevel());
                        list.get(i).setNum(dList.get(i).getNum());
                    }
                    cAdapter.setList(list);
                    cAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty converted list also falls back to the defaults.
                    initEmptyList();
                }
                // Both the success path and the fallback end here, and onError makes the same
                // call.
                dissmiss();
            }
        });
    }

    /**
     * In the defaults only the first level is unlocked, whatever guan and isVip hold, and every
     * num is 0.
     */
    private void initEmptyList() {
        list.clear();
        list.add(new ChallengeData(R.drawable.c1, R.mipmap.icon_sig_1, "禁止标志", "严守禁标，安全出行", "第一关", true, true, 1, 0,R.mipmap.icon_guan_1));
        list.add(new ChallengeData(R.drawable.c2, R.mipmap.icon_sig_2, "交警手势", "读懂手势，交通畅行", "第二关", false, false, 2, 0,R.mipmap.icon_guan_2));
        list.add(new ChallengeData(R.drawable.c3, R.mipmap.icon_sig_3, "警告标识", "谨记警标，交通无忧", "第三关", false, false, 3, 0,R.mipmap.icon_guan_3));
        list.add(new ChallengeData(R.drawable.c4, R.mipmap.icon_sig_4, "标志/标线", "认标守线，交通有序", "第四关", false, false, 4, 0,R.mipmap.icon_guan_4));
        list.add(new ChallengeData(R.drawable.c5, R.mipmap.icon_sig_5, "速度题", "严守车速，平安出行", "第五关", false, false, 5, 0,R.mipmap.icon_guan_5));
        list.add(new ChallengeData(R.drawable.c6, R.mipmap.icon_sig_6, "仪表盘", "仪表常看，出行无患", "第六关", false, false, 6, 0,R.mipmap.icon_guan_6));
        cAdapter.setList(list);
        cAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume lets unlock states and server counts refresh after returning
        // from a level.
        initRv();
    }

    private int getProgress(String key) {
        return (int) SPUtils.getParam(key, 0);
    }

    /**
     * 首次进入、VIP 或已到达的关卡返回 true
     */
    private boolean getUnLock(int level) {
        // guan is read and written through a different SPUtils class from the one used for token
        // and isVip.
        int cur = com.blankj.utilcode.util.SPUtils.getInstance().getInt("guan", 0);
        Log.e("jy","cur:"+cur+",level:"+level);
        if (cur == 0) {
            com.blankj.utilcode.util.SPUtils.getInstance().put("guan",1);
            return true;
        } else {
            // VIP unlocks every level. Otherwise a level is open when cur >= level. For example,
            // guan=3 opens levels 1 to 3 and locks 4 to 6. isVip must be stored as a boolean for
            // this cast.
            return (boolean) SPUtils.getParam("isVip",false) || cur>=level;
        }
    }
}
