/*
 * Shows one service project row with its name, duration and price. A tap reports the project to
 * the running JSDetailActivity, which answers whether it is now selected. initView inflates
 * item_server_project and lets ButterKnife fill the @Bind fields, so refreshView depends on
 * initView having run first.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

public class ServerProjectHolder extends BaseHolder<MassagistInfo.ProjectListEntity.ListEntity> {
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_check)
    ImageView ivCheck;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_server_project);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        // The final local lets the click listener keep the item bound at this refresh, and each
        // refresh sets a new listener on the row.
        final MassagistInfo.ProjectListEntity.ListEntity data = getData();
        ivCheck.setTag(data.getProjectId());
        tvProject.setText(data.getName());
        tvMinute.setText(data.getDuring());
        tvMoney.setText(data.getPrice());
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running activity must be a JSDetailActivity, or this cast throws. On a false
                // result the check image is left unchanged.
                JSDetailActivity jsDetailActivity = (JSDetailActivity) BaseActivity.getRunActivity();
                boolean flag = jsDetailActivity.onServerItemClick(data);
                //true 当前为选中状态
                if (flag) {
                    ivCheck.setImageResource(R.mipmap.bt_checked);
                }
            }
        });

    }
}
