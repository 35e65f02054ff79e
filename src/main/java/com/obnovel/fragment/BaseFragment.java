/*
 * Gives subclasses one loading dialog at a time: showDialog cancels any earlier one before
 * creating another, onPause cancels it, and exceptions from cancel or show are swallowed.
 */
package com.obnovel.fragment;

import android.support.v4.app.Fragment;

import com.obnovel.customWidget.LoadingDialog;

public class BaseFragment extends Fragment {
	private LoadingDialog progressDialog;

	public final LoadingDialog showDialog(String message) {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.cancel();
				this.progressDialog = null;
			} catch (Exception e) {
			}
		}
		this.progressDialog = LoadingDialog.show(getActivity());
		this.progressDialog.setTitle(null);
		
		// The message goes through a static setter on LoadingDialog, not the instance just
		// created.
		LoadingDialog.setMessage(message);
		
		try {
			this.progressDialog.show();
		} catch (Exception e) {
		}
		
		return this.progressDialog;
	}

	public final void dismissDialog() {
		if (this.progressDialog != null) {			
			try {
				progressDialog.cancel();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void updateDialog(String message) {
		LoadingDialog.showSuccessIcon();
		LoadingDialog.setMessage(message);
		// Needs a dialog from showDialog still held, since progressDialog is used without a null
		// check.
		this.progressDialog.setCancelable(true);
    }

	@Override
	public void onPause() {
		super.onPause();
		if (progressDialog != null) {			
			try {
				progressDialog.cancel();
				progressDialog = null;
			} catch (Exception e) {
			}
		}
	}
}
