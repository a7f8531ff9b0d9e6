// Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is served by no registry
// reachable here): opens the database named in assets/litepal.xml with Android's SQLite, makes
// the tables of the classes listed there, and tells the DatabaseListener about a first creation
// or an upgrade.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.tablemanager.callback.DatabaseListener;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Connector {

    private static Context context;
    private static DatabaseListener listener;
    private static SQLiteOpenHelper helper;
    private static final List<Class<?>> models = new ArrayList<>();
    /** Set while opening: 1 after a creation, 2 after an upgrade; fired once the database is open. */
    private static int pendingEvent;
    private static int oldVersion;
    private static int newVersion;

    /**
     * Called by LitePal.initialize, once per start of the program (App.onCreate): what a former
     * start opened is let go, so this start opens the database file as it now is.
     */
    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /** Called by LitePal.registerDatabaseListener. */
    public static synchronized void setDatabaseListener(DatabaseListener databaseListener) {
        listener = databaseListener;
    }

    /** Opens (and on first use creates) the database; safe to call from any thread. */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db;
        int event;
        DatabaseListener target;
        synchronized (Connector.class) {
            if (helper == null) {
                if (context == null) {
                    throw new IllegalStateException("LitePal.initialize(context) was not called");
                }
                helper = openHelper();
            }
            db = helper.getWritableDatabase();
            event = pendingEvent;
            pendingEvent = 0;
            target = listener;
        }
        // Outside the lock and after the open, so the listener may use the database itself.
        if (target != null && event == 1) {
            target.onCreate();
        } else if (target != null && event == 2) {
            target.onUpgrade(oldVersion, newVersion);
        }
        return db;
    }

    /** Reads name, version and model classes from assets/litepal.xml. */
    private static SQLiteOpenHelper openHelper() {
        String name = null;
        int version = 1;
        models.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("litepal.xml names no dbname");
        }
        name = name.trim().endsWith(".db") ? name.trim() : name.trim() + ".db";
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    Table.of(model).createOrUpgrade(db);
                }
                pendingEvent = 1;
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
                for (Class<?> model : models) {
                    Table.of(model).createOrUpgrade(db);
                }
                oldVersion = from;
                newVersion = to;
                pendingEvent = 2;
            }
        };
    }
}
