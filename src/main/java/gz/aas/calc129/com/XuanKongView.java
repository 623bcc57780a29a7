/*
 * Custom Android view that draws a nine-cell chart in one of two layouts: a 3x3 square grid inside
 * a frame of 24 direction labels, or concentric rings with 24 radial sectors and the eight outer
 * cells placed around a centre cell. Layout size comes from this_canvas_width, which measureWidth
 * stores during onMeasure. onDraw then picks draw_FangPan or draw_YuanPan from the isFangPan flag.
 * Cell values come from the OutParm129 the caller sets: for each cell, values from its
 * nine-element arrays are copied into a UnitInfo129 and handed to drawXKUnit (square) or
 * drawXKYuanPart (ring). The isLiuYear flag adds an extra number per cell, and isFixSeat rotates
 * the ring so the seat label sits below the centre.
 */
package gz.aas.calc129.com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import gz.aas.calc129.R;

public class XuanKongView extends View {
	/**
	 * Paints shared across draws. initXKView creates them, and drawXKUnit and draw_FangPan reset
	 * their text size and alignment on every draw, so their state at any moment reflects the last
	 * call that touched them.
	 */
	private Paint mTextPaint,mRectPaint, mStrYunPanNamePaint,mStrSFPanNamePaint,mStrSeatPanNamePaint,mStrOutSeatNamePaint,mStrLiuYearPaint;
	
	private String mText;
	private int mAscent;

	/**
	 * Cell size for the square grid. The 60-pixel defaults are replaced by a quarter of
	 * this_canvas_width each time draw_FangPan runs, before any cell is drawn.
	 */
	private int rect_width = 60;
	private int rect_heigh = 60;
	/**
	 * These starting sizes matter only when initXKView builds the paints. drawXKUnit and
	 * draw_FangPan recompute them from rect_width.
	 */
	private int i_yun_text_size = 20;
	private int i_sf_text_size = 14;
	private int i_os_text_size =12;
	/**
	 * Label tables loaded in initXKView. seat24face is indexed 0–23 by both 24-label loops,
	 * str_yunpan_name by a cell's yun value minus one, and desc_8fang by grid cell index 0–8.
	 */
	private String[] seat24face;
	private String [] str_yunpan_name;
	private String [] desc_8fang;
	/**
	 * Set by measureWidth. Both layouts size themselves only from this value, so it is 0 until the
	 * first measure pass.
	 */
	private int this_canvas_width;	//存放绘图宽度
	/**
	 * Null until setOutParm129 is called. Each draw path checks it before reading the cell arrays.
	 */
	private OutParm129 outParm129 = null;
	
	/**
	 * Maps ring slot to square-grid cell index. Ring slot k, with the centre skipped, sits at k*45
	 * degrees starting below the centre. For example, slot 0 is cell 7 (bottom middle), slot 2 is
	 * cell 3 (middle left) and slot 4 is cell 1 (top middle), so each ring sector lies on the same
	 * side as its cell in the grid.
	 */
	private int [] yuan_path = {7,6,3,0,1,2,5,8};//逆时针路径
	//是否六运	
	private boolean isLiuYear=false;
	public boolean isLiuYear() {
		return isLiuYear;
	}

	/**
	 * Like the other two flag setters, this only stores the value. Nothing here calls
	 * invalidate(), so the change shows on the next draw pass.
	 */
	public void setLiuYear(boolean isLiuYear) {
		this.isLiuYear = isLiuYear;
	}
	
	//是否使用圆盘
	private boolean isFangPan=false;
	public boolean isFangPan() {
		return isFangPan;
	}

	public void setFangPan(boolean isFangPan) {
		this.isFangPan = isFangPan;
	}
	//圆盘是否固定向首
	private boolean isFixSeat=false;
	public boolean isFixSeat() {
		return isFixSeat;
	}

	public void setFixSeat(boolean isFixSeat) {
		this.isFixSeat = isFixSeat;
	}
	

	//constructor
    public XuanKongView(Context context) {
        // Every constructor ends in initXKView, so the paints and label arrays exist before any
        // draw.
        super(context);
	    Log.d("CALC129", "[XuanKongView] super(context);");
        initXKView();
    }

    public XuanKongView(Context context, AttributeSet attrs) {
        super(context, attrs);
	    Log.d("CALC129", "[XuanKongView] super(context, attrs);");
        initXKView();
    }

    public XuanKongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	    Log.d("CALC129", "[XuanKongView] super(context, attrs, defStyle);");
        initXKView();
    }
    
    public OutParm129 getOutParm129() {
		return outParm129;
	}
    
    /**
     * Stores the reference only. Like the flags, the new data appears on the next draw.
     */
    public void setOutParm129(OutParm129 outParm129) {
		this.outParm129 = outParm129;
	}
    
    /**
     * Drawing indexes the three string arrays and uses these paints without null checks, so this
     * must run before onDraw.
     */
    private final void initXKView() {
        mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(16.0f);
        mTextPaint.setColor(0xFF000000);

        // The drawing code computes coordinates from this_canvas_width and fixed 5-pixel margins;
        // it does not read this padding.
        setPadding(3, 3, 3, 3);
        
        mStrYunPanNamePaint =new Paint();
        mStrYunPanNamePaint.setAntiAlias(true);
        mStrYunPanNamePaint.setTextSize(i_yun_text_size);
        mStrYunPanNamePaint.setColor(0xFF000000);

        mStrSFPanNamePaint =new Paint();
        mStrSFPanNamePaint.setAntiAlias(true);
        mStrSFPanNamePaint.setTextSize(i_sf_text_size);
        mStrSFPanNamePaint.setColor(Color.RED);
        
        mStrSeatPanNamePaint =new Paint();
        mStrSeatPanNamePaint.setAntiAlias(true);
        mStrSeatPanNamePaint.setTextSize(i_sf_text_size);
        mStrSeatPanNamePaint.setColor(Color.BLUE);

        mStrOutSeatNamePaint =new Paint();
        mStrOutSeatNamePaint.setAntiAlias(true);
        mStrOutSeatNamePaint.setTextSize(i_os_text_size);
        mStrOutSeatNamePaint.setColor(Color.BLACK);
        
        mStrLiuYearPaint =new Paint();
        mStrLiuYearPaint.setAntiAlias(true);
        mStrLiuYearPaint.setTextSize(i_sf_text_size);        
        mStrLiuYearPaint.setColor(Color.rgb(139,0,191));

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        // Stroke style makes drawRect outline the cells and the frame instead of filling them.
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(2);
        
        str_yunpan_name =  getResources().getStringArray(R.array.name_9yun_panname);
        seat24face =  getResources().getStringArray(R.array.seat24face);
        desc_8fang =  getResources().getStringArray(R.array.desc_8fang);
    }

    //绘制方盘中的单个宫格
    private void drawXKUnit(int start_x,int start_y,UnitInfo129 unitInfo129,Canvas canvas){
		// Text sizes follow the cell size set by draw_FangPan. For example, rect_width 100 gives
		// yun text 33 and seat/face text 25, with i_space_x = (100-33)/3 = 22 and i_space_y =
		// (100-33)/2 = 33.
		i_yun_text_size = rect_width/3;
		int i_space_x = (rect_width - i_yun_text_size)/3;
		int i_space_y = (rect_heigh - i_yun_text_size)/2;
		int i_space_sf_x = i_space_x;
		RectF m_rectF = new RectF(start_x,start_y,rect_width +start_x, rect_heigh+start_y);
		mStrYunPanNamePaint.setTextAlign(Paint.Align.CENTER);
		mStrYunPanNamePaint.setTextSize(i_yun_text_size);
		
        i_sf_text_size = rect_width/4;
        mStrSeatPanNamePaint.setTextAlign(Paint.Align.CENTER);
        mStrSeatPanNamePaint.setTextSize(i_sf_text_size);

        mStrSFPanNamePaint.setTextAlign(Paint.Align.CENTER);
        mStrSFPanNamePaint.setTextSize(i_sf_text_size);
        
        mStrLiuYearPaint.setTextAlign(Paint.Align.CENTER);
        mStrLiuYearPaint.setTextSize(i_sf_text_size);
        
        canvas.drawRect(m_rectF, mRectPaint);
        
        // The yun value is one-based here, since 1 is subtracted before indexing the name table.
        canvas.drawText(str_yunpan_name[unitInfo129.getI_yun()-1], rect_width/2 +start_x, rect_heigh/2+start_y, mStrYunPanNamePaint);
        // Seat number goes top-left and face number top-right, both centre-aligned on baseline
        // start_y + i_space_x. In a 100-pixel cell that is x = start+11 and start+89, y =
        // start+22.
        canvas.drawText(String.valueOf(unitInfo129.getI_seat()), i_space_sf_x/2 + start_x, start_y + i_space_sf_x, mStrSeatPanNamePaint); 
        canvas.drawText(String.valueOf(unitInfo129.getI_face()), rect_width + start_x -i_space_sf_x/2, start_y + i_space_sf_x, mStrSFPanNamePaint);

        if(isLiuYear){
            // The liu-year number sits under the seat number, on baseline start_y + i_space_y +
            // text size, which is start+58 for a 100-pixel cell.
            canvas.drawText(String.valueOf(unitInfo129.getI_liu_year()),i_space_sf_x/2 + start_x, start_y + i_space_y + i_sf_text_size, mStrLiuYearPaint);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
	    Log.d("CALC129", "[onDraw] in XuanKongView...");
	    super.onDraw(canvas);

	    // These sizes are only logged; both layouts use this_canvas_width instead.
	    int i_width = getWidth();
	    int i_height = getHeight();
	    Log.d("CALC129", "[onDraw] in XuanKongView...view: width:"+i_width+"; height:"+i_height);

	    // When the flag is false the square layout is drawn; otherwise the ring layout is drawn.
	    if(!isFangPan){
			draw_FangPan( canvas);
		}else{//圆盘模式
			draw_YuanPan(  canvas);
		}
	}

	private void draw_YuanPan(Canvas canvas){
		Paint mText_zhi =new Paint();
		mText_zhi.setAntiAlias(true);
		mText_zhi.setTextAlign(Paint.Align.CENTER);
		mText_zhi.setTextSize(28);
		mText_zhi.setColor(Color.BLACK);

		Paint paint_circle = new Paint();
		paint_circle.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint_circle.setColor(Color.argb(255,0,0,0));
		paint_circle.setStyle(Paint.Style.STROKE);//设置空心


		// Worked example: width 400 gives radius0 190 and radius_every 38, so circles are drawn at
		// 190, 152 (4 units) and 57 (1.5 units). The band from 4 to 5 units holds the 24 labels,
		// and the band from 1.5 to 4 units holds the cell values.
		int radius0 = (this_canvas_width - 20)/2;
		int radius_every = radius0/5;

		int center_x = this_canvas_width/2;
		int center_y = this_canvas_width/2;
		RectF rectf0 = new RectF(center_x - radius0,center_y-radius0,center_x +radius0,center_y+radius0);//画25环
		canvas.drawArc(rectf0,0, 360, true,paint_circle);//中盘

		RectF rectf1 = new RectF(center_x - 4*radius_every,center_y-4*radius_every,center_x +4*radius_every,center_y+4*radius_every);//画20环
		canvas.drawArc(rectf1,0, 360, true,paint_circle);//中盘

		RectF rectf2 = new RectF(center_x - 1.5f*radius_every,center_y-1.5f*radius_every,center_x +1.5f*radius_every,center_y+1.5f*radius_every);//画15环
		canvas.drawArc(rectf2,0, 360, true,paint_circle);//中盘



		Paint paint_line = new Paint();
		paint_line.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint_line.setColor(Color.argb(255, 0, 0, 0));
		paint_line.setStyle(Paint.Style.STROKE);

		Paint mTextPaint_24Seat = new Paint();
		mTextPaint_24Seat.setAntiAlias(true);
		// Label text is 3/5 of a unit, which is 22 pixels when radius_every is 38, because of
		// integer division.
		mTextPaint_24Seat.setTextSize(radius_every*3/5);
		mTextPaint_24Seat.setColor(Color.BLACK);

		Paint mTextPaint_24Seat_Seat = new Paint();
		mTextPaint_24Seat_Seat.setAntiAlias(true);
		mTextPaint_24Seat_Seat.setTextSize(radius_every*3/5);
		mTextPaint_24Seat_Seat.setColor(Color.BLUE);

		Paint mTextPaint_24Seat_Face = new Paint();
		mTextPaint_24Seat_Face.setAntiAlias(true);
		mTextPaint_24Seat_Face.setTextSize(radius_every*3/5);
		mTextPaint_24Seat_Face.setColor(Color.RED);

		// With no data yet the ring is drawn unturned and unmarked, and the cells are skipped below.
		int i_degree_seat = outParm129 == null ? 0 : outParm129.getI_seat();
		// Each of the 24 sectors spans 15 degrees, with the label at i*15 and the dividing line at
		// i*15+7.5, so lines fall between labels. Because x = cx - r·sin and y = cy + r·cos, angle
		// 0 points straight down and 90 degrees is left of the centre.
		for(int i = 0;i<24;i++) {
			double d_degree = (7.5+i*15)*Math.PI/180;

			//文字角度
			double txt_degree= (i*15)*Math.PI/180;
			if(isFixSeat){
			Log.d("CALC129", "[draw_YuanPan] seat ="+i_degree_seat);
			// With isFixSeat set, every angle is reduced by seat*15 degrees so the seat label
			// lands at angle 0, below the centre. For example, with seat 6, label 6 moves from 90
			// degrees to 0.
			txt_degree = txt_degree - (i_degree_seat*15)*Math.PI/180;
			d_degree = d_degree - (i_degree_seat*15)*Math.PI/180;
			}
			float x_src_ln , y_src_ln;
			// Lines after every third label (i = 1, 4, 7, …) start at 1.5 units and cross the cell
			// band at 22.5, 67.5, … degrees, splitting it into eight 45-degree sectors. The other
			// lines start at 4 units and only divide the label ring.
			if(i%3==1){//在有文字的区域前画短线
				x_src_ln = (float) (center_x - (1.5 * radius_every) * Math.sin(d_degree));
				y_src_ln = (float) ((1.5f * radius_every) * Math.cos(d_degree)) + center_y;
			}else{
				x_src_ln = (float) (center_x - (4.0 * radius_every) * Math.sin(d_degree));
				y_src_ln = (float) ((4.0f * radius_every) * Math.cos(d_degree)) + center_y;
			}
			float x_tag_ln = (float) (center_x - (5.0 * radius_every) * Math.sin(d_degree));
			float y_tag_ln = (float) ((5.0f * radius_every) * Math.cos(d_degree)) + center_y;

			// These paints keep the default left alignment, so the point is moved left and down by
			// 3/10 unit (about 11 pixels for radius_every 38) to roughly centre each label on the
			// 4.5-unit radius.
			float x_txt_pt =(float) (center_x - (4.5 * radius_every) * Math.sin(txt_degree)-(radius_every*3/10));
			float y_txt_pt =(float) ((4.5f * radius_every) * Math.cos(txt_degree)) + center_y + (radius_every*3/10);//文字所在矩形左上角点坐标

			canvas.drawLine(x_src_ln, y_src_ln, x_tag_ln, y_tag_ln, paint_line);

            // Seat is blue, face red and the rest black. If seat and face share an index, the seat
            // colour wins because it is tested first.
            if(outParm129 != null && i == outParm129.getI_seat()){
                canvas.drawText(seat24face[i],x_txt_pt , y_txt_pt,mTextPaint_24Seat_Seat);
            }else if(outParm129 != null && i == outParm129.getI_face()) {
                canvas.drawText(seat24face[i],x_txt_pt , y_txt_pt,mTextPaint_24Seat_Face);
            }else{
                canvas.drawText(seat24face[i],x_txt_pt , y_txt_pt,mTextPaint_24Seat);
            }
		}

		// Cells are drawn only when data exists. Slot 4 is centre cell 4; the other slots go
		// through yuan_path, with slots above 4 shifted down one so the path index runs 0–7.
		if(outParm129 != null) {
			for (int i = 0; i < 9; i++) {
				UnitInfo129 unitInfo129 = new UnitInfo129();

				if(i==4){
					unitInfo129.setI_yun(outParm129.getLucky_pan()[i]);
					unitInfo129.setI_face(outParm129.getFace_pan()[i]);
					unitInfo129.setI_seat(outParm129.getSeat_pan()[i]);
					// I_fang holds the grid cell index, which drawXKYuanPart uses for the colour
					// and direction name. I_index holds the ring slot, which sets the angle.
					unitInfo129.setI_fang(i);
					unitInfo129.setI_index(i);
					unitInfo129.setI_liu_year(outParm129.getLiu_year_pan()[i]);
				}else {
					int path_index;

					if(i<4) {
						path_index = i;
						unitInfo129.setI_yun(outParm129.getLucky_pan()[yuan_path[path_index]]);
						unitInfo129.setI_face(outParm129.getFace_pan()[yuan_path[path_index]]);
						unitInfo129.setI_seat(outParm129.getSeat_pan()[yuan_path[path_index]]);
						unitInfo129.setI_fang(yuan_path[path_index]);
						unitInfo129.setI_index(i);
						unitInfo129.setI_liu_year(outParm129.getLiu_year_pan()[yuan_path[path_index]]);
					}else{
						path_index = i-1;
						unitInfo129.setI_yun(outParm129.getLucky_pan()[yuan_path[path_index]]);
						unitInfo129.setI_face(outParm129.getFace_pan()[yuan_path[path_index]]);
						unitInfo129.setI_seat(outParm129.getSeat_pan()[yuan_path[path_index]]);
						unitInfo129.setI_fang(yuan_path[path_index]);
						unitInfo129.setI_index(i);
						unitInfo129.setI_liu_year(outParm129.getLiu_year_pan()[yuan_path[path_index]]);
					}
				}

				drawXKYuanPart(unitInfo129, canvas, center_x, center_y, radius_every);
			}
		}else{
			Log.d("CALC129", "[draw_YuanPan] outParm129 is null!");
		}
		Log.d("CALC129", "[draw_YuanPan] end create context meun...");
	}

	/**
	 * Requires non-null outParm129, since the outer slots read its seat index. Its only caller
	 * sits inside the non-null branch. Sizes scale with the unit: radius_every 38 gives yun text
	 * 28.5, seat/face text 19 and direction text about 12.7.
	 */
	private void drawXKYuanPart(UnitInfo129 unitInfo129, Canvas canvas,float center_x,float center_y,float radius_every){
		//运盘文字
		Paint mStrYunPanNamePaint_YP =new Paint();
		mStrYunPanNamePaint_YP.setAntiAlias(true);
		float yp_panName_size = 3*radius_every/4;
		mStrYunPanNamePaint_YP.setTextSize(yp_panName_size);
		mStrYunPanNamePaint_YP.setColor(Color.BLACK);
		//山向文字
		float s_f_txt_size = radius_every/2;
		Paint mStrSFPanNamePaint_YP =new Paint();
		mStrSFPanNamePaint_YP.setAntiAlias(true);
		mStrSFPanNamePaint_YP.setTextSize(s_f_txt_size);
		mStrSFPanNamePaint_YP.setColor(Color.RED);

		Paint mStrSeatPanNamePaint_YP =new Paint();
		mStrSeatPanNamePaint_YP.setAntiAlias(true);
		mStrSeatPanNamePaint_YP.setTextSize(s_f_txt_size);
		mStrSeatPanNamePaint_YP.setColor(Color.BLUE);

		Paint mStrLiuYearPaint_YP =new Paint();
		mStrLiuYearPaint_YP.setAntiAlias(true);
		mStrLiuYearPaint_YP.setTextSize(s_f_txt_size);
		mStrLiuYearPaint_YP.setColor(Color.rgb(139,0,191));
		//方位文字
		Paint mStrFangNamePaint =new Paint();
		mStrFangNamePaint.setAntiAlias(true);
		float fang_txt_size = radius_every;
		fang_txt_size = fang_txt_size/3;
		mStrFangNamePaint.setTextSize(fang_txt_size);
		mStrFangNamePaint.setColor(Color.BLACK);

		int i = unitInfo129.getI_index();
		int i_fang = unitInfo129.getI_fang();
		float d_zhi_degree =0;
		if(unitInfo129 !=null){
			Log.d("CALC129", "[drawXKYuanPart] index:"+unitInfo129.getI_index()+";yun:"+unitInfo129.getI_yun()+";seat:"+unitInfo129.getI_seat()+";face:"+unitInfo129.getI_face());
				Log.d("CALC129", "[drawXKYuanPart] Draw information at center...");

				// Direction text colour is keyed by grid cell index, matching the colours used in
				// the square layout.
				mStrFangNamePaint.setColor(getColorFang(i_fang));

            // For the centre slot, the yun name is drawn at the centre, seat above-left, face
            // above-right, the direction name below and the liu-year number to the left.
            if(i==4) {

                canvas.drawText(str_yunpan_name[unitInfo129.getI_yun() - 1], center_x - yp_panName_size / 2, yp_panName_size / 2+center_y, mStrYunPanNamePaint_YP);
                canvas.drawText(String.valueOf(unitInfo129.getI_seat()), center_x - yp_panName_size / 2 - s_f_txt_size / 2, center_y - yp_panName_size / 2 - s_f_txt_size / 3, mStrSeatPanNamePaint_YP);
                canvas.drawText(String.valueOf(unitInfo129.getI_face()), center_x + yp_panName_size / 2 + s_f_txt_size / 2, center_y - yp_panName_size / 2 - s_f_txt_size / 3, mStrSFPanNamePaint_YP);

				canvas.drawText(desc_8fang[i_fang], center_x - fang_txt_size, center_y + yp_panName_size / 2+fang_txt_size+ fang_txt_size/6, mStrFangNamePaint);

                if (isLiuYear) {
                    canvas.drawText(String.valueOf(unitInfo129.getI_liu_year()), center_x - 3 * yp_panName_size / 2, yp_panName_size / 2+center_y, mStrLiuYearPaint_YP);
                }
            }
			// Slots 0–3 sit at 0, 45, 90 and 135 degrees, and slots 5–8 at 180 to 315. Slot 4
			// keeps 0, but the outer drawing below skips it.
			if(i<4) {
				d_zhi_degree = (float) (i * 45 * Math.PI / 180);
			}else if(i!=4){
				d_zhi_degree = (float) ((i-1) * 45 * Math.PI / 180);
			}

			//纵向文字角度要提前，横向文字角度要滞后
			float d_face_degree = d_zhi_degree-0.2617994f;
			float d_seat_degree = d_zhi_degree+0.2617994f;
			if(i!=4) {	//中心五黄不画
				int i_degree_seat = outParm129.getI_seat();
				if(isFixSeat) {
					Log.d("CALC129", "[drawXKYuanPart] seat =" + i_degree_seat);
					// Same rotation as the label ring, so cell sectors stay aligned with their
					// labels.
					d_zhi_degree = (float) (d_zhi_degree - (i_degree_seat * 15) * Math.PI / 180);
					d_face_degree = (float) (d_face_degree - (i_degree_seat * 15) * Math.PI / 180);
					d_seat_degree = (float) (d_seat_degree - (i_degree_seat * 15) * Math.PI / 180);
				}

				// Radii from the centre: yun at 1.5 units plus its text size, seat and face at 2.5
				// units plus theirs, direction at 3 units plus its size, and liu-year one text
				// size beyond seat. The minus-half and plus-half offsets roughly centre the
				// left-aligned text.
				canvas.drawText(str_yunpan_name[unitInfo129.getI_yun() - 1], (float) (center_x - (1.5 * radius_every + yp_panName_size) * Math.sin(d_zhi_degree)) - yp_panName_size / 2, (float) (center_y + (1.5 * radius_every + yp_panName_size) * Math.cos(d_zhi_degree)) + yp_panName_size / 2, mStrYunPanNamePaint_YP);
				canvas.drawText(String.valueOf(unitInfo129.getI_seat()), (float) (center_x - (2.5 * radius_every + s_f_txt_size) * Math.sin(d_seat_degree)) - s_f_txt_size / 2, (float) (center_y + (2.5 * radius_every + s_f_txt_size) * Math.cos(d_seat_degree)) + s_f_txt_size / 2, mStrSeatPanNamePaint_YP);
				canvas.drawText(String.valueOf(unitInfo129.getI_face()), (float) (center_x - (2.5 * radius_every + s_f_txt_size) * Math.sin(d_face_degree)) - s_f_txt_size / 2, (float) (center_y + (2.5 * radius_every + s_f_txt_size) * Math.cos(d_face_degree)) + s_f_txt_size / 2, mStrSFPanNamePaint_YP);
   				canvas.drawText(desc_8fang[i_fang],  (float) (center_x - (3*radius_every + fang_txt_size) * Math.sin(d_zhi_degree))-fang_txt_size / 2, (float) (center_y + (3*radius_every + fang_txt_size) * Math.cos(d_zhi_degree))+ fang_txt_size / 2, mStrFangNamePaint);

				if (isLiuYear) {
					canvas.drawText(String.valueOf(unitInfo129.getI_liu_year()), (float) (center_x - (2.5 * radius_every + 2*s_f_txt_size) * Math.sin(d_seat_degree)) - s_f_txt_size / 2, (float) (center_y + (2.5 * radius_every + 2*s_f_txt_size) * Math.cos(d_seat_degree)) + s_f_txt_size / 2, mStrLiuYearPaint_YP);
				}
			}
		}
	}

    /**
     * Worked example: width 400 gives start 50 and cell 100, so the grid spans 50–350. The band
     * between the frame (5 to 395) and the grid edge holds the 24 labels.
     */
    private void draw_FangPan(Canvas canvas){
        int start_x = this_canvas_width /8;
        int start_y = this_canvas_width /8;
        rect_heigh=this_canvas_width/4;
        rect_width=this_canvas_width/4;
        //画底色
        Paint paint_4_gua = new Paint();
        paint_4_gua.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint_4_gua.setColor(Color.LTGRAY);
        paint_4_gua.setStyle(Paint.Style.FILL);

        // Six tick lines per side are drawn at rect/4 + start + rect*i/2, which is 75, 125, …, 325
        // for width 400. When i is 1, a grey band from 125 to 275 on each side is filled first, so
        // ticks and the frame drawn afterwards stay visible.
        for(int i=0;i<6;i++) {
            if(i==1){
                RectF m_rect_bk_0 = new RectF(rect_width/4 + start_x + rect_width*i/2, 5, rect_width/4 + start_x + rect_width*(i+3) / 2,  start_y);
                canvas.drawRect(m_rect_bk_0, paint_4_gua);

                RectF m_rect_bk_1 = new RectF(5, rect_heigh/4 + start_y + rect_heigh*i / 2, start_x, rect_heigh/4 + start_y+ rect_heigh*(i+3)/2);
                canvas.drawRect(m_rect_bk_1, paint_4_gua);

                RectF m_rect_bk_2 = new RectF(rect_width/4 + start_x + rect_width*i/2, rect_heigh*3 + start_y, rect_width/4 + start_x + rect_width*(i+3) / 2,  this_canvas_width-5);
                canvas.drawRect(m_rect_bk_2, paint_4_gua);

                RectF m_rect_bk_3 = new RectF(this_canvas_width-5, rect_heigh/4 + start_y + rect_heigh*i / 2, rect_width*3 + start_x, rect_heigh/4 + start_y+ rect_heigh*(i+3)/2);
                canvas.drawRect(m_rect_bk_3, paint_4_gua);
            }
            // 画边框
            canvas.drawLine(rect_width/4 + start_x + rect_width*i/2, 5, rect_width/4 + start_x + rect_width * i / 2, start_y, mRectPaint);
            canvas.drawLine(5, rect_heigh/4 + start_y + rect_heigh * i / 2, start_x, rect_heigh/4 + start_y + rect_heigh * i / 2, mRectPaint);
            canvas.drawLine(rect_width/4 + start_x + rect_width*i/2, rect_heigh*3 + start_y, rect_width/4 + start_x + rect_width * i / 2,  this_canvas_width - 5, mRectPaint);
            canvas.drawLine(this_canvas_width-5, rect_heigh/4 + start_y + rect_heigh * i / 2, rect_width*3 + start_x, rect_heigh/4+ start_y+ rect_heigh * i / 2, mRectPaint);
        }
        RectF m_rectF = new RectF(5, 5, this_canvas_width-5 ,this_canvas_width - 5);
        canvas.drawRect(m_rectF, mRectPaint);

        Paint mText_zhi =new Paint();
        mText_zhi.setAntiAlias(true);
        mText_zhi.setTextAlign(Paint.Align.CENTER);
        mText_zhi.setTextSize(start_y*3/5);
        mText_zhi.setColor(Color.BLACK);

        Paint mText_zhi_seat =new Paint();
        mText_zhi_seat.setAntiAlias(true);
        mText_zhi_seat.setTextAlign(Paint.Align.CENTER);
        mText_zhi_seat.setTextSize(start_y*3/5);
        mText_zhi_seat.setColor(Color.BLUE);

        Paint mText_zhi_face =new Paint();
        mText_zhi_face.setAntiAlias(true);
        mText_zhi_face.setTextAlign(Paint.Align.CENTER);
        mText_zhi_face.setTextSize(start_y*3/5);
        mText_zhi_face.setColor(Color.RED);

        // Labels start at the bottom centre, with the baseline start/5 above the frame's bottom
        // edge: (200, 385) for width 400.
        int start_text_x =  this_canvas_width/2;
        int start_text_y =  this_canvas_width - 5 -start_y/5;

        //偏移量
        int move_x = 0,move_y = 0;

        // move_x and move_y accumulate. Labels 1–3 step left, 4–9 step up, 10–15 step right, 16–21
        // step down and 22–23 step left again, each by half a cell, with an extra quarter cell at
        // 3, 4, 9, 10, 15, 16, 21 and 22 to turn the corners. For width 400, label 3 lands at
        // x=25, label 9 at (25, 35), and labels 22 and 23 at x=300 and 250, leading back to label
        // 0 at 200.
        for(int i = 0;i<24;i++){
            if(i>0) {
                if(i<=3||i>21){//←
                    move_x -= rect_width/2;//横移
                    if(i==22)
                        move_x -= rect_width/4;
                    if(i==3)
                        move_x -= rect_width/4;
                }else if(i>3&&i<=9){//↑
                    move_y -= rect_heigh/2;//纵移
                    if(i==4)
                        move_y -= rect_heigh/4;
                    if(i==9)
                        move_y -= rect_heigh/4;
                }else if(i>9&&i<=15){//→
                    move_x += rect_width/2;
                    if(i==10)
                        move_x += rect_width/4;
                    if(i==15)
                        move_x += rect_width/4;
                }else{//↓
                    move_y += rect_heigh/2;
                    if(i==16)
                        move_y += rect_heigh/4;
                    if(i==21)
                        move_y += rect_heigh/4;
                }
            }
            if(outParm129 != null && i == outParm129.getI_seat()){
                canvas.drawText(seat24face[i],start_text_x + move_x, start_text_y + move_y, mText_zhi_seat);
            }else if(outParm129 != null && i == outParm129.getI_face()) {
                canvas.drawText(seat24face[i],start_text_x + move_x, start_text_y + move_y, mText_zhi_face);
            }else{
                canvas.drawText(seat24face[i],start_text_x + move_x, start_text_y + move_y, mText_zhi);
            }
        }
        // Direction names use a sixth of the cell size and are centred along each cell's bottom
        // edge.
        i_os_text_size = rect_width/6;
        mStrOutSeatNamePaint.setTextAlign(Paint.Align.CENTER);
        mStrOutSeatNamePaint.setTextSize(i_os_text_size);
        if(outParm129 != null) {
            // Cells are row-major: cell i sits at column i%3, row i/3, so 0 is top-left, 4 the
            // centre and 8 bottom-right. The same index reads all four arrays.
            for (int i = 0; i < 9; i++) {
                UnitInfo129 unitInfo129 = new UnitInfo129();
                unitInfo129.setI_yun(outParm129.getLucky_pan()[i]);
                unitInfo129.setI_face(outParm129.getFace_pan()[i]);
                unitInfo129.setI_seat(outParm129.getSeat_pan()[i]);
                unitInfo129.setI_liu_year(outParm129.getLiu_year_pan()[i]);
                drawXKUnit((i % 3) * rect_width + start_x, (i / 3) * rect_heigh + start_y, unitInfo129, canvas);
                // The colour is set per cell and reset to black afterwards because this paint is a
                // shared field.
                mStrOutSeatNamePaint.setColor(getColorFang(i));
                canvas.drawText(desc_8fang[i], (i % 3) * rect_width + start_x + rect_width / 2, (i / 3 + 1) * rect_heigh + start_y - i_os_text_size / 2, mStrOutSeatNamePaint);
                mStrOutSeatNamePaint.setColor(Color.BLACK);
            }
        }else{
            Log.d("CALC129", "[onDraw] outParm129 is null!");
        }
    }

	/**
	 * Colour for grid cell 0–8; several cells share a colour. Any other index returns 0, a fully
	 * transparent colour int.
	 */
	private int getColorFang(int index){
		int i_color =0;
		switch(index){
		case 0:	//正北水
			i_color = Color.rgb(0,130,0);
			break;
		case 1:	//正东
			i_color = Color.rgb(253,0,0);
			break;
		case 2:	//西南
			i_color = Color.rgb(157,79,0);
			break;
		case 3:	//正北山
			i_color = Color.rgb(0,130,0);
			break;
		case 4:	//中盘
			i_color = Color.rgb(157,79,0);
			break;
		case 5:	//西北
			i_color = Color.rgb(255,129,2);
			break;
		case 6:	//正西
			i_color = Color.rgb(157,79,0);
			break;
		case 7:	//正南
            i_color = Color.rgb(0,0,181);
			break;
		case 8:	//东南
			i_color = Color.rgb(255,129,2);
			break;
		default:
			break;
		}
		return i_color;
	}

    /**
     * Returns the label, or "" when the table is missing or empty or the index is past its end.
     */
    private String findSFOutName(int i_inx){
    	if(seat24face == null || seat24face.length <=0)
    		return "";
    	if(i_inx >=seat24face.length)
    		return "";
    	
    	return seat24face[i_inx];
    }
    
    /**
     * Joins the values with commas, e.g. {1,2,3} gives "1,2,3". An empty array gives "".
     */
    private String array2String(int[] i_array){
    	StringBuffer retStr = new StringBuffer();
    	for(int i=0;i<i_array.length;i++) {
    		retStr.append(""+i_array[i]);
    		if(i<i_array.length-1)
    			retStr.append(",");
    	}
    	
    	return retStr.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Java evaluates arguments left to right, so measureWidth runs first and sets
        // this_canvas_width before measureHeight reads it. The setMeasuredDimension call replaces
        // what super.onMeasure set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the given size; otherwise 250 px, or the whole offered size under AT_MOST.
     * The result is kept in this_canvas_width, which all drawing uses instead of
     * getWidth(), so it is 0 before the first measure pass.
     */
    private int measureWidth(int measureSpec) {
        Log.d("CALC129", "[measureWidth] go into measureWidth...");

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        Log.d("CALC129", "[measureWidth] specSize:"+specSize);
        Log.d("CALC129", "[measureWidth] specMode:"+specMode);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 250;
            if (specMode == MeasureSpec.AT_MOST) {
                result = specSize;
            }
        }

        //设置画布宽度
        this_canvas_width = result;
        Log.d("CALC129", "[measureWidth] result:"+result);

        return result;
    }

    /**
     * Uses the same rule as width, then raises the result to at least the width so the square
     * drawing fits. For example, an EXACTLY width of 400 with an UNSPECIFIED height gives max(250,
     * 400) = 400.
     */
    private int measureHeight(int measureSpec) {
        Log.d("CALC129", "[measureHeight] go into measureHeight...");

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        Log.d("CALC129", "[measureHeight] specSize:"+specSize);
        Log.d("CALC129", "[measureHeight] specMode:"+specMode);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 250;
            if (specMode == MeasureSpec.AT_MOST) {
                result = specSize;
            }
        }
        //高度不小于画布宽度
        result = Math.max(result, this_canvas_width);

        Log.d("CALC129", "[measureHeight] result:"+result);

        return result;
    }

    /**
     * Returns a fixed pixel point for label index 0–23, independent of this_canvas_width; any
     * other index leaves both coordinates at 0. Indices 0–3 run along y=225, 4–9 along x=5, 10–15
     * along y=25, 16–21 along x=215, and 22–23 back along y=225.
     */
    private Out_Point getOut_PointBySF(int i_sf){
    	Out_Point outP = new Out_Point(0,0);
		int i_loc_x = 0;
		int i_loc_y = 0;
        switch(i_sf){
        	case 0:
                i_loc_x = 115;
                i_loc_y = 225;
                break;
           case 1:
                i_loc_x = 95;
                i_loc_y = 225;
                break;
           case 2:
                i_loc_x = 60;
                i_loc_y = 225;
                break;
           case 3:
                i_loc_x = 5;
                i_loc_y = 225;
                break;
           case 4:
                i_loc_x = 5;
                i_loc_y = 180;
                break;
           case 5:
                i_loc_x = 5;
                i_loc_y = 150;
                break;
           case 6:
                i_loc_x = 5;
                i_loc_y = 130;
                break;
           case 7:
                i_loc_x = 5;
                i_loc_y = 110;
                break;
           case 8:
                i_loc_x = 5;
                i_loc_y = 70;
                break;
           case 9:
                i_loc_x = 5;
                i_loc_y = 25;
                break;
           case 10:
                i_loc_x = 60;
                i_loc_y = 25;
                break;
           case 11:
                i_loc_x = 95;
                i_loc_y = 25;
                break;
           case 12:
                i_loc_x = 115;
                i_loc_y = 25;
                break;
           case 13:
                i_loc_x = 130;
                i_loc_y = 25;
                break;
           case 14:
                i_loc_x = 165;
                i_loc_y = 25;
                break;
           case 15:
                i_loc_x = 215;
                i_loc_y = 25;
                break;
           case 16:
                i_loc_x = 215;
                i_loc_y = 70;
                break;
           case 17:
                i_loc_x = 215;
                i_loc_y = 110;
                break;
           case 18:
                i_loc_x = 215;
                i_loc_y = 130;
                break;
           case 19:
                i_loc_x = 215;
                i_loc_y = 150;
                break;
           case 20:
                i_loc_x = 215;
                i_loc_y = 180;
                break;
           case 21:
                i_loc_x = 215;
                i_loc_y = 225;
                break;
           case 22:
                i_loc_x = 165;
                i_loc_y = 225;
                break;
           case 23:
                i_loc_x = 130;
                i_loc_y = 225;
                break;
        }
        outP = new Out_Point(i_loc_x, i_loc_y);
        return outP;
    }
}
