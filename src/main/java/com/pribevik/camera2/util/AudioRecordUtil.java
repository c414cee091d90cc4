/*
 * Converts between 16-bit linear PCM samples and G.711 A-law bytes, one byte per sample.
 * linear2alaw uses search over seg_end to find the segment, then packs sign, segment and
 * quantization bits; alaw2linear reverses that, and the two public methods apply them to the first
 * dataLen entries of the given arrays.
 */
package com.pribevik.camera2.util;

import android.util.Log;

public class AudioRecordUtil {
    private final static int QUANT_MASK = 0xf;    /* Quantization field mask. */
    private final static int SEG_SHIFT = 4;                    /* Left shift for segment number. */
    private final static int SEG_MASK = 0x70;    /* Segment field mask. */
    private final static int SIGN_BIT = 0x80;    /* Sign bit for a A-law byte.*/
    static short[] seg_end = {0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF};

    static short search(short val, short[] table, short size) {
        for (short i = 0; i < size; i++) {
            if (val <= table[i])
                return i;
        }
        return size;
    }

    static byte linear2alaw(short pcm_val) {
        short mask;
        short seg;
        char aval;
        // Negative samples use mask 0x55 and the magnitude -pcm_val - 1, so -1 maps to 0 and
        // -32768 to 32767.
        if (pcm_val >= 0) {
            mask = 0xD5;        /* sign (7th) bit = 1 */
        } else {
            mask = 0x55;        /* sign bit = 0 */
            pcm_val = (short) (-pcm_val - 1);
            if (pcm_val < 0) {
                pcm_val = 32767;
            }

        }
        /* Convert the scaled magnitude to segment number. */
        seg = search(pcm_val, seg_end, (short) 8);
        /* Combine the sign, segment, and quantization bits. */
        if (seg >= 8) {
            /* out of range, return maximum value. */
            return (byte) ((0x7F ^ mask) & 0xFF);
        } else {
            // Example: 1000 falls in segment 2 (above 0x1FF, at most 0x3FF), so aval is 0x20 |
            // ((1000 >> 5) & 0xF) = 0x2F, and 0x2F ^ 0xD5 gives byte 0xFA.
            aval = (char) (seg << SEG_SHIFT);
            if (seg < 2)
                aval |= (pcm_val >> 4) & QUANT_MASK;
            else
                aval |= (pcm_val >> (seg + 3)) & QUANT_MASK;
            return (byte) ((aval ^ mask) & 0xFF);
        }
    }

    public static int G711aEncoder(short[] pcmData, byte[] g711Data, int dataLen) {
        int loop;
        for (loop = 0; loop < dataLen; loop++) {
            g711Data[loop] = AudioRecordUtil.linear2alaw(pcmData[loop]);
            Log.e("-------------","数据编码");
        }
        // Returns the full length of g711Data, not dataLen; both arrays must hold at least dataLen
        // entries.
        return g711Data.length;
    }

    public static void G711aDecoder(short[] pcmData,byte[] g711Data,int dataLen){
        int loop;
        for (loop = 0; loop<dataLen; loop++) {
            pcmData[loop] = AudioRecordUtil.alaw2linear(g711Data[loop]);
        }
    }

    static short alaw2linear(byte a_val) {
        short t;
        short seg;
        // Decoding 0xFA: the XOR gives 0xAF, quantization 0xF becomes 0xF0, segment 2 adds 0x108
        // and shifts once to 1008, and the set sign bit keeps it positive.
        a_val ^= 0x55;
        t = (short) ((a_val & QUANT_MASK) << 4);
        seg = (short) ((a_val & SEG_MASK) >> SEG_SHIFT);
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
        }
        return ((a_val & SIGN_BIT) != 0) ? t : (short) -t;
    }
}
