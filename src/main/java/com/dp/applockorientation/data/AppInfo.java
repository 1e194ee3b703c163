/*
 * Holds one app's package name and screen orientation, the two values AppInfoDao stores, plus a
 * label and icon that callers fill in after loading.
 */
package com.dp.applockorientation.data;

import android.graphics.drawable.Drawable;

/**
 * An app's saved orientation, keyed by package name. The name and icon come from the package
 * manager and are not stored.
 */
public class AppInfo {

    private String packageName;
    /**
     * Boxed so it can be null; AppInfoDao reads a NULL column back as -1.
     */
    private Integer screenOrientation;
    private String appName;
    private Drawable appIcon;

    /**
     * Used by AppInfoDao.readEntity, which fills the fields through the setters.
     */
    public AppInfo() {
    }

    public AppInfo(String packageName, Integer screenOrientation) {
        this.packageName = packageName;
        this.screenOrientation = screenOrientation;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * -1 when no orientation is chosen for the app.
     */
    public Integer getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(Integer screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Leaves out the icon.
     */
    @Override
    public String toString() {
        return "AppInfo{packageName='" + packageName + "', appName='" + appName
                + "', screenOrientation=" + screenOrientation + "}";
    }
}
