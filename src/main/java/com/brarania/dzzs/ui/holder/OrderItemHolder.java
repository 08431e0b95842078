/*
 * Binds one order to a list row. It shows the buyer's name, photo, age, order time and service
 * tags, and uses the status code to set the state text and to choose whether the cancel or review
 * button appears. Tapping cancel sends the order id to the cancel endpoint and redraws the row on
 * success. Tapping review opens CommentActivity for that order. initView must run before
 * refreshView, because refreshView writes to the view fields that initView fills.
 */
package com.brarania.dzzs.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzs.MyApplication;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.CommentActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.OrderInfo;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 *我的订单适配器
 */
public class OrderItemHolder extends BaseHolder<OrderInfo.OrderListEntity> {

	private ImageView mPhoto;
	private TextView mName;
	private TextView mZul;
	private TextView mSPA;
	private TextView mAnm;
	private TextView mMale;
	private TextView mFemale;
	private TextView mOrderCancel;
	private TextView mOrderPJ;
	private TextView mOrderState;
	private TextView mBeginTime;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.order_item);
		mPhoto = (ImageView) view.findViewById(R.id.item_icon);
		mName = (TextView) view.findViewById(R.id.item_name);
		mZul = (TextView) view.findViewById(R.id.zul);
		mSPA = (TextView) view.findViewById(R.id.spa);
		mAnm = (TextView) view.findViewById(R.id.anm);
		mMale = (TextView) view.findViewById(R.id.male_age);
		mFemale = (TextView) view.findViewById(R.id.female_age);
		mOrderCancel = (TextView) view.findViewById(R.id.tv_order_cancel);
		mOrderPJ = (TextView) view.findViewById(R.id.tv_order_pingjia);
		mOrderState = (TextView) view.findViewById(R.id.tv_order_state);
		mBeginTime = (TextView) view.findViewById(R.id.item_begin_time);

		return view;
	}

	@Override
	protected void refreshView() {
		// 先全部隐藏
		mName.setText(data.getUserName());
		// The photo is handed to the inherited imageLoader with the inherited display options. The
		// listener only affects how the image first appears, not which image loads.
		imageLoader.displayImage(data.getPhoto(), mPhoto, displayImageOptions,
				new AnimateFirstDisplayListener());
		// The holder is reused for other orders, so every optional view starts hidden. Only the
		// tags and status of the current order can then turn them back on.
		mZul.setVisibility(View.GONE);
		mSPA.setVisibility(View.GONE);
		mAnm.setVisibility(View.GONE);
		mOrderCancel.setVisibility(View.GONE);
		mOrderPJ.setVisibility(View.GONE);
		List<OrderInfo.OrderListEntity.TagListEntity> tagList = data
				.getTagList();
		// A tag only ever turns a label on. An order tagged "spa" and "足疗" shows the SPA and 足疗
		// labels, because SPA is compared ignoring case. Tags with null content are skipped.
		for (OrderInfo.OrderListEntity.TagListEntity tag : tagList) {
			if (tag.getContent() != null) {// 判断是不是空
				if (tag.getContent().equalsIgnoreCase("SPA"))
					mSPA.setVisibility(View.VISIBLE);
				if (tag.getContent().equals("按摩"))
					mAnm.setVisibility(View.VISIBLE);
				if (tag.getContent().equals("足疗"))
					mZul.setVisibility(View.VISIBLE);
			}
		}
		Integer sex = data.getSex();
		mBeginTime.setText(data.getOrderTime());
		// Sex 0 shows the female age label and hides the male one. Any other value does the
		// opposite.
		if (sex == 0) {
			mFemale.setVisibility(View.VISIBLE);
			mMale.setVisibility(View.GONE);
		} else {
			mMale.setVisibility(View.VISIBLE);
			mFemale.setVisibility(View.GONE);
		}
		// Appending "" turns the age into text. Passing a number to setText would make Android
		// read it as a string resource id.
		mFemale.setText(data.getAge() + "");
		mMale.setText(data.getAge() + "");

		// This must come after the views are hidden above, because checkOrderStatus only makes
		// views visible again. For example, status 21 shows "等待到店" with the cancel button, and the
		// review button stays GONE.
		checkOrderStatus(data.getOrderStatus());
		// The listener is replaced on every refresh. A tap therefore always acts on the order the
		// row shows at that moment.
		mOrderCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.showTestToast("订单取消");
				// The row may show another order by the time the answer arrives.
				final OrderInfo.OrderListEntity order = data;
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", data.getOrderId());
				RequestManager.request("http://api.dzzs.example/ForAndroid/cancelorder"
						, BaseInfo.class, params,
						new RequestManager.OnResponseListener<BaseInfo>() {
							@Override
							public void onResponse(BaseInfo baseInfo) {
								// If the status is not 0, nothing changes and no message is shown.
								if (baseInfo.getStatus() == 0) {
									// On status 0 the cancelled order is marked locally as 26, the
									// cancelled state, and the row redrawn. This hides the cancel
									// button without reloading the list.
									order.setOrderStatus(26);
									refreshView();
								}
							}
						});

			}
		});
		mOrderPJ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent( );
				intent.putExtra("orderId", data.getOrderId());
				intent.setClass(MyApplication.getApplication(), CommentActivity.class);
				// The activity is started from the application context and not from an activity.
				// Android requires FLAG_ACTIVITY_NEW_TASK in that case.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyApplication.getApplication().startActivity(intent);

			}
		});

	}

	/**
	 * The status code decides the state text and which of the two buttons appears. For 23, 25 and
	 * 26 the review button is INVISIBLE rather than GONE, so it still takes up its space in the
	 * layout.
	 */
	private void checkOrderStatus(Integer orderStatus) {
		switch (orderStatus) {
		case 20:
			mOrderState.setText("等待确认");
			mOrderCancel.setVisibility(View.VISIBLE);
			break;
		case 21:
			mOrderState.setText("等待到店");
			mOrderCancel.setVisibility(View.VISIBLE);
			break;
		case 22://可以评价和完成了
			mOrderState.setText("等待评价");
			mOrderPJ.setVisibility(View.VISIBLE);
			break;
		case 23:
			mOrderState.setText("订单完成");
			mOrderPJ.setVisibility(View.INVISIBLE);
			break;
		case 24:
			mOrderState.setText("等待评价");
			mOrderPJ.setVisibility(View.VISIBLE);
			break;
		case 25:
			mOrderState.setText("订单完成");
			mOrderPJ.setVisibility(View.INVISIBLE);
			break;
		case 26:
			mOrderState.setText("订单取消");
			mOrderPJ.setVisibility(View.INVISIBLE);
			break;

		// An unknown code leaves mOrderState with the text it had before. If the view was reused,
		// that text belongs to an earlier order.
		default:
			break;
		}

	}

}
