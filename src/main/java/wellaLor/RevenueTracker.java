/*
 * Adds up positive revenue values that arrive as JSON into two persisted float counters and
 * reports milestones to Firebase Analytics. init must run first to get the analytics handle and
 * the debug flag. setRevenueConfig must then supply a JSON config holding five threshold numbers
 * before onRevenueData does anything. Each value goes through addRevenue, which zeroes both
 * counters once a day has passed since the stored day start. It then adds the value to the total,
 * logging an event for each threshold crossed, and to the daily counter, logging and zeroing it
 * once it reaches 0.01. Each public method returns early while the SDK switch for this tracker is
 * off.
 */
package wellaLor;

import billing.Utils;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.SdkSwitches;
import com.appsflyer.AppContextHolder;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

public class RevenueTracker {

	/****************************************************************************************************************************************
	 * DEBUG
	 ****************************************************************************************************************************************/
	private final String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

	/****************************************************************************************************************************************
	 * EVENTS
	 ****************************************************************************************************************************************/
	private static RevenueTracker instance;
	/**
	 * Stays null if init was skipped or returned early; events are then not sent, though the
	 * counters are still stored.
	 */
	private FirebaseAnalytics analytics = null;
	/**
	 * Empty means no usable config, and onRevenueData ignores all data until this is set.
	 */
	private String revenueConfig = "";
	private boolean debug = false;
	/**
	 * Filled in reverse of the order the keys are read, and all zeros until a config parses.
	 */
	private double[] thresholds = new double[5];

	private RevenueTracker() {}

	public static RevenueTracker getInstance() {
		if (instance == null) {
			instance = new RevenueTracker();
		}

		return instance;
	}

	public void init() {

		if (!isEnabled()) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
			return;
		}

		this.analytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
		// True only for a debuggable build; it gates the verbose logging of values.
		this.debug = (0 != (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	public void setRevenueConfig(String json) {

		if (!isEnabled()) {
			return;
		}

		if (debug) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + json);
		}

		// An empty or matching string is ignored, so any earlier config stays in effect.
		if (TextUtils.isEmpty(json) || TextUtils.equals(json, jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
			return;
		}

		this.revenueConfig = json;
		// The config is stored before parsing so that a parse failure can clear it again.
		parseThresholds(json);
	}

	public void onRevenueData(String data) {

		if (!isEnabled()) {
			return;
		}

		if (TextUtils.isEmpty(this.revenueConfig)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(data);
			// A missing key or bad JSON is caught and dropped, and non-positive values are
			// ignored.
			double value = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));
			if (value > 0) {
				addRevenue(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private boolean isEnabled() {

		return SdkSwitches.isRevenueTrackerEnabled();
	}

	private void parseThresholds(String config) {

		if (!isEnabled()) {
			return;
		}

		try {
			JSONObject json = new JSONObject(config);

			double t1 = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));
			double t2 = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));
			double t3 = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));
			double t4 = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));
			double t5 = json.getDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""));

			// Every getDouble runs before any assignment, so a missing key leaves the old
			// thresholds unchanged.
			this.thresholds[0] = t5;
			this.thresholds[1] = t4;
			this.thresholds[2] = t3;
			this.thresholds[3] = t2;
			this.thresholds[4] = t1;

		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the config makes onRevenueData ignore data until a valid config arrives.
			this.revenueConfig = "";
		}
	}

	private static String dayStartKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
	private static String totalKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
	private static String dailyKey = jalroRen.StringDecoder.decode(new byte[]{}, "");

	private static boolean isDayRolledOver() {
		long oldTimestamp = Utils.getByKey(AppContextHolder.getContext(), dayStartKey, (long)0);
		long nowTimestamp = System.currentTimeMillis();
		// Integer division turns time into whole hours, so 23 hours apart gives 0 days (no
		// rollover) and 25 hours gives 1.
		int oldHours = (int)(oldTimestamp / (1000 * 3600));
		int nowHours = (int)(nowTimestamp / (1000 * 3600));
		int days = (nowHours - oldHours) / 24;

		if (days >= 1) {
			// persist day start time, prevent drift
			long absDays = (long)days;
			// With no stored start, the hour gap is huge, so the first call sets the start to now
			// and reports a rollover.
			if (oldTimestamp == 0) {
				oldTimestamp = nowTimestamp;
			} else {
				// The start moves by whole days, not to now, so it keeps its hour of day: a 10:00
				// start seen 3 days and 5 hours later moves to 10:00 three days on.
				oldTimestamp += ((absDays * 24 * 3600 * 1000));
			}
			Utils.putAndCommitKey(AppContextHolder.getContext(), dayStartKey, oldTimestamp);
			return true;
		}

		return false;
	}

	/**
	 * 添加收益值。
	 */
	private void addRevenue(double value) {
		if (!isEnabled()) {
			return;
		}

		if (debug) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + value);
		}

		if (isDayRolledOver()) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
			// The reset happens before accumulating, so the current value counts toward the new
			// day, and the total is reset too.
			Utils.putAndCommitKey(AppContextHolder.getContext(), totalKey, (float)0);
			Utils.putAndCommitKey(AppContextHolder.getContext(), dailyKey, (float)0);
		}

		accumulateTotal(value);
		accumulateDaily(value);
	}

	/**
	 * 累积到总计，如果到达门槛则发送事件。
	 */
	private void accumulateTotal(double value) {
		double oldTotal = Utils.getByKey(AppContextHolder.getContext(), totalKey, (float)0);
		double total = oldTotal + value;
		float fltTotal = (float)total;
		Utils.putAndCommitKey(AppContextHolder.getContext(), totalKey, fltTotal);
		// Passing the old and new totals lets checkThresholds detect crossings; the new total is
		// already rounded to float.
		checkThresholds(oldTotal, fltTotal);
	}

	/**
	 * 累积到日计，满0.01则发送事件并归零。
	 */
	private void accumulateDaily(double value) {
		double daily = Utils.getByKey(AppContextHolder.getContext(), dailyKey, (float)0);
		daily += value;
		float fltDaily = (float)daily;
		if (debug) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + fltDaily);
		}
		// Reports the whole amount gathered so far: 0.004, 0.004 and 0.003 log 0.011 on the third
		// call, and the counter then restarts at zero.
		if (fltDaily >= 0.010f) {
			logDailyEvent(fltDaily);
			Utils.putAndCommitKey(AppContextHolder.getContext(), dailyKey, (float)0);
		} else {
			Utils.putAndCommitKey(AppContextHolder.getContext(), dailyKey, fltDaily);
		}
	}

	private void checkThresholds(double old, double now) {
		if (this.analytics == null) {
			return;
		}

		double[] values = this.thresholds;

		// Each threshold is checked on its own, so one large value can cross several and fire
		// several events in one call.
		for (int i = 0; i < values.length; i++) {
			double value = values[i];
			// fire only when this threshold is crossed
			if (old < value && now >= value) {
				Bundle params = new Bundle();
				params.putDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""), thresholds[i]);
				params.putString(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
				String eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
				// Index 4 falls through to the default and keeps the name set just above.
				switch (i) {
					case 0:
						eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
						break;
					case 1:
						eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
						break;
					case 2:
						eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
						break;
					case 3:
						eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
						break;
					default:
				}
				this.analytics.logEvent(buildEventName(eventName), params);
				if (debug) {
					Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, "") + eventName);
				}
			}
		}
	}

	private void logDailyEvent(double value) {
		if (this.analytics == null) {
			return;
		}

		Bundle params = new Bundle();
		params.putDouble(jalroRen.StringDecoder.decode(new byte[]{}, ""), value);
		params.putString(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
		String eventName = jalroRen.StringDecoder.decode(new byte[]{}, "");
		this.analytics.logEvent(buildEventName(eventName), params);
		if (debug) {
			Log.v(this.TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
		}
	}

	private String buildEventName(String suffix) {
		// Prefixing the app name from SdkSwitches keeps event names apart per app.
		return SdkSwitches.getAppName() + jalroRen.StringDecoder.decode(new byte[]{}, "") + suffix;
	}
}
