/*
 * Lists installed apps, showing each app's name, its icon and a badge for its stored screen
 * orientation. Name search comes from FilterableListAdapter. This class supplies the order that
 * both filtering and sortApps apply: apps with a higher orientation constant come first, then apps
 * are ordered by name, ignoring case. Each row holder binds its views with ButterKnife once, then
 * fills them for each position.
 */
package com.dp.applockorientation.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dp.applockorientation.R;
import com.dp.applockorientation.data.AppInfo;
import com.zenvinia.utility.adapter.BaseListAdapter;

import java.util.Comparator;
import java.util.List;

public class AppsAdapter extends FilterableListAdapter<AppInfo> {

    public AppsAdapter(Activity context, List<AppInfo> items) {
        super(context, R.layout.item_app_list, items);
    }

    @Override
    protected String getFilterText(AppInfo item) {
        return item.getAppName();
    }

    @Override
    protected Comparator<AppInfo> getSortComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return compareOrientation(lhs, rhs);
            }

            // Sorts in descending order of the ActivityInfo orientation value. Comparing PORTRAIT
            // (1) as lhs with REVERSE_PORTRAIT (9) as rhs returns 9 - 1 = 8, so the
            // reverse-portrait app comes first. When the orientations are equal, the names are
            // compared without regard to case.
            public int compareOrientation(AppInfo lhs, AppInfo rhs) {
                if (lhs.getScreenOrientation() != rhs.getScreenOrientation()) {
                    return rhs.getScreenOrientation() - lhs.getScreenOrientation();
                }
                return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
            }
        };
    }

    public void sortApps() {
        sort(getSortComparator());
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    protected class ViewHolder implements BaseListAdapter.ViewHolder {

        @Bind(R.id.tvAppName)
        TextView tvAppName;

        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;

        @Bind(R.id.ivOrientation)
        ImageView ivOrientation;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindPosition(int position) {
            AppInfo info = getItem(position);
            tvAppName.setText(info.getAppName());
            ivAvatar.setImageDrawable(info.getAppIcon());
            // Zero means no badge. Android resource ids are never zero, so this value cannot clash
            // with a real drawable.
            int orientation = 0;
            switch (info.getScreenOrientation()) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    orientation = R.drawable.ic_notify_land_on;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    orientation = R.drawable.ic_notify_port_on;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    orientation = R.drawable.ic_notify_reverse_land_on;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    orientation = R.drawable.ic_notify_reverse_port_on;
                    break;
            }

            // Any orientation outside the four cases, such as unspecified, clears the icon, so a
            // recycled row does not keep another app's badge.
            if (orientation == 0) {
                ivOrientation.setImageDrawable(null);
            } else {
                ivOrientation.setImageResource(orientation);
            }
        }
    }
}
