/*
 * Settings screen whose only wired entry opens the feedback screen. The click listener is attached
 * in initData, so it needs initView to have run first to assign rl_setting_feedback.
 */
package com.brarania.dzzs.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;

/*
* @Description 设置主页
*/
public class MineSettingActivity extends BaseActivity {


    private RelativeLayout rl_setting_feedback;//意见反馈

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_setting);
        rl_setting_feedback = (RelativeLayout) findViewById(R.id.rl_setting_feedback);

    }

    @Override
    protected void initData() {

        //意见反馈按钮
        rl_setting_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen with no extras.
                startActivity(new Intent(getApplication(), MineFeedbackActivity.class));
            }
        });

    }
}
