/*
 * Root encoding contract: maps one Object to another or throws EncoderException.
 */
package org.apache.commons.codec;

public interface Encoder {
    Object encode(Object source) throws EncoderException;
}
