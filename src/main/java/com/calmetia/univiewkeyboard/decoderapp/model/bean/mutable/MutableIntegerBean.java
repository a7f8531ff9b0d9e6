/*
 * Mutable int box that callees fill in or step with addValue, plus a separate sort key used only
 * by compareTo. Ordering ignores value, so two beans with the same sort compare as equal whatever
 * they hold.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable;

/**
 * An int that a callee can change (SDK out-parameter, running counter, id in a list), with a
 * sort key: lists of it sort by sort, ascending.
 */
public class MutableIntegerBean implements Comparable<MutableIntegerBean> {
    private int value;
    private int sort;

    public MutableIntegerBean() {
    }

    public MutableIntegerBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Plain int addition, so the value wraps past Integer.MAX_VALUE.
     */
    public void addValue(int add) {
        this.value += add;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(MutableIntegerBean other) {
        // Integer.compare avoids the overflow a subtraction would hit: sort = Integer.MIN_VALUE
        // against 1 would give a positive difference.
        return Integer.compare(sort, other.sort);
    }

    @Override
    public String toString() {
        return "MutableIntegerBean{value=" + value + ", sort=" + sort + "}";
    }
}
