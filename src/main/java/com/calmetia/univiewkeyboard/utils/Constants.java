/*
 * Declares an empty class with no members.
 */
package com.calmetia.univiewkeyboard.utils;

public class Constants {
}
