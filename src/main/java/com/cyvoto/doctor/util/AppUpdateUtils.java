/*
 * Static helpers used around app updating; nothing is instantiated and no state is kept between
 * calls. compareVersion splits dotted strings and compares each part through parsePart, which
 * reduces a part to its digits. installApk hands a downloaded package to the system installer,
 * choosing a FileProvider Uri or a file Uri by platform level. The other helpers read the
 * installed versionName, scan running services by class name and split a query string into a map.
 */
package com.cyvoto.doctor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cyvoto.doctor.common.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the app update flow: version comparison, the installed version name, installing a
 * downloaded package, checking for a running service, and splitting a query string.
 */
public class AppUpdateUtils {

    private AppUpdateUtils() {
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" against "1.9.3" gives 1.
     * Missing parts count as 0, so "1.2" equals "1.2.0". Non-digit characters inside a part are
     * ignored. Returns 1 when version1 is newer, -1 when it is older and 0 when they are equal; an
     * empty or null version counts as older than any other.
     */
    public static int compareVersion(String version1, String version2) {
        // TextUtils.equals treats two nulls as equal, so compareVersion(null, null) returns 0
        // here.
        if (TextUtils.equals(version1, version2)) {
            return 0;
        }
        // version1 is tested first, so null against "" returns -1 in either order.
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        String[] parts1 = version1.trim().split("\\.");
        // split drops trailing empty strings, so "1.2." has two parts, while "1..2" keeps an empty
        // middle part that parsePart turns into 0.
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long v1 = i < parts1.length ? parsePart(parts1[i]) : 0;
            long v2 = i < parts2.length ? parsePart(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        // Non-digits are removed before parsing: "3-beta2" becomes "32" and compares as 32, while
        // "rc" becomes empty and counts as 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A digit run longer than a long can hold, such as twenty 9s, compares as
            // Long.MAX_VALUE, above every part that parses.
            return Long.MAX_VALUE;
        }
    }

    /**
     * The installed versionName, or "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, and callers then get "" instead.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer for the task's saved file. From Android N on the file goes through
     * the app's FileProvider ("<package>.fileProvider"). A missing file does nothing.
     */
    public static void installApk(Context context, DownloadTask task) {
        // A null task or save path returns without starting anything, the same as a missing file
        // below.
        if (task == null || task.getSavePath() == null) {
            return;
        }
        File apkFile = new File(task.getSavePath());
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start from a non-Activity context such as a service or
        // the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileProvider"; getUriForFile throws
            // IllegalArgumentException when no provider with that authority covers the file's
            // directory.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            // The read grant lets the installer open the content Uri, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Whether a service of this process's app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service the system will report; the match is on
        // the full class name only.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Entries without a ComponentName are skipped, and className must not be null because
            // equals is called on it.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2}. Values are kept as they are (not URL-decoded); a pair
     * without "=" maps to "", and a later duplicate key replaces the earlier one. A leading "?" is
     * skipped.
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        // Empty pairs, as in "a=1&&b=2", are skipped.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            // Only the first '=' splits the pair, so "a=b=c" maps a to "b=c".
            int index = pair.indexOf('=');
            if (index < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return params;
    }
}
