/*
 * Alert dialog that shows download progress as a bar, a percent label and, optionally, a label
 * with the downloaded size over the total. Callers set the total with setTotal and then report
 * bytes with setCurrent. Each setCurrent posts a message to a ProgressHandler created in onCreate,
 * and that handler redraws the views on the thread that created it. So onCreate must have run
 * before setCurrent is called, and enableSizeDisplay must be called before onCreate for the size
 * label to appear.
 */
package com.obnovel.customWidget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnovel.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class DownloadProgressDialog extends AlertDialog {

    /**
     * Shared by every instance and used by ProgressHandler to format the percent label and the
     * size numbers.
     */
    static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    static final DecimalFormat sizeFormat = new DecimalFormat("###.##");

    ProgressBar progressBar;
    TextView percentText;
    TextView sizeText;
    boolean sizeDisplayEnabled;
    double total;
    double current;
    /**
     * Divisor applied to byte counts. 1024 labels sizes K and 1048576 labels them M.
     */
    int unit = 1024;
    /**
     * Last whole percent drawn, so ProgressHandler redraws only when it changes.
     */
    int lastPercent = 0;

    private Handler handler;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    public final void enableSizeDisplay() {
        this.sizeDisplayEnabled = true;
    }

    public final void setTotal(double total) {
        // Example: a total of 3,000,000 bytes exceeds 1,048,576, so the unit becomes M and total
        // stores about 2.86.
        if (total > 1024 * 1024) {
            this.unit = 1024 * 1024;
        }
        else {
            this.unit = 1024;
        }

        this.total = total / this.unit;
    }

    public final void setCurrent(double current) {
        // Divides by the unit chosen in setTotal, so setTotal must come first for current and
        // total to share one scale.
        this.current = current / this.unit;
        // handler is null until onCreate, so calling this before the dialog is created throws
        // NullPointerException.
        this.handler.sendEmptyMessage(0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        this.handler = new ProgressHandler(this);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        this.progressBar = (ProgressBar)view.findViewById(R.id.download_progress_bar);
        this.progressBar.setMax(100);
        this.percentText = (TextView)view.findViewById(R.id.download_percent_text);
        // sizeText is looked up only when the flag is set, and ProgressHandler touches it only
        // under the same flag.
        if (this.sizeDisplayEnabled) {
            this.sizeText = (TextView)view.findViewById(R.id.download_size_text);
            this.sizeText.setVisibility(View.VISIBLE);
        }

        // The view is set before super.onCreate, which builds the alert's layout from what has
        // been set so far.
        this.setView(view);
        super.onCreate(savedInstanceState);
    }

}
