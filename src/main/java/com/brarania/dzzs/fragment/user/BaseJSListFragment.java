/*
 * Loads a paged list of Massagist entries from the massagistlist endpoint, five per page, into a
 * ListView inside a pull-to-refresh layout. Subclasses choose the searchType through sort().
 * initView must run before initData. initData builds params from the host JSListActivity's
 * requestMap and sets a new JSListAdapter each time a request succeeds. The adapter's load-more
 * footer calls adapterLoadMore, which appends pages and sets the footer state. Pull-to-refresh and
 * show() both start again from page 1.
 */
package com.brarania.dzzs.fragment.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.user.JSListActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.JSListInfo;
import com.brarania.dzzs.bean.user.Massagist;
import com.brarania.dzzs.fragment.BaseFragment;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.adapter.user.JSListAdapter;
import com.brarania.dzzs.ui.holder.MoreHolder;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseJSListFragment extends BaseFragment {

    protected ListView mListView;
    private JSListAdapter jsListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The highest page requested so far. It starts at 1, moves forward in loadMore and moves back
     * after a failed page.
     */
    private int pageNo = 1;
    /**
     * Request parameters shared by initData, adapterLoadMore and show. This is null until initData
     * runs, and adapterLoadMore changes pageNo in this same map.
     */
    private Map<String, String> params;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = UIUtils.inflate(getActivity(), R.layout.fragment_distance);
        mListView = (ListView) view.findViewById(R.id.ls_distance);
        // 实例化下拉刷新的布局
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return view;
    }

    @Override
    public void initData() {

        pageNo = 1;

        // The host must be a JSListActivity, or this cast throws. Its requestMap filters go in
        // first, so searchType, pageNo and pageSize override any keys with the same names.
        JSListActivity jsListActivity = (JSListActivity) getActivity();
        params = new HashMap<>();
        params.putAll(jsListActivity.requestMap);
        params.put("searchType", sort());
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "5");

        LogUtils.i("BaseJSListFragment", params.toString());

        RequestManager.request("http://dzzs-api.example/ForAndroid/massagistlist", JSListInfo.class, params, new RequestManager.OnResponseListener<JSListInfo>() {
            @Override
            public void onResponse(JSListInfo jsListInfo) {

                // A new adapter is made on every success, so a refresh drops all rows loaded
                // before.
                jsListAdapter = new JSListAdapter(mListView, jsListInfo.getMassagistList());

                jsListAdapter.setLoadMoreListener(new DefaultAdapter.LoadMoreInterface() {
                    @Override
                    public void loadMore(MoreHolder moreHolder) {

                        // The page number comes from the row count. For example, 5 rows give 5/5+1
                        // = 2, so page 2 is asked for. If page 2 returns only 3 rows, the count is
                        // 8, which gives 8/5+1 = 2 again; that is not above pageNo, so no request
                        // is sent.
                        int pageNum = jsListAdapter.getData().size() / 5 + 1;

                        // A page is requested only if it is higher than the last one asked for.
                        // Otherwise the footer gets NO_MORE, the same state used when there is no
                        // next page.
                        if (pageNum > pageNo) {
                            pageNo = pageNum;
                            adapterLoadMore(moreHolder, pageNo);
                        } else {
                            moreHolder.setData(MoreHolder.NO_MORE);
                        }
                    }
                });

                mListView.setAdapter(jsListAdapter);
                // Stops the pull-to-refresh spinner once the list is shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new RequestManager.OnErrorListener<JSListInfo>() {
            @Override
            public void onErrorResponse(VolleyError volleyError, JSListInfo jsListInfo) {
                // The spinner stops on any failure. Both toasts can show if a VolleyError and a
                // parsed body arrive together.
                swipeRefreshLayout.setRefreshing(false);

                if (volleyError != null) {
                    UIUtils.showToast("服务器连接失败");
                }

                if (jsListInfo != null) {
                    UIUtils.showToast(jsListInfo.getMsg());
                }
            }
        });
    }

    protected void adapterLoadMore(final MoreHolder moreHolder, final int pageNum) {

        // This writes into the shared map in place, so later requests built from params send this
        // page until pageNo is set again.
        params.put("pageNo", pageNum + "");

        RequestManager.request("http://dzzs-api.example/ForAndroid/massagistlist", JSListInfo.class, params, new RequestManager.OnResponseListener<JSListInfo>() {
            @Override
            public void onResponse(JSListInfo jsListInfo) {
                List<Massagist> massagistList = jsListInfo.getMassagistList();
                if (massagistList != null && massagistList.size() > 0) {
                    // Rows are appended to the adapter's own list, then notifyDataSetChanged
                    // redraws the view.
                    jsListAdapter.getData().addAll(massagistList);
                    jsListAdapter.notifyDataSetChanged();  // 更新数据
                    // A short page, such as 3 rows against a page size of 5, means there is
                    // nothing after it.
                    if (massagistList.size() < 5) {
                        // 没有下一页更多数据了
                        moreHolder.setData(MoreHolder.NO_MORE);
                    }

                } else {
                    moreHolder.setData(MoreHolder.NO_MORE);
                }
            }
        }, new RequestManager.OnErrorListener<JSListInfo>() {
            @Override
            public void onErrorResponse(VolleyError volleyError, JSListInfo jsListInfo) {
                // ERROR marks a failed page load on the footer. The failed page may be asked
                // for again.
                pageNo = Math.min(pageNo, pageNum - 1);
                moreHolder.setData(MoreHolder.ERROR);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // initData builds params again from requestMap, so keys added only through show()
                // are dropped.
                initData();
            }
        });
    }

    /**
     * Reloads from page 1 using the activity's current requestMap on top of the existing params.
     * initData must have run first, or params is null. Its loadMore skips the pageNo check.
     */
    public void show() {

        JSListActivity jsListActivity = (JSListActivity) getActivity();
        // putAll adds and overwrites but removes nothing, so keys from an earlier requestMap stay.
        // searchType and pageSize keep the values set by initData.
        params.putAll(jsListActivity.requestMap);
        params.put("pageNo", "1");

        LogUtils.i("BaseJSListFragment", params.toString());

        RequestManager.request("http://dzzs-api.example/ForAndroid/massagistlist", JSListInfo.class, params, new RequestManager.OnResponseListener<JSListInfo>() {
            @Override
            public void onResponse(JSListInfo jsListInfo) {

                // Unlike initData, this does not stop the refresh spinner.
                jsListAdapter = new JSListAdapter(mListView, jsListInfo.getMassagistList());

                jsListAdapter.setLoadMoreListener(new DefaultAdapter.LoadMoreInterface() {
                    @Override
                    public void loadMore(MoreHolder moreHolder) {
                        // Uses the same count rule as initData, so 5 rows request page 2. pageNo
                        // is neither read nor updated here.
                        int pageNum = jsListAdapter.getData().size() / 5 + 1;
                        adapterLoadMore(moreHolder, pageNum);
                    }
                });

                mListView.setAdapter(jsListAdapter);
            }
        });
    }

    /**
     * The value sent as searchType. Each subclass returns a fixed string.
     */
    protected abstract String sort() ;

}
