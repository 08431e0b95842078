/*
 * Shows the share layout and sends one request to the share endpoint from initView, so the call is
 * made each time the view is built. initData does nothing.
 */
package com.brarania.dzzs.activity.mine;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;

/*
*@Description 分享主页
*/
public class MineShareActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_share);
        RequestManager.request("http://app-api.example/ForAndroid/share", BaseInfo.class, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {

            }
        });

    }

    @Override
    protected void initData() {

    }
}
