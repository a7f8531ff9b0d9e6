/*
 * Marker annotation with no elements, for classes only, and kept at runtime so it can be found on
 * a class by reflection.
 */
package com.calmetia.univiewkeyboard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindEventBus {
}
