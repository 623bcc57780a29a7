package gz.aas.calc129.com;

import gz.aas.calc8words.com.InParm8Words;

import java.io.Serializable;

/**
 * Input of the charts: the building date (month 1..12), how the seat was given (0 manual,
 * 1 compass), the facing degree (-1 until a seat is chosen) and the owner's birth data.
 */
public class InParm129 implements Serializable {
	private static final long serialVersionUID = 1L;

	private int i_year;
	private int i_month;
	private int i_day;
	private int i_type;
	private double degree = -1;
	private InParm8Words inParm8Words;

	public int getI_year() {
		return i_year;
	}

	public void setI_year(int i_year) {
		this.i_year = i_year;
	}

	public int getI_month() {
		return i_month;
	}

	public void setI_month(int i_month) {
		this.i_month = i_month;
	}

	public int getI_day() {
		return i_day;
	}

	public void setI_day(int i_day) {
		this.i_day = i_day;
	}

	public int getI_type() {
		return i_type;
	}

	public void setI_type(int i_type) {
		this.i_type = i_type;
	}

	public double getDegree() {
		return degree;
	}

	public void setDegree(double degree) {
		this.degree = degree;
	}

	public InParm8Words getInParm8Words() {
		return inParm8Words;
	}

	public void setInParm8Words(InParm8Words inParm8Words) {
		this.inParm8Words = inParm8Words;
	}
}
