/*
 * Lists the chat partners returned by the message endpoint and adds to each entry the unread count
 * and last message of its chat conversation. Tapping an entry opens ChatActivity for it. The list
 * is fetched again in every onResume, and each response replaces the adapter with a new
 * MessageAdapter. Its MessageHolder rows show avatar, nickname, last message text and unread
 * badge.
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
import com.brarania.dzzs.activity.message.ChatActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.brarania.dzzs.bean.user.MessageListInfo;
import com.brarania.dzzs.fragment.BaseFragment;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;

import java.util.List;

/**
 * 消息列表: the therapists this user chats with, each with the unread count and last message of
 * its chat conversation; a tap opens the chat.
 */
public class MessageListFragment extends BaseFragment {

    private ListView mListView;

    @Override
    public View initView(LayoutInflater inflater) {
        // Built in code with no layout; it is the fragment's whole view.
        mListView = new ListView(mContext);
        return mListView;
    }

    @Override
    public void initData() {
        // Loaded in onResume: when first shown and on every return, so the counts and last
        // messages read in a chat show here.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the fragment asks the server again every time it returns to the
        // foreground.
        RequestManager.request("http://api.example/ForAndroid/message", MessageListInfo.class, new RequestManager.OnResponseListener<MessageListInfo>() {
            @Override
            public void onResponse(MessageListInfo messageListInfo) {
                List<MessageListInfo.MessageListEntity> list = messageListInfo.getMessageList();
                for (MessageListInfo.MessageListEntity entity : list) {
                    // The conversation is looked up by the entry's chat user name, the same name
                    // later passed on in ChatInfo.
                    EMConversation conversation = EMChatManager.getInstance().getConversation(entity.getHXUserName());
                    entity.setUnReaderCount(conversation.getUnreadMsgCount());
                    entity.setLastMessage(conversation.getLastMessage());
                }
                // A fresh adapter each time; DefaultAdapter's constructor also makes it the list's
                // item-click listener.
                mListView.setAdapter(new MessageAdapter(mListView, list));
            }
        });
    }

    /**
     * hasMore stays false, so there is no load-more row and every position maps straight into
     * getData().
     */
    private class MessageAdapter extends DefaultAdapter<MessageListInfo.MessageListEntity> {

        public MessageAdapter(AbsListView absListView, List<MessageListInfo.MessageListEntity> datas) {
            super(absListView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MessageHolder();
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions index the data list directly because this list has no header or footer
            // rows.
            MessageListInfo.MessageListEntity entity = getData().get(position);
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setMassagistId(entity.getMassagistId());
            chatInfo.setMassagistHxName(entity.getHXUserName());
            chatInfo.setNickName(entity.getNickName());
            chatInfo.setMassagistPhoto(entity.getPhoto());
            Intent intent = new Intent(mContext, ChatActivity.class);
            // Passed whole as an extra, so ChatInfo must be Serializable or Parcelable for this
            // call to compile.
            intent.putExtra("ChatInfo", chatInfo);
            startActivity(intent);
        }
    }

    private class MessageHolder extends BaseHolder<MessageListInfo.MessageListEntity> {

        private ImageView mAvatar;
        private TextView mName;
        private TextView mMessage;
        private TextView mUnread;

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.item_message_list);
            mAvatar = (ImageView) view.findViewById(R.id.avatar);
            mName = (TextView) view.findViewById(R.id.name);
            mMessage = (TextView) view.findViewById(R.id.message);
            mUnread = (TextView) view.findViewById(R.id.unread_msg_number);
            return view;
        }

        @Override
        protected void refreshView() {
            imageLoader.displayImage(data.getPhoto(), mAvatar, displayImageOptions, new AnimateFirstDisplayListener());
            mName.setText(data.getNickName());
            // An entry with no conversation history shows an empty line; otherwise the last
            // message body is read as text.
            mMessage.setText(data.getLastMessage() == null ? "" : ((TextMessageBody) data.getLastMessage().getBody()).getMessage());
            // Appending an empty string makes a String, so setText shows the count as text rather
            // than treating it as a string resource id.
            mUnread.setText(data.getUnReaderCount() + "");
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // there are unread messages.
            mUnread.setVisibility(data.getUnReaderCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
