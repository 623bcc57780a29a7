package gz.aas.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Messages to the user: a Toast, or a dialog asking to confirm.
 */
public class AlertMessage {

	/** Shows msg as a long Toast. */
	public static void showMessage(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a dialog with a confirm and a cancel button. Confirm finishes the activity when
	 * finishOnConfirm is true; cancel only closes the dialog.
	 *
	 * @param confirmId string id of the confirm button
	 * @param cancelId string id of the cancel button
	 * @param titleId string id of the title
	 */
	public static void display(String msg, final Activity activity, final boolean finishOnConfirm,
			int confirmId, int cancelId, int titleId) {
		new AlertDialog.Builder(activity)
				.setTitle(titleId)
				.setMessage(msg)
				.setPositiveButton(confirmId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (finishOnConfirm) {
							activity.finish();
						}
					}
				})
				.setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
