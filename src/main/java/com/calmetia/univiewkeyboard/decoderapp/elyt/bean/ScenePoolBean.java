/*
 * ORMLite-mapped record of the scenes set up for one wall on one device, with a poll interval and
 * a 24-hour flag. Scenes exist in two forms: sceneInfoBeanList, which lives only in memory, and
 * sceneJsonList, an array of JSON strings stored in one serialized column. Before saving,
 * restSceneJsonList turns the list into strings and refreshes md5. After loading,
 * getSceneInfoBeanListFromJson rebuilds the list from those strings. Fields without @DatabaseField
 * are runtime-only and start at their defaults on each load: status, order number, the UI flags,
 * index and tag.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.tools.MyTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "ScenePoolBeanV2")
public class ScenePoolBean implements Cloneable{

    /**
     * Primary key that callers assign through set_id; with id = true ORMLite does not generate it.
     */
    @DatabaseField(columnName = "_id", id = true)
    private long _id;

    @DatabaseField
    private String device;

    @DatabaseField
    private String user;

    @DatabaseField
    private boolean is24Hour = false;


    /**
     * Shallow copy through Object.clone, so the copy shares the list, the string array and the
     * strings with the original. The catch branch cannot run, because the class implements
     * Cloneable.
     */
    @Override
    public ScenePoolBean clone() {
        try {
            return (ScenePoolBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @DatabaseField
    private int interval;   //计划轮巡的时间

    @DatabaseField
    private int sceneID;   // 关联的sceneID

    @DatabaseField
    private String sceneName;
    @DatabaseField
    private int wallID;
    @DatabaseField
    private String wallName;//电视墙名称

    /**
     * Not persisted, so every loaded or new record starts at -1 until setSceneStatus is called.
     */
    private int sceneStatus = -1;

    private int sceneOrderNo;   //执行的顺序

    @DatabaseField
    private int ID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Hashes the current logged-in user's name, not the user field, joined with the device and
     * wall. For example, user "admin", device "D1" and wallID 3 give "admindevD1wallID3". Requires
     * App.mUser to be set, and stores the result in md5 as well as returning it.
     */
    public String initMd5(){
        String md5str = App.mUser.userName + "dev" + device + "wallID" + wallID;
        md5 = MyTools.stringToMD5(md5str);
        return md5;
    }

    /**
     * SERIALIZABLE makes ORMLite store the whole array as one serialized value in this column.
     */
    @DatabaseField(columnName = "sceneJsonList", dataType = DataType.SERIALIZABLE)
    private String[] sceneJsonList;

    @DatabaseField
    private String md5;

    public String[] getSceneJsonList() {
        return sceneJsonList;
    }

    public void setSceneJsonList(String[] sceneJsonList) {
        this.sceneJsonList = sceneJsonList;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getWallName() {
        return wallName;
    }

    public void setWallName(String wallName) {
        this.wallName = wallName;
    }

    /**
     * Always recomputes md5. A null list leaves the previous sceneJsonList in place, while an
     * empty list replaces it with an empty array, so call this after each edit to the list and
     * before saving.
     */
    public void restSceneJsonList() {
        initMd5();
        if(sceneInfoBeanList != null){
            sceneJsonList = new String[sceneInfoBeanList.size()];
            for(int i = 0; i < sceneInfoBeanList.size();i++){
                sceneJsonList[i] = makeSceneInfoBeanToStr(sceneInfoBeanList.get(i));
            }
        }
    }

    //从Json 中获取Scene
    public List<SceneInfoBean> getSceneInfoBeanListFromJson() {
        // A non-empty in-memory list wins and is returned as is. Otherwise the list is rebuilt
        // from the JSON strings, and an entry that fails to parse is skipped, so the result can be
        // shorter than the array. If both forms are null, the result is null. The literal
        // "sceneID" must match the key written in makeSceneInfoBeanToStr.
        if (sceneInfoBeanList != null && sceneInfoBeanList.size() > 0){
            return sceneInfoBeanList;
        }else if (sceneJsonList != null) {
            sceneInfoBeanList = new ArrayList<>();
            for(int i = 0; i < sceneJsonList.length; i++){
                String jsonstr = sceneJsonList[i];
                try {
                    JSONObject mjson = new JSONObject(jsonstr);
                    SceneInfoBean sceneInfoBean = new SceneInfoBean();
                    sceneInfoBean.setWallID(mjson.getInt(KeyInfoBean.WALL_ID_KEY));
                    sceneInfoBean.setSceneID(mjson.getInt("sceneID"));
                    sceneInfoBean.setSceneName(mjson.getString(KeyInfoBean.SCENE_NAME));
                    sceneInfoBeanList.add(sceneInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return sceneInfoBeanList;
    }

    /**
     * Produces one entry in the form read back above, for example
     * {"wallID":3,"sceneID":5,"sceneName":"A"}. With Android's org.json, a null scene name leaves
     * that key out, and that entry is then skipped on reading.
     */
    public String makeSceneInfoBeanToStr(SceneInfoBean sceneInfoBean){

        JSONObject mjson = new JSONObject();
        try {
            mjson.put(KeyInfoBean.WALL_ID_KEY,sceneInfoBean.getWallID());
            mjson.put("sceneID", sceneInfoBean.getSceneID());
            mjson.put(KeyInfoBean.SCENE_NAME, sceneInfoBean.getSceneName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mjson.toString();
    }
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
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

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public int getSceneOrderNo() {
        return sceneOrderNo;
    }

    public void setSceneOrderNo(int sceneOrderNo) {
        this.sceneOrderNo = sceneOrderNo;
    }

    private boolean isCheck;
    private boolean isSearchResult;
    private boolean isCurrentScene;

    /**
     * Working copy of the scenes, never persisted; it is filled from sceneJsonList on demand or
     * set directly.
     */
    private List<SceneInfoBean> sceneInfoBeanList;

    private int index;  //在列表中的标签数据
    private String tag;

    private boolean isEdit;

    /**
     * 自定义参数
     */
    @DatabaseField
    private String arg;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public boolean isCurrentScene() {
        return isCurrentScene;
    }

    public void setCurrentScene(boolean currentScene) {
        isCurrentScene = currentScene;
    }

    public List<SceneInfoBean> getSceneInfoBeanList() {
        return sceneInfoBeanList;
    }

    /**
     * Replaces the list with size results of clone() taken from one blank SceneInfoBean. A size of
     * zero or below gives an empty, non-null list.
     */
    public void initClearSceneInfoBeanList(int size) {
        this.sceneInfoBeanList = new ArrayList<>();
        if (size > 0) {
            SceneInfoBean sceneInfoBean = new SceneInfoBean();

            for (int i = 0; i < size; i++) {
                sceneInfoBeanList.add(sceneInfoBean.clone());
            }

        }
    }

    public void setSceneInfoBeanList(List<SceneInfoBean> sceneInfoBeanList) {
        this.sceneInfoBeanList = sceneInfoBeanList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }
}
