/*
 * Stand-in for android.net.EthernetUtil, a class that only the keyboard device's own ROM adds to
 * the framework: it applies a wired network configuration. Here it changes no network of this
 * machine; it records each configuration that was applied, for a run to read.
 */
package android.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EthernetUtil {
    /** What was applied, oldest first: "static ip mask gateway dns" or "dhcp". */
    public static final List<String> applied = new ArrayList<>();

    public static void setEthernetStaticIp(Context context, String ip, String netmask, String gateway, String dns) {
        applied.add("static " + ip + " " + netmask + " " + gateway + " " + dns);
    }

    public static void setDynamicIp(Context context) {
        applied.add("dhcp");
    }
}
