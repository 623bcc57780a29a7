package gz.aas.calc8words.com;

import com.nlf.calendar.Solar;

/**
 * Days of the solar terms (Beijing time) of a Gregorian month, 1901-2100, from the lunar library.
 */
public class LunarCalendar200 {
	private static final String[] SECTIONAL_TERM_NAMES = { "小寒", "立春", "驚蟄", "清明", "立夏", "芒種",
			"小暑", "立秋", "白露", "寒露", "立冬", "大雪" };
	private static final String[] PRINCIPLE_TERM_NAMES = { "大寒", "雨水", "春分", "穀雨", "小滿", "夏至",
			"大暑", "處暑", "秋分", "霜降", "小雪", "冬至" };

	/** The day of month (1..12) of year y on which its sectional term (節) falls. */
	public static int sectionalTerm(int y, int m) {
		return Solar.fromYmd(y, m, 1).getLunar().getNextJie().getSolar().getDay();
	}

	/** The day of month (1..12) of year y on which its principal term (中氣) falls. */
	public static int principleTerm(int y, int m) {
		return Solar.fromYmd(y, m, 1).getLunar().getNextQi().getSolar().getDay();
	}

	/** The sectional term of month i + 1 (i 0..11). */
	public static String sectionalTermName(int i) {
		return SECTIONAL_TERM_NAMES[i];
	}

	/** The principal term of month i + 1 (i 0..11). */
	public static String principleTermName(int i) {
		return PRINCIPLE_TERM_NAMES[i];
	}
}
