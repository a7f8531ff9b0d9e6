/*
 * Narrows Encoder to a String-to-String encode that may throw EncoderException.
 */
package org.apache.commons.codec;

public interface StringEncoder extends Encoder {
    String encode(String source) throws EncoderException;
}
