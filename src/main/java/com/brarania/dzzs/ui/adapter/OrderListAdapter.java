/*
 * Lists OrderInfo order entries, with each row drawn by OrderItemHolder. Tapping a row sends its
 * orderId to OrderDetailActivity. The activity is started from BaseActivity.getRunActivity().
 */
package com.brarania.dzzs.ui.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.OrderDetailActivity;
import com.brarania.dzzs.bean.user.OrderInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.ui.holder.OrderItemHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class OrderListAdapter extends DefaultAdapter<OrderInfo.OrderListEntity> {

    public OrderListAdapter(AbsListView listView, List<OrderInfo.OrderListEntity> orderInfos) {
        super(listView, orderInfos);
    }

    @Override
    protected BaseHolder getHolder() {
        return new OrderItemHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        List<OrderInfo.OrderListEntity> datas = getData();
        // A position at or past the data count, such as a footer row, opens nothing.
        if (position < datas.size()) {
            String orderId = datas.get(position).getOrderId();
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.setClass(UIUtils.getContext(), OrderDetailActivity.class);
            // Started from BaseActivity.getRunActivity(), not from the application context used to
            // build the intent.
            BaseActivity.getRunActivity().startActivity(intent);
        }

    }
}
