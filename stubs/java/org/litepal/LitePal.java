// Stand-in for LitePal's org.litepal.LitePal (the ORM is served by no registry reachable here):
// the static entry points the app calls, on Android's SQLite. conditions[0] is a WHERE clause with
// "?" placeholders, the rest its arguments, which are always passed as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Table;
import org.litepal.tablemanager.callback.DatabaseListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Connector.initialize(context);
    }

    public static void registerDatabaseListener(DatabaseListener listener) {
        Connector.setDatabaseListener(listener);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new FluentQuery(null).order("id desc").findFirst(modelClass);
    }

    /** sql[0] is run as given; the rest are its arguments. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return Connector.getDatabase().rawQuery(sql[0], selectionArgs(sql));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(Table.of(modelClass).name, values, selection(conditions),
                selectionArgs(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        // "1" rather than no clause, so SQLite reports how many rows went.
        String selection = selection(conditions);
        return Connector.getDatabase().delete(Table.of(modelClass).name, selection == null ? "1" : selection,
                selectionArgs(conditions));
    }

    /** Saves every model in one transaction; nothing is kept if one of them fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
