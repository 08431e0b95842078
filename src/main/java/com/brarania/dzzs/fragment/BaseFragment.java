/*
 * Gives fragments a fixed setup order in onCreateView. The hosting activity is stored as mContext
 * first, so initView, initListener and initData, called in that order, can all use it.
 */
package com.brarania.dzzs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds its view, then its listeners, then loads its data.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = initView(inflater);
        initListener();
        initData();
        return view;
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();

    /**
     * Optional hook; subclasses with no listeners leave it empty.
     */
    protected void initListener() {
    }
}
