/*
 * Pairs a row view with the data it shows. The constructor builds the view through initView and
 * tags it with the holder. Each setData then stores the data and redraws through refreshView.
 */
package com.brarania.dzzs.ui.holder;

import android.view.View;

import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds one view and the data it shows; the view is built at construction.
 */
public abstract class BaseHolder<T> {

    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

    protected T data;
    private View contentView;

    public BaseHolder() {
        // initView runs inside this constructor, before subclass field initializers, so subclass
        // fields assigned in initView must not also have initializers, which would overwrite them.
        contentView = initView();
        contentView.setTag(this);
    }

    protected abstract View initView();

    protected abstract void refreshView();

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public T getData() {
        return data;
    }

    public View getContentView() {
        return contentView;
    }
}
