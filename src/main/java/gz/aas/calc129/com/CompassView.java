/*
 * A fixed 200×200 SurfaceView that turns a compass bitmap to follow the orientation sensor's
 * heading. It can also write a text readout into an attached TextView. The surface callbacks set
 * and clear mholder under LOCK, and onSensorChanged draws only while a holder is present. The text
 * update runs on every event that gets past the canvas checks. The sensor listener is registered
 * when the view is built and stays registered until removeSensorListener is called. When the
 * device has no orientation sensor, onDraw paints a red notice instead.
 */
package gz.aas.calc129.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import gz.aas.calc129.R;

public class CompassView extends SurfaceView implements SurfaceHolder.Callback , SensorEventListener {
	/**
	 * LOCK is static, so all instances share it. It guards mholder between the surface callbacks
	 * and sensor events.
	 */
	private static final Object LOCK = new Object();
	SurfaceHolder mholder;
	Bitmap background1;
	int screenWidth = 0;
	int screenHeight = 0;
	SensorManager sensorManager;
	Sensor orieSensor;
	private double degree = 0;
	/**
	 * Holds the value shown in the text and returned by getDegree. The next sensor event that
	 * reaches the text update overwrites it with degree.
	 */
	private double rev_degree = 0;
	private int i_txt_size = 20;
	private TextView txtCompassValue;
	private String str_msg_shouldPlacePlain;
	/**
	 * Indexed by i_seat + 1, so the array must be longer than the largest value Util129.seat
	 * returns. Its default entries are null, and a null entry prints as "null".
	 */
	private String[] str_seats = new String[25];
	private String[] str_orientation = new String[8];
	private String str_name_degree;
	private int i_seat = 0;
	
	/**
	 * These two fields are only stored and returned through their accessors; nothing else in this
	 * class reads them.
	 */
	private double lock_degree = 0;
	private int lock_i_seat = 0;
	private boolean hasSensor = false;

	public CompassView(Context context) {
		super(context);
		initCompassView(context);
		Log.d("CALC129", "[CompassView] End. Pass context.");
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCompassView(context);
		Log.d("CALC129", "[CompassView] End. Pass context, attrs.");
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCompassView(context);
		Log.d("CALC129", "[CompassView] End. Pass context, attrsm, defStyle");
	}

	private void initCompassView(Context context) {
		Log.d("CALC129", "[initCompassView] Start CompassView...");
		background1 = BitmapFactory.decodeResource(getResources(), R.drawable.compass_back);

		getHolder().addCallback(this);

		// Matches the fixed size from measureWidth and measureHeight, so the drawing center, used
		// as the rotation pivot, is (100, 100).
		screenWidth = 200;
		screenHeight = 200;

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// For this sensor type, values[0] is the azimuth, values[1] the pitch and values[2] the
		// roll, all in degrees.
		orieSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		if (orieSensor != null) {
			Log.d("CALC129", "[initCompassView] Register the Sensor .");
			hasSensor = true;
			sensorManager.registerListener(this, orieSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			hasSensor = false;
			// A SurfaceView skips onDraw unless told otherwise, and onDraw shows the no-sensor text.
			setWillNotDraw(false);
			Log.d("CALC129", "[initCompassView] Can not find the Sensor .");
		}
		Log.d("CALC129", "[initCompassView] End CompassView...");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("CALC129", "[onDraw] start... ");
		super.onDraw(canvas);
		if(!hasSensor) {
			Paint paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.RED);
			// The notice is drawn with its text baseline at (100, 100).
			canvas.drawText("There is no sensor!", 100, 100, paint);
		}
		Log.d("CALC129", "[onDraw] end... ");
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both specs are ignored, so the view always asks for 200×200 pixels whatever the parent
		// offers.
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureHeight(int measureSpec) {
		return 200;
	}

	private int measureWidth(int measureSpec) {
		return 200;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (LOCK) {
			mholder = holder;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (LOCK) {
			mholder = null;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Log.d("CALC129", "[onSensorChanged] Sensor changed start ...");
		// Device tilted too far: show the placement hint instead of the compass
		if (Math.abs(event.values[1]) > 32 || Math.abs(event.values[2]) > 20) {
			// The hint shows when the pitch goes beyond ±32 degrees or the roll goes beyond ±20
			// degrees. For example, a pitch of -40 shows the hint. This branch leaves degree
			// unchanged, so the text keeps showing the last drawn heading.
			synchronized (LOCK) {
				if (mholder != null) {
					Canvas can = mholder.lockCanvas();
					// Returning here also skips the text update below. Since no canvas was locked,
					// there is nothing to unlock.
					if (can == null)
						return;
					can.drawRGB(0, 0, 0);

					Paint paint = new Paint();
					paint.setFlags(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(Color.RED);
					paint.setTextSize(i_txt_size);
					// The text baseline sits at x = 30 and y = 100, drawn at i_txt_size, which is
					// 20.
					can.drawText(str_msg_shouldPlacePlain, 30, screenHeight/2, paint);

					mholder.unlockCanvasAndPost(can);
				}
			}
		} else {
			synchronized (LOCK) {
				// The compass is redrawn only when the azimuth has moved more than 0.4 degrees
				// since the last drawing: going from 90.0 to 90.3 skips the redraw, while 90.5
				// redraws. degree changes only here, so events that arrive without a surface leave
				// it at its old value.
				if (mholder != null && Math.abs(event.values[0] - degree) > 0.4) {
					degree = event.values[0];

					Canvas can = mholder.lockCanvas();
					if (can == null)
						return;
					can.drawRGB(0, 0, 0);

					Paint paint = new Paint();
					paint.setFlags(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(Color.GREEN);

					can.save();
					// The canvas turns opposite to the heading about the center. An azimuth of 90
					// rotates the bitmap by -90 degrees, which keeps its north pointing north.
					can.rotate(-1 * event.values[0], screenWidth / 2, screenHeight / 2);
					// Centers the bitmap by placing its left edge at 100 minus half its width, and
					// its top edge the same way.
					can.drawBitmap(background1, screenWidth / 2 - background1.getWidth() / 2, screenHeight / 2 - background1.getHeight() / 2, null);

					// The rotation is undone before posting, so the canvas state does not carry
					// into later drawing.
					can.restore();
					mholder.unlockCanvasAndPost(can);
				}
			}
		}

		if (txtCompassValue != null) {
			// This step uses the last drawn degree, not this event's azimuth, so the readout can
			// lag by up to 0.4 degrees.
			rev_degree = degree;
			txtCompassValue.setText(String.valueOf(rev_degree));
			i_seat = Util129.seat(rev_degree);
			// The result indexes str_orientation, which by default holds 8 entries.
			int i_orientation = Util129.orientation(degree);
			if(str_seats != null) {
				if(str_orientation != null) {
					txtCompassValue.setText(str_seats[i_seat + 1] + " " + str_orientation[i_orientation] + " " + String.valueOf(rev_degree) + str_name_degree);
				} else {
					txtCompassValue.setText(str_seats[i_seat + 1] + " " + String.valueOf(rev_degree) + str_name_degree);
				}
			} else {
				txtCompassValue.setText(String.valueOf(rev_degree) + str_name_degree);
			}
			Log.d("CALC129", "[onSensorChanged] Seat: "+i_seat+"; degree:" +rev_degree);
		}
		Log.d("CALC129", "[onSensorChanged] Sensor changed end ...");
	}

	public void removeSensorListener() {
		// Stops events for this listener on every sensor. No other code in this class unregisters
		// it.
		sensorManager.unregisterListener(this);
	}
	
	public TextView getTxtCompassValue() {
		return txtCompassValue;
	}

	public void setTxtCompassValue(TextView txtCompassValue) {
		this.txtCompassValue = txtCompassValue;
	}

	public String getStr_msg_shouldPlacePlain() {
		return str_msg_shouldPlacePlain;
	}

	public void setStr_msg_shouldPlacePlain(String str_msg_shouldPlacePlain) {
		this.str_msg_shouldPlacePlain = str_msg_shouldPlacePlain;
	}

	public String[] getStr_seats() {
		return str_seats;
	}

	public void setStr_seats(String[] str_seats) {
		this.str_seats = str_seats;
	}

	public String getStr_name_degree() {
		return str_name_degree;
	}

	public void setStr_name_degree(String str_name_degree) {
		this.str_name_degree = str_name_degree;
	}

	public double getDegree() {
		// Returns rev_degree, which is the shown value, not the internal degree field used for the
		// redraw threshold.
		return rev_degree;
	}

	public void setDegree(double degree) {
		this.rev_degree = degree;
	}

	public int getI_seat() {
		return i_seat;
	}

	public void setI_seat(int i_seat) {
		this.i_seat = i_seat;
	}

	public double getLock_degree() {
		return lock_degree;
	}

	public void setLock_degree(double lock_degree) {
		this.lock_degree = lock_degree;
	}

	public int getLock_i_seat() {
		return lock_i_seat;
	}

	public void setLock_i_seat(int lock_i_seat) {
		this.lock_i_seat = lock_i_seat;
	}

	public String[] getStr_orientation() {
		return str_orientation;
	}

	public void setStr_orientation(String[] str_orientation) {
		this.str_orientation = str_orientation;
	}

	public boolean isHasSensor() {
		return hasSensor;
	}

	public void setHasSensor(boolean hasSensor) {
		// Changes only the flag that onDraw checks; it does not affect whether the listener is
		// registered.
		this.hasSensor = hasSensor;
	}
}
