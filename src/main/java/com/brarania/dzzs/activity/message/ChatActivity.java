/*
 * Chat screen for one therapist, built from the ChatInfo intent extra. initData sets the title. If
 * the therapist's chat account name is missing, it first fetches the name, the photo and, if
 * needed, the nickname from the server, and only then calls initConversation; otherwise it opens
 * the conversation at once. initConversation loads the stored messages into ChatAdapter, and
 * sendText sends the trimmed input as a text message and reloads the list on success. ChatHolder
 * draws each row, showing the user's avatar on sent messages and the therapist's photo on the
 * rest.
 */
package com.brarania.dzzs.activity.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.ui.huanxin.utils.UserUtils;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.HashMap;
import java.util.List;

/**
 * 聊天: the conversation with one therapist (extra "ChatInfo"); typed text is sent to them.
 */
public class ChatActivity extends BaseActivity {

    private TextView mTitle;
    private ListView mListView;
    private EditText mETMessage;
    private Button mSend;
    /**
     * Shared by every method here; after the server reply, initData may fill in its chat name,
     * photo and nickname.
     */
    private ChatInfo chatInfo;
    /**
     * Stays null until initConversation runs, which can be after the server reply; sendText checks
     * for that window.
     */
    private EMConversation conversation;
    private ChatAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chat);
        mTitle = (TextView) findViewById(R.id.title);
        mListView = (ListView) findViewById(R.id.list);
        mETMessage = (EditText) findViewById(R.id.et_sendmessage);
        mSend = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {
        // The extra must be present, because its nickname is read on the next line.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("ChatInfo");
        mTitle.setText(chatInfo.getNickName());
        if (TextUtils.isEmpty(chatInfo.getMassagistHxName())) {
            // 没有技师的聊天账号时向服务器获取
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("massagistId", chatInfo.getMassagistId());
            RequestManager.request("http://api.example/ForAndroid/userandmassagistchat", ChatInfo.class, params, new RequestManager.OnResponseListener<ChatInfo>() {
                @Override
                public void onResponse(ChatInfo result) {
                    // The returned chat name and photo are always copied. The returned nickname
                    // replaces the title only when the extra had none, so an empty title gets
                    // filled and a given one is kept.
                    chatInfo.setMassagistHxName(result.getMassagistHxName());
                    chatInfo.setMassagistPhoto(result.getMassagistPhoto());
                    if (TextUtils.isEmpty(chatInfo.getNickName())) {
                        chatInfo.setNickName(result.getNickName());
                        mTitle.setText(result.getNickName());
                    }
                    // Opened only once the chat name is known, because the conversation is looked
                    // up by that name.
                    initConversation();
                }
            });
        } else {
            initConversation();
        }
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces sends nothing.
                sendText(mETMessage.getText().toString().trim());
            }
        });
    }

    private void initConversation() {
        conversation = EMChatManager.getInstance().getConversation(chatInfo.getMassagistHxName());
        // The stored messages are marked read as soon as this screen shows them.
        conversation.markAllMessagesAsRead();
        adapter = new ChatAdapter(mListView, conversation.getAllMessages());
        mListView.setAdapter(adapter);
    }

    private void sendText(String content) {
        // Returns quietly on empty text, or while the chat name is still being fetched and
        // conversation is still null.
        if (TextUtils.isEmpty(content) || conversation == null) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        // Addressed by the therapist's chat account name, the same key the conversation was looked
        // up with.
        message.setReceipt(chatInfo.getMassagistHxName());
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The input is cleared only on success, so text that failed to send stays in the
                // field for another try.
                mETMessage.setText("");
                // Reloads the full message list from the conversation instead of adding the sent
                // message to the adapter by hand.
                adapter.setData(conversation.getAllMessages());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // The toast appends the error text from the chat library to the prefix.
                UIUtils.showToast("发送失败" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Binds the conversation's messages to the list; getHolder supplies the ChatHolder that draws
     * the rows.
     */
    private class ChatAdapter extends DefaultAdapter<EMMessage> {

        public ChatAdapter(AbsListView absListView, List<EMMessage> datas) {
            super(absListView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ChatHolder();
        }
    }

    private class ChatHolder extends BaseHolder<EMMessage> {

        private ImageView mHead;
        private TextView mContent;

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.item_chat_row);
            mHead = (ImageView) view.findViewById(R.id.iv_userhead);
            mContent = (TextView) view.findViewById(R.id.tv_chatcontent);
            return view;
        }

        @Override
        protected void refreshView() {
            // Every message shown is taken to hold a text body; data is the message bound to this
            // row.
            mContent.setText(((TextMessageBody) data.getBody()).getMessage());
            // Sent messages show the current user's avatar; every other message counts as the
            // therapist's and shows the photo stored in chatInfo.
            if (data.direct() == EMMessage.Direct.SEND) {
                UserUtils.setCurrentUserAvatar(ChatActivity.this, mHead);
            } else {
                // When the extra had no chat name, this is the photo fetched in initData.
                imageLoader.displayImage(chatInfo.getMassagistPhoto(), mHead, displayImageOptions, new AnimateFirstDisplayListener());
            }
        }
    }
}
