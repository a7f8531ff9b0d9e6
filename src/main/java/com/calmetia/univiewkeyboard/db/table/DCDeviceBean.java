/*
 * Stores one device as an ORMLite row in table DCDeviceBean. Login details and identifiers are
 * columns, while the base-info and capability objects live only in memory and reach the database
 * as the JSON strings deviceInfoJson and capabilityJson. ObjToJson must run before a save for
 * edits to those objects to be stored, and JsonToObj rebuilds them after a load. The other
 * converters copy a DeviceInfoBean and its parts into this bean by Gson round trips, matching
 * fields by name.
 */
package com.calmetia.univiewkeyboard.db.table;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceBaseInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "DCDeviceBean")
public class DCDeviceBean implements Cloneable {
    @DatabaseField(id = true, columnName = "_id")
    private Long _id;                                      // 主键
    @DatabaseField
    private String sn;
    @DatabaseField
    private long loginHandle;
    /**
     * Text columns that start as empty strings keep that value in beans Gson builds, whenever the
     * JSON lacks the field, since Gson runs the no-argument constructor.
     */
    @DatabaseField
    private String loginIp = "";
    @DatabaseField
    private int loginPort;
    @DatabaseField
    private String loginUserName;
    @DatabaseField
    private String loginPassword;
    @DatabaseField
    private int loginProtocol;
    @DatabaseField
    private int loginDeviceType;
    @DatabaseField
    private String deviceID = "";                          // 设备id
    @DatabaseField
    private String capabilityJson = "";                    // 能力级内容
    @DatabaseField
    private String deviceInfoJson = "";                    // 设备基本信息内容
    @DatabaseField
    private String arg = "";

    /**
     * Not a database field, so ORMLite skips it and it survives only through capabilityJson; it
     * starts non-null until a setter or JsonToObj replaces it.
     */
    private DeviceCapabilitySetBeanorm deviceCapabilitySetBean = new DeviceCapabilitySetBeanorm(); // 能力级
    private DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();  // 设备基本信息

    /**
     * The copy is shallow: both beans share the same capability and base-info instances, so
     * editing their contents through one shows in the other.
     */
    @Override
    public DCDeviceBean clone() {
        try {
            return (DCDeviceBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each object goes through Gson, then org.json, and replaces its column text; a null object
     * leaves its column unchanged. Both steps share one try, so a JSONException in the first skips
     * the second.
     */
    public void ObjToJson() {
        Gson gson = new Gson();
        try {
            if (deviceBaseInfo != null) {
                final JSONObject jsonObject = new JSONObject(gson.toJson(deviceBaseInfo));
                setDeviceInfoJson(jsonObject.toString());
            }
            if (deviceCapabilitySetBean != null) {
                final JSONObject jsonObject = new JSONObject(gson.toJson(deviceCapabilitySetBean));
                setCapabilityJson(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty or null JSON leaves the current object in place, so a row with blank columns keeps the
     * default instances.
     */
    public void JsonToObj() {
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(deviceInfoJson)) {
            final DeviceBaseInfo deviceBaseInfo = gson.fromJson(deviceInfoJson, DeviceBaseInfo.class);
            setDeviceBaseInfo(deviceBaseInfo);

            // Fills sn only when it is empty, taking the serial number first and the MAC address
            // second. Example: sn null, serial empty and MAC mac1 give sn mac1; if both are empty,
            // sn stays empty.
            if(TextUtils.isEmpty(sn) && deviceBaseInfo != null) {
                if(!TextUtils.isEmpty(deviceBaseInfo.getHardwareSerialNum())) {
                    setSn(deviceBaseInfo.getHardwareSerialNum());
                }else if(!TextUtils.isEmpty(deviceBaseInfo.getMacAddress())) {
                    setSn(deviceBaseInfo.getMacAddress());
                }
            }
        }
        if(!TextUtils.isEmpty(capabilityJson)) {
            final DeviceCapabilitySetBeanorm deviceCapabilitySetBeanorm = gson.fromJson(capabilityJson, DeviceCapabilitySetBeanorm.class);
            setDeviceCapabilitySetBean(deviceCapabilitySetBeanorm);
        }
    }


    /**
     * The Gson round trip builds a separate DeviceBaseInfo, so later edits to the argument object
     * do not show up here. Unlike JsonToObj, sn is overwritten whenever the serial or MAC is
     * non-empty.
     */
    public void DeviceBaseInfoToorm(DeviceBaseInfo deviceInfoBean) {
        if(deviceInfoBean == null) {
            return;
        }
        Gson gson = new Gson();
        DeviceBaseInfo dcDeviceBean = gson.fromJson(gson.toJson(deviceInfoBean), DeviceBaseInfo.class);

        if(!TextUtils.isEmpty(deviceInfoBean.getHardwareSerialNum())) {
            setSn(deviceInfoBean.getHardwareSerialNum());
        }else if(!TextUtils.isEmpty(deviceInfoBean.getMacAddress())) {
            setSn(deviceInfoBean.getMacAddress());
        }

        setDeviceBaseInfo(dcDeviceBean);
    }

    // 转换前去掉设备基本信息和能力集
    public static DCDeviceBean DeviceInfoBeanTodev(DeviceInfoBean deviceInfoBean) {
        // A null input returns null. Otherwise the two parts are cleared on the clone, not on the
        // argument, and Gson omits nulls. The new bean therefore keeps its own fresh base-info and
        // capability instances, and resetInfoBeanTodev fills them in.
        if(deviceInfoBean == null) {
            return null;
        }
        DeviceInfoBean TdeviceInfoBean = deviceInfoBean.clone();
        TdeviceInfoBean.setDeviceBaseInfo(null);
        TdeviceInfoBean.setDeviceCapabilitySetBean(null);

        Gson gson = new Gson();
        DCDeviceBean dcDeviceBean = gson.fromJson(gson.toJson(TdeviceInfoBean), DCDeviceBean.class);

        return dcDeviceBean;
    }


    /**
     * A null part is skipped by its helper, keeping the previous object; the JSON columns stay
     * stale until ObjToJson runs.
     */
    public void resetInfoBeanTodev(DeviceInfoBean deviceInfoBean){
        if(deviceInfoBean == null) {
            return ;
        }
        DeviceInfoBean TdeviceInfoBean = deviceInfoBean.clone();
        DeviceBaseInfoToorm(TdeviceInfoBean.getDeviceBaseInfo());
        CapabiToOrm(TdeviceInfoBean.getDeviceCapabilitySetBean());
    }

    /**
     * Because Gson omits the four fields cleared on the clone, they never reach the stored object.
     * Fields the orm type lacks are dropped, and a null argument changes nothing.
     */
    public void CapabiToOrm(DeviceCapabilitySetBean deviceCapabilitySetBean) {
        if(deviceCapabilitySetBean == null) {
            return;
        }
        DeviceCapabilitySetBean DeviceCapabilitySetBean = deviceCapabilitySetBean.clone();
        DeviceCapabilitySetBean.setVideoOutFormatList(null);
        DeviceCapabilitySetBean.setPaneType(null);
        DeviceCapabilitySetBean.setVideoOutAllFormatList(null);
        DeviceCapabilitySetBean.setVideoOutFormatArrList(null);

        Gson gson = new Gson();
        DeviceCapabilitySetBeanorm dcDeviceBean = gson.fromJson(gson.toJson(DeviceCapabilitySetBean), DeviceCapabilitySetBeanorm.class);
        setDeviceCapabilitySetBean(dcDeviceBean);
    }

    public String getSn() {
        return sn;
    }

    /**
     * A value set here can later be replaced by DeviceBaseInfoToorm, but not by JsonToObj.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCapabilityJson() {
        return capabilityJson;
    }

    public void setCapabilityJson(String capabilityJson) {
        this.capabilityJson = capabilityJson;
    }

    public String getDeviceInfoJson() {
        return deviceInfoJson;
    }

    public void setDeviceInfoJson(String deviceInfoJson) {
        this.deviceInfoJson = deviceInfoJson;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public int getLoginPort() {
        return loginPort;
    }

    public void setLoginPort(int loginPort) {
        this.loginPort = loginPort;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getLoginProtocol() {
        return loginProtocol;
    }

    public void setLoginProtocol(int loginProtocol) {
        this.loginProtocol = loginProtocol;
    }

    public int getLoginDeviceType() {
        return loginDeviceType;
    }

    public void setLoginDeviceType(int loginDeviceType) {
        this.loginDeviceType = loginDeviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public DeviceCapabilitySetBeanorm getDeviceCapabilitySetBean() {
        return deviceCapabilitySetBean;
    }

    /**
     * Replaces only the in-memory object; capabilityJson keeps its old text until ObjToJson runs.
     */
    public void setDeviceCapabilitySetBean(DeviceCapabilitySetBeanorm deviceCapabilitySetBean) {
        this.deviceCapabilitySetBean = deviceCapabilitySetBean;
    }

    public DeviceBaseInfo getDeviceBaseInfo() {
        return deviceBaseInfo;
    }

    public void setDeviceBaseInfo(DeviceBaseInfo deviceBaseInfo) {
        this.deviceBaseInfo = deviceBaseInfo;
    }
}
