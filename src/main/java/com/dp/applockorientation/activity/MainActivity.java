/*
 * Main screen of the app. onCreate binds the views, refreshes the promotion data, sets up ads,
 * starts LockOrientationService, and then builds the toolbar, a two-tab pager and the rate prompt.
 * Both tab fragments are created once in setupPager and returned by TabsAdapter, with the global
 * settings on tab 0 and the per-app list on tab 1. The accessibility dialog opened from the
 * toolbar menu is kept in a field so onDestroy can dismiss it. Back presses go through the
 * promotion dialog whenever it is available.
 */
package com.dp.applockorientation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.dp.applockorientation.R;
import com.dp.applockorientation.core.AppUtils;
import com.dp.applockorientation.fragments.AppListFragment;
import com.dp.applockorientation.fragments.SettingsFragment;
import com.dp.applockorientation.lock_orientation_controller.LockOrientationService;
import com.zenvinia.utility.ads.AdManager;
import com.zenvinia.utility.promote.PromoteManager;
import com.zenvinia.utility.utils.LogUtils;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.adContainer)
    ViewGroup adView;

    private AppListFragment appListFragment;
    private SettingsFragment settingsFragment;
    private TabsAdapter pagerAdapter;

    private MaterialDialog accessibilityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // each setup step below uses these fields.
        ButterKnife.bind(this);

        // The flag is static, so it turns on LogUtils output for the whole process.
        LogUtils.enabled = true;

        //Init Promote Manager
        PromoteManager.getInstance(this).refresh();

        // Init AdManager
        AdManager.initAds(this, "YOUR_APP_ID", new AdManager.ConfigListener() {
            @Override
            public void onConfigLoaded() {
                // The banner is only requested after the ad config has loaded, and it goes into
                // the bound adContainer.
                AdManager manager = new AdManager(MainActivity.this);
                manager.loadBanner(adView, "YOUR_AD_UNIT_ID");
            }
        });

        // Runs on every onCreate; startService on a service that is already running only delivers
        // another start command to it.
        startService(new Intent(this, LockOrientationService.class));

        setupToolbar();
        setupPager();
        setupAppRate();
    }

    /**
     * The fragments are built here and kept in fields, so getItem hands out these same instances
     * rather than new ones.
     */
    private void setupPager() {
        appListFragment = new AppListFragment();
        settingsFragment = SettingsFragment.newInstance(false);
        pagerAdapter = new TabsAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        tabstrip.setShouldExpand(true);
        // The dimension resource is converted to pixels, which is the unit the tab strip expects
        // here.
        tabstrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize_13));
        tabstrip.setTextColor(ContextCompat.getColor(this, R.color.black));
        tabstrip.setDividerColor(ContextCompat.getColor(this, R.color.black));
        tabstrip.setIndicatorColor(ContextCompat.getColor(this, R.color.tool_bar_color));
        // The tab strip reads its tab count and titles from the pager's adapter, so the adapter
        // has to be set first.
        tabstrip.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing when the activity is destroyed would keep a window tied
        // to the dead activity, so it is dismissed here.
        if (accessibilityDialog != null && accessibilityDialog.isShowing()) {
            accessibilityDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When promotions are available, back opens the promotion dialog with an exit option
        // instead of closing the screen at once.
        if (PromoteManager.getInstance(this).isAvailable()) {
            PromoteManager.getInstance(this)
                    .setShowExit(true)
                    .showDialog(this, new PromoteManager.PromoteListener() {
                        @Override
                        public void onExit() {
                            super.onExit();
                            // The activity is finished only from the dialog's exit callback.
                            MainActivity.this.finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {
        // The toolbar is not made the support action bar, so its menu is inflated and handled
        // directly through this listener.
        mToolbar.setTitle(getTitle());
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
        mToolbar.setNavigationIcon(R.mipmap.ic_launcher);
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_more_app:
                        // When no promotion is available the tap does nothing, but it still counts
                        // as handled.
                        if (PromoteManager.getInstance(getApplicationContext()).isAvailable()) {
                            PromoteManager.getInstance(getApplicationContext())
                                    .setShowExit(false)
                                    .showDialog(MainActivity.this, null);
                        }
                        return true;

                    case R.id.action_accessibility:
                        // The builder has already shown the dialog; the reference is kept only so
                        // onDestroy can dismiss it.
                        accessibilityDialog = AppUtils.buildAccessibilityDialog(MainActivity.this);
                        return true;
                }
                // Returning false leaves ids not handled here to the default handling.
                return false;
            }
        });
    }

    private void setupAppRate() {
        // With install days 0, launch times 3 and a remind interval of 2 days, the prompt becomes
        // eligible from the third launch. The "later" button is hidden.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int value) {
                        // Only logs the value of the button the user pressed.
                        Log.d(MainActivity.class.getName(), Integer.toString(value));
                    }
                })
                .monitor();
        // Runs after monitor has counted this launch, so the third launch itself can already show
        // the dialog.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private class TabsAdapter extends FragmentStatePagerAdapter {
        /**
         * The titles are read from the enclosing activity's resources when the adapter is
         * constructed, which happens in onCreate.
         */
        private final String[] titles = {
                getString(R.string.tab_global_settings),
                getString(R.string.tab_per_app_settings)
        };

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 1 would throw an ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return settingsFragment;
                case 1:
                    return appListFragment;
            }
            // Only reached for a position other than 0 or 1.
            return new Fragment();
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so adding a tab needs both a new title and
            // a new getItem case.
            return titles.length;
        }
    }
}
