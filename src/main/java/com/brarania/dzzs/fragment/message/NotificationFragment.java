/*
 * Shows a ListView of notification rows. initView inflates the list and initData fills it.
 * initData also sends a NoticeInfo request, then gives NotificationListAdapter three
 * NotificationItemInfo entries. Each row is drawn by NotificationHolder from item_notification.
 * Tapping a row opens NotificationDetailActivity. initView must run before initData, because the
 * adapter is built on mListView.
 */
package com.brarania.dzzs.fragment.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.message.NotificationDetailActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.NoticeInfo;
import com.brarania.dzzs.fragment.BaseFragment;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseFragment {

    ListView mListView;
    private List<NotificationItemInfo> mDatas;
    private NotificationListAdapter mAdapter;

    @Override
    public View initView(LayoutInflater inflater) {

        // The root of fragment_notification must itself be a ListView, or this cast throws. The
        // list is the fragment's whole view.
        mListView = (ListView) UIUtils.inflate(mContext, R.layout.fragment_notification);

        return mListView;
    }

    @Override
    public void initData() {

        // The listener is called with the parsed NoticeInfo. The rows below are built straight
        // away and do not wait for this response.
        RequestManager.request("http://dzzs-api.example/ForAndroid/notice", NoticeInfo.class, new RequestManager.OnResponseListener<NoticeInfo>() {
            @Override
            public void onResponse(NoticeInfo noticeInfo) {
            }
        });

        mDatas = new ArrayList<>();

        // Fixed at three entries, so the list always has three rows.
        for (int i = 0; i < 3; i++) {
            mDatas.add(new NotificationItemInfo());
        }

        // The adapter is given the list view as well as the data, and sets itself on mListView
        // just after.
        mAdapter = new NotificationListAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
    }


    class NotificationItemInfo {

    }

    private class NotificationListAdapter extends DefaultAdapter<NotificationItemInfo> {

        public NotificationListAdapter(AbsListView absListView, List<NotificationItemInfo> datas) {
            super(absListView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new NotificationHolder();
        }

        @Override
        public void onItemClickInner(int position) {
            // The super call runs first, then the detail screen opens.
            super.onItemClickInner(position);
            // The intent carries no extras, so every row opens the same detail screen.
            Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
            startActivity(intent);
        }
    }

    private class NotificationHolder extends BaseHolder<NotificationItemInfo> {

        private TextView tv_message;
        private ImageView iv_reader;


        @Override
        protected View initView() {
            // The two child views are kept in fields so refreshView can reach them without another
            // lookup.
            View view = UIUtils.inflate(R.layout.item_notification);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            iv_reader = (ImageView) view.findViewById(R.id.iv_reader);
            return view;
        }

        @Override
        protected void refreshView() {


        }
    }
}
