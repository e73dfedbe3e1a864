package com.singsong.corelib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Stand-in for corelib's DialogUtils: a loading dialog and a standard alert.
 */
public class DialogUtils {
	private static ProgressDialog loadingDialog;

	public static void showLoadingDialog(Activity activity, String message) {
		closeLoadingDialog();
		loadingDialog = ProgressDialog.show(activity, null, message);
	}

	public static void closeLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Shows the dialog; an empty button text leaves that button out.
	 */
	public static void createStandardDialog(Activity activity, String title, String message,
			String negativeText, String positiveText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, listener);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, listener);
		}
		builder.show();
	}
}
