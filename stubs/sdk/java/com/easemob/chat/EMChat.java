package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK's entry point: init keeps the application context.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();
    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
