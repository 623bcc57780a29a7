/*
 * A custom Android View that draws a round chart: three concentric circles, a ring of 24 labelled
 * 15-degree sectors, and, once an OutParm129 is set, nine cells at the centre and in eight
 * directions 45 degrees apart. Callers set outParm129, path_8z_pan, pan_type and isFixSeat, then
 * let the view draw. onMeasure must run before onDraw, because measureWidth stores the width in
 * this_canvas_width and every drawing radius is derived from it. With isFixSeat on, the ring and
 * the outer cells are both turned back by the seat index times 15 degrees, so the seat sector ends
 * up at the bottom.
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

public class EightHouseView extends View{
	private int i_yun_text_size=20;
	private int i_sf_text_size=14;
	private int i_os_text_size=12;
	private String str_center_info="";
	private String[] str_8z_pan_name;
	private String[] seat24face;
	private String[] desc_8fang;
	//fang index for each of the eight outer positions
	private int[] yuan_path={7,6,3,0,1,2,5,8};
	/**
	 * While this is null, only the circles and the unmarked, unturned 24-sector ring are drawn.
	 */
	private OutParm129 outParm129=null;
	private Paint mTextPaint;   //use the paint for print
	private Paint mStrYunPanNamePaint;
	private Paint mStrSeatPanNamePaint;
	private Paint mStrSFPanNamePaint;
	private Paint mStrOutSeatNamePaint;
	private Paint mRectPaint;   //use the paint for print
	
	/**
	 * Set only by measureWidth and used for both axes of the chart, so it stays 0 until the view
	 * has been measured.
	 */
	private int this_canvas_width;
	/**
	 * One yun value per outer cell: below 4 it is drawn red, otherwise blue, and it also indexes
	 * str_8z_pan_name.
	 */
	private int[] path_8z_pan=null;
	  
	/**
	 * Chooses the centre label in drawEHYuanPart, and values other than the three handled menu
	 * constants fall back to the zhaipan label.
	 */
	private int pan_type;
	private boolean isFixSeat;
	
	public EightHouseView(Context context) {
		super(context);
		Log.d("CALC129","[EightHouseView] super(context);");
		// Each of the three constructors ends in initEHView, so the string arrays read during
		// drawing are loaded whichever constructor creates the view.
		initEHView();
	}

	public EightHouseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("CALC129","[EightHouseView] super(context, attrs);");
		initEHView();
	}
	
	public EightHouseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("CALC129","[EightHouseView] super(context, attrs, defStyle);");
		initEHView();
	}
	
	public int getPan_type() {
		return pan_type;
	}

	public void setPan_type(int pan_type) {
		this.pan_type = pan_type;
	}

	public boolean isFixSeat() {
		return isFixSeat;
	}

	public void setFixSeat(boolean isFixSeat) {
		this.isFixSeat = isFixSeat;
	}
	
	public OutParm129 getOutParm129() {
		return outParm129;
	}

	public void setOutParm129(OutParm129 outParm129) {
		this.outParm129 = outParm129;
	}

	private final void initEHView() {
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(16);
		mTextPaint.setColor(0xFF000000);
		setPadding(3, 3, 3, 3);
		//set the print style for year-text
		mStrYunPanNamePaint=new Paint();
		mStrYunPanNamePaint.setAntiAlias(true);
		mStrYunPanNamePaint.setTextSize(i_yun_text_size);
		mStrYunPanNamePaint.setColor(0xFF000000);
		//set the print style for table face-text 
		mStrSFPanNamePaint=new Paint();
		mStrSFPanNamePaint.setAntiAlias(true);
		mStrSFPanNamePaint.setTextSize(i_sf_text_size);
		mStrSFPanNamePaint.setColor(0xFFFF0000);
		//set the print style for table seat-text  
		mStrSeatPanNamePaint=new Paint();
		mStrSeatPanNamePaint.setAntiAlias(true);
		mStrSeatPanNamePaint.setTextSize(i_sf_text_size);
		mStrSeatPanNamePaint.setColor(0xFF0000FF);
		//set the print style for out seat-text  
		mStrOutSeatNamePaint=new Paint();
		mStrOutSeatNamePaint.setAntiAlias(true);
		mStrOutSeatNamePaint.setTextSize(i_os_text_size);
		mStrOutSeatNamePaint.setColor(0xFF000000);
		//set the print style for rectangles
		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(2);
		//load the resources
		str_8z_pan_name=getResources().getStringArray(R.array.name_8zhai);
		seat24face=getResources().getStringArray(R.array.seat24face);
		desc_8fang=getResources().getStringArray(R.array.desc_8fangwei);
		
		// Only a starting value: the centre branch of drawEHYuanPart overwrites it on every draw.
		str_center_info=getResources().getString(R.string.lbl_based_zhaipan);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("CALC129","[onDraw] in EightHouseView...");
		super.onDraw(canvas);
		int i_width=this.getWidth();
		int i_height=this.getHeight();
		Log.d("CALC129","[onDraw] in EightHouseView...view: width:"+i_width+"; height:"+i_height);
		draw_YuanPan(canvas);
	}
	/*
	 *  Note that, the width and height parameters are equal, 
	 *  so the canvas width is used for both axes.
	 */
	private void draw_YuanPan(Canvas canvas){
		Paint mText_zhi=new Paint();
		mText_zhi.setAntiAlias(true);
		mText_zhi.setTextAlign(Paint.Align.CENTER);
		mText_zhi.setTextSize(28);
		mText_zhi.setColor(0xFF000000);
		
		Paint paint_circle=new Paint();
		paint_circle.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint_circle.setColor(Color.argb(0xFF, 0, 0, 0));
		paint_circle.setStyle(Paint.Style.STROKE);
		//测算半径0
		int radius0=(this_canvas_width-20)/2;
		int radius_every=radius0/5;
		//圆心坐标
		int center_x=this_canvas_width/2;
		int center_y=this_canvas_width/2;
		//大圆
		RectF rectf0 = new RectF(center_x-radius0, center_y-radius0, center_x+radius0, center_y+radius0);
		// A 0-360 arc drawn with a STROKE paint gives the full circle outline.
		canvas.drawArc(rectf0, 0, 360, true, paint_circle);		
		
		RectF rectf1 = new RectF(center_x-radius_every*4, center_y-radius_every*4, center_x+radius_every*4, center_y+radius_every*4);
		canvas.drawArc(rectf1, 0, 360, true, paint_circle);		
		
		RectF rectf2 = new RectF(center_x-1.5f*radius_every, center_y-1.5f*radius_every, center_x+1.5f*radius_every, center_y+1.5f*radius_every);
		canvas.drawArc(rectf2, 0, 360, true, paint_circle);	
		//Paint for lines
		Paint paint_line=new Paint();
		paint_line.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint_line.setColor(Color.argb(0xFF, 0, 0, 0));
		paint_line.setStyle(Paint.Style.STROKE);
		
		Paint mTextPaint_24Seat=new Paint();
		mTextPaint_24Seat.setAntiAlias(true);
		// Integer division: a radius_every of 23 gives a text size of 13.
		mTextPaint_24Seat.setTextSize(radius_every*3/5);
		mTextPaint_24Seat.setColor(0xFF000000);
		
		Paint mTextPaint_24Seat_Seat=new Paint();
		mTextPaint_24Seat_Seat.setAntiAlias(true);
		mTextPaint_24Seat_Seat.setTextSize(radius_every*3/5);
		mTextPaint_24Seat_Seat.setColor(0xFF0000FF);
		
		Paint mTextPaint_24Seat_Face=new Paint();
		mTextPaint_24Seat_Face.setAntiAlias(true);
		mTextPaint_24Seat_Face.setTextSize(radius_every*3/5);
		mTextPaint_24Seat_Face.setColor(0xFFFF0000);
		
		//Draw text and lines for seat; with no data yet the ring is drawn unturned and unmarked
		int i_degree_seat=outParm129==null?0:outParm129.getI_seat();
		// The 24 sectors are 15 degrees wide, and label i sits at 15*i degrees.
		for(int i=0;i<24;i++){		
			//The line degree
			double d_degree=(7.5+15*i)*Math.PI/180;
			//The txt degree
			double txt_degree=(15*i)*Math.PI/180;
			if(isFixSeat){
				// Subtracting seat*15 degrees puts the seat label at angle 0. For example, seat 6
				// moves label 6 from 90 degrees to 0, the bottom.
				txt_degree=txt_degree-(i_degree_seat*15*Math.PI/180);
				d_degree=d_degree-(i_degree_seat*15*Math.PI/180);
			}
			float x_src_ln=0;
			float y_src_ln=0;
			// For i = 1, 4, 7 and so on, the lines sit at 22.5 + 45k degrees and run from the
			// inner circle (1.5r) out to 5r. They split the middle band into eight 45-degree
			// wedges centred on the cell angles. The other lines span only 4r to 5r.
			if(i%3==1){
				x_src_ln=(float)(center_x-1.5*((double)radius_every*Math.sin(d_degree)));
				y_src_ln=center_y+(float)(1.5*((double)radius_every*Math.cos(d_degree)));
			}else{
				x_src_ln=(float)(center_x-4*((double)radius_every*Math.sin(d_degree)));
				y_src_ln=center_y+(float)(4*((double)radius_every*Math.cos(d_degree)));
			}

			float x_tag_ln=(float)(center_x-5*((double)radius_every*Math.sin(d_degree)));
			float y_tag_ln=center_y+(float)(5*((double)radius_every*Math.cos(d_degree)));
			
			// Text is placed at radius 4.5r, then shifted left and down by 3/10 r (integer maths:
			// 23*3/10 = 6) to bring the glyph nearer the sector centre.
			float x_txt_pt=(float)(center_x-(4.5*radius_every)*Math.sin(txt_degree)-radius_every*3/10);
			float y_txt_pt=(float)center_y+(float)((4.5*radius_every)*Math.cos(txt_degree))+(radius_every*3/10);
			//Draw for the LINEs of seat
			canvas.drawLine(x_src_ln, y_src_ln, x_tag_ln, y_tag_ln, paint_line);
			//Draw for the TEXTs of seat
			if(outParm129!=null && i==outParm129.getI_seat()){
				canvas.drawText(seat24face[i], x_txt_pt, y_txt_pt, mTextPaint_24Seat_Seat);
			}else if(outParm129!=null && i==outParm129.getI_face()){
				canvas.drawText(seat24face[i], x_txt_pt, y_txt_pt, mTextPaint_24Seat_Face);
			}else{
				canvas.drawText(seat24face[i], x_txt_pt, y_txt_pt, mTextPaint_24Seat);
			}
		}
		//Draw all yuan_pan information
		if(outParm129!=null){
			// Needs path_8z_pan set with at least eight entries. The centre cell gets yun 0 and
			// fang 4, and outer cell i reads path and yuan_path entry i, or i-1 once past the
			// centre.
			for(int i=0;i<9;i++){
				UnitInfo129 unitInfo129=new UnitInfo129();
				if(i==4){
					unitInfo129.setI_yun(0);
					unitInfo129.setI_fang(i);
					unitInfo129.setI_index(i);
				}else if(i<4){
					Log.d("CALC129","[draw_YuanPan] path_8z_pan:"+i+";"+path_8z_pan[i]);
					unitInfo129.setI_yun(path_8z_pan[i]);
					unitInfo129.setI_fang(yuan_path[i]);
					unitInfo129.setI_index(i);
				}else{
					int idx=i-1;
					Log.d("CALC129","[draw_YuanPan] path_8z_pan:"+idx+";"+path_8z_pan[idx]);
					unitInfo129.setI_yun(path_8z_pan[idx]);
					unitInfo129.setI_fang(yuan_path[idx]);
					unitInfo129.setI_index(i);
				}
				drawEHYuanPart(unitInfo129, canvas, center_x,center_y, radius_every);
			}
		}else{
			Log.d("CALC129","[draw_YuanPan] outParm129 is null!");
		}
		Log.d("CALC129","[draw_YuanPan] end create context meun...");
	}
	
	/**
	 * Draws one cell. The centre cell gets the pan_type label and a fang description. An outer
	 * cell gets its name at radius 1.5r plus text size and its fang description at 3r plus fang
	 * text size, both along the cell's angle.
	 */
	private void drawEHYuanPart(UnitInfo129 unitInfo129,Canvas canvas,float center_x, float center_y,float radius_every){
		//Set the Paint for 8-zhai name
		Paint mStrYunPanNamePaint_YP=new Paint();
		mStrYunPanNamePaint_YP.setAntiAlias(true);
		// Sizes scale with the ring: a radius_every of 23 gives 13.8 for names and 9.2 for fang
		// text.
		float yp_panName_size=3.0f*radius_every/5.0f;
		mStrYunPanNamePaint_YP.setTextSize(yp_panName_size);
		mStrYunPanNamePaint_YP.setColor(0xFFFF0000);
		
		Paint mStrYunPanNamePaint_YP_bad=new Paint();
		mStrYunPanNamePaint_YP_bad.setAntiAlias(true);
		mStrYunPanNamePaint_YP_bad.setTextSize(yp_panName_size);
		mStrYunPanNamePaint_YP_bad.setColor(0xFF0000FF);
		//Set the Paint for out_name
		Paint mStrFangNamePaint=new Paint();
		mStrFangNamePaint.setAntiAlias(true);
		float fang_txt_size=2.0f*radius_every/5.0f;
		mStrFangNamePaint.setTextSize(fang_txt_size);
		mStrFangNamePaint.setColor(0xFF000000);
		
		//get the value,index,yun,fang of Unit
		int i=unitInfo129.getI_index();
		int i_fang=unitInfo129.getI_fang();
		
		float d_zhi_degree=0;
		if(unitInfo129!=null){
			Log.d("CALC129","[drawEHYuanPart] index:"+unitInfo129.getI_index()+";yun:"+unitInfo129.getI_yun()+
					 ";seat:"+unitInfo129.getI_seat()+";face:"+unitInfo129.getI_face());
			//When print--Draw the center
			Log.d("CALC129","[drawEHYuanPart] Draw information at center...");
			if(i==4){
				switch(pan_type){
				case Constant.POP_MENU_CHANGE_MING:
					str_center_info=getResources().getString(R.string.lbl_based_mingzhu);
					break;
				case Constant.POP_MENU_CHANGE_LIU:
					str_center_info=getResources().getString(R.string.lbl_based_liu_year);
					break;
				case Constant.POP_MENU_CHANGE_ZHAI:
					str_center_info=getResources().getString(R.string.lbl_based_zhaipan);
					break;
				default:
					str_center_info=getResources().getString(R.string.lbl_based_zhaipan);
					break;
				}
				// The label is shifted left by one text size and down by half a text size, and the
				// fang line sits one fang size plus a sixth lower.
				canvas.drawText(str_center_info, center_x-yp_panName_size, center_y+yp_panName_size/2, mStrYunPanNamePaint_YP);
				canvas.drawText(desc_8fang[i_fang], center_x-fang_txt_size, center_y+yp_panName_size/2+fang_txt_size+fang_txt_size/6, mStrFangNamePaint);
			}else if(i<4){				
				// Cells 0-3 sit at 0, 45, 90 and 135 degrees. Cells 5-8 use i-1, so cell 6 sits at
				// 225 degrees, keeping the eight outer cells evenly spaced.
				d_zhi_degree=(float)(45*i*Math.PI/180);
			}else{
				d_zhi_degree=(float)(45*(i-1)*Math.PI/180);
			}
			
			if(i!=4){
				float d_face_degree=d_zhi_degree-(float)(15*Math.PI/180);
				float d_seat_degree=d_zhi_degree+(float)(15*Math.PI/180);

					// The same seat rotation as the ring keeps each cell inside its wedge when the
					// chart is turned.
					int i_degree_seat=outParm129.getI_seat();
					if(isFixSeat){
						Log.d("CALC129","[drawEHYuanPart] seat ="+i_degree_seat);
						d_zhi_degree=(float)(d_zhi_degree-(i_degree_seat*15*Math.PI/180));
						d_face_degree=(float)(d_face_degree-(i_degree_seat*15*Math.PI/180));
						d_seat_degree=(float)(d_seat_degree-(i_degree_seat*15*Math.PI/180));
					}
					
					//Draw the pan name with Paint
					if(unitInfo129.getI_yun()<4){
						canvas.drawText(str_8z_pan_name[unitInfo129.getI_yun()],
								(float)(center_x-(1.5*(double)radius_every+(double)yp_panName_size)*Math.sin(d_zhi_degree))-yp_panName_size, 
								(float)(center_y+(1.5*(double)radius_every+(double)yp_panName_size)*Math.cos(d_zhi_degree))+yp_panName_size/2,
								mStrYunPanNamePaint_YP);					
					}else{
						canvas.drawText(str_8z_pan_name[unitInfo129.getI_yun()],
								(float)(center_x-(1.5*(double)radius_every+(double)yp_panName_size)*Math.sin(d_zhi_degree))-yp_panName_size, 
								(float)(center_y+(1.5*(double)radius_every+(double)yp_panName_size)*Math.cos(d_zhi_degree))+yp_panName_size/2,
								mStrYunPanNamePaint_YP_bad);	
					}					
					//Draw the fang name with Paint
					canvas.drawText(desc_8fang[i_fang],
							(float)(center_x-(3.0f*(double)radius_every+(double)fang_txt_size)*Math.sin(d_zhi_degree))-fang_txt_size/2, 
							(float)(center_y+(3.0f*(double)radius_every+(double)fang_txt_size)*Math.cos(d_zhi_degree))+fang_txt_size/2,
							mStrFangNamePaint);	
			}
		
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Width is measured first because measureHeight reads the this_canvas_width it stores.
		int width=measureWidth(widthMeasureSpec);
		int height=measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	private int measureWidth(int measureSpec){
		Log.d("CALC129","[measureWidth] go into measureWidth...");
		int result =0;
		
		int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        Log.d("CALC129","[measureWidth] specSize:"+specSize);
        Log.d("CALC129","[measureWidth] specMode:"+specMode);
        // EXACTLY and AT_MOST both take the offered size. Only UNSPECIFIED falls back to 250.
        if(MeasureSpec.EXACTLY == specMode){
        	//action exactly
        	result = specSize;
        }else{
        	//UNSPECIFIED
        	result = 250;
        	// Outside EXACTLY the size is 250, or under AT_MOST the offered size.
        	if(MeasureSpec.AT_MOST == specMode){
        		result = specSize;
        	}
        }
        // draw_YuanPan takes every radius and the centre point from this stored width.
        this_canvas_width=result;
        Log.d("CALC129","[measureWidth] result:"+result);
		return result;
	}
	
	private int measureHeight(int measureSpec){
		Log.d("CALC129","[measureHeight] go into measureHeight...");
		int result =0;
		
		int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        Log.d("CALC129","[measureHeight] specSize:"+specSize);
        Log.d("CALC129","[measureHeight] specMode:"+specMode);
        if(MeasureSpec.EXACTLY == specMode){
        	//action exactly
        	result = specSize;
        }else{
        	//UNSPECIFIED
        	result = 250;
        	if(MeasureSpec.AT_MOST == specMode){
        		result = specSize;
        	}
        }
        // Height is never less than width, so the square chart fits. For example, a width of 300
        // with an AT_MOST height of 200 gives 300.
        result=Math.max(result, this_canvas_width);
        Log.d("CALC129","[measureHeight] result:"+result);
		return result;
	}

	public int[] getPath_8z_pan() {
		return path_8z_pan;
	}

	/**
	 * Read on each draw whenever outParm129 is set, so it must already hold at least eight valid
	 * indexes into the name_8zhai array.
	 */
	public void setPath_8z_pan(int[] path_8z_pan) {
		this.path_8z_pan = path_8z_pan;
	}
}
