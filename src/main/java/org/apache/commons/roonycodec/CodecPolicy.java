package org.apache.commons.roonycodec;

/**
 * Two-valued strictness policy, declared in ordinal order STRICT then LENIENT.
 */
public enum CodecPolicy {
    STRICT,
    LENIENT
}
