/*
 * Reads nine boolean options from the app's default SharedPreferences, one getter per key. Every
 * getter opens the default preferences from the given Context and returns the stored boolean, or a
 * fixed default when the key is absent. No method here writes these keys. COMPASS_TYPE defaults to
 * false, and every other key defaults to true.
 */
package gz.aas.calc129.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Calc129Config {
	/**
	 * These strings are the storage keys themselves. Renaming one makes any value saved under the
	 * old key unreachable, and the getter falls back to its default.
	 */
	private static final String XK_PAN_CM = "xk_pan_cm_preference";
	private static final String XK_PAN_QXDJ = "xk_pan_qxdj_preference";
	private static final String XK_PAN_FY = "xk_pan_fy_preference";
	private static final String PM_L_YEAR = "pm_liu_year_preference";
	private static final String PM_SEAT2ND = "pm_seat2nd_preference";
	private static final String PM_SEAT = "pm_seat_preference";
	private static final String PM_YUAN_FANG = "pm_yuan_fang_preference";
	private static final String COMPASS_TYPE = "compass_type_preference";
	private static final String COMPASS_SPEED = "compass_speed_preference";
	
	public static boolean getXK_PAN_CM_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as true, so on a fresh install the option counts as checked until a
		// false value is stored.
		boolean chkResult = pref.getBoolean(XK_PAN_CM, true);

		return chkResult;
	}
	
	public static boolean getXK_PAN_QXDJ_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(XK_PAN_QXDJ, true);

		return chkResult;
	}
	
	public static boolean getXK_PAN_FY_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(XK_PAN_FY, true);

		return chkResult;
	}
	
	public static boolean getPM_L_YEAR_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(PM_L_YEAR, true);

		return chkResult;
	}
	
	public static boolean getPM_SEAT2ND_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(PM_SEAT2ND, true);

		return chkResult;
	}
	
	public static boolean getPM_SEAT_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(PM_SEAT, true);

		return chkResult;
	}
	
	public static boolean getPM_YUAN_FANG_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(PM_YUAN_FANG, true);

		return chkResult;
	}
	
	/**
	 * This is the only getter whose default is false.
	 */
	public static boolean getCOMPASS_TYPE_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// An unset compass type reads as unchecked, unlike every other option in this class.
		boolean chkResult = pref.getBoolean(COMPASS_TYPE, false);

		return chkResult;
	}
	
	public static boolean getCOMPASS_SPEED_CHK(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean chkResult = pref.getBoolean(COMPASS_SPEED, true);

		return chkResult;
	}
}
