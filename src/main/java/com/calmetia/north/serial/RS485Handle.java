/*
 * Opens a serial port and feeds byte-array commands from a lock-free queue to it on a background
 * thread. Callers push commands from any thread, and the sending thread polls them one at a time
 * and writes them out. When KbKeys.cpType equals 1003, it sends one command and then waits for a
 * reply before sending the next, using isSend as a gate. close stops the loop and releases the
 * port and its streams.
 */
package com.calmetia.north.serial;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * RS485Handle
 */
public final class RS485Handle {
    
    private SerialPort mSerialPort = null;  //串口
    
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * Filled by push and drained by the sending thread; the concurrent queue lets both sides run
     * without a lock.
     */
    private ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();
    
    /**
     * Cleared only by close; the send loop checks it on each pass and exits once it is false.
     */
    private volatile boolean isStart = true;	//控制并发线程是否开启
    /**
     * Gate for the reply-waiting mode: it is lowered before a command is taken and raised again
     * after the reply cycle or on any exception, so the loop skips the queue in between.
     */
    private volatile boolean isSend = true;
    private volatile boolean Resend = false;
    
    /**
     * Running total of 0xFF bytes seen in the replies to the current command; it is reset before
     * each wait.
     */
    private int readDataCount = 0;
    private int ResendCount = 0;
    
    private static final String TAG = "RS485Handle";
    
    public RS485Handle(String path, int baudRate) {
        try {
        	mSerialPort = new SerialPort(path, baudRate, 0);
        	inputStream = mSerialPort.getInputStream();
        	outputStream = mSerialPort.getOutputStream();
        	
        }catch (Exception e) {
        	e.printStackTrace();
        }finally {
        	Log.e(TAG, "串口开启,path:"+path);
        }

        // If opening failed, no sending thread is started and push only fills the queue.
        if(mSerialPort == null) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }).start();
    }
    
    /**
     * 发送线程：依次发送队列中的指令，cpType 为 1003 时等待串口应答
     */
    private void send() {

        // Loops without sleeping while the queue is empty or the gate is down.
        while(isStart){
            if(isSend && queue != null && !queue.isEmpty()){
                try {
                	byte[] buff;
                	if (KbKeys.cpType == 1003) {
                		isSend = false;
                		buff = queue.poll();
                		// Covers the queue having been emptied between the isEmpty check and poll,
                		// for example by push's overflow clear or by close.
                		if (buff == null) {
							isSend = true;
							continue;
						}
					}else {
						buff = queue.poll();
					}
                	
                    if (null == outputStream) {
						// Returning here ends the sending thread, not just this pass.
						return;
					}

                    outputStream.write(buff);
                    outputStream.flush();
                    Log.e(TAG, "---发送成功---");
                    
                    if (KbKeys.cpType == 1003 && inputStream != null) {
                    	readDataCount = 0;
                    	
                    	int available;
                    	long oldTime, newTime;
                    	readLoop:
                    	while (readDataCount <= 1) {
                    		oldTime = System.currentTimeMillis();
                    		available = 0;
                    		Log.e("--read-while---", ">>>>>>");
                    		// 等待数据到达，超过 50ms 视为超时
                    		while (true) {
                 				if (available != 0) {
                 					break;
                 				}
                 				available = inputStream.available();
                 				newTime = System.currentTimeMillis();
                 				if (newTime-oldTime < 50) {
                 					continue;
								} else {
									Log.e(TAG,"send-timeout");
									// Leaving by the label still reaches the sleep and the gate
									// reset below.
									break readLoop;
								}
                    		}
                    		Log.e("--read-freq---", "i="+readDataCount);
                            byte[] readBuff = new byte[24];
							available = inputStream.read(readBuff);
							Log.e(TAG, "---串口返回-size--:"+available);
							
                            // Keeps the high nibble of the second byte; for example, 0x43 gives
                            // 0x40 and is accepted, while 0x63 gives 0x60 and ends the wait.
                            byte head = (byte) (readBuff[1]&0xF0);
                            if (0x40 != head && 0x50 != head) {
								break;
							}

                    		// Counts 0xFF bytes anywhere in the buffer; for example, a first reply
                    		// holding one 0xFF and a second holding one more reach 2 and stop the
                    		// loop.
                    		for (byte b : readBuff) {
                            	if ((byte)0xFF == b) {
                            		readDataCount++;
                            	}
							}
                            
                            if (readDataCount >=2) {
								break;
							}
                        }
                    	// A 2 ms pause separates the reply from the next command.
                    	Thread.sleep(2);
                    	isSend = true;
                    	Log.e(TAG, "--End-of-cycle--");
					}
                }catch (Exception e) {
                    Log.e(TAG, e.toString());
                    isSend = true;
                }
            }
        }
    }
    
    /**
     * 入队操作
     * @param b
     */
    public void push(byte[] b) {
        queue.offer(b);
        // Checked after adding, so the 101st queued command triggers the clear and is dropped
        // along with the rest.
        if(queue.size() > 100){
            queue.clear();
            Log.e(TAG, "send: overflow clear");
        }
    }

    /**
     * End Serial Port
     */
    public void close() {
    	try {
    		// Lowering the flag lets the sending thread finish its current pass and leave its
    		// loop.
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
		}finally {
			Log.e(TAG, "串口关闭");
		}
    }

}
