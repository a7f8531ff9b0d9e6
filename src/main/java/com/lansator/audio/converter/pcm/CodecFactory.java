/*
 * Maps a case-insensitive codec name to a new codec instance; any name other than "adpcm", "g711a"
 * or "g711u", null included, raises UnsupportedEncodingException carrying that name.
 */
package com.lansator.audio.converter.pcm;

import java.io.UnsupportedEncodingException;

public final class CodecFactory {
    public static AudioCodec getCodec(String codec) throws UnsupportedEncodingException {
        if ("adpcm".equalsIgnoreCase(codec)) {
            return new ADPCMCodec();
        } else if ("g711a".equalsIgnoreCase(codec)) {
            return new G711ACodec();
        } else if ("g711u".equalsIgnoreCase(codec)) {
            return new G711UCodec();
        } else {
            throw new UnsupportedEncodingException(codec);
        }
    }
}
