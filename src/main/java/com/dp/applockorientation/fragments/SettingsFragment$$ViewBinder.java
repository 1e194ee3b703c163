/*
 * Fills the fragment's lvList field from the bound view and sets it back to null on unbind, so no
 * reference to a destroyed list outlives its view.
 */
package com.dp.applockorientation.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dp.applockorientation.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the layout has no lvList,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
