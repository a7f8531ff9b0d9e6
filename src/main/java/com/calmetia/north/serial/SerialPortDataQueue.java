/*
 * Holds incoming bytes as a first-in, first-out queue with a size cap. Every method is
 * synchronized so producer and consumer threads can share it, and mCount mirrors the list's size.
 */
package com.calmetia.north.serial;

import android.util.Log;

import java.util.LinkedList;

/**
 * SerialPortDataQueue
 *
 */
public class SerialPortDataQueue {
    private volatile LinkedList<Byte> mListData ;
    private volatile int mCount = 0;
    private static final int MAX_NUM = 256;
    private static final String TAG = "SerialPortDataQueue";
    public SerialPortDataQueue(){
        mListData = new LinkedList<>();
        mCount=0;
    }
    public synchronized int getCount(){
        return mCount;
    }

    public synchronized void addLast(Byte b){

        // Clears only when more than 256 bytes are held, so the 258th add empties the queue and
        // leaves just the new byte.
        if(mCount>MAX_NUM){
            Log.e(TAG,"SerialDataQueue Full");
            clear();
        }
        mListData.addLast(b);
        mCount++;

    }
    public synchronized Byte removeFirst(){
        Byte b = null;
        if(mCount==0)return null;
        b=mListData.removeFirst();
        mCount--;
        return b;
    }

    /**
     * Unlike removeFirst, this throws NoSuchElementException on an empty queue.
     */
    public synchronized Byte getFirst(){
        return mListData.getFirst();
    }

    public synchronized void clear(){
        if(!mListData.isEmpty())
            mListData.clear();
        mCount=0;
    }

}
