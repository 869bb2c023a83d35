/*
 * Stand-in for the maker's adx ad SDK, which can't be had here: its entry point, which keeps the
 * app's context from init.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

public class AdTool {
    private static final AdTool adTool = new AdTool();
    private Context context;

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
