/*
 * Shows one shop's page from the shop name and id passed in the launching Intent. initView finds
 * the title and the containers, and initData puts the name in the title and posts the id to the
 * shop endpoint. When the server reports success, the response fills the photo strip, the intro
 * area and the description area through three holders, then appends one clickable row for each
 * massagist entry. Each row opens JSDetailActivity for that entry. initData writes into the views
 * that initView looked up, so it depends on initView having run first.
 */
package com.brarania.dzzs.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.Constants;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.ShopDetailInfo;
import com.brarania.dzzs.ui.holder.user.DetailJianjieHolder;
import com.brarania.dzzs.ui.holder.user.JSDetailPhotoHolder;
import com.brarania.dzzs.ui.holder.user.ShopDesHolder;
import com.brarania.dzzs.ui.holder.user.ShopJSInfoHolder;

import java.util.HashMap;

public class ShopHomeActivity extends BaseActivity {

    private HorizontalScrollView mPhotoLayout;
    private JSDetailPhotoHolder mPhotoHolder;
    private DetailJianjieHolder mJianjieHolder;
    private FrameLayout mJianjieLayout;
    private TextView mTiTle;
    /**
     * Intent extra keys that the screen starting this activity uses to pass the shop id and the
     * shop name.
     */
    public static String SHOP_ID = "shop_id";
    public static String SHOP_NAME = "shop_name";
    public String companyName;
    private FrameLayout mDesLayout;
    private ShopDesHolder shopDesHolder;
    private LinearLayout mContainer;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_home);
        mPhotoLayout = (HorizontalScrollView) findViewById(R.id.detail_photo);
        mJianjieLayout = (FrameLayout) findViewById(R.id.detail_jianjie);
        mContainer = (LinearLayout) findViewById(R.id.ll_container);
        mDesLayout = (FrameLayout) findViewById(R.id.detail_des);
        mTiTle = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        companyName = getIntent().getStringExtra(SHOP_NAME);
        mTiTle.setText(companyName);
        // The id is sent as the "companyId" form parameter, alongside the common parameters
        // RequestManager adds to every request.
        String companyId = getIntent().getStringExtra(SHOP_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        // RequestManager calls this listener only when the parsed status is 0; on any other
        // status, or when the request or parsing fails, it shows a toast and nothing below runs.
        RequestManager.request(Constants.JS_SHOP, ShopDetailInfo.class, params,
                new RequestManager.OnResponseListener<ShopDetailInfo>() {
                    @Override
                    public void onResponse(ShopDetailInfo shopDetailInfo) {
                        // Each holder builds its own view from the whole ShopDetailInfo, and
                        // addView appends it to whatever children the container already holds.
                        mPhotoHolder = new JSDetailPhotoHolder();
                        mPhotoHolder.setData(shopDetailInfo);
                        mPhotoLayout.addView(mPhotoHolder.getContentView());

                        mJianjieHolder = new DetailJianjieHolder();
                        mJianjieHolder.setData(shopDetailInfo);
                        mJianjieLayout.addView(mJianjieHolder.getContentView());

                        shopDesHolder = new ShopDesHolder();
                        shopDesHolder.setData(shopDetailInfo);
                        mDesLayout.addView(shopDesHolder.getContentView());


                        // Rows are appended to mContainer in list order, so the first massagist in
                        // the response is shown at the top.
                        for (int i = 0; i < shopDetailInfo.getMassagistList().size(); i++) {

                            // Declared final so that the click listener created in this pass of
                            // the loop captures this row's entity.
                            final ShopDetailInfo.MassagistListEntity massagistListEntity = shopDetailInfo.getMassagistList().get(i);
                            ShopJSInfoHolder shopJSInfoHolder = new ShopJSInfoHolder();
                            shopJSInfoHolder.setData(massagistListEntity);
                            View view = shopJSInfoHolder.getContentView();
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShopHomeActivity.this, JSDetailActivity.class);
                                    // The entity's id is a string and is parsed to an int for the
                                    // JSDetailActivity.ID extra; a non-numeric id throws
                                    // NumberFormatException when the row is tapped.
                                    intent.putExtra(JSDetailActivity.ID, Integer.parseInt(massagistListEntity.getId()));
                                    startActivity(intent);
                                }
                            });
                            mContainer.addView(view);
                        }
                    }
                });
    }
}
