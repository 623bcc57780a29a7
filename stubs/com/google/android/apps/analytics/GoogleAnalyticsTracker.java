// Stand-in for the analytics tracker: it writes each call to the log and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "CALC129";
	private static GoogleAnalyticsTracker instance;

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * Context is ignored here. The library tracker uses it and dispatches every dispatchPeriod
	 * seconds.
	 */
	public void start(String accountId, int dispatchPeriod, Context context) {
		Log.d(TAG, "[tracker] start " + accountId + ", every " + dispatchPeriod + "s");
	}

	public void trackPageView(String page) {
		Log.d(TAG, "[tracker] page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.d(TAG, "[tracker] event " + category + "/" + action + "/" + label + "=" + value);
	}

	public void stop() {
		Log.d(TAG, "[tracker] stop");
	}
}
