package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's manager, kept in memory: a non-empty user name signs in,
 * conversations are kept per user name, sent messages join the receiver's conversation.
 */
public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private String currentUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * The password is ignored here, so any non-empty name signs in, whereas the real SDK checks
     * credentials with the Easemob server.
     */
    public synchronized void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.isEmpty()) {
            callBack.onError(-1, "用户名为空");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public synchronized void logout(EMCallBack callBack) {
        currentUser = null;
        currentUserNick = null;
        conversations.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return currentUser != null;
    }

    public synchronized String getCurrentUserNick() {
        return currentUserNick;
    }

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /**
     * Sends as the signed-in user: the message joins its receiver's conversation.
     */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        if (getCurrentUser() == null) {
            callBack.onError(-2, "聊天系统未登录");
            return;
        }
        message.setFrom(getCurrentUser());
        getConversation(message.getTo()).addMessage(message);
        callBack.onSuccess();
    }
}
