/*
 * Shows the detail of one notification. initView inflates the layout and finds the shop row, shop
 * name, order time and message views. initData first attaches the shop row click, which opens
 * ShopHomeActivity, then builds the message from a fixed name and time. Html.fromHtml renders that
 * message so the time appears bold in color #1da9e3.
 */
package com.brarania.dzzs.activity.message;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.ShopHomeActivity;

public class NotificationDetailActivity extends BaseActivity {
    private LinearLayout mShopLL;//店铺信息
    private TextView mShopName;//店铺名称
    private TextView mOrderTime;//预约时间
    private TextView mNotificationMessage;//通知消息内容

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notification_detail);
        mShopLL = (LinearLayout) findViewById(R.id.ll_shop);
        mShopName = (TextView) findViewById(R.id.tv_shop_name);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mNotificationMessage = (TextView) findViewById(R.id.tv_notification_message);
    }

    @Override
    protected void initData() {
        initListener();

        String name = "张三";
        String time = "2015-08-20 21:50 ";
        // The font and b tags are interpreted by Html.fromHtml, so the time shows colored and
        // bold. Passing the raw string to setText would display the tags literally.
        String str = "技师"+name+"接受了您的预约,请您在<font color='#1da9e3'><b>"+time+"</b></font>按时到店哦。如有意外,请与技师协商一致取消";
        mNotificationMessage.setText(Html.fromHtml(str));
    }

    private void initListener() {
        mShopLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so ShopHomeActivity is opened without any shop
                // identifier from this screen.
                Intent intent= new Intent(NotificationDetailActivity.this,ShopHomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
