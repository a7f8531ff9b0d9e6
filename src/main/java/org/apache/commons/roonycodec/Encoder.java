package org.apache.commons.roonycodec;

/**
 * Untyped encoding contract; callers must cast the returned Object themselves.
 */
public interface Encoder {
    Object encode(Object source) throws EncoderException;
}
