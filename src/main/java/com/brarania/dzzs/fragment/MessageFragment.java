/*
 * Message page with two tabs, a message list and notifications, shown as child fragments inside
 * one container. setSelect hides whichever children already exist, then adds the chosen one on
 * first use or shows it again. Each child is therefore created at most once and keeps its state
 * while hidden. Enabled flags on the tab views mark the selection: the current tab is disabled and
 * the other is enabled.
 */
package com.brarania.dzzs.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.fragment.message.MessageListFragment;
import com.brarania.dzzs.fragment.message.NotificationFragment;

/**
 * 功能：消息，系统消息，通知
 */
public class MessageFragment extends BaseFragment {

    private MessageListFragment mMessageListFragment;
    private NotificationFragment mNotificationFragment;

    private TextView mNotification, mMessage;
    private RelativeLayout mRLNotification;

    String userKey = null;

    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_message, null);
        mNotification = (TextView) view.findViewById(R.id.tv_notification);
        mMessage = (TextView) view.findViewById(R.id.tv_message);
        mRLNotification = (RelativeLayout) view.findViewById(R.id.rl_notification);
        // Shows the message list as the starting tab as soon as the view is built.
        setSelect(0);

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

        mRLNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessage.setEnabled(true);
                mNotification.setEnabled(false);
                // Disabling the notification row marks that tab as current, and since disabled
                // views do not deliver clicks, tapping the current tab again does nothing.
                mRLNotification.setEnabled(false);
                setSelect(1);
            }
        });

        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotification.setEnabled(true);
                mRLNotification.setEnabled(true);
                // Mirrors the notification handler: re-enables the notification row and text and
                // disables the message tab before switching back to index 0.
                mMessage.setEnabled(false);
                setSelect(0);
            }
        });

    }


    private void setSelect(int i) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 将所有的Fragment都置为隐藏状态。
        hideFragment(transaction);
        switch (i) {
            case 0:
                // The null check makes sure each child is added only once; later selections only
                // show it again.
                if (mMessageListFragment == null) {

                    mMessageListFragment = new MessageListFragment();
                    transaction.add(R.id.fl_container, mMessageListFragment);
                } else {

                    transaction.show(mMessageListFragment);
                }
                break;
            case 1:

                if (mNotificationFragment == null) {
                    mNotificationFragment = new NotificationFragment();
                    transaction.add(R.id.fl_container, mNotificationFragment);
                } else {
                    transaction.show(mNotificationFragment);
                }
                break;
            // Any other index adds and shows nothing, so both children stay hidden.
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so the switch becomes
        // visible on a later pass of the main thread.
        transaction.commit();
    }


    /**
     * The null checks skip children that have not been created yet.
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (mMessageListFragment != null) {
            transaction.hide(mMessageListFragment);
        }

        if (mNotificationFragment != null) {
            transaction.hide(mNotificationFragment);
        }
    }
}
