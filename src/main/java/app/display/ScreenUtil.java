/*
 * Reports the full screen width in pixels, taken from the system display metrics.
 */
package app.display;

import android.content.res.Resources;

public class ScreenUtil {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
