/*
 * Groups a device's channel resources into five lists, for video inputs, video outputs, audio
 * outputs, audio inputs and serial ports, each paired with a separate count field. The counts and
 * list lengths are set independently, so videoOutNum can differ from the size of the video output
 * list unless the code filling the bean keeps them equal. Video outputs can be read in full or,
 * through the int overload, filtered to those whose isEnable() is false. clone shares all five
 * lists with the original, so changing a list on the copy changes it on the source.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.util.ArrayList;

public class XWChannelInfoBean implements Cloneable {
    private int videoInNum;
    /**
     * Each list starts empty and its getter returns the live list, so callers add entries in
     * place; the setters swap in the caller's list object.
     */
    private ArrayList<XWVideoInInfoBean> xwVideoInInfoBeanList = new ArrayList<>();
    private int videoOutNum;
    private ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList = new ArrayList<>();
    private int audioOutNum;
    private ArrayList<XWAudioOutInfoBean> xwAudioOutInfoBeanList = new ArrayList<>();
    private int audioInNum;
    private ArrayList<XWAudioInInfoBean> xwAudioInInfoBeanList = new ArrayList<>();
    private int serialNum;
    private ArrayList<XWSerialInfoBean> xwSerialInfoBeanList = new ArrayList<>();

    public XWChannelInfoBean() {
    }

    /**
     * Returns null only if Object.clone throws, which does not happen while the class implements
     * Cloneable.
     */
    @Override
    public XWChannelInfoBean clone() {
        XWChannelInfoBean o = null;
        try {
            o = (XWChannelInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public int getVideoInNum() {
        return videoInNum;
    }

    public void setVideoInNum(int videoInNum) {
        this.videoInNum = videoInNum;
    }

    public ArrayList<XWVideoInInfoBean> getXwVideoInInfoBeanList() {
        return xwVideoInInfoBeanList;
    }

    public void setXwVideoInInfoBeanList(ArrayList<XWVideoInInfoBean> xwVideoInInfoBeanList) {
        this.xwVideoInInfoBeanList = xwVideoInInfoBeanList;
    }

    public int getVideoOutNum() {
        return videoOutNum;
    }

    public void setVideoOutNum(int videoOutNum) {
        this.videoOutNum = videoOutNum;
    }


    /**
     * Returns the full stored list whatever value isOnlyEnable has, including outputs that are not
     * enabled.
     */
    public ArrayList<XWVideoOutInfoBean> getXwVideoOutInfoBeanList(boolean isOnlyEnable) {
        return xwVideoOutInfoBeanList;
    }

    @Deprecated
    public ArrayList<XWVideoOutInfoBean> getXwVideoOutInfoBeanList() {
        return xwVideoOutInfoBeanList;
    }
    public void resortList(){
        if(xwVideoOutInfoBeanList==null){
            return;
        }
    }
    // state 2 returns only the outputs that are not enabled
    public ArrayList<XWVideoOutInfoBean> getXwVideoOutInfoBeanList(int state) {
        // For state 2 a new list is built, so the caller may change it without touching the stored
        // one; for example, output A enabled and output B disabled give [B]. Any other state
        // returns the stored list itself, so changes to it reach this object. In state 2 the
        // stored list must be non-null.
        if(state==2){
            ArrayList<XWVideoOutInfoBean> xwmVideoOutInfoBeanList= new ArrayList<>();

            for(int i=0;i<xwVideoOutInfoBeanList.size();i++){
                if(!xwVideoOutInfoBeanList.get(i).isEnable()){

                   xwmVideoOutInfoBeanList.add(xwVideoOutInfoBeanList.get(i));

               }
           }
           return xwmVideoOutInfoBeanList;
       }else{
           return xwVideoOutInfoBeanList;
       }
    }


    public void setXwVideoOutInfoBeanList(ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList) {
        this.xwVideoOutInfoBeanList = xwVideoOutInfoBeanList;
    }

    public int getAudioInNum() {
        return audioInNum;
    }

    public void setAudioInNum(int audioInNum) {
        this.audioInNum = audioInNum;
    }

    public ArrayList<XWAudioInInfoBean> getXwAudioInInfoBeanList() {
        return xwAudioInInfoBeanList;
    }

    public void setXwAudioInInfoBeanList(ArrayList<XWAudioInInfoBean> xwAudioInInfoBeanList) {
        this.xwAudioInInfoBeanList = xwAudioInInfoBeanList;
    }

    public int getAudioOutNum() {
        return audioOutNum;
    }

    public void setAudioOutNum(int audioOutNum) {
        this.audioOutNum = audioOutNum;
    }

    public ArrayList<XWAudioOutInfoBean> getXwAudioOutInfoBeanList() {
        return xwAudioOutInfoBeanList;
    }

    public void setXwAudioOutInfoBeanList(ArrayList<XWAudioOutInfoBean> xwAudioOutInfoBeanList) {
        this.xwAudioOutInfoBeanList = xwAudioOutInfoBeanList;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public ArrayList<XWSerialInfoBean> getXwSerialInfoBeanList() {
        return xwSerialInfoBeanList;
    }

    public void setXwSerialInfoBeanList(ArrayList<XWSerialInfoBean> xwSerialInfoBeanList) {
        this.xwSerialInfoBeanList = xwSerialInfoBeanList;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, which in turn calls toString on every
        // entry.
        return "XWChannelInfoBean{" +
                "videoInNum=" + videoInNum +
                ", xwVideoInInfoBeanList='" + xwVideoInInfoBeanList +
                ", videoOutNum=" + videoOutNum +
                ", xwVideoInInfoBeanList=" + xwVideoOutInfoBeanList +
                ", audioOutNum=" + audioOutNum +
                ", xwAudioOutInfoBeanList='" + xwAudioOutInfoBeanList +
                ", audioInNum=" + audioInNum +
                ", xwAudioInInfoBeanList=" + xwAudioInInfoBeanList +
                ", serialNum=" + serialNum +
                ", xwSerialInfoBeanList=" + xwSerialInfoBeanList +
                '}';
    }
}
