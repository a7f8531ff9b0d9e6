/*
 * Base event-bus message holding an event code, an optional sub-event code and an untyped payload,
 * which subclasses extend.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.eventbus;

/**
 * Base EventBus
 */

public class BaseMessageBean {

    public int event;
    /**
     * Only the three-argument constructor overwrites this default.
     */
    public int subEvent = -80808080;
    public Object data;

    public BaseMessageBean(){
    }

    public BaseMessageBean(int event, int subEvent, Object data) {
        this.event = event;
        this.subEvent = subEvent;
        this.data = data;
    }

    public BaseMessageBean(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "event=" + event +
                ", subEvent=" + subEvent +
                ", data=" + data +
                '}';
    }
}
