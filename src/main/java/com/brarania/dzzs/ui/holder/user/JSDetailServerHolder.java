/*
 * Binds one service project: its name goes into a title view, and each sub-item is rendered by its
 * own ServerProjectHolder. Each sub-holder's view is appended to a container in list order.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

/**
 *
 * 项目Holder
 *
 */
public class JSDetailServerHolder extends BaseHolder<MassagistInfo.ProjectListEntity> {
	private TextView mSeverName;
	private LinearLayout mLLContainer;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.js_detail_server);
		mSeverName = (TextView) view.findViewById(R.id.tv_server_name);
		mLLContainer = (LinearLayout) view.findViewById(R.id.ll_server);
		return view;
	}

	@Override
	protected void refreshView() {
		MassagistInfo.ProjectListEntity data = getData();
		mSeverName.setText(data.getName());

		List<MassagistInfo.ProjectListEntity.ListEntity> list = data.getList();
		// Each sub-item gets a new holder. setData is called before getContentView, so the view
		// that is added has already been given its item. An empty list adds no views.
		for (int i = 0; i < list.size(); i++) {
			//添加子项目信息
			ServerProjectHolder holder = new ServerProjectHolder();
			holder.setData(list.get(i));
			mLLContainer.addView(holder.getContentView());
		}
	}
}
