/*
 * Adds a byte-array decode to the generic Decoder contract, which may throw DecoderException.
 */
package org.apache.commons.codec;

public interface BinaryDecoder extends Decoder {
    byte[] decode(byte[] source) throws DecoderException;
}
