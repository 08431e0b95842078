/*
 * Dims the current activity while an order popup is open. It lowers the window alpha when called
 * and registers a dismiss listener that restores full opacity. Call it alongside showing the popup
 * so the dismiss listener is in place.
 */
package com.brarania.dzzs.utils;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.custom.popup.OrderPopupWindow;

public class PopupwindowUtil extends BaseActivity {
    /**
     * 控制activity背景变暗
     */
    public static void popupUtil (OrderPopupWindow orderPopupWindow) {
        final WindowManager.LayoutParams contentViewSet = getRunActivity().getWindow().getAttributes();
        // Alpha 0.7 makes the activity window partly transparent behind the popup.
        contentViewSet.alpha = 0.7f;
        getRunActivity().getWindow().setAttributes(contentViewSet);

        //PopupWindow弹框关闭,背景恢复
        orderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The attributes are fetched again at dismiss time rather than reusing the earlier
                // object.
                WindowManager.LayoutParams contentViewSet = getRunActivity().getWindow().getAttributes();
                contentViewSet.alpha = 1.0f;
                getRunActivity().getWindow().setAttributes(contentViewSet);
            }
        });
    }

    /**
     * Empty implementations of the BaseActivity hooks.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
