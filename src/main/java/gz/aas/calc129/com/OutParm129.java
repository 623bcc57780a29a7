/*
 * Plain serializable bean: setters store the given arrays and objects by reference and getters
 * return them as stored, so a caller that changes a returned pan changes the one held here.
 */
package gz.aas.calc129.com;

import gz.aas.calc8words.com.OutParm8Words;

import java.io.Serializable;

/**
 * Results handed from the main screen to the tabs and views: the eight characters, the seat and
 * face (-1 until chosen), the yuan and period indexes and the pans (int[9], grid cells).
 */
public class OutParm129 implements Serializable {
	/**
	 * Fixed at 1, so Java serialization does not derive an id from the class shape; data written
	 * before a field is added still reads back, with the new field at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Must be serializable for this object to serialize; OutParm8Words implements Serializable.
	 */
	private OutParm8Words outParm8Words;
	private boolean show_seat2nd;
	private int i_seat = -1;
	/**
	 * Util129.getChengMen returns null for a face below 0, so the -1 default yields no gates.
	 */
	private int i_face = -1;
	/**
	 * Util129.three_yuan_inx gives i_9yun / 3, e.g. period index 7 gives yuan 2.
	 */
	private int i_3yuan;
	private int i_9yun;
	/**
	 * Each pan is int[9] by grid cell, 0 SE to 8 NW, with 4 the centre, as Util129 lays them out.
	 */
	private int[] lucky_pan;
	private int[] seat_pan;
	private int[] face_pan;
	private int[] liu_year_pan;

	public OutParm8Words getOutParm8Words() {
		return outParm8Words;
	}

	public void setOutParm8Words(OutParm8Words outParm8Words) {
		this.outParm8Words = outParm8Words;
	}

	public boolean isShow_seat2nd() {
		return show_seat2nd;
	}

	public void setShow_seat2nd(boolean show_seat2nd) {
		this.show_seat2nd = show_seat2nd;
	}

	public int getI_seat() {
		return i_seat;
	}

	public void setI_seat(int i_seat) {
		this.i_seat = i_seat;
	}

	public int getI_face() {
		return i_face;
	}

	public void setI_face(int i_face) {
		this.i_face = i_face;
	}

	public int getI_3yuan() {
		return i_3yuan;
	}

	public void setI_3yuan(int i_3yuan) {
		this.i_3yuan = i_3yuan;
	}

	public int getI_9yun() {
		return i_9yun;
	}

	public void setI_9yun(int i_9yun) {
		this.i_9yun = i_9yun;
	}

	public int[] getLucky_pan() {
		return lucky_pan;
	}

	public void setLucky_pan(int[] lucky_pan) {
		this.lucky_pan = lucky_pan;
	}

	public int[] getSeat_pan() {
		return seat_pan;
	}

	public void setSeat_pan(int[] seat_pan) {
		this.seat_pan = seat_pan;
	}

	public int[] getFace_pan() {
		return face_pan;
	}

	public void setFace_pan(int[] face_pan) {
		this.face_pan = face_pan;
	}

	public int[] getLiu_year_pan() {
		return liu_year_pan;
	}

	public void setLiu_year_pan(int[] liu_year_pan) {
		this.liu_year_pan = liu_year_pan;
	}
}
