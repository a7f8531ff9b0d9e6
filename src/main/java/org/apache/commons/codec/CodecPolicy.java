/*
 * Names two codec policy values, STRICT and LENIENT, for callers to choose between.
 */
package org.apache.commons.codec;

public enum CodecPolicy {
    STRICT,
    LENIENT
}
