/*
 * Checks Util8Words and LunarCalendar200 around the 2024 solar terms. The year pillar and year
 * number switch at 立春, and the month number switches at each sectional term such as 小寒. A leap
 * month is reported as a negative number. Term days, term names and the yin-yang gender labels
 * follow fixed tables. calc() builds every input with a 24-hour time and the last flag false.
 */
package gz.aas.calc8words.com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Util8WordsTest {

	private static OutParm8Words calc(int year, int month, int day, int hour) {
		return Util8Words.calc8Words(new InParm8Words(year, month, day, hour, false));
	}

	/**
	 * Stem and branch of each pillar, separated by spaces. substring(0, 5) keeps the year and
	 * month pillars.
	 */
	private static String pillars(OutParm8Words o) {
		return o.getYearColUp() + o.getYearColDown() + " " + o.getMonthColUp() + o.getMonthColDown() + " "
				+ o.getDayColUp() + o.getDayColDown() + " " + o.getHourColUp() + o.getHourColDown();
	}

	@Test
	public void yearAndTermMonthChangeAtTheSectionalTerms() {
		OutParm8Words before = calc(2024, 2, 3, 12);
		assertEquals("癸卯 乙丑", pillars(before).substring(0, 5));
		// Stems are zero-based, so 9 is 癸.
		assertEquals(9, before.getIYearColUp());
		assertEquals("兔", before.getYear12Animals());
		assertEquals(2023, before.getN_year());
		assertEquals(12, before.getN_month());
		OutParm8Words after = calc(2024, 2, 5, 12);
		assertEquals("甲辰 丙寅", pillars(after).substring(0, 5));
		assertEquals(2024, after.getN_year());
		assertEquals(1, after.getN_month());
		// 小寒 2024 falls on 6 January
		OutParm8Words zi = calc(2024, 1, 5, 12);
		assertEquals(2023, zi.getN_year());
		assertEquals(11, zi.getN_month());
		assertEquals(12, calc(2024, 1, 7, 12).getN_month());
	}

	@Test
	public void leapMonthIsNegative() {
		OutParm8Words o = calc(2023, 3, 22, 12);
		// 2023-03-22 is the first day of the leap second month, hence -2. In the text, hour index
		// 6 is 午時.
		assertEquals(-2, o.getLunar_month());
		assertEquals(1, o.getLunar_day());
		assertEquals("2023年 閏二月初一 午時", Util8Words.getLunarCalendarDesc(2023, -2, 1, 6));
	}

	@Test
	public void solarTerms() {
		assertEquals(4, LunarCalendar200.sectionalTerm(2024, 2));
		assertEquals(20, LunarCalendar200.principleTerm(2024, 3));
		assertEquals("驚蟄", LunarCalendar200.sectionalTermName(2));
		assertEquals("穀雨", LunarCalendar200.principleTermName(3));
		assertEquals("立春 2024年2月4日", Util8Words.getJieQi(2024, 1));
		// month 12 (丑) opens with 小寒 in January of the next year
		assertEquals("小寒 2024年1月6日", Util8Words.getJieQi(2023, 12));
	}

	@Test
	public void yinYangGender() {
		// The first argument is a stem index: even stems give 陽 and odd stems 陰. The second is
		// gender, 0 for a man and 1 for a woman.
		assertEquals("陽男", Util8Words.getYinYangGender(0, 0));
		assertEquals("陰男", Util8Words.getYinYangGender(9, 0));
		assertEquals("陽女", Util8Words.getYinYangGender(4, 1));
		assertEquals("陰女", Util8Words.getYinYangGender(1, 1));
	}
}
