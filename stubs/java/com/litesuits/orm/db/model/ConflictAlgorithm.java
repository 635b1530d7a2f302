// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): only the members this app calls.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/** What an UPDATE does when it meets a unique-key conflict. */
public enum ConflictAlgorithm {
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int sqliteValue;

    ConflictAlgorithm(int sqliteValue) {
        this.sqliteValue = sqliteValue;
    }
}
