/*
 * Static helpers that check device features and app usage: free space on external storage, whether
 * a camera exists, copying text to the clipboard with a confirmation toast, and this app's total
 * network byte count.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.widget.Toast;

import java.io.File;

/**
 * 对于设备的特定功能进行测试。
 */
public class DeviceUtil {

    public static boolean hasEnoughStorage(int bytesRequired) {

        boolean hasStorage = false;
        // Unmounted or missing external storage always gives false, whatever is required.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // A required size of zero or less counts as satisfied whenever storage is mounted.
            if (bytesRequired > 0) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());

                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();

                // Free space is available blocks times block size, and it must be strictly greater
                // than the request. For example, 1000 blocks of 4096 bytes is 4,096,000 bytes.
                if (availableBlocks * blockSize > bytesRequired) {
                    hasStorage = true;
                }
            } else {
                hasStorage = true;
            }
        }

        return hasStorage;
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static void copyToClipboard(Context context, String copyString) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The success toast appears only when a clipboard service was found and the text was set.
        if (null != clipboard) {
            clipboard.setText(copyString);

            String toast = "复制成功";
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取本应用总共使用的流量.
     *
     * @return 返回单位：Byte
     */
    public static long getTrafficBytes() {
        // The counters are per uid, so they cover all traffic charged to this app's uid since
        // boot.
        final int uid = Process.myUid();
        final long packageTotalDataBytesReceived = TrafficStats.getUidRxBytes(uid);
        final long packageTotalDataBytesSent = TrafficStats.getUidTxBytes(uid);

        // Either counter can be TrafficStats.UNSUPPORTED (-1) on devices without per-uid stats; such a counter adds no bytes.
        long totalTrafficBytes = Math.max(packageTotalDataBytesReceived, 0) + Math.max(packageTotalDataBytesSent, 0);

        return totalTrafficBytes;
    }
}
