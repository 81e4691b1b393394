/*
 * Keeps one process-wide manager that builds the app open ad controller from a configuration map.
 * init creates a controller only when the map holds an id passing the same check fetchAd applies,
 * recycling any previous one first.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

public class AdmobAppOpenAdManager {
	private final String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");
	private static AdmobAppOpenAdManager instance;

	private AdmobAppOpenAdManager() {
		
	}

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static AdmobAppOpenAdManager getInstance() {
		// Created on the first call; this check is not synchronized.
		if (instance == null) {
			instance = new AdmobAppOpenAdManager();
		}
		return instance;
	}

	private AdmobAppOpenAd adInstance = null;
	public void init(Application app, Map<String, String> config) {
		if (config != null) {
            String adID = config.get(jalroRen.StringDecoder.decode(new byte[]{}, ""));
				if (!TextUtils.isEmpty(adID) && !TextUtils.equals(adID, jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
					// Recycling unregisters the old controller; without it both would react to
					// each foreground event.
					if (adInstance != null) {
						adInstance.recycle();
					}
					adInstance = new AdmobAppOpenAd(app, adID);
				}
		}

	}
}
