/*
 * Shows and edits the device's network settings: a DHCP/static switch, the current IP,
 * online/offline status, and a dialog for viewing or entering IP, gateway, netmask and two DNS
 * servers. The configuration is stored in shared preferences under "networkConfig"/"network" as a
 * NetworkBean, and live values come from NetUtil.getNetworkInfo. mNetBean is the working copy that
 * the switch, the dialog and the refresh all edit, apply through NetUtil.setNetwork and save back.
 * Link-status events start a short background wait, after which the live configuration is read
 * again. Key codes from the serial keyboard callback go to keyboard or joystick handlers, or
 * become back-key presses while the system settings screen opened by a long press is showing.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.sdk.net.ExecuteUtil;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.FragmentSysNetworkBinding;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.entity.NetworkBean;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络设置界面
 */
@BindEventBus
public class SysNetworkFragment extends BaseFragment {
    /**
     * Working configuration that the switch and the dialog edit and saveNetInfo persists. It can
     * be the same object as mNetDHCPBean after onViewCreated falls back to live info, or after
     * refreshNetwork.
     */
    private NetworkBean mNetBean;
    /**
     * Most recent live read from NetUtil.getNetworkInfo; it is null when that read failed.
     */
    private NetworkBean mNetDHCPBean;
    /**
     * Set false after a live read returns null; clickSwitch and clickNetLayout then show the error
     * toast.
     */
    private boolean mDhcpNetStatus = true;
    private NetUtil mNetUtil;
    /**
     * Wait task for DHCP. executeAsyncTask replaces it only when it is not running, and onDestroy
     * cancels it.
     */
    private DhcpAsyncTask mAsyncTask;
    /**
     * Loading dialog opened by the task's onPreExecute and closed in onPostExecute or onDestroy.
     */
    private ProgressDialog mDhcpProgressDialog;
    private FragmentSysNetworkBinding mBinding;

    /**
     * Time of the last back key sent from the callback. It starts at construction, so while
     * isStartedSystem is set, key presses within 3000 ms of the fragment's creation are ignored.
     */
    private long lastTime = System.currentTimeMillis();
    /**
     * True from the long press that opens system settings until the next onResume or a new view;
     * while it is true the callback only sends back keys.
     */
    private boolean isStartedSystem = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_network, container, false);
        // Exposes this fragment to the layout so the layout's bindings can reach its public click
        // handlers.
        mBinding.setNet(this);
        mBinding.networkSetLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickNetSetLayout();
                // Returning false leaves the long press unconsumed, so the view's ordinary click
                // handling can still run when the finger lifts.
                return false;
            }
        });
        // Reset so a newly created view starts with normal key routing.
        isStartedSystem = false;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNetUtil = NetUtil.getInstance(mActivity);

        // On first run this seeds the stored configuration with fixed addresses and DHCP mode, so
        // the second read below normally finds a bean.
        NetworkBean myNetBean  = SPUtil.get(mActivity, "networkConfig", "network", NetworkBean.class);
        if (myNetBean == null) {
            myNetBean = new NetworkBean();
            String mip = "192.168.1.128";
            String mmask = "255.255.255.0";
            String mgateway = "192.168.1.1";
            String mdns1 = "8.8.8.8";

            myNetBean.ip = mip;
            myNetBean.gateway = mgateway;
            myNetBean.netmask = mmask;
            myNetBean.dns1 = mdns1;
            myNetBean.dns2 = mdns1;
            myNetBean.netType = NetworkBean.NetType.DHCP;
            SPUtil.put(mActivity, "networkConfig", "network", myNetBean);
        }

        // Live values are read whatever the stored mode is; they supply the displayed IP in DHCP
        // mode.
        mNetDHCPBean = mNetUtil.getNetworkInfo();
        LogUtil.print("getNetworkInfo " + new Gson().toJson(mNetDHCPBean));

        NetworkBean bean = SPUtil.get(mActivity, "networkConfig", "network", NetworkBean.class);
        mNetBean = bean;
        // Reached only when the stored bean cannot be read back even after seeding. The live info
        // then decides the switch image and becomes the working configuration.
        if (bean == null) {
            if (mNetDHCPBean == null) {
                mDhcpNetStatus = false;
                showDhcpExceptionTips();
            } else {
                if (mNetDHCPBean.netType == NetworkBean.NetType.DHCP) {
                    mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.on));
                } else {
                    mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.off));
                }
                mBinding.networkIp.setText(mNetDHCPBean.ip);
                mNetBean = mNetDHCPBean;
                mDhcpNetStatus = true;
            }
        } else {
            // In DHCP mode the shown IP is the live one, and it stays blank if the live read
            // failed; in static mode it is the stored static IP.
            if (bean.netType == NetworkBean.NetType.DHCP) {
                mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.on));
                if (mNetDHCPBean != null) {
                    mBinding.networkIp.setText(mNetDHCPBean.ip);
                }
            } else {
                mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.off));
                mBinding.networkIp.setText(mNetBean.ip);
            }
        }

        // Status text comes from NetUtil's shared link flag at view creation; later changes arrive
        // through onEvent.
        if (NetUtil.network_link_status) {
            mBinding.networkStatus.setText(getString(R.string.network_online));
        } else {
            mBinding.networkStatus.setText(getString(R.string.network_offline));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on resume, after the page this one replaced has cleared the callback in its
        // onDestroy.
        App.setkeyboardHandleCallback(new CallbackLister());
        isStartedSystem = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback this fragment registered in onResume.
        App.setkeyboardHandleCallback(null);
        // The dialog is closed and the task cancelled before the references are nulled. After
        // cancel(true), AsyncTask does not call onPostExecute, which would otherwise touch the
        // dialog and call refreshNetwork on this fragment.
        if (mAsyncTask != null) {
            if (mDhcpProgressDialog != null && mDhcpProgressDialog.isShowing()) {
                mDhcpProgressDialog.dismiss();
            }
            mDhcpProgressDialog = null;
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        mNetBean = null;
        mNetDHCPBean = null;
        mNetUtil = null;
        // Null only if no view was ever created for this fragment.
        if (mBinding != null) {
            mBinding.unbind();
        }

        isStartedSystem = false;
    }

    /**
     * Toggles mNetBean between DHCP and STATIC and applies it at once through setNetwork; the
     * error toast appears when the last live read failed, but the toggle still goes ahead.
     * Switching to DHCP clears the shown IP and calls saveNetInfo right away. Switching to STATIC
     * saves nothing here; the static values are saved when the dialog is confirmed.
     */
    public void clickSwitch() {
        if (!mDhcpNetStatus) {
            showDhcpExceptionTips();
        }
        if (mNetBean.netType == NetworkBean.NetType.DHCP) {
            mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.off));
            mNetBean.netType = NetworkBean.NetType.STATIC;
        } else {
            mBinding.networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.on));
            mBinding.networkIp.setText("");
            mNetBean.netType = NetworkBean.NetType.DHCP;
            saveNetInfo();
        }
        mNetUtil.setNetwork(mActivity, mNetBean);
    }

    /**
     * Opens the system settings screen named by the intent and sets isStartedSystem, so the key
     * callback turns keys into back presses until onResume runs again.
     */
    private void clickNetSetLayout() {
        Intent startEth = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS); //android.settings.AIRPLANE_MODE_SETTINGS
        mActivity.startActivity(startEth);
        isStartedSystem = true;
    }

    /**
     * In DHCP mode this shows a read-only dialog with freshly read live values, but only when the
     * link flag is up and NetUtil.getHostIP returns a non-empty address; otherwise it shows a
     * toast. In static mode the dialog is filled from mNetBean.
     */
    public void clickNetLayout() {
        if (!mDhcpNetStatus) {
            showDhcpExceptionTips();
        }
        if (mNetBean.netType == NetworkBean.NetType.DHCP) {
            String localip = NetUtil.getHostIP();
            if (!NetUtil.network_link_status || TextUtils.isEmpty(localip)) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.get_dynamic_ip_failed);
            } else {
                // A local read that hides the field, so mNetDHCPBean keeps its earlier value. Its
                // type is forced to DHCP so the dialog opens read-only.
                NetworkBean mNetDHCPBean = mNetUtil.getNetworkInfo();
                if (mNetDHCPBean == null) {
                    showDhcpExceptionTips();
                    return;
                }
                mNetDHCPBean.netType = NetworkBean.NetType.DHCP;
                showNetDialog(mNetDHCPBean);
            }
        } else {
            NetworkBean myNetBean  = SPUtil.get(mActivity, "networkConfig", "network", NetworkBean.class);
            myNetBean.netType = mNetBean.netType;
            // The dialog shows mNetBean's own values, and confirming writes back into mNetBean.
            showNetDialog(mNetBean);
        }
    }

    private void showNetDialog(NetworkBean netEntity) {
        showNetDialogTry(netEntity);
    }

    /**
     * Builds the dialog view, fills the five fields, and picks read-only mode for DHCP or editable
     * mode otherwise. It then wires a clear button for each field, and on confirm it checks and
     * applies the entered values.
     */
    private void showNetDialogTry(NetworkBean netEntity) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_sys_net, null, false);
        EditText ip = (EditText) view.findViewById(R.id.ip);
        EditText gateway = (EditText) view.findViewById(R.id.gateway);
        EditText mask = (EditText) view.findViewById(R.id.mask);
        EditText dns1 = (EditText) view.findViewById(R.id.dns1);
        EditText dns2 = (EditText) view.findViewById(R.id.dns2);

        String dialog_title;
        boolean closeImgVisible;
        int rightImgBtnVisible;

        // The fields stay empty when the bean has no IP, so a config without an IP opens blank;
        // the cursor is placed after the IP text.
        if (netEntity != null && !TextUtils.isEmpty(netEntity.ip)) {
            ip.setText(netEntity.ip);
            ip.setSelection(ip.getText().toString().length());
            gateway.setText(netEntity.gateway);
            mask.setText(netEntity.netmask);
            dns1.setText(netEntity.dns1);
            dns2.setText(netEntity.dns2);
        }

        // DHCP gives the detail title, hides the title's right image and disables editing. Any
        // other type gives the edit title, shows the right image and enables editing.
        if (netEntity.netType == NetworkBean.NetType.DHCP) {
            dialog_title = getString(R.string.net_detail);
            rightImgBtnVisible = View.GONE;
            closeImgVisible = false;
            setEditTextDisable(view, true);
        } else {
            if (netEntity == null) {
                netEntity = new NetworkBean();
                netEntity.netType = NetworkBean.NetType.STATIC;
            }
            dialog_title = getString(R.string.edit_ip_addr);
            rightImgBtnVisible = View.VISIBLE;
            closeImgVisible = true;
            setEditTextDisable(view, false);
        }

        view.findViewById(R.id.ip_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ip.setText("");
            }
        });
        view.findViewById(R.id.gateway_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gateway.setText("");
            }

        });
        view.findViewById(R.id.mask_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mask.setText("");
            }
        });
        view.findViewById(R.id.dns1_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dns1.setText("");
            }
        });
        view.findViewById(R.id.dns2_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dns2.setText("");
            }
        });
        // Copied to a local that is never reassigned because the anonymous listeners need an
        // effectively final value. Each clear button then shows only while its own field has
        // focus, and only in editable mode.
        boolean showCleanButtons = closeImgVisible;
        ip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (showCleanButtons) {
                    setCloseBtnVisibility(view.findViewById(R.id.ip_clean), hasFocus);
                }
            }
        });
        gateway.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (showCleanButtons) {
                    setCloseBtnVisibility(view.findViewById(R.id.gateway_clean), hasFocus);
                }
            }
        });
        mask.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (showCleanButtons) {
                    setCloseBtnVisibility(view.findViewById(R.id.mask_clean), hasFocus);
                }
            }
        });
        dns1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (showCleanButtons) {
                    setCloseBtnVisibility(view.findViewById(R.id.dns1_clean), hasFocus);
                }
            }
        });
        dns2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (showCleanButtons) {
                    setCloseBtnVisibility(view.findViewById(R.id.dns2_clean), hasFocus);
                }
            }
        });

        CommDialog dialog = new CommDialog(getActivity(), view);
        dialog.setWindowSize(390, 0);
        dialog.setTitleStr(dialog_title);
        dialog.setTitleLeftImgVisibility(View.VISIBLE);
        dialog.setTitleRightImgVisibility(rightImgBtnVisible);
        dialog.setTitleLineVisibility(View.VISIBLE);
        dialog.setDialogBottomVisibility(View.GONE);
        CommDialog dialogRef = dialog;
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                String ipstr = ip.getText().toString().trim();
                String gatewaystr = gateway.getText().toString().trim();
                String maskstr = mask.getText().toString().trim();
                String dns1str = dns1.getText().toString().trim();
                String dns2str = dns2.getText().toString().trim();
                if (!NetUtil.ipCheck(ipstr)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.please_enter_ip);
                    ip.setFocusable(true);
                    ip.requestFocus();
                    ip.setSelection(ipstr.length());
                    return;
                }

                if (!NetUtil.ipCheck(gatewaystr)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.please_enter_gateway);
                    gateway.setFocusable(true);
                    gateway.requestFocus();
                    gateway.setSelection(gatewaystr.length());
                    return;
                }

                if (!NetUtil.netmaskCheck(maskstr)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.please_enter_net_mask);
                    mask.setFocusable(true);
                    mask.requestFocus();
                    mask.setSelection(maskstr.length());
                    return;
                }

                if (!NetUtil.ipCheck(dns1str)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.please_enter_dns);
                    dns1.setFocusable(true);
                    dns1.requestFocus();
                    dns1.setSelection(dns1str.length());
                    return;
                }

                if (!"0.0.0.0".equals(dns2str) && !NetUtil.ipCheck(dns2str)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.please_enter_dns2);
                    dns2.setFocusable(true);
                    dns2.requestFocus();
                    dns2.setSelection(dns2str.length());
                    return;
                }

                // The values go into mNetBean, are applied, and the dialog is closed before
                // saving. If the save fails, only a toast appears, and the IP label keeps its old
                // text even though the new values were already applied.
                mNetBean.ip = ipstr;
                mNetBean.gateway = gatewaystr;
                mNetBean.netmask = maskstr;
                mNetBean.dns1 = dns1str;
                mNetBean.dns2 = dns2str;

                mNetUtil.setNetwork(mActivity, mNetBean);
                dialogRef.dismiss();
                if (saveNetInfo()) {
                    mBinding.networkIp.setText(ipstr);
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_fail);
                }
            }

            @Override
            public void onLeftClick() {
                dialogRef.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True shows the view; false sets it GONE, which also frees its layout space.
     */
    private void setCloseBtnVisibility(View v, boolean visible) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Long toast shown whenever live network info could not be read.
     */
    private void showDhcpExceptionTips() {
        ToastUtil.showLongToastOnTaskThread(mActivity, getString(R.string.get_network_info_err));
    }

    private void setCleanImgVisible(View v, int visible) {
        v.findViewById(R.id.ip_clean).setVisibility(visible);
        v.findViewById(R.id.gateway_clean).setVisibility(visible);
        v.findViewById(R.id.mask_clean).setVisibility(visible);
        v.findViewById(R.id.dns1_clean).setVisibility(visible);
        v.findViewById(R.id.dns2_clean).setVisibility(visible);
    }

    /**
     * TYPE_NULL stops soft-keyboard text entry, so the fields act as read-only for DHCP details;
     * TYPE_CLASS_TEXT makes them editable again.
     */
    private void setEditTextDisable(View v, boolean disable) {
        EditText ip = (EditText) v.findViewById(R.id.ip);
        EditText gateway = (EditText) v.findViewById(R.id.gateway);
        EditText mask = (EditText) v.findViewById(R.id.mask);
        EditText dns1 = (EditText) v.findViewById(R.id.dns1);
        EditText dns2 = (EditText) v.findViewById(R.id.dns2);

        if (disable) {
            ip.setInputType(InputType.TYPE_NULL);
            gateway.setInputType(InputType.TYPE_NULL);
            mask.setInputType(InputType.TYPE_NULL);
            dns1.setInputType(InputType.TYPE_NULL);
            dns2.setInputType(InputType.TYPE_NULL);
        } else {
            ip.setInputType(InputType.TYPE_CLASS_TEXT);
            gateway.setInputType(InputType.TYPE_CLASS_TEXT);
            mask.setInputType(InputType.TYPE_CLASS_TEXT);
            dns1.setInputType(InputType.TYPE_CLASS_TEXT);
            dns2.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Returns SPUtil.put's result; callers use it to decide between updating the label and showing
     * a failure toast.
     */
    private boolean saveNetInfo() {
        return SPUtil.put(mActivity, "networkConfig", "network", mNetBean);
    }

    /**
     * Called after the DHCP wait. A null read only marks the live status as failed and leaves the
     * screen alone. A read with a non-empty IP replaces mNetBean with the live bean, including its
     * type, then updates the IP label, saves, and toasts success or failure. An empty IP changes
     * nothing but the status flag.
     */
    private void refreshNetwork() {
        mNetDHCPBean = mNetUtil.getNetworkInfo();
        LogUtil.e(TAG, "refreshNetwork ip: " + (mNetDHCPBean == null ? null : mNetDHCPBean.ip));
        if (mNetDHCPBean == null) {
            mDhcpNetStatus = false;
        } else {
            mDhcpNetStatus = true;
            if (!TextUtils.isEmpty(mNetDHCPBean.ip)) {
                mBinding.networkIp.setText(mNetDHCPBean.ip);
                mNetBean = mNetDHCPBean;
                if (saveNetInfo()) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_success);
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_fail);
                }
            }
        }
    }

    /**
     * Runs on the main thread and returns early unless Utils.isActivityTop reports this activity's
     * class on top. It then handles only tag 3001, using NetUtil's shared link flag: online starts
     * the wait and later refresh, while offline only updates the status text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg ev) {
        if (!Utils.isActivityTop(mActivity, mActivity.getClass().getName())) {
            return;
        }
        if (ev.getTag() == 3001) {
            if (NetUtil.network_link_status) {
                executeAsyncTask();
                mBinding.networkStatus.setText(getString(R.string.network_online));
            } else {
                mBinding.networkStatus.setText(getString(R.string.network_offline));
            }
        }
    }

    /**
     * A new task is created only when none exists, the old one was cancelled, or it is not
     * RUNNING, so repeated events during the wait start no second task. An AsyncTask can run only
     * once, so a FINISHED task is replaced rather than run again.
     */
    private void executeAsyncTask() {
        LogUtil.e(TAG, "executeAsyncTask");
        if (mAsyncTask == null || mAsyncTask.isCancelled() || mAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mAsyncTask = new DhcpAsyncTask(this);
            mAsyncTask.execute();
        }
    }

    private void cancelAsyncTask() {
        if (mAsyncTask != null && !mAsyncTask.isCancelled() && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            if (mDhcpProgressDialog != null && mDhcpProgressDialog.isShowing()) {
                mDhcpProgressDialog.dismiss();
                mDhcpProgressDialog = null;
            }
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }


    /**
     * Static nested class that reaches the fragment only through a SoftReference. It shows a
     * loading dialog, sleeps about two seconds off the main thread, then calls refreshNetwork on
     * the main thread. onPostExecute does not read the returned Boolean.
     */
    private static class DhcpAsyncTask extends AsyncTask<String, Integer, Boolean> {
        private final SoftReference<SysNetworkFragment> weakReference;

        DhcpAsyncTask(SysNetworkFragment fragment) {
            weakReference = new SoftReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            weakReference.get().mDhcpProgressDialog = ProgressDialog.show(weakReference.get().mActivity,
                    "", weakReference.get().getResources().getString(R.string.loading), true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Returns at once if cancelled before starting. An interrupt from cancel(true) ends
            // the sleep early and is only printed.
            if (this.isCancelled()) {
                return null;
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (isCancelled()) {
                return;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Closes the dialog opened in onPreExecute, then reads the live info again through
            // refreshNetwork.
            if (weakReference.get().mDhcpProgressDialog.isShowing()) {
                weakReference.get().mDhcpProgressDialog.dismiss();
                weakReference.get().mDhcpProgressDialog = null;
            }
            weakReference.get().refreshNetwork();
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's isStartedSystem and lastTime directly.
     */
    private class CallbackLister implements KeyboardHandle.SerialPortCallback {

        @Override
        public void onCallback(int keyValue) {
            // While system settings are open, keys 18 and 0 send at most one back key per 3000 ms.
            // For example, with lastTime at 10000 ms, a key at 11200 is dropped (1200 < 3000), and
            // key 18 at 13500 sends the back event and sets lastTime to 13500. Other keys do
            // nothing in this state.
            if (isStartedSystem) {
                LogUtil.print("onCallback isStartedSystem " + isStartedSystem + " keyValue " + keyValue);

                if (System.currentTimeMillis() - lastTime < 3000) {
                    return;
                }

                // leave the opened system settings screen with a back key event
                if (keyValue == 18 || keyValue == 0) {
                    lastTime = System.currentTimeMillis();
                    ExecuteUtil.executeCmd("input keyevent 4");
                }

                return;
            }

            // Otherwise codes 7 to 18 go to the keyboard handler and 29 to 109 to the joystick
            // handler; any other code, such as 0 or 19 to 28, is dropped.
            if (keyValue >= 7 && keyValue <= 18) {
                KbHandle.INSTANCE.handleKeyboardInput(keyValue);
            } else if (keyValue >= 29 && keyValue <= 109) {
                JoystickHandle.INSTANCE.handleJoystickInput(keyValue);
            }
        }
    }
}
