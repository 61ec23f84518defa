package com.solvovia.www.ui.login.auth;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Gives the auth page's container its background: the colour at once, then the cached picture
 * (remembered under the key, else the file named fileName in the app's cache folder) once it is
 * decoded off the main thread.
 */
public class NativeBackgroundAdapter {
	private final CacheManage mCacheManage;
	private final ExecutorService mExecutor;
	private final Activity mActivity;
	private final String mKey;
	private final String mFileName;

	public NativeBackgroundAdapter(CacheManage cacheManage, ExecutorService executor, Activity activity, String key, String fileName) {
		mCacheManage = cacheManage;
		mExecutor = executor;
		mActivity = activity;
		mKey = key;
		mFileName = fileName;
	}

	public void solveView(FrameLayout container, String color) {
		container.setBackgroundColor(Color.parseColor(color));
		mExecutor.execute(() -> {
			String path = mCacheManage.getPath(mKey);
			if (path == null) {
				File file = new File(mActivity.getCacheDir(), mFileName);
				if (!file.exists()) {
					return;
				}
				path = file.getPath();
				mCacheManage.putPath(mKey, path);
			}
			BitmapDrawable drawable = new BitmapDrawable(mActivity.getResources(), BitmapFactory.decodeFile(path));
			mActivity.runOnUiThread(() -> container.setBackground(drawable));
		});
	}
}
