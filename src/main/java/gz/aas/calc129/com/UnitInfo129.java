package gz.aas.calc129.com;

/**
 * One cell of a plate to draw: its period, facing, mountain and year stars, its direction cell
 * (i_fang) and its drawing position (i_index).
 */
public class UnitInfo129 {
	private int i_yun;
	private int i_face;
	private int i_seat;
	private int i_fang;
	private int i_index;
	private int i_liu_year;

	public int getI_yun() {
		return i_yun;
	}

	public void setI_yun(int i_yun) {
		this.i_yun = i_yun;
	}

	public int getI_face() {
		return i_face;
	}

	public void setI_face(int i_face) {
		this.i_face = i_face;
	}

	public int getI_seat() {
		return i_seat;
	}

	public void setI_seat(int i_seat) {
		this.i_seat = i_seat;
	}

	public int getI_fang() {
		return i_fang;
	}

	public void setI_fang(int i_fang) {
		this.i_fang = i_fang;
	}

	public int getI_index() {
		return i_index;
	}

	public void setI_index(int i_index) {
		this.i_index = i_index;
	}

	public int getI_liu_year() {
		return i_liu_year;
	}

	public void setI_liu_year(int i_liu_year) {
		this.i_liu_year = i_liu_year;
	}
}
