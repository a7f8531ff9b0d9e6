/*
 * Declares an empty public class with no fields or methods.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

public class LanguageUtil{
}
