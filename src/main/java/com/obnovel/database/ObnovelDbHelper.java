/*
 * Opens the SQLite file obnovel.db at schema version 1 and creates the anime_read table that
 * ReadProgressStore reads and writes. SQLiteOpenHelper runs onCreate only when the file is first
 * created. onUpgrade rebuilds a goods table when moving from version 1.
 */
package com.obnovel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ObnovelDbHelper extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "obnovel.db";
	
	public ObnovelDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
	
	@Override
	public final void onOpen(SQLiteDatabase database) {
		super.onOpen(database);
	}

	@Override
	public final void onCreate(SQLiteDatabase database)
	{
		// currentPosition defaults to 0 and creatTime is stamped with local time on insert, so an
		// insert needs only themeId and currentPartId. IF NOT EXISTS makes a repeated call
		// harmless.
		database.execSQL("CREATE TABLE IF NOT EXISTS anime_read(_id INTEGER PRIMARY KEY AUTOINCREMENT,themeId VARCHAR,currentPartId VARCHAR,currentPosition INTEGER NOT NULL DEFAULT 0,creatTime TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		if (oldVersion == 1)
		{
			// Recreate the goods table through a temporary copy, keeping existing rows
			try
			{
				database.beginTransaction();
				String tableName = "goods";
				String tempTableName = "goods" + "_temp";
				// Renaming first keeps the old rows while the new schema is created under the
				// original name. Only attentionId and attentionJsonObject are copied, so
				// planStartTime is null in every migrated row.
				database.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
				database.execSQL("CREATE TABLE IF NOT EXISTS goods(_id INTEGER PRIMARY KEY AUTOINCREMENT,attentionId VARCHAR,planStartTime VARCHAR,attentionJsonObject VARCHAR)");
				database.execSQL("INSERT INTO goods (attentionId,attentionJsonObject)  SELECT attentionId,attentionJsonObject FROM " + tempTableName);
				database.execSQL("DROP TABLE IF EXISTS " + tempTableName);
				// If any statement above throws, this line is skipped and endTransaction rolls
				// back every step. The exception is only printed, so the upgrade still returns
				// normally.
				database.setTransactionSuccessful();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}
	}
}
