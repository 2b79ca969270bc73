/*
 * Shows a three-column grid of sign pictures for one category. setData first asks for an
 * interstitial ad and shows it as soon as it loads. It then picks the title from the "type" extra
 * and requests the matching picture list from the server. The response is turned into SingData
 * items for SignAdapter, and a failed request only shows a toast and leaves the grid empty.
 */
package com.garrivo.jiachebaodian.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.SignAdapter;
import com.garrivo.jiachebaodian.model.SingData;
import com.garrivo.jiachebaodian.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignActivity extends BaseActivity {
    private RecyclerView rvList;
    @Override
    protected void setView() {
        setBack();
        rvList=fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        // The close and load-failure callbacks do nothing, so the ad result has no effect on the
        // list shown below.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
        int type=getIntent().getIntExtra("type",0);
        // A missing extra defaults to 0 and gets the first title; any value other than 0 or 1 gets
        // the third title.
        if (type==0){
            setTitle("禁令标志");
        }else if (type==1){
            setTitle("标志、标线");
        }else {
            setTitle("警告标志");
        }
         getDataList(type);
    }

    private void getDataList(int subject){
        // The category number is sent as subject, and the request asks only for the first page,
        // which holds at most 100 pictures.
        Map<String,Object> params=new HashMap<>();
        params.put("subject",subject);
        params.put("pageNum",1);
        params.put("pageSize",100);
        HttpBuiler.getBuilder("https://api.example/yg-api/app/driving/getPictureList",params).build().execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取题库失败");
            }

            @Override
            public void onResponse(SingModel response, int id) {
                // If the converter returns null, the grid is never given an adapter and stays
                // empty.
                List<SingData> singDataList=new ConvertUtil<>(mContext).convert(response);
                if (singDataList!=null){
                    initAdapter(singDataList);
                }
            }
        });
    }
    private void initAdapter(List<SingData> singDataList){
        SignAdapter signAdapter=new SignAdapter(singDataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext,3));
        rvList.setAdapter(signAdapter);
    }
    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sign;
    }

    /**
     * All three ad settings use the same key, so placement, scene and the on/off flag all come
     * from one entry.
     */
    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }
}
