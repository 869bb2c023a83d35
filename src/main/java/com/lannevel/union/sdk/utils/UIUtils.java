package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * The screen width in dp.
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * The screen height in dp, the unit of getScreenWidthDp.
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
