/*
 * Robolectric tests drive the main calculator screen through its own widgets: the date and hour
 * picker dialogs, the seat spinner, the gender radio, the result button, the options menu and the
 * flags kept by Calc129AppConfig. Every test starts from a fresh activity built in start(). The
 * static helpers open or change a widget and then idle the main looper, so that callbacks have run
 * before any assertion. TabsTest reuses the helpers to fill the screen before it opens the result
 * tabs. Checks read button texts, the latest toast, and the bundle the result button hands to
 * Calc129Tabs.
 */
package gz.aas.calc129;

import static gz.aas.calc129.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import gz.aas.calc129.com.Calc129AppConfig;
import gz.aas.calc129.com.InParm129;
import gz.aas.calc129.com.OutParm129;
import gz.aas.calc8words.com.InParm8Words;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
	private Calc129MainApp app;

	@Before
	public void start() {
		// setup() takes the activity through create, start, resume and visible, so views and the
		// options menu exist before the test touches them.
		app = Robolectric.buildActivity(Calc129MainApp.class).setup().get();
	}

	/**
	 * Casts to AlertDialog, which DatePickerDialog and TimePickerDialog both extend. The idle lets
	 * work posted by the click run before the caller reads the screen.
	 */
	static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The button's click opens the picker, and getLatestDialog returns it. month is zero-based as
	 * in DatePicker, so (1975, 5, 9) shows on the button as 1975-6-9.
	 */
	static void pickDate(Activity activity, int buttonId, int year, int month, int day) {
		activity.findViewById(buttonId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Minutes are always set to 0; only the hour reaches the born-time button.
	 */
	static void pickHour(Activity activity, int hour) {
		activity.findViewById(R.id.btn_born_time).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, 0);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Idling after setSelection lets the spinner's selection callback update txt_seat_info before
	 * the caller reads it.
	 */
	static void pickSeat(Activity activity, int position) {
		((Spinner) activity.findViewById(R.id.spn_seat)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void birthDateAndHourPickersSetTheButtonsWithinTheYearRange() {
		pickDate(app, R.id.btn_born_date, 1975, 5, 9);
		pickHour(app, 7);
		assertEquals("1975-6-9", text(app, R.id.btn_born_date));
		assertEquals("7 時", text(app, R.id.btn_born_time));

		// A year of 1900 is refused with the year toast, and the earlier date stays on the button.
		pickDate(app, R.id.btn_born_date, 1900, 0, 1);
		assertEquals(app.getString(R.string.msg_year_validate), ShadowToast.getTextOfLatestToast());
		assertEquals("1975-6-9", text(app, R.id.btn_born_date));
	}

	@Test
	public void buildingDateGivesItsYuanAndPeriod() {
		// Month index 2 gives 1990-3-1, which falls in 下元 七運. The next pick, month 6, gives
		// 1950-7-1, which falls in 中元 五運.
		pickDate(app, R.id.btn_build_completed, 1990, 2, 1);
		assertTrue(text(app, R.id.txt_build_info).startsWith("下元 七運"));
		pickDate(app, R.id.btn_build_completed, 1950, 6, 1);
		assertTrue(text(app, R.id.txt_build_info).startsWith("中元 五運"));

		// Month 11 is December. 1910-12-31 is refused, so the button keeps 1950-7-1.
		pickDate(app, R.id.btn_build_completed, 1910, 11, 31);
		assertEquals(app.getString(R.string.msg_year_validate), ShadowToast.getTextOfLatestToast());
		assertEquals("1950-7-1", text(app, R.id.btn_build_completed));
	}

	@Test
	public void seatListGivesSeatSourceAndDegree() {
		pickSeat(app, 1);
		assertEquals("手動：坐子向午180度", text(app, R.id.txt_seat_info));
		pickSeat(app, 2);
		assertEquals("手動：坐子兼癸向午兼丁186度", text(app, R.id.txt_seat_info));
		pickSeat(app, 72);
		assertEquals("手動：坐子兼壬向午兼丙174度", text(app, R.id.txt_seat_info));
		// Position 0 is the empty choice and clears the seat text.
		pickSeat(app, 0);
		assertEquals("", text(app, R.id.txt_seat_info));
	}

	@Test
	public void resultAsksForASeatThenOpensTheTabs() {
		// With no seat picked, the button only shows the seat toast and starts no activity.
		app.findViewById(R.id.btn_generate_result).performClick();
		assertEquals(app.getString(R.string.msg_seat_validate), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		pickSeat(app, 4);
		app.findViewById(R.id.radio_woman).performClick();
		app.findViewById(R.id.btn_generate_result).performClick();
		Intent tabs = shadowOf(app).getNextStartedActivity();
		assertEquals(Calc129Tabs.class.getName(), tabs.getComponent().getClassName());
		// Both parameter objects travel in one bundle under ParmCalc129. In this run the woman
		// radio gives gender 1, and seat position 4 gives seat 1 with face 13.
		InParm129 in = (InParm129) tabs.getBundleExtra("ParmCalc129").get("InParmCalc129");
		OutParm129 out = (OutParm129) tabs.getBundleExtra("ParmCalc129").get("OutParmCalc129");
		InParm8Words in8 = in.getInParm8Words();
		assertEquals(1, in8.getIGender());
		assertEquals(1, out.getI_seat());
		assertEquals(13, out.getI_face());
		assertTrue(out.getOutParm8Words().getYearColUp().length() == 1);
	}

	@Test
	public void mainMenuExitsOnConfirmOpensSettingsAndAbout() {
		shadowOf(app).clickMenuItem(R.id.exitApp);
		// The negative button closes the dialog and leaves the activity running.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(app.isFinishing());

		shadowOf(app).clickMenuItem(R.id.aboutApp);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(app.getString(R.string.aboutMessage), text(about, R.id.dialog_text));

		shadowOf(app).clickMenuItem(R.id.preferences);
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Calc129Preferences.class.getName(), settings.getComponent().getClassName());
		Calc129Preferences preferences = Robolectric.buildActivity(Calc129Preferences.class, settings).setup().get();
		((CheckBoxPreference) preferences.findPreference("pm_seat2nd_preference")).setChecked(false);
		Calc129MainApp again = Robolectric.buildActivity(Calc129MainApp.class).setup().get();
		assertEquals(25, ((Spinner) again.findViewById(R.id.spn_seat)).getCount());
		pickSeat(again, 13);
		assertEquals("手動：坐午向子360度", text(again, R.id.txt_seat_info));

		shadowOf(app).clickMenuItem(R.id.exitApp);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.isFinishing());
	}

	@Test
	public void bannerStandInStaysHidden() {
		LinearLayout adLayout = (LinearLayout) app.findViewById(R.id.AdLayout);
		View banner = adLayout.getChildAt(adLayout.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		// Runs a second activity through pause, resume, stop and destroy, so those callbacks are
		// exercised with the banner view in place.
		Robolectric.buildActivity(Calc129MainApp.class).setup().pause().resume().stop().destroy();
	}

	@Test
	public void appConfigKeepsItsFlagsInItsOwnFile() {
		assertFalse(Calc129AppConfig.getIsFangYuan(app));
		Calc129AppConfig.saveIsFangYuan(app, true);
		Calc129AppConfig.saveIsFixSeat(app, true);
		assertTrue(Calc129AppConfig.getIsFangYuan(app));
		assertTrue(Calc129AppConfig.getIsFixSeat(app));
		assertTrue(app.getSharedPreferences("calc129AppConfig", 0).getBoolean("is_fix_seat", false));
		Calc129AppConfig.saveIsFixSeat(app, false);
		assertFalse(Calc129AppConfig.getIsFixSeat(app));
	}
}
