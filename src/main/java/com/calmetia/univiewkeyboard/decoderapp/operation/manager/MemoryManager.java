/*
 * Tracks how much memory open video streams may use, in the megabyte units read from
 * /proc/meminfo. At construction it reserves 30% of total RAM as the stream budget. Callers ask
 * calculateMemory before opening a channel's stream, and call reduceMemory with the channel key
 * and stream index when it closes. Each stream's cost comes from its EncodeFmtBean in listMap,
 * looked up by channel key and stream type. Only the H265 format adds any cost. usedMemory is the
 * shared counter, and its updates are guarded by lock.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.EncodeFmtBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryManager {

    // 静态内部对象
    private static MemoryManager INSTANCE = null;
    /**
     * Guards changes to usedMemory in calculateMemory and reduceMemory.
     */
    private static final byte[] lock = new byte[0];
    // 总内存
    private int totalMemory;
    // 预留拉流内存
    private int streamMemory;
    // 已使用内存
    private int usedMemory = 0;
    // 保存通道码流参数集合
    private Map<String, List<EncodeFmtBean>> listMap;

    public static MemoryManager getInstance() {
        synchronized (MemoryManager.class) {
            if(INSTANCE == null){
                INSTANCE = new MemoryManager();
            }
        }
        return INSTANCE;
    }

    /**
     * The budget uses integer division before multiplying, so for example totalMemory 3906 gives
     * 3906 / 10 = 390, then 390 * 3 = 1170.
     */
    private MemoryManager(){
        // 内存总大小
        totalMemory = getTotalMemory();
        // 可拉流大小
        streamMemory = totalMemory / 10 * 3; //30%内存

        LogUtil.w(true, "totalMemory：" + totalMemory + "  streamMemory:" + streamMemory);
        listMap = new HashMap<>();
        printMemory();
    }

    public void printMemory() {
        LogUtil.i(true, "memory"," totleMemory:" + totalMemory + " streamMemory:" + streamMemory + " usedMemory:" + usedMemory);
    }

    /**
     * Reads the first line of /proc/meminfo, which on Linux is "MemTotal: <n> kB". Token 1 after a
     * whitespace split is divided by 1024 to get MB, so 4000000 kB gives 3906. On any read or
     * parse error, or an empty file, it returns 0, and the stream budget then becomes 0.
     */
    private int getTotalMemory() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0 ;
        try{
            InputStreamReader fileReader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(fileReader,8192);
            firstLine = br.readLine();
            if (firstLine != null){
                totalRam = Integer.parseInt(firstLine.split("\\s+")[1])/1024;
            }
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return totalRam;
    }

    /**
     * Only format code 1 costs anything: width * height / 20000 + 25 in integer math, so 1920x1080
     * gives 2073600 / 20000 = 103, plus 25, for 128. Every other format costs 0, and any exception
     * also yields 0.
     */
    private int calculateH265Memory(EncodeFmtBean encodeFmtBean) {
        int memory = 0;
        try {
            if (encodeFmtBean.getEncodeFmt() == 1) { // H265
                memory = (encodeFmtBean.getmWidth() * encodeFmtBean.getmHeight() / 20000) + 25;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return memory;
    }

    /**
     * Returns true and charges the cost to usedMemory when it fits in the budget. With usedMemory
     * 1100, a 128 stream and a budget of 1170, the total of 1228 exceeds the budget, so it returns
     * false and nothing changes.
     */
    public boolean calculateMemory(ChannelInfoBean channelInfoBean){
        boolean ret = false;
        try {
            EncodeFmtBean encodeFmtBean = getEncodeFmtBean(channelInfoBean);

            int memory = calculateH265Memory(encodeFmtBean);
            if (usedMemory + memory <= streamMemory) {
                ret = true;
                synchronized (lock) {
                    usedMemory += memory;
                    LogUtil.i(true, "calculateMemory:" + usedMemory);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Subtracts the stream's cost only while usedMemory is positive. It recomputes the cost from
     * listMap, so it removes the same amount calculateMemory added only if the stream's
     * EncodeFmtBean is unchanged.
     */
    public void reduceMemory(String key, int streamIndex){
        try {
            synchronized (lock) {
                if (usedMemory > 0) {
                    EncodeFmtBean encodeFmtBean = getEncodeFmtBean(key, streamIndex);
                    usedMemory -= calculateH265Memory(encodeFmtBean);
                }
                LogUtil.i(true, "reduceMemory:" + usedMemory);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the first EncodeFmtBean whose stream type equals the channel's real-play stream. If
     * the key has no list or nothing matches, it returns a new EncodeFmtBean.
     */
    private EncodeFmtBean getEncodeFmtBean(ChannelInfoBean channelInfoBean){
        String key = channelInfoBean.getKey();
        List<EncodeFmtBean> encodeFmtBeanList = listMap.get(key);
        EncodeFmtBean mEncodeFmtBean = new EncodeFmtBean();
        if(null == encodeFmtBeanList){
            return mEncodeFmtBean;
        }
        for (EncodeFmtBean encodeFmtBean : encodeFmtBeanList) {
            if(encodeFmtBean.getStreamType() == channelInfoBean.getRealPlayStream()) {
                mEncodeFmtBean = encodeFmtBean;
                break;
            }
        }
        return mEncodeFmtBean;
    }

    /**
     * Works like the channel overload, but the key and stream index are given directly, which lets
     * reduceMemory run without a ChannelInfoBean.
     */
    private EncodeFmtBean getEncodeFmtBean(String key, int streamIndex){
        List<EncodeFmtBean> encodeFmtBeanList = listMap.get(key);
        EncodeFmtBean mEncodeFmtBean = new EncodeFmtBean();
        if(null == encodeFmtBeanList){
            return mEncodeFmtBean;
        }
        for (EncodeFmtBean encodeFmtBean : encodeFmtBeanList) {
            if(encodeFmtBean.getStreamType() == streamIndex) {
                mEncodeFmtBean = encodeFmtBean;
                break;
            }
        }
        return mEncodeFmtBean;
    }
}
