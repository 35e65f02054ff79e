package com.obnovel.adapter;

import java.io.File;
import java.lang.ref.WeakReference;

import org.zeroturnaround.zip.ZipUtil;

import com.obnovel.download.DownloadInfo;

/**
 * Callback for download rows. Every event redraws the held row, and only a(com.b.a.d.f) passes 0,
 * which unpacks the archive of the download this callback was made for and removes that download.
 */
final class DownloadCallback extends com.b.a.d.a.d {

	final DownloadingPartAdapter adapter;

	final DownloadInfo download;

	DownloadCallback(DownloadingPartAdapter adapter, DownloadInfo download) {
		super();
		this.adapter = adapter;
		this.download = download;
	}

	@Override
	public final void a(final long total, final long current, final boolean isUploading) {
		this.handleResult(1);
	}

	@SuppressWarnings("unchecked")
	private void handleResult(int result) {
		// no view holder attached yet
		if (b == null) {
			return;
		}
		// Once the row's holder has been collected, get() returns null and nothing is done.
		DownloadingPartViewHolder holder = ((WeakReference<DownloadingPartViewHolder>) b).get();
		
		if(result == 0 && holder != null){
			String filePath = download.getFileName();
			// unpack next to the archive, into a folder named without its extension
			String folderPath = filePath.substring(0, filePath.length()-4);
			ZipUtil.unpack(new File(filePath), new File(folderPath));
			
			// Removing the download before notifying lets the list redraw without the entry.
			adapter.downloads.removeDownload(download);
			adapter.notifyDataSetChanged();

		}
		if ( holder != null ) {
			holder.updateView();
		}

	}

	@Override
	public final void a() {
		this.handleResult(1);
	}

	@Override
	public final void a(final com.b.a.c.c error, final String message) {
		this.handleResult(1);
	}

	@Override
	public final void a(com.b.a.d.f responseInfo) {
		this.handleResult(0);
	}

	@Override
	public final void b() {
		this.handleResult(1);
	}
}
