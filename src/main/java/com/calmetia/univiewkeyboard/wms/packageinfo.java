/*
 * Declares an empty class with no members in this package.
 */
package com.calmetia.univiewkeyboard.wms;

public class packageinfo {
}
