/*
 * Reports the country of the inserted SIM. TelephonyManager gives a lower-case ISO code, which is
 * upper-cased here, and a null or empty answer becomes null.
 */
package io.github.fensalio.Ninja.util2;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息。
 */
public class DeviceUtils {
    /**
     * SIM 卡所属国家（大写 ISO 代码，如 US），没有 SIM 卡时为 null。
     */
    public static String getCountryFromImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        if (country == null || country.length() == 0) {
            return null;
        }
        return country.toUpperCase();
    }
}
