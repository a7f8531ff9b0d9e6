/*
 * Converts one encoded audio format to and from PCM byte arrays.
 */
package com.lansator.audio.converter.pcm;

public abstract class AudioCodec {
    public abstract byte[] fromPCM(byte[] audio);
    public abstract byte[] toPCM(byte[] audio);
}
