package gz.aas.calc8words.com;

import java.io.Serializable;

/**
 * The birth date and hour, and the gender (0 man, 1 woman), to work out the eight characters.
 */
public class InParm8Words implements Serializable {
	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int day;
	private int hour;
	/** true when year, month and day are a lunar date */
	boolean lunar;
	private int iGender;

	/**
	 * @param month 1..12 (a negative lunar month is a leap one)
	 * @param hour 0..23
	 */
	public InParm8Words(int year, int month, int day, int hour, boolean lunar) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.lunar = lunar;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getIGender() {
		return iGender;
	}

	public void setIGender(int iGender) {
		this.iGender = iGender;
	}
}
