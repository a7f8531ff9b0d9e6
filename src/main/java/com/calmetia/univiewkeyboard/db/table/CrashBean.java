/*
 * ORMLite entity for one table row: a Long id, a string key and value, a time and a status, all
 * read and written through plain getters and setters. The id column is declared with id = true
 * rather than as generated, so the caller must set the id before a row is created, and ids must be
 * unique.
 */
package com.calmetia.univiewkeyboard.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Key/value row of DBORMTool (e.g. "Roaming_SN_<sn>" → roaming flag), queried by the columns
 * "key" and "vel". The wall views also keep it in memory for screen → video output pairs.
 */
@DatabaseTable(tableName = "CrashBean")
public class CrashBean {
    @DatabaseField(id = true, columnName = "_id")
    private Long _id;                                      // 主键
    @DatabaseField(columnName = "key")
    private String key;
    @DatabaseField(columnName = "vel")
    private String vel;
    /**
     * No column name is given, so ORMLite names this column after the field; the same holds for
     * status.
     */
    @DatabaseField
    private long time;
    @DatabaseField
    private int status;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Primitive overload of set_id. The long is boxed, so unlike set_id it cannot clear the id to
     * null.
     */
    public void setId(long id) {
        this._id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVel() {
        return vel;
    }

    public void setVel(String vel) {
        this.vel = vel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
