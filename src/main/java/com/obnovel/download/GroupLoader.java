package com.obnovel.download;

import android.content.Context;
import android.database.Cursor;

import com.b.a.a_2;
import com.b.a.c.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored downloads grouped by member, for one status: "SUCCESS" for finished parts, any other
 * value for the unfinished ones.
 */
public final class GroupLoader {

	private final Context context;

	private final String status;

	public GroupLoader(Context context, String status) {
		this.context = context;
		this.status = status;
	}

	/**
	 * One GroupSummary per member, in the order of its first download; empty when the database
	 * can't be read.
	 */
	public List getGroups() {
		List<GroupSummary> groups = new ArrayList<GroupSummary>();
		a_2 db = DownloadService.open(context);
		String where = "SUCCESS".equals(status) ? "state = ?" : "state != ?";
		try {
			Cursor cursor = db.execQuery("select memberId, animationName, animationImagePath, count(*) from "
					+ DownloadManager.TABLE + " where " + where + " group by memberId order by min(id)", "5");
			try {
				while (cursor.moveToNext()) {
					GroupSummary group = new GroupSummary();
					group.memberId = cursor.getString(0);
					group.animationName = cursor.getString(1);
					group.animationImagePath = cursor.getString(2);
					group.count = cursor.getInt(3);
					groups.add(group);
				}
			} finally {
				cursor.close();
			}
		} catch (b_2 ex) {
			com.b.a.f.d.a(ex.getMessage(), ex);
		}
		return groups;
	}
}
