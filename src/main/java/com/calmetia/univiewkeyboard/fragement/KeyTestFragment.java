/*
 * Serves as a test page for the serial keyboard. Its buttons send commands through the keyboard
 * handle held by App, and each send is logged with an hours-minutes-seconds timestamp into a
 * scrolling TextView. Key values reported back through onCallback are turned into text and
 * appended to the same log. The version button prints a cached version string or requests one. The
 * firmware-update button starts an update whose progress callbacks drive a loading dialog and the
 * button's enabled state. onResume must run before key values reach this page, because that is
 * where the page registers as App's keyboard callback.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.north.mcu.bean.OTACallBack;
import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.north.serial.KeyboardToolHandle;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentSettingKeyTestBinding;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.dialog.LoadingDialog;
import com.calmetia.univiewkeyboard.utils.DateUtil;

public class KeyTestFragment extends BaseFragment implements View.OnClickListener, KeyboardHandle.SerialPortCallback {

    /**
     * Created on first use by initDialog, through showDialog or hideDialog, from mActivity. It
     * shows firmware-update progress messages.
     */
    private LoadingDialog loadingDialog;

    private FragmentSettingKeyTestBinding mBinding;

    @Override
    public void onCallback(final int keyValue) {
        LogUtil.print("onCallback keyValue " + keyValue + " isActivity null? " + (getActivity() == null));
        // A detached fragment has no activity to post to, so the key value is dropped after
        // logging.
        if (getActivity() == null) {
            return;
        }

        // Views may only be changed on the UI thread, so the lookup and the append are posted
        // there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // checkCallback turns the raw key value into the text appended after the
                // timestamp. Unlike the send buttons, this path does not call resetscrol.
                String rest = KeyboardToolHandle.getInstance().checkCallback(keyValue);
                String time = DateUtil.getFormatTimeToHMS(System.currentTimeMillis());
                mBinding.input.append(time + " receive: " + rest);
            }
        });
    }

    /**
     * Returns the full height of the text, not of the view. getLineTop at index lineCount is the
     * bottom of the last line, and the top and bottom compound padding are added to it.
     */
    private int getTextViewHeight(TextView pTextView) {
        Layout layout = pTextView.getLayout();
        int desired = layout.getLineTop(pTextView.getLineCount());
        int padding = pTextView.getCompoundPaddingTop() + pTextView.getCompoundPaddingBottom();
        return desired + padding;
    }

    /**
     * Scrolls the log so its last line sits at the bottom of the view. For example, 900 px of text
     * in a 600 px view scrolls to y = 300. Text shorter than the view gives a negative offset,
     * which is clamped to 0.
     */
    private void resetscrol() {
        int offset = getTextViewHeight(mBinding.input) - mBinding.input.getHeight();
        if (offset < 0) {
            offset = 0;
        }
        mBinding.input.scrollTo(0, offset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_key_test, container, false);
        mBinding.start.setOnClickListener(this);
        mBinding.stop.setOnClickListener(this);
        mBinding.play.setOnClickListener(this);
        mBinding.cleartv.setOnClickListener(this);
        mBinding.udpateMcu.setOnClickListener(this);
        mBinding.getver.setOnClickListener(this);
        // Lets the TextView scroll its own content, which is what makes scrollTo in resetscrol
        // take effect.
        mBinding.input.setMovementMethod(ScrollingMovementMethod.getInstance());
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this fragment the receiver for onCallback. Done here, not in onCreateView: the
        // page this one replaces clears the callback in its onDestroy, which runs after this
        // page's view is created but before it resumes.
        App.setkeyboardHandleCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Keeps BaseFragment's mActivity only when an activity exists, so a null never
            // replaces an earlier value. initDialog and updateOta depend on it.
            mActivity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        // One timestamp per click, shared by whichever log line the branch writes.
        String time = DateUtil.getFormatTimeToHMS(System.currentTimeMillis());
        switch (view.getId()) {
            case R.id.start:
                // sendBuzzCommand(false) is logged as Enablekeyboard and sendBuzzCommand(true) as
                // Disablekeyboard. After each send, resetscrol brings the new line into view.
                App.getkeyboardHandle().sendBuzzCommand(false);
                mBinding.input.append(time + " Send: Enablekeyboard \n");
                resetscrol();
                break;
            case R.id.stop:
                App.getkeyboardHandle().sendBuzzCommand(true);
                mBinding.input.append(time + " Send: Disablekeyboard \n");
                resetscrol();
                break;
            case R.id.play:
                App.getkeyboardHandle().sendPlayBuzzsound();
                mBinding.input.append(time + " Send: Buzzer \n");
                resetscrol();
                break;
            case R.id.udpateMcu:
                updateOta();

                break;
            case R.id.getver:
                // A version string already stored in the static KeyboardHandle.VERSIONINFO is
                // printed directly. Otherwise one is requested, the thread waits 100 ms, and the
                // field is printed as it is then, which may still be empty.
                if (!TextUtils.isEmpty(KeyboardHandle.VERSIONINFO)) {
                    mBinding.input.append("getVerinfo: " + KeyboardHandle.VERSIONINFO);
                } else {
                    App.getkeyboardHandle().getVerinfo();
                    mBinding.input.append(time + " Send: getVerinfo \n");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mBinding.input.append("getVerinfo: " + KeyboardHandle.VERSIONINFO + "\n");
                }
                break;
            case R.id.cleartv:
                mBinding.input.setText("");
                break;
            default:
                break;
        }
    }

    private void updateOta() {
        // The update needs both the keyboard handle and an activity for the callback's UI posts,
        // so it does nothing without either one.
        if (App.getkeyboardHandle() == null || mActivity == null) {
            return;
        }

        // When startUpdate returns true, the dialog is shown and the button is disabled until the
        // callback reports state 1 or 2.
        boolean isok = App.getkeyboardHandle().startUpdate(mActivity, new OTACallBack() {
            @Override
            public void otafinish(final int state, final String msg) {
                // Progress is reported through mActivity.runOnUiThread, so the dialog and button
                // are only touched on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("OtaDebug", "OTACallBack state " + state + " msg " + msg);
                        // State 0 updates the message and keeps the button disabled. States 1 and
                        // 2 both show the message, close the dialog and re-enable the button. Any
                        // other state changes nothing.
                        switch (state) {
                            case 0:
                                loadingDialog.setMessage(msg);
                                mBinding.udpateMcu.setEnabled(false);
                                break;
                            case 1:
                                loadingDialog.setMessage(msg);
                                hideDialog();
                                mBinding.udpateMcu.setEnabled(true);
                                break;
                            case 2:
                                loadingDialog.setMessage(msg);
                                hideDialog();
                                mBinding.udpateMcu.setEnabled(true);
                                break;
                        }
                    }
                });
            }
        }, false);
        if (isok) {
            showDialog();
            mBinding.udpateMcu.setEnabled(false);
        }
    }

    private void initDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
    }

    /**
     * Creates the dialog if it is missing. A dialog already showing is hidden first, then shown
     * again.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            initDialog();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        loadingDialog.show();
    }

    /**
     * Also creates the dialog when missing, so the isShowing check never meets a null.
     */
    private void hideDialog() {
        if (loadingDialog == null) {
            initDialog();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }
}
