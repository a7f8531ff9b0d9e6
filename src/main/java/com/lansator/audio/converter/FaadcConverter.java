/*
 * Exposes a native AAC decoding library through one lazily created instance. One method turns an
 * AAC file into a WAV file; a streaming group sets up a decoder for a sample rate, turns AAC byte
 * chunks into PCM byte arrays and closes the decoder. Each public method returns its native result
 * unchanged.
 */
package com.lansator.audio.converter;

import android.util.Log;

public class FaadcConverter {
    private static final String TAG = "FaadcConverter";
    private static final String JNA_LIBRARY_NAME = "faacd";

    private static FaadcConverter sInstance = null;

    //load so
    static {
        // Not wrapped in a try, so a missing library fails class initialization and getInstance
        // throws.
        System.loadLibrary(JNA_LIBRARY_NAME);
    }

    private FaadcConverter() {
        Log.w(TAG, "FaadcConverter");
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static FaadcConverter getInstance() {
        if (sInstance == null) {
            sInstance = new FaadcConverter();
        }
        return sInstance;
    }

    /**
     * 功能：转化aac文件为mono的wav文件
     * @param aacPath
     * @param fileType
     * @param wavPath
     * @param sampleRate
     * @return int 本地解码返回码
     */
    public int convertAac2Wav(String aacPath, String fileType, String wavPath, int sampleRate) {
        int err = convertAac2MonoWav(aacPath, fileType, wavPath, sampleRate);
        return err;
    }

    public int convertInitConfigs(int sample){
        // The version string is discarded; only the init code is returned.
        getVersionInfo();
        int err = convertInitConfig(sample);
        return err;
    }

    public int convertAacPcmClose(){
        return convertAac2PcmClose();
    }

    public byte[] convertAacToPcm(byte[] pcmData, int size) {
        byte[] bytes = convertAac2Pcm(pcmData, size);
        return bytes;
    }


    /********************************************
     ******************* native******************
     *******************************************/

    private native int convertInitConfig(int sampleRate);

    private native byte[] convertAac2Pcm(byte[] pcmData, int size);

    private native int convertAac2PcmClose();

    private native int convertAac2MonoWav(String aacPath,
                                                      String wavFile, String outWavFile, int sampleRate);
    public native String getVersionInfo();
}
