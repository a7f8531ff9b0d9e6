package com.calmetia.univiewkeyboard;

/**
 * A place to manually trigger Data Binding for <variable> tags that are not used in
 * any layout files in this app or its libraries, so that generated BR classes are
 * included in this module.
 */
public class DataBindingTriggerClass {
}
