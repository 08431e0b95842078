/*
 * Binds ShopDesHolder's nine view fields for ButterKnife. bind finds each id in source, casts the
 * view to the field's type and assigns it to the target. unbind nulls the same nine fields, so the
 * holder no longer holds those views.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class ShopDesHolder$$ViewBinder<T extends ShopDesHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail,
        // naming the field in the quoted text.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone'");
        // The split string is still the single description "field 'llCallPhone'", and the cast
        // gives a LinearLayout to match the field.
        target.llCallPhone = finder.castView(view, R.id.ll_call_phone, "field " +
                "'llCallPhone'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.item_rating, "field 'itemRating'");
        target.itemRating = finder.castView(view, R.id.item_rating, "field 'itemRating'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        // The badge ids zul, spa and anmo are also bound by ShopJSInfoHolder's binder, so both
        // holders' layouts must declare them.
        view = finder.findRequiredView(source, R.id.zul, "field 'zul'");
        target.zul = finder.castView(view, R.id.zul, "field 'zul'");
        view = finder.findRequiredView(source, R.id.spa, "field 'spa'");
        target.spa = finder.castView(view, R.id.spa, "field 'spa'");
        view = finder.findRequiredView(source, R.id.anmo, "field 'anmo'");
        target.anmo = finder.castView(view, R.id.anmo, "field 'anmo'");
    }

    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.tvPhoneNum = null;
        target.llCallPhone = null;
        target.tvLocation = null;
        target.itemRating = null;
        target.tvScore = null;
        target.zul = null;
        target.spa = null;
        target.anmo = null;
    }
}
