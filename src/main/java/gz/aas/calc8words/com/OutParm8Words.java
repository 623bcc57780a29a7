package gz.aas.calc8words.com;

import java.io.Serializable;

/**
 * The eight characters and lunar date of an InParm8Words, filled in by Util8Words.calc8Words.
 */
public class OutParm8Words implements Serializable {
	private static final long serialVersionUID = 1L;

	// the four pillars: stem (up) and branch (down)
	String yearColUp, yearColDown, monthColUp, monthColDown;
	String dayColUp, dayColDown, hourColUp, hourColDown;
	/** year stem index, 0 甲 .. 9 癸 */
	int iYearColUp;
	/** lunar date; the month is negative for a leap month, the hour is a branch index 0 子 .. 11 亥 */
	int lunar_year, lunar_month, lunar_day, lunar_hour;
	String year12Animals;
	/** solar-term year (from 立春) and month (1 寅月 .. 12 丑月) */
	int n_year, n_month;

	public String getYearColUp() {
		return yearColUp;
	}

	public String getYearColDown() {
		return yearColDown;
	}

	public String getMonthColUp() {
		return monthColUp;
	}

	public String getMonthColDown() {
		return monthColDown;
	}

	public String getDayColUp() {
		return dayColUp;
	}

	public String getDayColDown() {
		return dayColDown;
	}

	public String getHourColUp() {
		return hourColUp;
	}

	public String getHourColDown() {
		return hourColDown;
	}

	public int getIYearColUp() {
		return iYearColUp;
	}

	public int getLunar_year() {
		return lunar_year;
	}

	public int getLunar_month() {
		return lunar_month;
	}

	public int getLunar_day() {
		return lunar_day;
	}

	public int getLunar_hour() {
		return lunar_hour;
	}

	public String getYear12Animals() {
		return year12Animals;
	}

	public int getN_year() {
		return n_year;
	}

	public int getN_month() {
		return n_month;
	}
}
