/*
 * Builds a left-side control popup for one camera channel and turns its touches into NetDEVSDK
 * pan-tilt, zoom, focus, iris, wiper, light and preset commands. initclickPtz must run first: it
 * stores the channel and anchor view that the other methods read, loads the preset list and wires
 * each control. Joystick moves go through JoystickHandle with a handle from restPTZControl, button
 * presses go to a thread pool through ptzControlOther, and preset commands call the SDK directly
 * on the calling thread. A second popup lists presets from the shared mPresetList, which setPreset
 * and callPreset also search for key-entered preset numbers.
 */
package com.calmetia.univiewkeyboard.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.PresetAdapter;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.entity.PresetBean;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_PTZ_PRESET_S;
import com.sdk.NetDEVSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One instance serves one Activity; the channel, speed, toggle states and preset list live in
 * fields shared by every listener it creates.
 */
public class YunPztTool {

    /**
     * Used to inflate both popup layouts, build the popups and show toasts and resource strings.
     */
    private Activity mcontext;
    private CommPopupWindow mYunPop;
    private CommPopupWindow mPresetPop;
    /**
     * Anchor for the preset popup; it is only set in initclickPtz, so showPresetPop depends on
     * that method having run.
     */
    private View RootView;
    private ChannelInfoBean mChannelInfoBean;
    /**
     * True from initclickPtz until the close button is tapped, letting outside code tell whether
     * the main popup was built.
     */
    public boolean isInited = false;
    /**
     * Speed sent with every start command; the seek bar maps progress p to p + 1, while stop
     * commands send 0 instead of this value.
     */
    private int mSpeed = 5;
    /**
     * Last non-zero handle returned by a login inside restPTZControl; while it differs from the
     * channel's stored handle, restPTZControl logs in again.
     */
    private long lastPztLongin = -35;
    /**
     * The same list object for the whole lifetime: it is refilled in place and handed to
     * PresetAdapter, so a refresh followed by notifyDataSetChanged updates the list view.
     */
    private List<PresetBean> mPresetList = new ArrayList<>();
    private PresetAdapter mPresetAdapter;
    /**
     * These two flags decide whether the next tap on the wiper or light button sends the on
     * command or the off command.
     */
    private boolean mWiperOpen = false;
    private boolean mLightOpen = false;


    public YunPztTool(Activity context) {
        this.mcontext = context;

    }

    /**
     * Requires a non-null channel, because getPresetList reads it without a check; returns the
     * shown popup, which stays referenced in mYunPop until the close button clears it.
     */
    public CommPopupWindow initclickPtz(ChannelInfoBean channelInfoBean, View rootview) {

        RootView = rootview;
        View v = mcontext.getLayoutInflater().inflate(R.layout.pop_yuntai, null);
        TextView speedVal = v.findViewById(R.id.speed_val);
        SeekBar speedV = v.findViewById(R.id.seek_bar);
        // The clamps keep the speed at least 1 and the bar at least 0; with the default speed 5
        // the label reads 5 and the bar sits at progress 4.
        if (mSpeed <= 1) mSpeed = 1;
        speedVal.setText(String.valueOf(mSpeed));
        int barspeed=mSpeed-1;
        if (barspeed <= 0) barspeed = 0;
        isInited = true;
        speedV.setProgress(barspeed);
        this.mChannelInfoBean = channelInfoBean;
        mYunPop = new CommPopupWindow.Builder(mcontext)
                .setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();
        mYunPop.showAtLocation(rootview, Gravity.START, 0, 40);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYunPop != null) {
                    mYunPop.dismiss();
                    // Clearing mYunPop here means setPreset ignores keys afterwards unless the
                    // preset popup is still showing.
                    isInited = false;
                    mYunPop = null;
                }
            }
        });
        RockerView rockerView = v.findViewById(R.id.ptz);
        if (rockerView != null) {
            rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void direction(RockerView.Direction direction) {
                    // Each direction change fetches a handle through restPTZControl, which may log
                    // in again, then passes the current mSpeed and the new direction to
                    // JoystickHandle.
                    if (mChannelInfoBean == null) return;
                    long loginHandle = restPTZControl();
                    int cid = mChannelInfoBean.getUuid();
                    JoystickHandle.INSTANCE.virtualJoystick(mcontext, loginHandle, cid, mSpeed, direction);
                }

                @Override
                public void onFinish() {
                    if (mChannelInfoBean == null) return;
                    long loginHandle = restPTZControl();
                    int cid = mChannelInfoBean.getUuid();
                    // Releasing the stick sends the centre direction with speed 0, ending the move
                    // started in direction.
                    JoystickHandle.INSTANCE.virtualJoystick(mcontext, loginHandle, cid, 0, RockerView.Direction.DIRECTION_CENTER);
                }
            });
            rockerView.setRadiusListener(new RockerView.RadiusListener() {
                @Override
                public void radius(int rockerRadius) {

                }
            });
        }
        // Wiring order does not matter for the listeners, but getPresetList queries the device
        // synchronously here, so this method returns only after that call.
        zoomListener(v);
        focusListener(v);
        irisListener(v);
        getPresetList();

        presetCruise(v);
        wiperLight(v);
        speedV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 gives speed 1, so a start command never goes out at speed 0; progress
                // 9, for example, gives speed 10.
                mSpeed=i+1;
                speedVal.setText(String.valueOf(mSpeed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return mYunPop;
    }
    /**
     * Returns the login handle to use for PTZ calls, or 0 when no channel is set. After a successful
     * login the stored handle and lastPztLongin are equal, so later calls reuse it until the
     * channel's handle changes; a failed login is tried again on the next call.
     */
    public long restPTZControl(){
        // Both joystick callers check the channel first, so they never receive this 0.
        if(mChannelInfoBean == null) return  0;
        long loginHandle = mChannelInfoBean.getLoginHandle();
        // Channels whose org ID is 1 skip the login and use whatever handle the channel already
        // holds.
        if (loginHandle != lastPztLongin&&mChannelInfoBean.getOrgID()!=1) {
            NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
            // The login blocks in whichever thread delivered the joystick callback, and its result
            // becomes the returned handle.
            loginHandle = NetDEVSDK.NETDEV_JniLogin(mChannelInfoBean.getIp(), mChannelInfoBean.getPort(), mChannelInfoBean.getUserName(), mChannelInfoBean.getPwd(), device_info_s);
            LogUtil.printDebug("restPTZControl getlogin ip "+mChannelInfoBean.getIp()+" port "+mChannelInfoBean.getPort()+" cuid "+mChannelInfoBean.getUuid());
            // The result is stored on the channel even when it is 0, so ptzControlOther and the
            // preset calls, which read the channel's handle, see the same value.
            mChannelInfoBean.setLoginHandle(loginHandle);
            if (loginHandle != 0) {
                lastPztLongin = loginHandle;
            }
        }
        return loginHandle;
    }
    /**
     * Sends one PTZ command on a pool thread; the handle and channel id are read when the task
     * runs, not when it is queued. The FutureTask is not kept, so the SDK's return code is never
     * read.
     */
    private void ptzControlOther(final int ptzCmd, final int speed) {
        if(mChannelInfoBean == null) return;
        Callable<Integer> callable = new Callable<Integer>() {
            public Integer call() throws Exception {
                long loginid = mChannelInfoBean.getLoginHandle();
                int chlId = mChannelInfoBean.getUuid();
                return NetDEVSDK.NETDEV_PTZControl_JNI(loginid, chlId, ptzCmd, speed);
            }
        };
        FutureTask<Integer> futureTask = new FutureTask<>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    private void zoomListener(View view) {
        ImageView zoom = view.findViewById(R.id.zoom);
        // Each of these touch listeners follows one pattern: press shows a toast and the active
        // icon and sends the start command at mSpeed, release restores the normal icon and sends
        // the matching stop command at speed 0.
        view.findViewById(R.id.zoom_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_zoom_sub);
                    zoom.setImageResource(R.mipmap.ptz_zoom_reduce);
                    // zoom-
                    ptzControlOther(772,mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    zoom.setImageResource(R.mipmap.ptz_zoom_normal);
                    // stop zoom
                    ptzControlOther(771,0);
                }
                // Returning true consumes the DOWN event, which Android needs before it keeps
                // delivering MOVE and UP events of the same gesture to this listener.
                return true;
            }
        });

        view.findViewById(R.id.zoom_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String cmdstr = "";
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_zoom_plus);
                    zoom.setImageResource(R.mipmap.ptz_zoom_add);
                    // zoom+
                    ptzControlOther(770,mSpeed);
                    cmdstr = "zoom+ ";
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    zoom.setImageResource(R.mipmap.ptz_zoom_normal);
                    // stop zoom
                    ptzControlOther(769,0);
                    cmdstr = "zoom stop";
                }
                // MOVE events leave cmdstr empty, so only press and release are logged.
                if (!TextUtils.isEmpty(cmdstr))
                    LogUtil.print("onTouch ZOOM= " + cmdstr);
                return true;
            }
        });
    }

    /**
     * Same press and release pattern as zoom, for the focus buttons and the shared focus icon.
     */
    private void focusListener(View view) {
        ImageView focus = view.findViewById(R.id.focus);
        view.findViewById(R.id.focus_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_focus_sub);
                    focus.setImageResource(R.mipmap.ptz_focus_reduce);
                    // focus-
                    ptzControlOther(514,mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    focus.setImageResource(R.mipmap.ptz_focus_normal);
                    // stop focus
                    ptzControlOther(513,0);
                }
                return true;
            }
        });

        view.findViewById(R.id.focus_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_focus_plus);
                    focus.setImageResource(R.mipmap.ptz_focus_add);
                    // focus+
                    ptzControlOther(516,mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    focus.setImageResource(R.mipmap.ptz_focus_normal);
                    // stop focus
                    ptzControlOther(515,0);
                }
                return true;
            }
        });
    }

    /**
     * Same press and release pattern as zoom, for the iris buttons and the aperture icon.
     */
    private void irisListener(View v) {
        ImageView iris = v.findViewById(R.id.iris);
        v.findViewById(R.id.iris_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_iris_sub);
                    iris.setImageResource(R.mipmap.aperture_reduce);
                    // iris-
                    ptzControlOther(258,mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    iris.setImageResource(R.mipmap.aperture_normal);
                    // stop iris
                    ptzControlOther(257,0);
                }
                return true;
            }
        });

        v.findViewById(R.id.iris_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.ptz_iris_plus);
                    iris.setImageResource(R.mipmap.aperture_add);
                    // iris+
                    ptzControlOther(260,mSpeed);

                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mcontext, R.string.reset);
                    iris.setImageResource(R.mipmap.aperture_normal);
                    // stop iris
                    ptzControlOther(259,0);
                }
                return true;
            }
        });
    }


    /**
     * Runs synchronously on the calling thread and returns the SDK result, which setPreset treats
     * as success only when it equals 1; needs mChannelInfoBean to be set.
     */
    private int ptzPreset(int ptzCmd, String presetName, int presetId) {
        long loginid = mChannelInfoBean.getLoginHandle();
        int chlId = mChannelInfoBean.getUuid();
        return NetDEVSDK.NETDEV_PTZPreset_Other(loginid, chlId, ptzCmd, presetName, presetId);
    }
    /**
     * Reloads presets from the device into mPresetList, building the beans in a temporary list
     * first and then adding them all at once.
     */
    private void getPresetList() {
        mPresetList.clear();
        List<PresetBean> presetList = new ArrayList<>();
        long loginid = mChannelInfoBean.getLoginHandle();
        int chlId = mChannelInfoBean.getUuid();
        NETDEV_PTZ_PRESET_S[] preset_s = NetDEVSDK.NETDEV_GetPTZPresetListEx(loginid, chlId);
        // On a null result the list stays empty, because it was cleared first.
        if (preset_s == null) return;
        for (NETDEV_PTZ_PRESET_S preset_ : preset_s) {
            PresetBean b = new PresetBean();
            b.preInfo = preset_;
            // Fresh beans start unselected, so each refresh drops any earlier selection flags.
            b.isSelected = false;
            presetList.add(b);
        }
        mPresetList.addAll(presetList);
    }
    /**
     * Does nothing unless the preset popup exists and is showing; otherwise it dismisses the popup
     * and drops the reference.
     */
    public void dismissPreset () {
        if (mPresetPop != null && mPresetPop.isShowing()) {
            mPresetPop.dismiss();
            mPresetPop = null;
        }
    }
    private void presetCruise(View v) {
        v.findViewById(R.id.preset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing before showing makes the popup list reflect presets changed on the
                // device since the last load.
                getPresetList();
                showPresetPop();
            }
        });
        v.findViewById(R.id.cruise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cruise button only shows a toast and sends no command.
                ToastUtil.showToastOnTaskThread(mcontext, R.string.undeveloped);
            }
        });

    }
    /**
     * Opens the preset popup over RootView with its own joystick, a preset list and set, call and
     * delete buttons that act on the last tapped item.
     */
    private void showPresetPop() {
        // Handle and id are captured once here, so this popup's joystick keeps using them even if
        // restPTZControl later logs in again.
        long loginid = mChannelInfoBean.getLoginHandle();
        int chlId = mChannelInfoBean.getUuid();

        View v = mcontext.getLayoutInflater().inflate(R.layout.pop_preset, null);
        mPresetPop = new CommPopupWindow.Builder(mcontext)
                .setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();
        mPresetPop.showAtLocation(RootView, Gravity.START, 0, 40);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPreset();
            }
        });

        RockerView rockerView = v.findViewById(R.id.ptz);
        if (rockerView != null) {
            rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void direction(RockerView.Direction direction) {
                    JoystickHandle.INSTANCE.virtualJoystick(mcontext, loginid, chlId, mSpeed, direction);
                }

                @Override
                public void onFinish() {
                    JoystickHandle.INSTANCE.virtualJoystick(mcontext, loginid, chlId, 0, RockerView.Direction.DIRECTION_CENTER);
                }
            });
            rockerView.setRadiusListener(new RockerView.RadiusListener() {
                @Override
                public void radius(int rockerRadius) {

                }
            });
        }
        ListView listV = v.findViewById(R.id.preset_list);
        // A one-element array lets the anonymous listeners share and update the selection; it
        // stays null until an item is tapped, so set, call and delete do nothing before that.
        final PresetBean[] mPresetBean = new PresetBean[1];
        // The adapter is stored in the field so setPreset can refresh it later, and it is built
        // over mPresetList itself.
        listV.setAdapter(mPresetAdapter = new PresetAdapter(mcontext, R.layout.item_yuntai, mPresetList));
        mPresetAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<PresetBean>() {
            @Override
            public void itemOnClick(View v, PresetBean bean) {
                mPresetBean[0] = bean;
            }
        });
        v.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresetBean[0] == null) return;
                ToastUtil.showToastOnTaskThread(mcontext, R.string.set_preset);
                // set preset
                ptzPreset(0, mPresetBean[0].preInfo.presetName, mPresetBean[0].preInfo.presetID);

                // Set and delete reload from the device so the list shows the change; the
                // selection still points at the bean from before the reload.
                getPresetList();
                mPresetAdapter.notifyDataSetChanged();
            }
        });
        v.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresetBean[0] == null) return;
                ToastUtil.showToastOnTaskThread(mcontext, R.string.call_preset);
                // call preset
                ptzPreset(2, mPresetBean[0].preInfo.presetName, mPresetBean[0].preInfo.presetID);
            }
        });
        v.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresetBean[0] == null) return;
                ToastUtil.showToastOnTaskThread(mcontext, R.string.del_preset);
                // clear preset
                ptzPreset(1, mPresetBean[0].preInfo.presetName, mPresetBean[0].preInfo.presetID);

                getPresetList();
                mPresetAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Creates or overwrites a preset from a key-entered number, then reports the result in a toast
     * and refreshes the list.
     */
    public void setPreset(String keyValue) {
        int Rest=-1;
        // Keys are acted on only while either popup is showing.
        if (mYunPop == null || !mYunPop.isShowing()) {
            if (mPresetPop == null || !mPresetPop.isShowing()) return;
        }
        try {
            // Numbers above 1024 are rejected before any SDK call.
            if (Integer.parseInt(keyValue) > 1024) {
                ToastUtil.showToastOnTaskThread(mcontext, R.string.Up_to_1024_presets_are_supported);
                return;
            }
            PresetBean presetBean = checkKeyValue(keyValue);
            // With key "7" and no preset of ID 7 in the list, the preset is created with name "7"
            // and ID 7; if ID 7 exists, its stored name is reused.
            if (presetBean == null) {
                Rest = ptzPreset(0, keyValue, Integer.parseInt(keyValue));
            } else {
                Rest = ptzPreset(0, presetBean.preInfo.presetName, presetBean.preInfo.presetID);
            }
        } catch (NumberFormatException e) {
            // A non-numeric key leaves Rest at -1, so it falls through to the failure toast below.
            e.printStackTrace();
        }
        LogUtil.print("setPreset2 Rest = "+Rest);
        if(Rest==1) {
            String info = mcontext.getString(R.string.set_preset) + " " + keyValue;
            ToastUtil.showToastOnTaskThread(mcontext, info);
        }
        else ToastUtil.showToastOnTaskThread(mcontext, R.string.Creation_failed);

        // The adapter is created by showPresetPop, so it is null until the preset popup has been
        // opened.
        getPresetList();
        // the adapter only exists once the preset popup has been opened
        if (mPresetAdapter != null) mPresetAdapter.notifyDataSetChanged();
    }

    /**
     * Calls a stored preset by number without checking whether a popup is open. The list is loaded
     * only when it is empty, so a preset added on the device after the last load is not found
     * until the next refresh.
     */
    public void callPreset(String keyValue) {
        if (mPresetList.size() == 0) getPresetList();
        PresetBean presetBean = checkKeyValue(keyValue);
        if (presetBean == null) {
            ToastUtil.showToastOnTaskThread(mcontext, R.string.not_preset);
        } else {
            String info = mcontext.getString(R.string.call_preset) + " " + keyValue;
            ToastUtil.showToastOnTaskThread(mcontext, info);
            ptzPreset(2, presetBean.preInfo.presetName, presetBean.preInfo.presetID);
        }
    }
    private PresetBean checkKeyValue(String keyValue) {
        // Empty or dotted input returns null before parsing; any other input goes to
        // Integer.parseInt, so callers are expected to pass digit strings, and setPreset catches
        // the NumberFormatException.
        if (TextUtils.isEmpty(keyValue) || keyValue.contains("."))
            return null;
        int anInt = Integer.parseInt(keyValue);
        for (PresetBean b : mPresetList) {
            // The first bean whose preset ID matches is returned, so with duplicate IDs the
            // earlier entry wins.
            if (b.preInfo.presetID == anInt) return b;
        }
        return null;
    }
    /**
     * The wiper and light buttons toggle: the first tap sends the on command at mSpeed and the
     * selected icon, the next sends the off command at speed 0 and restores the normal icon; the
     * cast assumes each clicked view is an ImageView.
     */
    private void wiperLight(View v) {
        v.findViewById(R.id.wiper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWiperOpen) {
                    mWiperOpen = false;
                    ((ImageView) v).setImageResource(R.mipmap.windshield_wiper_normal);
                    ptzControlOther(2562, 0);
                } else {
                    mWiperOpen = true;
                    ((ImageView) v).setImageResource(R.mipmap.windshield_wiper_selected);
                    ptzControlOther(2561, mSpeed);
                }
            }
        });
        v.findViewById(R.id.light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLightOpen) {
                    mLightOpen = false;
                    ((ImageView) v).setImageResource(R.mipmap.lamplight_normal);
                    ptzControlOther(2818, 0);
                } else {
                    mLightOpen = true;
                    ((ImageView) v).setImageResource(R.mipmap.lamplight_selected);
                    ptzControlOther(2817, mSpeed);
                }
            }
        });
    }

}
