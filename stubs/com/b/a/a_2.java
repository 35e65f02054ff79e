// Stand-in for the xUtils-like database utils (com.b.a.a_2): a real SQLite database in the app's database folder.
package com.b.a;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.b.a.c.b_2;

import java.util.HashMap;

public final class a_2 {

    private static final HashMap<String, a_2> OPEN = new HashMap<String, a_2>();

    private final SQLiteDatabase database;

    private a_2(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (creating it if needed) the database of that name; one instance per database file. */
    public static synchronized a_2 a(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        a_2 db = OPEN.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new a_2(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, db);
        }
        return db;
    }

    /** Runs a query; the caller closes the cursor. */
    public Cursor a(String sql) throws b_2 {
        return execQuery(sql);
    }

    public Cursor execQuery(String sql, String... selectionArgs) throws b_2 {
        try {
            return database.rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            throw new b_2(e);
        }
    }

    /** Runs a statement that returns no rows (create, insert, update, delete), with its values as parameters. */
    public void execNonQuery(String sql, Object... bindArgs) throws b_2 {
        try {
            database.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            throw new b_2(e);
        }
    }
}
