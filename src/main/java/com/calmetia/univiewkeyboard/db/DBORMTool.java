/*
 * Stores the app's local data in one SQLite file through ORMLite, with six tables: crash key/value
 * pairs, channel data, scene pool entries, poll playback entries, sequence resource details and DC
 * devices. Callers get the single helper from getInstance. Each data method is synchronized and
 * follows the same order: initAllDao fetches the DAOs lazily, the table is created if it is
 * missing, the query or write runs, and then connectionSource is closed. Upserts first look for an
 * existing row by md5, sn or key and reuse that row's _id, so createOrUpdate updates the row
 * instead of adding a second one; a new row gets an id from getRamLong. SQL errors are printed and
 * swallowed, so callers see null, an empty list, false or nothing.
 */
package com.calmetia.univiewkeyboard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.db.table.ChannelDataBean;
import com.calmetia.univiewkeyboard.db.table.CrashBean;
import com.calmetia.univiewkeyboard.db.table.DCDeviceBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.tools.MyTools;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBORMTool extends OrmLiteSqliteOpenHelper {

    /**
     * File name handed to the open helper in the constructor; every table below lives in this one
     * database.
     */
    public static final String DATABASE_NAME = "UNVOrmDataV1.db";

    /**
     * Lazily created singleton shared by every caller; getInstance is the only place that assigns
     * it.
     */
    private static DBORMTool instance = null;

    /**
     * The six DAO fields are filled together by initAllDao. Only this first one is tested there,
     * so its being non-null stands for all six being ready, and close() clears just this one to
     * force a refetch of all six.
     */
    private volatile Dao<CrashBean, Long> crashBeanIntegerDao = null;
    private volatile Dao<ChannelDataBean, Long> channelDataBeanLongDao = null;
    private volatile Dao<PollResPlayBean, Long> pollResPlayBeanLongDao = null;
    private volatile Dao<ScenePoolBean, Long> ScenePollBeanDao = null;
    private volatile Dao<SequenceResDeTailInfo, Long> sequenceResDeTailInfoLongDao = null;
    private volatile Dao<DCDeviceBean, Long> dcDeviceBeanLongDao = null;
    private final boolean isDebug = false;

    /**
     * Once the instance exists, later calls ignore the context, so the first caller decides which
     * context the helper keeps.
     */
    public static synchronized DBORMTool getInstance(Context context) {
        if (instance == null) {
            synchronized (DBORMTool.class) {
                if (instance == null) {
                    // A null context before the first creation returns null and leaves instance
                    // unset, so a later call with a real context can still create it.
                    if (context == null) {
                        return null;
                    }
                    instance = new DBORMTool(context);
                }
            }
        }
        return instance;
    }

    /**
     * DBVERSION is handed to the open helper; a stored file with a lower version makes the helper
     * call onUpgrade.
     */
    private DBORMTool(Context context) {
        super(context, DATABASE_NAME, null, DBVERSION);
    }

    /**
     * All six createTable calls share one try block, so a failure on one table skips the tables
     * after it, and the exception is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CrashBean.class);
            TableUtils.createTable(connectionSource, ChannelDataBean.class);
            TableUtils.createTable(connectionSource, ScenePoolBean.class);
            TableUtils.createTable(connectionSource, PollResPlayBean.class);
            TableUtils.createTable(connectionSource, SequenceResDeTailInfo.class);
            TableUtils.createTable(connectionSource, DCDeviceBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * oldVersion and newVersion are not looked at: any upgrade drops all six tables, ignoring drop
     * errors through the true flag, and rebuilds them empty through onCreate, so every stored row
     * is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, CrashBean.class, true);
            TableUtils.dropTable(connectionSource, ChannelDataBean.class, true);
            TableUtils.dropTable(connectionSource, ScenePoolBean.class, true);
            TableUtils.dropTable(connectionSource, PollResPlayBean.class, true);
            TableUtils.dropTable(connectionSource, SequenceResDeTailInfo.class, true);
            TableUtils.dropTable(connectionSource, DCDeviceBean.class, true);
            this.onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * DAOs come from the helper's getDao and are kept in fields so later calls skip the lookup;
     * any SQLException is left for the calling method's catch.
     */
    private void initAllDao() throws SQLException {
        if (crashBeanIntegerDao == null) {
            crashBeanIntegerDao = super.getDao(CrashBean.class);
            channelDataBeanLongDao = super.getDao(ChannelDataBean.class);
            ScenePollBeanDao = super.getDao(ScenePoolBean.class);
            pollResPlayBeanLongDao = super.getDao(PollResPlayBean.class);
            sequenceResDeTailInfoLongDao = super.getDao(SequenceResDeTailInfo.class);
            dcDeviceBeanLongDao = super.getDao(DCDeviceBean.class);
        }
    }

    /**
     * Counter shared by all getRamLong calls; it is read and written only inside that static
     * synchronized method.
     */
    private static long INDEX = 0;

    // Id built from the current time with a rolling counter as the last digit
    public static synchronized Long getRamLong() {
        // Example: at 5000 ms the first call makes INDEX 1 and returns 50001, the next call in
        // that millisecond returns 50002, and the tenth returns 50000, because only INDEX modulo
        // 10 reaches the result.
        INDEX++;
        return (System.currentTimeMillis() * 10) + (INDEX % 10);
    }

    private void print(String info) {
    }

    /**
     * Looks up rows whose "key" column equals key and returns the first row's vel. It returns ""
     * for a null key, when nothing matches, and when the query fails, because getCrashBbFromKey
     * then hands back an empty list.
     */
    public synchronized String getVelFromKey(String key) {
        String vel = "";
        if (key == null) {
            return vel;
        }
        List<CrashBean> crashBeanList = getCrashBbFromKey(key, "key");
        if (crashBeanList != null && crashBeanList.size() > 0) {
            return crashBeanList.get(0).getVel();
        }
        return vel;
    }

    /**
     * Records a key/value pair with the current time and the caller's tag as status. updateCrashBb
     * upserts on key, so writing the same key again replaces the earlier value and time instead of
     * adding a row.
     */
    public synchronized void inputCrashVel(String key, String vel, int tag) {
        CrashBean dbbean = new CrashBean();
        dbbean.setKey(key);
        dbbean.setVel(vel);
        dbbean.setTime(System.currentTimeMillis());
        dbbean.setStatus(tag);
        try {
            updateCrashBb(dbbean);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only for a null bean; otherwise it returns ORMLite's status, which tells the
     * caller whether a row was inserted or updated.
     */
    private synchronized Dao.CreateOrUpdateStatus updateCrashBb(CrashBean dbbean) throws SQLException, IOException {
        if (dbbean == null) {
            return null;
        }

        // The lookup by key runs before the new id is assigned so that an existing row's id can
        // win. The nested synchronized call is allowed because Java locks are reentrant on the
        // same object.
        List<CrashBean> crashBeanList = getCrashBbFromKey(dbbean.getKey(), "key");
        Dao.CreateOrUpdateStatus status = null;
        initAllDao();
        Dao<CrashBean, Long> accountDao = this.crashBeanIntegerDao;
        TableUtils.createTableIfNotExists(connectionSource, CrashBean.class);

        // Example: if key "a" is already stored with _id 50001, the fresh id is replaced by 50001
        // and createOrUpdate updates that row; if "a" is new, the getRamLong id is kept and a row
        // is inserted.
        dbbean.set_id(getRamLong());
        if (crashBeanList != null && crashBeanList.size() > 0) {
            dbbean.set_id(crashBeanList.get(0).get_id());
        }

        status = accountDao.createOrUpdate(dbbean);


        print("" + " status.isCreated(): " + status.isCreated() + " status.isUpdated() " + status.isUpdated());
        connectionSource.close();

        return status;
    }

    /**
     * Reverse of getVelFromKey: it searches the "vel" column and returns the first match's key, or
     * "" on null input, no match or failure.
     */
    public synchronized String getKeyFromVel(String vel) {
        String key = "";
        if (vel == null) {
            return key;
        }
        List<CrashBean> crashBeanList = getCrashBbFromKey(vel, "vel");
        if (crashBeanList != null && crashBeanList.size() > 0) {
            return crashBeanList.get(0).getKey();
        }
        return key;
    }

    /**
     * keyName is passed straight to eq as the column name, so it must be a column of the crash
     * table such as "key" or "vel". It returns null for null arguments, an empty list on SQL
     * failure, and otherwise every matching row.
     */
    public synchronized List<CrashBean> getCrashBbFromKey(String key, String keyName) {
        if (key == null || keyName == null) {
            return null;
        }
        List<CrashBean> crashBeanList = new ArrayList<>();
        try {
            initAllDao();
            Dao<CrashBean, Long> accountDao = this.crashBeanIntegerDao;
            TableUtils.createTableIfNotExists(connectionSource, CrashBean.class);
            QueryBuilder<CrashBean, Long> queryBuilder = accountDao.queryBuilder();

            Where<CrashBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq(keyName, key);

            crashBeanList = adminBeanIntegerWhere.query();

            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return crashBeanList;
    }

    /**
     * Upserts a channel row, with its md5 as the dedup key: a stored row with the same md5 lends
     * its _id so that row is overwritten.
     */
    public synchronized void updateChannelDataDb(ChannelDataBean dbbean) {
        if (dbbean == null) {
            return;
        }
        try {
            initAllDao();
            Dao<ChannelDataBean, Long> accountDao = this.channelDataBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, ChannelDataBean.class);
            // initMd5 runs before the lookup because getMd5 feeds the where clause; skipping it
            // would compare against whatever md5 the bean held before.
            dbbean.initMd5();
            dbbean.set_id(getRamLong());
            QueryBuilder<ChannelDataBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<ChannelDataBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", dbbean.getMd5());
            ChannelDataBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                dbbean.set_id(channelDataBean.get_id());
            }
            Dao.CreateOrUpdateStatus status = accountDao.createOrUpdate(dbbean);
            print("updateChannelDataDb" + " isCreated: " + status.isCreated() + " isUpdated " + status.isUpdated());
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Finds the stored row whose md5 matches the one computed from the probe bean. The argument is
     * changed by initMd5, and the method returns null when nothing matches or the query fails.
     */
    public synchronized ChannelDataBean getChannelDataDbFromMd5(ChannelDataBean dbbean) {
        if (dbbean == null) {
            return null;
        }
        try {
            initAllDao();
            Dao<ChannelDataBean, Long> accountDao = this.channelDataBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, ChannelDataBean.class);
            dbbean.initMd5();
            QueryBuilder<ChannelDataBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<ChannelDataBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", dbbean.getMd5());
            ChannelDataBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                connectionSource.close();
                return channelDataBean;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every channel row by loading them all and deleting that list; nothing is returned,
     * so errors are only printed.
     */
    public synchronized void deleteChannelDatas() {
        try {
            initAllDao();
            Dao<ChannelDataBean, Long> accountDao = this.channelDataBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, ChannelDataBean.class);
            List<ChannelDataBean> channelDataBeanList = accountDao.queryForAll();
            if (channelDataBeanList != null) {
                accountDao.delete(channelDataBeanList);
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Upserts a device row keyed by its sn. Only the first stored row with that sn gives its _id,
     * so a second row that already shares the sn stays untouched.
     */
    public synchronized void updateDCDeviceBeanDb(DCDeviceBean dbbean) {
        if (dbbean == null) {
            return;
        }
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            dbbean.set_id(getRamLong());
            QueryBuilder<DCDeviceBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<DCDeviceBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("sn", dbbean.getSn());
            DCDeviceBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                dbbean.set_id(channelDataBean.get_id());
            }
            Dao.CreateOrUpdateStatus status = accountDao.createOrUpdate(dbbean);
            print("updateDCDeviceBeanDb" + " isCreated: " + status.isCreated() + " isUpdated " + status.isUpdated());
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Deletes at most one row, the first whose sn matches. A null sn does nothing.
     */
    public synchronized void deleteDCDeviceBeanDb(String sn) {
        if (sn == null) {
            return;
        }
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            QueryBuilder<DCDeviceBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<DCDeviceBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("sn", sn);
            DCDeviceBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                accountDao.delete(channelDataBean);
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Same as deleteDCDeviceBeanDb but matches on loginIp; only the first matching row is removed.
     */
    public synchronized void deleteDCDeviceBeanDbFromIp(String loginIp) {
        if (loginIp == null) {
            return;
        }
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            QueryBuilder<DCDeviceBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<DCDeviceBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("loginIp", loginIp);
            DCDeviceBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                accountDao.delete(channelDataBean);
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Returns the first device row with this loginIp, or null when there is none, when the input
     * is null, or when the query fails.
     */
    public synchronized DCDeviceBean getDCDeviceBeanDbFromIp(String loginIp) {
        if (loginIp == null) {
            return null;
        }
        DCDeviceBean channelDataBean = null;
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            QueryBuilder<DCDeviceBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<DCDeviceBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("loginIp", loginIp);
            channelDataBean = adminBeanIntegerWhere.queryForFirst();
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return channelDataBean;
    }

    /**
     * Starts with an empty list so a failure before queryForAll still hands the caller an empty
     * list, not null.
     */
    public synchronized List<DCDeviceBean> getDCDeviceBeanDbList() {
        List<DCDeviceBean> dcDeviceBeans = new ArrayList<>();
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            dcDeviceBeans = accountDao.queryForAll();
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return dcDeviceBeans;
    }

    /**
     * Deletes every device row and returns the rows that were removed, so the caller can see what
     * was cleared. The result is an empty list if the failure happens before the query.
     */
    public synchronized List<DCDeviceBean> clearDCDeviceBeanDbList() {
        List<DCDeviceBean> dcDeviceBeans = new ArrayList<>();
        try {
            initAllDao();
            Dao<DCDeviceBean, Long> accountDao = this.dcDeviceBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, DCDeviceBean.class);
            dcDeviceBeans = accountDao.queryForAll();
            if (dcDeviceBeans != null) {
                accountDao.delete(dcDeviceBeans);
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return dcDeviceBeans;
    }

    /**
     * Upserts a poll playback row the same way updateChannelDataDb does: initMd5 first, then the
     * first row with the same md5 lends its _id.
     */
    public synchronized void updatePollResPlayBeanDb(PollResPlayBean dbbean) {
        if (dbbean == null) {
            return;
        }
        try {
            initAllDao();
            Dao<PollResPlayBean, Long> accountDao = this.pollResPlayBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, PollResPlayBean.class);
            dbbean.initMd5();
            dbbean.set_id(getRamLong());
            QueryBuilder<PollResPlayBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<PollResPlayBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", dbbean.getMd5());
            PollResPlayBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                dbbean.set_id(channelDataBean.get_id());
            }
            Dao.CreateOrUpdateStatus status = accountDao.createOrUpdate(dbbean);
            print("updateChannelDataDb" + " isCreated: " + status.isCreated() + " isUpdated " + status.isUpdated());
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Computes the md5 on the given bean, changing it, and returns the first stored row with that
     * md5, or null.
     */
    public synchronized PollResPlayBean getPollResPlayBeanFromMd5(PollResPlayBean dbbean) {
        if (dbbean == null) {
            return null;
        }
        try {
            initAllDao();
            Dao<PollResPlayBean, Long> accountDao = this.pollResPlayBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, PollResPlayBean.class);
            dbbean.initMd5();
            QueryBuilder<PollResPlayBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<PollResPlayBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", dbbean.getMd5());
            PollResPlayBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                connectionSource.close();
                return channelDataBean;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * Variant of getPollResPlayBeanFromMd5 for a caller that already holds the md5 string, so no
     * bean and no initMd5 call are needed.
     */
    public synchronized PollResPlayBean getPollResPlayFromMd5(String md5) {
        if (md5 == null) {
            return null;
        }
        try {
            initAllDao();
            Dao<PollResPlayBean, Long> accountDao = this.pollResPlayBeanLongDao;
            TableUtils.createTableIfNotExists(connectionSource, PollResPlayBean.class);
            QueryBuilder<PollResPlayBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<PollResPlayBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", md5);
            PollResPlayBean channelDataBean = adminBeanIntegerWhere.queryForFirst();
            if (channelDataBean != null) {
                connectionSource.close();
                return channelDataBean;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * ORMLite deletes the listed beans by their ids. The result is true when no SQLException was
     * thrown, even if none of the ids existed, and false for a null list or a failure.
     */
    public synchronized boolean deleteScenePollBeanDbFromId(List<ScenePoolBean> deleteList) {
        if (deleteList == null) {
            return false;
        }
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            accountDao.delete(deleteList);
            connectionSource.close();
            return true;
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return false;
    }

    /**
     * Same deletion as deleteScenePollBeanDbFromId without reporting the outcome.
     */
    public synchronized void deleteScenePollBeanDb(List<ScenePoolBean> dbbeanlist) {
        if (dbbeanlist == null) {
            return;
        }
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            accountDao.delete(dbbeanlist);
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * An empty or null sn returns without deleting. Both branches read App.mUser.userName, the md5
     * branch through initScenePollBeanMd5, so a current user must be set before this is called.
     */
    public synchronized void deleteScenePollFromSnWid(String sn, int wid) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            QueryBuilder<ScenePoolBean, Long> queryBuilder = accountDao.queryBuilder();
            List<ScenePoolBean> scenePollBeanList = new ArrayList<>();
            // A wall's wid deletes only the rows whose md5 was built from this sn and wid. A
            // negative wid deletes every scene row for this device that belongs to the current
            // user, whatever wall it was saved for.
            if (wid >= 0) {
                // The md5 is rebuilt from the current user, sn and wid exactly as when the row was
                // keyed, so rows saved under another user do not match.
                String md5 = initScenePollBeanMd5(sn, wid);
                Where<ScenePoolBean, Long> adminBeanIntegerWhere = queryBuilder
                        .where()
                        .eq("md5", md5);
                scenePollBeanList = adminBeanIntegerWhere.query();
            } else {
                Where<ScenePoolBean, Long> adminBeanIntegerWhere = queryBuilder
                        .where()
                        .eq("device", sn)
                        .and()
                        .eq("user", App.mUser.userName);
                scenePollBeanList = adminBeanIntegerWhere.query();
            }
            int ret = accountDao.delete(scenePollBeanList);
            print("updateChannelDataDb delete ret : " + ret);
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Unlike the channel and device upserts, there is no lookup: a bean with a positive _id
     * updates that row, and a bean with _id zero or below gets a fresh id and is inserted.
     */
    public synchronized void updateScenePollBeanDb(ScenePoolBean dbbean) {
        if (dbbean == null) {
            return;
        }
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            // Runs before createOrUpdate so the bean's state after this call is what gets stored.
            dbbean.restSceneJsonList();
            if (dbbean.get_id() <= 0) {
                dbbean.set_id(getRamLong());
            }
            // An empty user is filled with the current user. This is the field
            // deleteScenePollFromSnWid filters on for negative wall ids.
            if (TextUtils.isEmpty(dbbean.getUser())) {
                dbbean.setUser(App.mUser.userName);
            }
            Dao.CreateOrUpdateStatus status = accountDao.createOrUpdate(dbbean);
            print("updateChannelDataDb" + " isCreated: " + status.isCreated() + " isUpdated " + status.isUpdated());
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Builds the scene key from user name, device and wall id and hashes it with
     * MyTools.stringToMD5. Example: user "u", device "S1" and wall 2 give the text "udevS1wallID2"
     * before hashing, so the same device and wall under another user yields a different key.
     */
    public static String initScenePollBeanMd5(String device, int wallID) {
        String md5str = App.mUser.userName + "dev" + device + "wallID" + wallID;
        return MyTools.stringToMD5(md5str);
    }

    /**
     * Returns every scene row for all users, or null if the query fails.
     */
    public synchronized List<ScenePoolBean> getScenePollBeanList() {
        List<ScenePoolBean> scenePollBeanList = null;
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            scenePollBeanList = accountDao.queryForAll();
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return scenePollBeanList;
    }

    /**
     * Rejects an empty device or a negative wallID with null; otherwise it returns the rows whose
     * md5 matches the current user's key for this device and wall, which may be an empty list.
     */
    public synchronized List<ScenePoolBean> getScenePollBeanDbFromTv(String device, int wallID) {
        if (TextUtils.isEmpty(device) || wallID < 0) {
            return null;
        }
        try {
            initAllDao();
            Dao<ScenePoolBean, Long> accountDao = this.ScenePollBeanDao;
            TableUtils.createTableIfNotExists(connectionSource, ScenePoolBean.class);
            String md5 = initScenePollBeanMd5(device, wallID);
            QueryBuilder<ScenePoolBean, Long> queryBuilder = accountDao.queryBuilder();
            Where<ScenePoolBean, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("md5", md5);
            List<ScenePoolBean> scenePollBeanList = adminBeanIntegerWhere.query();
            if (scenePollBeanList != null) {
                connectionSource.close();
                return scenePollBeanList;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * Same id and user rules as updateScenePollBeanDb: a positive _id is kept so the row is
     * updated, otherwise a new id is assigned, and an empty user becomes the current user.
     */
    public synchronized void updateSequenceResDeTailInfoDb(SequenceResDeTailInfo dbbean) {
        if (dbbean == null) {
            return;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            // Called before the save so the bean's state after this call is what createOrUpdate
            // writes.
            dbbean.restvideoSourcesJsonList();
            if (dbbean.get_id() <= 0) {
                dbbean.set_id(getRamLong());
            }
            if (TextUtils.isEmpty(dbbean.getUser())) {
                dbbean.setUser(App.mUser.userName);
            }
            Dao.CreateOrUpdateStatus status = accountDao.createOrUpdate(dbbean);
            print("updateSequenceResDeTailInfoDb" + " isCreated: " + status.isCreated() + " isUpdated " + status.isUpdated());
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Only negative ids are ignored; an id of 0 still reaches deleteById.
     */
    public synchronized void deleteSequenceResDeTailInfoDb(long id) {
        if (id < 0) {
            return;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            accountDao.deleteById(id);
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Returns all sequence rows, or null on failure, unlike getDCDeviceBeanDbList, which starts
     * from an empty list.
     */
    public synchronized List<SequenceResDeTailInfo> getSequenceResDeTailInfoList() {
        List<SequenceResDeTailInfo> scenePollBeanList = null;
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            scenePollBeanList = accountDao.queryForAll();
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return scenePollBeanList;
    }

    /**
     * Deletes all sequence rows and returns the list that was deleted; a failure anywhere returns
     * null.
     */
    public synchronized List<SequenceResDeTailInfo> clearSequenceResDeTailInfoList() {
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            List<SequenceResDeTailInfo> scenePollBeanList = accountDao.queryForAll();
            accountDao.delete(scenePollBeanList);
            connectionSource.close();
            return scenePollBeanList;
        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return null;
        }
    }

    /**
     * Matches rows for this device and also rows whose device column holds the literal text
     * "null". That is a string comparison, not an SQL NULL test, so rows with no device value at
     * all are not included.
     */
    public synchronized List<SequenceResDeTailInfo> getSequenceResDeTailInfoFromDev(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            QueryBuilder<SequenceResDeTailInfo, Long> queryBuilder = accountDao.queryBuilder();
            Where<SequenceResDeTailInfo, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("device", deviceId)
                    .or()
                    .eq("device", "null");
            List<SequenceResDeTailInfo> scenePollBeanList = adminBeanIntegerWhere.query();
            if (scenePollBeanList != null) {
                connectionSource.close();
                return scenePollBeanList;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * All three filters must match, and any non-positive id or empty device returns null. An empty
     * result also becomes null, so callers cannot tell "no match" from bad input.
     */
    public synchronized List<SequenceResDeTailInfo> getSequenceResDeTailInfoDevinfo(String device, int bindId, int sequenceID) {
        if (bindId <= 0 || sequenceID <= 0 || TextUtils.isEmpty(device)) {
            return null;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            QueryBuilder<SequenceResDeTailInfo, Long> queryBuilder = accountDao.queryBuilder();
            Where<SequenceResDeTailInfo, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("device", device)
                    .and()
                    .eq("bindId", bindId)
                    .and()
                    .eq("sequenceID", sequenceID);
            List<SequenceResDeTailInfo> scenePollBeanList = adminBeanIntegerWhere.query();
            if (scenePollBeanList != null && scenePollBeanList.size() > 0) {
                connectionSource.close();
                return scenePollBeanList;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public synchronized List<SequenceResDeTailInfo> getSequenceResDeTailInfoSequenceID(int sequenceID) {
        if (sequenceID <= 0) {
            return null;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            QueryBuilder<SequenceResDeTailInfo, Long> queryBuilder = accountDao.queryBuilder();
            Where<SequenceResDeTailInfo, Long> adminBeanIntegerWhere = queryBuilder
                    .where()
                    .eq("sequenceID", sequenceID);
            List<SequenceResDeTailInfo> scenePollBeanList = adminBeanIntegerWhere.query();
            if (scenePollBeanList != null && scenePollBeanList.size() > 0) {
                connectionSource.close();
                return scenePollBeanList;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * Primary-key lookup through queryForId, returning null when no row has this id, when the id
     * is negative, or on failure.
     */
    public synchronized SequenceResDeTailInfo getSequenceResDeTailInfoFromId(long _id) {
        if (_id < 0) {
            return null;
        }
        try {
            initAllDao();
            Dao<SequenceResDeTailInfo, Long> accountDao = this.sequenceResDeTailInfoLongDao;
            TableUtils.createTableIfNotExists(connectionSource, SequenceResDeTailInfo.class);
            SequenceResDeTailInfo sequenceResDeTailInfo = accountDao.queryForId(_id);
            if (sequenceResDeTailInfo != null) {
                connectionSource.close();
                return sequenceResDeTailInfo;
            }
            connectionSource.close();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }


    @Override
    public void close() {
        // After closing the helper and the connection source, only the crash DAO field is cleared.
        // Because initAllDao tests that one field, the next data call refetches all six DAOs.
        super.close();
        this.connectionSource.close();
        if (crashBeanIntegerDao != null) {
            crashBeanIntegerDao = null;
        }
    }

    /**
     * Raising this value makes the helper call onUpgrade on existing installs, which drops and
     * recreates every table.
     */
    private static final int DBVERSION = 1;
}
