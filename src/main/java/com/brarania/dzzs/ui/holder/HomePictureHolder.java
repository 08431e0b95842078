/*
 * Shows the home pictures as pages of a ViewPager, each an ImageView loaded through the shared
 * image loader. Tapping a page opens its picture's url in a viewer app when the url is non-empty.
 * Each setData installs a new PagerAdapter over the current list.
 */
package com.brarania.dzzs.ui.holder;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.bean.user.HomeInfo;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

/**
 * The home banner: a pager of the home pictures; a tap opens the picture's url.
 */
public class HomePictureHolder extends BaseHolder<List<HomeInfo.HomeImageInfo>> {

    private ViewPager mViewPager;

    @Override
    protected View initView() {
        mViewPager = new ViewPager(UIUtils.getContext());
        return mViewPager;
    }

    @Override
    protected void refreshView() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list shows no pages.
                return data == null ? 0 : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final HomeInfo.HomeImageInfo info = data.get(position);
                ImageView iv = new ImageView(UIUtils.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(info.getImagePic(), iv, displayImageOptions, new AnimateFirstDisplayListener());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(info.getUrl())) {
                            // Started from the running activity rather than the application
                            // context, which would need a new-task flag.
                            BaseActivity.getRunActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                        }
                    }
                });
                // The page must be added to the container here; the pager only positions what
                // instantiateItem adds.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when the pager drops them and rebuilt, with a fresh image
                // request, when they come back.
                container.removeView((View) object);
            }
        });
    }
}
