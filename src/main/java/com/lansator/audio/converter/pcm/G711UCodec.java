/*
 * Converts 16-bit little-endian PCM into one mu-law byte per sample and back. It works on a 14-bit
 * magnitude, adding BIAS before the segment search and removing it after expansion.
 */
package com.lansator.audio.converter.pcm;

/**
 * G.711 mu-law: one byte per 16-bit little-endian PCM sample.
 */
public class G711UCodec extends AudioCodec {
    private static final int BIAS = 0x84;
    private static final int CLIP = 8159;
    private static final int[] SEG_END = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};

    @Override
    public byte[] fromPCM(byte[] audio) {
        byte[] out = new byte[audio.length / 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) ((audio[2 * i] & 0xFF) | (audio[2 * i + 1] << 8));
            out[i] = linearToULaw(sample);
        }
        return out;
    }

    @Override
    public byte[] toPCM(byte[] audio) {
        byte[] out = new byte[audio.length * 2];
        for (int i = 0; i < audio.length; i++) {
            int sample = uLawToLinear(audio[i]);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private static byte linearToULaw(short pcm) {
        int value = pcm >> 2;
        int mask;
        if (value < 0) {
            value = -value;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        // CLIP keeps value + 33 at most 8192. For example, 32767 >> 2 = 8191 is clipped, lands
        // past the last segment and becomes 0x80, which decodes to 32124.
        if (value > CLIP) {
            value = CLIP;
        }
        value += BIAS >> 2;
        int seg = 0;
        while (seg < SEG_END.length && value > SEG_END[seg]) {
            seg++;
        }
        if (seg >= SEG_END.length) {
            return (byte) (0x7F ^ mask);
        }
        // Example: 1000 gives 250 + 33 = 283, segment 3 and mantissa (283 >> 4) & 0x0F = 1, so
        // uval is 0x31 and the stored byte is 0xCE. Decoding 0xCE returns 988.
        int uval = (seg << 4) | ((value >> (seg + 1)) & 0x0F);
        return (byte) (uval ^ mask);
    }

    private static int uLawToLinear(byte ulaw) {
        // Stored bytes are bit-inverted; after inversion, a set bit 7 means the sample was
        // negative.
        int value = ~ulaw & 0xFF;
        int t = ((value & 0x0F) << 3) + BIAS;
        t <<= (value & 0x70) >> 4;
        return (value & 0x80) != 0 ? BIAS - t : t - BIAS;
    }
}
