/*
 * Shared constants: the log tag, the request code for returning from the compass screen, and popup
 * menu item IDs numbered 100 to 104.
 */
package gz.aas.calc129.com;

public class Constant {

    public final static String DEBUG_TAG_APP = "CALC129";

    // 羅針盤画面から戻る時のリクエストコード
    public static final int RET_COMPASS_CODE = 0;

    // ポップアップメニューの項目ID
    public static final int POP_MENU_CHANGE_SEAT = 100;
    public static final int POP_MENU_CHANGE_FANG_YUAN = 101;
    public static final int POP_MENU_CHANGE_MING = 102;
    public static final int POP_MENU_CHANGE_LIU = 103;
    public static final int POP_MENU_CHANGE_ZHAI = 104;

    // ＜坐標＞=>マニュアル
    // ＜羅針盤＞=>羅針盤機能
    public static final int SEAT_TYPE_MANUAL = 0;
    public static final int SEAT_TYPE_COMPASS = 1;


}
