package gz.aas.calc129.com;

import gz.aas.calc8words.com.InParm8Words;
import gz.aas.calc8words.com.LunarCalendar200;

/**
 * The Xuan Kong and eight-mansion rules. Mountains (seats) are 0..23 from 子 clockwise, degrees
 * are the facing direction, pans are int[9] by grid cell (0 SE, 1 S, 2 SW, 3 E, 4 centre, 5 W,
 * 6 NE, 7 N, 8 NW) and a gua index is a ring slot (0 坎, 1 艮, 2 震, 3 巽, 4 離, 5 坤, 6 兌, 7 乾).
 */
public class Util129 {
	// The Lo Shu (元旦盤) by grid cell
	private static final int[] LUO_SHU = { 4, 9, 2, 3, 5, 7, 8, 1, 6 };
	// Grid cell of each ring slot, and ring slot of each grid cell (-1 for the centre)
	private static final int[] SLOT_CELL = { 7, 6, 3, 0, 1, 2, 5, 8 };
	private static final int[] CELL_SLOT = { 3, 4, 5, 2, -1, 6, 1, 0, 7 };
	// The cells in flying order: centre, NW, W, NE, S, N, SW, E, SE
	private static final int[] FLY_PATH = { 4, 8, 5, 6, 1, 7, 2, 3, 0 };
	// East (1) or west (2) group of each ring slot
	private static final int[] GUA_TYPE = { 1, 2, 1, 1, 1, 2, 2, 2 };
	// Replacement star (替卦) of each mountain
	private static final int[] TI_GUA = { 1, 1, 7, 7, 9, 1, 2, 2, 6, 6, 6, 7, 9, 9, 2, 2, 1, 9, 7, 7, 6, 6, 6, 2 };
	// Lines of each ring slot's trigram: bit 0 bottom, bit 1 middle, bit 2 top, set when yang
	private static final int[] GUA_LINES = { 2, 4, 1, 6, 5, 0, 3, 7 };
	// Eight-mansion star by the lines in which two trigrams differ: none 伏位, bottom 禍害,
	// middle 絕命, bottom and middle 天醫, top 生氣, top and bottom 六煞, top and middle 五鬼,
	// all 延年
	private static final int[] STAR_BY_LINES = { 3, 4, 7, 1, 0, 5, 6, 2 };

	/**
	 * The mountain of the seat, which lies opposite the facing degree.
	 */
	public static int seat(double degree) {
		return (int) Math.floor(mod360(degree + 180) / 15 + 0.5) % 24;
	}

	public static int face(int seat) {
		return (seat + 12) % 24;
	}

	/**
	 * The neighbouring mountain the seat leans to (兼), or -1 within 3 degrees of its centre.
	 */
	public static int seat2nd(double degree) {
		int seat = seat(degree);
		double offset = mod360(degree + 180) - seat * 15;
		if (offset > 180) {
			offset -= 360;
		}
		if (Math.abs(offset) <= 3) {
			return -1;
		}
		return (seat + (offset > 0 ? 1 : 23)) % 24;
	}

	/**
	 * The 8-way direction of a degree: 0 N, 1 NE, ... 7 NW.
	 */
	public static int orientation(double degree) {
		return (int) (mod360(degree + 22.5) / 45);
	}

	/**
	 * The 0-based period (運) of the building date; 1864 opens period 1, each lasts 20 years.
	 */
	public static int nine_yun_inx(InParm129 inParm129) {
		int year = solarYear(inParm129.getI_year(), inParm129.getI_month(), inParm129.getI_day());
		return Math.floorMod(Math.floorDiv(year - 1864, 20), 9);
	}

	public static int three_yuan_inx(int i_9yun) {
		return i_9yun / 3;
	}

	/**
	 * Flies the stars from the centre along the Lo Shu path, forward or reversed.
	 */
	public static int[] makePan(int centre, boolean reverse) {
		int[] pan = new int[9];
		for (int k = 0; k < 9; k++) {
			pan[FLY_PATH[k]] = Math.floorMod(centre - 1 + (reverse ? -k : k), 9) + 1;
		}
		return pan;
	}

	/**
	 * The value of the pan in the cell of the mountain's trigram.
	 */
	public static int findValInPan(int[] pan, int seat) {
		return pan[cell(seat)];
	}

	/**
	 * 0 地元, 1 天元, 2 人元.
	 */
	public static int findYuanTypeBySF(int seat) {
		return (seat + 1) % 3;
	}

	/**
	 * 0 yang (flies forward), 1 yin (flies backward). In 坎 震 離 兌 the 地元 mountain is yang, in
	 * 艮 巽 坤 乾 it is yin; the other two are the opposite.
	 */
	public static int findYYTypeBySF(int seat) {
		boolean cardinal = findGuaInPan(seat) % 2 == 0;
		boolean diYuan = findYuanTypeBySF(seat) == 0;
		return cardinal == diYuan ? 0 : 1;
	}

	/**
	 * The mountain of the given yuan type in the Lo Shu palace of number; -1 for 5.
	 */
	public static int findValInYuanDanPan(int number, int yuanType) {
		int slot = numberSlot(number);
		return slot < 0 ? -1 : mountain(slot, yuanType);
	}

	/**
	 * The replacement star (替卦) of the mountain; -1 when the mountain is -1.
	 */
	public static int findVal2nd(int number, int mountain) {
		return mountain < 0 ? -1 : TI_GUA[mountain];
	}

	/**
	 * The year star (年紫白) of a date: 1 in 1864, one less each later year.
	 */
	public static int calc_year_8vals(int year, int month, int day, int hour) {
		return Math.floorMod(1864 - solarYear(year, month, day), 9) + 1;
	}

	/**
	 * The owner's life gua (命卦) from the birth data, as a ring slot.
	 */
	public static int calc_ming_8gua_inx(InParm129 inParm129) {
		InParm8Words in8 = inParm129.getInParm8Words();
		return calc_ming_8gua_inx_time(in8.getYear(), in8.getMonth(), in8.getDay(), in8.getHour(),
				in8.getIGender());
	}

	/**
	 * The life gua of a date for gender 0 (man) or 1 (woman), as a ring slot. A man's 5 counts as 2,
	 * a woman's as 8.
	 */
	public static int calc_ming_8gua_inx_time(int year, int month, int day, int hour, int gender) {
		int number;
		if (gender == 0) {
			number = calc_year_8vals(year, month, day, hour);
			if (number == 5) {
				number = 2;
			}
		} else {
			number = Math.floorMod(solarYear(year, month, day) - 1864 + 4, 9) + 1;
			if (number == 5) {
				number = 8;
			}
		}
		return numberSlot(number);
	}

	/**
	 * The ring slot of the mountain's trigram (the house gua for a seat).
	 */
	public static int findGuaInPan(int seat) {
		return ((seat + 1) / 3) % 8;
	}

	/**
	 * 1 east group (坎 震 巽 離), 2 west group (艮 坤 兌 乾).
	 */
	public static int getGuaType(int gua) {
		return GUA_TYPE[gua];
	}

	/**
	 * The ring slot of a grid cell, -1 for the centre.
	 */
	public static int getGuaIndex(int cell) {
		return CELL_SLOT[cell];
	}

	/**
	 * The eight-mansion stars round the ring from the gua itself: element k is the star of slot
	 * (gua + k) % 8.
	 */
	public static int[] get8z_path_gua(int gua) {
		int[] path = new int[8];
		for (int k = 0; k < 8; k++) {
			path[k] = STAR_BY_LINES[GUA_LINES[gua] ^ GUA_LINES[(gua + k) % 8]];
		}
		return path;
	}

	/**
	 * Puts a path on the ring by slot, starting at gua moved on by offset.
	 */
	public static int[] move8z_path_zhai(int[] path, int gua, int offset) {
		int[] zhai = new int[8];
		for (int k = 0; k < 8; k++) {
			zhai[(gua + k + offset) % 8] = path[k];
		}
		return zhai;
	}

	/**
	 * 旺山旺向: the mountain star at the seat and the facing star at the face are the period star.
	 */
	public static boolean isWSWX(int[] seat_pan, int[] face_pan, int yun, int seat) {
		return seat_pan[cell(seat)] == yun && face_pan[cell(face(seat))] == yun;
	}

	/**
	 * 上山下水: the mountain star at the face and the facing star at the seat are the period star.
	 */
	public static boolean isSSXS(int[] seat_pan, int[] face_pan, int yun, int seat) {
		return seat_pan[cell(face(seat))] == yun && face_pan[cell(seat)] == yun;
	}

	/**
	 * 雙星會坐: both stars at the seat are the period star.
	 */
	public static boolean isSXHS(int[] seat_pan, int[] face_pan, int yun, int seat) {
		return seat_pan[cell(seat)] == yun && face_pan[cell(seat)] == yun;
	}

	/**
	 * 雙星會向: both stars at the face are the period star.
	 */
	public static boolean isSXHX(int[] seat_pan, int[] face_pan, int yun, int seat) {
		int f = cell(face(seat));
		return seat_pan[f] == yun && face_pan[f] == yun;
	}

	/**
	 * 全局合十: the mountain stars, or the facing stars, add up to 10 with the period pan in every cell.
	 */
	public static boolean isFXHS_QJHS(int[] seat_pan, int[] face_pan, int[] yun_pan) {
		boolean seat_ten = true;
		boolean face_ten = true;
		for (int i = 0; i < 9; i++) {
			seat_ten &= seat_pan[i] + yun_pan[i] == 10;
			face_ten &= face_pan[i] + yun_pan[i] == 10;
		}
		return seat_ten || face_ten;
	}

	/**
	 * 坐向合十: the facing star at the face, or the mountain star at the seat, adds up to 10 with the
	 * period pan there.
	 */
	public static boolean isFXHS_DGHS(int[] seat_pan, int[] face_pan, int[] yun_pan, int seat) {
		int s = cell(seat);
		int f = cell(face(seat));
		return face_pan[f] + yun_pan[f] == 10 || seat_pan[s] + yun_pan[s] == 10;
	}

	/**
	 * 伏吟 (fan false: a star equals its cell's Lo Shu number) or 反吟 (fan true: it equals 10 minus
	 * it), for the whole mountain or facing pan, else by outer cell.
	 */
	public static OutParmFY129 calc_fy(int[] seat_pan, int[] face_pan, int[] yun_pan, boolean fan) {
		boolean seat_all = true;
		boolean face_all = true;
		int[] fy_index = new int[8];
		int numbers = 0;
		for (int i = 0; i < 9; i++) {
			int star = fan ? 10 - LUO_SHU[i] : LUO_SHU[i];
			seat_all &= seat_pan[i] == star;
			face_all &= face_pan[i] == star;
			if (i != 4 && (seat_pan[i] == star || face_pan[i] == star)) {
				fy_index[numbers++] = i;
			}
		}
		int pan_type = seat_all ? OutParmFY129.PAN_TYPE_S : OutParmFY129.PAN_TYPE_X;
		return new OutParmFY129(seat_all || face_all, pan_type, fy_index, numbers);
	}

	/**
	 * 連珠三般卦: in every cell the period, mountain and facing stars are three consecutive numbers
	 * (9 and 1 are consecutive).
	 */
	public static boolean isLZ_SBG(int[] seat_pan, int[] face_pan, int[] yun_pan) {
		for (int i = 0; i < 9; i++) {
			int stars = starMask(yun_pan[i], seat_pan[i], face_pan[i]);
			boolean run = false;
			for (int a = 0; a < 9; a++) {
				run |= stars == (1 << a | 1 << (a + 1) % 9 | 1 << (a + 2) % 9);
			}
			if (!run) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 父母三般卦: in every cell the period, mountain and facing stars are 1-4-7, 2-5-8 or 3-6-9.
	 */
	public static boolean isFM_SBG(int[] seat_pan, int[] face_pan, int[] yun_pan) {
		for (int i = 0; i < 9; i++) {
			if (!isFuMu(starMask(yun_pan[i], seat_pan[i], face_pan[i]))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 離宮打劫: both stars at the face are the period star, the face is 離, 震 or 乾 and the facing
	 * stars of those three palaces are 1-4-7, 2-5-8 or 3-6-9.
	 */
	public static boolean isLG_QXDJ(int[] seat_pan, int[] face_pan, int[] yun_pan, int seat, int yun) {
		return isQXDJ(seat_pan, face_pan, seat, yun, new int[] { 4, 2, 7 });
	}

	/**
	 * 坎宮打劫: as 離宮打劫, with 坎, 巽 and 兌.
	 */
	public static boolean isKG_QXDJ(int[] seat_pan, int[] face_pan, int[] yun_pan, int seat, int yun) {
		return isQXDJ(seat_pan, face_pan, seat, yun, new int[] { 0, 3, 6 });
	}

	/**
	 * 城門訣: the two ring neighbours of the face; the first is the one whose Lo Shu number pairs
	 * with the face's (1-6, 2-7, 3-8, 4-9). A gate is given as its mountain of the face's yuan
	 * type when its period star is not 5 and that star's mountain of the same yuan type is yin,
	 * else -1. Null for a face below 0.
	 */
	public static OutParmChengMen129 getChengMen(int face, int[] yun_pan) {
		if (face < 0) {
			return null;
		}
		int slot = findGuaInPan(face);
		int[] gates = { (slot + 1) % 8, (slot + 7) % 8 };
		if (Math.abs(LUO_SHU[SLOT_CELL[gates[1]]] - LUO_SHU[SLOT_CELL[slot]]) == 5) {
			gates = new int[] { gates[1], gates[0] };
		}
		int yuanType = findYuanTypeBySF(face);
		for (int k = 0; k < 2; k++) {
			int star_mountain = findValInYuanDanPan(yun_pan[SLOT_CELL[gates[k]]], yuanType);
			boolean yin = star_mountain >= 0 && findYYTypeBySF(star_mountain) == 1;
			gates[k] = yin ? mountain(gates[k], yuanType) : -1;
		}
		return new OutParmChengMen129(gates[0], gates[1]);
	}

	private static boolean isQXDJ(int[] seat_pan, int[] face_pan, int seat, int yun, int[] slots) {
		int f = findGuaInPan(face(seat));
		if (!isSXHX(seat_pan, face_pan, yun, seat) || (f != slots[0] && f != slots[1] && f != slots[2])) {
			return false;
		}
		return isFuMu(starMask(face_pan[SLOT_CELL[slots[0]]], face_pan[SLOT_CELL[slots[1]]],
				face_pan[SLOT_CELL[slots[2]]]));
	}

	// Bit n - 1 set for each star n
	private static int starMask(int a, int b, int c) {
		return 1 << (a - 1) | 1 << (b - 1) | 1 << (c - 1);
	}

	// 1-4-7, 2-5-8 or 3-6-9
	private static boolean isFuMu(int stars) {
		return stars == 0b001001001 || stars == 0b010010010 || stars == 0b100100100;
	}

	private static int cell(int seat) {
		return SLOT_CELL[findGuaInPan(seat)];
	}

	// The mountain of a ring slot with a yuan type
	private static int mountain(int slot, int yuanType) {
		return (3 * slot + 23 + yuanType) % 24;
	}

	// The ring slot of the Lo Shu palace of number, -1 for 5
	private static int numberSlot(int number) {
		for (int i = 0; i < 9; i++) {
			if (LUO_SHU[i] == number) {
				return CELL_SLOT[i];
			}
		}
		return -1;
	}

	private static double mod360(double degree) {
		double d = degree % 360;
		return d < 0 ? d + 360 : d;
	}

	// The year of a date by 立春: a date before that year's 立春 counts in the year before
	private static int solarYear(int year, int month, int day) {
		if (month < 2 || (month == 2 && day < LunarCalendar200.sectionalTerm(year, 2))) {
			return year - 1;
		}
		return year;
	}
}
