/*
 * Draws a vertical picker of VISIBLE_ITEMS rows from a WheelAdapter, with the current item centred
 * and the label appended to it. Vertical drags become whole-row steps of the current index. Every
 * index change goes through setCurrentItem, which clamps it to the adapter's range and calls each
 * changing listener only when the index really changes.
 */
package com.brarania.dzzs.custom.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarania.dzzs.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker: the current item in the middle, its neighbours above and below; dragging
 * moves the current item one row per item height.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private String mLabel;
    /**
     * Row height in pixels, e.g. 90 at density 3; it sets both the drawn spacing and how far a
     * drag must go per row.
     */
    private final int mItemHeight = UIUtils.dip2px(30);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private float mLastY;
    /**
     * Drag distance not yet turned into rows; it is positive when the finger has moved up.
     */
    private float mDragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(UIUtils.dip2px(16));
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to the index, kept inside the adapter's range, and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the clamp yields 0, via min(index, -1) then max(0, ...).
        // With 4 items, 7 becomes 3 and -2 becomes 0.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            // Stored before the listeners run, so a listener reading getCurrentItem on any wheel
            // sees the new value.
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, mCurrentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        // i runs from -2 to 2, placing rows up to two item heights above and below the centre;
        // rows the adapter returns null for are left empty.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            String item = mAdapter.getItem(mCurrentItem + i);
            if (item == null) {
                continue;
            }
            if (i == 0 && mLabel != null) {
                item += mLabel;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Adding a third of the text size to the baseline roughly centres the glyphs on the
            // row's middle.
            canvas.drawText(item, getWidth() / 2f, centerY + i * mItemHeight + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the sum positive and advances to later items.
                mDragged += mLastY - event.getY();
                mLastY = event.getY();
                // The cast truncates toward zero, so with 90 px rows a 200 px upward drag gives 2
                // rows and carries 20 px over. A 50 px drag gives no rows yet.
                int rows = (int) (mDragged / mItemHeight);
                if (rows != 0) {
                    mDragged -= rows * mItemHeight;
                    setCurrentItem(mCurrentItem + rows);
                }
                break;
        }
        // Claims every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
