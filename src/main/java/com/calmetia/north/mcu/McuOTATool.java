/*
 * Drives an MCU firmware update over a caller-supplied link. setReadCardHandle installs the link,
 * the callback and the file source, and startUpdate runs the whole sequence on a background
 * thread. Each stage clears the handle's reply string, sends a command frame through
 * sendUpateData, waits a fixed time and then inspects readHexStr. A failed stage leaves isNext
 * false, so every later stage is skipped. The image comes from a USB path or a bundled asset:
 * readOTAdata loads it for its length, and readOTAdataSend loads it again to stream it and issue
 * the GO command, with progress, success and failure reported through OTACallBack.otafinish as
 * status 0, 1 and 2.
 */
package com.calmetia.north.mcu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmetia.north.mcu.bean.OTACallBack;
import com.calmetia.north.mcu.bean.ReadCardHandleInterface;
import com.calmetia.north.mcu.bean.UpdateMcuTool;
import com.calmetia.north.mcu.tool.McuFileTool;
import com.calmetia.north.mcu.tool.McuRtuTool;

public class McuOTATool {

    /**
     * Link to the MCU: frames go out through sendUpateDataBytes and replies are read back as a hex
     * string through readHexStr. It must be set through setReadCardHandle before getMcuVerInfo or
     * startUpdate, which use it without a null check.
     */
    private ReadCardHandleInterface readCardHandle;
    private OTACallBack mOTACallBack;
    private Context mContext;
    /**
     * Chooses the image source in readOTAdata and readOTAdataSend: true takes the path from
     * McuFileTool.getUsbOtaMcuBin, false reads the asset named by fileName.
     */
    private boolean isUSB = false;
    private final String TAG = "McuOtaDebug";
    /**
     * startUpdate sets this before the worker starts, and the worker clears it when it finishes or
     * stops early, so a second call during an active run returns -1. It is volatile so the
     * worker's reset is seen by later calls from other threads.
     */
    private volatile boolean isUpdating = false;
    /**
     * Asset name used when isUSB is false; it is static, so every instance shares it.
     */
    private static String fileName = "C700_v1.1.8_221107_update.bin";
    private static boolean  isNewVer =false;


    public McuOTATool(Context con) {

        this.mContext = con;

    }


    /**
     * Replaces all three at once; a null callback silences status reports, because sendCallback
     * skips a null callback.
     */
    public void setReadCardHandle(ReadCardHandleInterface readInterface, OTACallBack otacallback, boolean isUSB) {
        this.readCardHandle = readInterface;
        this.mOTACallBack = otacallback;
        this.isUSB = isUSB;
    }


    /**
     * Sends one frame and logs it as hex. With a null handle nothing is sent, but the log line
     * still appears. Any exception from the handle is printed and swallowed, so callers learn of a
     * send failure only when no reply arrives.
     */
    private void sendUpateData(byte[] data) {
        try {
            if (null != readCardHandle) {
                readCardHandle.sendUpateDataBytes(data);
            }
            print("sendUpateData: " + McuRtuTool.bytesToHexString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throughout this class, status 0 marks progress, 1 success and 2 failure; msg names the
     * stage.
     */
    private void sendCallback(int sta, String msg) {
        if (null != mOTACallBack) mOTACallBack.otafinish(sta, msg);
    }


    /**
     * Queries product type and protocol type the same way as steps 3 and 4 of startUpdate, but on
     * the calling thread, blocking it for two 500 ms waits. The parsed fields go only to the log,
     * and the returned string is empty.
     */
    public String getMcuVerInfo() {
        String GetVER = "";
        String GetTYPE = "";
        String GetPROTYPE = "";
        String GetCumProType = "";
        boolean typeRead = false;

        //  获取版本信息 //Get version information
        readCardHandle.setReadHexStr("");
        // The reply buffer was cleared just above, so the check after the wait sees only the
        // answer to this command.
        sendUpateData(UpdateMcuTool.CmdGetMcuProductType);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
            typeRead = true;
            // Indexes count hex characters, two per byte: (4,6) is the third byte of the reply,
            // (6,8) the fourth and (8,10) the fifth.
            GetTYPE = readCardHandle.readHexStr().substring(8, 10);;
            GetPROTYPE = readCardHandle.readHexStr().substring(4, 6);
            GetCumProType = readCardHandle.readHexStr().substring(6, 8);
            print("获取MCU单片机类型 返回值 " + readCardHandle.readHexStr() + " GetTYPE " + GetTYPE + " GetPROTYPE " + GetPROTYPE + " GetCumProType " + GetCumProType);
        }
        // The protocol type is asked for only after a product-type reply has arrived.
        if (typeRead) {
            readCardHandle.setReadHexStr("");
            sendUpateData(UpdateMcuTool.CmdGetMcuProtocolType);
            sendCallback(0, "CmdGetMcuProtocolType");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                GetVER = readCardHandle.readHexStr().substring(4, 6);
                print("获取MCU协议类型 返回值 " + readCardHandle.readHexStr() + " GetVER " + GetVER);
            }
        }
        return "";
    }

    private void print(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Returns -1 at once if a run is active. Otherwise it marks the run active, starts the worker
     * thread and returns 0; the outcome arrives later through the callback, not through this
     * return value.
     */
    public int startUpdate() {
        if (isUpdating) {
            return -1;
        } else {
            print("startUpdate");
            isUpdating = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The three 50 ms sleeps give a 150 ms pause before the start callback.
                        Thread.sleep(50);
                        Thread.sleep(50);
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendCallback(0, "start");

                    //校验版本信息//Check version information
                    int STEP = 1;

                    // Expected values the MCU must report before it is switched into bootload
                    // mode. TYPE is also checked against the CheckType reply and parsed into
                    // mcuType.
                    String VER = "02";
                    String TYPE = "02";
                    String PROTYPE = "0C";
                    String CumProType = "02";

                    String GetVER = "";
                    String GetTYPE = "";
                    String GetPROTYPE = "";
                    String GetCumProType = "";
                    boolean typeRead = false;

                    //先查询现在是否在bootload模式下  如果在bootload模式 就不需要判断版本 进入接下来的流程
                    //Firstly, check if you are currently in bootload mode. If you are in bootload mode, there is no need to check the version. Proceed to the next process
                    //bootload模式读取  02目标响应 79 bootload模式需要循环读取
                    //Bootload mode read02 Target Response 79 bootload mode requires cyclic reading
                    boolean isBootMode = false;
                    readCardHandle.setReadHexStr("");
                    long RunTime = System.currentTimeMillis();
                    // Makes up to three probes, each waiting at most 2000 ms for any reply. The
                    // buffer is not cleared between probes, so once a reply arrives the later
                    // probes see it at once and re-test the same string. Because isBootMode is
                    // OR-ed, a single exact "79" reply is enough.
                    for (int i = 0; i < 3; i++) {
                        sendUpateData(UpdateMcuTool.CmdGetMcuWorkMode);
                        print("send Data CmdGetMcuWorkMode");
                        long tempTime = System.currentTimeMillis();
                        // Only the bootload ACK 79 counts as boot mode
                        while (System.currentTimeMillis() - tempTime < 2000) {
                            if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                                isBootMode = isBootMode || "79".equals(readCardHandle.readHexStr());
                                print("isBootMode " + isBootMode + " readCardHandle.readHexStr() " + readCardHandle.readHexStr());
                                break;
                            }
                        }
                    }
                    print("isBootMode " + isBootMode);
                    boolean isNext = false;
                    // A device already in bootload mode skips the version check and the mode
                    // switch (steps 3 to 6) and goes straight to step 7.
                    if (isBootMode) {
                        sendCallback(0, "isBootMode");
                        isNext = true;
                        STEP = 2;
                    } else {//没有在bootload 状态 需要升级 验证版本
                        //Not in bootload status, upgrade required, verify version
                        //获取版本信息 //Get version information
                        readCardHandle.setReadHexStr("");
                        sendUpateData(UpdateMcuTool.CmdGetMcuProductType);
                        print("send Data CmdGetMcuProductType");
                        sendCallback(0, "GetMcuProductType");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The reply must hold at least ten hex characters, five bytes, so that
                        // substring(8, 10) cannot throw.
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr()) && readCardHandle.readHexStr().length() >= 10) {
                            STEP = 3;
                            typeRead = true;
                            GetTYPE = readCardHandle.readHexStr().substring(8, 10);
                            GetPROTYPE = readCardHandle.readHexStr().substring(4, 6);
                            GetCumProType = readCardHandle.readHexStr().substring(6, 8);
                            print("获取MCU单片机类型 返回值 " + readCardHandle.readHexStr() + " GetTYPE " + GetTYPE + " GetPROTYPE " + GetPROTYPE + " GetCumProType " + GetCumProType);
                        }
                        if (typeRead) {
                            STEP = 4;
                            readCardHandle.setReadHexStr("");
                            sendUpateData(UpdateMcuTool.CmdGetMcuProtocolType);
                            sendCallback(0, "CmdGetMcuProtocolType");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Six characters cover the third byte, which holds the version.
                            if (!TextUtils.isEmpty(readCardHandle.readHexStr()) && readCardHandle.readHexStr().length() >= 6) {
                                GetVER = readCardHandle.readHexStr().substring(4, 6);
                                print("获取MCU协议类型 返回值 " + readCardHandle.readHexStr() + " GetVER " + GetVER);
                            }
                        }

                        print("ORG ver " + VER + " type " + TYPE + " PROTYPE " + PROTYPE + " CumProType " + CumProType);
                        print("GET ver " + GetVER + " type " + GetTYPE + " PROTYPE " + GetPROTYPE + " CumProType " + GetCumProType);
                        // Both sides are joined in the order version, type, product type, custom
                        // type and compared ignoring case. A device reporting 02, 02, 0c, 02
                        // therefore matches the expected 02020C02. Any missing reply leaves an
                        // empty piece, so the strings differ.
                        if ((VER + TYPE + PROTYPE + CumProType).equalsIgnoreCase((GetVER + GetTYPE + GetPROTYPE + GetCumProType))) {
                            isNext = true;
                        }
                        print("版本校验是否通过 isNext " + isNext);

                        //并且发送命令将单片机设置到bootload 模式  //And send commands to set the microcontroller to bootload mode
                        if (isNext) {
                            STEP = 5;
                            isNext = true;//进行下一步
                            readCardHandle.setReadHexStr("");
                            sendUpateData(UpdateMcuTool.CmdSetMcuWorkMode_Bootload);
                            sendCallback(0, "Set McuWorkMode Bootload");
                            print("Send CmdSetMcuWorkMode_Bootload ");
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        //获取当前的模式 是bootload（仅仅需要收到 ACK 79） ， 延时2秒之后，再次获取
                        if (isNext) {
                            STEP = 6;
                            isNext = false;
                            readCardHandle.setReadHexStr("");
                            sendUpateData(UpdateMcuTool.CmdGetMcuWorkMode);
                            sendCallback(0, "CmdGetMcuWorkMode");
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            print("CmdGetMcuWorkMode ACK 返回值01: " + readCardHandle.readHexStr());
                            if (!TextUtils.isEmpty(readCardHandle.readHexStr()) &&
                                    readCardHandle.readHexStr().contains("79")) {
                                print("CmdGetMcuWorkMode ACK 返回值 " + readCardHandle.readHexStr());
                                isNext = true;
                            }
                        }
                    }
                    //发送获取更新数据的基本协议  // Send basic protocol for obtaining update data
                    if (isNext) {
                        // From here both paths share the same sequence, whether the device was
                        // already in bootload mode or was just switched. STEP records the last
                        // stage reached and appears in the failure message.
                        STEP = 7;
                        isNext = false;

                        readCardHandle.setReadHexStr("");
                        sendUpateData(UpdateMcuTool.CmdMcuBootload_Get);
                        sendCallback(0, "CmdMcuBootload_Get");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Any non-empty reply counts as success; its content is only logged.
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                            print("CmdMcuBootload_GetACK  返回值 " + readCardHandle.readHexStr());
                            isNext = true;
                        }
                    }
                    //校验升级包类型  //Verify upgrade package type
                    if (isNext) {
                        STEP = 8;
                        isNext = false;

                        readCardHandle.setReadHexStr("");
                        sendUpateData(UpdateMcuTool.CmdMcuBootload_CheckType);
                        sendCallback(0, "Cmd Mcu Bootload CheckType");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr()) && readCardHandle.readHexStr().length() >= 4) {
                            print("CmdMcuBootload_CheckType  返回值 " + readCardHandle.readHexStr());
                            // Takes the byte just before the last one. For a reply ending in
                            // ...0279, the last four characters are 0279 and the slice is 02,
                            // which passes endsWith(TYPE) with TYPE 02.
                            String mcutype = readCardHandle.readHexStr().substring(readCardHandle.readHexStr().length() - 4, readCardHandle.readHexStr().length() - 2);
                            print("CmdMcuBootload_EraseFlash  mcutype " + mcutype);
                            //校验当前的文件类别 是否处理支持的类型内
                            if(mcutype.endsWith(TYPE)){
                                isNext = true;
                            }
                        }
                    }
                    //发送CmdMcuBootload_EraseFlash
                    if (isNext) {
                        STEP = 9;
                        isNext = false;
                        readCardHandle.setReadHexStr("");
                        sendUpateData(UpdateMcuTool.CmdMcuBootload_EraseFlash);
                        sendCallback(0, "Cmd Bootload EraseFlash");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                            print("CmdMcuBootload_EraseFlash  返回值 " + readCardHandle.readHexStr());
                            isNext = true;
                        }
                    }
                    // TYPE is parsed as decimal, so "02" gives 2. This value goes to the
                    // UpdateMcuTool builders for the erase frames and for the first write address.
                    int mcuType = Integer.parseInt(TYPE);
                    print("CmdMcuBootload_EraseFlash isNext mcuType " + mcuType+"  isNext: "+isNext);

                    // The image is loaded even when an earlier stage failed. Here it is needed for
                    // its length in the erase-end frame; readOTAdataSend loads it again for the
                    // data itself.
                    byte[] otabytes = readOTAdata();
                    //发送CmdMcuBootload_EraseFlash_Start
                    if (isNext) {
                        STEP = 10;
                        isNext = false;
                        readCardHandle.setReadHexStr("");
                        // A missing image ends the run with status 2 and clears isUpdating itself,
                        // because this return skips the reset at the end of run.
                        if (otabytes == null) {
                            isUpdating = false;
                            sendCallback(2, "otabytes is null");
                            return;
                        }
                        sendUpateData(UpdateMcuTool.CmdMcuBootload_EraseFlash_Start(mcuType));
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                            print("CmdMcuBootload_EraseFlash_Start  返回值 " + readCardHandle.readHexStr());
                            isNext = true;
                        }
                    }

                    //发送CmdMcuBootload_EraseFlash_end
                    if (isNext) {
                        STEP = 11;
                        isNext = false;
                        readCardHandle.setReadHexStr("");
                        // The erase-end frame is built from the MCU type and the image length, so
                        // it can only be made after the image has been read.
                        byte[] sendend = UpdateMcuTool.CmdMcuBootload_EraseFlash_End(mcuType,otabytes.length);
                        sendCallback(0, "Cmd Bootload EraseFlash End");
                        print("CmdMcuBootload_EraseFlash_end sendend: "+McuRtuTool.bytesToHexString(sendend) + " \notabytes.length " + otabytes.length);
                        sendUpateData(sendend);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(readCardHandle.readHexStr())) {
                            print("CmdMcuBootload_EraseFlash_end  返回值 " + readCardHandle.readHexStr());
                            isNext = true;
                        }
                    }

                    // Once the erase end is acknowledged, the write is attempted and isNext is set
                    // true whatever happens, because readOTAdataSend reports its own result
                    // through callbacks. This keeps the generic failure message below from firing
                    // as well.
                    if (isNext) {
                        STEP = 12;
                        //循环写入数据 and 校验数据 //Loop
                        readCardHandle.setReadHexStr("");
                        otabytes = readOTAdataSend(true, mcuType);
                        isNext = true;
                    }
                    // Cleared on every path that reaches the end of the worker, whatever the
                    // outcome.
                    isUpdating = false;
                    if (!isNext) {
                        print("ota end isNext " + isNext+"  Upgrade failed STEP "+STEP);
                        sendCallback(2, "Upgrade failed STEP "+STEP);
                    }
                }
            }).start();
        }
        return 0;
    }

    public static String getFileName() {

        return fileName;
    }




    /**
     * Loads the image from the same source as readOTAdata, then streams it. Each chunk of up to 16
     * bytes goes out as a write command, a 5-byte address frame and a data frame, paced by fixed
     * sleeps. It reports status 1 after the GO frames and status 2 on any exception.
     */
    private byte[] readOTAdataSend(boolean isCheckSum, int mcutype) {
        byte[] bytes = null;
        McuFileTool mcuFileTool = new McuFileTool();
        if (isUSB) {//USB 文件读取 方式
            //USB file reading mode
            String binpath = mcuFileTool.getUsbOtaMcuBin(mContext);

            if (!TextUtils.isEmpty(binpath)) {
                bytes = mcuFileTool.getByteFromFile(binpath);
            }
        } else {
            bytes = mcuFileTool.getFileFromAssets(mContext, getFileName());
        }
        print("readOTAdataSend bytes is null? " + (bytes == null));
        if (null != bytes) {

            try {
                int updateBinLen = bytes.length;
                readCardHandle.setReadHexStr("");
                // The first write address comes from UpdateMcuTool for this MCU type. It then
                // advances by each chunk's length, so the chunks land back to back.
                int index = UpdateMcuTool.CmdMcuBootload_EraseFlash_Start_Int(mcutype);
                int offset = 0;
                while (updateBinLen > 0) {
                    // Full chunks are 16 bytes and the last one takes the remainder. A 40-byte
                    // image goes out as 16, 16 and 8 bytes, and the address moves by the same
                    // amounts.
                    int packagelen = 16;
                    if (updateBinLen > 16) {
                        packagelen = 16;
                    } else {
                        packagelen = updateBinLen;
                    }
                    byte[] sendcmdBuf;
                    readCardHandle.setReadHexStr("");
                    sendUpateData(UpdateMcuTool.CmdMcuBootload_WriteWMFlash);
                    Thread.sleep(5);

                    // The reply to the write command is only logged; the loop advances on timing
                    // alone.
                    print("CmdMcuBootload_WriteWMFlash read: " + readCardHandle.readHexStr());
                    readCardHandle.setReadHexStr("");
                    sendcmdBuf = new byte[5];
                    // The address frame holds the four address bytes, most significant first, then
                    // their XOR. For address 0x00001234 it sends 00 00 12 34 26.
                    sendcmdBuf[0] = (byte) (index >> 24 & 0xff);
                    sendcmdBuf[1] = (byte) (index >> 16 & 0xff);
                    sendcmdBuf[2] = (byte) (index >> 8 & 0xff);
                    sendcmdBuf[3] = (byte) (index & 0xff);
                    sendcmdBuf[4] = (byte) (sendcmdBuf[0] ^ sendcmdBuf[1] ^ sendcmdBuf[2] ^ sendcmdBuf[3]);

                    sendUpateData(sendcmdBuf);
                    Thread.sleep(10);
                    // The data frame holds a length byte, the data, then a checksum that starts
                    // from the length and XORs in each data byte. A final chunk of 01 02 03 goes
                    // out as 03 01 02 03 03.
                    sendcmdBuf = new byte[packagelen + 2];
                    sendcmdBuf[0] = (byte) packagelen;
                    sendcmdBuf[packagelen + 1] = sendcmdBuf[0];
                    for (int j = 0; j < packagelen; j++) {
                        sendcmdBuf[j + 1] = bytes[offset + j];
                        //累加校验和
                        sendcmdBuf[packagelen + 1] = (byte) (sendcmdBuf[packagelen + 1] ^ bytes[offset + j]);
                    }
                    sendUpateData(sendcmdBuf);
                    Thread.sleep(10);
                    updateBinLen -= packagelen;
                    index += packagelen;
                    offset += packagelen;
                    // The progress message carries the address after this chunk, not the number of
                    // bytes sent.
                    sendCallback(0, "send ota Data index " + index);
                }
                print("readOTAdataSend end");
                sendCallback(0, "readOTAdataSend end");
                readCardHandle.setReadHexStr("");
                print("readOTAdataSend ready go readCardHandle.readHexStr() " + readCardHandle.readHexStr());
                // Send the GO command, then the GO address frame with its XOR checksum

                try {
                    // Pauses 2000 ms after the last chunk before the GO command, then 1000 ms
                    // before its address frame.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendUpateData(UpdateMcuTool.CmdMcuBootload_OTA_GO);
                sendCallback(0, "Cmd Mcu Bootload OTA GO");
                print("CmdMcuBootload_OTA_GO end");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] goCheck = new byte[5];
                goCheck[0] = 0x00;
                goCheck[1] = 0x00;
                goCheck[2] = (byte) 0x90;
                goCheck[3] = 0x00;
                // The XOR of 00 00 90 00 is 0x90, so the frame sent is 00 00 90 00 90, built the
                // same way as the write address frames.
                goCheck[4] = (byte) (goCheck[0] ^ goCheck[1] ^ goCheck[2] ^ goCheck[3]);

                sendUpateData(goCheck);
                print("CmdMcuBootload_OTA_GO_check end");
                sendCallback(0, "Cmd Mcu Bootload OTA GO check end");

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Success is reported after the final wait without reading any reply from the
                // device.
                sendCallback(1, "Upgrade successful");
            } catch (Exception e) {
                // Any exception during the transfer, an interrupted sleep included, ends it with
                // status 2 tagged STEP 12.
                e.printStackTrace();
                sendCallback(2, "Upgrade failed STEP 12: " + e);
            }
        }
        return null;
    }


    /**
     * Returns the image bytes from USB or from assets, or null when the USB path is empty or the
     * loader returns null. startUpdate uses it only to check that an image exists and to get its
     * length.
     */
    private byte[] readOTAdata() {
        byte[] bytes = null;
        McuFileTool mcuFileTool = new McuFileTool();

        if (isUSB) {//USB 文件读取 方式
            //USB file reading mode
            String binpath = mcuFileTool.getUsbOtaMcuBin(mContext);

            if (!TextUtils.isEmpty(binpath)) {
                bytes = mcuFileTool.getByteFromFile(binpath);
            }
        } else {
            bytes = mcuFileTool.getFileFromAssets(mContext, getFileName());
        }

        print("readOTAdata bytes is null? " + (bytes == null));
        if (null != bytes) {
            return bytes;
        }
        return null;
    }
}
