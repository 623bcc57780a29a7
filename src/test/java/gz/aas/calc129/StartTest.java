/*
 * Builds the main activity once on a fixed 360x640dp xhdpi screen with native graphics. It then
 * checks that the screen opens on today's date and hour, in 下元 九運, with 73 seat entries. The text
 * helpers at the end cast a view to TextView and return its text as a String. MainAppTest and
 * TabsTest import these helpers.
 */
package gz.aas.calc129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as README says: prints the main screen's texts and writes its picture under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void mainScreenShowsTodayPeriodAndSeats() throws Exception {
		Calc129MainApp app = Robolectric.buildActivity(Calc129MainApp.class).setup().get();
		View root = app.getWindow().getDecorView();
		printTexts(root);

		// The bitmap takes the decor view's laid-out size. The target directory must already
		// exist, or FileOutputStream throws FileNotFoundException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. Parts have no zero padding, the same as the
		// 1975-6-9 format the buttons use.
		String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		assertEquals(today, text(app, R.id.btn_born_date));
		assertEquals(today, text(app, R.id.btn_build_completed));
		assertTrue(text(app, R.id.btn_born_time).startsWith(c.get(Calendar.HOUR_OF_DAY) + " "));
		String period = text(app, R.id.txt_build_info);
		// The check depends on today's date. Util129Test moves the period from 8 to index 0
		// between 2044-02-03 and 2044-02-05, so this holds only until then.
		assertTrue(period, period.startsWith("下元 九運"));
		assertEquals(73, ((Spinner) app.findViewById(R.id.spn_seat)).getCount());
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
	 * is absent.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(android.app.Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the tree depth first. Buttons are TextViews, so their labels print too. The Spinner
	 * branch comes before ViewGroup, so a spinner prints its selection rather than its children.
	 * Hidden TextViews print nothing.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof Spinner) {
			System.out.println(((Spinner) view).getSelectedItem());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
