package com.obnovel.download;

import com.b.a.c.b_2;
import com.b.a.c.c;
import com.b.a.d.a.d;
import com.b.a.d.e;
import com.b.a.d.f;

/**
 * The callback of a running download: it keeps the DownloadInfo's state and sizes, and the
 * stored row, up to date, then hands each event on to the delegate. The user tag goes to the
 * delegate too, since that is the callback that redraws the row.
 */
public final class DelegatingCallback extends d {

	private final DownloadManager manager;

	private final DownloadInfo info;

	private d delegate;

	DelegatingCallback(DownloadManager manager, DownloadInfo info, d delegate) {
		this.manager = manager;
		this.info = info;
		this.delegate = delegate;
	}

	public d getDelegate() {
		return delegate;
	}

	public void setDelegate(d delegate) {
		this.delegate = delegate;
		if (delegate != null) {
			delegate.a(b);
		}
	}

	@Override
	public void a(Object userTag) {
		super.a(userTag);
		if (delegate != null) {
			delegate.a(userTag);
		}
	}

	@Override
	public void a() {
		update(e.STARTED);
		if (delegate != null) {
			delegate.a();
		}
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		info.totalBytes = total;
		info.downloadedBytes = current;
		update(e.LOADING);
		if (delegate != null) {
			delegate.a(total, current, isUploading);
		}
	}

	@Override
	public void a(c error, String message) {
		update(e.FAILURE);
		if (delegate != null) {
			delegate.a(error, message);
		}
	}

	@Override
	public void a(f responseInfo) {
		info.downloadedBytes = responseInfo.result.length();
		info.totalBytes = info.downloadedBytes;
		update(e.SUCCESS);
		if (delegate != null) {
			delegate.a(responseInfo);
		}
	}

	@Override
	public void b() {
		update(e.CANCELLED);
		if (delegate != null) {
			delegate.b();
		}
	}

	private void update(e state) {
		info.state = state;
		try {
			manager.save(info);
		} catch (b_2 ex) {
			com.b.a.f.d.a(ex.getMessage(), ex);
		}
	}
}
