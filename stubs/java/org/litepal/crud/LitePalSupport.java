// Stand-in for LitePal's org.litepal.crud.LitePalSupport (the ORM is served by no registry
// reachable here): the base of the model classes, saving one object as one row of its table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Table;

import java.util.Arrays;

public class LitePalSupport {

    private static final String TAG = "LitePalSupport";

    /** The row id once saved or read from the database, 0 before. Set through Table.assignId. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or rewrites its row when it is already saved. False if that fails. */
    public boolean save() {
        try {
            Table table = Table.of(getClass());
            SQLiteDatabase db = Connector.getDatabase();
            if (isSaved()) {
                return db.update(table.name, table.values(this, true, null), "id = ?",
                        new String[] {String.valueOf(baseObjId)}) > 0;
            }
            // A null field is left out, so the column default applies. "id" is the null-column
            // hack for a model whose every field is null.
            long id = db.insert(table.name, "id", table.values(this, false, null));
            if (id == -1) {
                return false;
            }
            table.assignId(this, id);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    /** Saves on a worker thread; listen on the result to hear how it went. */
    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /**
     * Rewrites every row that matches the conditions with this object's fields, or saves it as a
     * new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        Table table = Table.of(getClass());
        SQLiteDatabase db = Connector.getDatabase();
        String[] args = conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        long lastId = 0;
        try (Cursor cursor = db.query(table.name, new String[] {"id"}, conditions[0], args, null, null, "id")) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
            }
        }
        if (lastId == 0) {
            return save();
        }
        db.update(table.name, table.values(this, true, null), conditions[0], args);
        table.assignId(this, lastId);
        return true;
    }

    /**
     * Updates the row with this id from the fields that differ from a newly made object of the
     * same class. Returns the number of rows changed.
     */
    public int update(long id) {
        Table table = Table.of(getClass());
        ContentValues values = table.values(this, true, table.newModel());
        if (values.size() == 0) {
            return 0;
        }
        return Connector.getDatabase().update(table.name, values, "id = ?", new String[] {String.valueOf(id)});
    }
}
