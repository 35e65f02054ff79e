/*
 * Keeps per-theme reading progress in the anime_read table and lists finished parts from a
 * separate download database. The constructor opens the writable database at once, and every
 * method below uses that one handle until close() clears it. saveProgress always inserts a new
 * row, while updateProgress rewrites every row for the theme. getRecordCount is therefore what
 * tells whether a row already exists.
 */
package com.obnovel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.b.a.a_2;

import java.util.ArrayList;

public final class ReadProgressStore
{
	private SQLiteDatabase database;
	private ObnovelDbHelper helper;
	private Context context;
	private int counter;
	
	public ReadProgressStore(Context context)
	{
		this.counter = 0;
		this.context = context;
		this.helper = new ObnovelDbHelper(context);
	    this.database = helper.getWritableDatabase();
	}
	
	/**
	 * Returns the downloadPartNumber values of the member's rows whose state is 5. A null memberId
	 * becomes the text "null". On any failure the method returns whatever was collected so far,
	 * which may be empty.
	 */
	public final ArrayList getDownloadedParts(String memberId)
	{
		a_2 db = a_2.a(this.context,"obnovel_downnload.db");
		ArrayList parts = new ArrayList();
		// The download database only accepts raw SQL, so single quotes are escaped
		String sql = "select * from com_obnovel_download_DownloadInfo where memberId ='" + String.valueOf(memberId).replace("'", "''") + "' and state = 5";
		Cursor cursor = null;
		try 
		{
			cursor = db.a(sql);
			if(cursor != null)
				while(cursor.moveToNext())
				{
					int columnIndex = cursor.getColumnIndex("downloadPartNumber");
					String partNumber = cursor.getString(columnIndex);
					parts.add(partNumber);
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			if(cursor != null)
				cursor.close();
		}
		return parts;
	}
	
	/**
	 * After this the database field is null. getProgress then returns {null, null} and
	 * getRecordCount returns 0 through their catch blocks, while saveProgress and updateProgress
	 * throw NullPointerException.
	 */
	public final void close()
	{
		if (this.database != null)
		{
			this.database.close();
			this.database = null;
		}
	}
	
	public final void saveProgress(String themeId, String currentPartId, int position)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("themeId", themeId);
		contentValues.put("currentPartId", currentPartId);
		contentValues.put("currentPosition", Integer.valueOf(position));
		this.database.insert("anime_read", null, contentValues);
	}
	
	public final void updateProgress(String themeId, String currentPartId, int position)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("currentPartId", currentPartId);
		contentValues.put("currentPosition", Integer.valueOf(position));
		this.database.update("anime_read", contentValues, "themeId = ?", new String[] { themeId });
	}
	
	/**
	 * Each matching row overwrites the array, so the last row the cursor returns wins, and with no
	 * match both slots stay null. Slot 0 holds the part id and slot 1 holds the position as text;
	 * for example, 120 becomes "120".
	 */
	public final String[] getProgress(String themeId)
	{
		Cursor cursor = null;
		String[] progress = new String[2];
		String sql = "select * from anime_read where themeId = ?";
		try 
		{
			cursor = this.database.rawQuery(sql, new String[] { String.valueOf(themeId) });
			if(cursor != null)
				while(cursor.moveToNext())
				{
					String partId = cursor.getString(cursor.getColumnIndex("currentPartId"));
					String position = cursor.getInt(cursor.getColumnIndex("currentPosition")) + "";
					progress[0] = partId;
    				progress[1] = position;
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			if(cursor != null)
				cursor.close();
		}
		return progress;
	}
	
	public final int getRecordCount(String themeId)
	{
		Cursor cursor = null;
		int count = 0;
		String sql = "select * from anime_read where themeId = ?";
		try 
		{
			cursor = this.database.rawQuery(sql, new String[] { String.valueOf(themeId) });
			if(cursor != null)
				count = cursor.getCount();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			if(cursor != null)
				cursor.close();
		}
		
		return count;
	}
}
