/*
 * Lists the stored exam records of one type from the LitePal database and opens ExamScoreActivity
 * for a tapped record. The type comes from the constructor and is read back from the arguments in
 * initData. initAdapter queries the table and builds a new adapter both from initData and on every
 * onResume, so the list picks up records saved while another screen was showing.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.base.BaseFragment;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.ExamScoreActivity;
import com.garrivo.jiachebaodian.adapter.ExamRecordsAdapter;
import com.garrivo.jiachebaodian.model.ExamRecordsData;

import java.util.List;

import org.litepal.LitePal;

public class ExamRecordsFragment extends BaseFragment {
    private TextView tvPassingRate, tvExamTimes, tvExamSuccessTimes;
    /**
     * Used as the query value; kept in the arguments so a recreated fragment has it too.
     */
    private int type;
    private RecyclerView rvList;

    /**
     * Besides the field, the type goes into the arguments, which Android keeps when it recreates
     * the fragment.
     */
    public ExamRecordsFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Without arguments type stays 0, so only records of type 0 are listed.
     */
    public ExamRecordsFragment() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exam_records;
    }

    @Override
    protected void initView() {
        tvPassingRate = fvbi(R.id.tv_passing_rate);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // The argument wins over the field, which is what gives a fragment recreated through the
        // no-arg constructor its type.
        if (getArguments() != null) type = getArguments().getInt("type");
        initAdapter();
    }

    private void initAdapter() {
        // The int type is passed as a string for the ? placeholder.
        List<ExamRecordsData> dataList = LitePal.where("type = ?", type + "").find(ExamRecordsData.class);//查询该类型的考试记录
        int successNum = 0;
        if (dataList.size() > 0) {
            for (ExamRecordsData data : dataList) {
                if (Integer.parseInt(data.getScore()) >= 90) successNum++;
            }
            int passing = (successNum * 100) / dataList.size();
        }
        ExamRecordsAdapter adapter = new ExamRecordsAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped record object itself goes into the bundle under "data" for the score
                // screen.
                bundle.putSerializable("data", dataList.get(position));
                toClass(ExamScoreActivity.class, bundle);
                JXJLApplication.getInstance().isBack = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on each resume so new or changed records appear when returning here.
        initAdapter();
    }

    @Override
    protected void initClick() {

    }
}
