/*
 * Converts 16-bit little-endian PCM into one A-law byte per sample and back. linearToALaw finds
 * the segment of the 13-bit magnitude and keeps four mantissa bits; aLawToLinear rebuilds a value
 * inside that interval.
 */
package com.lansator.audio.converter.pcm;

/**
 * G.711 A-law: one byte per 16-bit little-endian PCM sample.
 */
public class G711ACodec extends AudioCodec {
    private static final int[] SEG_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};

    @Override
    public byte[] fromPCM(byte[] audio) {
        byte[] out = new byte[audio.length / 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) ((audio[2 * i] & 0xFF) | (audio[2 * i + 1] << 8));
            out[i] = linearToALaw(sample);
        }
        return out;
    }

    @Override
    public byte[] toPCM(byte[] audio) {
        byte[] out = new byte[audio.length * 2];
        for (int i = 0; i < audio.length; i++) {
            int sample = aLawToLinear(audio[i]);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private static byte linearToALaw(short pcm) {
        // The sample is cut to 13 bits. Negative values become -value - 1, so -32768 >> 3 = -4096
        // maps to 4095.
        int value = pcm >> 3;
        int mask;
        // Both masks invert the even bits. For positive samples the mask also sets bit 7, which
        // aLawToLinear reads as the plus sign.
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = 0;
        while (seg < SEG_END.length && value > SEG_END[seg]) {
            seg++;
        }
        if (seg >= SEG_END.length) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        // Example: 1000 gives value 125, segment 2 and mantissa (125 >> 2) & 0x0F = 15, so aval is
        // 0x2F and the stored byte is 0xFA after the mask. Decoding 0xFA returns 1008.
        aval |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return (byte) (aval ^ mask);
    }

    private static int aLawToLinear(byte alaw) {
        int value = (alaw & 0xFF) ^ 0x55;
        int t = (value & 0x0F) << 4;
        int seg = (value & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t = (t + 0x108) << (seg - 1);
        }
        return (value & 0x80) != 0 ? t : -t;
    }
}
