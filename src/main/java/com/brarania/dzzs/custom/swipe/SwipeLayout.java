package com.brarania.dzzs.custom.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row whose front view (its last child) slides left to show the back view (its first child).
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

    public enum Status {
        Close, Open
    }

    private Status mStatus = Status.Close;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void open() {
        if (getChildCount() == 2) {
            getChildAt(1).setTranslationX(-getChildAt(0).getWidth());
        }
        mStatus = Status.Open;
    }

    @Override
    public void close() {
        if (getChildCount() == 2) {
            getChildAt(1).setTranslationX(0);
        }
        mStatus = Status.Close;
    }

    @Override
    public Status getCurrentStatus() {
        return mStatus;
    }
}
