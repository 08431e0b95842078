/*
 * Binds ServerProjectHolder's four view fields for ButterKnife. bind looks up each id in source
 * and assigns the cast view to the target, and unbind sets the same four fields back to null.
 */
package com.brarania.dzzs.ui.holder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;

public class ServerProjectHolder$$ViewBinder<T extends ServerProjectHolder> implements ButterKnife
        .ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name is
        // the text used in that error.
        view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
        target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
        view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
        target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
        target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    }

    @Override
    public void unbind(T target) {
        target.tvProject = null;
        target.tvMinute = null;
        target.tvMoney = null;
        target.ivCheck = null;
    }
}
