/*
 * Mutable long box passed to a callee, which writes its result with setValue for the caller to
 * read back afterwards. It starts at 0 when built with no argument.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable;

/**
 * A long that a callee can change, e.g. the login handle the SDK returns.
 */
public class MutableLongBean {
    private long value;

    public MutableLongBean() {
    }

    public MutableLongBean(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "MutableLongBean{value=" + value + "}";
    }
}
