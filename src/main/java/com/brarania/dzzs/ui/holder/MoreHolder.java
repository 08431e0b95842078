/*
 * Shows the footer row of a paged list as one centred, padded TextView. Its text follows the state
 * passed to setData: loading, no more data, or load failed.
 */
package com.brarania.dzzs.ui.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzs.utils.UIUtils;

/**
 * The list's last row: loading the next page, no more pages, or a failed page.
 */
public class MoreHolder extends BaseHolder<Integer> {

    public static final int LOADING = 0;
    public static final int NO_MORE = 1;
    public static final int ERROR = 2;

    private TextView mText;

    @Override
    protected View initView() {
        mText = new TextView(UIUtils.getContext());
        mText.setGravity(Gravity.CENTER);
        int pad = UIUtils.dip2px(12);
        mText.setPadding(pad, pad, pad, pad);
        return mText;
    }

    @Override
    protected void refreshView() {
        // data is unboxed here; setData always stores it before refreshView runs. Any other value
        // leaves the text as it was.
        switch (data) {
            case LOADING:
                mText.setText("正在加载...");
                break;
            case NO_MORE:
                mText.setText("没有更多数据了");
                break;
            case ERROR:
                mText.setText("加载失败");
                break;
        }
    }
}
