// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is served by no registry reachable
// here): LitePal.where(...).order(...).find/findFirst.
package org.litepal;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the stored conditions and order as one SQLite query whose rows Table.read turns into
 * models; findFirst asks for one row.
 */
public class FluentQuery {

    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        Table table = Table.of(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = Connector.getDatabase().query(table.name, null, LitePal.selection(conditions),
                LitePal.selectionArgs(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(table.read(cursor, modelClass));
            }
        }
        return list;
    }
}
