/*
 * Handler that redraws a DownloadProgressDialog's bar and labels from its current and total fields
 * each time setCurrent posts a message. It reads and writes the dialog's package-private fields
 * directly.
 */
package com.obnovel.customWidget;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

    final DownloadProgressDialog dialog;

    ProgressHandler(DownloadProgressDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Example: current 1.5 and total 3.0 give 0.5, which draws a bar at 50 and a percent label
        // of 50%.
        double percent = this.dialog.current / this.dialog.total;
        // Redraws only when the whole percent changes. Because lastPercent starts at 0, updates
        // below 1% draw nothing.
        if (this.dialog.lastPercent != (int)(percent * 100.0D)) {
            this.dialog.progressBar.setProgress((int)(percent * 100.0D));
            if (this.dialog.sizeDisplayEnabled) {
                // Example: unit 1024, current 512.5 and total 2048 show 512.5/2048K.
                this.dialog.sizeText.setText((new StringBuilder()).append(DownloadProgressDialog.sizeFormat.format(this.dialog.current)).append("/").append(DownloadProgressDialog.sizeFormat.format(this.dialog.total)).append(this.dialog.unit == 1024?"K":"M").toString());
            }

            this.dialog.percentText.setText(DownloadProgressDialog.percentFormat.format(percent));
            this.dialog.lastPercent = (int)(percent * 100.0D);
        }
    }
}
