/*
 * Opens Calc129Tabs the way the main screen does. openTabs fills a fresh main activity with the
 * MainAppTest helpers, presses the result button and builds the tabs activity from the Intent that
 * was started. The tests then check each tab by its tag: base pillars and guas, the xuankong pans
 * and tips, the eight-mansion paths, the comment star groups and the options menu. Context-menu
 * actions are called directly through onContextItemSelected with ids 100 to 104. The three shadows
 * named in @Config take over from Robolectric's own tab shadows.
 */
package gz.aas.calc129;

import static gz.aas.calc129.MainAppTest.pickDate;
import static gz.aas.calc129.MainAppTest.pickHour;
import static gz.aas.calc129.MainAppTest.pickSeat;
import static gz.aas.calc129.StartTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import gz.aas.calc129.com.EightHouseView;
import gz.aas.calc129.com.InParm129;
import gz.aas.calc129.com.OutParm129;
import gz.aas.calc129.com.XuanKongView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** The result tabs as the main screen opens them: born 2024-02-10 10:00, a man, built 2010 (period 8). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabsTest.FrameworkTabActivity.class, TabsTest.FrameworkTabHost.class, TabsTest.FrameworkTabSpec.class })
public class TabsTest {
	/** Robolectric's tab shadows hand out a bare TabHost; these let the framework build and switch its real one. */
	@Implements(TabActivity.class)
	public static class FrameworkTabActivity extends ShadowActivityGroup {
	}

	// Having no @Implementation methods, calls on TabHost run the framework's own code.
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	private Calc129Tabs tabs;

	@Before
	public void open() {
		// Month 1 is February, so the person is born 2024-02-10. Seat position 1 is 坐子向午180度.
		tabs = openTabs(2024, 1, 10, 1);
	}

	// The hour is always 10 and the build date always 2010-06-01 (month 5 zero-based). Gender
	// stays at the screen default, a man. seatPosition must not be 0, because without a seat the
	// main screen starts nothing.
	static Calc129Tabs openTabs(int bornYear, int bornMonth, int bornDay, int seatPosition) {
		Calc129MainApp app = Robolectric.buildActivity(Calc129MainApp.class).setup().get();
		pickDate(app, R.id.btn_born_date, bornYear, bornMonth, bornDay);
		pickHour(app, 10);
		pickDate(app, R.id.btn_build_completed, 2010, 5, 1);
		pickSeat(app, seatPosition);
		app.findViewById(R.id.btn_generate_result).performClick();
		return Robolectric.buildActivity(Calc129Tabs.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private XuanKongView xuanKong() {
		return (XuanKongView) tabs.findViewById(R.id.xuankong_view);
	}

	@Test
	public void baseTabShowsEightCharactersCalendarAndGuas() {
		// 2024-02-10 is asserted as lunar 正月初一, and 10 o'clock as 巳時. The 甲 year stem and a man
		// give 陽男. The empty term name means the day is not itself a term day.
		assertEquals("2024年2月10日 10時", text(tabs, R.id.txt_calendar));
		assertEquals("  陽男", text(tabs, R.id.txt_person_gender));
		assertEquals("立春 2024年2月4日", text(tabs, R.id.txt_jieqi_jieqi));
		assertEquals("2024年 正月初一 巳時", text(tabs, R.id.txt_lunar_calendar));
		assertEquals("龍", text(tabs, R.id.txt_name_animal));
		assertEquals("", text(tabs, R.id.txt_sectionalOrPrincipleTerm_name));
		assertEquals("甲丙甲己", text(tabs, R.id.txt_xp_year_gan) + text(tabs, R.id.txt_xp_month_gan)
				+ text(tabs, R.id.txt_xp_day_gan) + text(tabs, R.id.txt_xp_hour_gan));
		assertEquals("辰寅辰巳", text(tabs, R.id.txt_xp_year_zhi) + text(tabs, R.id.txt_xp_month_zhi)
				+ text(tabs, R.id.txt_xp_day_zhi) + text(tabs, R.id.txt_xp_hour_zhi));
		// Exact colours for the first two stems are pinned, so a palette change fails here.
		assertEquals(Color.rgb(0, 130, 0), ((TextView) tabs.findViewById(R.id.txt_xp_year_gan)).getCurrentTextColor());
		assertEquals(Color.rgb(253, 0, 0), ((TextView) tabs.findViewById(R.id.txt_xp_month_gan)).getCurrentTextColor());
		assertEquals("震命東四命", text(tabs, R.id.txt_mingju) + text(tabs, R.id.txt_ming_type));
		assertEquals("坎宅東四宅", text(tabs, R.id.txt_zhaiju) + text(tabs, R.id.txt_zhai_type));

		// Inside the tabs activity, btn_generate_result switches to the xuankong tab.
		tabs.findViewById(R.id.btn_generate_result).performClick();
		assertEquals("tab_xuankong", tabs.getTabHost().getCurrentTabTag());

		// Month 2 gives 2024-03-20, which is 春分 itself. Its sectional term is the earlier 驚蟄 on
		// March 5.
		Calc129Tabs termDay = openTabs(2024, 2, 20, 1);
		assertEquals("春分", text(termDay, R.id.txt_sectionalOrPrincipleTerm_name));
		assertEquals("驚蟄 2024年3月5日", text(termDay, R.id.txt_jieqi_jieqi));
	}

	@Test
	public void xuanKongTabFliesThePansAndNamesThePatterns() {
		// Switching to the tab builds the plate and toasts the tips. Cell 4 is the centre: it
		// holds 8 (the period) in the lucky pan, 4 in the mountain pan and 3 in the facing pan.
		tabs.getTabHost().setCurrentTabByTag("tab_xuankong");
		OutParm129 out = xuanKong().getOutParm129();
		assertArrayEquals(new int[] { 7, 3, 5, 6, 8, 1, 2, 4, 9 }, out.getLucky_pan());
		assertArrayEquals(new int[] { 3, 8, 1, 2, 4, 6, 7, 9, 5 }, out.getSeat_pan());
		assertArrayEquals(new int[] { 4, 8, 6, 5, 3, 1, 9, 7, 2 }, out.getFace_pan());
		String tips = ShadowToast.getTextOfLatestToast();
		assertTrue(tips, tips.contains("雙星會向") && tips.contains("離宮打劫") && tips.contains("正城門：巽 副城門：無"));
		assertFalse(tips, tips.contains("旺山旺向"));
		// The tips TextView shows the toast text followed by one newline.
		assertEquals(tips + "\n", text(tabs, R.id.txt_tips_xk));
		assertTrue(text(tabs, R.id.txt_xk_yun).startsWith("下元 八運"));

		// Seat position 2 is 坐子兼癸 at 186 degrees. It moves the centres to 6 and 2.
		Calc129Tabs leaning = openTabs(2024, 1, 10, 2);
		leaning.getTabHost().setCurrentTabByTag("tab_xuankong");
		out = ((XuanKongView) leaning.findViewById(R.id.xuankong_view)).getOutParm129();
		assertEquals(6, out.getSeat_pan()[4]);
		assertEquals(2, out.getFace_pan()[4]);

		// A view built directly has no output parameters. It is drawn once in its initial mode and
		// once after setFangPan(true).
		XuanKongView notYetFilled = new XuanKongView(tabs);
		drawWithoutData(notYetFilled);
		notYetFilled.setFangPan(true);
		drawWithoutData(notYetFilled);
	}

	/** Measures a plate with no limits (250 px) and draws it on a canvas of that size. */
	private static void drawWithoutData(View plate) {
		plate.measure(0, 0);
		plate.draw(new Canvas(Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void xuanKongTabWithoutSeatGoesBackToBase() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("InParmCalc129", new InParm129());
		bundle.putSerializable("OutParmCalc129", new OutParm129());
		Intent intent = new Intent().putExtra("ParmCalc129", bundle);
		// Only create() runs, with empty parameters and so no seat. Asking for the xuankong tab
		// gives the seat toast and falls back to tab_base.
		Calc129Tabs noSeat = Robolectric.buildActivity(Calc129Tabs.class, intent).create().get();
		noSeat.getTabHost().setCurrentTabByTag("tab_xuankong");
		assertEquals(noSeat.getString(R.string.msg_seat_validate), ShadowToast.getTextOfLatestToast());
		assertEquals("tab_base", noSeat.getTabHost().getCurrentTabTag());
	}

	@Test
	public void eightMansionTabFollowsHouseOwnerAndYear() {
		EightHouseView view = (EightHouseView) tabs.findViewById(R.id.eighthouse_view);
		// The same array as houses[0] in Util129Test, the 坎 house path with offset 0.
		assertArrayEquals(new int[] { 3, 6, 1, 0, 2, 7, 4, 5 }, view.getPath_8z_pan());
		assertEquals("震命 [東四命]", text(tabs, R.id.txt_8z_mingzhu));
		assertEquals("坎宅 [東四宅]", text(tabs, R.id.txt_8z_zhaipan));
		assertTrue(text(tabs, R.id.txt_8z_yun).startsWith("下元 八運"));

		// Item 102 shows the owner's life gua path, houses[2] in Util129Test, shown as 震命.
		assertTrue(tabs.onContextItemSelected(new RoboMenuItem(102)));
		assertArrayEquals(new int[] { 1, 5, 3, 2, 0, 4, 7, 6 }, view.getPath_8z_pan());
		tabs.onContextItemSelected(new RoboMenuItem(103));
		String now = text(tabs, R.id.txt_8z_now_time);
		// Takes the year gua's name from between the brackets and finds its slot in desc_8gua_ori.
		// Every row of Util129Test's houses table has 3 at its own gua's index, for example
		// houses[2][2] = 3.
		String yearGua = now.substring(now.indexOf('[') + 1, now.indexOf(']'));
		int slot = java.util.Arrays.asList(tabs.getResources().getStringArray(R.array.desc_8gua_ori)).indexOf(yearGua);
		assertEquals(3, view.getPath_8z_pan()[slot]);
		// Item 104 restores the house path seen first.
		tabs.onContextItemSelected(new RoboMenuItem(104));
		assertArrayEquals(new int[] { 3, 6, 1, 0, 2, 7, 4, 5 }, view.getPath_8z_pan());

		drawWithoutData(new EightHouseView(tabs));
	}

	@Test
	public void commentTabSortsThePeriodStars() {
		tabs.getTabHost().setCurrentTabByTag("tab_comment");
		// Index k holds star k+1. In period 8, star 8 is 旺, stars 9 and 1 are 生, stars 7 and 6 are
		// 衰, and stars 2 to 5 are 死.
		String[] stars = tabs.getResources().getStringArray(R.array.name_9star_details);
		assertTrue(text(tabs, R.id.txt_comment_title).startsWith("下元 八運"));
		assertEquals(stars[7], text(tabs, R.id.str_star_wang));
		assertEquals(stars[8] + "\n" + stars[0], text(tabs, R.id.str_star_sheng));
		assertEquals(stars[6] + "\n" + stars[5], text(tabs, R.id.str_star_shuai));
		assertEquals(stars[1] + "\n" + stars[2] + "\n" + stars[3] + "\n" + stars[4], text(tabs, R.id.str_star_si));
	}

	@Test
	public void plateMenusFixTheSeatOnlyOnTheRoundPlate() {
		// The tabs open with a square plate and a fixed seat.
		assertTrue(xuanKong().isFangPan() && xuanKong().isFixSeat());
		// Item 100 turns seat fixing off in both plate views and returns true.
		assertTrue(tabs.onContextItemSelected(new RoboMenuItem(100)));
		assertEquals(tabs.getString(R.string.msg_fixseat_2_no), ShadowToast.getTextOfLatestToast());
		assertFalse(xuanKong().isFixSeat());
		assertFalse(((EightHouseView) tabs.findViewById(R.id.eighthouse_view)).isFixSeat());

		// Item 101 turns isFangPan false. In that state item 100 returns false, shows
		// msg_nofix_whenfang and leaves seat fixing off.
		tabs.onContextItemSelected(new RoboMenuItem(101));
		assertEquals(tabs.getString(R.string.msg_fang_2_yuan), ShadowToast.getTextOfLatestToast());
		assertFalse(xuanKong().isFangPan());
		assertFalse(tabs.onContextItemSelected(new RoboMenuItem(100)));
		assertEquals(tabs.getString(R.string.msg_nofix_whenfang), ShadowToast.getTextOfLatestToast());
		assertFalse(xuanKong().isFixSeat());
	}

	@Test
	public void tabsMenuShowsTipsAndReturnAndBackLeave() {
		// The tips menu toast begins with the colour legend and includes the chart patterns.
		shadowOf((Activity) tabs).clickMenuItem(R.id.tabs_tips);
		String tips = ShadowToast.getTextOfLatestToast();
		assertTrue(tips, tips.startsWith(tabs.getString(R.string.tips_xk_display_color)) && tips.contains("雙星會向"));
		shadowOf((Activity) tabs).clickMenuItem(R.id.tabs_return);
		assertTrue(tabs.isFinishing());

		Calc129Tabs other = openTabs(2024, 1, 10, 1);
		// Back finishes the tabs activity as the return menu does.
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
