/*
 * Shows toasts, alert dialogs and one shared download progress dialog. The progress dialog lives
 * in a static field: showProgressDialog creates it once, and dismissProgressDialog closes it and
 * clears the field. The two calls must therefore be paired before a new dialog can appear.
 */
package com.obnovel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.Gravity;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.customWidget.DownloadProgressDialog;

public final class DialogUtils {

	/**
	 * The one live progress dialog, or null; it is shared across all callers and contexts.
	 */
	public static DownloadProgressDialog progressDialog;

	public static DownloadProgressDialog showProgressDialog(Context context, String message,
			long size) {

		// If a dialog already exists it is returned as is, and the new message, context and size
		// are ignored.
		if (progressDialog != null) return progressDialog;

		progressDialog = new DownloadProgressDialog(context);

		progressDialog.setTitle(message);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setCancelable(false);

		progressDialog.enableSizeDisplay();
		progressDialog.setTotal(size);
		// Exceptions from show() are swallowed, so the field can hold a dialog that never became
		// visible.
		try {
			progressDialog.show();
		} catch (Exception e) {
		}

		return progressDialog;
	}

	public static void dismissProgressDialog() {

		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			} finally {
				// Cleared even if dismiss throws, so later show calls create a new instance.
				progressDialog = null;
			}
		}
	}

	/**
	 * Only LENGTH_LONG and LENGTH_SHORT produce a toast, placed at the top center. Any other
	 * duration value shows nothing.
	 */
	public static void showToast(Context context, String message, int duration) {
		Toast toast = null;
		switch (duration) {
			case Toast.LENGTH_LONG:
				toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				break;
			case Toast.LENGTH_SHORT:
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				break;
			default:
				break;
		}

	}

	/**
	 * One-button variant: it passes a null negative title and callback, and the button label comes
	 * from R.string.btn_ok.
	 */
	public static void showAlertDialog(Context context, String title, String msg,
			OnClickListener positiveCallback) {
		showTwoButtonDialog(context, title, msg, context.getString(R.string.btn_ok), positiveCallback,
				null, null);
	}

	/**
	 * Non-cancelable single-button dialog. Unlike showTwoButtonDialog, it shows even when the
	 * activity is finishing.
	 */
	public static void showConfirmDialog(Context context, String title, String msg,
			String positiveButtonTitle, OnClickListener positiveCallback) {
		Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);

		builder.setMessage(msg);

		builder.setCancelable(false);

		builder.setPositiveButton(positiveButtonTitle, positiveCallback);

		builder.show();
	}

	public static void showTwoButtonDialog(Context context, String title, String msg,
			String positiveButtonTitle, OnClickListener positiveCallback,
			String negativeButtonTitle, OnClickListener negativeCallback) {
		Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);

		builder.setMessage(msg);

		builder.setCancelable(false);

		builder.setPositiveButton(positiveButtonTitle, positiveCallback);

		builder.setNegativeButton(negativeButtonTitle, negativeCallback);

		// Showing a dialog for a finishing activity is skipped. Contexts that aren't activities
		// always show it.
		if (!((context instanceof Activity) && ((Activity) context).isFinishing())) {
			builder.show();
		}
	}
}
