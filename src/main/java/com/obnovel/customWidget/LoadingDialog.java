/*
 * Keeps one static LoadingDialog. show() creates a new centered dialog from the loading layout and
 * stores it, replacing the reference to any earlier one. setMessage and showSuccessIcon act on
 * that stored dialog, so show() must be called before them. The returned dialog still needs its
 * own show() call to appear.
 */
package com.obnovel.customWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovel.R;

public final class LoadingDialog extends Dialog {

    /**
     * The dialog made by the latest show() call. It is null before the first call, and setMessage
     * or showSuccessIcon would then throw NullPointerException.
     */
    private static LoadingDialog instance = null;

    private Context context = null;

    private LoadingDialog(Context context) {
        super(context, R.style.loadingDialogTheme);
        this.context = context;
    }

    public static LoadingDialog show(Context context) {
        instance = new LoadingDialog(context);
        instance.setContentView(R.layout.loading);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * Only the message view is null-checked, so a layout without it is skipped quietly.
     */
    public static LoadingDialog setMessage(String message) {
        TextView msgView = (TextView)instance.findViewById(R.id.message);
        if (msgView != null)
        msgView.setText(message);
        return instance;
    }

    /**
     * Swaps the spinner area for the success icon. Both views must exist in the loading layout or
     * this throws NullPointerException.
     */
    public static void showSuccessIcon() {
        RelativeLayout loadingLayout = (RelativeLayout)instance.findViewById(R.id.progress_layout);
        loadingLayout.setVisibility(View.GONE);
        ImageView successIcon = (ImageView)instance.findViewById(R.id.success_icon);
        successIcon.setVisibility(View.VISIBLE);
    }
}
