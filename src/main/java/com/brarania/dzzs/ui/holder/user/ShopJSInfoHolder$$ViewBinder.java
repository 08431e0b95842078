/*
 * Binds ShopJSInfoHolder's nine view fields for ButterKnife. bind finds each id in source, casts
 * the view to the declared field type and stores it on the target. unbind sets those nine fields
 * back to null.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class ShopJSInfoHolder$$ViewBinder<T extends ShopJSInfoHolder> implements ButterKnife
        .ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the id, quoting the field name in its
        // error, so every one of these nine ids must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
        target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.zul, "field 'zul'");
        target.zul = finder.castView(view, R.id.zul, "field 'zul'");
        view = finder.findRequiredView(source, R.id.spa, "field 'spa'");
        target.spa = finder.castView(view, R.id.spa, "field 'spa'");
        view = finder.findRequiredView(source, R.id.anmo, "field 'anmo'");
        target.anmo = finder.castView(view, R.id.anmo, "field 'anmo'");
        view = finder.findRequiredView(source, R.id.female_age, "field 'femaleAge'");
        target.femaleAge = finder.castView(view, R.id.female_age, "field 'femaleAge'");
        // Both female_age and male_age are bound here, and the holder decides at refresh which one
        // is visible.
        view = finder.findRequiredView(source, R.id.male_age, "field 'maleAge'");
        target.maleAge = finder.castView(view, R.id.male_age, "field 'maleAge'");
        view = finder.findRequiredView(source, R.id.item_postion, "field 'itemPostion'");
        target.itemPostion = finder.castView(view, R.id.item_postion, "field 'itemPostion'");
    }

    /**
     * unbind clears exactly the fields bind set, so the target releases its references to the
     * row's views.
     */
    @Override
    public void unbind(T target) {
        target.itemIcon = null;
        target.tvScore = null;
        target.itemName = null;
        target.zul = null;
        target.spa = null;
        target.anmo = null;
        target.femaleAge = null;
        target.maleAge = null;
        target.itemPostion = null;
    }
}
