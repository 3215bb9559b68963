/*
 * Static helpers that need no state of their own: a preferences factory, a version lookup, a
 * recursive enable switch and a MIME lookup by file extension.
 */
package com.dalbelia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

public class AppUtils {

    /**
     * Returns a new wrapper on each call, but every wrapper reads and writes the same default
     * SharedPreferences.
     */
    public static AppPreferences getPreferences(Context context) {
        return new AppPreferences(context);
    }

    /**
     * The installed versionCode, or 0 when the package manager does not know this package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Enables or disables the group and every view in it, nested groups included.
     */
    public static void setViewGroupEnabled(boolean enabled, ViewGroup viewGroup) {
        // The group is set before its children. A child group goes through the same method, so a
        // CheckBox inside a LinearLayout inside the group is still reached.
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGroupEnabled(enabled, (ViewGroup) child);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * The MIME type that MimeTypeMap gives for the path's extension, null when it knows none.
     */
    public static String getMimeType(String path) {
        // The extension comes from the text after the last dot of the path, so "clip.mp4" asks for
        // "mp4". A name with no dot gives an empty extension and so null.
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
    }
}
