/*
 * Unit tests on Util129's static rules. They cover degrees to mountains, seconds and eight
 * directions; periods by date; nine-cell pans; the year star and life gua; the gua mapping of
 * mountains and cells; eight-mansion paths; pattern predicates; fu/fan yin; and cheng men. chart()
 * rebuilds the lucky, mountain and facing pans from a period index and a seat, and most pattern
 * tests compare predicates across such charts.
 */
package gz.aas.calc129.com;

import static org.junit.Assert.*;

import gz.aas.calc8words.com.InParm8Words;

import org.junit.Test;

/**
 * The rules of Util129, checked against the worked example and the tables of the craft.
 */
public class Util129Test {
	/**
	 * Cells run row by row with the centre at index 4. It equals makePan(5, false), while
	 * makePan(5, true) gives the mirrored order 6 1 8 7 5 3 2 9 4.
	 */
	private static final int[] LUO_SHU = { 4, 9, 2, 3, 5, 7, 8, 1, 6 };

	// The steps of Calc129Tabs.makeTabXuanKongContent: the period, mountain and facing pans
	private static int[][] chart(int i_9yun, int seat) {
		// i_9yun is zero-based, so chart(7, …) centres the lucky pan on period 8.
		int[] lucky = Util129.makePan(i_9yun + 1, false);
		int[][] pans = { lucky, null, null };
		for (int k = 1; k <= 2; k++) {
			// Pass 1 uses the seat and pass 2 the facing mountain. For each, the star in that
			// mountain's lucky cell becomes the new centre. The pan runs reversed when the
			// yin-yang type is nonzero; that type is taken from the yuandan mountain, or from the
			// mountain itself when findValInYuanDanPan gives -1.
			int sf = k == 1 ? seat : Util129.face(seat);
			int value = Util129.findValInPan(lucky, sf);
			int yuandan = Util129.findValInYuanDanPan(value, Util129.findYuanTypeBySF(sf));
			pans[k] = Util129.makePan(value, Util129.findYYTypeBySF(yuandan == -1 ? sf : yuandan) != 0);
		}
		return pans;
	}

	private static int yun(int y, int m, int d) {
		InParm129 in = new InParm129();
		in.setI_year(y);
		in.setI_month(m);
		in.setI_day(d);
		return Util129.nine_yun_inx(in);
	}

	@Test
	public void degrees() {
		// Input wraps: 0, 360 and -90 give the same results as the same direction in any turn.
		// Mountain 0 starts at exactly 172.5 degrees.
		assertEquals(12, Util129.seat(0));
		assertEquals(12, Util129.seat(360));
		assertEquals(0, Util129.seat(172.5));
		assertEquals(23, Util129.seat(172.4));
		assertEquals(6, Util129.seat(-90));
		assertEquals(8, Util129.face(20));
		// seat2nd is -1 within 3 degrees of a mountain's centre, otherwise it names the neighbour
		// the degree leans to. For example 183.5 gives 1, and 171, inside mountain 23, gives 0.
		assertEquals(-1, Util129.seat2nd(183));
		assertEquals(1, Util129.seat2nd(183.5));
		assertEquals(23, Util129.seat2nd(176.5));
		assertEquals(0, Util129.seat2nd(171));
		// Eight 45-degree sectors, with sector 0 spanning 337.5 up to 22.5.
		assertEquals(0, Util129.orientation(360));
		assertEquals(1, Util129.orientation(22.5));
		assertEquals(7, Util129.orientation(337.4));
		assertEquals(0, Util129.orientation(337.5));
	}

	@Test
	public void periodsChangeAtSpring() {
		// The period changes between February 3 and 4. After index 8 it wraps to 0, as in 2044.
		// three_yuan_inx groups the periods three at a time.
		assertEquals(6, yun(2004, 2, 3));
		assertEquals(7, yun(2004, 2, 4));
		assertEquals(8, yun(2044, 2, 3));
		assertEquals(0, yun(2044, 2, 5));
		assertEquals(2, Util129.three_yuan_inx(8));
		assertEquals(1, Util129.three_yuan_inx(4));
	}

	@Test
	public void pansAndMountains() {
		assertArrayEquals(LUO_SHU, Util129.makePan(5, false));
		assertArrayEquals(new int[] { 6, 1, 8, 7, 5, 3, 2, 9, 4 }, Util129.makePan(5, true));
		for (int seat = 0; seat < 24; seat++) {
			// The yin-yang type repeats every six mountains as 1,1,1,0,0,0.
			assertEquals("111000".charAt(seat % 6) - '0', Util129.findYYTypeBySF(seat));
			assertEquals("117791226667992219776662".charAt(seat) - '0', Util129.findVal2nd(1, seat));
		}
		assertEquals(-1, Util129.findVal2nd(5, -1));
	}

	@Test
	public void yearStarAndLifeGua() {
		// The year star changes at 立春 2024, from 4 before it to 3 after it. A mid-January 1980
		// date counts with the year before, 2 versus 5.
		assertEquals(3, Util129.calc_year_8vals(2024, 2, 5, 0));
		assertEquals(4, Util129.calc_year_8vals(2024, 2, 3, 0));
		assertEquals(5, Util129.calc_ming_8gua_inx_time(1980, 6, 1, 0, 0));
		assertEquals(2, Util129.calc_ming_8gua_inx_time(1980, 1, 15, 0, 0));
		assertEquals(5, Util129.calc_ming_8gua_inx_time(1986, 6, 1, 0, 0));
		assertEquals(1, Util129.calc_ming_8gua_inx_time(1981, 6, 1, 0, 1));
		InParm129 in = new InParm129();
		InParm8Words in8 = new InParm8Words(1980, 6, 1, 12, false);
		in8.setIGender(1);
		in.setInParm8Words(in8);
		// The woman born 1980-06-01 gets 3 through InParm129. The time form gives 5 for that day
		// with a last argument of 0.
		assertEquals(3, Util129.calc_ming_8gua_inx(in));
	}

	@Test
	public void houseGuas() {
		int[] seats = { 23, 1, 2, 22, 12 };
		int[] guas = { 0, 0, 1, 7, 4 };
		for (int i = 0; i < seats.length; i++) {
			// Three mountains per gua: 23, 0 and 1 all give 0.
			assertEquals(guas[i], Util129.findGuaInPan(seats[i]));
		}
		int[] types = { 1, 2, 1, 1, 1, 2, 2, 2 };
		int[] cells = { 3, 4, 5, 2, -1, 6, 1, 0, 7 };
		for (int i = 0; i < 9; i++) {
			if (i < 8) {
				assertEquals(types[i], Util129.getGuaType(i));
			}
			// getGuaIndex maps a pan cell to its gua, and the centre cell 4 gives -1.
			assertEquals(cells[i], Util129.getGuaIndex(i));
		}
	}

	@Test
	public void eightMansionPaths() {
		int[][] houses = { { 3, 6, 1, 0, 2, 7, 4, 5 }, { 6, 3, 5, 7, 4, 0, 2, 1 }, { 1, 5, 3, 2, 0, 4, 7, 6 },
				{ 0, 7, 2, 3, 1, 6, 5, 4 }, { 2, 4, 0, 1, 3, 5, 6, 7 }, { 7, 0, 4, 6, 5, 3, 1, 2 },
				{ 4, 2, 7, 5, 6, 1, 3, 0 }, { 5, 1, 6, 4, 7, 2, 0, 3 } };
		for (int gua = 0; gua < 8; gua++) {
			// Each row is a house's path, and 3 always marks the house's own gua.
			assertArrayEquals(houses[gua], Util129.move8z_path_zhai(Util129.get8z_path_gua(gua), gua, 0));
		}
	}

	@Test
	public void patterns() {
		int[][] zi = chart(7, 0), wei = chart(7, 14), gen = chart(7, 3), wu = chart(7, 12);
		// The charts are for period 8 with seats 0, 14, 3 and 12. Seat 0 has 雙星會向, as the tabs'
		// tips say.
		assertTrue(Util129.isSXHX(zi[1], zi[2], 8, 0));
		assertFalse(Util129.isWSWX(zi[1], zi[2], 8, 0));
		assertTrue(Util129.isWSWX(wei[1], wei[2], 8, 14));
		assertFalse(Util129.isSSXS(zi[1], zi[2], 8, 0));
		assertTrue(Util129.isSSXS(gen[1], gen[2], 8, 3));
		assertTrue(Util129.isSXHS(wu[1], wu[2], 8, 12));
		// The QJHS check gives the same answer with the mountain and facing pans swapped.
		assertTrue(Util129.isFXHS_QJHS(wei[1], wei[2], wei[0]));
		assertTrue(Util129.isFXHS_QJHS(wei[2], wei[1], wei[0]));
		assertFalse(Util129.isFXHS_QJHS(zi[1], zi[2], zi[0]));
		int[] none = new int[9], ten = new int[9];
		ten[7] = 6;
		ten[1] = 7;
		assertTrue(Util129.isFXHS_DGHS(ten, none, zi[0], 0));
		assertTrue(Util129.isFXHS_DGHS(none, ten, zi[0], 0));
		assertFalse(Util129.isFXHS_DGHS(zi[1], zi[2], zi[0], 0));
		int[][] chen = chart(7, 8);
		assertTrue(Util129.isLZ_SBG(chen[1], chen[2], chen[0]));
		assertFalse(Util129.isLZ_SBG(zi[1], zi[2], zi[0]));
		assertTrue(Util129.isFM_SBG(gen[1], gen[2], gen[0]));
		assertFalse(Util129.isFM_SBG(zi[1], zi[2], zi[0]));
	}

	@Test
	public void sevenStarRobbery() {
		int[][] zi = chart(7, 0), mao = chart(7, 6), gen = chart(0, 3);
		assertTrue(Util129.isLG_QXDJ(zi[1], zi[2], zi[0], 0, 8));
		assertFalse(Util129.isKG_QXDJ(zi[1], zi[2], zi[0], 0, 8));
		assertFalse(Util129.isLG_QXDJ(new int[9], zi[2], zi[0], 0, 8));
		assertTrue(Util129.isKG_QXDJ(mao[1], mao[2], mao[0], 6, 8));
		assertFalse(Util129.isLG_QXDJ(mao[1], mao[2], mao[0], 6, 8));
		// Seat 3 in period 1 has 雙星會向 but not the 離宮 robbery, so the double star alone does not
		// satisfy isLG_QXDJ.
		assertTrue(Util129.isSXHX(gen[1], gen[2], 1, 3));
		assertFalse(Util129.isLG_QXDJ(gen[1], gen[2], gen[0], 3, 1));
	}

	@Test
	public void fuYinFanYin() {
		int[][] wei = chart(7, 14), gen = chart(7, 3), zi = chart(7, 0);
		OutParmFY129 fy = Util129.calc_fy(wei[1], wei[2], wei[0], true);
		assertTrue(fy.isFy_all());
		assertEquals(OutParmFY129.PAN_TYPE_S, fy.getPan_type());
		fy = Util129.calc_fy(gen[1], gen[2], gen[0], false);
		assertTrue(fy.isFy_all());
		assertEquals(OutParmFY129.PAN_TYPE_X, fy.getPan_type());
		fy = Util129.calc_fy(zi[1], zi[2], zi[0], false);
		assertFalse(fy.isFy_all());
		// Seat 0 has a single cell of fu yin. The boolean changes the reported cell from 0 to 7.
		assertEquals(1, fy.getDgfy_numbers());
		assertEquals(0, fy.getFy_index()[0]);
		fy = Util129.calc_fy(zi[1], zi[2], zi[0], true);
		assertEquals(1, fy.getDgfy_numbers());
		assertEquals(7, fy.getFy_index()[0]);
	}

	@Test
	public void chengMen() {
		OutParmChengMen129 cm = Util129.getChengMen(12, chart(7, 0)[0]);
		assertEquals(9, cm.getFirst_chengmen());
		assertEquals(-1, cm.getSecond_chengmen());
		cm = Util129.getChengMen(2, chart(7, 14)[0]);
		assertEquals(5, cm.getFirst_chengmen());
		assertEquals(23, cm.getSecond_chengmen());
		cm = Util129.getChengMen(18, chart(7, 6)[0]);
		assertEquals(-1, cm.getFirst_chengmen());
		assertEquals(21, cm.getSecond_chengmen());
		// A mountain of -1 gives null instead of a result.
		assertNull(Util129.getChengMen(-1, chart(7, 0)[0]));
	}
}
