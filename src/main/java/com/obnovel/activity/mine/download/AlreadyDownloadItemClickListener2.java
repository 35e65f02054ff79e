package com.obnovel.activity.mine.download;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.obnovel.download.DownloadItem;
import com.obnovel.fragment.baby.ItemClickListener;
import com.obnovel.fragment.baby.PLA_AdapterView;

/**
 * Opens the details screen for a completed download when its row in the finished list is tapped.
 */
final class AlreadyDownloadItemClickListener2 implements ItemClickListener
{
    final FragmentAlreadyDownloadMarkFisetVisible fragment;

    AlreadyDownloadItemClickListener2(FragmentAlreadyDownloadMarkFisetVisible fragmentalreadydownloadmarkfisetvisible)
    {
        fragment = fragmentalreadydownloadmarkfisetvisible;
    }

    @Override
    public final void onItemClick(PLA_AdapterView pla_adapterview, View view, int i, long l)
    {
        DownloadItem item = (DownloadItem)((Adapter)pla_adapterview.getAdapter()).getItem(i);
        Intent intent = new Intent(fragment.context, AlreadyDownloadDetailsActivity.class);
        intent.putExtra("memberId", item.memberId);
        intent.putExtra("animationName", item.animationName);
        // "SUCCESS" marks a completed entry; the in-progress list sends "NOTSUCCESS" to its own
        // details screen.
        intent.putExtra("type", "SUCCESS");
        fragment.startActivity(intent);
    }
}
