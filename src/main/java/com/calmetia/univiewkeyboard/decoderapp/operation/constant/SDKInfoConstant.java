package com.calmetia.univiewkeyboard.decoderapp.operation.constant;

/**
 * Values shared with the decoder SDK.
 */
public interface SDKInfoConstant {
    /**
     * The pane (split screen) modes the pane switch dialog offers. Each code is compared with the
     * paneType values of the decoder's capability set (DeviceCapabilitySetBean.getPaneType()); a
     * code the decoder does not report is disabled in the dialog. The code is the pane count times
     * 100, plus a layout variant: 100 = 1 pane, 400/401 = 4 panes (two layouts), 500/501 = 5 panes,
     * 1000/1001 = 10 panes, 1300 = 13 panes, 1600 = 16 panes. The device stand-in reports these
     * same codes.
     */
    int[] EZCONTROL_PANE_TYPE = {100, 200, 300, 400, 401, 500, 501, 600, 700, 800, 900, 1000, 1001, 1300, 1600};
}
