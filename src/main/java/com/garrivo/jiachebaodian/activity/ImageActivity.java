/*
 * Shows one or two tabs of images for a lesson chosen by an integer "type" extra, with a
 * horizontal tab strip above a fragment container. setData reads the type and calls
 * initTitleAdpater, which fills two parallel lists, titles and fragments, so that tab position n
 * pairs with fragment n. A tap on a tab moves the check mark and swaps the container to that tab's
 * fragment. An interstitial ad is loaded at the same time and shown as soon as it loads.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.TitleAdapter;
import com.garrivo.jiachebaodian.fragment.ImageFragment;
import com.garrivo.jiachebaodian.model.TitleData;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {

    private RecyclerView rvList;
    private RecyclerView rvListTitle;

    /**
     * Tab titles; index i here matches index i in imageFragmentList, and after a tap exactly one
     * entry is checked.
     */
    private List<TitleData> titleDataList;
    /**
     * Built once per screen; replaceFragment reuses these instances rather than creating a new
     * fragment on each tab tap.
     */
    private List<ImageFragment> imageFragmentList;

    @Override
    protected int setLayout() {
        return R.layout.activity_image;
    }

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
        rvListTitle = fvbi(R.id.rv_list_title);
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // Without extras initTitleAdpater is skipped, so neither list is created and no fragment
        // is shown; if extras exist but "type" is absent, the type falls back to 0, which matches
        // no case below.
        if (intent != null && intent.getExtras() != null){
            int type = intent.getIntExtra("type",0);
            initTitleAdpater(type);
        }
        // The listener shows the interstitial straight from adLoaded, so the ad appears whenever
        // loading finishes, independent of the tabs; load failure and close are ignored.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoadFail(AdError adError) {

            }
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }
        });
    }

    @Override
    protected void setClick() {

    }

    /**
     * Builds the tabs for one lesson type and shows the first. Valid types are 1 to 20; each adds
     * one or two titles with the first checked, and the same number of fragments, with page ids
     * running from 1 to 23 in order. For example, type 13 gives tabs at positions 0 and 1, backed
     * by ImageFragment(14) and ImageFragment(15).
     */
    private void initTitleAdpater(int type) {
        titleDataList = new ArrayList<>();
        imageFragmentList = new ArrayList<>();

        // Types 1, 13 and 19 are the only two-tab cases. Some titles repeat across types: 1 and 19
        // share both titles, and 2 and 20 share one. Each type still points at its own fragment
        // ids.
        switch (type){
            case 1:
                titleDataList.add(new TitleData("考试规程",true));
                titleDataList.add(new TitleData("考试标准",false));
                imageFragmentList.add(new ImageFragment(1));
                imageFragmentList.add(new ImageFragment(2));
                break;
            case 2:
                titleDataList.add(new TitleData("考试流程",true));
                imageFragmentList.add(new ImageFragment(3));
                break;
            case 3:
                titleDataList.add(new TitleData("安全带",true));
                imageFragmentList.add(new ImageFragment(4));
                break;
            case 4:
                titleDataList.add(new TitleData("点火开关",true));
                imageFragmentList.add(new ImageFragment(5));
                break;
            case 5:
                titleDataList.add(new TitleData("方向盘",true));
                imageFragmentList.add(new ImageFragment(6));
                break;
            case 6:
                titleDataList.add(new TitleData("离合器",true));
                imageFragmentList.add(new ImageFragment(7));
                break;
            case 7:
                titleDataList.add(new TitleData("加速踏板",true));
                imageFragmentList.add(new ImageFragment(8));
                break;
            case 8:
                titleDataList.add(new TitleData("制动踏板",true));
                imageFragmentList.add(new ImageFragment(9));
                break;
            case 9:
                titleDataList.add(new TitleData("驻车制动",true));
                imageFragmentList.add(new ImageFragment(10));
                break;
            case 10:
                titleDataList.add(new TitleData("座椅调整",true));
                imageFragmentList.add(new ImageFragment(11));
                break;
            case 11:
                titleDataList.add(new TitleData("后视镜",true));
                imageFragmentList.add(new ImageFragment(12));
                break;
            case 12:
                titleDataList.add(new TitleData("指示灯",true));
                imageFragmentList.add(new ImageFragment(13));
                break;
            case 13:
                titleDataList.add(new TitleData("手机查询",true));
                titleDataList.add(new TitleData("指示灯",false));
                imageFragmentList.add(new ImageFragment(14));
                imageFragmentList.add(new ImageFragment(15));
                break;
            case 14:
                titleDataList.add(new TitleData("车距判断",true));
                imageFragmentList.add(new ImageFragment(16));
                break;
            case 15:
                titleDataList.add(new TitleData("档位操作",true));
                imageFragmentList.add(new ImageFragment(17));
                break;
            case 16:
                titleDataList.add(new TitleData("灯光",true));
                imageFragmentList.add(new ImageFragment(18));
                break;
            case 17:
                titleDataList.add(new TitleData("直行",true));
                imageFragmentList.add(new ImageFragment(19));
                break;
            case 18:
                titleDataList.add(new TitleData("加速踏板",true));
                imageFragmentList.add(new ImageFragment(20));
                break;
            case 19:
                titleDataList.add(new TitleData("考试规程",true));
                titleDataList.add(new TitleData("考试标准",false));
                imageFragmentList.add(new ImageFragment(21));
                imageFragmentList.add(new ImageFragment(22));
                break;
            case 20:
                titleDataList.add(new TitleData("考试流程",true));
                imageFragmentList.add(new ImageFragment(23));
                break;
        }


        TitleAdapter adapter = new TitleAdapter(titleDataList);
        rvListTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvListTitle.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every check before setting the tapped one, so only one title ends up
                // checked; the whole strip is redrawn because two rows change at once.
                for (TitleData data : titleDataList){
                    data.setCheck(false);
                }
                titleDataList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // The tapped position indexes imageFragmentList directly, which relies on both
                // lists having been filled in the same order.
                replaceFragment(position);
            }
        });
        // Shows the first tab's fragment to match the title that was added as checked; this needs
        // at least one entry, which means a type from 1 to 20.
        replaceFragment(0);
    }

    /**
     * Uses replace, so whatever is in fl_content is swapped for the fragment at pos and only one
     * tab's content is attached at a time.
     */
    private void replaceFragment(int pos) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(R.id.fl_content,imageFragmentList.get(pos));
        tx.commit();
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
}
