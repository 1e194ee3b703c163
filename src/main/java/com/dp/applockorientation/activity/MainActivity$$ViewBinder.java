/*
 * Looks up the four views that MainActivity needs by their ids, casts each one and stores it in
 * the matching field of the activity, and clears those fields again in unbind.
 */
package com.dp.applockorientation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dp.applockorientation.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.adContainer, "field 'adView'");
    target.adView = finder.castView(view, R.id.adContainer, "field 'adView'");
    view = finder.findRequiredView(source, R.id.tabstrip, "field 'tabstrip'");
    target.tabstrip = finder.castView(view, R.id.tabstrip, "field 'tabstrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be collected once the activity is done with them.
    target.mToolbar = null;
    target.adView = null;
    target.tabstrip = null;
    target.pager = null;
  }
}
