/*
 * Configures and reads the device's Ethernet settings, and offers static helpers for IPv4
 * addresses and netmasks. A lazily created singleton holds an EthernetManager, a reusable
 * NetworkBean and a context. setNetwork picks setStaticIp or setDhcp from the bean's netType, and
 * both hand the work to EthernetUtil. getNetworkInfo fills the shared bean from the manager. The
 * static helpers convert dotted addresses to numbers and back, validate them with ipCheck, and
 * turn netmasks into prefix lengths and back.
 */
package com.calmetia.univiewkeyboard.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.EthernetManager;
import android.net.EthernetUtil;
import android.net.IpConfiguration;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.entity.NetworkBean;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {
    private static final String TAG = "NetUtil";
    private EthernetManager mEthernetManager;
    private NetworkBean mNetInfo;
    private Context mContext;
    /**
     * Final and true, so setStaticIp and setDhcp always take their EthernetUtil path.
     */
    final private boolean isUseShell = true;
    public static boolean network_link_status = false;

    @SuppressLint("WrongConstant")
    private NetUtil(final Context context) {
        mContext = context;
        // Below Android M the manager stays null. setNetworkEnable checks for that, while
        // getNetworkInfo returns null through its catch block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mEthernetManager = (EthernetManager) context.getSystemService("ethernet");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mNetInfo = new NetworkBean();
    }

    //单例模式
    private static NetUtil mNetUtil;

    /**
     * Only the first call builds the instance, using that context's application context; later
     * calls ignore their argument.
     */
    public static NetUtil getInstance(Context context) {
        if (mNetUtil == null) {
            mNetUtil = new NetUtil(context.getApplicationContext());
        }
        return mNetUtil;
    }

    public void setNetworkEnable(boolean enable) {
        if (mEthernetManager != null)
            mEthernetManager.setEthernetEnabled(enable);

    }

    /**
     * 设置网络
     *
     * @param netInfo
     */
    public void setNetwork(Activity activity, NetworkBean netInfo) {
        // The activity replaces the stored context, so EthernetUtil receives it here and in later
        // calls.
        mContext = activity;
        if (netInfo.netType == NetworkBean.NetType.STATIC) {
            setStaticIp(netInfo);
        } else {
            setDhcp();
        }
    }

    private void setStaticIp(NetworkBean netInfo) {

        if (isUseShell) {
            LogUtil.print("setStaticIp isUseShell2 " + isUseShell);
            // Only dns1 is passed on; the bean's dns2 is not applied here.
            EthernetUtil.setEthernetStaticIp(mContext, netInfo.ip, netInfo.netmask, netInfo.gateway, netInfo.dns1);
        }

    }

    /**
     * 设置DHCP
     */
    private void setDhcp() {
        LogUtil.print("setDhcp isUseShell " + isUseShell);
        if (isUseShell) {
            // The interface is switched off, moved to dynamic addressing, then switched on again,
            // in that order.
            setNetworkEnable(false);
            EthernetUtil.setDynamicIp(mContext);
            setNetworkEnable(true);
        }
    }

    /**
     * 获取网络信息
     */
    public NetworkBean getNetworkInfo() {
        // The same NetworkBean is reset and refilled on each call, so every caller holds one
        // shared object that changes on the next call. Any exception, including one from a null
        // manager, makes the method return null.
        mNetInfo.initNetworkInfo();
        try {
            IpConfiguration ipConfiguration = mEthernetManager.getConfiguration();
            // An assignment that is neither STATIC nor DHCP leaves netType as initNetworkInfo set
            // it.
            if (ipConfiguration.getIpAssignment() == IpConfiguration.IpAssignment.STATIC) {
                mNetInfo.netType = NetworkBean.NetType.STATIC;
            } else if (ipConfiguration.getIpAssignment() == IpConfiguration.IpAssignment.DHCP) {
                mNetInfo.netType = NetworkBean.NetType.DHCP;
            }

            mNetInfo.ip = mEthernetManager.getIpAddress();
            mNetInfo.netmask = mEthernetManager.getNetmask();
            mNetInfo.gateway = mEthernetManager.getGateway();

            // getDns gives the servers comma-separated. "a,b" fills dns1 and dns2, a single entry
            // fills dns1 only, and entries past the second are ignored.
            String[] dns = mEthernetManager.getDns().split(",");
            if (dns.length > 1) {
                mNetInfo.dns1 = dns[0];
                mNetInfo.dns2 = dns[1];
            } else if (dns.length > 0) {
                mNetInfo.dns1 = dns[0];
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }

        return mNetInfo;
    }

    @Deprecated
    private static boolean checkNetworkStatus(final Activity context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        // True as soon as any network reports CONNECTED; false when there is no
        // ConnectivityManager or none is connected.
        for (android.net.Network network : connMgr.getAllNetworks()) {
            NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
            if (NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取本机ip地址，并排除127.0.0.1
     *
     * @return 本机Ip
     */
    public static String getHostIP() {

        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        String ipv6 = ia.getHostAddress();
                        LogUtil.printDebug("ipv6:" + ipv6);
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();

                    // 过滤掉127.0.0.1
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        // break leaves only the inner loop, so the outer loop goes on, and a later
                        // interface with a non-loopback IPv4 address replaces an earlier one. IPv6
                        // addresses are skipped. null is returned when nothing qualifies or the
                        // enumeration throws SocketException.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        LogUtil.printDebug("getHostIP " + hostIp);
        return hostIp;
    }

    /**
     * 检测ip地址是否正确<br>
     * 正确返回true<br>
     * 错误返回false
     *
     * @param strIp ip地址
     * @return 检测结果
     */
    public static boolean ipCheck(String strIp) {
        if (strIp != null && !strIp.isEmpty()) {
            // 定义正则表达式
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";

            // 判断ip地址是否与正则表达式匹配
            return strIp.matches(regex);
        } else {
            return false;
        }
    }


    /**
     * 将127.0.0.1形式的IP地址转换成十进制整数，格式错误返回-1
     */
    public static long ipToLong(String strIp) {
        if (!ipCheck(strIp)) {
            return -1;
        }
        String[] ipArr = strIp.split("\\.");
        if (ipArr.length != 4) {
            return -1;
        }
        long[] ip = new long[4];
        ip[0] = Long.parseLong(ipArr[0]);
        ip[1] = Long.parseLong(ipArr[1]);
        ip[2] = Long.parseLong(ipArr[2]);
        ip[3] = Long.parseLong(ipArr[3]);
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    public static long ipToLong2(String strIp) {
        // Unlike ipToLong, this skips ipCheck. A non-numeric part makes Long.parseLong throw
        // NumberFormatException, and parts above 255 are summed as they are.
        String[] ipArr = strIp.split("\\.");
        if (ipArr.length != 4) {
            return -1;
        }
        long[] ip = new long[4];
        ip[0] = Long.parseLong(ipArr[0]);
        ip[1] = Long.parseLong(ipArr[1]);
        ip[2] = Long.parseLong(ipArr[2]);
        ip[3] = Long.parseLong(ipArr[3]);
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    /**
     * 将十进制整数形式转换成127.0.0.1形式的ip地址
     */
    public static String longToIp(long longIp) {
        StringBuffer sb = new StringBuffer();
        // 直接右移24位
        sb.append(String.valueOf(longIp >>> 24));
        sb.append(".");
        // 将高8位置0，然后右移16位
        sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
        sb.append(".");
        // 将高16位置0，然后右移8位
        sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
        sb.append(".");
        // 将高24位置0
        sb.append(String.valueOf((longIp & 0x000000FF)));
        return sb.toString();
    }

    /**
     * 掩码检错
     *
     * @param strNetmask 掩码地址
     * @return 检测结果
     */
    public static boolean netmaskCheck(String strNetmask) {
        String[] ipArr = strNetmask.split("\\.");
        // Once ipCheck passes, there are exactly four numeric parts, so the int[4] array and
        // Integer.parseInt below stay in range.
        if (!ipCheck(strNetmask)) // 先进行格式检查
            return false;
        int totalCnt = 0;
        int ip[] = new int[4];
        int cnt = 0;
        for (int i = 0; i < ipArr.length; i++) {
            ip[i] = Integer.parseInt(ipArr[i]);
            // An octet for which Utils.bitCntInLeft returns -1 rejects the mask. Otherwise the
            // per-octet counts are summed, and the total must lie in 0..32.
            if ((cnt = Utils.bitCntInLeft(ip[i])) == -1)
                return false;
            totalCnt += cnt;
        }
        return (totalCnt >= 0 && totalCnt <= 32);
    }

    /**
     * 子网掩码整数转换为掩码格式
     */
    public static String intToNetmask(int netmask) {
        long longNetmask = (0xFFFFFFFF << (32 - netmask));
        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf(((longNetmask & 0xFFFFFFFF) >>> 24) & 0x000000FF));
        sb.append(".");
        sb.append(String.valueOf((longNetmask & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf((longNetmask & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf(longNetmask & 0x000000FF));

        return sb.toString();
    }

    /**
     * 子网掩码转换为int
     */
    public static int netmaskToInt(String netmask) {
        // Same checks as netmaskCheck, but the summed count is returned as the prefix length, and
        // -1 stands for any rejected input.
        String[] ipArr = netmask.split("\\.");
        if (!ipCheck(netmask)) // 先进行格式检查
            return -1;
        int totalCnt = 0;
        int ip[] = new int[4];
        int cnt = 0;
        for (int i = 0; i < ipArr.length; i++) {
            ip[i] = Integer.parseInt(ipArr[i]);
            if ((cnt = Utils.bitCntInLeft(ip[i])) == -1)
                return -1;
            totalCnt += cnt;
        }
        return (totalCnt >= 0 && totalCnt <= 32) ? totalCnt : -1;
    }
}
