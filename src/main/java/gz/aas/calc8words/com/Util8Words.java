package gz.aas.calc8words.com;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Eight characters and date texts; the calendar work is done by the lunar library (com.nlf.calendar).
 */
public class Util8Words {
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龍", "蛇", "馬", "羊", "猴", "雞", "狗", "豬" };

	/**
	 * Works out the four pillars (year by 立春, month by the solar terms), the lunar date and the
	 * solar-term year and month of the input.
	 */
	public static OutParm8Words calc8Words(InParm8Words in) {
		Lunar lunar = in.lunar ? Lunar.fromYmdHms(in.getYear(), in.getMonth(), in.getDay(), in.getHour(), 0, 0)
				: Solar.fromYmdHms(in.getYear(), in.getMonth(), in.getDay(), in.getHour(), 0, 0).getLunar();
		// the library's default sect: from 23:00 the hour is the next day's 子 hour, the day stays
		EightChar ec = lunar.getEightChar();
		OutParm8Words out = new OutParm8Words();
		out.yearColUp = ec.getYearGan();
		out.yearColDown = ec.getYearZhi();
		out.monthColUp = ec.getMonthGan();
		out.monthColDown = ec.getMonthZhi();
		out.dayColUp = ec.getDayGan();
		out.dayColDown = ec.getDayZhi();
		out.hourColUp = ec.getTimeGan();
		out.hourColDown = ec.getTimeZhi();
		out.iYearColUp = lunar.getYearGanIndexExact();
		out.lunar_year = lunar.getYear();
		out.lunar_month = lunar.getMonth();
		out.lunar_day = lunar.getDay();
		out.lunar_hour = lunar.getTimeZhiIndex();
		out.year12Animals = ANIMALS[lunar.getYearZhiIndexExact()];
		// month branch 寅 (2) is solar-term month 1 ... 丑 (1) is 12
		out.n_month = (lunar.getMonthZhiIndexExact() + 10) % 12 + 1;
		// 子 and 丑 months in January or February still belong to the year before
		Solar solar = lunar.getSolar();
		out.n_year = solar.getYear() - (solar.getMonth() <= 2 && out.n_month >= 11 ? 1 : 0);
		return out;
	}

	/** A Gregorian date, e.g. 2024年2月10日. */
	public static String getCalendarDesc(int year, int month, int day) {
		return year + "年" + month + "月" + day + "日";
	}

	/** A Gregorian date with the hour, e.g. 2024年2月10日 10時. */
	public static String getCalendarDesc(int year, int month, int day, int hour) {
		return getCalendarDesc(year, month, day) + " " + hour + "時";
	}

	/**
	 * @param stemIndex year stem index, even is yang
	 * @param gender 0 man, 1 woman
	 * @return 陽男, 陰男, 陽女 or 陰女
	 */
	public static String getYinYangGender(int stemIndex, int gender) {
		return (stemIndex % 2 == 0 ? "陽" : "陰") + (gender == 0 ? "男" : "女");
	}

	/** The sectional term that opens solar-term month n_month (1 立春 .. 12 小寒) of n_year, with its date. */
	public static String getJieQi(int n_year, int n_month) {
		int year = n_year;
		int month = n_month + 1;
		if (month > 12) {
			month = 1;
			year++;
		}
		return LunarCalendar200.sectionalTermName(month - 1) + " "
				+ getCalendarDesc(year, month, LunarCalendar200.sectionalTerm(year, month));
	}

	/**
	 * A lunar date, e.g. 2024年 正月初一 巳時.
	 *
	 * @param month negative for a leap month
	 * @param hourBranch 0 子 .. 11 亥
	 */
	public static String getLunarCalendarDesc(int year, int month, int day, int hourBranch) {
		Lunar lunar = Lunar.fromYmd(year, month, day);
		// the library writes 闰 and 腊 in simplified characters
		String monthName = lunar.getMonthInChinese().replace("闰", "閏").replace("腊", "臘");
		return year + "年 " + monthName + "月" + lunar.getDayInChinese() + " " + ZHI[hourBranch] + "時";
	}
}
