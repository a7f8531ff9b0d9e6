/*
 * Wraps a serial device opened by native code. The constructor gets a file descriptor from the
 * native open with the given path, baud rate and flags. It then builds one input stream and one
 * output stream on that same descriptor. The native library must load in the static initializer
 * before open or close can work.
 */
package com.calmetia.north.serial;

import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SerialPort
 *
 */
public class SerialPort {

    private static final String TAG = "SerialPort";

    /**
     * Separate from the constructor's baudrate parameter, which shadows it there.
     */
    public static int baudrate = 9600;

    public static final String serialPortPath_1 = "/dev/ttyS1";
    public static final String serialPortPath_2 = "/dev/ttyS2";
    public static final String serialPortPath_4 = "/dev/ttyS4";

    static {
        try {
            // A load failure is only printed; later native calls then fail with
            // UnsatisfiedLinkError.
            System.loadLibrary("serialPort");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final FileDescriptor mFd;
    private final FileInputStream mFileInputStream;
    private final FileOutputStream mFileOutputStream;

    public SerialPort(String serialPortPath, int baudrate, int flags) throws SecurityException, IOException {
        mFd = open(serialPortPath, baudrate, flags);
        // A null descriptor becomes an IOException, so a constructed object always has both
        // streams.
        if (mFd == null) {
            Log.e(TAG, "native open returns null");
            throw new IOException();
        }
        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);
    }

	/**
	 * @return 输入流
	 */
	public InputStream getInputStream() {
		return mFileInputStream;
	}

	/**
	 * @return 输出流
	 */
	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}
	
    // JNI
    private native static FileDescriptor open(String path, int baudrate, int flags);
    public native void close();
}
