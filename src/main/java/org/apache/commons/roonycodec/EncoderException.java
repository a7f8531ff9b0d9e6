package org.apache.commons.roonycodec;

/**
 * Thrown by an Encoder when the input cannot be encoded.
 */
public class EncoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
