package com.solvovia.www.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.solvovia.www.ui.login.activity.LoginActivity;
import com.solvovia.www.utils.MMKVUtil;

/**
 * Base of every page: inflates the layout, then runs initView and initData once the view exists.
 * It is also the listener that the pages' HttpCallbacks hand their events on to.
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements OnHttpListener<Object>, View.OnClickListener {

    private A mActivity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    /** A view of this page's layout, or null before the view exists. */
    public <V extends View> V findViewById(@IdRes int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    /** Sends clicks on these views to {@link #onClick(View)}. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** The argument of that name, or null. */
    public String getString(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public boolean isLogin() {
        return MMKVUtil.getBoolean("IS_LOGIN", false);
    }

    public void toLogin() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void onSucceed(Object result) {
    }

    /** The callbacks show their own message, so nothing more is shown here. */
    @Override
    public void onFail(Exception e) {
    }
}
