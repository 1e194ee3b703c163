/*
 * Holds a row's text and whether it shows a checkbox. The icon and notices are set separately and
 * stay 0 and null for rows that never set them.
 */
package com.dp.applockorientation.data;

/**
 * One row of the settings list, or of the help list with its icon and notices.
 */
public class GlobalSetting {

    private boolean checkBoxShow;
    private String content;
    private int resIcon;
    /**
     * Null unless setNotices is called, so readers must allow for that.
     */
    private String[] notices;

    public GlobalSetting(boolean checkBoxShow, String content) {
        this.checkBoxShow = checkBoxShow;
        this.content = content;
    }

    public boolean isCheckBoxShow() {
        return checkBoxShow;
    }

    public String getContent() {
        return content;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String[] getNotices() {
        return notices;
    }

    public void setNotices(String[] notices) {
        this.notices = notices;
    }
}
