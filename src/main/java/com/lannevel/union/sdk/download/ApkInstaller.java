package com.lannevel.union.sdk.download;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.draw.AdInfo;

import java.io.File;

public class ApkInstaller {

    /**
     * Hands the apk to the system package installer. apkUrl is a file path or a URI; an empty one
     * does nothing.
     */
    public static void install(String apkUrl, AdInfo adInfo) {
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        Uri uri = apkUrl.startsWith("/") ? Uri.fromFile(new File(apkUrl)) : Uri.parse(apkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}
