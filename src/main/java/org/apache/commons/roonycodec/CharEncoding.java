package org.apache.commons.roonycodec;

/**
 * Names of the character encodings the codecs use.
 */
public class CharEncoding {
    public static final String UTF_8 = "UTF-8";
}
