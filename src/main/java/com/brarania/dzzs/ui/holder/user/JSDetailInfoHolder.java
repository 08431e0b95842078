/*
 * Shows a massagist's header: name, employee number, order count, photo, age by sex, and service
 * labels. It also toggles follow state. The follow flag from the bean is copied into isFocus,
 * which is the only state the click handler reads. A tap sends "add" or "del" to the collection
 * endpoint based on that flag, and a successful reply flips the flag and swaps the heart icon.
 * Failed replies change nothing except an optional toast.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarania.dzzs.R;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.custom.CircleImageView;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

public class JSDetailInfoHolder extends BaseHolder<MassagistInfo> {

	private TextView mName;
	private TextView mDianeiNum;
	private TextView mOrderNum;
	private TextView mAgeMale;
	private TextView mAgeFemale;
	private ImageView mCollect;
	private CircleImageView mIcon;
	private TextView zul;
	private TextView anmo;
	private TextView spa;
	/**
	 * Follow state kept across taps: 0 means not followed, any other value means followed. It is
	 * set on each refresh and updated only in the success callbacks.
	 */
	private int isFocus;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.js_detail_info);
		mName = (TextView) view.findViewById(R.id.tv_name);
		mDianeiNum = (TextView) view.findViewById(R.id.tv_diannei_num);
		mOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
		mAgeMale = (TextView) view.findViewById(R.id.male_age);
		mAgeFemale = (TextView) view.findViewById(R.id.female_age);
		mCollect = (ImageView) view.findViewById(R.id.iv_collect);
		mIcon = (CircleImageView) view.findViewById(R.id.civ_icon);

		zul = (TextView) view.findViewById(R.id.zul);
		anmo = (TextView) view.findViewById(R.id.anmo);
		spa = (TextView) view.findViewById(R.id.spa);
		return view;
	}

	@Override
	protected void refreshView() {
		MassagistInfo data = getData();
		mName.setText(data.getUserName());
		mDianeiNum.setText(data.getEmployeeNum());
		// The count is turned into a string because a number passed to setText would be read as a
		// resource id.
		mOrderNum.setText(data.getTotalOrder() + "");// 总单数
		//判断是否关注 设置图片
		isFocus = data.getIsFocus();
		// Only 0 shows the empty heart. Any other value shows the filled one, which matches the
		// rule isFocus uses.
		if (data.getIsFocus() == 0) {// 0未聚焦 1已经聚焦
			mCollect.setImageResource(R.mipmap.heart_uncollect_message);
		} else {
			mCollect.setImageResource(R.mipmap.heart_collected);
		}
		// The listener captures this refresh's bean. Rebinding with a new bean replaces it.
		setFocusClick(data);
		imageLoader.displayImage(data.getHead(), mIcon, displayImageOptions,
				new AnimateFirstDisplayListener());
		int age = data.getAge();
		int sex = data.getSex();// 0 是女 1是男
		// Only the label for the massagist's sex is shown and filled. For example, sex 1 with age
		// 28 shows "28" in the male label and hides the female one.
		if (sex == 0) {
			mAgeFemale.setVisibility(View.VISIBLE);
			mAgeFemale.setText(age + "");
			mAgeMale.setVisibility(View.GONE);
		} else {
			mAgeMale.setVisibility(View.VISIBLE);
			mAgeMale.setText(age + "");
			mAgeFemale.setVisibility(View.GONE);
		}
		List<MassagistInfo.MarkListEntity> markList = data.getMarkList();
		// Matching here is exact, so "SPA" must be upper case. Labels are only switched on and are
		// never hidden in this loop.
		for (MassagistInfo.MarkListEntity entity : markList) {
			if (entity.getContent() != null) {// 判断是不是空
				if (entity.getContent().equals("足疗")) {
					zul.setVisibility(View.VISIBLE);
				}
				if (entity.getContent().equals("SPA")) {
					spa.setVisibility(View.VISIBLE);
				}
				if (entity.getContent().equals("按摩")) {
					anmo.setVisibility(View.VISIBLE);
				}
			}

		}

	}

	/**
	 * 设置关注事件
	 */
	private void setFocusClick(final MassagistInfo data) {
		mCollect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("massagistId", data.getMassagistId() + "");
				// The request type comes from isFocus, not from the bean. For example, with
				// isFocus 0 a tap sends "add", success sets it to 1, and the next tap sends "del".
				if (isFocus == 0) {// 0 未关注 1 已关注
					
					params.put("type", "add");
					RequestManager.request("http://api.dzzs.example/ForAndroid/collection",
							BaseInfo.class, params,
							new RequestManager.OnResponseListener<BaseInfo>() {
						@Override
						public void onResponse(BaseInfo baseInfo) {
							UIUtils.showToast("关注成功");
							// The flag is updated only after the server confirms. A tap made while
							// a request is still pending sends the same type again.
							isFocus=1;
							mCollect
									.setImageResource(R.mipmap.heart_collected);
						}
					}, new RequestManager.OnErrorListener<BaseInfo>() {
						@Override
						public void onErrorResponse(VolleyError volleyError,
								BaseInfo baseInfo) {
							// An error reply shows the server's message only when a body could be
							// parsed. isFocus and the icon stay as they were.
							if (baseInfo != null) {// 根据后台的message
								UIUtils.showToast(baseInfo.getMsg());
							}
						}
					});
				} else {
					params.put("type", "del");
					RequestManager.request("http://api.dzzs.example/ForAndroid/collection",
							BaseInfo.class, params,
							new RequestManager.OnResponseListener<BaseInfo>() {
								@Override
								public void onResponse(BaseInfo baseInfo) {
									UIUtils.showToast("取消成功");
									isFocus=0;
									// 更新图片
									mCollect.setImageResource(R.mipmap.heart_uncollect_message);
								}
							}, new RequestManager.OnErrorListener<BaseInfo>() {
								@Override
								public void onErrorResponse(
										VolleyError volleyError, BaseInfo baseInfo) {
									if (baseInfo != null) {// 根据后台的message
										UIUtils.showToast(baseInfo.getMsg());
									}
								}
							});
				}

			}
		});

	}

}
