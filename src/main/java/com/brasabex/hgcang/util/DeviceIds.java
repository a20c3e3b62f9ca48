/*
 * Supplies device identifiers such as IMEI, IMSI, Wi-Fi MAC address, serial number and Android ID.
 * The first three are kept in static fields and in SharedPreferences, so later calls skip the
 * system services. getImei and getImsi try the static cache first, then the stored value, then the
 * TelephonyManager. If all of those are empty, they build a 15-character fallback from time, model
 * and random digits. getMacAddress works the other way round: it prefers a live Wi-Fi reading and
 * only uses the stored value when that reading is empty.
 */
package com.brasabex.hgcang.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * 获取一些设备参数
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DeviceIds {

    // key for SharedPreferences of IMEI
    public static final String IMEI_KEY = "imei";

    // key for SharedPreferences of IMSI
    public static final String IMSI_KEY = "imsi";

    // key for SharedPreferences of MacAddress
    public static final String MAC_ADDRESS_KEY = "mac_address";

    // cached IMEI
    private static String cachedImei = "";

    // cached IMSI
    private static String cachedImsi = "";

    // cached MacAddress
    private static String cachedMacAddress = "";

    /**
     * 获取不到IMEI/IMSI时，生成一个由时间、机型和随机数组成的备用ID。
     *
     * @return the fallback id.
     */
    private static String generateFallbackId() {
        // Builds 5 time digits, then 6 model characters, then 4 hex digits, 15 characters in all.
        // For example, time 1234567890123 and model "Nexus" give "90123" + "Nexus0" + four hex
        // digits.
        StringBuffer id = new StringBuffer();

        // 时间戳的后5位
        long now = System.currentTimeMillis();
        String timestamp = Long.toString(now);
        // Any current millisecond time has far more than 5 digits, so this substring never starts
        // below zero.
        id.append(timestamp.substring(timestamp.length() - 5));

        // 机型的前6位，不足补0
        StringBuffer modelStr = new StringBuffer();
        // Spaces are removed before the model is cut to 6 characters, so "Mi 4" becomes "Mi4" and
        // is then padded to "Mi4000".
        modelStr.append(Build.MODEL.replaceAll(" ", ""));

        while (modelStr.length() < 6) {
            modelStr.append('0');
        }

        id.append(modelStr.substring(0, 6));

        // 随机数十六进制表示的前4位
        Random random = new Random(now);
        long memory = 0;
        // Any negative draw or a draw below 0x1000 is rejected, so the kept value has at least 4
        // hex digits and substring(0, 4) cannot fail. Seeding with the same millisecond as the
        // timestamp makes two calls in one millisecond give the same id.
        while (memory < 0x1000) {
            memory = random.nextLong();
        }

        String memoryStr = Long.toHexString(memory).substring(0, 4);
        id.append(memoryStr);

        return id.toString();
    }


    /**
     * 获取IMEI：国际移动设备识别码（International Mobile Equipment Identity）
     * 获取失败后，生成一个假值。
     *
     * @return the imei.
     */
    public static String getImei(Context context) {

        // An empty cache means nothing has been resolved yet in this process, so the slower lookup
        // runs.
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        } else {

            // IMEI and IMSI are stored in one preferences file named by IMEI_KEY, each under its
            // own key.
            SharedPreferences prefs = context.getSharedPreferences(IMEI_KEY, Context.MODE_PRIVATE);
            String imei = prefs.getString(IMEI_KEY, null);

            // A stored value wins over a fresh TelephonyManager reading, so the first id ever
            // saved, even a fallback, stays for good.
            if (null == imei || imei.length() == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tempImei = tm.getDeviceId();

                if (null == tempImei || tempImei.length() == 0) {
                    tempImei = generateFallbackId();
                }

                // 现在得到了可用的imei，进行一些必要的处理。去掉空格。
                tempImei = tempImei.replaceAll(" ", "");
                // Removing spaces and trimming come before padding, so the length check counts
                // only real characters.
                tempImei = tempImei.trim();

                // 15位，左侧不足部分补0。
                final int imeiLength = 15;
                // Shorter ids get leading zeros until they are 15 long; for example, a
                // 14-character id becomes "0" + id. Longer ids are kept whole.
                while (tempImei.length() < imeiLength) {
                    tempImei = "0" + tempImei;
                }

                imei = tempImei;

                // 将结果写入prefs，便于以后读取使用
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(IMEI_KEY, imei);

                // API 9 以上才有这个异步保存功能
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }

            // The stored value is trimmed again before caching, so the cache never holds outer
            // whitespace.
            cachedImei = imei.trim();
            return cachedImei;
        }
    }

    /**
     * IMSI：International Mobile Subscriber Identification Number
     * 国际移动用户识别码。获取失败后，生成一个假值。
     *
     * @return the IMSI.
     */
    public static String getImsi(Context context) {

        if (!TextUtils.isEmpty(cachedImsi)) {

            return cachedImsi;

        } else {

            // This opens the same file that getImei uses, and the IMSI sits there under IMSI_KEY.
            SharedPreferences prefs = context.getSharedPreferences(IMEI_KEY, Context.MODE_PRIVATE);
            String imsi = prefs.getString(IMSI_KEY, null);

            // The same order as getImei applies: stored value, then TelephonyManager, then the
            // generated fallback, padded to 15.
            if (imsi == null || imsi.length() == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tempImsi = tm.getSubscriberId();

                if (null == tempImsi || tempImsi.length() == 0) {
                    tempImsi = generateFallbackId();
                }

                // 现在得到了可用的imsi，进行一些必要的处理。去掉空格。
                tempImsi = tempImsi.replaceAll(" ", "");
                tempImsi = tempImsi.trim();

                // 15位，左侧不足部分补0。
                final int imsiLength = 15;
                while (tempImsi.length() < imsiLength) {
                    tempImsi = "0" + tempImsi;
                }

                imsi = tempImsi;

                // 将结果写入prefs，便于以后读取使用
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(IMSI_KEY, imsi);

                // API 9 以上才有这个异步保存功能
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }

            // Unlike getImei, the stored value is cached without a further trim.
            cachedImsi = imsi;
            return cachedImsi;

        }
    }

    /**
     * MacAddress：介质访问控制地址（Media Access Control Address）
     * 读不到时使用上次保存的值。
     *
     * @param context the context to use. Usually your {@link android.app.Application} object.
     * @return Gets the MAC address of the device's wireless LAN adapter.
     */
    static public String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(cachedMacAddress)) {

            return cachedMacAddress;

        } else {

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A live reading is preferred whenever the Wi-Fi service gives a non-empty address.
            String macAddress = wm.getConnectionInfo().getMacAddress();

            // 读不到macAddress时，使用prefs中保存的值。
            if (TextUtils.isEmpty(macAddress)) {
                SharedPreferences prefs = context.getSharedPreferences(MAC_ADDRESS_KEY, Context.MODE_PRIVATE);
                // The default is "" when nothing was ever saved, so the result can be empty. The
                // cache then stays empty and the next call queries Wi-Fi again.
                macAddress = prefs.getString(MAC_ADDRESS_KEY, "");
            } else {
                // 将结果写入prefs，便于下次读不到时使用
                SharedPreferences prefs = context.getSharedPreferences(MAC_ADDRESS_KEY, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Each successful reading overwrites the saved value, so the file holds the most
                // recent address that was read.
                editor.putString(MAC_ADDRESS_KEY, macAddress);

                // API 9 以上才有这个异步保存功能
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }

            cachedMacAddress = macAddress;
            return cachedMacAddress;

        }
    }

    /**
     * Gets the Serial number of the device.
     *
     * @return the serial number.
     */
    public static String getSerialNumber() {
        String serial = null;

        try {

            // The serial is read through reflection on android.os.SystemProperties.get(key,
            // default), looking up "ro.serialno".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Because get is static, the receiver passed to invoke is ignored. The call returns
            // "unknown" when the property is unset.
            serial = (String) get.invoke(c, "ro.serialno", "unknown");

        } catch (Exception ignored) {
        }

        // The result is null only when reflection threw, since the exception is swallowed.
        return serial;
    }

    /*
     * AndroidId: 设备的AndroidId指纹码。
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        // The value is read through the context's ContentResolver each time and is not cached.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }
}
