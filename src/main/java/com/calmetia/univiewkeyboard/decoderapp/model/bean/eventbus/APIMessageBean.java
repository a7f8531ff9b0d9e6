/*
 * Carries the result of an API call over the event bus. It adds a success flag, a description and
 * an optional device ID to the event, sub-event and payload of BaseMessageBean.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.eventbus;

/**
 * 事件总线－反馈消息
 */
public class APIMessageBean extends BaseMessageBean {
    public boolean success;
    public String description;
    public String deviceID;

    public APIMessageBean() {
    }

    /**
     * Sets the inherited fields directly rather than through a base constructor, so subEvent keeps
     * its base default.
     */
    public APIMessageBean(int event, boolean success, String description, Object data) {
        this.event = event;
        this.success = success;
        this.description = description;
        this.data = data;
    }

    public APIMessageBean(int event, boolean success, String description, Object data, String deviceID) {
        this.event = event;
        this.success = success;
        this.description = description;
        this.data = data;
        this.deviceID = deviceID;
    }

    public APIMessageBean(int event, int subEvent, Object data, boolean success, String description) {
        super(event, subEvent, data);
        this.success = success;
        this.description = description;
    }
}
