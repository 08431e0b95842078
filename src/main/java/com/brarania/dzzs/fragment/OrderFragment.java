/*
 * Order list screen. It loads the order list on every resume and on each pull-to-refresh. On
 * success it stops the refresh spinner, shows or hides the empty-state layout by list size, and
 * sets a new adapter over the list. On failure it stops the spinner and shows a connection toast
 * if there is an error and the server message if a response body came back.
 */
package com.brarania.dzzs.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzs.R;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.OrderInfo;
import com.brarania.dzzs.ui.adapter.OrderListAdapter;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：订单
 */

public class OrderFragment extends BaseFragment {

    private ListView mListView;

    private LinearLayout ll_empty;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.fragment_order, null);
        mListView = (ListView) mView.findViewById(R.id.lv_order_list);
        ll_empty = (LinearLayout) mView.findViewById(R.id.ll_empty);

        //刷新
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_layout);
        //设置下拉刷新时的颜色值
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return mView;

    }

    @Override
    protected void initListener() {
        super.initListener();
        //设置刷新时动作的监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same request as onResume; the spinner is cleared only in the
                // success and error callbacks.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // The params map is empty, so this screen adds no request fields of its own.
        Map<String, String> params = new HashMap<>();
        RequestManager.request("http://server.example/ForAndroid/orderlist", OrderInfo.class, params, new RequestManager.OnResponseListener<OrderInfo>() {
                    @Override
                    public void onResponse(OrderInfo orderInfo) {

                        // Stopped first, so the spinner ends even when the list is empty.
                        swipeRefreshLayout.setRefreshing(false);

                        List<OrderInfo.OrderListEntity> orderList = orderInfo.getOrderList();

                        // INVISIBLE hides the empty layout but keeps its space. For example, a
                        // list of 3 orders hides it, and a list of 0 shows it.
                        if (orderList.size() > 0) {
                            ll_empty.setVisibility(View.INVISIBLE);//隐藏layout
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);//显示layout
                        }
                        // A fresh adapter replaces the old one on each response, so the list shows
                        // exactly the latest orders.
                        mListView.setAdapter(new OrderListAdapter(mListView, orderList));
                    }
                }, new RequestManager.OnErrorListener<OrderInfo>() {
                    @Override
                    public void onErrorResponse(VolleyError error, OrderInfo response) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The error and the response are checked separately, so both toasts can
                        // appear when both are non-null.
                        if (error != null) {
                            UIUtils.showToast("服务器连接失败");
                        }
                        if (response != null) {
                            UIUtils.showToast(response.getMsg());
                        }
                    }
                }

        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so orders placed elsewhere appear when the user
        // comes back.
        initData();
    }
}
