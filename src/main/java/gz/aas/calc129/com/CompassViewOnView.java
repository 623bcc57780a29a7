/*
 * Draws a rotatable compass face in an Android view, or a red message in place of the face. onDraw
 * picks one of three states from fields that callers set: the no-sensor message while the sensor
 * flag is false, the not-level message while b_plain_orNot is true, and otherwise the compass. In
 * the compass state, createCompassBitmap builds a full-canvas bitmap with either the three-ring or
 * the five-ring layout, chosen from Calc129Config.getCOMPASS_TYPE_CHK. onDraw then draws that
 * bitmap turned by 180 minus rotate_angle, with a fixed red crosshair and center text on top. The
 * setters only store values, so a caller must request a redraw after changing them.
 */
package gz.aas.calc129.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CompassViewOnView extends View {

    /** メッセージの文字サイズ */
    private int txt_no_plain_size = 25;

    /** 平面がないの場合のメッセージ */
    private String txt_no_plain = "";

    /** センサー有無 */
    private boolean b_has_sensor = false;

    /**
     * @return センサー有無
     */
    public boolean isB_has_sensor() {
        return b_has_sensor;
    }

    /**
     * センサー有無を設定
     * @param b_has_sensor true:センサー有り、false:無し
     */
    public void setB_has_sensor(boolean b_has_sensor) {
        // onDraw tests this flag first, so while it is false the no-sensor message is drawn
        // whatever the level flag and angle hold.
        this.b_has_sensor = b_has_sensor;
    }

    /**
     * @return センサー無しの場合、画面に出力するメッセージ
     */
    public String getTxt_no_sensor() {
        return txt_no_sensor;
    }

    /**
     * @param txt_no_sensor センサー無しの場合、画面に出力するメッセージ
     */
    public void setTxt_no_sensor(String txt_no_sensor) {
        this.txt_no_sensor = txt_no_sensor;
    }

    /** センサー無しの場合のメッセージ */
    private String txt_no_sensor = "";

    /** 平面がないの場合のメッセージを設定 */
    public void setTxt_no_plain(String txt_no_plain) {
        this.txt_no_plain = txt_no_plain;
    }

    /** 方位言葉を回転する角度 */
    private float rotate_angle = 0f;

    /** 平面かないの判断 */
    private boolean b_plain_orNot = false;

    /**
     * @param comp_not_plain　平面からじゃない場合はtrue
     */
    public void setB_plain_orNot(boolean comp_not_plain) {
        // True means the device is not level, and then txt_no_plain replaces the compass, but only
        // when the sensor flag is also true.
        this.b_plain_orNot = comp_not_plain;
    }

    /**
     * This two-argument constructor is the one Android uses when it inflates the view from layout
     * XML.
     */
    public CompassViewOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init_main only writes a debug log line.
        init_main(context);
        System.out.println("Test...CompassView...construct...");
    }

    /**
     *　方位言葉を回転する角度を取得
     * @return 回転する角度
     */
    public float getRotate_angle() {
        return rotate_angle;
    }

    /**
     * 方位言葉を回転する角度を設定
     * @param rotate_angle 方位言葉を回転する角度
     */
    public void setRotate_angle(float rotate_angle) {
        // The value is stored as given, with no wrap to 0–360. onDraw turns the face by 180 minus
        // this value, so 0 puts the first 24-mountain label at the top, and 90 turns the face 90
        // degrees, carrying that label to the left.
        this.rotate_angle = rotate_angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The compass type setting is read again on every draw, so a change to it shows at the
        // next redraw without recreating the view.
        super.onDraw(canvas);

        // 3レイヤーの場合はtrue
        boolean b_3layer = Calc129Config.getCOMPASS_TYPE_CHK(this.getContext());
        // 画面の背景が黒色
        canvas.drawColor(Color.parseColor("#000000"));
        // 読み取るの手順
        System.out.println("Test...After onDraw...");

        // 画面の幅を取得
        int w = canvas.getWidth();
        // 画面の高さを取得
        int h = canvas.getHeight();

        // 画面の中心点の横座標
        int cx = w / 2;
        // 画面の中心点の縦座標
        int cy = h / 2;

        // 直線、円形のペイントを生成
        Paint line_paint = new Paint();
        // 今のペイントの色を取得
        int paint_color = Color.argb(255, 180, 150, 10);
        // 今のペイントの色を設定
        line_paint.setColor(paint_color);

        System.out.println("[onDraw] w:" + w + ";h:" + h);
        System.out.println("[onDraw] cx:" + cx + ";cy:" + cy);

        // 円形の半径
        int radius = cx;

        // The circle fits the shorter half of the canvas. For a 1080x1920 canvas, cx=540 and
        // cy=960, so radius is 540 here and 530 after the 10-pixel margin. center_y is then 540,
        // which puts the circle 10 pixels below the top edge rather than at the vertical center.
        if (radius > cy) {
            // 短い方を半径にする
            radius = cy;
        }

        // 半径を10減らす
        radius = radius - 10;
        // 円形の中心点の横座標
        int center_x = cx;
        // 円形の中心点の縦座標
        int center_y = radius + 10;

        // センサー無しの場合、テキストを表示する
        if (!b_has_sensor) {
            // no_sensorテキストのペイント
            Paint paint_no_sensor = new Paint();
            // テキストの色は赤
            paint_no_sensor.setColor(Color.RED);
            // 文字の中心を揃える
            paint_no_sensor.setTextAlign(Paint.Align.CENTER);
            // 文字のサイズは変数を使う
            paint_no_sensor.setTextSize(txt_no_plain_size);
            // 円の中心に表示する
            canvas.drawText(txt_no_sensor, center_x, center_y, paint_no_sensor);
        } else if (b_plain_orNot) {
            // センサー有りの場合

            // 平面かないの場合、テキストを表示する
            // not_plainテキストのペイント
            Paint paint_not_plain = new Paint();
            // テキストの色は赤
            paint_not_plain.setColor(Color.RED);
            // 文字の中心を揃える
            paint_not_plain.setTextAlign(Paint.Align.CENTER);
            // 文字のサイズは変数を使う
            paint_not_plain.setTextSize(txt_no_plain_size);
            // 円の中心に表示する
            canvas.drawText(txt_no_plain, center_x, center_y, paint_not_plain);
        } else {
            // 環の間隔
            int r_width = radius / 5;

            // r_width must match the ring spacing of the bitmap that will be drawn: five bands for
            // the three-layer setting and three for the simple face. At radius 530 that gives 106
            // or 176, and the center text size below scales with it.
            if (!b_3layer) {
                // simple画面の場合は、3層にします。
                r_width = radius / 3;
            }

            // 文字と直径とのパディング
            int i_padding = 5;

            // 二番目に大きい文字の大きさ
            Paint text_paint5 = new Paint();
            text_paint5.setColor(paint_color);
            text_paint5.setTextAlign(Paint.Align.CENTER);
            // Integer arithmetic truncates, so an r_width of 106 gives a text size of 53.
            text_paint5.setTextSize(r_width * 1 / 2);

            // 中宮の上部
            String text_center_up = "中宮5";

            // 中宮の下部
            String text_center_down = "戊己";

            // 初期の状態は子鼠（北）
            float f_r_angle = 180f - rotate_angle;

            // 今のキャンバスを保存する
            canvas.save();

            // 羅針盤の画面を中心点を回転します。
            canvas.rotate(f_r_angle, center_x, center_y);

            // ビットマップで羅針盤の画面を表示する
            canvas.drawBitmap(createCompassBitmap(!b_3layer, w, h), 0, 0, line_paint);

            //  羅針盤の画面を中心点を回転を戻します。
            canvas.rotate(-f_r_angle, center_x, center_y);

            // 赤線生成
            Paint ten_line_paint = new Paint();
            // The crosshair is drawn after the canvas has been turned back, so it stays upright
            // while the face turns under it. The vertical line runs from the circle's top at y=10
            // down to its bottom at center_y+radius.
            ten_line_paint.setColor(Color.RED);
            // 縦線を加える
            canvas.drawLine(center_x, 10, center_x, center_y + radius, ten_line_paint);
            // 横線を加える
            canvas.drawLine(center_x - radius, center_y, center_x + radius, center_y, ten_line_paint);

            System.out.println("[onDraw] rotate:" + rotate_angle);

            // 中宮　上部の描画
            canvas.drawText(text_center_up, center_x, center_y - i_padding, text_paint5);
            // 中宮　下部の描画
            canvas.drawText(text_center_down, center_x, center_y + i_padding + r_width * 1 / 2, text_paint5);
            // 前のキャンバスを展開する
            canvas.restore();
        }
    }

    /**
     *
     * 羅針盤の画面を作成
     * @param b_simple true:simple画面、false:3層の画面
     * @param w 画面の幅
     * @param h 画面の高さ
     * @return ビットマップ
     */
    private Bitmap createCompassBitmap(boolean b_simple, int w, int h) {
        Bitmap ret_bitmap;

        // b_simple is the negation of the three-layer setting, so true selects the three-ring face
        // and false the five-ring face.
        if (b_simple){
            // simple画面を作成
            ret_bitmap = createSimpleCompassBitmap(w, h);
        }else {
            ret_bitmap = create3LCompassBitmap(w, h);
        }

        return ret_bitmap;
    }

    /**
     * 羅針盤の画面を作成
     * @param w 画面の幅
     * @param h 画面の高さ
     * @return ビットマップ
     */
    private Bitmap create3LCompassBitmap(int w, int h) {
        // キャンバスのビットマップを生成
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // 新规キャンバスを作成して、ビットマップをテンプレートに渡す
        Canvas cv = new Canvas(newb);

        // 画面の背景が黒色
        cv.drawColor(Color.parseColor("#000000"));
        // 読み取るの手順
        System.out.println("Test...After onDraw...");

        // 画面の中心点の横座標
        int cx = w / 2;
        // 画面の中心点の縦座標
        int cy = h / 2;

        System.out.println("[create3LCompassBitmap] w:" + w + ";h:" + h);
        System.out.println("[create3LCompassBitmap] cx:" + cx + ";cy:" + cy);

        // 円形の半径
        int radius = cx;

        if (radius > cy) {
            // 短い方を半径にする
            radius = cy;
        }

        // 半径を10減らす
        radius = radius - 10;
        // 円形の中心点の横座標
        int center_x = cx;
        // 円形の中心点の縦座標
        int center_y = radius + 10;

        // 今のペイントの色を取得
        int paint_color = Color.argb(255, 180, 150, 10);
        // 円形のペイントを生成
        Paint paint_circle = new Paint();
        // ペイントのスタイルはアンチエイリアシング（平滑化） を設定
        paint_circle.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 今のペイントの色を設定
        paint_circle.setColor(paint_color);
        // ペイントのスタイルは外部の空輪郭
        paint_circle.setStyle(Paint.Style.STROKE);

        // 環の間隔
        int r_width = radius / 5;

        // 文字と直径とのパディング
        int i_padding = 5;

        // 五番目の環を描画
        RectF rectf0 = new RectF(center_x - radius, 10, center_x + radius, center_y + radius);
        // Each ring is a full 360-degree arc in a square box whose top, k*r_width+10, equals
        // center_y minus that ring's radius. This keeps all the rings concentric with the center
        // that onDraw rotates about.
        cv.drawArc(rectf0, 0, 360, true, paint_circle);

        // 四番目の環を描画
        int radius2 = radius - r_width;
        // At radius 530 and r_width 106, the ring radii are 530, 424, 318, 212 and 106, and the
        // box tops are 10, 116, 222, 328 and 434.
        RectF rectf1 = new RectF(center_x - radius2, r_width + 10, center_x + radius2, center_y + radius2);
        cv.drawArc(rectf1, 0, 360, true, paint_circle);
        // 三番目の環を描画
        int radius3 = radius - r_width * 2;
        RectF rectf2 = new RectF(center_x - radius3, r_width * 2 + 10, center_x + radius3, center_y + radius3);
        cv.drawArc(rectf2, 0, 360, true, paint_circle);

        // 二番目の環を描画
        int radius4 = radius - r_width * 3;
        RectF rectf3 = new RectF(center_x - radius4, r_width * 3 + 10, center_x + radius4, center_y + radius4);
        cv.drawArc(rectf3, 0, 360, true, paint_circle);

        // 一番目の環を描画
        int radius5 = radius - r_width * 4;
        RectF rectf4 = new RectF(center_x - radius5, r_width * 4 + 10, center_x + radius5, center_y + radius5);
        cv.drawArc(rectf4, 0, 360, true, paint_circle);

        // 一番多き文字の大きさ
        Paint text_paint1 = new Paint();
        text_paint1.setColor(paint_color);
        text_paint1.setTextAlign(Paint.Align.CENTER);
        // The outer label size is three quarters of a band, truncated: 106*3/4 gives 79.
        text_paint1.setTextSize(r_width * 3 / 4);

        // 二番目に大きい文字の大きさ
        Paint text_paint2 = new Paint();
        text_paint2.setColor(paint_color);
        text_paint2.setTextAlign(Paint.Align.CENTER);
        text_paint2.setTextSize(r_width * 1 / 2);

        // 三番目に多き文字の大きさ
        Paint text_paint3 = new Paint();
        text_paint3.setColor(paint_color);
        text_paint3.setTextAlign(Paint.Align.CENTER);
        text_paint3.setTextSize(r_width * 1 / 2);

        // 四番目に多き文字の大きさ
        Paint text_paint4 = new Paint();
        text_paint4.setColor(paint_color);
        text_paint4.setTextAlign(Paint.Align.CENTER);
        text_paint4.setTextSize(r_width * 1 / 2);

        // 二番目に大きい文字の大きさ
        Paint text_paint5 = new Paint();
        text_paint5.setColor(paint_color);
        text_paint5.setTextAlign(Paint.Align.CENTER);
        text_paint5.setTextSize(r_width * 1 / 2);

        // 直線のペイントを生成
        Paint line_paint = new Paint();
        // 今のペイントの色を設定
        line_paint.setColor(paint_color);


        System.out.println("[onDraw] r_width * 3  / 4:" + (r_width * 3) / 4);

        // 羅針盤の文字を設定（二十四山）
        String[] text_zhi = {"子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳", "丙",
                "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"};

        // 羅針盤の文字を設定（天）
        String[] text_zhi_sky = {"子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳", "丙",
                "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"};

        // 羅針盤の文字を設定（人、一つずらす）
        String[] text_zhi_man = {"癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳", "丙", "午", "丁", "未", "坤", "申",
                "庚", "酉", "辛", "戌", "乾", "亥", "壬", "子"};

        // 羅針盤の文字を設定（八卦）
        String[] text_gua = {"坎1", "艮8", "震3", "巽4", "離9", "坤2", "兌7", "乾6"};

        // 前のキャンバスを保存する
        cv.save();

        System.out.println("[create3LCompassBitmap] drawText Start...");

        // 羅針盤の文字と線を描画する
        // 48個の方向で描画を行う
        for (int i = 0; i < 48; i++) {
            // 今のキャンバスを保存する
            cv.save();
            // 一方向(7.5°)でキャンバスを回転する
            cv.rotate(i * 7.5f, center_x, center_y);

            // The 48 steps of 7.5 degrees make a full turn. Each item is drawn straight below the
            // center and then rotated, so step i lands i*7.5 degrees clockwise from the bottom.
            // Every sixth step, at 45-degree intervals, gets one of the 8 trigram labels, with i/6
            // running from 0 to 7.
            if (i % 6 == 0) {
                // 八卦の描画
                cv.drawText(text_gua[i / 6], center_x, center_y + radius4 - i_padding, text_paint4);
            }

            // In the two inner bands, even steps draw a radial divider and odd steps draw a label
            // between two dividers. That gives 24 of each per band, with i/2 running from 0 to 23.
            // Each label's baseline sits i_padding inside the band's outer ring.
            if (i % 2 == 0) {
                // 区切り線を描画
                cv.drawLine(center_x, center_y + radius4,
                        center_x, center_y + radius3, line_paint);
            } else {
                // 天の文字の描画
                cv.drawText(text_zhi_sky[i / 2], center_x, center_y + radius3 - i_padding, text_paint3);
            }

            // The label list for this band is shifted by one place. At step 1 the sky band shows
            // the first entry, while this band shows the second entry.
            if (i % 2 == 0) {
                // 区切り線を描画
                cv.drawLine(center_x, center_y + radius3,
                        center_x, center_y + radius2, line_paint);
            } else {
                // 人の文字の描画
                cv.drawText(text_zhi_man[i / 2], center_x, center_y + radius2 - i_padding, text_paint2);
            }

            // The outer band reverses the parity, with labels on even steps at multiples of 15
            // degrees and dividers on odd steps. So its dividers fall halfway between the dividers
            // of the two inner bands.
            if (i % 2 == 0) {
                // 二十四山の描画
                cv.drawText(text_zhi[i / 2], center_x, center_y + radius - i_padding, text_paint1);
            } else {
                // 区切り線を描画
                cv.drawLine(center_x, center_y + radius2,
                        center_x, center_y + radius, line_paint);
            }

            // 前のキャンバスを展開する
            cv.restore();
        }

        System.out.println("[create3LCompassBitmap] drawText End...");

        // 今のキャンバスを保存する
        cv.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // 前のキャンバスを展開する
        cv.restore();

        // A new bitmap the size of the whole canvas is returned on each call. Because onDraw
        // passes the same width and height, this center matches the point onDraw rotates about
        // when it draws the bitmap at 0,0.
        return newb;
    }

    /**
     * 羅針盤の画面を作成
     * @param w 画面の幅
     * @param h 画面の高さ
     * @return ビットマップ
     */
    private Bitmap createSimpleCompassBitmap(int w, int h) {
        // キャンバスのビットマップを生成
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // 新規キャンバスを作成して、ビットマップをテンプレートに渡す
        Canvas cv = new Canvas(newb);

        // 画面の背景が黒色
        cv.drawColor(Color.parseColor("#000000"));
        // 読み取るの手順
        System.out.println("Test...After onDraw...");

        // 画面の中心点の横座標
        int cx = w / 2;
        // 画面の中心点の縦座標
        int cy = h / 2;

        System.out.println("[createSimpleCompassBitmap] w:" + w + ";h:" + h);
        System.out.println("[createSimpleCompassBitmap] cx:" + cx + ";cy:" + cy);

        // 円形の半径
        int radius = cx;

        if (radius > cy) {
            // 短い方を半径にする
            radius = cy;
        }

        // 半径を10減らす
        radius = radius - 10;
        // 円形の中心点の横座標
        int center_x = cx;
        // 円形の中心点の縦座標
        int center_y = radius + 10;

        // 今のペイントの色を取得
        int paint_color = Color.argb(255, 180, 150, 10);
        // 円形のペイントを生成
        Paint paint_circle = new Paint();
        // ペイントのスタイルはアンチエイリアシング（平滑化） を設定
        paint_circle.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 今のペイントの色を設定
        paint_circle.setColor(paint_color);
        // ペイントのスタイルは外部の空輪郭
        paint_circle.setStyle(Paint.Style.STROKE);

        // simple画面の場合は、3層にします。
        // 環の間隔
        int r_width = radius / 3;

        // 文字と直径とのパディング
        int i_padding = 10;

        // 三番目の環を描画
        RectF rectf0 = new RectF(center_x - radius, 10, center_x + radius, center_y + radius);
        // The face has three concentric rings at radius, radius-r_width and radius-2*r_width. At
        // radius 530, r_width is 176 and the ring radii are 530, 354 and 178.
        cv.drawArc(rectf0, 0, 360, true, paint_circle);

        // 二番目の環を描画
        int radius2 = radius - r_width;
        RectF rectf1 = new RectF(center_x - radius2, r_width + 10, center_x + radius2, center_y + radius2);
        cv.drawArc(rectf1, 0, 360, true, paint_circle);
        // 一番目の環を描画
        int radius3 = radius - r_width * 2;
        RectF rectf2 = new RectF(center_x - radius3, r_width * 2 + 10, center_x + radius3, center_y + radius3);
        cv.drawArc(rectf2, 0, 360, true, paint_circle);

        // 一番多き文字の大きさ
        Paint text_paint1 = new Paint();
        text_paint1.setColor(paint_color);
        text_paint1.setTextAlign(Paint.Align.CENTER);
        // The outer label size is three fifths of a band, truncated: 176*3/5 gives 105.
        text_paint1.setTextSize(r_width * 3 / 5);

        // 八卦の文字の大きさ
        Paint text_paint4 = new Paint();
        text_paint4.setColor(paint_color);
        text_paint4.setTextAlign(Paint.Align.CENTER);
        text_paint4.setTextSize(r_width * 1 / 2);

        // 直線のペイントを生成
        Paint line_paint = new Paint();
        // 今のペイントの色を設定
        line_paint.setColor(paint_color);


        System.out.println("[onDraw] r_width * 3  / 4:" + (r_width * 3) / 4);

        // 羅針盤の文字を設定（二十四山）
        String[] text_zhi = {"子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳", "丙",
                "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"};

        // 羅針盤の文字を設定（八卦）
        String[] text_gua = {"坎1", "艮8", "震3", "巽4", "離9", "坤2", "兌7", "乾6"};

        // 前のキャンバスを保存する
        cv.save();

        System.out.println("[createSimpleCompassBitmap] drawText Start...");

        // 羅針盤の文字と線を描画する
        // 48個の方向で描画を行う
        for (int i = 0; i < 48; i++) {
            // 今のキャンバスを保存する
            cv.save();
            // 一方向(7.5°)でキャンバスを回転する
            cv.rotate(i * 7.5f, center_x, center_y);

            // In this layout the trigram labels sit just inside the middle ring, in the inner
            // band.
            if (i % 6 == 0) {
                // 八卦の描画
                cv.drawText(text_gua[i / 6], center_x, center_y + radius2 - i_padding, text_paint4);
            }

            // The 24-mountain labels take the even steps in the outer band, and the odd steps
            // between them draw dividers.
            if (i % 2 == 0) {
                // 二十四山の描画
                cv.drawText(text_zhi[i / 2], center_x, center_y + radius - i_padding, text_paint1);
            }else{
                // 八卦の境目は内側の環まで線を伸ばす
                if ((i + 3) % 6 == 0){
                    // The test (i+3)%6==0 holds for i=3, 9 and so on up to 45, which is 22.5
                    // degrees past each trigram label. These 8 boundaries between trigram sectors
                    // run down to the innermost ring, while the other 16 dividers stop at the
                    // middle ring.
                    cv.drawLine(center_x, center_y + radius3,
                            center_x, center_y + radius, line_paint);
                } else{
                    cv.drawLine(center_x, center_y + radius2,
                            center_x, center_y + radius, line_paint);
                }

            }

            // 前のキャンバスを展開する
            cv.restore();
        }

        System.out.println("[createSimpleCompassBitmap] drawText End...");

        // 今のキャンバスを保存する
        cv.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // 前のキャンバスを展開する
        cv.restore();

        return newb;
    }


    /**
     * Called once from the constructor, and it only logs.
     */
    private void init_main(Context context) {
        Log.d(Constant.DEBUG_TAG_APP, "[init_main] End CompassViewOnView...");
    }
}
