/*
 * Main input screen for a feng shui calculation: it collects a birth date and hour, a gender, a
 * building completion date and a seat direction, picked from a spinner or returned by
 * CompassActivity. The picker, spinner and compass callbacks write into the m_* fields and into
 * inParm129/outParm129, which the result button then serializes into a Bundle for Calc129Tabs.
 * onCreate must load the string arrays before initMain, because initMain builds the spinner
 * adapter from them and indexes the yuan/yun text arrays. Inside initMain, tracking starts before
 * the ads are set up, because the ad listener sends tracker events.
 */
package gz.aas.calc129;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gz.aas.calc129.com.Calc129Config;
import gz.aas.calc129.com.Constant;
import gz.aas.calc129.com.InParm129;
import gz.aas.calc129.com.OutParm129;
import gz.aas.calc8words.com.InParm8Words;
import gz.aas.calc8words.com.OutParm8Words;

import java.util.Calendar;

public class Calc129MainApp extends Activity implements View.OnClickListener{
	  
	/**
	 * Shared input object: the completion-date callbacks, spinner listener and compass result each
	 * update it before it is sent to Calc129Tabs.
	 */
	private InParm129 inParm129=new InParm129();  //輸入參數<br>
	
	/**
	 * Holds the seat, face, 3 yuan and 9 yun indexes computed on this screen; refresh_seat_info
	 * and both description helpers overwrite the seat and face.
	 */
	private OutParm129 outParm129=new OutParm129();  // 回傳的結果<br>
	
	private static final String UA_GA_ACCOUNT = "UA-00000000-0";//註冊GOOGLE ANALYTICS 
	  
	private GoogleAnalyticsTracker tracker; // 註冊GA相關設定 
	
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; // 註冊admob 
	
	private AdView adView; // 註冊admobs 
	
	private AdListener adListener;  //admob delegate 
	
	private static final int DIALOG_ABOUT    = 0;//對話盒的編號 
	
	private static final int DIALOG_SEL_TIME = 1;//選擇時間對話盒 
	
	private static final int DIALOG_SEL_DATE = 2;//選擇日期對話盒 
	
	private static final int DIALOG_BUILD_COMP  = 3;//建築完成日期選擇對話盒 
	
	private Button btn_born_date,btn_born_time,btn_build_completed;     //日期時間及建築完成日期選擇按鈕
	
	private RadioGroup radio_group_gender; //性別選項 
	
	/**
	 * Months are kept 0-based as Calendar and the date pickers give them; every display and
	 * parameter object adds 1.
	 */
	private int m_year,m_month,m_day,m_hour,m_minute,//本地的西元年月日小時分鐘
	     m_year0,m_month0,m_day0;//本地的西元年月日
	
	/**
	 * The sizes here are replaced when loadStringArray assigns the resource arrays, so resource
	 * length decides the real range.
	 */
	private String[] str_seats=new String[25];  //座向清單<br>
	
	private String[] str_seats2nd=new String[73];  //座向清單<br>
	
	private String[] str_orientation=new String[8];//方位意義<br>
	
	private String[] str_9yun=new String[9];  //九運價值<br>
	
	private String[] str_3yuan=new String[3];  //三元意義<br>
	
	private String[] name_9star_details=new String[9];  //九宮飛星飛星動向<br>
	
	private TextView txt_build_info,txt_seat_info;

	private Spinner spn_seat;  // 座向下拉清單<br>
	
    private MenuInflater mi;// 選單<br>
    
    private boolean show_seat2nd=false; //是否呈現七十二山<br>
    
    private int i_9yun,i_3yuan; //九運、三元 Index位置<br>
    
    /**
     * Spinner position, where 0 means no seat is chosen; it is stored but not read in this class.
     */
    private int show_seat_index=0; //顯示座向位置(用來決定七十二山的意義時用)<br>
    
    LinearLayout adLayout;
    
    private void callSetGA(){
    	tracker=GoogleAnalyticsTracker.getInstance();
        // 這裡設定自己申請的GA Property ID, 和更新GA頁面的間隔(20秒一次), 還有 Context.
        tracker.start(UA_GA_ACCOUNT, 20, this);
    }
    //安卓手機設定admob
    private void callSetAD(){
    	// Only onAdOpened and onAdLoaded send analytics events, so tracker must already be started
    	// when ads load; initMain calls callSetGA first.
    	adListener=new AdListener(){
			//廣告結束 
    		public void onAdClosed() {
    			Log.d("CALC129","[onAdClosed] Ad dismiss ...");
    		}
    		//廣告載入失敗 
    		public void onAdFailedToLoad(int error_code) {
    			Log.d("CALC129","[onAdFailedToLoad] Ad has error:"+error_code);
    		}
    		//已在別的app內 
    		public void onAdLeftApplication() {
    			Log.d("CALC129","[onAdLeftApplication] Leave application ...");
    		}
    		//廣告顯示 
    		public void onAdOpened() {
    			Log.d("CALC129","[onAdOpened] Ad present...");
    			tracker.trackEvent("trackEventCalc129", "ClickAdInCalc129AppPage", "AppPage", 100);
    			Log.d("CALC129","[onAdOpened] Track the ad click event: trackEventCalc129, ClickAdInCalc129AppPage on AppPage...");
    		}
    		//廣告有載入，可以看到側邊欄廣告 
    		public void onAdLoaded() {
    			Log.d("CALC129","[onAdLoaded] Ad is received...");
    			// The banner starts as GONE below and becomes visible only once an ad has been
    			// received.
    			adView.setVisibility(View.VISIBLE);
    			tracker.trackEvent("trackEventCalc129", "ReceiveAdInCalc129AppPage", "AppPage", 100);
    			Log.d("CALC129","[onAdLoaded] Track the ad click event: trackEventCalc129, ReceiveAdInCalc129AppPage on AppPage...");
    		}
        };
    	//設定admob元件參數 
        adView = new AdView(this);
        adView.setAdUnitId(MY_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        AdRequest.Builder bd=new AdRequest.Builder();
        
        //設定排版，寬高使用內容大小
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //設定中間對齊
        lp.gravity = Gravity.CENTER;
        adView.setLayoutParams(lp);
        //取得APP container
        adLayout=(LinearLayout)findViewById(R.id.AdLayout);
        //將admob加進app container 
        adLayout.addView(adView);
        // The builder marks the emulator as a test device, so emulator runs get test ads.
        AdRequest adrequest=bd.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build(); //請求admob廣告 
        adView.loadAd(adrequest);//加載admob廣告 
        adView.setAdListener(adListener);//設定廣告監聽 
        adView.setVisibility(View.GONE);//設定廣告初值不可見 
    }
    // 主畫面 <br>
   private void initMain(){
        //頁面的初始化設定<br>
        callSetGA();
    	
    	//讀取是否七十二山<br>
    	show_seat2nd=Calc129Config.getPM_SEAT2ND_CHK(this);
    	
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.main_apps);
        
        //設定出生西元年月日按鈕<br>
        btn_born_date=(Button)findViewById(R.id.btn_born_date);
        btn_born_date.setOnClickListener(this);
        
        //設定出生時間按鈕<br>
        btn_born_time=(Button)findViewById(R.id.btn_born_time);
        btn_born_time.setOnClickListener(this);
        
        //取得現在時間<br>
        final Calendar c=Calendar.getInstance();
        m_year=c.get(Calendar.YEAR);
        m_month=c.get(Calendar.MONTH);
        m_day=c.get(Calendar.DAY_OF_MONTH);
        // Minutes are not read from the clock; only the hour is shown and passed on.
        m_hour=c.get(Calendar.HOUR_OF_DAY);
        
        //刷新西元年月日按鈕顯示值<br>
        refresh_btn_time_txt(m_year,m_month,m_day,m_hour);
        // Kept for onCreateOptionsMenu, which inflates the menu resource with it.
        mi=new MenuInflater(this);
        
        // google admobs
        callSetAD();
        
        // google analytics
        // ----- Track a PageView at App Start
    	tracker.trackPageView("/startCalc129MainPage");
        Log.d("CALC129","[initMain] Track the calc129MainPage...");
    	
    	//設定建築完成日期按鈕<br>
        btn_build_completed=(Button)findViewById(R.id.btn_build_completed);
        btn_build_completed.setOnClickListener(this);
        
        //設定建築完成日期<br>
        txt_build_info=(TextView)findViewById(R.id.txt_build_info);
        
        //設定最近座向值<br>
        txt_seat_info=(TextView)findViewById(R.id.txt_seat_info);
    	
    	//設定建築完成日期資訊<br>
        final Calendar c0=Calendar.getInstance();
        m_year0=c0.get(Calendar.YEAR);
        m_month0=c0.get(Calendar.MONTH);
        m_day0=c0.get(Calendar.DAY_OF_MONTH);
        // inParm129 must hold the completion date before refresh_btn_time_txt0, because that
        // method computes the 9 yun index from inParm129 rather than from its arguments.
        inParm129.setI_day(m_day0);
        inParm129.setI_month(m_month0+1);
        inParm129.setI_year(m_year0);
        
        //刷新建築完成日期顯示及三元九運<br>
        refresh_btn_time_txt0(m_year,m_month,m_day);
    	
    	//設定座向下拉按鈕<br>
        spn_seat=(Spinner)findViewById(R.id.spn_seat);
        ArrayAdapter<String> adapter;
 
        // The preference read at the top of initMain chooses the 72-mountain list or the
        // 24-mountain list; the spinner listener's index arithmetic depends on the same flag.
        if( show_seat2nd){
        	adapter=new ArrayAdapter<String>(this,R.layout.spin_item1,str_seats2nd);
        }else{
        	adapter=new ArrayAdapter<String>(this,R.layout.spin_item1,str_seats);
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_seat.setAdapter(adapter);
        spn_seat.setOnItemSelectedListener(spn_listener); 
        
        //設定顯示結果按鈕<br>
        Button btn_gen_result=(Button)findViewById(R.id.btn_generate_result);
        btn_gen_result.setOnClickListener(this);
        
        //設定羅盤按鈕<br>
        Button btn_compass=(Button)findViewById(R.id.btn_compass);
        btn_compass.setOnClickListener(this);
        
        //設定性別按鈕<br>
        radio_group_gender=(RadioGroup)findViewById(R.id.radio_group_gender);
        
        Log.d("CALC129","Finish init the view...");
     }
   
     @Override
     protected void onPause() {
    	// adView is created in onCreate, so it already exists whenever pause and resume run.
    	adView.pause(); 
     	super.onPause();
     }

     @Override
     protected void onResume() {
  	   super.onResume();
  	   adView.resume();
  	   Log.d("CALC129","[onResume] Start...");
     }
     
     @Override
     protected void onDestroy() {
       // Both checks allow onDestroy to run even if onCreate stopped before creating the ad view
       // or tracker.
       if (adView != null) {
           adView.destroy();
       }
       if( tracker!=null )tracker.stop();
       super.onDestroy();
     }

     @Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		loadStringArray();//讀取本地語系資料<br>
   		initMain();//設置主畫面<br>
   		Log.d("CALC129","[OnCreate] Finish onCreate...");
   	}
	/**
	 * 
	 * <p>Description: 執行中訊息</p>
	 *
	 */
	private void showProcessMsg(){
		// Shown just before Calc129Tabs starts, as a notice that the calculation is running.
		String msg=getString(R.string.msg_calc_process);
		gz.aas.com.utils.AlertMessage.showMessage(msg,this);
	}

	/**
	 * 選單選項點選時的反應
	 * 
	 * @param item MenuItem
	 */
 	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	Log.d("CALC129","[onMenuItemSelected] go to here..");
 		//建立Intent 
		Intent i;
		
		//選單選項01~03<br>
		switch (item.getItemId()) {
			case R.id.exitApp: //結束程式<br>
				String exitAppStr=getString(R.string.confirmExitMessage);
				gz.aas.com.utils.AlertMessage.display(exitAppStr, this, true,
						R.string.confirmStr,R.string.cancelStr,R.string.titleStr);
				break;     
			case R.id.preferences: //開啟偏好設定<br>
				Log.d("CALC129","Preferences ...");
				i = new Intent(getApplicationContext(),gz.aas.calc129.Calc129Preferences.class);
				startActivity(i);
				break;	
			case R.id.aboutApp:  //顯示關於程式內容<br>
				showDialog(DIALOG_ABOUT);
				Log.d("CALC129","show about message...");
		  		break;
		}
		// Returns true for every item, including ids not handled by the switch.
		return true;
	}

	/**
	 * 建立選單<br>
	 * 
	 * @param menu Menu
	 * @return 建立選單狀態
	 * 
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	Log.d("CALC129","onCreateOptionsMenu...");
    	mi.inflate(R.menu.mainapp_menu, menu);
    	return true;
    }
    //建立對話盒<br> 
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog=null;
        
        Log.d("CALC129","call onCreateDialog ...."+id);

        // Activity.showDialog calls onCreateDialog only the first time each id is shown and reuses
        // that dialog afterwards, so the pickers start from the field values at first creation.
        switch(id){
        case DIALOG_ABOUT:	
            //自定義對話盒 
        	dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog);
            TextView text = (TextView) dialog.findViewById(R.id.dialog_text);
            ImageView image = (ImageView) dialog.findViewById(R.id.dialog_image);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				public boolean onKey(DialogInterface dialogInterface, 
									 int keyCode, 
									 KeyEvent event) {
					// Any key press closes the about dialog; returning false lets the key event go
					// on to normal handling.
					dialogInterface.dismiss();
            		return false;
				}
            });
            String msg=getString(R.string.aboutMessage);
            String dialog_title=getString(R.string.aboutTitle);
            int resource_img=R.drawable.ic_calc129_ad;
 			
            //將上述參數在對話方塊內呈現結果 
            dialog.setTitle(dialog_title);
            text.setText(msg);
            image.setImageResource(resource_img);
            
            break;
        case DIALOG_SEL_TIME:
            //時間選擇對話盒 
            dialog=new TimePickerDialog(this,
            		set_time_listener,
                    m_hour, m_minute, true);
            break;
        case DIALOG_SEL_DATE:
            //日期選擇對話盒 
            dialog=new DatePickerDialog(this,
                    set_date_listener,
                    m_year, m_month, m_day);
            break;
        case DIALOG_BUILD_COMP:
            //日期選擇對話盒 
            dialog=new DatePickerDialog(this,
                    set_date_listener0,
                    m_year0, m_month0, m_day0);
            break;
        }
        Log.d("CALC129","call onCreateDialog ....before return ... "+id);
        return dialog;
    }
    //設定出生西元年月日的date picker
    private DatePickerDialog.OnDateSetListener set_date_listener=new DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Years outside 1911 to 2100 inclusive are rejected with a message, and the previous
			// birth date stays unchanged.
			if( !(year>=1911 && year<=2100)  ){
				showYearValidateMessage();
			} else {
				m_year=year;
				m_month=monthOfYear;
				m_day=dayOfMonth;
				refresh_btn_time_txt(m_year,m_month,m_day,m_hour);
			}
		}
    };
    //設定出生時別的 time picker
    private TimePickerDialog.OnTimeSetListener set_time_listener=new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			//呼叫時間刷新
			m_hour=hourOfDay;
			// Only the hour is stored, and the minute argument is ignored; the button label shows
			// the hour alone.
			refresh_btn_time_txt(m_year,m_month,m_day,m_hour);
		}
	};
	
	
    @Override
	public void onClick(View v) {
		int btn_id=v.getId();
		switch(btn_id) {
			case R.id.btn_born_date:  //按下出生年月日按鈕<br>
				Log.d("CALC129","Click the button of born_date...");
				showDialog(DIALOG_SEL_DATE);
				break;
			case R.id.btn_born_time: //按下出生時間按鈕<br>
				Log.d("CALC129","Click the button of born_time...");
				showDialog(DIALOG_SEL_TIME);
				break;
			case R.id.btn_build_completed: //按下計算建築完成年度按鈕<br>
				Log.d("CALC129","Click the button of build_completed...");
				showDialog(DIALOG_BUILD_COMP);
				break;
			case R.id.btn_compass:  //按下計算取得指南針按鈕<br>
				Log.d("CALC129","Click the button of get seat from compass ...");
				// Marks the input as compass-sourced before the compass opens; onActivityResult
				// sets the degree when a result arrives.
				inParm129.setI_type(Constant.SEAT_TYPE_COMPASS);
				//呼叫羅盤<br> 
				Intent i = new Intent(getApplicationContext(),CompassActivity.class);
				startActivityForResult(i, Constant.RET_COMPASS_CODE);
				break;
			case R.id.btn_generate_result:  //按下產生結果按鈕<br>
				Log.d("CALC129","Click the button of get results ...");
				//檢查座向是否已指定<br>
				if(txt_seat_info.getText().toString().length()<=0){
					String msg=getString(R.string.msg_seat_validate);
					gz.aas.com.utils.AlertMessage.showMessage(msg,this);
					Log.d("CALC129","[onClick] please select the seat value ...");
					return;
				}
				//取得性別選項<br>
				InParm8Words inParm8Words=new InParm8Words(m_year, m_month+1, m_day, m_hour, false);
				int id_gender=radio_group_gender.getCheckedRadioButtonId();
				// Gender is 0 unless the woman button is checked, so having no button checked also
				// counts as 0.
				int i_gender=0;
				if(id_gender==R.id.radio_woman){
					i_gender=1;
				}
				inParm8Words.setIGender(i_gender);
				//逐一取得八字計算物件<br>
				OutParm8Words outParm8Words=gz.aas.calc8words.com.Util8Words.calc8Words(inParm8Words);
				
				//設定輸入參數物件<br> 
				inParm129.setInParm8Words(inParm8Words);
			
				//統整計算結果邏輯物件<br> 
				outParm129.setOutParm8Words(outParm8Words);
				
				outParm129.setShow_seat2nd(show_seat2nd);
				
				Intent i_129=new Intent(getApplicationContext(),gz.aas.calc129.Calc129Tabs.class);
				
				// Calc129Tabs gets both parameter objects inside a nested Bundle stored under
				// "ParmCalc129", with the keys "InParmCalc129" and "OutParmCalc129".
				Bundle bd=new Bundle();
				bd.putSerializable("InParmCalc129", inParm129);
				bd.putSerializable("OutParmCalc129", outParm129);
				i_129.putExtra("ParmCalc129", bd);
				
				//呈現執行處理訊息
				showProcessMsg(); 
				
				startActivity(i_129);
				break;

			}
		Log.d("CALC129","[onClick] Finished!");
	}
    //處理羅盤回傳的動作 
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Only a successful result for the compass request code is handled; a cancelled compass
		// leaves the previous seat.
		if(requestCode==Constant.RET_COMPASS_CODE && resultCode==RESULT_OK){
			Log.d("CALC129","[onActivityResult] Return code for "+requestCode);
			if(data==null){
				Log.d("CALC129","[onActivityResult] return intent is null!");
				return;
			}
			//取得傳回的座向資料<br>
			float f_degree_f=data.getExtras().getFloat("retDegree");
			// The float from the compass is truncated toward zero, so 123.9 becomes degree 123.
			int f_degree=(int)f_degree_f;
			Log.d("CALC129","[onActivityResult] get degree:"+f_degree);
			//設定輸入參數<br>
			inParm129.setDegree(f_degree);
			inParm129.setI_type(Constant.SEAT_TYPE_COMPASS);
			//刷新最新座向資訊<br>
			refresh_seat_info(Constant.SEAT_TYPE_COMPASS,f_degree);
		}
	}

    //刷新最新時間選擇顯示資訊<br>
	private void refresh_btn_time_txt(int year,int month,int day,int hour){
		// Calendar months are 0-based, so month 0 with day 5 of 2020 shows as 2020-1-5.
		btn_born_date.setText(year+"-"+(month+1)+"-"+day);
		String lbl_time_hour=getString(R.string.time_hour_label);
		btn_born_time.setText(hour+" "+lbl_time_hour);
	}
	//呼叫西元年驗證警示訊息 
	private void showYearValidateMessage(){
		String msg=getString(R.string.msg_year_validate);
		gz.aas.com.utils.AlertMessage.showMessage(msg,this);
	}
	
	//刷新座向資訊<br>
	//i_type 0:人工輸入 1:由羅盤輸入<br>
	//degree 座向值<br>
	private void refresh_seat_info(int i_type,double degree){
		Log.d("CALC129","[refresh_seat_info] i_type:"+i_type+"; degree:"+degree);
		// A negative degree clears the label, which the result button then treats as no seat
		// chosen.
		if(degree<0)
			txt_seat_info.setText("");
		else{
			StringBuffer buf_display=new StringBuffer();
			// The label is built as source prefix, then the mountain name, then the degree number,
			// then the degree unit string.
			switch(i_type){
			case Constant.SEAT_TYPE_MANUAL:
				buf_display.append(getResources().getString(R.string.seat_type_manual));
				break;
			case Constant.SEAT_TYPE_COMPASS:
				buf_display.append(getResources().getString(R.string.seat_type_compass));
				break;
			}
			// Both description helpers also set outParm129's seat and face indexes, so refreshing
			// the label updates the result data too.
			if(show_seat2nd)
				buf_display.append(get_seat2face2nd_desc(degree));
			else
				buf_display.append(get_seat2face_desc(degree));
			java.math.BigDecimal bdec_degree=new java.math.BigDecimal(degree);
			bdec_degree.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
			buf_display.append(bdec_degree.toString());
			buf_display.append(getResources().getString(R.string.str_name_degree));
			txt_seat_info.setText(buf_display.toString());
		}
	}
	//將角度轉換成七十二山的敍述<br>
	//i_degree 角度<br>
	//傳回對應的座向敍述<br>
	private String get_seat2face2nd_desc(double i_degree){
		// The 24-mountain index comes from Util129.seat, and the face is derived from it.
		int i_seat=gz.aas.calc129.com.Util129.seat(i_degree);
		outParm129.setI_seat(i_seat);
		outParm129.setI_face(gz.aas.calc129.com.Util129.face(i_seat));
		int i_seat2nd=gz.aas.calc129.com.Util129.seat2nd(i_degree);
		String str_ret="";
		// A result of -1 from seat2nd selects the middle of the mountain's three entries, index
		// i_seat*3; otherwise the neighbour returned by seat2nd picks the entry just before or
		// after.
		if(i_seat2nd==-1)
			i_seat2nd=i_seat*3;
		else{
			// The 23/0 pair wraps around north: seat 0 becomes 24, so neighbour 23 counts as lower
			// and gives 24*3-1=71; seat 23 with neighbour 0 turns the neighbour into 24, which
			// counts as higher and gives 70.
			if(i_seat2nd==23 && i_seat==0)
				i_seat=24;//本身為子 則換成二十五個位置<br>
			if(i_seat2nd==0 && i_seat==23)
				i_seat2nd=24;
			// Example: seat 5 with neighbour 4 gives 14; with neighbour 6 it gives 16.
			if(i_seat2nd<i_seat)
				i_seat2nd=i_seat*3-1;
			else
				i_seat2nd=i_seat*3+1;
		}
		// Entry 0 of the list is skipped, matching spinner position 0 for no choice, so index 14
		// reads entry 15.
		str_ret=str_seats2nd[i_seat2nd+1];
		Log.d("CALC129","[get_seat2face2nd_desc] i_seat_index+1:"+(i_seat2nd+1));
		return str_ret;
	}
	//將角度轉換成二十四山的敍述<br>
	//i_degree 角度<br>
	//傳回對應的座向敍述<br>
	private String get_seat2face_desc(double i_degree){
		int i_seat=gz.aas.calc129.com.Util129.seat(i_degree);
		//改變outParm129
		outParm129.setI_seat(i_seat);
		outParm129.setI_face(gz.aas.calc129.com.Util129.face(i_seat));
		// The same +1 offset as the 72-mountain list: seat 0 reads entry 1.
		return str_seats[i_seat+1];
	}
		
	//設定建築完成日期的date picker 
	private DatePickerDialog.OnDateSetListener set_date_listener0=new DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			// Same 1911 to 2100 check as the birth date; a rejected year leaves the completion
			// date and the yun values unchanged.
			if( !(year>=1911 && year<=2100)  ){
				showYearValidateMessage();
			} else {
					m_year0=year;
					m_month0=monthOfYear;
					m_day0=dayOfMonth;
					// inParm129 is updated before the refresh because the 9 yun index is computed
					// from it.
					inParm129.setI_day(m_day0);
					inParm129.setI_month(m_month0+1);
					inParm129.setI_year(m_year0);
					refresh_btn_time_txt0(m_year0,m_month0,m_day0);
			}
		}
    };
    //刷新建築完成日期顯示及三元九運<br>
    private void refresh_btn_time_txt0(int m_year0,int m_month0,int m_day0){
    	btn_build_completed.setText(m_year0+"-"+(m_month0+1)+"-"+m_day0);

    	Log.d("CALC129","[refresh_btn_time_txt] inParm129:"+inParm129.getI_year()+"-"+inParm129.getI_month()+"-"+inParm129.getI_day());
    	
    	//計算九運<br>
    	i_9yun=gz.aas.calc129.com.Util129.nine_yun_inx(inParm129);
    	
    	// 計算三元<br>
    	i_3yuan=gz.aas.calc129.com.Util129.three_yuan_inx(i_9yun);
    	
    	//set 三元及九運<br>
    	outParm129.setI_3yuan(i_3yuan);
    	outParm129.setI_9yun(i_9yun);
    	
    	Log.d("CALC129","[refresh_btn_time_txt] i_9yun:"+i_9yun+"; i_3yuan:"+i_3yuan);
    	
    	//刷新出顯示資訊
    	txt_build_info.setText(str_3yuan[i_3yuan]+" "+str_9yun[i_9yun]);
    }
    //選擇下拉選項時，按鈕上顯示文字內容修改<br>
	private AdapterView.OnItemSelectedListener spn_listener=new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d("CALC129","[onItemSelected] spn_listener:"+position);
			//計算座向座標值
			int i_seat=position-1;
			show_seat_index=position;
			if(i_seat<0)
				txt_seat_info.setText("");
			else{
				double d_degree;
				// In 72-mountain mode, each group of three entries covers 15 degrees: remainder 0
				// is the group base, 1 adds 6, and 2 adds 9. Example: i_seat 7 gives 6+30=36, and
				// i_seat 8 gives 9+30=39.
				if(show_seat2nd){
					//第一格內:(i_seat%3==0)中心角度為0+15*(i_seat/3)<br>
					//第二個格(i_seat%3==1)邊線角度為6+15*(i_seat/3)<br>
					//第三個格(i_seat%3==2)邊線角度為15-6+15*(i_seat/3)<br>
					if(i_seat%3==0)
						d_degree=15*(i_seat/3);
					else
						if(i_seat%3==1)
							d_degree=6+15*(i_seat/3);
						else
							d_degree=15-6+15*(i_seat/3);
				}else{
					// In 24-mountain mode each step is 15 degrees, so position 3 gives i_seat 2
					// and 30 degrees.
					d_degree=i_seat*15;
				}
				// The value is rotated by 180 and wrapped only above 360, so 30 becomes 210, 240
				// becomes 60, and exactly 360 stays 360.
				d_degree=180+d_degree; //修改陽宅角度 <br>
	            if(d_degree>360) d_degree=d_degree-360;
	            
	            // The 72-entry index is reduced to a 24-mountain index, and remainder 2 rounds up
	            // to the next mountain: i_seat 7 becomes 2, and i_seat 8 becomes 3.
	            if(show_seat2nd){
	            	//(i_seat%3==2)且本身非正中心時，應該是i_seat/3+1;<br>
	            	if(i_seat%3==2){
	            		i_seat=(i_seat/3)+1;
	            	} else {
	            		i_seat=i_seat/3;
	            	}
	            }
	            
	            //因尾數第二十四個是子，應該從零開始<br>
	            if(i_seat==24)
	            	i_seat=0;
	            
            	//設定二十四山的座向索引值<br>
            	outParm129.setI_seat(i_seat);
            	
            	//設定二十四山的卦<br>
            	outParm129.setI_face(gz.aas.calc129.com.Util129.face(i_seat));
            	
            	//將角度設定給座向<br>
            	inParm129.setDegree(d_degree);
            	
            	//設成人工設定<br>
    			inParm129.setI_type(Constant.SEAT_TYPE_MANUAL);
    			
    			//數字轉換成文字<br>
    			refresh_seat_info(Constant.SEAT_TYPE_MANUAL,d_degree);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	//讀取字串資源<br>
	private void loadStringArray(){
		// Runs before initMain, so the spinner adapter and the yuan/yun lookups see the resource
		// arrays rather than the empty preallocated ones.
		str_seats=getResources().getStringArray(R.array.seats);
		str_seats2nd=getResources().getStringArray(R.array.seats2nd);
		str_orientation=getResources().getStringArray(R.array.desc_orientation);
		str_9yun=getResources().getStringArray(R.array.desc_9yun);
		str_3yuan=getResources().getStringArray(R.array.desc_3yuan);
		name_9star_details=getResources().getStringArray(R.array.name_9star_details);
		Log.d("CALC129","[loadStringArray] End load data...");
	}
}
