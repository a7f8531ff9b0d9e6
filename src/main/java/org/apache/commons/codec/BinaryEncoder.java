/*
 * Adds a byte-array encode to the generic Encoder contract, which may throw EncoderException.
 */
package org.apache.commons.codec;

public interface BinaryEncoder extends Encoder {
    byte[] encode(byte[] source) throws EncoderException;
}
