package org.apache.commons.codec.language.bm;

import org.apache.commons.codec.CharEncoding;

/**
 * CMT starts a line comment; EXT_CMT_START and EXT_CMT_END bracket a block comment.
 */
final class ResourceConstants {
    static final String CMT = "//";
    static final String ENCODING = CharEncoding.UTF_8;
    static final String EXT_CMT_END = "*/";
    static final String EXT_CMT_START = "/*";
}
