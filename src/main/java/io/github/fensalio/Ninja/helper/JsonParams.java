/*
 * Builds the JSON object of app and device facts that requests carry: package name and version, OS
 * release, model, locale language and country, network name, local IP and a timestamp.
 * NetworkUtils.refreshLocalIp runs before NetworkUtils.localIp is read, so the ip key gets the
 * value that call leaves there.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的基础参数：应用版本与设备信息
 */
public class JsonParams {

    public static JSONObject createBaseParams(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            // If the package lookup fails, only the two version keys are left out; every other key
            // is still filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("version_code", info.versionCode);
            json.put("version_name", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        json.put("package", context.getPackageName());
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        json.put("language", Locale.getDefault().getLanguage());
        json.put("area", Locale.getDefault().getCountry());
        json.put("network", NetworkUtils.getNetworkName(context));
        NetworkUtils.refreshLocalIp(context);
        json.put("ip", NetworkUtils.localIp);
        json.put("timestamp", TimestampUtils.getCurrentTimestamp());
        return json;
    }
}
