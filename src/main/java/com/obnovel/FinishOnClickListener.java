/*
 * Dialog button handler: any click on the dialog calls finish() on the BaseActivity given to the
 * constructor.
 */
package com.obnovel;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
    }
}
