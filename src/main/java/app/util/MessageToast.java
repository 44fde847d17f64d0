/*
 * Shows a short toast with the given text on the context it was created with.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * getInstance builds a new object on every call, so no state is shared between callers.
 */
public class MessageToast {
    public Context context;

    public MessageToast(Context context) {
        this.context = context;
    }

    public static MessageToast getInstance(Context context) {
        return new MessageToast(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
