package com.solvovia.www.ui.login.auth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, under a key, the path of a file cached for the auth page.
 */
public class CacheManage {
	private final SharedPreferences mPreferences;

	public CacheManage(Application application) {
		mPreferences = application.getSharedPreferences("auth_cache", Context.MODE_PRIVATE);
	}

	public String getPath(String key) {
		return mPreferences.getString(key, null);
	}

	public void putPath(String key, String path) {
		mPreferences.edit().putString(key, path).apply();
	}
}
