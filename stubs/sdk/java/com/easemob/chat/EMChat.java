package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK's entry point: the chat runs in this process, so init has
 * nothing to set up.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
