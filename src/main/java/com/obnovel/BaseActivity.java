/*
 * Base screen that keeps at most one LoadingDialog open at a time through a shared field, so each
 * show call first cancels the previous dialog, and dismissLoading or onPause clears it. It also
 * sets how the back key behaves through backKeyMode, and it calls f from onPause and onResume.
 */
package com.obnovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import com.d.a.f;
import com.obnovel.customWidget.LoadingDialog;

public class BaseActivity extends Activity {
    /**
     * The single dialog that the show and dismiss methods share; null means none is open, and it
     * is set back to null only after cancel succeeds.
     */
    private LoadingDialog progressDialog;
    /**
     * Back-key mode: 1 swallows the key, 2 asks for confirmation in an AlertDialog, and any other
     * value falls through to the default Activity behaviour.
     */
    private int backKeyMode = 0;

    /**
     * 显示加载中动画
     * @param message 消息
     */
    public final LoadingDialog showLoading(String message) {
        // Cancels any dialog still open so that only one is ever tracked; an exception from cancel
        // is ignored, and the old reference is overwritten anyway.
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (Exception e) {
            }
        }

        progressDialog = LoadingDialog.show(this);
        // Unlike showLoadingWithTitle, this variant stops the back key from dismissing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        // A failure while showing is swallowed, and the dialog is still returned to the caller.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        return progressDialog;
    }
    public final LoadingDialog showLoadingWithTitle(String title,String message) {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (Exception e) {
            }
        }

        progressDialog = LoadingDialog.show(this);
        // Cancelability is left as LoadingDialog sets it, unlike in showLoading.
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        return progressDialog;
    }

    public final void dismissLoading() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the dialog opened by a show method, so one of them must have been called first and
     * not yet dismissed; it switches to a success icon and lets the user dismiss it.
     */
    public final void showCancelableLoading(String message) {
        progressDialog.showSuccessIcon();
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean tag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (backKeyMode == 1) {
                    // Breaking while tag is still true reports the key as handled, so the back
                    // press is consumed.
                    break;
                }else if (backKeyMode == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.prompt).toString());
                    builder.setMessage(getString(R.string.exit_prompt).toString());
                    builder.setPositiveButton(getString(R.string.ok).toString(), new FinishOnClickListener(this));
                    // A null listener only closes the prompt, so the activity stays open.
                    builder.setNegativeButton(getString(R.string.cancel).toString(), null);
                    builder.show();
                } else {
                    tag = super.onKeyDown(keyCode, event);
                }
                // The confirmation path also returns true, so the system never handles this back
                // press itself.
                break;
            default:
                tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    @Override
    public void onPause() {
        super.onPause();
        f.a(this);

        // The dialog is cancelled whenever the activity is paused, so a loading state does not
        // outlive the pause.
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
