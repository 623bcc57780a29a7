/*
 * Stores and reads two app-wide on/off settings in a private preferences file named by APP_CONFIG.
 * Each setting has one save method and one get method, and both methods use the same key constant.
 * A saved value persists across launches. Before anything is saved, the getters return false.
 */
package gz.aas.calc129.com;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Calc129AppConfig {
	/**
	 * Every method opens this same file, so a value saved by one method is visible to the matching
	 * getter.
	 */
	private static final String APP_CONFIG = "calc129AppConfig";
	private static final String IS_FANG_YUAN = "is_fang_yuan";
	private static final String IS_FIX_SEAT = "is_fix_seat";

	public static void saveIsFangYuan( Activity activity, boolean is_fang_yuan ) {
		SharedPreferences sp = activity.getSharedPreferences( APP_CONFIG, Context.MODE_PRIVATE );
		Editor editor = sp.edit();
		editor.putBoolean( IS_FANG_YUAN, is_fang_yuan );
		// commit() writes to storage synchronously and returns whether it succeeded, but that
		// result is ignored here.
		editor.commit();
	}

	public static void saveIsFixSeat(Activity activity, boolean is_fix_seat) {
		SharedPreferences sp = activity.getSharedPreferences( APP_CONFIG, Context.MODE_PRIVATE );
		Editor editor = sp.edit();
		editor.putBoolean( IS_FIX_SEAT, is_fix_seat );
		editor.commit();
	}

	public static boolean getIsFixSeat( Activity activity ) {
		SharedPreferences sp = activity.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_FIX_SEAT, false);
	}

	public static boolean getIsFangYuan( Activity activity ) {
		SharedPreferences sp = activity.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_FANG_YUAN, false);
	}

}
