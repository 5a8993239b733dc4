/*
 * Four strings set by the constructor in the order appName, label, imgUrl, appUrl and read back
 * through getters; there are no setters.
 */
package com.midevex.dreamyphotos.utils;

/**
 * One promoted app of the save screen's list.
 */
public class AppEntry {
    String appName;
    String label;
    String imgUrl;
    String appUrl;

    public AppEntry(String appName, String label, String imgUrl, String appUrl) {
        this.appName = appName;
        this.label = label;
        this.imgUrl = imgUrl;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getLabel() {
        return label;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
