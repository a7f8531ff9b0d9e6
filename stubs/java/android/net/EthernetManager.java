/*
 * Compile-time stand-in for android.net.EthernetManager as the keyboard device's ROM extends it
 * (no-argument getConfiguration and the getters of the current wired address). The framework's own
 * EthernetManager lacks these getters; under Robolectric the framework class is the one loaded, so
 * NetUtil.getNetworkInfo cannot run there (README says so).
 */
package android.net;

public class EthernetManager {

    public void setEthernetEnabled(boolean enabled) {
        throw new UnsupportedOperationException("device ROM only");
    }

    public IpConfiguration getConfiguration() {
        throw new UnsupportedOperationException("device ROM only");
    }

    public String getIpAddress() {
        throw new UnsupportedOperationException("device ROM only");
    }

    public String getNetmask() {
        throw new UnsupportedOperationException("device ROM only");
    }

    public String getGateway() {
        throw new UnsupportedOperationException("device ROM only");
    }

    public String getDns() {
        throw new UnsupportedOperationException("device ROM only");
    }
}
