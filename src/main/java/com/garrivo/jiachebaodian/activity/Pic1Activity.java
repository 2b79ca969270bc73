/*
 * Runs one quiz level. setData checks the lock, getQuestion loads the question bank, and
 * initFragment turns each question into a PicFragment page. Each page's answer report updates the
 * right and wrong counters, which all pages share. When the reports add up to the page count,
 * showResult grades the level, may raise the stored progress, and shows a dialog whose only button
 * closes the screen. Progress is the integer under "guan" in the blankj SPUtils store, while the
 * VIP flag comes from the project's own SPUtils.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.CApplication;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.AnswerTypeFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 闯关: plays one level (extras level, num, typeString). The level's questions come from
 * getQuestions by typeString; num of them (all when num is 0) are answered, and 90% right passes
 * and raises the blankj SP "guan" to open the next level. A locked level is refused, by the same
 * rule ChallengeActivity draws the lock with. Each question is a page of fragment_pic.
 */
public class Pic1Activity extends BaseActivity {
    private ViewPager vpContent;
    private TextView tvQuestionNum, tvRightSize, tvErrorSize;
    private int level;
    /**
     * Number of pages built; it stays 0 until the question request succeeds.
     */
    private int questionSize;
    /**
     * All page listeners share these counters; they start at 0 and are never reset, so one
     * activity plays one level once.
     */
    private int rightSize = 0;
    private int errorSize = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_pic_1;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("驾考闯关");
        vpContent = fvbi(R.id.vp_content);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
    }

    @Override
    protected void setData() {
        level = getIntent().getIntExtra("level", 1);
        // The blankj class is written out in full because the imported SPUtils is the project's
        // own.
        int guan = com.blankj.utilcode.util.SPUtils.getInstance().getInt("guan", 0);
        // A level is open when it is at most max(guan, 1): with guan 0 only level 1 opens, with
        // guan 3 levels 1 to 3 do, and VIP users skip the check.
        if (!(boolean) SPUtils.getParam("isVip", false) && level > Math.max(guan, 1)) {
            ToastUtil.showShortToast("请先通过上一关");
            finish();
            return;
        }
        // A num of 0, the default, keeps every question returned.
        getQuestion(getIntent().getStringExtra("typeString"), getIntent().getIntExtra("num", 0));
    }

    @Override
    protected void setClick() {
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so page 0 shows as 1/20 for a 20-question level.
                tvQuestionNum.setText((i + 1) + "/" + questionSize);
            }
        });
    }

    private void getQuestion(String type, final int num) {
        showDialog("提示", "获取关卡题目中，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        // A page size of 5000 fetches the whole bank for the type in one request.
        params.put("pageSize", "5000");
        params.put("type", type);
        HttpBuiler.getBuilder("https://questions.example/yg-api/app/driving/getQuestions", params).build().execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dissmiss();
                ToastUtil.showShortToast("获取题库失败");
            }

            @Override
            public void onResponse(QuestionModel questionModel, int i) {
                dissmiss();
                List<QuestionData> list = new ConvertUtil<>(mContext).convert(questionModel);
                if (list != null && list.size() > 0) {
                    // Only the first num questions are kept when num is between 1 and size-1: num
                    // 30 on 500 questions keeps 30, and num 0 or num 600 keeps all 500. An empty
                    // or null list builds no pages.
                    if (num > 0 && num < list.size()) list = list.subList(0, num);
                    initFragment(list);
                }
            }
        });
    }

    private void initFragment(List<QuestionData> questionList) {
        // questionSize is set before any page exists, because the listeners compare against it.
        questionSize = questionList.size();
        List<Fragment> fragmentList = new ArrayList<>();
        for (QuestionData questionData : questionList) {
            fragmentList.add(new PicFragment(questionData, new SetAnswerListener() {
                @Override
                public void setResult(int type) {
                    // Any report other than 1 counts as wrong.
                    if (type == 1) rightSize++;
                    else errorSize++;
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");
                    // The result dialog opens as soon as the number of reports reaches the page
                    // count.
                    if (rightSize + errorSize == questionSize) showResult();
                }
            }));
        }
        vpContent.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        tvQuestionNum.setText("1/" + questionSize);
    }

    private void showResult() {
        // This is the integer form of right/total >= 90%: 18 of 20 gives 1800 >= 1800 and passes,
        // while 17 of 20 gives 1700 and fails.
        boolean pass = rightSize * 100 >= questionSize * 90;
        // Progress only moves forward: with guan 3, passing level 3 stores 4, while passing level
        // 2 leaves 3.
        if (pass && com.blankj.utilcode.util.SPUtils.getInstance().getInt("guan", 0) <= level) {
            com.blankj.utilcode.util.SPUtils.getInstance().put("guan", level + 1);
        }
        // The dialog can't be cancelled, so 确定 is the only way out, and it always finishes the
        // activity.
        new AlertDialog.Builder(mContext)
                .setTitle(pass ? "闯关成功" : "闯关失败")
                .setMessage("答对" + rightSize + "题，答错" + errorSize + "题" + (pass ? "" : "，正确率达到90%才能过关"))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /** A question page of the level: AnswerTypeFragment on the picture-first layout. */
    public static class PicFragment extends AnswerTypeFragment {
        /**
         * Android needs a public no-argument constructor to recreate a fragment; this one passes
         * no question or listener to AnswerTypeFragment.
         */
        public PicFragment() {
        }

        public PicFragment(QuestionData questionData, SetAnswerListener listener) {
            super(questionData, listener);
        }

        @Override
        protected int setLayout() {
            // Only the layout is overridden; the rest of the page comes from AnswerTypeFragment.
            return R.layout.fragment_pic;
        }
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
