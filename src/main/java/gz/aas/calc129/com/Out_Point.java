package gz.aas.calc129.com;

/**
 * A point on a plate, in pixels.
 */
public class Out_Point {
	private int x;
	private int y;

	public Out_Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
