/*
 * Fetches one list of videos for a type and subject from the driving API and shows it as a
 * two-column grid that opens VideoActivity on tap. The constructor stores both values in the
 * fragment arguments; initData reads them back before the request, so instances made through the
 * empty constructor use the same filters. When the response arrives, the items are converted and
 * given random display numbers, and then the adapter is built. Both the error and success paths
 * call dissmiss.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.garrivo.jiachebaodian.activity.VideoActivity;
import com.garrivo.jiachebaodian.adapter.VideoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Shows one page of videos filtered by type and subject in a two-column grid. Both are kept in
 * the arguments, so a recreated instance requests the same.
 */
public class VideoFragment extends BaseFragment {
    private int type;
    private int subject;
    private RecyclerView rvList;

    /**
     * The framework uses this constructor when it recreates the fragment, so type and subject then
     * come only from the arguments.
     */
    public VideoFragment() {
    }

    public VideoFragment(int type, int subject) {
        this.type = type;
        this.subject = subject;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("subject", subject);
        setArguments(args);
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // With no arguments, the fields keep their values, which are 0 on a bare instance.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            subject = getArguments().getInt("subject");
        }
        getVideoList();
    }

    private void getVideoList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("subject", subject);
        // type and subject are sent as request parameters, and the same values are later forwarded
        // to VideoActivity.
        HttpBuiler.getBuilder("https://driving-api.example/api/driving/views/list", params).build().execute(new GenericsCallback<VideoModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取题库失败");
                dissmiss();
            }

            @Override
            public void onResponse(VideoModel response, int id) {
                List<VideoData> videoDataList = new ConvertUtil<>(mContext).convert(response);
                // A null or empty list leaves the grid without an adapter, but the loading state
                // is still dismissed.
                if (videoDataList != null && videoDataList.size() > 0) {
                    Random random = new Random();
                    for (VideoData data : videoDataList) {
                        // num1 falls in 90–94 and num2 in 1000–1999, since nextInt(n) returns 0 to
                        // n-1.
                        data.setNum1(random.nextInt(5) + 90);
                        data.setNum2(random.nextInt(1000) + 1000);
                    }
                    initAdapter(videoDataList);
                }
                dissmiss();
            }
        });
    }

    private void initAdapter(List<VideoData> videoDataList) {
        VideoAdapter videoAdapter = new VideoAdapter(videoDataList);
        // canScrollVertically returns false, so the grid never scrolls on its own and does not
        // take vertical drags.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                // i indexes the same list given to the adapter, so the tapped item is the one
                // serialized into the Bundle.
                bundle.putSerializable("data", videoDataList.get(i));
                bundle.putInt("type", type);
                bundle.putInt("subject", subject);
                toClass(VideoActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_video;
    }
}
