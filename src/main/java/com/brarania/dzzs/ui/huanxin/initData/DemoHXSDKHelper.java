package com.brarania.dzzs.ui.huanxin.initData;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * Starts the chat SDK and signs out of it. The one instance is the one MyApplication makes.
 */
public class DemoHXSDKHelper {

    private static DemoHXSDKHelper instance;

    public DemoHXSDKHelper() {
        instance = this;
    }

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    public void onInit(Context context) {
        EMChat.getInstance().init(context);
    }

    /**
     * @param unbindDeviceToken kept for the chat service's push binding, which the app has none of
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
