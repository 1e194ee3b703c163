/*
 * Connects a HelpAdapter row holder to its layout. bind finds the icon, title, notice and switch
 * views by id within the source and assigns each one to the holder, cast to its field's type.
 * unbind sets all four fields to null.
 */
package com.dp.applockorientation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dp.applockorientation.R;
import com.kyleduo.switchbutton.SwitchButton;

public class HelpAdapter$ViewHolder$$ViewBinder<T extends HelpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, so the shared row layout must contain all four
   * views, even though help rows hide the switch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvContentName, "field 'tvContentName'");
    target.tvContentName = finder.castView(view, R.id.tvContentName, "field 'tvContentName'");
    view = finder.findRequiredView(source, R.id.tvNotice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tvNotice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvContentName = null;
    target.tvNotice = null;
    target.switchButton = null;
  }
}
