/*
 * Fills the shop detail header from a ShopDetailInfo: working hours, phone, address, score as both
 * stars and text, and badges for the shop's marks. A tap on the phone row starts a call. initView
 * inflates holder_shop_des and lets ButterKnife set the @Bind fields before refreshView uses them.
 */
package com.brarania.dzzs.ui.holder.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.bean.user.ShopDetailInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class ShopDesHolder extends BaseHolder<ShopDetailInfo> {
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.ll_call_phone)
    LinearLayout llCallPhone;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.item_rating)
    RatingBar itemRating;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.zul)
    TextView zul;
    @Bind(R.id.spa)
    TextView spa;
    @Bind(R.id.anmo)
    TextView anmo;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_shop_des);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    protected void refreshView() {
        //设置时间
        tvTime.setText(data.getWorkStartTime() + "--" + data.getWorkEndTime());
        //设置电话号码
        tvPhoneNum.setText(data.getPhone());
        //设置分数
        itemRating.setRating(Float.parseFloat(data.getScore()));
        // The rating above parses getScore as a float, so the score must be a numeric string. For
        // example, "4.5" gives 4.5 stars and the text "4.5", while null or non-numeric text
        // throws.
        tvScore.setText(data.getScore());
        //设置位置
        tvLocation.setText(data.getAddress());
        // The listener reads the data field when tapped, so it dials the phone of whatever item is
        // bound at that moment.
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Intent intent = new Intent();
                // ACTION_CALL dials at once instead of opening the dialer, which Android allows
                // only with the CALL_PHONE permission; the number becomes a URI such as
                // "tel:12345".
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + data.getPhone()));
                BaseActivity.getRunActivity().startActivity(intent);
            }
        });

        List<ShopDetailInfo.CompanyMarkListEntity> companyMarkList = data
                .getCompanyMarkList();
        for (ShopDetailInfo.CompanyMarkListEntity mark : companyMarkList) {
            // Marks with a null name are skipped. Names are compared exactly, and this loop only
            // turns badges on, never off.
            if (mark.getName() != null) {
                if (mark.getName().equals("足疗")) {
                    zul.setVisibility(View.VISIBLE);
                }
                if (mark.getName().equals("SPA")) {
                    spa.setVisibility(View.VISIBLE);
                }
                if (mark.getName().equals("按摩")) {
                    anmo.setVisibility(View.VISIBLE);
                }
            }


        }


    }
}
