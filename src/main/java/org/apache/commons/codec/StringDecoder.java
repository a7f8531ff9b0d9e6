/*
 * Narrows Decoder to a String-to-String decode that may throw DecoderException.
 */
package org.apache.commons.codec;

public interface StringDecoder extends Decoder {
    String decode(String source) throws DecoderException;
}
