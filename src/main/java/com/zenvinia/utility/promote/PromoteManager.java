/*
 * Decides which apps to promote and shows them in a dialog. A single lazily created instance reads
 * the cached JSON config from shared preferences. It keeps the apps that are not installed and
 * that match the device's country. Promotion is marked available when the config enables it and at
 * least one app is left. refresh downloads a new config on a background thread at most once a day,
 * caches it and filters again; showDialog opens a PromoteDialog only while promotion is available.
 */
package com.zenvinia.utility.promote;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromoteManager
{
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * The config URL can be overridden through the promote.config.url system property.
     */
    private String url = System.getProperty("promote.config.url",
            "https://promote.example/promote/app_promote.txt");
    /**
     * Set only by filterApps; it is true only when the config enables ads and the filtered list is
     * non-empty.
     */
    private boolean isAvailable = false;

    /**
     * Volatile because refresh's background thread replaces the list while the UI thread reads it.
     */
    private volatile List<AppPromote>    apps;

    private static PromoteManager instance;
    private boolean showExit, showMinimize;
    private int textColor;

    private PromoteManager(Context context)
    {
        // Prefs and the app context are set first because filterApps reads both. Only the cached
        // config is used here, so nothing is downloaded until refresh is called.
        prefs        = context.getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
        appContext   = context.getApplicationContext();
        apps = new ArrayList<>();
        filterApps();
        initImageLoader();
    }

    private void initImageLoader()
    {
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();

        ImageLoader.getInstance().init(config);
    }

    // Keeps the apps that are not installed and that target the device's country
    private void filterApps() {
        PromoteConfig config = readCachedConfig();
        if (config != null && config.apps != null && !config.apps.isEmpty())
        {
            String country = getCountryCode(appContext);
            List<AppPromote> kept = new ArrayList<>();
            for (AppPromote app : config.apps)
            {
                // An app is kept when it is not installed, its countries string is empty or
                // contains the country, and its exceptCountries string is empty or lacks the
                // country; an unknown country skips both country checks. Example: with countries
                // "us,gb" and the device in "gb", the app is kept; adding exceptCountries "gb"
                // drops it.
                if (!isPackageInstalled(app.packageName, appContext))
                    if ((TextUtils.isEmpty(app.countries) || TextUtils.isEmpty(country)
                            || app.countries.toLowerCase().contains(country))
                            && (TextUtils.isEmpty(app.exceptCountries) || TextUtils.isEmpty(country)
                            || !app.exceptCountries.toLowerCase().contains(country)))
                    kept.add(app);
            }
            // The filled list replaces the old one, so a list already handed out never changes.
            apps = kept;

            isAvailable = config.adsShow && !apps.isEmpty();
        } else {
            // A missing, unreadable or empty config disables promotion and leaves an empty list.
            isAvailable = false;
            apps = new ArrayList<>();
        }
    }

    public boolean isAvailable()
    {
        return isAvailable;
    }

    public List<AppPromote> getApps()
    {
        // filterApps replaces this list rather than changing it, so callers may keep it.
        return apps;
    }

    public static PromoteManager getInstance(Context context)
    {
        // The first caller's context creates the instance, and later contexts are ignored; the
        // constructor keeps only the application context.
        if (instance == null)
            instance = new PromoteManager(context);
        return instance;
    }

    private String downloadText(String toUrl) {
        // Returns null when the URL is malformed or the connection or read fails.
        String ret = null;
        try {
            URL url = new URL(toUrl);
            InputStream inputStream = url.openStream();
            ret = readStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static String readStream(InputStream is)
    {
        // Decodes with the platform default charset.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder response = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                response.append(line);
                // Each line gets a trailing newline, so the returned text keeps its line breaks.
                response.append('\n');
            }
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when reading fails, and whatever was read before the
            // failure is returned.
            try { is.close(); } catch (IOException ignored) {ignored.printStackTrace(); }
        }
        return response.toString();
    }

    // The config is downloaded at most once a day
    private boolean isUpdateNeeded()
    {
        long lastUpdate = prefs.getLong("lastUpdateConfig", 0);
        // A stored 0 means the config was never downloaded.
        return lastUpdate == 0 || System.currentTimeMillis() - lastUpdate > DateUtils.DAY_IN_MILLIS;
    }

    public void refresh()
    {
        // Runs off the UI thread because downloadText does blocking network I/O.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                updateConfig();
            }
        }).start();
    }

    private void updateConfig()
    {
        if (isUpdateNeeded()) {
            String json = downloadText(url);
            // An empty or failed download writes nothing, so the timestamp stays old and the next
            // refresh retries; the current list is left unchanged.
            if (!TextUtils.isEmpty(json))
            {
                // The JSON is stored before the timestamp, and filterApps then reads it back from
                // preferences.
                prefs.edit().putString("jsonKey", json).commit();
                prefs.edit().putLong("lastUpdateConfig", System.currentTimeMillis()).commit();
                filterApps();
            }
        } else {
            filterApps();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException for a package that is not installed; any
        // other outcome counts as installed.
        boolean isInstalled = true;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String sim_country_code = tm.getSimCountryIso();
            // The SIM country is preferred. Only a two-letter code is accepted, and it is
            // lowercased to match the lowercased config strings.
            if (sim_country_code != null && sim_country_code.length() == 2) {
                return sim_country_code.toLowerCase(Locale.US);
            }
            // The network country is unreliable on CDMA networks
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when neither source gives a code, which makes filterApps skip the country checks.
        return null;
    }

    private PromoteConfig readCachedConfig() {
        // An empty string means nothing is cached; JSON that fails to parse also yields null.
        String json = prefs.getString("jsonKey", "");
        PromoteConfig config = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                config = new Gson().fromJson(json, PromoteConfig.class);
            } catch (Exception e) {}
        }
        return config;
    }

    public void showDialog(FragmentActivity activity, PromoteListener listener)
    {
        // Does nothing while promotion is unavailable, so callers can call this without checking
        // first.
        if (isAvailable)
            PromoteDialog.newInstance(activity, textColor, showExit, showMinimize, listener);
    }

    /**
     * Returns this so setters can be chained after getInstance.
     */
    public PromoteManager setShowExit(boolean showExit) {
        this.showExit = showExit;
        return this;
    }

    /**
     * Gson maps list_apps and isAdsShow onto these fields; adsShow stays false when its key is
     * absent.
     */
    public static class PromoteConfig
    {
        @SerializedName("list_apps")
        public List<AppPromote> apps;
        @SerializedName("isAdsShow")
        public Boolean adsShow = false;
    }

    /**
     * Abstract with empty defaults, so a listener overrides only the callbacks it needs.
     */
    public abstract static class PromoteListener
    {
        public void onExit() {}
        public void onMinimize() {}
        public void onDismiss() {}
    }

    /**
     * countries and exceptCountries are free-form strings, matched by substring against the
     * lowercase country code.
     */
    public static class AppPromote implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("developer")
        public String developer;
        @SerializedName("message")
        public String message;
        @SerializedName("iconApp")
        public String iconApp;
        @SerializedName("countries")
        public String countries;
        @SerializedName("exceptCountries")
        public String exceptCountries;
        @SerializedName("redirect_link")
        public String redirectLink;
        @SerializedName("banner_image_url")
        public String bannerImageUrl;

        @Override
        public String toString() {
            return "AppPromote{" +
                    "title='" + title + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", developer='" + developer + '\'' +
                    ", message='" + message + '\'' +
                    ", iconApp='" + iconApp + '\'' +
                    ", countries='" + countries + '\'' +
                    ", exceptContries='" + exceptCountries + '\'' +
                    ", redirect_url='" + redirectLink + '\'' +
                    ", banner_image_url='" + bannerImageUrl + '\'' +
                    '}';
        }
    }
}
