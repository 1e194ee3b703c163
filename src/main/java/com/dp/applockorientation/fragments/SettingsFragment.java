/*
 * Shows one list screen in two modes: the settings list, whose fourth row opens the help screen,
 * or a help list of messages with icons and notes. The mode is set through newInstance, kept
 * across recreation in the saved state, and read in setupViews, which binds the list, picks the
 * adapter and fills it from array resources. The adapter starts empty and is filled row by row,
 * and onResume asks it to redraw its rows.
 */
package com.dp.applockorientation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dp.applockorientation.R;
import com.dp.applockorientation.activity.HelpActivity;
import com.dp.applockorientation.adapter.GlobalSettingAdapter;
import com.dp.applockorientation.adapter.HelpAdapter;
import com.dp.applockorientation.data.GlobalSetting;
import com.zenvinia.utility.fragment2.BaseFragment;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {
    /**
     * Picks between the settings and help lists; it must be set before setupViews runs, since the
     * adapter and rows are chosen once there.
     */
    private boolean helpMode = false;
    private ArrayAdapter<GlobalSetting> adapter;

    @Bind(R.id.lvList)
    ListView lvList;

    public static SettingsFragment newInstance(boolean helpMode) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setHelpMode(helpMode);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "helpMode" key that restoreState reads, so a recreated fragment
        // shows the same list.
        outState.putBoolean("helpMode", helpMode);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        helpMode = savedInstanceState.getBoolean("helpMode");
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(SettingsFragment.this, view);
        // Both adapters hold GlobalSetting rows and start empty; populateList adds to whichever
        // one is chosen here.
        adapter = helpMode ? new HelpAdapter(activity, new ArrayList<GlobalSetting>()) : new GlobalSettingAdapter(activity, new ArrayList<GlobalSetting>());
        lvList.setAdapter(adapter);
        populateList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until setupViews has run, so the refresh is skipped before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void populateList() {
        if (!helpMode) {
            String[] items = getResources().getStringArray(R.array.global_settings);
            // Parallel to global_settings: row i shows a checkbox only when entry i is 1, and this
            // array must be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
            int[] checkboxVisible = getResources().getIntArray(R.array.global_setting_checkbox_visible);
            for (int i = 0; i < items.length; i++) {
                GlobalSetting item = new GlobalSetting(checkboxVisible[i] == 1, items[i]);
                adapter.add(item);
            }

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the fourth row (position 3) reacts to a tap, opening HelpActivity; taps
                    // on other rows do nothing.
                    if (position == 3) {
                        startActivity(new Intent(activity, HelpActivity.class));
                    }
                }
            });
        } else {
            String[] items = getResources().getStringArray(R.array.help_messages);
            for (int i = 0; i < items.length; i++) {
                GlobalSetting item = new GlobalSetting(false, items[i]);
                // Icons and notes are matched to help messages by index, so reordering
                // help_messages shifts them; rows from index 7 on get no icon.
                if (i == 0) {
                    item.setResIcon(R.drawable.ic_notify_small_icon);
                    item.setNotices(getResources().getStringArray(R.array.note_gc));
                } else if (i == 1) {
                    item.setResIcon(R.drawable.ic_notify_small_icon);
                    item.setNotices(getResources().getStringArray(R.array.note_as));
                } else if (i == 2) {
                    item.setResIcon(R.drawable.ic_notify_port_on);
                } else if (i == 3) {
                    item.setResIcon(R.drawable.ic_notify_reverse_port_on);
                } else if (i == 4) {
                    item.setResIcon(R.drawable.ic_notify_land_on);
                } else if (i == 5) {
                    item.setResIcon(R.drawable.ic_notify_reverse_land_on);
                } else if (i == 6) {
                    item.setResIcon(R.drawable.ic_notify_small_icon);
                }
                adapter.add(item);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvList when the view goes away; setupViews binds it again for a new view.
        ButterKnife.unbind(SettingsFragment.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    public void setHelpMode(boolean helpMode) {
        this.helpMode = helpMode;
    }
}
