package gz.aas.calc129.com;

/**
 * A 伏吟 or 反吟 finding: the whole chart (fy_all, with the pan it holds in) or the outer grid
 * cells where it holds (the first dgfy_numbers entries of fy_index).
 */
public class OutParmFY129 {
	public static final int PAN_TYPE_S = 0;
	public static final int PAN_TYPE_X = 1;

	private boolean fy_all;
	private int pan_type;
	private int[] fy_index;
	private int dgfy_numbers;

	public OutParmFY129(boolean fy_all, int pan_type, int[] fy_index, int dgfy_numbers) {
		this.fy_all = fy_all;
		this.pan_type = pan_type;
		this.fy_index = fy_index;
		this.dgfy_numbers = dgfy_numbers;
	}

	public boolean isFy_all() {
		return fy_all;
	}

	public int getPan_type() {
		return pan_type;
	}

	public int[] getFy_index() {
		return fy_index;
	}

	public int getDgfy_numbers() {
		return dgfy_numbers;
	}
}
