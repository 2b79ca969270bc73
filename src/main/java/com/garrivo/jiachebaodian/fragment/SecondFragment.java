/*
 * Builds the exam-records screen from two ExamRecordsFragment pages in a ViewPager, linked to the
 * tab bar by setupWithViewPager so tabs and pages switch together.
 */
package com.garrivo.jiachebaodian.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.garrivo.jiachebaodian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam records: one tab per subject (records are stored with type 1 or 4).
 */
public class SecondFragment extends BaseFragment {
    private TabLayout tlTitle;
    private ViewPager vpContent;

    @Override
    protected int setLayout() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        tlTitle = fvbi(R.id.tl_title);
        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The argument is the subject stored in each record's type: 1 for the first tab and 4 for
        // the second.
        fragments.add(new ExamRecordsFragment(1));
        fragments.add(new ExamRecordsFragment(4));
        List<String> tabs = new ArrayList<>();
        tabs.add("科目一");
        tabs.add("科目四");
        // Tab titles pair with pages by position, so both lists must keep the same order and
        // length.
        vpContent.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, tabs));
        tlTitle.setupWithViewPager(vpContent);
    }
}
