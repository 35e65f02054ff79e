/*
 * Opens AlreadyDownloadDetailsActivity when a row of this fragment's download list is tapped. It
 * passes the tapped item's memberId and animationName, plus a type extra of SUCCESS.
 */
package com.obnovel.activity.mine.download;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.download.DownloadItem;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

final class AlreadyDownloadOpenListener implements ItemClickListener
{
    final FragmentAlreadyDownload fragment;

    AlreadyDownloadOpenListener(FragmentAlreadyDownload fragmentalreadydownload)
    {
        fragment = fragmentalreadydownload;
    }

    @Override
    public final void onItemClick(PLA_AdapterView parent, View view, int position, long id)
    {
        // The adapter's item at the tapped position must be a DownloadItem, or this cast throws
        // ClassCastException.
        DownloadItem item = (DownloadItem)((Adapter)parent.getAdapter()).getItem(position);
        Intent intent = new Intent(fragment.context, AlreadyDownloadDetailsActivity.class);
        intent.putExtra("memberId", item.memberId);
        intent.putExtra("animationName", item.animationName);
        intent.putExtra("type", "SUCCESS");
        fragment.startActivity(intent);
    }
}
