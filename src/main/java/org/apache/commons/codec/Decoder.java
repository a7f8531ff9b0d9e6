/*
 * Root decoding contract: maps one Object to another or throws DecoderException.
 */
package org.apache.commons.codec;

public interface Decoder {
    Object decode(Object source) throws DecoderException;
}
