/*
 * Builds one ACTION_SEND intent per call and sends it either to one package, to mail apps through
 * a selector, or through the system chooser. The content travels as text for "text/plain" and as a
 * FileProvider content URI for every other type. The single-package and mail paths go through
 * start, which shows a toast instead of launching when nothing can handle the intent.
 */
package app.ui.dialog.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a file, or text for text/plain, to one app. Files go as a content URI that the app's
 * FileProvider grants.
 */
public class ShareHelper {
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    /**
     * The type check is an exact, case-sensitive match, so only "text/plain" is sent as text, and
     * any other type needs a file path in pathOrText.
     */
    public Intent buildIntent(String mimeType, String pathOrText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (mimeType.equals("text/plain")) {
            intent.putExtra(Intent.EXTRA_TEXT, pathOrText);
        } else {
            // The authority is the package name plus ".fileprovider", so it must match the
            // provider declared in the manifest. FileProvider throws IllegalArgumentException for
            // a file outside the paths that provider is configured with.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(pathOrText));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this flag the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public void shareTo(String packageName, String mimeType, String pathOrText) {
        Intent intent = buildIntent(mimeType, pathOrText);
        // Pins the intent to one app, so start's check fails, and a toast appears, when that
        // package is missing or cannot take this type.
        intent.setPackage(packageName);
        start(intent);
    }

    public void start(Intent intent) {
        // As the system does, an intent with a selector resolves through its selector.
        Intent target = intent.getSelector() != null ? intent.getSelector() : intent;
        if (target.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "The app is not installed", Toast.LENGTH_SHORT).show();
        } else {
            // The original intent is launched, not the target, so the selector stays attached and
            // the send extras go with it.
            context.startActivity(intent);
        }
    }

    /**
     * Only apps that handle mailto: links are offered.
     */
    public void shareMail(String mimeType, String pathOrText) {
        Intent intent = buildIntent(mimeType, pathOrText);
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        start(intent);
    }

    /**
     * Each of these wrappers only fixes the target package name, and everything else comes from
     * shareTo.
     */
    public void shareFacebook(String mimeType, String pathOrText) {
        shareTo("com.facebook.katana", mimeType, pathOrText);
    }

    public void shareMessenger(String mimeType, String pathOrText) {
        shareTo("com.facebook.orca", mimeType, pathOrText);
    }

    public void shareInstagram(String mimeType, String pathOrText) {
        shareTo("com.instagram.android", mimeType, pathOrText);
    }

    public void shareGoogle(String mimeType, String pathOrText) {
        shareTo("com.google.android.apps.plus", mimeType, pathOrText);
    }

    public void shareTwitter(String mimeType, String pathOrText) {
        shareTo("com.twitter.android", mimeType, pathOrText);
    }

    public void shareWhatsapp(String mimeType, String pathOrText) {
        shareTo("com.whatsapp", mimeType, pathOrText);
    }

    public void shareMore(String mimeType, String pathOrText) {
        // No resolve check is made here, because the chooser itself is always an activity that can
        // be started.
        context.startActivity(Intent.createChooser(buildIntent(mimeType, pathOrText), "Share"));
    }
}
