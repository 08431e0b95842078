/*
 * Fills the three view fields of CityPopupWindow, titleCancel, titleOk and listView, from a source
 * view by id, and clears them again. bind looks each one up as required and casts it to the
 * field's type. unbind sets all three fields to null so the window no longer holds those views.
 */
package com.brarania.dzzs.custom.popup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class CityPopupWindow$$ViewBinder<T extends CityPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the field text passed here names the field
    // in its message.
    view = finder.findRequiredView(source, R.id.title_cancel, "field 'titleCancel'");
    target.titleCancel = finder.castView(view, R.id.title_cancel, "field 'titleCancel'");
    view = finder.findRequiredView(source, R.id.title_ok, "field 'titleOk'");
    target.titleOk = finder.castView(view, R.id.title_ok, "field 'titleOk'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleCancel = null;
    target.titleOk = null;
    target.listView = null;
  }
}
