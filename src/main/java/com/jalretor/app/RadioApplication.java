package com.jalretor.app;

import android.app.Application;

import com.jalretor.app.database.DatabaseUtil;

/**
 * Hands the application context to DatabaseUtil, so every screen reads the same stations however the
 * app is entered.
 */
public class RadioApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseUtil.init(this);
	}
}
