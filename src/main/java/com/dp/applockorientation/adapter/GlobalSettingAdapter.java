/*
 * Shows the app's global settings as rows of text, each with an on/off switch backed by
 * OrientationPrefs. A row's meaning comes from its position: row 0 is the global switch, row 1 the
 * per-app switch and row 2 the reboot option. Binding a row reads the saved value into its switch.
 * Flipping the switch writes the value back, and for the first two rows it also sends a broadcast
 * so other parts of the app can react.
 */
package com.dp.applockorientation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dp.applockorientation.R;
import com.dp.applockorientation.core.AppUtils;
import com.dp.applockorientation.core.OrientationPrefs;
import com.dp.applockorientation.data.GlobalSetting;
import com.dp.applockorientation.lock_orientation_controller.MyAccessibilityService;
import com.zenvinia.utility.adapter.BaseListAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class GlobalSettingAdapter extends BaseListAdapter<GlobalSetting> {
    /**
     * Preference wrapper shared by all rows. It is built from the application context rather than
     * from the activity.
     */
    private OrientationPrefs settings;

    public GlobalSettingAdapter(Activity context, List<GlobalSetting> items) {
        super(context, R.layout.item_global_setting, items);
        settings = new OrientationPrefs(context.getApplicationContext());
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder implements BaseListAdapter.ViewHolder {

        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;

        @Bind(R.id.tvContentName)
        TextView tvContentName;

        @Bind(R.id.tvNotice)
        TextView tvNotice;

        @Bind(R.id.switchButton)
        SwitchButton switchButton;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindPosition(int position) {
            GlobalSetting item = getItem(position);
            // This layout is shared with HelpAdapter, but rows here never show the icon or the
            // notice text.
            ivAvatar.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            tvContentName.setText("" + item.getContent());
            // Hidden switches are still bound below, so their checked state still matches the
            // saved value.
            switchButton.setVisibility(item.isCheckBoxShow() ? View.VISIBLE : View.GONE);
            bindSwitch(switchButton, position);
        }
    }

    private void bindSwitch(SwitchButton switchButton, final int index) {
        // The listener of the row that the view was recycled from must not see this row's value.
        switchButton.setOnCheckedChangeListener(null);
        // The mapping relies on the list order passed to the constructor. A row at position 3 or
        // later shows as unchecked, and flipping its switch changes nothing.
        switch (index) {
            case 0:
                switchButton.setChecked(settings.isGlobalEnable());
                break;
            case 1:
                switchButton.setChecked(settings.isPerAppEnable());
                break;
            case 2:
                switchButton.setChecked(settings.isEnableReboot());
                break;
            default:
                switchButton.setChecked(false);
                break;
        }
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (index == 0) {
                    settings.setGlobalEnable(isChecked);
                    getContext().sendBroadcast(new Intent("action.global.settings.changed"));
                } else if (index == 1) {
                    settings.setPerAppEnable(isChecked);
                    getContext().sendBroadcast(new Intent("action.per.app.settings.changed"));
                    // Turning per-app control on while the accessibility service is not enabled
                    // opens a dialog about the service. The setting is saved and broadcast first
                    // in either case.
                    if (!AppUtils.isAccessibilityServiceEnabled(
                            getContext(), MyAccessibilityService.class)
                            && isChecked) {
                        AppUtils.buildAccessibilityDialog(getContext());
                    }
                } else if (index == 2) {
                    settings.setEnableReboot(isChecked);
                }
            }
        });
    }
}
