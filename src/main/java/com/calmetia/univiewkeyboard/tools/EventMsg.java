/*
 * A mutable message with an int tag and five independent payload slots. Only the tag and the
 * object have constructors, so the int, long, string and boolean slots are filled by setters after
 * construction and read by getters on the receiving side. Unset slots keep Java defaults: null, 0,
 * 0L and false. toString prints every slot.
 */
package com.calmetia.univiewkeyboard.tools;

/**
 * EventBus message: a tag telling what happened, plus optional payloads (object, int, long,
 * string, boolean) that the tag's senders and receivers agree on.
 */
public class EventMsg {
    private int tag;
    private Object o;
    private int i;
    private long l;
    private String s;
    private boolean b;

    public EventMsg(int tag) {
        this.tag = tag;
    }

    public EventMsg(int tag, Object o) {
        this.tag = tag;
        this.o = o;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public long getL() {
        return l;
    }

    public void setL(long l) {
        this.l = l;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public boolean getB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    @Override
    public String toString() {
        // String concatenation prints a null o or s as "null" instead of throwing.
        return "EventMsg{tag=" + tag + ", o=" + o + ", i=" + i + ", l=" + l + ", s=" + s + ", b=" + b + "}";
    }
}
