/*
 * Shows a two-column grid of pictures fetched for one category. The category number comes from the
 * intent extra "GestureActivity" (default 2); it chooses the title and is sent as the subject
 * parameter, and the list in the response is handed to GestureAdapter. An interstitial ad is shown
 * once it loads.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;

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
import com.garrivo.jiachebaodian.adapter.GestureAdapter;
import com.garrivo.jiachebaodian.model.SingData;
import com.garrivo.jiachebaodian.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GestureActivity extends BaseActivity {
    private RecyclerView rvList;
    /**
     * Category code; values 0 to 3 have titles, and 2 is used when the extra is absent.
     */
    private int type = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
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
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected void setData() {
        // Interstitial shown as soon as it loads; failure and close are ignored.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adLoadFail(AdError error) {

            }

            @Override
            public void adClose() {

            }
        });

        type = getIntent().getIntExtra("GestureActivity", 2);
        // Maps the category to a black title, with its own text for each of 2, 3, 1 and 0; any
        // other value leaves the title unset but still fetches data.
        if (type == 2)
            setTitle("交警手势", Color.parseColor("#000000"));
        else if (type == 3)
            setTitle("警告标识", Color.parseColor("#000000"));
        else if (type == 1)
            setTitle("标志/标线", Color.parseColor("#000000"));
        else if (type == 0)
            setTitle("禁止标志", Color.parseColor("#000000"));

        getDataList(type);
    }

    @Override
    protected void setClick() {

    }

    private void getDataList(int type) {
        Map<String, Object> map = new HashMap<>();
        // The category is sent as the subject parameter, e.g. type 3 requests subject 3.
        map.put("subject", type);
        HttpBuiler.getBuilder("https://service.example/yg-api/app/driving/getPictureList", map)
                .build()
                .execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only shows a toast, and the grid stays empty.
                        ToastUtil.showShortToast("获取题库失败");
                    }

                    @Override
                    public void onResponse(SingModel response, int id) {
                        // ConvertUtil extracts the list from the response; a null result means no
                        // usable data, and no adapter is attached.
                        List<SingData> dataList = new ConvertUtil<>(mContext).convert(response);
                        if (dataList != null)
                            initAdapter(dataList);
                    }
                });
    }

    private void initAdapter(List<SingData> dataList) {
        GestureAdapter adapter = new GestureAdapter(dataList);
        // Two cells per row; each response that arrives sets a fresh adapter.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setAdapter(adapter);
    }
}
