/*
 * Binds CommentActivity's nine view fields to views in the layout and clears them again. bind
 * looks up each id under source through the Finder, casts the view to the field's type and assigns
 * it. The string argument names the field for Butter Knife's error message when a required view is
 * absent. unbind sets the same nine fields back to null, so the activity stops holding its view
 * references. The ids match the @Bind annotations in CommentActivity.
 */
package com.brarania.dzzs.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzs.R;
import com.brarania.dzzs.custom.ClearableEditText;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fails if the id is missing under source, and
   * castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhuanye_rating, "field 'zhuanyeRating'");
    target.zhuanyeRating = finder.castView(view, R.id.zhuanye_rating, "field 'zhuanyeRating'");
    view = finder.findRequiredView(source, R.id.zhuanye_score, "field 'zhuanyeScore'");
    target.zhuanyeScore = finder.castView(view, R.id.zhuanye_score, "field 'zhuanyeScore'");
    view = finder.findRequiredView(source, R.id.taidu_rating, "field 'taiduRating'");
    target.taiduRating = finder.castView(view, R.id.taidu_rating, "field 'taiduRating'");
    view = finder.findRequiredView(source, R.id.taidu_score, "field 'taiduScore'");
    target.taiduScore = finder.castView(view, R.id.taidu_score, "field 'taiduScore'");
    view = finder.findRequiredView(source, R.id.huanjing_rating, "field 'huanjingRating'");
    target.huanjingRating = finder.castView(view, R.id.huanjing_rating, "field 'huanjingRating'");
    view = finder.findRequiredView(source, R.id.huanjing_score, "field 'huanjingScore'");
    target.huanjingScore = finder.castView(view, R.id.huanjing_score, "field 'huanjingScore'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.et_feed_back, "field 'etFeedBack'");
    target.etFeedBack = finder.castView(view, R.id.et_feed_back, "field 'etFeedBack'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Clears only the fields bound above; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.zhuanyeRating = null;
    target.zhuanyeScore = null;
    target.taiduRating = null;
    target.taiduScore = null;
    target.huanjingRating = null;
    target.huanjingScore = null;
    target.flContainer = null;
    target.etFeedBack = null;
    target.tvConfirm = null;
  }
}
