package gz.aas.calc129.com;

/**
 * The two gates (城門) of a facing: each a mountain index, or -1 where that gate cannot be used.
 */
public class OutParmChengMen129 {
	private int first_chengmen;
	private int second_chengmen;

	public OutParmChengMen129(int first_chengmen, int second_chengmen) {
		this.first_chengmen = first_chengmen;
		this.second_chengmen = second_chengmen;
	}

	public int getFirst_chengmen() {
		return first_chengmen;
	}

	public int getSecond_chengmen() {
		return second_chengmen;
	}
}
