/*
 * Full-screen photo viewer built in code as a black ViewPager. Its adapter makes one ImageView per
 * page and loads the matching URL from the "photos" intent list into it. The "show_postion" extra
 * picks the page shown first.
 */
package com.brarania.dzzs.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览: the photos full screen in a pager, opened on the tapped one.
 */
public class ViewPagerActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void initView() {
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        setContentView(mViewPager);
    }

    @Override
    protected void initData() {
        // Read once and used by every adapter method. A missing extra gives null, which getCount
        // turns into zero pages, so instantiateItem is never reached with a null list.
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ViewPagerActivity.this);
                ImageLoader.getInstance().displayImage(photos.get(position), iv,
                        ImageLoaderUtils.getDisplayImageOptions(), new AnimateFirstDisplayListener());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes each page the pager drops, so the container holds only the pages the
                // pager keeps near the current one.
                container.removeView((View) object);
            }
        });
        // Must come after setAdapter, since the pager has no pages before that. A missing extra
        // opens the first photo; with five photos, a value of 3 opens the fourth.
        mViewPager.setCurrentItem(getIntent().getIntExtra("show_postion", 0));
    }
}
