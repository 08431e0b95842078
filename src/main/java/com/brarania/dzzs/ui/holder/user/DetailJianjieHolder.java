/*
 * Fills an introduction section from a detail bean. A ShopDetailInfo shows the title "店铺简介" with
 * the shop description, and a MassagistInfo shows the massagist's introduction. Any other subtype
 * leaves both texts as they were.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.BaseDetailInfo;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.bean.user.ShopDetailInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

public class DetailJianjieHolder extends BaseHolder<BaseDetailInfo> {

	private TextView mJianjieTiTle;
	private TextView mJianjieDes;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.holder_detail_jianjie);
		mJianjieTiTle = (TextView) view.findViewById(R.id.tv_jianjie_title);
		mJianjieDes = (TextView) view.findViewById(R.id.tv_jianjie);
		return view;
	}

	@Override
	protected void refreshView() {
		BaseDetailInfo data = getData();
		if (data instanceof ShopDetailInfo) {
			mJianjieTiTle.setText("店铺简介");
			mJianjieDes.setText(((ShopDetailInfo) data).getDescription());
		} else if (data instanceof MassagistInfo) {
			// Only the body text is set here. The title keeps the text already in the layout or
			// set by an earlier bind.
			mJianjieDes.setText(((MassagistInfo) data).getIntroduction());
		}

	}
}
