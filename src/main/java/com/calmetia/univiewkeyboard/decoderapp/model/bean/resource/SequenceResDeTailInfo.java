/*
 * Represents one sequence as an ORMLite row in table SequenceResDeTailInfoV3 and converts its two
 * list-valued parts between in-memory lists and their stored forms. The video source beans live in
 * videoSourcesInfoBeanList, which is not a column: restvideoSourcesJsonList writes them into the
 * stored String[] videoSourcesList as Gson JSON, and getVideoSourcesInfoListFromJson reads them
 * back. The SequenceExt entries work the same way, cached in sequenceExtList and stored as JSON
 * array text in arg through setSequenceExtListJson and getSequenceExtListFromJson.
 * restvideoSourcesJsonList also recomputes md5 through initMd5, so calling it before a save keeps
 * both md5 and the array in step with the in-memory state.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.tools.MyTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "SequenceResDeTailInfoV3")
public class SequenceResDeTailInfo {
    /**
     * _id is the table's id column (id = true), so ORMLite uses it to tell rows apart.
     */
    @DatabaseField(columnName = "_id", id = true)
    private long _id;
    @DatabaseField
    private String md5;
    @DatabaseField
    private String device;
    @DatabaseField
    private String user;
    @DatabaseField
    private int preset;
    @DatabaseField
    private String name;
    @DatabaseField
    private String description;
    @DatabaseField
    private boolean enabled;
    @DatabaseField
    private int orderNO;
    @DatabaseField
    private String arg;
    @DatabaseField
    private int sequenceID;
    @DatabaseField
    private int udwIntervalTime;
    @DatabaseField
    private int udwVideoSrcNum;
    @DatabaseField
    private int udwManageType;

    /**
     * This is not a database column. Its entries reach storage only after setSequenceExtListJson
     * has written them into arg, so changes made only here are not saved.
     */
    private List<SequenceExt> sequenceExtList = new ArrayList<>();

    /**
     * Stored with DataType.SERIALIZABLE, so the whole array goes into this one column. Each
     * element is the Gson JSON text of one VideoSourcesInfoBean.
     */
    @DatabaseField(columnName = "videoSourcesList", dataType = DataType.SERIALIZABLE)
    private String[] videoSourcesList;

    /**
     * The in-memory form of videoSourcesList; it is not a column. Both constructors start it as an
     * empty list.
     */
    private List<VideoSourcesInfoBean> videoSourcesInfoBeanList;

    @DatabaseField
    private boolean isBind;
    @DatabaseField
    private int bindId;


    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * Builds the key from App.mUser.userName, device and sequenceID joined by the literals "dev"
     * and "sequenceID". For example, user "u1", device "D" and sequenceID 5 give
     * "u1devDsequenceID5". The key is passed to MyTools.stringToMD5, and the result is stored in
     * md5 and returned.
     */
    public String initMd5() {
        String md5str = App.mUser.userName + "dev" + device + "sequenceID" + sequenceID;
        md5 = MyTools.stringToMD5(md5str);
        return md5;
    }

    /**
     * Always refreshes md5 first. The array is then rebuilt only when the bean list is non-null,
     * with one JSON string per bean in list order; if the list is null, videoSourcesList keeps its
     * previous value.
     */
    public void restvideoSourcesJsonList() {
        initMd5();
        if (videoSourcesInfoBeanList != null) {
            videoSourcesList = new String[videoSourcesInfoBeanList.size()];
            Gson mgson = new Gson();
            for (int i = 0; i < videoSourcesInfoBeanList.size(); i++) {
                videoSourcesList[i] = mgson.toJson(videoSourcesInfoBeanList.get(i));
            }
        }
    }

    /**
     * Returns the cached list as long as it is non-empty, even if videoSourcesList has changed
     * since. Otherwise it replaces the cache with a fresh list parsed from the array. When the
     * array is null, it returns the current cache, which is empty after either constructor or null
     * if a caller set it so.
     */
    public List<VideoSourcesInfoBean> getVideoSourcesInfoListFromJson() {
        if (videoSourcesInfoBeanList != null && videoSourcesInfoBeanList.size() > 0) {
            return videoSourcesInfoBeanList;
        }
        if (videoSourcesList != null) {
            videoSourcesInfoBeanList = new ArrayList<>();
            Gson mgson = new Gson();
            for (int i = 0; i < videoSourcesList.length; i++) {
                String jsonstr = videoSourcesList[i];
                VideoSourcesInfoBean sourcesInfoBean = null;
                try {
                    sourcesInfoBean = mgson.fromJson(jsonstr, VideoSourcesInfoBean.class);
                    if (sourcesInfoBean != null) {
                        videoSourcesInfoBeanList.add(sourcesInfoBean);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }
        return videoSourcesInfoBeanList;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    /**
     * Returns the cached sequenceExtList when it is non-empty. Otherwise it parses arg, caches the
     * result and returns it. It returns null when arg is empty, too short or not a valid JSON
     * array.
     */
    public List<SequenceExt> getSequenceExtListFromJson() {
        try {
            if (sequenceExtList != null && sequenceExtList.size() > 0) {
                return sequenceExtList;
            }
            // An arg of 10 characters or fewer is treated as holding no entries, so an empty array
            // "[]" yields null rather than an empty list.
            if (!TextUtils.isEmpty(arg) && arg.length() > 10) {
                JSONArray jsonArray = new JSONArray(arg);
                final Gson gson = new Gson();
                List<SequenceExt> sequenceExtLists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SequenceExt sequenceExt = gson.fromJson(jsonObject.toString(), SequenceExt.class);
                    sequenceExtLists.add(sequenceExt);
                }
                sequenceExtList = sequenceExtLists;
                return sequenceExtLists;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null argument is ignored and leaves both the cache and arg unchanged. Otherwise the given
     * list becomes the cache, and each entry is converted to a JSON object through Gson, in order.
     */
    public void setSequenceExtListJson(List<SequenceExt> sequenceExtList) {
        if (sequenceExtList == null) return;
        JSONArray jsonArray = new JSONArray();
        try {
            this.sequenceExtList = sequenceExtList;
            Gson gson = new Gson();
            for (int i = 0; i < sequenceExtList.size(); i++) {
                gson.toJson(sequenceExtList.get(i));
                JSONObject jsonObject = new JSONObject(gson.toJson(sequenceExtList.get(i)));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so arg then holds only the entries that were
        // converted before the failure.
        setArg(jsonArray.toString());
    }

    public List<SequenceExt> getSequenceExtList() {
        return sequenceExtList;
    }

    public void setSequenceExtList(List<SequenceExt> sequenceExtList) {
        this.sequenceExtList = sequenceExtList;
    }

    /**
     * Starts videoSourcesInfoBeanList empty rather than null, so the getters and toString work on
     * a fresh instance. sequenceExtList already starts empty from its initializer.
     */
    public SequenceResDeTailInfo() {
        sequenceID = 0;
        videoSourcesInfoBeanList = new ArrayList<>();
    }

    public SequenceResDeTailInfo(int sequenceID) {
        this.sequenceID = sequenceID;
        videoSourcesInfoBeanList = new ArrayList<>();
    }

    public String[] getVideoSourcesList() {
        return videoSourcesList;
    }

    public void setVideoSourcesList(String[] videoSourcesList) {
        this.videoSourcesList = videoSourcesList;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {

        this._id = _id;
    }

    public int getPreset() {
        return preset;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(int orderNO) {
        this.orderNO = orderNO;
    }


    public int getUdwIntervalTime() {
        return udwIntervalTime;
    }

    public void setUdwIntervalTime(int udwIntervalTime) {
        this.udwIntervalTime = udwIntervalTime;
    }


    public int getUdwVideoSrcNum() {
        return udwVideoSrcNum;
    }

    public void setUdwVideoSrcNum(int udwVideoSrcNum) {
        this.udwVideoSrcNum = udwVideoSrcNum;
    }


    @Deprecated
    public void reSetRtspUrls() {
        // Does nothing when the list is null or empty. Otherwise it calls reSetRealPlayURL on each
        // bean in place and changes neither the list nor videoSourcesList.
        if (getVideoSourcesInfoBeanList() != null && getVideoSourcesInfoBeanList().size() > 0) {
            for (int i = 0; i < getVideoSourcesInfoBeanList().size(); i++) {
                getVideoSourcesInfoBeanList().get(i).reSetRealPlayURL();
            }
        }
    }

    public List<VideoSourcesInfoBean> getVideoSourcesInfoBeanList() {
        return videoSourcesInfoBeanList;
    }

    public void setVideoSourcesInfoBeanList(List<VideoSourcesInfoBean> videoSourcesInfoBeanList) {
        this.videoSourcesInfoBeanList = videoSourcesInfoBeanList;
    }

    public int getUdwManageType() {
        return udwManageType;
    }

    public void setUdwManageType(int udwManageType) {
        this.udwManageType = udwManageType;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    @Override
    public String toString() {
        // Prints only the number of video source beans, with 0 when the list is null.
        // videoSourcesList and sequenceExtList are left out.
        int mVideoSourcesInfoBeanList = 0;
        if (videoSourcesInfoBeanList != null) {
            mVideoSourcesInfoBeanList = videoSourcesInfoBeanList.size();
        }
        return "SequenceResDeTailInfo{" +
                "_id=" + _id +
                ", preset=" + preset +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", enabled=" + enabled +
                ", orderNO=" + orderNO +
                ", sequenceID=" + sequenceID +
                ", udwIntervalTime=" + udwIntervalTime +
                ", udwVideoSrcNum=" + udwVideoSrcNum +
                ", udwManageType=" + udwManageType +
                ", videoSourcesInfoBeanList len=" + mVideoSourcesInfoBeanList +
                ", md5='" + md5 + '\'' +
                ", device='" + device + '\'' +
                ", user='" + user + '\'' +
                ", arg='" + arg + '\'' +
                ", isBind=" + isBind +
                ", bindId=" + bindId +
                '}';
    }
}
