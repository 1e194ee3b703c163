/*
 * Lists the apps that have a launcher activity, each with its saved orientation, and lets the user
 * pick a new orientation for each app. Apps are gathered on a worker thread from the package
 * manager and the APP_INFO table, then handed to the adapter on the UI thread. The search box
 * narrows the shown list through the adapter's filter. Choosing an orientation changes the AppInfo
 * in place, saves it, re-sorts the list and broadcasts the change.
 */
package com.dp.applockorientation.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dp.applockorientation.R;
import com.dp.applockorientation.adapter.AppsAdapter;
import com.dp.applockorientation.core.AppUtils;
import com.dp.applockorientation.core.DaoManager;
import com.dp.applockorientation.data.AppInfo;
import com.dp.applockorientation.data.AppInfoDao;
import com.dp.applockorientation.lock_orientation_controller.OrientationBroadcasts;
import com.zenvinia.utility.fragment2.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The per-app tab: the launchable apps with their saved orientations, narrowed by the search text.
 */
public class AppListFragment extends BaseFragment {

    /**
     * The dialog's choices, in display order. The saved value is looked up from the chosen label's
     * text, not from its index.
     */
    private static final int[] ORIENTATION_NAMES = {
            R.string.screen_orientation_auto,
            R.string.screen_orientation_portrait,
            R.string.screen_orientation_landscape,
            R.string.screen_orientation_portrait_reverse,
            R.string.screen_orientation_landscape_reverse
    };

    private AppsAdapter adapter;
    private EditText etSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_list;
    }

    @Override
    protected void setupViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ListView lvApps = (ListView) view.findViewById(R.id.lvApps);
        // Starts empty; loadApps fills it once the worker thread finishes.
        adapter = new AppsAdapter(activity, new ArrayList<AppInfo>());
        lvApps.setAdapter(adapter);
        lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the shown list, which may be sorted and filtered, so the
                // item is read from the adapter and not from the full list.
                showOrientationDialog(adapter.getItem(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit. The adapter's Filter works asynchronously and
                // publishes its result later.
                adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void initViews(View view) {
        loadApps();
    }

    // The package manager and the database are read off the main thread.
    private void loadApps() {
        // Captured in a local so the worker and UI runnables both use the activity that started
        // the load.
        final Activity host = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = queryApps(host.getApplicationContext());
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter keeps its own shown list; the full list backs the filter.
                        adapter.setItems(apps);
                        // Cleared before adding, so a reload does not duplicate rows.
                        adapter.clear();
                        adapter.addAll(apps);
                        adapter.sortApps();
                        // Without this, text typed before loading finished would be ignored,
                        // because addAll shows the full list.
                        if (etSearch.length() > 0) {
                            adapter.getFilter().filter(etSearch.getText());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the worker thread and touches no views.
     */
    private static List<AppInfo> queryApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Map<String, Integer> saved = new HashMap<>();
        // Saved orientations are loaded once into a map keyed by package, so each app costs one
        // map lookup instead of one query.
        for (AppInfo info : getAppInfoDao(context).loadAll()) {
            saved.put(info.getPackageName(), info.getScreenOrientation());
        }
        String homePackage = AppUtils.getHomePackageName(context);
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcherIntent, 0)) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Skips the home screen package and any package already seen. A package with two
            // launcher activities therefore gives one row, labelled by the first activity
            // returned.
            if (packageName.equals(homePackage) || !seen.add(packageName)) {
                continue;
            }
            Integer orientation = saved.get(packageName);
            // Apps without a saved row get -1. Saved rows for packages that are no longer
            // launchable are not listed.
            AppInfo app = new AppInfo(packageName, orientation == null ? -1 : orientation);
            app.setAppName(resolveInfo.loadLabel(pm).toString());
            app.setAppIcon(AppUtils.getAppIcon(packageName, context));
            apps.add(app);
        }
        return apps;
    }

    private static AppInfoDao getAppInfoDao(Context context) {
        return DaoManager.getInstance(context).getDaoSession().getAppInfoDao();
    }

    private void showOrientationDialog(final AppInfo app) {
        final String[] names = new String[ORIENTATION_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(ORIENTATION_NAMES[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(app.getAppName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AppInfo is the adapter's own object, so changing it here updates its
                        // row before sortApps reorders the list.
                        app.setScreenOrientation(AppUtils.getOrientationValue(activity, names[which]));
                        // insertOrReplace is used because the package name is the primary key: the
                        // first choice inserts a row, and later choices overwrite it.
                        getAppInfoDao(activity).insertOrReplace(app);
                        adapter.sortApps();
                        OrientationBroadcasts.broadcastAppInfoChange(activity);
                    }
                })
                .show();
    }
}
