/*
 * Shows one order's details fetched from the server and links the photo to a detail screen.
 * initView inflates the layout and binds the annotated view fields. initData posts the order id to
 * the orderinfo endpoint through RequestManager, and its response callback writes into those bound
 * fields, so it relies on initView having run first. On response the callback fills the text
 * views, shows one of two age views depending on sex, and loads the photo. Only then does it make
 * the photo clickable, opening JSDetailActivity with the id from getMassagistId.
 */
package com.brarania.dzzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.OrderDetailInfo;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Extra key under which the id is passed when JSDetailActivity is started from the photo
     * click.
     */
    public static String ID = "id";
    @Bind(R.id.item_icon)
    ImageView itemIcon;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.tv_project_type)
    TextView tvProjectType;
    @Bind(R.id.female_age)
    TextView femaleAge;
    @Bind(R.id.male_age)
    TextView maleAge;
    @Bind(R.id.tv_project_begin_time)
    TextView tvProjectBeginTime;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_project_price)
    TextView tvProjectPrice;
    @Bind(R.id.tv_order_time)
    TextView tvOrderAddTime;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * One shared loader instance and one set of display options serve the photo load in the
     * response callback.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The order id arrives under the literal key orderId, not under ID, and is sent as the
        // only request parameter.
        String orderId = getIntent().getStringExtra("orderId");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestManager.request("http://server.example/ForAndroid/orderinfo", OrderDetailInfo.class, params,new RequestManager.OnResponseListener<OrderDetailInfo>() {
            @Override
            public void onResponse(final OrderDetailInfo orderDetailInfo) {
                tvOrderState.setText(orderDetailInfo.getOrderStatusName());
                // The header name shows the user name, the same value tvUserName receives below.
                itemName.setText(orderDetailInfo.getUserName());
                // Only the first tag's content is shown, so the tag list must hold at least one
                // entry here.
                tvProjectType.setText(orderDetailInfo.getTagList().get(0).getContent());
                tvProjectBeginTime.setText(orderDetailInfo.getOrderStartTime());
                tvOrderAddTime.setText(orderDetailInfo.getOrderAddTime());
                tvProjectName.setText(orderDetailInfo.getProjectName());
                tvProjectPrice.setText(orderDetailInfo.getProjectPrice());
                tvShopName.setText(orderDetailInfo.getCompanyName());
                tvShopAddress.setText(orderDetailInfo.getCompanyAddress());
                tvShopPhone.setText(orderDetailInfo.getCompanyPhone());
                tvUserName.setText(orderDetailInfo.getUserName());
                tvUserPhone.setText(orderDetailInfo.getClientPhone());
                // The string "0" selects the female age view. Any other value, such as "1",
                // selects the male one, and in each branch exactly one of the two is visible.
                if (orderDetailInfo.getSex().equals("0")) {
                    femaleAge.setVisibility(View.VISIBLE);
                    maleAge.setVisibility(View.GONE);
                } else {
                    femaleAge.setVisibility(View.GONE);
                    maleAge.setVisibility(View.VISIBLE);
                }
                // A new AnimateFirstDisplayListener is created for each load of the photo into
                // itemIcon.
                imageLoader.displayImage(orderDetailInfo.getPhoto(),itemIcon,displayImageOptions,new AnimateFirstDisplayListener());
                // The click handler is attached only after the response arrives, so tapping the
                // icon before then does nothing.
                itemIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // orderDetailInfo is final so this inner listener can capture it; the id
                        // it reads is the one from this response.
                        intent.putExtra(ID,orderDetailInfo.getMassagistId());
                        intent.setClass(getRunActivity(), JSDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

    }
}
