// Stand-in for LitePal's org.litepal.tablemanager.callback.DatabaseListener (LitePal is served by
// no registry reachable here).
package org.litepal.tablemanager.callback;

public interface DatabaseListener {

    /** Fired once, right after the database file has been made and its tables created. */
    void onCreate();

    /** Fired after the tables were brought up to a newer version given in litepal.xml. */
    void onUpgrade(int oldVersion, int newVersion);
}
