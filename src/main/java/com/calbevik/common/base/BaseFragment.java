/*
 * Base fragment that loads data lazily: initData runs once, the first time the fragment is both
 * created and visible. Visibility can come from ViewPager hints, show/hide switching or resume.
 * onCreateView inflates the subclass layout once and keeps it, runs initView and initClick, then
 * marks the view as created. setUserVisibleHint, onHiddenChanged, onResume and onPause all funnel
 * into dispatchUserVisibleHint, which tracks currentVisibleState and triggers the first-visible
 * load. The class also offers a single progress dialog and navigation helpers built on the host
 * activity.
 */
package com.calbevik.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calbevik.common.dialog.PublicProgressDialog;

public abstract class BaseFragment extends Fragment {
    private PublicProgressDialog dialog;
    protected  Context mContext ;
    /**
     * Kept across view recreation: after onDestroyView the same inflated view is returned again,
     * but initView and initClick still run each time.
     */
    private View view;
    boolean isViewCreated = false; //界面是否已创建完成
    /**
     * Cleared after the first visible dispatch and again in onDestroyView, so initData never runs
     * a second time for this instance.
     */
    boolean mIsFirstVisible = true;
    public int pageNum=1;
    public int pageSize=10;
    //是否处于显示状态，解决当前Fragment隐藏时viewPager再次选中当前fragment重复调用method
    boolean currentVisibleState = false;
    /**
     * fragment开始与Activity建立联系时回调
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so the progress dialog has a context even before any view exists.
        this.mContext=context;
    }

    /**
     * 创建视图时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
             view = inflater.inflate(setLayout(), container, false);
        }
        initView();
        initClick();
        // Set only after initView and initClick have run, so visibility hints arriving earlier are
        // ignored by setUserVisibleHint.
        isViewCreated = true;

        // !isHidden() 默认为显示 (即add 一个 fragment 并show 时回调)
        if (!isHidden() && getUserVisibleHint()) {
            // Delivers a hint that arrived before the view existed. Example: a ViewPager sets the
            // hint to true first, then onCreateView dispatches true here and initData runs.
            dispatchUserVisibleHint(true);
        }
        return view;
    }

    /**
     * 当前fragment从可见状态变为不可见状态时调用；
     * 当前fragment从不可见状态变为可见状态时调用；
     * 含有viewPager的情况 滑动viewPager会调用此方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            // Dispatches only on a real change from the recorded state.
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }
    public void showDialog(String title, String message) {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialog = new PublicProgressDialog(mContext, title, message);
        dialog.show();
    }

    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * 统一处理 Fragment 显示与不显示
     *
     * @param isUserVisible
     */
    private void dispatchUserVisibleHint(boolean isUserVisible) {
        // Duplicate notifications from the several callbacks stop here, so the first-visible load
        // cannot fire twice.
        if (currentVisibleState == isUserVisible) {
            return;
        }
        currentVisibleState = isUserVisible;
        if (isUserVisible && mIsFirstVisible) {
            mIsFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    private void onFragmentFirstVisible() {
        initData();
    }

    /**
     * 当前fragment被隐藏和显示时调用,show&hide切换fragment
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // hide and show switching reports visibility only through this callback, not through
            // the user-visible hint.
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * 当Fragment 被添加到 ViewPager 中, 通过调用hide与show来 切换Fragment时, 生命周期是这样的
     * onCreate()->onCreatedView()->……->onResume()
     * ->切换Fragment->onPause()->切换进入->onResume()
     * <p>
     * 当Fragment 被 add hide show 中在ViewPager中使用的时候生命周期是这样的
     * <p>
     * 关键是 第二次进来 是走不到
     * <p>
     * onAttach()
     * ->onCreated()
     * ->onCreateView()
     * ->onActivityCreated()
     * ->onStart()
     * ->onResume()
     * <p>
     * hidden
     * -》onpause()
     * <p>
     * show
     * -》onResume()
     */
    @Override
    public void onResume() {
        // On later resumes, this restores the visible state that onPause cleared. The first resume
        // is skipped because onCreateView has already dispatched it.
        super.onResume();

        //非第一次可见
        if (!mIsFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            //这里为了确保走的顺序(当 第一次创建时候也会进入到这里) 防止异常发生 让他在走一次setUserVisibleHint
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a fragment currently marked visible and hinted visible is switched off, so a
        // background ViewPager page is left alone.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * Fragment View销毁时被调用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isViewCreated blocks hint handling until the view is created again.
        isViewCreated = false;
        mIsFirstVisible = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initClick();

    protected abstract void initData();

    protected <T extends View> T fvbi(int id) {
        // Valid only after onCreateView, because view is null before that.
        return (T) view.findViewById(id);
    }
    //页面跳转
    protected void toClass(Class<? extends BaseActivity> activity) {
        toClass(activity, null);
    }

    protected void toClass(Class<? extends BaseActivity> activity, Bundle bundle) {
        // Needs the fragment to be attached, because getActivity() is used. This overload starts
        // the activity through the host.
        Intent i = new Intent(getActivity(), activity);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        getActivity().startActivity(i);
    }
    protected void toClass(Class<? extends BaseActivity> activity, int requestCode) {
        Intent i = new Intent(getActivity(), activity);
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(i, requestCode);
    }

    protected void toClass(Class<? extends BaseActivity> activity, Bundle bundle, int requestCode) {
        Intent i = new Intent(getActivity(), activity);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityForResult(i, requestCode);
    }
    protected void toCalss(String activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), activity);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
    protected void toCalss(String activity) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), activity);
        getActivity().startActivity(intent);
    }
}
