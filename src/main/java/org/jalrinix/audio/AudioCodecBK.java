/*
 * Native methods built around a long handle: create returns one from codec and format arguments,
 * and decode and close take it.
 */
package org.jalrinix.audio;

public class AudioCodecBK {
    public static native void close(long handle);

    public static native long create(int codec, int sampleRate, int channels, int bitsPerSample);

    public static native int decode(long handle, byte[] input, int offset, int length, byte[] output, int[] outputLength);
}
