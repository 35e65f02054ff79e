package com.obnovel.activity.rearing;

import java.io.File;

import org.zeroturnaround.zip.ZipUtil;

final class ZipUnpackCallback extends com.b.a.d.a.d {
    private final String zipPath;

    ZipUnpackCallback(ThemeMemberPlayDetailsActivity playDetailsActivity, String zipPath) {
        this.playDetailsActivity = playDetailsActivity;
        this.zipPath = zipPath;
    }

    ThemeMemberPlayDetailsActivity playDetailsActivity;

    @Override
    public final void a(com.b.a.c.c error, String message) {}

    // Unpacks the downloaded archive next to it, into a folder named without the ".zip" suffix
    @Override
    public final void a(com.b.a.d.f result) {
        // The last four characters are cut off as the ".zip" suffix, so "parts/3.zip" unpacks into
        // "parts/3". A path shorter than four characters makes substring throw.
        ZipUtil.unpack(new File(this.zipPath), new File(this.zipPath.substring(0, this.zipPath.length() - 4)));
    }
}
