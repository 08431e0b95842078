/*
 * Builds a horizontal strip of photo thumbnails for either a massagist or a shop. Image paths are
 * first collected into one list from whichever subtype is bound, and then one 66dp ImageView is
 * added per path. Tapping a thumbnail opens ViewPagerActivity with the whole list and that
 * thumbnail's index.
 */
package com.brarania.dzzs.ui.holder.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.ViewPagerActivity;
import com.brarania.dzzs.bean.user.BaseDetailInfo;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.bean.user.ShopDetailInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JSDetailPhotoHolder extends BaseHolder<BaseDetailInfo> {

	private LinearLayout mContainer;

	@Override
	protected View initView() {
		mContainer = (LinearLayout) UIUtils
				.inflate(R.layout.js_detail_photo);
		return mContainer;
	}

	@Override
	protected void refreshView() {
		BaseDetailInfo data = getData();
		// One list is shared by every thumbnail's click listener, so each tap passes the full set
		// of paths. It is final so the anonymous listeners can capture it.
		final ArrayList<String> photos = new ArrayList<String>();
		if (data instanceof MassagistInfo) {
			List<MassagistInfo.PhotoListEntity> photoList = ((MassagistInfo) data)
					.getPhotoList();
			// The two subtypes store paths under different getters. Any other subtype leaves the
			// list empty, so no thumbnails are added.
			for (int i = 0; i < photoList.size(); i++) {
				photos.add(photoList.get(i).getImage_path());
			}
		} else if (data instanceof ShopDetailInfo) {
			List<ShopDetailInfo.CompanyPhotoEntity> companyPhoto = ((ShopDetailInfo) data).getCompanyPhoto();
			for (int i = 0; i < companyPhoto.size(); i++) {
				photos.add(companyPhoto.get(i).getImg_path());
			}
		}
		for (int i = 0; i < photos.size(); i++) {
			ImageView iv = new ImageView(UIUtils.getContext());
			// The view's index is stored as its tag so the shared listener can tell which
			// thumbnail was tapped.
			iv.setTag(i);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(photos.get(i), iv, displayImageOptions,
					new AnimateFirstDisplayListener());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					UIUtils.dip2px(66), UIUtils.dip2px(66));
			params.leftMargin = UIUtils.dip2px(18);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIUtils.getContext(),
							ViewPagerActivity.class);
					intent.putStringArrayListExtra("photos", photos);
					// The tag is read back as the start index. For example, tapping the third
					// thumbnail sends 2 along with all the paths.
					intent.putExtra("show_postion", (Integer) (v.getTag()));
					BaseActivity.getRunActivity().startActivity(intent);
				}
			});
			mContainer.addView(iv, params);
		}

	}
}
