/*
 * Compresses 16-bit PCM into 4-bit IMA ADPCM codes and expands them back. Each direction has its
 * own two-int state holding the predicted sample and the step index. fromPCM packs two codes per
 * byte through encodeSample, which quantises the gap to the prediction and then updates its state
 * with decodeSample. toPCM unpacks the nibbles and runs the same decodeSample on decodeState. Two
 * separate streams therefore need two instances.
 */
package com.lansator.audio.converter.pcm;

/**
 * IMA ADPCM: 4 bits per 16-bit little-endian PCM sample, two samples a byte, low nibble first.
 * Encoder and decoder each keep their predictor and step index from one call to the next, so a
 * stream is coded in pieces by one instance.
 */
public class ADPCMCodec extends AudioCodec {
    /**
     * INDEX_TABLE is indexed by the whole 4-bit code and moves the step index. STEP_TABLE[index]
     * is the current quantiser step.
     */
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

    /**
     * Index 0 holds the predicted sample and index 1 the step index; both start at 0.
     */
    private final int[] encodeState = new int[2];
    private final int[] decodeState = new int[2];

    @Override
    public byte[] fromPCM(byte[] audio) {
        // A trailing odd byte is ignored. An odd sample count leaves the last byte's high nibble
        // at 0, and toPCM decodes that nibble as one extra sample.
        int samples = audio.length / 2;
        byte[] out = new byte[(samples + 1) / 2];
        for (int i = 0; i < samples; i++) {
            // Samples are little-endian: the low byte is masked to 0..255 and the high byte keeps
            // its sign, so the bytes 0x10, 0xFF give -240.
            short sample = (short) ((audio[2 * i] & 0xFF) | (audio[2 * i + 1] << 8));
            int code = encodeSample(sample);
            if ((i & 1) == 0) {
                out[i / 2] = (byte) code;
            } else {
                out[i / 2] |= (byte) (code << 4);
            }
        }
        return out;
    }

    @Override
    public byte[] toPCM(byte[] audio) {
        // Each input byte yields two samples of two bytes each, so the output is four times the
        // input length.
        byte[] out = new byte[audio.length * 4];
        for (int i = 0; i < audio.length * 2; i++) {
            int code = (i & 1) == 0 ? audio[i / 2] & 0x0F : (audio[i / 2] >> 4) & 0x0F;
            int sample = decodeSample(code, decodeState);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private int encodeSample(int sample) {
        // From the start state (prediction 0, index 0, step 7), the sample 100 gives code 7.
        // decodeSample then adds 7 + 3 + 1 + 0 = 11 to the prediction and moves the index by 8, so
        // the next step is 16.
        int step = STEP_TABLE[encodeState[1]];
        int diff = sample - encodeState[0];
        int code = 0;
        // Bit 3 is the sign; bits 2..0 are greedy steps of step, step/2 and step/4.
        if (diff < 0) {
            code = 8;
            diff = -diff;
        }
        if (diff >= step) {
            code |= 4;
            diff -= step;
        }
        if (diff >= step >> 1) {
            code |= 2;
            diff -= step >> 1;
        }
        if (diff >= step >> 2) {
            code |= 1;
        }
        // The encoder follows the decoder's reconstruction so both predictors stay equal.
        decodeSample(code, encodeState);
        return code;
    }

    /**
     * state[0] is the predicted sample, state[1] the step index.
     */
    private static int decodeSample(int code, int[] state) {
        int step = STEP_TABLE[state[1]];
        // diff starts at step/8, so even a code with no magnitude bits moves the prediction.
        int diff = step >> 3;
        if ((code & 4) != 0) {
            diff += step;
        }
        if ((code & 2) != 0) {
            diff += step >> 1;
        }
        if ((code & 1) != 0) {
            diff += step >> 2;
        }
        int predicted = (code & 8) != 0 ? state[0] - diff : state[0] + diff;
        // Clamping keeps the prediction a 16-bit value and the index inside STEP_TABLE, even on
        // long runs of large codes.
        state[0] = Math.max(-32768, Math.min(32767, predicted));
        state[1] = Math.max(0, Math.min(STEP_TABLE.length - 1, state[1] + INDEX_TABLE[code]));
        return state[0];
    }
}
