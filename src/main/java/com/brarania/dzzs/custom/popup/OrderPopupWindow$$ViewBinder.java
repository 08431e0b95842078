/*
 * Connects OrderPopupWindow's eleven view fields to the views found by id in the popup's inflated
 * layout, and clears them again. bind runs once the layout is inflated. It finds each field's view
 * and casts it to the field's declared type. unbind nulls the same eleven fields so the window no
 * longer holds the views.
 */
package com.brarania.dzzs.custom.popup;

import android.view.View;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class OrderPopupWindow$$ViewBinder<T extends OrderPopupWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root passed to ButterKnife.bind. findRequiredView throws an exception
   * naming the quoted field when an id is missing from it, so the layout must contain all eleven
   * ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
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
    view = finder.findRequiredView(source, R.id.male_age, "field 'maleAge'");
    target.maleAge = finder.castView(view, R.id.male_age, "field 'maleAge'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.ll_container, "field 'mContainer'");
  }

  /**
   * Nulls exactly the fields that bind set. After this, the popup's listeners that read tvPrice,
   * tvDuration or mContainer would hit null references.
   */
  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.zul = null;
    target.spa = null;
    target.anmo = null;
    target.femaleAge = null;
    target.maleAge = null;
    target.tvPrice = null;
    target.tvDuration = null;
    target.btnOrder = null;
    target.mContainer = null;
  }
}
