/*
 * Looks up each of the eight bound views of a ContentWebviewActivity by resource id and stores it
 * in the matching package-private field, and clears the same eight fields again in unbind.
 * findRequiredView fails with the quoted field description when an id is missing from the layout,
 * so bind can only run after the activity's content view is set.
 */
package com.norbevex.app.fragment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbevex.app.R;

public class ContentWebviewActivity$$ViewBinder<T extends ContentWebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comments, "field 'ivComments'");
    // castView converts the found view to the field's declared type, here ImageView, reusing the
    // same id and description for its error message.
    target.ivComments = finder.castView(view, R.id.iv_comments, "field 'ivComments'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
    view = finder.findRequiredView(source, R.id.tv_input_img, "field 'tvInputImg'");
    target.tvInputImg = finder.castView(view, R.id.tv_input_img, "field 'tvInputImg'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to these views once it is unbound.
    target.ivComments = null;
    target.tvComments = null;
    target.tvInput = null;
    target.tvInputImg = null;
    target.ivCollect = null;
    target.ivLike = null;
    target.llInput = null;
    target.llBottom = null;
  }
}
