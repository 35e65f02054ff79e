/*
 * Opens DownloadDetailsActivity when a row of this fragment's download list is tapped. It passes
 * the tapped item's memberId and animationName, plus a type extra of NOTSUCCESS.
 */
package com.obnovel.activity.mine.download;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.download.DownloadItem;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

final class ProgressDownloadOpenListener implements ItemClickListener
{
    final FragmentProgressDownload fragment;

    ProgressDownloadOpenListener(FragmentProgressDownload fragmentprogressdownload)
    {
        fragment = fragmentprogressdownload;
    }

    @Override
    public final void onItemClick(PLA_AdapterView parent, View view, int position, long id)
    {
        DownloadItem item = (DownloadItem)((Adapter)parent.getAdapter()).getItem(position);
        // The context comes from the fragment's own field, so that field must be set before the
        // list can receive taps.
        Intent intent = new Intent(fragment.context, DownloadDetailsActivity.class);
        intent.putExtra("memberId", item.memberId);
        intent.putExtra("animationName", item.animationName);
        intent.putExtra("type", "NOTSUCCESS");
        fragment.startActivity(intent);
    }
}
