/*
 * Keeps the application context in a process-wide singleton for code such as ApkInstaller. On init
 * it also starts the adx library and registers the activity tracker that UnionSDKDialog reads.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The library's start: the app calls init once with its context.
 */
public class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public void init(Context context) {
        // Stored as the application context so that no activity is held beyond its life.
        this.context = context.getApplicationContext();
        AdTool.getAdTool().init(this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }
}
