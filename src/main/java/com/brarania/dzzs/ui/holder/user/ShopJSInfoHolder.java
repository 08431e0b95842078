/*
 * Fills one row of a shop's massagist list. initView inflates item_shop_jsinfo and lets
 * ButterKnife set the @Bind fields, then refreshView copies the bound item's photo, score, name,
 * tags and age into them. The position text comes from the running activity rather than the item.
 * Badges and age views follow the same rules as in JSInfoHolder.
 */
package com.brarania.dzzs.ui.holder.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.user.ShopHomeActivity;
import com.brarania.dzzs.bean.user.ShopDetailInfo;
import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

public class ShopJSInfoHolder extends BaseHolder<ShopDetailInfo.MassagistListEntity> {
    @Bind(R.id.item_icon)
    ImageView itemIcon;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.item_name)
    TextView itemName;
    @Bind(R.id.zul)
    TextView zul;
    @Bind(R.id.spa)
    TextView spa;
    @Bind(R.id.anmo)
    TextView anmo;
    @Bind(R.id.female_age)
    TextView femaleAge;
    @Bind(R.id.male_age)
    TextView maleAge;
    @Bind(R.id.item_postion)
    TextView itemPostion;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_shop_jsinfo);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {

        // The text is set only when the running activity is a ShopHomeActivity, which then
        // supplies its companyName. Otherwise itemPostion keeps whatever text it had.
        Activity runActivity = BaseActivity.getRunActivity();
        if (runActivity instanceof ShopHomeActivity) {
            itemPostion.setText(((ShopHomeActivity) runActivity).companyName);
        }

        imageLoader.displayImage(data.getPhoto(), itemIcon, displayImageOptions, new
                AnimateFirstDisplayListener());
        tvScore.setText(data.getScore());
        itemName.setText(data.getUserName());

        // The badges are hidden first, since the loop below only turns them on and a reused row
        // would keep an earlier item's badges.
        spa.setVisibility(View.GONE);
        anmo.setVisibility(View.GONE);
        zul.setVisibility(View.GONE);
        List<ShopDetailInfo.MassagistListEntity.TagListEntity> tagList = data.getTagList();
        // getTagList must not return null. "SPA" matches in any case, and the other two texts
        // match only exactly.
        for (ShopDetailInfo.MassagistListEntity.TagListEntity tag : tagList) {
            if ("SPA".equalsIgnoreCase(tag.getContent())) {
                spa.setVisibility(View.VISIBLE);
            } else if ("按摩".equals(tag.getContent())) {
                anmo.setVisibility(View.VISIBLE);
            } else if ("足疗".equals(tag.getContent())) {
                zul.setVisibility(View.VISIBLE);
            }

        }

        // getSex must not be null, because comparing with 0 unboxes it; 0 shows the female view
        // and any other value, such as 1, the male one.
        Integer sex = data.getSex();
        //0 女生
        if (sex == 0) {
            femaleAge.setVisibility(View.VISIBLE);
            maleAge.setVisibility(View.GONE);
        } else {
            maleAge.setVisibility(View.VISIBLE);
            femaleAge.setVisibility(View.GONE);
        }
        // Both views get the age text, so 28 becomes "28" in each and the visible one is correct
        // either way.
        femaleAge.setText("" + data.getAge());
        maleAge.setText("" + data.getAge());

    }
}
