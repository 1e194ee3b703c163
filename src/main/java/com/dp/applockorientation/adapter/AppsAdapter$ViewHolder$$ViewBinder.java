/*
 * Connects an AppsAdapter row holder to its layout. bind finds the icon, name and orientation
 * views by id inside the given source, casts each to its holder field's type and stores it there,
 * and unbind clears all three fields.
 */
package com.dp.applockorientation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dp.applockorientation.R;

public class AppsAdapter$ViewHolder$$ViewBinder<T extends AppsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvAppName, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tvAppName, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.ivOrientation, "field 'ivOrientation'");
    target.ivOrientation = finder.castView(view, R.id.ivOrientation, "field 'ivOrientation'");
  }

  /**
   * Dropping these references lets the row's views be released once the holder no longer needs
   * them.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvAppName = null;
    target.ivOrientation = null;
  }
}
