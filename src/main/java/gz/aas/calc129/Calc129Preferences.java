package gz.aas.calc129;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

/**
 * 偏好設定畫面。The check boxes write the default shared preferences that Calc129Config reads.
 */
public class Calc129Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//讀取偏好設定項目<br>
		addPreferencesFromResource(R.xml.preferences);
		Log.d("CALC129","[onCreate] Finish Calc129Preferences...");
	}
}
