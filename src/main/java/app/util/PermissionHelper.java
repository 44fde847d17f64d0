/*
 * Static helpers over the platform: switching a manifest component on or off, checking runtime
 * permissions, opening links and store pages, parsing HTML, and listing installed packages.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static void enable(Context context, Class<?> receiver) {
        setEnabled(context, receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableReceiver(Context context, Class<?> receiver) {
        setEnabled(context, receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setEnabled(Context context, Class<?> receiver, int state) {
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver),
                state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Runtime permissions exist only from Android 6.0.
     */
    public static boolean canRequest(Context context, String[] permissions) {
        // The result depends only on the OS version, so it is true on 6.0 and later whatever
        // permissions are passed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * All of the permissions must be granted. An empty array returns true.
     */
    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any one permission wants a rationale, and false for an empty array.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets this start from a non-activity context such as a receiver or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app handles the link.
        context.startActivity(intent);
    }

    public static void openStore(Context context, String packageName) {
        // The package name is appended without encoding.
        openLink(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later, LEGACY mode keeps the block spacing of the older
            // one-argument call.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The names of all installed packages, one per line.
     */
    public static String getInstalledPackages(Context context) {
        StringBuilder names = new StringBuilder();
        // Flags 0 requests no extra metadata. On newer platform versions the list holds only
        // packages visible to this app.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Every name, including the last, ends with a newline, and no packages give an empty
            // string.
            names.append(info.packageName).append('\n');
        }
        return names.toString();
    }
}
