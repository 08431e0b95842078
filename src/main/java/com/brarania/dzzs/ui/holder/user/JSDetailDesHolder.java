/*
 * Binds a massagist's score, shop name and specialty tags into a detail section, and wires two
 * taps. One tap opens the massagist's reviews, and the other opens the shop's home page and then
 * closes the current screen. Tag views are created in code and added to a container from the
 * inflated layout. Click listeners are attached at the end of each refresh.
 */
package com.brarania.dzzs.ui.holder.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.ShopHomeActivity;
import com.brarania.dzzs.activity.user.WatchPingJActivity;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class JSDetailDesHolder extends BaseHolder<MassagistInfo> {

	private LinearLayout mTagContainer;
	private LinearLayout mPingjia;
	private RatingBar mRTScore;
	private TextView mTVScore;
	private TextView mTVShop;

	private LinearLayout mLLShop;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.js_detail_des);
		mTagContainer = (LinearLayout) view
				.findViewById(R.id.ll_container);
		mPingjia = (LinearLayout) view.findViewById(R.id.ll_pingjia);
		mRTScore = (RatingBar) view.findViewById(R.id.item_rating);
		mTVScore = (TextView) view.findViewById(R.id.tv_score);
		mTVShop = (TextView) view.findViewById(R.id.shop);
		mLLShop = (LinearLayout) view.findViewById(R.id.ll_shop);

		return view;
	}

	@Override
	protected void refreshView() {
		MassagistInfo data = getData();
		// The score arrives as text and is parsed to feed the RatingBar. For example, "4.5" gives
		// 4.5 stars and the label "4.5". A null or empty score gives 0 stars and the label "0".
		if (!TextUtils.isEmpty(data.getScore())) {
			mRTScore.setRating(Float.parseFloat(data.getScore()));
			mTVScore.setText(data.getScore());
		} else {
			mRTScore.setRating(0);
			mTVScore.setText("0");
		}
		// A missing company name is shown as "...", so the shop row never appears blank.
		if(!TextUtils.isEmpty(data.getCompanyName())){
			mTVShop.setText(data.getCompanyName());
		}else {
			mTVShop.setText("...");
		}

		List<MassagistInfo.SpcialListEntity> spcialList = data
				.getSpcialList();
		// Each specialty gets its own inflated TextView with a 10dp right margin. The tags are
		// added to the end of the container in list order.
		for (MassagistInfo.SpcialListEntity listEntity : spcialList) {
			TextView tv = (TextView) UIUtils
					.inflate(R.layout.textview_spcial);
			tv.setText(listEntity.getContent());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = UIUtils.dip2px(10);
			mTagContainer.addView(tv, params);
		}
		
		initListener();

	}
	private void initListener() {
		mPingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(), WatchPingJActivity.class);
				// The massagist id is read only when the row is tapped, so it uses the data the
				// holder has at that moment.
				intent.putExtra(WatchPingJActivity.MASSAGISTID, data.getMassagistId());
				BaseActivity.getRunActivity().startActivity(intent);
			}
		});
		
		mLLShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(UIUtils.getContext(),ShopHomeActivity.class);
				 // The shop id and name are read with getData() at tap time, so they match the
				 // bean bound most recently.
				 intent.putExtra(ShopHomeActivity.SHOP_ID, getData().getCompanyId());
				 intent.putExtra(ShopHomeActivity.SHOP_NAME, getData().getCompanyName());
				 BaseActivity.getRunActivity().startActivity(intent);
				 // After the shop page starts, the running activity is finished. This removes the
				 // massagist detail screen from the back stack.
				 BaseActivity.getRunActivity().finish();
			}
		});
	}

}
