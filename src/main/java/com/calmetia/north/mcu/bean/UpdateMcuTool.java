/*
 * Holds fixed command byte arrays for an MCU and its bootloader, and builds five-byte address
 * frames made of four big-endian address bytes followed by their XOR. The start frame and the end
 * frame both take their base address from typefm, and the end frame adds the image length to it,
 * so both calls need the same typefm value.
 */
package com.calmetia.north.mcu.bean;

public class UpdateMcuTool {

    public final static byte[] CmdGetMcuWorkMode = {0x7F};    //获取当前MCU工作模式
    public final static byte[] CmdGetMcuProductType = {(byte) 0xFF, (byte) 0x8C, 0x00, 0x00, 0x00,(byte) 0x8C};   //获取当前主机产品型号
    public final static byte[] CmdGetMcuProtocolType = {(byte) 0xFF, (byte) 0x8D, 0x00, 0x00, 0x00,(byte) 0x8D}; //获取当前协议类型
    public final static byte[] CmdSetMcuWorkMode_Bootload = {(byte) 0xFF, (byte) 0x82, 0x00, 0x00, 0x00,(byte) 0x82} ; //设置MCU进入bootload模式
    public final static byte[] CmdMcuBootload_Get = {0x00, (byte) 0xFF}; //mcu返回bootload版本和支持命令
    public final static byte[] CmdMcuBootload_CheckType = {0x53, (byte) 0xAC}; //检测mcu类型
    public final static byte[] CmdMcuBootload_EraseFlash = {0x43, (byte) 0xBC};
    public final static byte[] CmdMcuBootload_WriteWMFlash = {0x31, (byte) 0xCE};
    public final static byte[] CmdMcuBootload_OTA_GO = {0x21, (byte) 0xDE};

    //flash开始地址
    public final static byte[] CmdMcuBootload_EraseFlash_Start(int typefm){
        // Case 2 and any unlisted typefm keep this all-zero frame, check byte included.
        byte[] sendcmdBuf = {0x00, 0x00, 0x00, 0x00, 0x00};
        switch (typefm) {
            case 1:
                sendcmdBuf = new byte[]{0x00, 0x00, (byte) 0x90, 0x00, 0x00};
                break;
            case 2:
                sendcmdBuf = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00};
                break;
            case 3:
                sendcmdBuf = new byte[]{0x00, 0x00, 0x28, 0x00, 0x00};
                break;
        }
        // For typefm 1 this gives 00 00 90 00 90; for 3 it gives 00 00 28 00 28.
        sendcmdBuf[4] = (byte) (sendcmdBuf[0] ^ sendcmdBuf[1] ^ sendcmdBuf[2] ^ sendcmdBuf[3]);
        return sendcmdBuf;
    }

    /**
     * Int form of the start frame's address: 0x9000 for 1, 0x2800 for 3, 0 for anything else.
     */
    public static int CmdMcuBootload_EraseFlash_Start_Int(int typefm){
        int rest = 0;
        switch (typefm) {
            case 1:
                rest = Integer.parseInt("9000",16);
                break;
            case 3:
                rest = Integer.parseInt("2800",16);
                break;
        }
        return rest;
    }



    /**
     * flash结束地址
     * updateBinLen：升级文件大小
     * */
    public final static byte[] CmdMcuBootload_EraseFlash_End(int typefm,int updateBinLen){

        int startindex = CmdMcuBootload_EraseFlash_Start_Int(typefm);
        // Example: typefm 1 with a 4096-byte image gives 0x9000 + 0x1000 = 0xA000, framed as 00 00
        // A0 00 A0.
        int endAddress = updateBinLen + startindex;
        byte[] sendcmdBuf = new byte[5];

        sendcmdBuf[0] =  (byte) ((endAddress >> 24) & 0xFF);
        sendcmdBuf[1] =  (byte) ((endAddress >> 16) & 0xFF);
        sendcmdBuf[2] =  (byte) ((endAddress >> 8) & 0xFF);
        sendcmdBuf[3] =  (byte) (endAddress & 0xFF);
        sendcmdBuf[4] = (byte) (sendcmdBuf[0] ^ sendcmdBuf[1] ^ sendcmdBuf[2] ^sendcmdBuf[3]);
        return sendcmdBuf;
    }

}
