/*
 * Empty class with no members; it declares nothing to use.
 */
package com.calmetia.univiewkeyboard.tools;

public class CreatWindoesTool {
}
