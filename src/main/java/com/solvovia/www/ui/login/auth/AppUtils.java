/*
 * Static helpers that convert between dp and pixels using the display density, and read the screen
 * size through the window manager.
 */
package com.solvovia.www.ui.login.auth;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {
	/**
	 * Adds 0.5 before truncating, so it rounds to the nearest pixel: 10dp at density 2.75 gives
	 * 27.5 + 0.5 = 28. If reading the density throws, the dp value comes back unscaled.
	 */
	public static int dp2px(Context context, float dpValue) {
		float scale = 0F;
		try {
			scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			return (int) dpValue;
		}
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * Inverse of dp2px, with the same half-up rounding and the same unscaled fallback when the
	 * density can't be read.
	 */
	public static int px2dp(Context context, float pxValue) {
		float scale = 0F;
		try {
			scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			return (int) pxValue;
		}
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * When no window manager is returned, the fresh DisplayMetrics is never filled, so the width
	 * comes back as 0; the height helper below behaves the same way.
	 */
	public static int getPhoneWidthPixels(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		if (wm != null){
			wm.getDefaultDisplay().getMetrics(displaysMetrics);
		}

		return displaysMetrics.widthPixels;
	}

	public static int getPhoneHeightPixels(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		if (wm != null){
			wm.getDefaultDisplay().getMetrics(displaysMetrics);
		}

		return displaysMetrics.heightPixels;
	}
}
