// Stand-in for the support library's ViewCompat: the view's own elevation.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
	public static float getElevation(View view) {
		return view.getElevation();
	}

	public static void setElevation(View view, float elevation) {
		view.setElevation(elevation);
	}
}
