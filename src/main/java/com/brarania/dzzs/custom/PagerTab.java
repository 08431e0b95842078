/*
 * Horizontal strip of TextView tabs bound to a ViewPager. setViewPager builds one equal-width tab
 * per adapter page, wires each tap to setCurrentItem and page changes to select, and colours the
 * current tab. The adapter must be set on the pager first, and the tab count is fixed when
 * setViewPager is called.
 */
package com.brarania.dzzs.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.utils.UIUtils;

/**
 * Tab strip of a ViewPager: a tab per page title; a tap selects its page, a swipe its tab.
 */
public class PagerTab extends LinearLayout {

    private ViewPager mViewPager;

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Drops the tabs from an earlier call before adding the new ones.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = UIUtils.dip2px(10);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly, so three tabs take a third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the tab for the page already showing, since no page change fires for that page.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Blue for the selected tab and gray for the rest; the children are the TextViews added in
        // setViewPager.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(UIUtils.getColor(i == position ? R.color.blue : R.color.gray));
        }
    }
}
