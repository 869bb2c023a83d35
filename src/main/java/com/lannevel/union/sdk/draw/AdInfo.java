package com.lannevel.union.sdk.draw;

/**
 * What the union knows of one ad. Times are in milliseconds.
 */
public class AdInfo {
    public String id;
    public String title;
    public String cpm;
    public int proType;
    public double duration;
    public String wfSort;
    /** How long the ad stays valid; 0 keeps the default of 20 minutes. */
    public long validTime;
    public String iconUrl;
    public String appName;
    public String apkUrl;
    public String source;
    /** Where the ad's reports go. */
    public String reportInfo;
}
