/*
 * Lifecycle contract for an auth page setup: configure it, resume it, release it.
 */
package com.solvovia.www.ui.login.auth;

public interface AuthPageConfig {
	public void configAuthPage();
	public void release();
	public void onResume();
}
