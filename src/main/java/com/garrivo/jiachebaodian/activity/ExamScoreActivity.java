/*
 * Shows the result of a finished exam from an ExamRecordsData passed under "data": the score, a
 * pass or fail label and image, and a six-column grid of every answered question. Tapping a cell
 * opens ExamQuestionInfoActivity with that question. An interstitial ad is shown once it loads.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamScoreActivity extends BaseActivity {

    private TextView tvSocre, tvResult;
    private ImageView imgResult;
    private RecyclerView rvList;
    /**
     * Record received in setData; its score and answer JSON drive the whole page.
     */
    private ExamRecordsData data;

    @Override
    protected int setLayout() {
        return R.layout.activity_exam_score;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("考试详情");
        setTitleBg(Color.parseColor("#FFFFFF"));
        tvSocre = fvbi(R.id.tv_exam_score);
        tvResult = fvbi(R.id.tv_exam_result);
        imgResult = fvbi(R.id.img_result);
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
        // Interstitial shown as soon as it loads; failure and close need no handling here.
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

        data = (ExamRecordsData) getIntent().getSerializableExtra("data");
        if (data != null) {
            tvSocre.setText(data.getScore());

            // The score is a numeric string, and 90 or more passes: "90" shows the pass label and
            // image, while "89" shows the fail ones. Only the pass branch sets a text color. A
            // non-numeric score makes parseInt throw NumberFormatException.
            if (Integer.parseInt(data.getScore()) >= 90) {
                tvResult.setText("成绩合格");
                tvResult.setTextColor(0xff30b8ab);
                imgResult.setImageResource(R.mipmap.icon_exam_victory_bg);
            } else {
                tvResult.setText("成绩不合格");
                imgResult.setImageResource(R.mipmap.icon_exam_defeat_bg);
            }
            try {
                // answerResut holds a JSON array with one object per question. Each object is
                // re-serialized and mapped to QuestionData by Gson in array order, so grid
                // position j is question j.
                JSONArray jsonArray = new JSONArray(data.getAnswerResut());
                List<QuestionData> dataList = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    QuestionData questionData = new Gson().fromJson(jsonObject.toString(), QuestionData.class);
                    dataList.add(questionData);
                }
                AnswerResultAdapter resultAdapter = new AnswerResultAdapter(dataList);
                // Six cells per row, one per answered question.
                rvList.setLayoutManager(new GridLayoutManager(mContext, 6));
                rvList.setAdapter(resultAdapter);
                resultAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Bundle bundle = new Bundle();
                        // Passes the tapped question under "data", the key
                        // ExamQuestionInfoActivity reads; the listener captures dataList, so
                        // position indexes the same list the adapter shows.
                        bundle.putSerializable("data", dataList.get(position));
                        toClass(ExamQuestionInfoActivity.class, bundle);
                    }
                });
            } catch (JSONException e) {
                // Malformed answer JSON is rethrown unchecked, so a bad record aborts setData
                // instead of showing a partial grid.
                throw new RuntimeException(e);
            }


        }
    }

    @Override
    protected void setClick() {

    }
}
