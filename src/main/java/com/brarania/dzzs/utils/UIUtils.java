/*
 * Static helpers on the application context: toasts from any thread, dp-to-pixel conversion,
 * resource lookups and view inflation.
 */
package com.brarania.dzzs.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;

import com.brarania.dzzs.MyApplication;

public class UIUtils {

    public static Context getContext() {
        return MyApplication.getApplication();
    }

    /**
     * Shows the toast on the main thread, whichever thread asks.
     */
    public static void showToast(final String text) {
        // Compares this thread's id with the main thread id MyApplication records; other threads
        // post the toast to MyApplication's handler instead of showing it directly.
        if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Its texts tell users of success too, so it shows like any other toast.
     */
    public static void showTestToast(String text) {
        showToast(text);
    }

    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, giving 23 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getContext().getResources().getColorStateList(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    /**
     * Inflates with the application context, not an activity's.
     */
    public static View inflate(int id) {
        return inflate(getContext(), id);
    }

    public static View inflate(Context context, int id) {
        // With no parent, the layout params on the XML root view are dropped.
        return View.inflate(context, id, null);
    }
}
