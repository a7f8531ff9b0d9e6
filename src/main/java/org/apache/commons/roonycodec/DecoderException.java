package org.apache.commons.roonycodec;

/**
 * Thrown by a Decoder when the input cannot be decoded.
 */
public class DecoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
