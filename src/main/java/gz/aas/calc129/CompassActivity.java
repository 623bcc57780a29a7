/*
 * Shows a compass screen driven by the orientation sensor and hands the current heading back to
 * the calling activity. onCreate checks that the sensor exists, then loads the layout and builds
 * text labels from resources. onResume registers the sensor listener and onStop unregisters it.
 * Each sensor event stores the latest readings, updates the compass view and rewrites the text
 * label through refreshDegree. Pressing the button returns the latest azimuth as the result and
 * closes the screen.
 */
package gz.aas.calc129;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gz.aas.calc129.com.Calc129Config;
import gz.aas.calc129.com.CompassViewOnView;
import gz.aas.calc129.com.Util129;
import gz.aas.com.utils.AlertMessage;

import java.util.ArrayList;

public class CompassActivity extends Activity implements
		View.OnClickListener {

	private CompassViewOnView compass_view;
	private MenuInflater mi;
	private Button btn_getValue;
	private TextView txt_compass_value;
	
	private int i_seat = 0;
	
	/**
	 * Slot 0 holds the str_seat_inlist label and the remaining slots hold one label per seat24face
	 * entry, so seat indexes are read with an offset of one; toArray reuses this array only when
	 * the list fits in it.
	 */
	private String[] str_seats = new String[25];
	private String[] str_orientation = new String[8];
	private String str_name_degree;
	
	//传感器
	private SensorManager mSensorManager;
	private Sensor orieSensor;
	/**
	 * Latest event values, null until the first reading: index 0 is the azimuth in degrees, 1 the
	 * pitch and 2 the roll.
	 */
	private float[] mValues;
	private boolean hasSensor;
	
	//传感器事件监听
	private final SensorEventListener mEventListener = new SensorEventListener(){
		public void onAccuracyChanged( Sensor sensor, int accuracy ){
			//do nothing
		}
		public void onSensorChanged( SensorEvent event ){
			mValues = event.values;
			Sensor mSensor = event.sensor;
			
			if( mSensor.getType() != Sensor.TYPE_ORIENTATION ){
				Log.d("CALC129", "[onSensorChanged] The sensor is not orientation...");
			}else{
				Log.d("CALC129", "[onSensorChanged] sensorChanged ("
						+ mValues[0] + ", " + mValues[1] + ", " + mValues[2] + ")");
				//check the phone is plain or not
				if( Math.abs(mValues[1]) > 32.0F
						|| Math.abs(mValues[2]) > 20.0F ){
					// Pitch beyond 32 or roll beyond 20 degrees flags the view with true and skips
					// setRotate_angle, so the drawn needle keeps its last angle while the phone is
					// tilted.
					compass_view.setB_plain_orNot(true);
				}else{
					compass_view.setB_plain_orNot(false);
					compass_view.setRotate_angle( mValues[0] );
				}
				
				// The message texts and the sensor flag are pushed to the view on every event so
				// it has them whenever it draws.
				String str_no_plain = getResources().getString(R.string.msg_should_placePlain);
				String str_no_sensor = getResources().getString(R.string.msg_no_sensor);
				compass_view.setB_has_sensor( hasSensor );
				compass_view.setTxt_no_plain( str_no_plain );
				compass_view.setTxt_no_sensor( str_no_sensor );
				
				//刷新显示的角度
				if ( compass_view != null) {
					refreshDegree();
					compass_view.invalidate();
				}
			}
		}
	};

	/**
	 * Truncates the azimuth toward zero (123.7 becomes 123), writes the bare number, then
	 * overwrites it with the seat label, the orientation word and the degree suffix when the
	 * arrays are present.
	 */
	private void refreshDegree(){
    	float rev_degree_f = mValues[0];
    	int rev_degree = (int)rev_degree_f;
    	
    	txt_compass_value.setText(String.valueOf(rev_degree));
    	
		// Add one to the seat index because slot 0 of str_seats is the list label.
		i_seat = Util129.seat( rev_degree );
		int i_orientation = Util129.orientation( mValues[0] );
    	//如要显示文字说明，再次更新
		if ( str_seats != null ){
			if ( str_orientation != null ){
				txt_compass_value.setText( 
						str_seats[i_seat+1] + " " 
					  + str_orientation[i_orientation] + " "
					  + String.valueOf(rev_degree) + str_name_degree
						);
			}else{
				txt_compass_value.setText( 
						str_seats[i_seat+1] + " "
					  + String.valueOf(rev_degree) + str_name_degree
						);
			}
		}else{
			txt_compass_value.setText( String.valueOf(rev_degree) + str_name_degree );
		}
		Log.d("CALC129", "[onSensorChanged] Seat: " + i_seat
				+ "; degree:" + rev_degree);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取传感器组件
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		orieSensor = mSensorManager.getDefaultSensor( Sensor.TYPE_ORIENTATION );
		if ( orieSensor != null ){
			Log.d("CALC129", "[initCompassView] Register the Sensor .");
			hasSensor = true;
		}else{
			hasSensor = false;
			Log.d("CALC129", "[initCompassView] Can not find the Sensor .");
		}
		
		// Without a sensor the user is alerted and the activity is asked to finish; finish does
		// not return from onCreate, so initMain below still runs.
		if( hasSensor == false ){
			String msg = getString(R.string.msg_no_sensor);
			AlertMessage.showMessage( msg, this );
			finish();
		}	
		initMain();
		Log.d("CALC129", "[initCompassView] End CompassView...");
	}
	
	private void initMain(){
		setContentView(R.layout.compass_view);
		
    	mi = new MenuInflater(this); 
    	
    	compass_view = (CompassViewOnView) findViewById(R.id.compass_view);
    	txt_compass_value = (TextView) findViewById(R.id.txt_compass_value);
		btn_getValue = (Button) findViewById(R.id.btn_getValue);
		btn_getValue.setOnClickListener(this);
		
		//read location descripsion from STRING
		loadStringArray();		
	}
	
	/**
	 * Pairs each seat with its face: label i joins the seat name, entry i, the face name and entry
	 * Util129.face(i) from the same array.
	 */
	private void loadStringArray(){
		//24个方向
		String[] tmp_seats = getResources().getStringArray(R.array.seat24face);
		ArrayList<String> tmp_buf = new ArrayList<String>();
		String str_name_face = getResources().getString(R.string.str_name_face);
		String str_name_seat = getResources().getString(R.string.str_name_seat);
		tmp_buf.add(getResources().getString(R.string.str_seat_inlist));
		for( int i=0; i < tmp_seats.length; i++){
			int k = Util129.face(i);
			Log.d("CALC129", "[loadStringArray] i=" + i + ";k=" + k);
			
			tmp_buf.add(str_name_seat + tmp_seats[i] + str_name_face + tmp_seats[k]);
			
		}
		//字符串数组与目前数组形态不一致，临时用ArrayList存取，然后在拷贝到str_seats
		str_seats = tmp_buf.toArray(str_seats);	
		//8个方向
		str_orientation = getResources().getStringArray(R.array.desc_orientation);
		
		//absolutelly string part
		str_name_degree = getString(R.string.str_name_degree);
		
		Log.d("CALC129", "[loadStringArray] End load data...");
	}
	
	public boolean onCreateOptionsMenu( Menu menu ){
		Log.d("CALC129", "onCreateOptionsMenu...");
		
		// mi is created in initMain, so menu inflation depends on onCreate having reached it.
		mi.inflate(R.menu.compass_view_menu, menu);

		return true;
	}
	
	public boolean onOptionsItemSelected( MenuItem item ){
		Log.d("CALC129", "[onMenuItemSelected] go to here..");
		switch ( item.getItemId() ) {
		case R.id.compass_return:
			finish();
			break;
		}

		return true;
	}
	
	@ Override
	protected void onResume(){
		Log.d("CALC129", "[onResume] onResume...");
		super.onResume();
		// The config flag picks SENSOR_DELAY_GAME for faster updates, otherwise
		// SENSOR_DELAY_NORMAL.
		boolean b_compass_speed = Calc129Config.getCOMPASS_SPEED_CHK( this.getApplicationContext() );
		if ( b_compass_speed ){
			mSensorManager.registerListener(mEventListener, orieSensor,
					SensorManager.SENSOR_DELAY_GAME);
		}else{
			mSensorManager.registerListener(mEventListener, orieSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@ Override
	protected void onStop(){
		Log.d("CALC129", "[onStop] onStop...");

		// Matches the registration made in every onResume, so readings stop while the screen is
		// not visible.
		mSensorManager.unregisterListener( mEventListener );
		super.onStop();
	}
	
	@ Override
	public void onClick( View v ) {
		int id = v.getId();
		Log.d("CALC129",
				"[onClick] Go into the OnClick function ...");
		switch (id) {
		case R.id.btn_getValue:
			Log.d("CALC129",
					"[onClick] Press btn_getValue...");
			//pass the direction back to the caller
			// Until the first reading arrives there is no degree to hand back, so the tap is ignored.
			if ( mValues == null ){
				break;
			}
			Intent ret_intent = new Intent();
			float rev_degree = mValues[0];
			
			// Stored as a float extra, so the caller must read "retDegree" as a float.
			ret_intent.putExtra( "retDegree", rev_degree );
			setResult(RESULT_OK, ret_intent);
			finish();
			break;
		}

	}
}
