/*
 * Binds the fifteen views of the order detail screen onto the activity's package-private fields,
 * and releases them again. bind looks up each view by resource id in the source through the
 * finder, then casts it to the field's declared type. The quoted field description is what the
 * finder reports if a required id is absent from the layout. unbind nulls exactly the fields bind
 * filled, so the activity stops holding view references. Each id and field pair here has to match
 * an @Bind annotation in OrderDetailActivity, which triggers this class through
 * ButterKnife.bind(this).
 */
package com.brarania.dzzs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step is a find followed by a cast. Reusing the single view local keeps them in one
     * order, and the first missing id stops binding at that point. castView infers the target type
     * from the field being assigned, whether ImageView or TextView.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
        target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
        view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
        target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.tv_project_type, "field 'tvProjectType'");
        target.tvProjectType = finder.castView(view, R.id.tv_project_type, "field 'tvProjectType'");
        view = finder.findRequiredView(source, R.id.female_age, "field 'femaleAge'");
        target.femaleAge = finder.castView(view, R.id.female_age, "field 'femaleAge'");
        view = finder.findRequiredView(source, R.id.male_age, "field 'maleAge'");
        target.maleAge = finder.castView(view, R.id.male_age, "field 'maleAge'");
        view = finder.findRequiredView(source, R.id.tv_project_begin_time, "field 'tvProjectBeginTime'");
        target.tvProjectBeginTime = finder.castView(view, R.id.tv_project_begin_time, "field 'tvProjectBeginTime'");
        view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
        target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
        view = finder.findRequiredView(source, R.id.tv_project_price, "field 'tvProjectPrice'");
        target.tvProjectPrice = finder.castView(view, R.id.tv_project_price, "field 'tvProjectPrice'");
        // The layout id tv_order_time feeds a field named tvOrderAddTime, so the id and field
        // names differ here, unlike the other pairs.
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderAddTime'");
        target.tvOrderAddTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderAddTime'");
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
        target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
        view = finder.findRequiredView(source, R.id.tv_shop_phone, "field 'tvShopPhone'");
        target.tvShopPhone = finder.castView(view, R.id.tv_shop_phone, "field 'tvShopPhone'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
        target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    }

    /**
     * Clears the same fifteen fields in the same order as bind, so anything reading them after
     * unbind sees null rather than a view.
     */
    @Override public void unbind(T target) {
        target.itemIcon = null;
        target.tvOrderState = null;
        target.itemName = null;
        target.tvProjectType = null;
        target.femaleAge = null;
        target.maleAge = null;
        target.tvProjectBeginTime = null;
        target.tvProjectName = null;
        target.tvProjectPrice = null;
        target.tvOrderAddTime = null;
        target.tvShopName = null;
        target.tvShopAddress = null;
        target.tvShopPhone = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
    }
}
