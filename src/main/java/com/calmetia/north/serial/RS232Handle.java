/*
 * Opens a serial port and runs two background threads on it. One thread drains a queue of outgoing
 * byte arrays that push fills; the other keeps reading incoming bytes and logs how many arrived.
 * Both loop while the volatile isStart flag is true, and close clears that flag before releasing
 * the port and streams.
 */
package com.calmetia.north.serial;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RS232Handle {

    private static final String TAG = "RS232Handle";

    private SerialPort mSerialPort = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    private ReceiveThread mReceiveThread = null;

    private ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<byte[]>();
    private volatile boolean isStart = true;


    /**
     * If opening the port throws, the error is printed, mSerialPort stays null and no threads
     * start. The finally log runs either way. If the port opens but a stream getter throws, both
     * threads still start but find a null stream.
     */
    public RS232Handle(String path, int baudrate) {
        try {
            mSerialPort = new SerialPort(path, baudrate, 0);
            inputStream = mSerialPort.getInputStream();
            outputStream = mSerialPort.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e(TAG, "串口开启,path:" + path);
        }

        if (mSerialPort == null) {
            return;
        }

        sendHandle();
        startReceiveData();
    }


    private void sendHandle() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                // Each pass polls one whole array, writes it and flushes it before taking the
                // next, so data goes out in push order.
                while (isStart) {
                    if (queue == null || queue.isEmpty()) {
                        continue;
                    }
                    try {
                        data = queue.poll();
                        if (outputStream != null) {
                            outputStream.write(data);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    private void startReceiveData() {
        if (mReceiveThread == null) {
            mReceiveThread = new ReceiveThread();
        }
        mReceiveThread.start();
        Log.e(TAG, "开始接收串口返回");
    }

    private class ReceiveThread extends Thread {

        @Override
        public void run() {
            super.run();

            while (isStart) {
                if (inputStream == null) return;
                // Each read fills at most 24 bytes of a fresh buffer. By the InputStream contract,
                // read returns -1 at end of stream.
                byte[] readData = new byte[24];

                try {
                    int size = inputStream.read(readData);
                    Log.e(TAG, "串口返回,size:" + size);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public void push(byte[] data) {
        queue.offer(data);

        // Once more than 100 arrays are pending, the whole queue is discarded, including the one
        // just added, not only the oldest.
        if (queue.size() > 100) {
            queue.clear();
            Log.e(TAG, "send: overflow clear");
        }
    }

    public void close() {
        try {
            // Clearing isStart first lets both loops stop at their next check, before the port is
            // closed.
            isStart = false;
            queue.clear();
            if (mSerialPort != null) {
                mSerialPort.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Log.e(TAG, "串口关闭");
        }
    }


}
