/*
 * Confirms a placed order by showing its time and leads back to the main screen. initView finds
 * the time view and draws the success heading in fake bold. initData reads the order info passed
 * as a serializable extra under ORDER_SUCESS_INFO and formats its time. finish(View), which takes
 * a View, clears mActivities, starts MainActivity with the ORDER_SUCESS flag set to true, and
 * closes this screen.
 */
package com.brarania.dzzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.OrderSucessInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderSuccessActivity extends BaseActivity  {
    public static final String ORDER_SUCESS_INFO = "OrderSucessInfo";

    private TextView mOrderTime;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_success);

        mOrderTime = (TextView) findViewById(R.id.tv_order_time);

        TextView mTVSuccess = (TextView) findViewById(R.id.tv_success);
        mTVSuccess.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData() {
        OrderSucessInfo info = (OrderSucessInfo) getIntent().getSerializableExtra(ORDER_SUCESS_INFO);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
        // The order time is in seconds and is multiplied by 1000 to get milliseconds. For example,
        // 60 becomes 60000 ms, one minute past the epoch, and it is printed with two spaces
        // between date and time.
        String time = sdf.format(new Date(info.getOrderTime() * 1000l));
        mOrderTime.setText(time);
    }

    public void finish(View view) {
        mActivities.clear();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.ORDER_SUCESS, true);
        startActivity(intent);
        // This calls the no-argument finish() of the activity, not this overload, so there is no
        // recursion.
        finish();
    }
}
