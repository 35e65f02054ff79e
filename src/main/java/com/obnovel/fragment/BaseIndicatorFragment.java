/*
 * Offers the same single loading dialog as BaseFragment and also requires its host activity to
 * implement ResultCallback, captured in onAttach as the public listener.
 */
package com.obnovel.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.obnovel.customWidget.LoadingDialog;

public class BaseIndicatorFragment extends Fragment {

    private LoadingDialog progressDialog;

    public ResultCallback listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a ResultCallback fails attachment with a ClassCastException whose
        // message starts with the activity's toString.
        try {
            listener = (ResultCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement onMyTipTextNumberUpdate");
        }
    }
    
	public final LoadingDialog showDialog(String message) {
		// Any open dialog is cancelled first, so at most one is tracked; cancel errors are
		// ignored.
		if (this.progressDialog != null) {
			try {
				this.progressDialog.cancel();
				this.progressDialog = null;
			} catch (Exception e) {
			}
		}
		this.progressDialog = LoadingDialog.show(getActivity());
		this.progressDialog.setTitle(null);
		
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
		// Needs progressDialog set by showDialog and not yet cleared by dismissDialog or onPause.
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
