/*
 * Runs a live-view screen that shows up to sixteen play windows, each a child PlayFragment, next
 * to a searchable channel list and a poll-sequence list loaded through DBHelper. Choosing a list
 * entry saves a LivePlayBean for the focused window, writes the whole bean array to SPUtil under
 * "playNote", and then calls createLivePreview or playPoll. Those methods log in through NetDEVSDK
 * on worker threads and hand the RTSP URL to the window. Results come back through
 * refreshWindowStatus and liveCount, which post refresh messages to MyHandler on the main thread.
 * Hardware keyboard codes (onCallback), EventBus messages (onEvent) and the split, clarity,
 * pan-tilt and preset pop-ups all act on the window at mFocusWinIndex. onViewCreated must run
 * initGlobalVal first, because initData and initPlayFragment fill the arrays and handler it
 * allocates.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.reflect.TypeToken;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.LivePollAdapter;
import com.calmetia.univiewkeyboard.adapter.LiveVideoChlAdapter;
import com.calmetia.univiewkeyboard.adapter.PresetAdapter;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.FragmentKbLiveBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.entity.LivePlayBean;
import com.calmetia.univiewkeyboard.entity.PollResBean;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.entity.PresetBean;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.kb.ShuttleHandle;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyAsyncTask;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.RockerView;
import com.calmetia.univiewkeyboard.utils.FileUtil;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.RunnableUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_PTZ_PRESET_S;
import com.sdk.NetDEVSDK;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.jalrinix.util.RonyLog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
@BindEventBus
public class KbLiveFragment extends BaseFragment implements PlayFragment.OnLiveWindowListener, View.OnFocusChangeListener {

    private KBActivity kbActivity;
    public void setKbActivity(KBActivity kbActivity) {
        this.kbActivity = kbActivity;
    }

    private FragmentKbLiveBinding mBinding;
    /**
     * What codes MyHandler handles. Each *_DATA code reloads its list from the database and then
     * falls through to the matching *_LIST_STATUS case. The *_LIST_STATUS case only notifies the
     * adapter, so callers pick DATA when the filter or the data changed and LIST_STATUS when only
     * flags changed.
     */
    private static final int REFRESH_VIDEO_CHL_LIST_STATUS = 1;
    private static final int REFRESH_POLL_RES_LIST_STATUS = 2;
    private static final int REFRESH_VIDEO_CHL_DATA = 3;
    private static final int REFRESH_POLL_RES_DATA = 4;
    /**
     * START_PREVIEW carries the window index in msg.arg1 and is handled by previewHandler.
     * ACTIVE_GC only calls activeGC.
     */
    private static final int START_PREVIEW = 5;
    private static final int ACTIVE_GC = 6;

    /**
     * The five split layouts. Every layout except 8 uses the playLayout grid. The 8 layout uses
     * the playRl container, where window 0 is drawn three cells wide and three cells tall.
     */
    private static final int WIN_NUM_1 = 1;
    private static final int WIN_NUM_4 = 4;
    private static final int WIN_NUM_9 = 9;
    private static final int WIN_NUM_16 = 16;
    private static final int WIN_NUM_8 = 8;
    /**
     * Size of both window arrays. All sixteen PlayFragments are created even when fewer windows
     * are visible, so hidden windows keep their objects.
     */
    private static final int MAXPlayNumber = 16;

    private MyHandler mMyHandler;
    private LivePollAdapter mLivePollAdapter;
    private LiveVideoChlAdapter mLiveVideoChlAdapter;
    private PresetAdapter mPresetAdapter;
    /**
     * Backing list handed to LivePollAdapter. getPollResData clears and refills it in place so the
     * adapter keeps the same list reference.
     */
    private List<PollResBean> mPollResList;
    /**
     * Backing list handed to PresetAdapter. getPresetList refills it in place from the SDK.
     */
    private List<PresetBean> mPresetList;

    private CommPopupWindow mPresetPop;
    private CommPopupWindow mYunPop;
    /**
     * Static, so it is shared by every instance. It decides whether showSplitScreenPop shows the
     * 16-window option and wires its touch handler.
     */
    private static boolean isSplit16Model = true;           //Whether to enable the 16 split model
    /**
     * mPlayFragment and mLivePlayBean are indexed by window position. The bean array records what
     * each window plays and is persisted, so the next start can restore the same layout content.
     */
    private PlayFragment[] mPlayFragment;
    private LivePlayBean[] mLivePlayBean;
    /**
     * mDevList is the list the channel adapter draws. mDevMap is rebuilt from it by
     * DBHelper.getTreeMapData after every reload. The IdentityHashMap compares keys with == rather
     * than equals.
     */
    private List<TreePointBean> mDevList;
    private IdentityHashMap<String, TreePointBean> mDevMap;
    /**
     * Reference to this fragment given to RunnableUtil workers, which read it back through
     * softRef.get() on other threads.
     */
    private SoftReference<KbLiveFragment> softRefKbLive;
    /**
     * Pan-tilt speed: the seek bar progress plus one. It is loaded in initGlobalVal and written
     * back in onPause and on every seek bar change.
     */
    private int mSpeed = 5;
    /**
     * Number of visible windows: 1, 4, 8, 9 or 16. Loops that stop, refresh or count windows run
     * only up to this value, not up to MAXPlayNumber.
     */
    private int mWinCount = 4;
    /**
     * Index of the window that close, clarity, PTZ, snapshot, recording, keyboard and preset
     * actions apply to.
     */
    private int mFocusWinIndex = 0;
    private int videoOrPoll = 0;       //  video:0    poll:1
    /**
     * mInitLiveCount is how many previews a start-up or restart expects. liveCount raises
     * mStartCount per finished attempt and ends the loading dialog when the two meet.
     */
    private int mStartCount = 0;
    private int mInitLiveCount = 0;
    /**
     * Size last applied by setPlayLayoutWH. onWindowClick compares it with the expected size to
     * decide whether the grid must be rebuilt.
     */
    private int mPlayLayoutWidth = 960;
    private int mPlayLayoutHeight = 658;
    private boolean mIsFullScreen = false;
    private boolean mWiperOpen = false;
    private boolean mLightOpen = false;
    private boolean mIsDoubleClickWindow = false;
    /**
     * While true, the background loop in createLoadingDialog keeps the progress dialog open.
     * liveCount, the no-work branches and the 15 s thread in setTimeOutHandler set it back to
     * false.
     */
    private boolean mIsShowLoadingDialog = false;
    /**
     * Mirrors the search box focus. While it is true, keypad event 2002 types digits into the
     * search box instead of the focused window's input.
     */
    private boolean mHasFocus = false;
    private boolean mIsThreadFlag = true;
    /**
     * Time of the previous double-click callback from the channel list. A second callback within
     * 500 ms starts a preview.
     */
    private long mClickTime = 0;
    /**
     * Filters kept separately for each tab, so switching tabs restores each tab's own search text.
     */
    private String searchVideoStr = "";
    private String searchPollStr = "";

    public KbLiveFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the data-binding layout. Every view below is reached through mBinding, which
        // killStop later unbinds.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kb_live, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before initPlayFragment runs, because its setTimeOutHandler call builds a
        // RunnableUtil from softRefKbLive.get().
        softRefKbLive = new SoftReference<>(this);

        // Order matters: initGlobalVal allocates the arrays and the handler, initData restores the
        // saved beans and window count, initPlayFragment builds windows from them,
        // setPlayWinDisplay sizes them, and the two list inits read mPlayFragment to mark playing
        // entries.
        initGlobalVal();
        initData();
        initPlayFragment();
        setPlayWinDisplay();
        initVideoChlList();
        initPollResList();

        // All of these route to onClick below, which dispatches on the view id.
        mBinding.videoChlTabLayout.setOnClickListener(this);
        mBinding.pollTabLayout.setOnClickListener(this);
        mBinding.closeWindow.setOnClickListener(this);
        mBinding.ptz.setOnClickListener(this);
        mBinding.clarity.setOnClickListener(this);
        mBinding.splitScreen.setOnClickListener(this);
        mBinding.stopAll.setOnClickListener(this);
        mBinding.fullScreen.setOnClickListener(this);
        mBinding.takephoto.setOnClickListener(this);
        mBinding.record.setOnClickListener(this);

        // onFocusChange swaps the hint in and out and tracks mHasFocus.
        mBinding.searchLayout.searchEt.setOnFocusChangeListener(this);
        mBinding.searchLayout.searchCloseBtn.setOnClickListener(this);
        mBinding.searchLayout.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "searchEt---onEditorAction() actionId=" + actionId);
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_NEXT) {  //Hide the soft keyboard on search or next
                    InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the editor action to its default handling as well.
                return false;
            }
        });

        mBinding.searchLayout.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length chooses between the clear button and the search icon. Text
                // made only of spaces counts as empty.
                int len = s.toString().trim().length();
                if(len > 0) {
                    mBinding.searchLayout.searchCloseBtn.setVisibility(View.VISIBLE);
                    mBinding.searchLayout.searchImgBtn.setVisibility(View.GONE);
                }else {
                    mBinding.searchLayout.searchCloseBtn.setVisibility(View.GONE);
                    mBinding.searchLayout.searchImgBtn.setVisibility(View.VISIBLE);
                }
                // Debounce: each edit removes the pending reload and schedules a new one 500 ms
                // later, so only the last edit in a burst reloads the list. A reload is scheduled
                // when trimmed text remains, or when exactly one character was deleted (before 1,
                // count 0), for example backspacing "a" to empty, which reloads the unfiltered
                // list.
                if(videoOrPoll == 0) {
                    mMyHandler.removeMessages(REFRESH_VIDEO_CHL_DATA);
                    if (len > 0 || (before == 1 && count == 0)) {
                        // getVideoChlData reads this field, so it must be updated before the
                        // delayed message fires.
                        searchVideoStr = mBinding.searchLayout.searchEt.getText().toString().trim();
                        mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_DATA, 500);
                    }
                }else {
                    mMyHandler.removeMessages(REFRESH_POLL_RES_DATA);
                    if (len > 0 || (before == 1 && count == 0)) {
                        searchPollStr = mBinding.searchLayout.searchEt.getText().toString().trim();
                        mMyHandler.sendEmptyMessageDelayed(REFRESH_POLL_RES_DATA, 500);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clears only the active tab's filter. setText("") also fires onTextChanged, but the
        // explicit remove-and-resend below schedules the reload even when the watcher's condition
        // is not met.
        mBinding.searchLayout.searchCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoOrPoll == 0) {
                    searchVideoStr = "";
                }else {
                    searchPollStr = "";
                }
                mBinding.searchLayout.searchEt.setText("");
                if(videoOrPoll == 0) {
                    mMyHandler.removeMessages(REFRESH_VIDEO_CHL_DATA);
                    mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_DATA, 500);
                }else {
                    mMyHandler.removeMessages(REFRESH_POLL_RES_DATA);
                    mMyHandler.sendEmptyMessageDelayed(REFRESH_POLL_RES_DATA, 500);
                }
            }
        });

        // Gives press feedback on the clarity button: col31 while the finger is down, col24 on any
        // other event. Returning false lets the click still reach onClick.
        mBinding.clarity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView tv = (TextView) v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    tv.setTextColor(getResources().getColor(R.color.col31, null));
                }else {
                    tv.setTextColor(getResources().getColor(R.color.col24, null));
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume()");
        // Coming back to the page resets both filters and the box text, which through the watcher
        // schedules a reload of the active tab. Focus returns to window 0.
        searchVideoStr = "";
        searchPollStr = "";
        mBinding.searchLayout.searchEt.setText("");
        mFocusWinIndex = 0;
        // Only window 0's border is set here. Other windows keep their current backgrounds.
        mPlayFragment[0].setWindowBackground(R.drawable.live_win_focus_bg);
        // Routes keyboard callbacks to this fragment. Set on resume, after the page this one
        // replaced has cleared the callback in its teardown; stopLiveAll clears it with null.
        App.setkeyboardHandleCallback(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, both lists are reloaded. Each DATA message also
        // notifies its adapter through the fall-through in MyHandler.
        super.onHiddenChanged(hidden);
        Log.e(TAG,"onHiddenChanged()");
        if(!hidden){
            mMyHandler.sendEmptyMessage(REFRESH_VIDEO_CHL_DATA);
            mMyHandler.sendEmptyMessage(REFRESH_POLL_RES_DATA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the current pan-tilt speed so initGlobalVal can restore it next time.
        SPUtil.putDefPTZSpeed(mActivity, mSpeed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback while the views still exist. killStop in onDestroy then drops the data
        // and references.
        stopLiveAll();
        Log.e(TAG,"onDestroyView()");
    }

    /**
     * Clears the keyboard callback, drops every pending MyHandler message (a null token matches
     * all), closes both side panels, then stops the first mWinCount windows and cancels their poll
     * timers. Windows at or beyond mWinCount are not touched.
     */
    private void stopLiveAll() {
        App.setkeyboardHandleCallback(null);
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
        if (mPresetPop != null) {
            mPresetPop.dismiss();
        }
        if (mYunPop != null) {
            mYunPop.dismiss();
        }
        if (mPlayFragment != null && mPlayFragment.length > 0) {
            for (int i = 0; i < mWinCount; i++) {
                if (mPlayFragment[i] != null) {
                    mPlayFragment[i].stopPlay();
                    if (mPlayFragment[i].mTimerTask != null) {
                        mPlayFragment[i].mTimerTask.cancel();
                        mPlayFragment[i].mTimerTask = null;
                    }
                    if (mPlayFragment[i].mTimer != null) {
                        mPlayFragment[i].mTimer.cancel();
                        mPlayFragment[i].mTimer = null;
                    }
                }
            }
        }
    }

    /**
     * Clears the shared lists in place before dropping them, so any adapter still holding a list
     * sees it empty. It then releases the adapters, pop-ups, arrays and handler and unbinds the
     * layout, and finally requests garbage collection.
     */
    public void killStop() {
        if (mDevList != null) {
            mDevList.clear();
        }
        if (mPollResList != null) {
            mPollResList.clear();
        }
        if (mDevMap != null) {
            mDevMap.clear();
        }
        if (mPresetList != null) {
            mPresetList.clear();
        }
        if (mLiveVideoChlAdapter != null) {
            mLiveVideoChlAdapter = null;
        }
        if (mLivePollAdapter != null) {
            mLivePollAdapter = null;
        }
        if (mPresetAdapter != null) {
            mPresetAdapter = null;
        }
        if (mBinding != null){
            mBinding.unbind();
        }
        // After this, any MyHandler use or array access in this fragment would fail, so killStop
        // is only reached from onDestroy.
        mMyHandler = null;
        mPresetPop = null;
        mYunPop = null;
        mPlayFragment = null;
        mLivePlayBean = null;
        mDevList = null;
        mPollResList = null;
        mDevMap = null;
        mPresetList = null;
        mIsShowLoadingDialog = false;

        activeGC();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killStop();
    }

    /**
     * Handles only the search box. On focus it parks the current hint in the view tag and clears
     * the hint, so the tag holds it for the restore below.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v.getId() == R.id.search_et) {
            mHasFocus = hasFocus;
            if (hasFocus) {
                mBinding.searchLayout.searchEt.setTag(mBinding.searchLayout.searchEt.getHint().toString());
                mBinding.searchLayout.searchEt.setHint("");
            } else {    //失去焦点时要把之前的hint重新设置上
                if (mBinding.searchLayout.searchEt.getTag() != null) {
                    mBinding.searchLayout.searchEt.setHint(mBinding.searchLayout.searchEt.getTag().toString());
                }
            }
        }
    }

    /**
     * Central click dispatch for the tab headers and the bottom tool buttons, chosen by view id.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Video tab: highlights it, enables PTZ and clarity, shows the channel list and restores
        // its filter. videoOrPoll is set before setText, so the watcher that setText fires
        // schedules the reload for this tab.
        if (v.getId() == R.id.video_chl_tab_layout) {
            mBinding.videoChannel.setTextColor(getResources().getColor(R.color.col31, null));
            mBinding.pollRes.setTextColor(getResources().getColor(R.color.col32, null));
            mBinding.chlLine.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.col31,null));
            mBinding.pollLine.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.col1,null));
            mBinding.ptz.setEnabled(true);
            mBinding.clarity.setEnabled(true);
            mBinding.videoListView.setVisibility(View.VISIBLE);
            mBinding.pollListView.setVisibility(View.GONE);
            videoOrPoll = 0;
            mBinding.searchLayout.searchEt.setText(searchVideoStr);
            mBinding.searchLayout.searchEt.setHint(R.string.dev_name);
            // Re-evaluated after the enable above. The clarity button is disabled again when the
            // focused window has no device or a stream count of 0.
            setClarityStatus();
            // The adapter is null after killStop. Rebuilding it reloads the list and reattaches it
            // to the ListView.
            if (mLiveVideoChlAdapter == null) {
                initVideoChlList();
            }
        } else if (v.getId() == R.id.poll_tab_layout) {
            mBinding.videoChannel.setTextColor(getResources().getColor(R.color.col32, null));
            mBinding.pollRes.setTextColor(getResources().getColor(R.color.col31, null));
            mBinding.chlLine.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.col1,null));
            mBinding.pollLine.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.col31,null));
            mBinding.ptz.setEnabled(false);
            mBinding.clarity.setEnabled(false);
            mBinding.videoListView.setVisibility(View.GONE);
            mBinding.pollListView.setVisibility(View.VISIBLE);
            videoOrPoll = 1;
            mBinding.searchLayout.searchEt.setText(searchPollStr);
            mBinding.searchLayout.searchEt.setHint(R.string.seq_name_hint);
            setClarityStatus();
            if (mLivePollAdapter == null) {
                initPollResList();
            }
        } else if (v.getId() == R.id.close_window) {
            stopWindowPreviewStatus(mFocusWinIndex);
            mLivePlayBean[mFocusWinIndex] = null;
            SPUtil.put(mActivity, "playNote", "play", mLivePlayBean);
        } else if (v.getId() == R.id.stop_all) {
            stopAllWindowPreviewStatus();
        } else if (v.getId() == R.id.ptz) {
            if(mPlayFragment[mFocusWinIndex].mTreePointBean == null || mPlayFragment[mFocusWinIndex].mTreePointBean.ptzSupported == 0){
                return;
            }
            // A null mYunPop means the pan-tilt panel is closed, so this click opens it. Otherwise
            // the else branch closes it.
            if (mYunPop == null) {
                // With more than one window, the focused one is resized to 960×658 and all others
                // are hidden, so only the controlled camera stays visible while the panel is open.
                // In full screen the left column is shown again first.
                if(mWinCount != 1){
                    if (mIsFullScreen) {
                        mBinding.leftLayout.setVisibility(View.VISIBLE);
                    }

                    View v1;
                    ViewGroup.LayoutParams layoutParams;
                    for (int i = 0; i < mWinCount; i++) {
                        // The 8 layout keeps its windows in playRl, every other layout in
                        // playLayout, so the child lookup must match the layout.
                        if(mWinCount == 8){
                            v1 = mBinding.playRl.getChildAt(i);
                        }else{
                            v1 = mBinding.playLayout.getChildAt(i);
                        }
                        if (i == mFocusWinIndex) {
                            layoutParams = v1.getLayoutParams();
                            layoutParams.width = 960;    //Window width
                            layoutParams.height = 658;    //Window height
                            v1.setLayoutParams(layoutParams);
                        } else {
                            v1.setVisibility(View.GONE);
                        }
                    }
                }
                // The layout-changing buttons stay disabled while the panel is open. dismissYunTai
                // enables them again.
                mBinding.closeWindow.setEnabled(false);
                mBinding.splitScreen.setEnabled(false);
                mBinding.stopAll.setEnabled(false);
                mBinding.fullScreen.setEnabled(false);
                showYunTaiPop();
            } else {
                // Closing the panel: full screen hides the left column again, and
                // windowInteractiveInDoubleClick restores either the single enlarged window or the
                // grid.
                if (mIsFullScreen) {
                    mBinding.leftLayout.setVisibility(View.GONE);
                }
                if(mWinCount != 1) {
                    windowInteractiveInDoubleClick();
                }
                dismissYunTai();
            }
        } else if (v.getId() == R.id.clarity) {
            // The clarity pop-up opens only when the focused window's device reports a stream
            // count. Otherwise the button is disabled and greyed with col27.
            if(mPlayFragment[mFocusWinIndex].mTreePointBean != null &&
                    mPlayFragment[mFocusWinIndex].mTreePointBean.streamNum != 0) {
                showClarityPop(v, mPlayFragment[mFocusWinIndex].mTreePointBean.streamNum);
            }else{
                mBinding.clarity.setEnabled(false);
                mBinding.clarity.setTextColor(getResources().getColor(R.color.col27,null));
            }
        } else if (v.getId() == R.id.split_screen) {
            showSplitScreenPop(v);
        } else if (v.getId() == R.id.full_screen) {
            // Toggles full screen by hiding or showing the left column and the PTZ tool bar.
            // Entering full screen also closes the preset and pan-tilt panels.
            if (mIsFullScreen) { //exit full screen
                mIsFullScreen = false;
                mBinding.leftLayout.setVisibility(View.VISIBLE);
                mBinding.yunToolsLayout.setVisibility(View.VISIBLE);
                mBinding.fullScreen.setImageResource(R.drawable.live_full_screen_selector);
                mBinding.fullTv.setText(getString(R.string.full_screen));
            } else {    //full screen
                mIsFullScreen = true;
                mBinding.leftLayout.setVisibility(View.GONE);
                mBinding.yunToolsLayout.setVisibility(View.GONE);
                mBinding.fullScreen.setImageResource(R.drawable.live_quit_full_screen_selector);
                mBinding.fullTv.setText(getString(R.string.exit_full_screen));
                dismissPreset();
                dismissYunTai();
            }
            LogUtil.print("full_screen:" + mIsFullScreen);
            // Recomputes window sizes, which depend on whether the left column and tool bar are
            // visible: 960 or 1280 wide, 658 or 736 high.
            windowInteractiveInDoubleClick();
        }else if (v.getId() == R.id.takephoto) {
            LogUtil.print("takephoto");
            takePhotoRecord(true);
        }else if (v.getId() == R.id.record) {
            LogUtil.print("record");
            takePhotoRecord(false);
        }
    }

    /**
     * Writes a snapshot or starts a recording for the focused window under the path from
     * FileUtil.getSpecifyPath. An empty path and the value "NOU" both show usb_not_recognized
     * instead.
     */
    private void takePhotoRecord(boolean isTakePhoto) {
        String upath = FileUtil.getSpecifyPath(mActivity);
        if(TextUtils.isEmpty(upath)){
            ToastUtil.showToastOnTaskThread(mActivity,R.string.usb_not_recognized);
        }else if("NOU".equals(upath)){
            ToastUtil.showToastOnTaskThread(mActivity,R.string.usb_not_recognized);
        }else {
            // Needs a device in the focused window, because its devName forms the file name. A
            // poll-only window (null mTreePointBean) does nothing.
            if (mPlayFragment[mFocusWinIndex] != null && mPlayFragment[mFocusWinIndex].mTreePointBean != null) {
                // Snapshots and recordings go into a folder named with the six digits yyMMdd. The
                // file name is the device name plus the time as HHmmss, for example "_140509".
                String day = new SimpleDateFormat("yy MM dd").format(new Date()).replaceAll(" ", "");
                String times = new SimpleDateFormat("HH mm ss").format(new Date());
                String times1 = times.replaceAll(" ", "");
                String name = mPlayFragment[mFocusWinIndex].mTreePointBean.devName + "_" + times1;
                if (isTakePhoto) {
                    // A null bitmap from takePhoto means nothing is saved. Otherwise the JPEG goes
                    // to path/yyMMdd/devName_HHmmss.jpg.
                    Bitmap photo = mPlayFragment[mFocusWinIndex].takePhoto();
                    if (photo != null) {
                        ImageUtils.save(photo, upath + File.separator + day + File.separator + name + ".jpg", Bitmap.CompressFormat.JPEG);
                    }
                }else{
                    // For recording only the folder and base name are passed. PlayFragment handles
                    // the rest.
                    mPlayFragment[mFocusWinIndex].setRecord(upath+File.separator+day, name);
                }
            }
        }
    }

    /**
     * Allocates fixed 16-slot arrays and empty lists, and creates the handler bound to this
     * fragment. Pan-tilt speed defaults to 5 when nothing is stored under "yunTai"/"ptzSpeed".
     */
    private void initGlobalVal() {
        mPlayFragment = new PlayFragment[MAXPlayNumber];
        mLivePlayBean = new LivePlayBean[MAXPlayNumber];
        mDevList = new ArrayList<>();
        mPollResList = new ArrayList<>();
        mDevMap = new IdentityHashMap<>();
        mPresetList = new ArrayList<>();
        mMyHandler = new MyHandler(this);

        mSpeed = (int)SPUtil.get(mActivity, "yunTai", "ptzSpeed", 5);
    }

    /**
     * Restores the saved window contents and split count, then sets the split icon and an initial
     * clarity label.
     */
    private void initData() {

        //get play history record
        Type type = new TypeToken<LivePlayBean[]>() {
        }.getType();
        // The saved array may be shorter than 16. It is first copied into a 16-slot array so the
        // missing slots stay null. For example, a saved array of 4 fills slots 0–3 and leaves 4–15
        // empty.
        LivePlayBean[] tmp = (LivePlayBean[]) SPUtil.get(mActivity, "playNote", "play", type);
        LivePlayBean[] tmp2 = new LivePlayBean[MAXPlayNumber];
        if(tmp != null && tmp.length > 0) {
            for(int i=0;i<tmp.length;i++){
                tmp2[i] = tmp[i];
            }
            System.arraycopy(tmp2, 0, mLivePlayBean, 0, MAXPlayNumber);
        }
        // Defaults to 4 windows and is capped at 16. A stored count other than 1, 4, 8, 9 or 16
        // leaves the icon as laid out.
        mWinCount = (int) SPUtil.get(mActivity, "playNote", "splitNumber", 4);
        if (mWinCount > MAXPlayNumber) {
            mWinCount = MAXPlayNumber;
        }

        // One and four windows default to HD, eight, nine and sixteen to SD. initPlayFragment
        // later replaces this label with window 0's actual clarity.
        if (mWinCount == WIN_NUM_1) {
            mBinding.splitScreen.setImageResource(R.drawable.live_split_screen1_selector);
            mBinding.clarity.setText(getString(R.string.hd));
        } else if (mWinCount == WIN_NUM_4) {
            mBinding.splitScreen.setImageResource(R.drawable.live_split_screen4_selector);
            mBinding.clarity.setText(getString(R.string.hd));
        } else if (mWinCount == WIN_NUM_9) {
            mBinding.splitScreen.setImageResource(R.drawable.live_split_screen9_selector);
            mBinding.clarity.setText(getString(R.string.sd));
        } else if (mWinCount == WIN_NUM_8) {
            mBinding.splitScreen.setImageResource(R.drawable.live_split_screen8_selector);
            mBinding.clarity.setText(getString(R.string.sd));
        } else if (mWinCount == WIN_NUM_16) {
            mBinding.splitScreen.setImageResource(R.drawable.live_split_screen16_selector);
            mBinding.clarity.setText(getString(R.string.sd));
        }
    }

    /**
     * Creates all sixteen PlayFragments fresh, copies device, poll id and clarity from each saved
     * bean, and counts restored windows in mInitLiveCount for liveCount. It then attaches the
     * fragments to the current container.
     */
    private void initPlayFragment() {
        mInitLiveCount = 0;
        // Starts the loading dialog and its 15 s safety timer before any window is set up.
        createLoadingDialog();
        setTimeOutHandler();

        for (int i = 0; i < MAXPlayNumber; i++) {
            mPlayFragment[i] = new PlayFragment();
            mPlayFragment[i].mWinIndex = i;
            mPlayFragment[i].setOnLiveWindowListener(this);
            if(mLivePlayBean != null && mLivePlayBean[i] != null && mInitLiveCount < MAXPlayNumber) {
                mInitLiveCount++;
                LivePlayBean livePlayBean = mLivePlayBean[i];
                mPlayFragment[i].mTreePointBean = livePlayBean.videoBean;
                mPlayFragment[i].mPlayPollId = livePlayBean.pollTabId;
                mPlayFragment[i].mClarity = livePlayBean.clarity;
            }else{
                if(mLivePlayBean != null) {
                    mLivePlayBean[i] = null;
                }
                if(mWinCount == 1){
                    mPlayFragment[i].mClarity = 0;  //Default HD
                }else {
                    mPlayFragment[i].mClarity = 1;  //Default SD
                }
            }

            // On the first pass the PTZ button and clarity label follow window 0, matching the
            // focus reset done elsewhere.
            if (i == 0) {
                setPTZViewClickable();
                setClarityFocusWindow(mPlayFragment[0].mClarity);
            }
        }

        replaceFragment();

        // With nothing to restore, the dialog flag is cleared at once, so the dialog loop ends on
        // its next check.
        if (mInitLiveCount == 0){
            mIsShowLoadingDialog = false;
            mStartCount = 0;
        }
    }

    /**
     * Puts fragment i into child i of the active container, whose id serves as the fragment
     * container id. The 8 layout fills the eight playRl children. Every other layout fills all
     * sixteen playLayout children, even hidden ones. Each replace is committed in its own
     * transaction.
     */
    private void replaceFragment() {
        int count;
        if (mWinCount == WIN_NUM_8) {
            count = WIN_NUM_8;
            mBinding.playRl.setVisibility(View.VISIBLE);
            mBinding.playLayout.setVisibility(View.GONE);
        } else {
            count = MAXPlayNumber;
            mBinding.playRl.setVisibility(View.GONE);
            mBinding.playLayout.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction;
        for (int i = 0; i < count; i++) {
            transaction = fragmentManager.beginTransaction();
            if (mWinCount == WIN_NUM_8) {
                transaction.replace(mBinding.playRl.getChildAt(i).getId(), mPlayFragment[i]);
            }else {
                transaction.replace(mBinding.playLayout.getChildAt(i).getId(), mPlayFragment[i]);
            }
            transaction.commit();
        }
    }

    /**
     * Shows the split-layout chooser above the split button and switches layout on touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showSplitScreenPop(View v) {
        ImageView splitScreenV = (ImageView) v;
        View view = getLayoutInflater().inflate(R.layout.pop_split_screen, null);
        CommPopupWindow mPopupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(0, 70)
                .create();

        if (isSplit16Model) {   //Judge whether to enable the 16 splitting mode
            view.findViewById(R.id.split16).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.split16).setVisibility(View.GONE);
        }
        // measure(0, 0) gives the content's natural size, used to centre the pop-up 30 px above
        // the button. For a button at x=500, 80 wide, and a pop-up 300 wide, x = 500 + 40 − 150 =
        // 390.
        view.measure(0, 0); // Measure View
        int popupHeight = view.getMeasuredHeight();
        int popupWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - 30);

        // Each option reacts to the first touch event it gets (normally ACTION_DOWN): it switches
        // the icon, calls modeSwitch and dismisses the pop-up. modeSwitch does nothing when the
        // layout is unchanged.
        view.findViewById(R.id.split1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView img = (ImageView) v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    img.setImageResource(R.mipmap.picture1_selected);
                }else {
                    img.setImageResource(R.mipmap.picture1_disable);
                }
                modeSwitch(splitScreenV, WIN_NUM_1);
                mPopupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.split4).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView img = (ImageView) v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    img.setImageResource(R.mipmap.picture4_selected);
                }else {
                    img.setImageResource(R.mipmap.picture4_disable);
                }
                modeSwitch(splitScreenV, WIN_NUM_4);
                mPopupWindow.dismiss();
                return false;
            }
        });

        // The 16 option is wired only when the mode is enabled, matching its visibility above.
        if (isSplit16Model) {   //Judge whether to enable the 16 splitting mode
            view.findViewById(R.id.split16).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView img = (ImageView) v;
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        img.setImageResource(R.mipmap.picture16_selected);
                    }else {
                        img.setImageResource(R.mipmap.picture16_disable);
                    }
                    modeSwitch(splitScreenV, WIN_NUM_16);
                    mPopupWindow.dismiss();
                    return false;
                }
            });
        }

        view.findViewById(R.id.split9).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView img = (ImageView) v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    img.setImageResource(R.mipmap.picture9_selected);
                }else {
                    img.setImageResource(R.mipmap.picture9_disable);
                }
                modeSwitch(splitScreenV, WIN_NUM_9);
                mPopupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.split8).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView img = (ImageView) v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    img.setImageResource(R.mipmap.picture8_selected);
                }else {
                    img.setImageResource(R.mipmap.picture8_disable);
                }
                modeSwitch(splitScreenV, WIN_NUM_8);
                mPopupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Switch models
     * @param splitScreenV
     * @param winType winType models win_1 win_4  win_16 win_8 win_9
     */
    private void modeSwitch(ImageView splitScreenV, int winType) {
        // Stops every visible window first. stopWindowPreviewStatus keeps mLivePlayBean, so the
        // saved entries survive and can be reapplied to the new layout.
        if (mWinCount != winType) {
            boolean model = false;
            for (int i = 0; i < mWinCount; i++) {
                stopWindowPreviewStatus(i);
            }

            // Entering or leaving the 8 layout recreates and re-attaches all fragments with
            // initPlayFragment in the other container. model stays false, so rebootWindowPlay is
            // not called below.
            if(mWinCount == 8 || winType == 8) { //The 8 window layout uses its own container, so the fragments are recreated
                mWinCount = winType;
                initPlayFragment();
            }else{
                // Otherwise the same fragments are reused, and windows present in both layouts get
                // their device and poll id back. Going from 9 to 4 restores windows 0–3. Going
                // from 4 to 9 restores 0–3 and leaves 4–8 empty.
                for (int i = 0; i < mWinCount && i < winType; i++) {
                    if (mLivePlayBean != null) {
                        if (mLivePlayBean[i] != null) {
                            LivePlayBean livePlayBean = mLivePlayBean[i];
                            mPlayFragment[i].mTreePointBean = livePlayBean.videoBean;
                            mPlayFragment[i].mPlayPollId = livePlayBean.pollTabId;
                        }
                    }
                }
                mWinCount = winType;
                model = true;
            }

            // Focus returns to window 0, every window gets the default clarity for the new count,
            // and saved beans at or beyond the new count are dropped. Going from 16 to 4 forgets
            // slots 4–15.
            mFocusWinIndex = 0;
            for (int i = 0; i < MAXPlayNumber; i++) {
                if(mWinCount == 1){
                    mPlayFragment[i].mClarity = 0;  //Default HD
                }else {
                    mPlayFragment[i].mClarity = 1;  //Default SD
                }
                if (mLivePlayBean != null && i >= winType) {
                    mLivePlayBean[i] = null;
                }
            }

            if(winType == 1) {
                splitScreenV.setImageResource(R.drawable.live_split_screen1_selector);
            }else if (winType == 4) {
                splitScreenV.setImageResource(R.drawable.live_split_screen4_selector);
            } else if (winType == 9) {
                splitScreenV.setImageResource(R.drawable.live_split_screen9_selector);
            } else if (winType == 16) {
                splitScreenV.setImageResource(R.drawable.live_split_screen16_selector);
            } else if (winType == 8) {
                splitScreenV.setImageResource(R.drawable.live_split_screen8_selector);
            }

            // Persists the new count and the trimmed bean array together, so a restart restores
            // the same layout.
            SPUtil.put(mActivity, "playNote", "splitNumber", mWinCount);
            SPUtil.put(mActivity, "playNote", "play", mLivePlayBean);

            // Shows and sizes the windows for the new count, then refreshes borders, the PTZ
            // button and the clarity label for window 0.
            setPlayWinDisplay();

            setLiveWindowBG();
            setPTZViewClickable();
            setClarityFocusWindow(mPlayFragment[0].mClarity);

            // Only the grid-to-grid path restarts playback here, for each visible window that
            // still has a saved bean.
            if(model) {
                rebootWindowPlay();
            }
        }
    }

    /**
     * Offers HD, SD and smooth according to the device's stream count. A count of 1 shows HD only
     * (140 − 80 = 60 dp). A count of 2 shows HD and SD (100 dp). Any other count shows all three
     * (140 dp).
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showClarityPop(View v, int streamNum) {
        TextView clarityV = (TextView) v;
        boolean isNewUi = true;
        View view = getLayoutInflater().inflate(R.layout.pop_resolution, null);
        int height = 140;
        if(streamNum == 2) {
            view.findViewById(R.id.smooth).setVisibility(View.GONE);
            height -= 40;
            view.findViewById(R.id.hd).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sd).setVisibility(View.VISIBLE);
        }else if(streamNum == 1){
            height -= 80;
            view.findViewById(R.id.smooth).setVisibility(View.GONE);
            view.findViewById(R.id.sd).setVisibility(View.GONE);
            view.findViewById(R.id.hd).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.smooth).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sd).setVisibility(View.VISIBLE);
            view.findViewById(R.id.hd).setVisibility(View.VISIBLE);
        }
        CommPopupWindow mPopupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(0, Utils.dip2px(mActivity, height))
                .create();
        view.measure(0, 0);
        int popupHeight = view.getMeasuredHeight();
        int popupWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - 30);

        view.findViewById(R.id.smooth).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView tv = (TextView) v;
                if(!isNewUi) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tv.setTextColor(getResources().getColor(R.color.col31, null));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.col27, null));
                    }
                }
                // Picking a clarity different from the window's current one updates the label and
                // the window, opens the loading dialog, and saves the bean with poll id 0 before
                // restarting the preview with that stream type. Picking the current clarity only
                // closes the pop-up.
                if(mPlayFragment[mFocusWinIndex].mClarity != 2) {
                    clarityV.setText(getString(R.string.smooth));
                    mPlayFragment[mFocusWinIndex].mClarity = 2;
                    createLoadingDialog();
                    TreePointBean bean = mPlayFragment[mFocusWinIndex].mTreePointBean;
                    if(bean != null) {
                        saveLiveWinStatus(mFocusWinIndex, bean, 0, 2);
                        createLivePreview(mFocusWinIndex, bean, 2);
                    }
                }
                mPopupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.sd).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView tv = (TextView) v;
                if(!isNewUi) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tv.setTextColor(getResources().getColor(R.color.col31, null));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.col27, null));
                    }
                }
                if(mPlayFragment[mFocusWinIndex].mClarity != 1) {
                    clarityV.setText(getString(R.string.sd));
                    mPlayFragment[mFocusWinIndex].mClarity = 1;
                    createLoadingDialog();
                    TreePointBean bean = mPlayFragment[mFocusWinIndex].mTreePointBean;
                    if(bean != null) {
                        saveLiveWinStatus(mFocusWinIndex, bean, 0, 1);
                        createLivePreview(mFocusWinIndex, bean, 1);
                    }
                }
                mPopupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.hd).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView tv = (TextView) v;
                if(!isNewUi) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tv.setTextColor(getResources().getColor(R.color.col31, null));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.col27, null));
                    }
                }
                if(mPlayFragment[mFocusWinIndex].mClarity != 0) {
                    clarityV.setText(getString(R.string.hd));
                    mPlayFragment[mFocusWinIndex].mClarity = 0;
                    createLoadingDialog();
                    TreePointBean bean = mPlayFragment[mFocusWinIndex].mTreePointBean;
                    if(bean != null) {
                        saveLiveWinStatus(mFocusWinIndex, bean,0, 0);
                        createLivePreview(mFocusWinIndex, bean,0);
                    }
                }
                mPopupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Shows or hides the play window
     */
    private void setPlayWinDisplay() {
        // Shows the first mWinCount children of the active container and hides the rest. With 9
        // windows, children 0–8 are visible and 9–15 are gone. setPlayLayoutWH then sizes them.
        View v;
        if(mWinCount == 8){
            for (int i = 0; i < WIN_NUM_8; i++) {
                v = mBinding.playRl.getChildAt(i);
                if (i >= mWinCount) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }else{
            for (int i = 0; i < MAXPlayNumber; i++) {
                v = mBinding.playLayout.getChildAt(i);
                if (i >= mWinCount) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        setPlayLayoutWH();
    }

    /**
     * Counts visible windows that have a saved bean. The two list handlers use it to refuse a new
     * preview once MAXPlayNumber windows are in use.
     */
    private int getPreviewCount() {
        int count = 0;
        for (int i = 0; i < mWinCount; i++) {
            if (mLivePlayBean != null && mLivePlayBean[i] != null) {
                count++;
            }
        }
        return count;
    }

    private void initVideoChlList() {
        getVideoChlData();
        mLiveVideoChlAdapter = new LiveVideoChlAdapter(mActivity, mDevList, mDevMap);
        // A preview starts only when two callbacks arrive within 500 ms. mClickTime is updated on
        // every callback, so with taps at 1000 ms and 1300 ms the second one starts the preview.
        mLiveVideoChlAdapter.setOnItemDoubleClickListener(new LiveVideoChlAdapter.OnItemDoubleClickListener() {
            @Override
            public void onDoubleClick(View v, TreePointBean bean) {
                if(System.currentTimeMillis() - mClickTime < 500) {
                    int previewCount = getPreviewCount();
                    LogUtil.e(TAG, "start preview count:" + previewCount);
                    // The limit applies only when the focused window is empty. Replacing what a
                    // busy window shows is always allowed.
                    if (mLivePlayBean[mFocusWinIndex] == null && previewCount >= MAXPlayNumber) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.play_limit));
                        return;
                    }
                    // Order: open the dialog, stop and unmark the old content, fit the clarity to
                    // the device, save the bean, assign the device, refresh the buttons, start the
                    // preview.
                    createLoadingDialog();//Loading dialog box
                    stopWindowPreviewStatus(mFocusWinIndex);

                    // A single-stream device is forced to HD (0). A device with two or more
                    // streams drops smooth (2) to SD (1). HD and SD otherwise stay as chosen.
                    if (bean.streamNum == 1) {
                        mPlayFragment[mFocusWinIndex].mClarity = 0;
                    }else if(bean.streamNum >= 2 && mPlayFragment[mFocusWinIndex].mClarity > 1) {
                        mPlayFragment[mFocusWinIndex].mClarity = 1;
                    }
                    saveLiveWinStatus(mFocusWinIndex, bean, 0,mPlayFragment[mFocusWinIndex].mClarity);
                    mPlayFragment[mFocusWinIndex].mTreePointBean = bean;//Set live broadcast
                    setPTZViewClickable();
                    setClarityFocusWindow(mPlayFragment[mFocusWinIndex].mClarity);
                    createLivePreview(mFocusWinIndex, mPlayFragment[mFocusWinIndex].mTreePointBean, mPlayFragment[mFocusWinIndex].mClarity);
                }
                mClickTime = System.currentTimeMillis();
            }
        });
        mBinding.videoListView.setAdapter(mLiveVideoChlAdapter);
    }

    /**
     * Looks up the freshly loaded list entry with the same IP and dwChlId, so a restart uses
     * current login data rather than the saved copy. It returns null when the entry is absent, for
     * example when the search filter hides it.
     */
    private TreePointBean getNewestDevInfo(String ip, int chlId) {
        int len = mDevList.size();
        TreePointBean tp;
        for(int i=0;i<len;i++){
            tp = mDevList.get(i);
            if(tp.ip.equals(ip) && tp.dwChlId == chlId) {
                return tp;
            }
        }
        return null;
    }

    /**
     * Replaces the window's saved bean and writes the whole array to preferences on every call. A
     * poll window stores a null device with its poll id. A device window stores poll id 0.
     */
    private void saveLiveWinStatus(int winIndex, TreePointBean treePointBean, int liveWinPollId, int clarity) {
        LivePlayBean bean = new LivePlayBean();
        bean.videoBean = treePointBean;
        bean.pollTabId = liveWinPollId;
        bean.clarity = clarity;
        mLivePlayBean[winIndex] = bean;
        SPUtil.put(mActivity, "playNote", "play", mLivePlayBean);
    }

    /**
     * Reloads channels matching searchVideoStr and carries UI flags over from the current list and
     * windows before replacing mDevList in place.
     */
    private void getVideoChlData() {
        List<TreePointBean> videoChlTreeList = DBHelper.getVideoChlTreeList(0, searchVideoStr);

        //Set channel click status
        for (TreePointBean b : videoChlTreeList) {
            // Entries with devType 101 or above get isExpand set when any entry in the previous
            // list was expanded.
            if (b.devType >= 101) {
                for (TreePointBean tp : mDevList) {
                    if (tp.isExpand) {
                        b.isExpand = true;
                    }
                }
            } else {
                // Other entries are marked selected when chlStatus is 1 and a visible window plays
                // them. The match is by chlId when the window's bean is a leaf, and by devId
                // otherwise.
                for (int i = 0; i < mWinCount; i++) {
                    if (mPlayFragment[i].mTreePointBean != null) {
                        if (mPlayFragment[i].mTreePointBean.isLeaf) {
                            if (b.chlStatus == 1 && mPlayFragment[i].mTreePointBean.chlId == b.chlId) {
                                b.isSelected = true;
                                break;
                            }
                        } else {
                            if (b.chlStatus == 1 && mPlayFragment[i].mTreePointBean.devId == b.devId) {
                                b.isSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Replaced in place so the adapter's list reference stays valid. mDevMap is rebuilt from
        // the new contents.
        mDevList.clear();
        mDevList.addAll(videoChlTreeList);
        mDevMap.clear();
        mDevMap.putAll(DBHelper.getTreeMapData(mDevList));
    }

    /**
     * Tapping a sequence stops the focused window, saves it as a poll window (null device,
     * sequence id) and starts the rotation there. It obeys the same limit as channel previews.
     */
    private void initPollResList() {
        getPollResData();
        mLivePollAdapter = new LivePollAdapter(mActivity, R.layout.item_live_poll, mPollResList);
        mLivePollAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<PollResBean>() {
            @Override
            public void itemOnClick(View v, PollResBean bean) {
                int previewCount = getPreviewCount();
                LogUtil.e(TAG, "start preview count:" + previewCount);
                if (mLivePlayBean[mFocusWinIndex] == null && previewCount >= MAXPlayNumber) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.play_limit));
                    return;
                }
                createLoadingDialog();//Loading dialog box
                stopWindowPreviewStatus(mFocusWinIndex);
                saveLiveWinStatus(mFocusWinIndex, null, bean.id, mPlayFragment[mFocusWinIndex].mClarity);
                playPoll(mFocusWinIndex, bean.id);
            }
        });
        mBinding.pollListView.setAdapter(mLivePollAdapter);
    }

    /**
     * Marks a sequence as playing when its id equals the mPlayPollId of any visible window. A poll
     * id of 0 means the window is not running a sequence.
     */
    private void getPollResData() {
        List<PollResBean> list = DBHelper.getPollResList(searchPollStr);
        for(PollResBean b :list){
            for (int i = 0; i < mWinCount; i++){
                if(mPlayFragment[i].mPlayPollId != 0){
                    if(b.id == mPlayFragment[i].mPlayPollId){
                        b.isPlay = true;
                    }
                }
            }
        }
        mPollResList.clear();
        mPollResList.addAll(list);
    }

    /**
     * Loads the sequence's channels. An empty result shows get_seq_failed in the window, which
     * through refreshWindowStatus also counts toward liveCount.
     */
    private void playPoll(int winIndex, int pollResId) {
        PlayFragment livePlayV = mPlayFragment[winIndex];
        livePlayV.mPollResPlayBeans = DBHelper.getVideoChlByPollResId(pollResId);
        if (livePlayV.mPollResPlayBeans.size() <= 0) {
            refreshWindowStatus(livePlayV, "", R.string.get_seq_failed); //refresh window status
            return;
        }
        livePlayV.mPlayPollId = pollResId;
        livePlayV.mPollIndex = 0;
        // The first entry's pollTime, in seconds, sets the interval for the whole rotation. A
        // pollTime of 10 gives a 10000 ms period.
        livePlayV.mIntervalTime = livePlayV.mPollResPlayBeans.get(0).pollTime * 1000;
        // Any earlier rotation in this window is cancelled before a new Timer is made, so two
        // timers never drive one window.
        if (livePlayV.mTimerTask != null) {
            livePlayV.mTimerTask.cancel();
            livePlayV.mTimerTask = null;
        }
        if (livePlayV.mTimer != null) {
            livePlayV.mTimer.purge(); // Remove all cancelled tasks from this timer's task queue.
            livePlayV.mTimer.cancel();
            livePlayV.mTimer = null;
        }
        livePlayV.mTimer = new Timer();
        // The first tick runs after 10 ms on the Timer's own thread, not the main thread.
        livePlayV.mTimer.schedule(timerTask(livePlayV, winIndex), 10, livePlayV.mIntervalTime);
    }

    /**
     * Each tick plays entry mPollIndex and then advances it, wrapping at the list size. Three
     * entries play in the order 0, 1, 2, 0, and so on.
     */
    private TimerTask timerTask(PlayFragment livePlayV, int winIndex) {
        final int listSize = livePlayV.mPollResPlayBeans.size();
        livePlayV.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                PollResPlayBean bean = livePlayV.mPollResPlayBeans.get(livePlayV.mPollIndex);
                // Sequence playback always uses SD (stream 1), whatever the window had before.
                livePlayV.mClarity = 1;
                int chlId;
                // Entries with devType 101 or above take their channel from dwChannelId, the rest
                // from devDwChlId.
                if (bean.devType >= 101) {
                    chlId = bean.dwChannelId;
                } else {
                    chlId = bean.devDwChlId;
                }

                livePlayV.stopPlay();

                // Logs in only when the entry has no login id and caches the handle in the bean,
                // so later rounds skip the login. A returned handle of 0 shows play_fail.
                if (bean.userLoginId == 0) {
                    MyTools.getPollRtspUrlFromDb(getActivity(), bean);
                    NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                    long loginUserId = NetDEVSDK.NETDEV_JniLogin(bean.devIp, bean.devPort, bean.userName,
                            bean.pwd, device_info_s);
                    LogUtil.e(TAG, "playPoll user login id:" + loginUserId);
                    if (loginUserId == 0) {
                        refreshWindowStatus(livePlayV, bean.pollName, R.string.play_fail);
                    } else {
                        bean.userLoginId = loginUserId;
                        // The final argument 1 tells startPreview that this is a sequence window,
                        // so it marks the poll list rather than the channel list.
                        createPreviewThread(winIndex, bean.pollName, bean.devId, bean.userLoginId, bean.devIp, bean.devPort,
                                bean.userName, bean.pwd, bean.protocol, bean.devType, chlId, livePlayV.mClarity, 1);
                    }
                } else {
                    createPreviewThread(winIndex, bean.pollName, bean.devId, bean.userLoginId, bean.devIp, bean.devPort,
                            bean.userName, bean.pwd, bean.protocol, bean.devType, chlId, livePlayV.mClarity, 1);
                }
                livePlayV.mPollIndex++;
                if (livePlayV.mPollIndex >= listSize) {
                    livePlayV.mPollIndex = 0;
                }
            }
        };
        return livePlayV.mTimerTask;
    }

    /**
     * Clamps the speed to at least 1 and sets the seek bar to speed − 1. Speed 5 shows progress 4.
     */
    private void showYunTaiPop() {
        View v = getLayoutInflater().inflate(R.layout.pop_yuntai, null);
        TextView speedVal = v.findViewById(R.id.speed_val);
        SeekBar speedV = v.findViewById(R.id.seek_bar);
        if(mSpeed <= 1){
            mSpeed = 1;
        }
        speedVal.setText(String.valueOf(mSpeed));
        int barspeed = mSpeed - 1;
        if(barspeed <= 0){
            barspeed = 0;
        }
        speedV.setProgress(barspeed);

        // The panel is stored in mYunPop, which onClick and onWindowDoubleClick test to tell
        // whether it is open. Outside touches do not close it.
        mYunPop = new CommPopupWindow.Builder(mActivity)
                .setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();

        mYunPop.showAtLocation(mBinding.getRoot(), Gravity.START,
                0, 40);

        // The close button follows the same close path as a second tap on the PTZ button.
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFullScreen) {
                    mBinding.leftLayout.setVisibility(View.GONE);
                }
                if(mWinCount != 1) {
                    windowInteractiveInDoubleClick();
                }
                dismissYunTai();
            }
        });

        // Each joystick direction change sends mSpeed to the focused window's login id and
        // channel, read at the moment of the event. Releasing sends the centre direction with
        // speed 0.
        RockerView rockerView = v.findViewById(R.id.ptz);
        if (rockerView != null) {
            rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void direction(RockerView.Direction direction) {
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity,
                            mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                            mPlayFragment[mFocusWinIndex].mPlayChlId,
                            mSpeed,
                            direction);
                }

                @Override
                public void onFinish() {
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity,
                            mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                            mPlayFragment[mFocusWinIndex].mPlayChlId,
                            0,
                            RockerView.Direction.DIRECTION_CENTER);
                }
            });
            rockerView.setRadiusListener(new RockerView.RadiusListener() {
                @Override
                public void radius(int radius) {
                }
            });
        }

        // The preset list is loaded when the panel opens. The remaining helpers wire the buttons
        // inside the panel.
        getPresetList();
        presetCruise(v);
        zoomListener(v);
        focusListener(v);
        irisListener(v);
        wiperLight(v);


        speedV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 maps to speed 1. The value is stored through SPUtil at once, as well
                // as in onPause.
                mSpeed = i + 1;
                speedVal.setText(String.valueOf(mSpeed));
                SPUtil.setPTZSPEED(mSpeed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Re-enables the layout buttons in every case. mYunPop is dismissed and reset to null only
     * when it is showing.
     */
    private void dismissYunTai() {
        mBinding.closeWindow.setEnabled(true);
        mBinding.splitScreen.setEnabled(true);
        mBinding.stopAll.setEnabled(true);
        mBinding.fullScreen.setEnabled(true);

        if (mYunPop != null && mYunPop.isShowing()) {
            mYunPop.dismiss();
            mYunPop = null;
        }
    }

    /**
     * When in double-click window mode, switch window layout interactivity
     */
    private void windowInteractiveInDoubleClick() {
        // In double-click mode only the focused window is resized: 960 wide with the left column
        // visible, otherwise 1280; 658 high with the tool bar visible, otherwise 736. Outside that
        // mode the grid is rebuilt.
        if(mIsDoubleClickWindow) {
            View v1;
            if (mWinCount == 8) {
                v1 = mBinding.playRl.getChildAt(mFocusWinIndex);    //Button size of switch window
            } else {
                v1 = mBinding.playLayout.getChildAt(mFocusWinIndex);
            }

            ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
            int w = (mBinding.leftLayout.getVisibility() == View.VISIBLE) ? 960 : 1280;    //Window width
            int h = (mBinding.yunToolsLayout.getVisibility() == View.VISIBLE) ? 658 : 736;    //Window height
            layoutParams.width = w;
            layoutParams.height = h;
            v1.setLayoutParams(layoutParams);
        }else{
            setPlayLayoutWH();
        }

    }

    /**
     * Each toggle sends one command with mSpeed when turning on and a different command with speed
     * 0 when turning off. The on/off flags are fragment fields, so they outlive the panel.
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

    /**
     * Pressing sends one iris command with mSpeed and releasing sends a different one with speed
     * 0. Returning true claims the gesture, so ACTION_UP reaches this listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void irisListener(View v) {
        ImageView iris = v.findViewById(R.id.iris);
        v.findViewById(R.id.iris_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_iris_sub);
                    iris.setImageResource(R.mipmap.aperture_reduce);
                    ptzControlOther(0x0102, mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    iris.setImageResource(R.mipmap.aperture_normal);
                    ptzControlOther(0x0101, 0);
                }
                return true;
            }
        });

        v.findViewById(R.id.iris_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_iris_plus);
                    iris.setImageResource(R.mipmap.aperture_add);
                    ptzControlOther(0x0104, mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    iris.setImageResource(R.mipmap.aperture_normal);
                    ptzControlOther(0x0103, 0);
                }
                return true;
            }
        });
    }

    /**
     * Same press-to-move, release-to-stop pattern as iris, for focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void focusListener(View view) {
        ImageView focus = view.findViewById(R.id.focus);
        view.findViewById(R.id.focus_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_focus_sub);
                    focus.setImageResource(R.mipmap.ptz_focus_reduce);
                    ptzControlOther(0x0202, mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    focus.setImageResource(R.mipmap.ptz_focus_normal);
                    ptzControlOther(0x0201, 0);
                }
                return true;
            }

        });
        view.findViewById(R.id.focus_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_focus_plus);
                    focus.setImageResource(R.mipmap.ptz_focus_add);
                    ptzControlOther(0x0204, mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    focus.setImageResource(R.mipmap.ptz_focus_normal);
                    ptzControlOther(0x0203, 0);
                }
                return true;
            }
        });
    }

    /**
     * Same press and release pattern for zoom. Zoom-in also logs the action it took.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void zoomListener(View view) {
        ImageView zoom = view.findViewById(R.id.zoom);
        view.findViewById(R.id.zoom_minus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_zoom_sub);
                    zoom.setImageResource(R.mipmap.ptz_zoom_reduce);
                    ptzControlOther(0x0304, mSpeed);
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    zoom.setImageResource(R.mipmap.ptz_zoom_normal);
                    ptzControlOther(0x0303, 0);
                }
                return true;
            }
        });

        view.findViewById(R.id.zoom_plus).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                String zoomstr = "";
                if (action == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ptz_zoom_plus);
                    zoom.setImageResource(R.mipmap.ptz_zoom_add);
                    ptzControlOther(0x0302, mSpeed);
                    zoomstr = "zoom+ ";
                } else if (action == MotionEvent.ACTION_UP) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.reset);
                    zoom.setImageResource(R.mipmap.ptz_zoom_normal);
                    ptzControlOther(0x0301, 0);
                    zoomstr = "zoom stop";
                }
                if (!TextUtils.isEmpty(zoomstr)) {
                    LogUtil.print("joystickKnobControl zoomstr " + zoomstr);
                }
                return true;
            }
        });
    }

    /**
     * Runs the SDK call on ThreadPoolUtil. Nothing waits on the FutureTask, so the touch handler
     * does not block. The focused window is read when the task runs.
     */
    private void ptzControlOther(final int ptzCmd, final int speed) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return NetDEVSDK.NETDEV_PTZControl_JNI(mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                        mPlayFragment[mFocusWinIndex].mPlayChlId, ptzCmd, speed);
            }
        };
        FutureTask<Integer> futureTask = new FutureTask<>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    /**
     * Preset reloads the list before opening its panel. Cruise only shows the undeveloped toast.
     */
    private void presetCruise(View v) {
        v.findViewById(R.id.preset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresetList();
                showPresetPop();
            }
        });
        v.findViewById(R.id.cruise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.undeveloped);
            }
        });
    }

    /**
     * Opens a second 320×735 side panel with its own joystick and a preset list backed by
     * mPresetList.
     */
    private void showPresetPop() {
        View v = getLayoutInflater().inflate(R.layout.pop_preset, null);
        mPresetPop = new CommPopupWindow.Builder(mActivity)
                .setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();

        mPresetPop.showAtLocation(mBinding.getRoot(), Gravity.START,
                0, 40);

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
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity,
                            mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                            mPlayFragment[mFocusWinIndex].mPlayChlId,
                            mSpeed,
                            direction);
                }

                @Override
                public void onFinish() {
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity,
                            mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                            mPlayFragment[mFocusWinIndex].mPlayChlId,
                            0,
                            RockerView.Direction.DIRECTION_CENTER);
                }
            });
            rockerView.setRadiusListener(new RockerView.RadiusListener() {
                @Override
                public void radius(int radius) {
                }
            });
        }

        // A one-element array lets the item listener store the selection and the three button
        // listeners read it.
        final PresetBean[] mPresetBean = new PresetBean[1];
        ListView listV = v.findViewById(R.id.preset_list);
        mPresetAdapter = new PresetAdapter(mActivity, R.layout.item_yuntai, mPresetList);
        listV.setAdapter(mPresetAdapter);

        mPresetAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<PresetBean>() {
            @Override
            public void itemOnClick(View v, PresetBean bean) {
                mPresetBean[0] = bean;
            }
        });
        // Set, call and delete pass commands 0, 2 and 1 to ptzPreset. Each does nothing until a
        // list item has been tapped.
        v.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresetBean[0] == null){
                    return;
                }
                ToastUtil.showToastOnTaskThread(mActivity, R.string.set_preset);
                ptzPreset(0, mPresetBean[0].preInfo.presetName,  mPresetBean[0].preInfo.presetID);
                // Set and delete change the device's presets, so the list is fetched again and the
                // adapter notified.
                getPresetList();
                mPresetAdapter.notifyDataSetChanged();
            }
        });
        v.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresetBean[0] == null){
                    return;
                }
                ToastUtil.showToastOnTaskThread(mActivity, R.string.call_preset);
                ptzPreset(2, mPresetBean[0].preInfo.presetName,  mPresetBean[0].preInfo.presetID);
            }
        });
        v.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresetBean[0] == null){
                    return;
                }
                ToastUtil.showToastOnTaskThread(mActivity, R.string.del_preset);
                ptzPreset(1, mPresetBean[0].preInfo.presetName,  mPresetBean[0].preInfo.presetID);
                getPresetList();
                mPresetAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the SDK result for the focused window's login and channel. setPreset treats 1 as
     * success.
     */
    private int ptzPreset(int ptzCmd, String presetName, int presetId) {
        return NetDEVSDK.NETDEV_PTZPreset_Other(mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                mPlayFragment[mFocusWinIndex].mPlayChlId, ptzCmd, presetName, presetId);
    }

    /**
     * Clears the list first, so a null SDK result leaves it empty rather than stale. Each returned
     * preset is wrapped unselected.
     */
    private void getPresetList() {
        mPresetList.clear();
        List<PresetBean> presetList = new ArrayList<>();
        NETDEV_PTZ_PRESET_S preset_s[] = NetDEVSDK.NETDEV_GetPTZPresetListEx(mPlayFragment[mFocusWinIndex].mPlayDevLoginId,
                mPlayFragment[mFocusWinIndex].mPlayChlId);

        if(preset_s == null){
            return;
        }
        for (NETDEV_PTZ_PRESET_S preset_ : preset_s) {
            PresetBean b = new PresetBean();
            b.preInfo = preset_;
            b.isSelected = false;
            presetList.add(b);
        }
        mPresetList.addAll(presetList);
    }

    private void dismissPreset() {
        if (mPresetPop != null && mPresetPop.isShowing()) {
            mPresetPop.dismiss();
            mPresetPop = null;
        }
    }

    /**
     * Builds a third side panel from pop_cruise that its close button dismisses.
     */
    private void showCruisePop() {
        View v = getLayoutInflater().inflate(R.layout.pop_cruise, null);

        CommPopupWindow pop = new CommPopupWindow.Builder(mActivity)
                .setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();

        pop.showAtLocation(mBinding.getRoot(), Gravity.START,
                0, 40);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        v.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        v.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void getCruiseList() {
    }

    /**
     * Handles START_PREVIEW on the main thread. A window without a device restarts its sequence
     * when it has a poll id. With poll id 0 it only counts as finished for liveCount.
     */
    private void previewHandler(int winIndex) {
        TreePointBean bean = mPlayFragment[winIndex].mTreePointBean;
        if (bean == null) {
            int pollId = mPlayFragment[winIndex].mPlayPollId;
            LogUtil.e(TAG, "previewHandler pollId:" + pollId + ", winIndex:" + winIndex);
            if (pollId == 0) {
                liveCount();
            } else {
                playPoll(winIndex, pollId);
            }
        } else {
            // Uses the freshly loaded entry for the saved IP and channel and fits the clarity as
            // in the double-tap path. If the entry is not in mDevList, the window is left as it
            // is.
            bean = getNewestDevInfo(bean.ip,bean.dwChlId);
            if(bean != null) {
                LogUtil.e(TAG, "previewHandler loginId:" + bean.userLoginId + ", winIndex:" + winIndex);
                if(bean.streamNum == 1){
                    mPlayFragment[winIndex].mClarity = 0;
                }else if(bean.streamNum >= 2 && mPlayFragment[winIndex].mClarity > 1) {
                    mPlayFragment[winIndex].mClarity = 1;
                }
                createLivePreview(winIndex, bean, mPlayFragment[winIndex].mClarity);
            }
        }
    }

    /**
     * The id used for the database update is the parent's for a leaf channel and the device's own
     * otherwise. Playback is stopped before anything new starts.
     */
    private void createLivePreview(int winIndex, TreePointBean bean, int streamType) {
        int devId;
        if (bean.isLeaf) {
            devId = bean.parentId;
        } else {
            devId = bean.devId;
        }

        mPlayFragment[winIndex].stopPlay();
        // Without a login id the login runs on a new thread. Its handle is stored in the bean even
        // when it is 0, and the preview thread is started either way, because startPreview logs in
        // again when no URL comes back.
        if (bean.userLoginId <= 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                    long loginHandle = NetDEVSDK.NETDEV_JniLogin(bean.ip, bean.port, bean.userName, bean.pwd, device_info_s);
                    bean.userLoginId = loginHandle;
                    RonyLog.print("createLivePreview relogin loginHandle " + loginHandle
                            + " ip " + bean.ip + " port " + bean.port + " userName " + bean.userName);
                    createPreviewThread(winIndex, bean.devName, devId, loginHandle, bean.ip, bean.port,
                            bean.userName, bean.pwd, bean.protocol, bean.devType, bean.dwChlId, streamType, 0);
                }
            }).start();
            return;
        }
        RonyLog.print("createLivePreview userLoginId " + bean.userLoginId
                + " dwChlId " + bean.dwChlId + " streamType " + streamType + " devName " + bean.devName);
        createPreviewThread(winIndex, bean.devName, devId, bean.userLoginId, bean.ip, bean.port,
                bean.userName, bean.pwd, bean.protocol, bean.devType, bean.dwChlId, streamType, 0);
    }

    /**
     * Each call starts a new thread. The RunnableUtil holds the fragment and calls startPreview
     * through softRef, and exceptions are only printed.
     */
    private void createPreviewThread(int winIndex, String devName, int devId, long userLoginId, String ip, int port,
                                     String userName, String pwd, int protocol, int devType, int DwChlId, int streamType, int live_or_poll) {
        Runnable previewRunnable = new RunnableUtil<KbLiveFragment>(softRefKbLive.get()) {
            @Override
            public void run() {
                try {
                    softRef.get().startPreview(winIndex, devName, devId, userLoginId, ip, port, userName,
                            pwd, protocol, devType, DwChlId, streamType, live_or_poll);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(previewRunnable).start();
    }

    //Call the interface to connect to the stream server to play
    private void startPreview(int winIndex, String devName, int devId, long userLoginId, String ip, int port,
                              String userName, String pwd, int protocol, int devType, int DwChlId, int streamType, int live_or_poll) {
        // Works only while the activity is alive and the fragment is attached. Otherwise it just
        // logs.
        if(mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()
                && mPlayFragment != null && !isDetached()) {
            PlayFragment livePlayV = mPlayFragment[winIndex];
            if(livePlayV == null) {
                return;
            }
            long uId = userLoginId;
            // If the requested SD or smooth URL is empty, it falls back to stream 0. For example,
            // asking for SD on a device without it plays the HD URL.
            String rtspUrl = NetDEVSDK.NETDEV_GetStreamUrl(userLoginId, DwChlId, streamType);
            if(streamType > 0 && TextUtils.isEmpty(rtspUrl)){
                rtspUrl = NetDEVSDK.NETDEV_GetStreamUrl(userLoginId, DwChlId, 0);
            }
            LogUtil.e(TAG, "rtsp url: " + rtspUrl + ", uId:" + uId + ", DwChlId:" + DwChlId);
            // Still no URL: it logs in again and asks once more for the requested stream type. On
            // success the new login id is written to the device row, so later previews reuse it.
            if (TextUtils.isEmpty(rtspUrl)) {
                NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                uId = NetDEVSDK.NETDEV_JniLogin(ip, port, userName, pwd, device_info_s);
                LogUtil.e(TAG, "login ret:" + uId);
                rtspUrl = NetDEVSDK.NETDEV_GetStreamUrl(uId, DwChlId, streamType);
                if (TextUtils.isEmpty(rtspUrl)) {
                    refreshWindowStatus(livePlayV, devName, R.string.play_fail); //refresh window status
                    return;
                } else { //Update database
                    ContentValues values = new ContentValues();
                    values.put("userLoginId", uId);
                    DBHelper.updateDeviceInfo(values, devId);
                }
            }

            // startPlay's result decides the status text: zero or more clears it, a negative value
            // shows play_fail. Either outcome counts toward liveCount.
            int callCode = livePlayV.startPlay(rtspUrl, userName, pwd);
            LogUtil.e(TAG, "rtsp url: " + rtspUrl + ", uId:" + uId + ", DwChlId:" + DwChlId
                    + ", userName:" + userName + ", ret:" + callCode);
            if (callCode >= 0) {
                refreshWindowStatus(livePlayV, devName, 0); //refresh window status
            } else {
                refreshWindowStatus(livePlayV, devName, R.string.play_fail); //refresh window status
            }

            if(livePlayV == null){
                return;
            }
            // The login id and channel are stored so PTZ and keyboard actions reach this window's
            // camera. A live window also clears its poll id and marks the channel list. A sequence
            // window marks the poll list.
            livePlayV.mPlayDevLoginId = uId;
            if (live_or_poll == 0) {
                LogUtil.e(TAG, "live preview userLoginId:" + uId);
                livePlayV.mPlayChlId = DwChlId;
                livePlayV.mPlayPollId = 0;
                setVideoChlListStatusById(winIndex, uId, true);
            } else {
                LogUtil.e(TAG, "poll preview userLoginId:" + uId);
                livePlayV.mPlayChlId = DwChlId;
                setPollResListStatus(winIndex, true);
            }
        }else{
            LogUtil.e(TAG, "startPreview:PlayFragment is null");
        }
    }

    /**
     * Calls liveCount first on every call, including the ones made while stopping windows. The
     * status text is empty for resource id 0 and is set on the UI thread because preview and timer
     * threads call here. A null devName keeps the window's current name.
     */
    private void refreshWindowStatus(final PlayFragment livePlayV, final String devName, final int playErrorResId) {
        liveCount();
        if(mActivity == null || livePlayV == null) {
            return;
        }

        String status = "";
        if(playErrorResId != 0) {
            status= mActivity.getString(playErrorResId);
        }
        final String finalStatus = status;
        ((KbLiveFragment) softRefKbLive.get()).mActivity.runOnUiThread(new RunnableUtil<KbLiveFragment>(softRefKbLive.get()) {
            @Override
            public void run() {
                if (devName != null) {
                    livePlayV.setLiveIPCName(devName);
                }
                livePlayV.setLiveIPCStatus(finalStatus);
            }
        });
    }

    /**
     * Determine if all broadcast windows have done loading
     */
    private void liveCount() {
        // Runs only while the dialog is showing, and is synchronized because several preview
        // threads can finish at once. With 3 restored windows, the third call ends the dialog,
        // resets both counters and refreshes both lists after 300 ms.
        if(mIsShowLoadingDialog) {
            synchronized (this) {
                ++mStartCount;
                if (mStartCount >= mInitLiveCount) {
                    Log.e(TAG, "live win number:" + mStartCount);
                    mIsShowLoadingDialog = false;
                    mStartCount = 0;
                    mInitLiveCount = 0;
                    //Refresh the list of status information
                    mMyHandler.removeMessages(REFRESH_VIDEO_CHL_LIST_STATUS);
                    mMyHandler.removeMessages(REFRESH_POLL_RES_LIST_STATUS);
                    mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_LIST_STATUS, 300);
                    mMyHandler.sendEmptyMessageDelayed(REFRESH_POLL_RES_LIST_STATUS, 300);
                }
            }
        }
    }

    /**
     * For a device-level (non-leaf) entry, nothing changes while more than one visible window uses
     * the same login id. For example, stopping one of two windows on one device keeps the entry
     * marked.
     */
    private void setVideoChlListStatusById(int winIndex, long devLoginId, boolean selected) {
        TreePointBean bean = mPlayFragment[winIndex].mTreePointBean;
        if(bean == null){
            return;
        }

        //The list items are set to play status,Change the live list status
        if (!bean.isLeaf) {
            //Traverse to check if there are any channels being played under the device
            int i = 0;
            for (int j = 0; j < mWinCount; j++) {
                if (mPlayFragment[j].mPlayDevLoginId == devLoginId) {
                    i++;
                }
            }
            Log.e(TAG, "setVideoChlListStatusById count:" + i);
            if (i > 1) {
                return;
            }
        }

        // Only the first matching entry is updated: by chlId for a leaf, by devId otherwise. The
        // adapter refresh is debounced by 300 ms.
        for (TreePointBean b : mDevList) {
            if (bean.isLeaf) {
                if (b.chlId == bean.chlId) {
                    b.isSelected = selected;
                    break;
                }
            } else {
                if (b.devId == bean.devId) {
                    b.isSelected = selected;
                    break;
                }
            }
        }
        mMyHandler.removeMessages(REFRESH_VIDEO_CHL_LIST_STATUS);
        mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_LIST_STATUS, 300);
    }

    /**
     * Same rule for sequences: the entry keeps its mark while more than one visible window runs
     * the same poll id. A poll id of 0 means there is nothing to update.
     */
    private void setPollResListStatus(int winIndex, boolean b) {
        int pollResId = mPlayFragment[winIndex].mPlayPollId;
        if (pollResId == 0) {
            return;
        }
        int i = 0;
        for (int j = 0; j < mWinCount; j++) {
            if (mPlayFragment[j].mPlayPollId == pollResId) {
                i++;
            }
        }
        if (i > 1) {
            return;
        }
        for (PollResBean p : mPollResList) {
            if (p.id == pollResId) {
                p.isPlay = b;
                break;
            }
        }
        mMyHandler.removeMessages(REFRESH_POLL_RES_LIST_STATUS);
        mMyHandler.sendEmptyMessageDelayed(REFRESH_POLL_RES_LIST_STATUS, 300);
    }

    /**
     * The list marks are cleared before the ids are reset, because both helpers read
     * mPlayDevLoginId, mPlayPollId and mTreePointBean to find the entry. mLivePlayBean is left
     * alone, and each caller decides whether to forget it.
     */
    private void stopWindowPreviewStatus(int winIndex) {
        PlayFragment pf = mPlayFragment[winIndex];
        LogUtil.printDebug("stopWindowPreviewStatus start winIndex " + winIndex);
        if (pf == null) {
            return;
        }

        pf.stopPlay();

        setVideoChlListStatusById(winIndex, pf.mPlayDevLoginId, false);
        setPollResListStatus(winIndex, false);

        refreshWindowStatus(pf, "", 0); //refresh window status

        if (pf.mTimerTask != null) {
            pf.mTimerTask.cancel();
            pf.mTimerTask = null;
        }
        if (pf.mTimer != null) {
            pf.mTimer.purge(); //Remove all cancelled tasks from this timer's task queue.
            pf.mTimer.cancel();
            pf.mTimer = null;
        }

        pf.mPlayDevLoginId = 0;
        pf.mPlayChlId = 0;
        pf.mPlayPollId = 0;
        pf.mTreePointBean = null;

        // Clarity goes back to the layout default, and the toolbar label and PTZ button are
        // refreshed.
        if (mWinCount == 1) {
            pf.mClarity = 0;
            setClarityFocusWindow(0);
        } else {
            pf.mClarity = 1;
            setClarityFocusWindow(1);
        }
        setPTZViewClickable();
        LogUtil.printDebug("stopWindowPreviewStatus end winIndex " + winIndex);
    }

    /**
     * Clears every list mark directly instead of through the per-window helpers, forgets the saved
     * bean of each visible window and stops it, then persists and refreshes both lists at once.
     */
    private void stopAllWindowPreviewStatus() {
        LogUtil.printDebug("stopAllWindowPreviewStatus start");
        for (TreePointBean b : mDevList) {
            b.isSelected = false;
        }
        for (PollResBean b : mPollResList) {
            b.isPlay = false;
        }

        PlayFragment pf;
        for (int i = 0; i < mWinCount; i++) {
            mLivePlayBean[i] = null;
            pf = mPlayFragment[i];
            if (pf == null) {
                continue;
            }
            pf.stopPlay();

            refreshWindowStatus(pf, "", 0); //refresh window status

            if (pf.mTimerTask != null) {
                pf.mTimerTask.cancel();
                pf.mTimerTask = null;
            }
            if (pf.mTimer != null) {
                pf.mTimer.purge(); //Remove all cancelled tasks from this timer's task queue.
                pf.mTimer.cancel();
                pf.mTimer = null;
            }

            pf.mPlayDevLoginId = 0;
            pf.mPlayChlId = 0;
            pf.mPlayPollId = 0;
            pf.mTreePointBean = null;

            if (mWinCount == 1) {
                pf.mClarity = 0;
            } else {
                pf.mClarity = 1;
            }
        }

        // The clarity label follows the default: SD for 8, 9 and 16 windows, HD for 1 and 4.
        if (mWinCount == WIN_NUM_16 || mWinCount == WIN_NUM_9 || mWinCount == WIN_NUM_8) {
            setClarityFocusWindow(1);
        } else {
            setClarityFocusWindow(0);
        }

        setPTZViewClickable();

        SPUtil.put(mActivity, "playNote", "play", mLivePlayBean);
        //Refresh the list of status information
        mMyHandler.sendEmptyMessage(REFRESH_VIDEO_CHL_LIST_STATUS);
        mMyHandler.sendEmptyMessage(REFRESH_POLL_RES_LIST_STATUS);
        LogUtil.printDebug("stopAllWindowPreviewStatus end");
    }

    /**
     * Ignored in double-click mode. Otherwise the grid is rebuilt when its size differs from what
     * the current screen mode expects: 1280×658 in full screen, where the tool bar is shown again,
     * and 960×658 otherwise. The window then gets focus.
     */
    @Override
    public void onWindowClick(int winIndex) {
        LogUtil.e(TAG, "Click window index: " + winIndex);
        if (mIsDoubleClickWindow) {
            return;
        }
        if (mIsFullScreen) {    //Full screen status use full screen window
            mBinding.yunToolsLayout.setVisibility(View.VISIBLE);
            if (mPlayLayoutWidth != 1280 || mPlayLayoutHeight != 658) {
                setPlayLayoutWH();
            }
        } else {
            if (mPlayLayoutWidth != 960 || mPlayLayoutHeight != 658) {
                setPlayLayoutWH();
            }
        }
        clickWin(winIndex);
    }

    /**
     * Does nothing in the single-window layout or while the pan-tilt panel is showing. Otherwise
     * it toggles between the grid and the double-clicked window filling the area.
     */
    @Override
    public void onWindowDoubleClick(int winIndex) {
        LogUtil.e(TAG, "DoubleClick window index: " + winIndex);
        if (mWinCount != 1 && (mYunPop == null || !mYunPop.isShowing())) {
            if (mIsDoubleClickWindow) { //exit double click to select winsdow
                mIsDoubleClickWindow = false;
                setPlayLayoutWH();
            } else {
                mIsDoubleClickWindow = true;
                switchWinVisible(winIndex);
            }
            clickWin(winIndex);
        }
    }

    /**
     * Moves focus, redraws borders, refreshes the PTZ button and clarity label, and sends command
     * 120 to KbHandle, the same command onEvent sends after keypad events.
     */
    private void clickWin(int winIndex) {
        mFocusWinIndex = winIndex;
        setLiveWindowBG();
        setPTZViewClickable();
        setClarityFocusWindow(mPlayFragment[mFocusWinIndex].mClarity);
        KbHandle.INSTANCE.kbCmdHandle(120);
    }

    /**
     * Double click the screen to switch screen and display style
     * @param winIndex
     */
    private void switchWinVisible(int winIndex) {
        // Enlarges the chosen window to the full area, using the same width and height rule as
        // windowInteractiveInDoubleClick, and hides every other visible window.
        View v1;
        for (int i = 0; i < mWinCount; i++) {
            if (mWinCount == WIN_NUM_8) {
                v1 = mBinding.playRl.getChildAt(i);    //Button size of switch window
            } else {
                v1 = mBinding.playLayout.getChildAt(i);
            }

            if (i == winIndex) {
                ViewGroup.LayoutParams layoutParams = v1.getLayoutParams();
                layoutParams.width = (mBinding.leftLayout.getVisibility() == View.VISIBLE) ? 960 : 1280;    //Window width
                layoutParams.height = (mBinding.yunToolsLayout.getVisibility() == View.VISIBLE) ? 658 : 736;    //Window height
                v1.setLayoutParams(layoutParams);
            } else {
                v1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the area into equal cells. In 960×658, 4 windows are 480×329, 9 are 320×219 and 16
     * are 240×164. The 8 layout uses 4×4 cells, with window 0 three cells each way (720×492) and
     * seven single cells, filling all 16 cells.
     */
    private void setPlayLayoutWH() {
        int w = (mBinding.leftLayout.getVisibility() == View.VISIBLE) ? 960 : 1280;    //Window width
        int h = (mBinding.yunToolsLayout.getVisibility() == View.VISIBLE) ? 658 : 736;    //Window height
        mPlayLayoutWidth = w;
        mPlayLayoutHeight = h;
        int childWidth;
        int childHeight;
        if (mWinCount == WIN_NUM_4) {
            childWidth = w / 2;
            childHeight = h / 2;
        } else if (mWinCount == WIN_NUM_9) {
            childWidth = w / 3;
            childHeight = h / 3;
        } else if (mWinCount == WIN_NUM_16) {
            childWidth = w / 4;
            childHeight = h / 4;
        } else if (mWinCount == WIN_NUM_8) {
            childWidth = w / 4;
            childHeight = h / 4;
        } else {
            childWidth = w;
            childHeight = h;
        }
        Log.e("~~~~W~H~~~~~~", childWidth + "," + childHeight);

        View v1;
        ViewGroup.LayoutParams layoutParams1;
        for (int i = 0; i < mWinCount; i++) {
            if (mWinCount == WIN_NUM_8) {
                v1 = mBinding.playRl.getChildAt(i);    //Button size of switch window
                layoutParams1 = v1.getLayoutParams();
                if(i == 0){
                    layoutParams1.width = childWidth * 3;
                    layoutParams1.height = childHeight * 3;
                }else{
                    layoutParams1.width = childWidth;
                    layoutParams1.height = childHeight;
                }
            } else {
                v1 = mBinding.playLayout.getChildAt(i);
                layoutParams1 = v1.getLayoutParams();
                layoutParams1.width = childWidth;
                layoutParams1.height = childHeight;
            }
            // Makes each window visible again, which undoes the hiding done by switchWinVisible.
            v1.setVisibility(View.VISIBLE);
            v1.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Resets every window to the plain border and hides its input layout, then gives only the
     * focused window the focus border.
     */
    private void setLiveWindowBG() {
        for (int i = 0; i < MAXPlayNumber; i++) {
            if (mPlayFragment[i] != null) {
                mPlayFragment[i].setWindowBackground(R.drawable.live_win_def_bg);
                mPlayFragment[i].setInputLayoutVisibility(View.GONE);
            }
        }
        mPlayFragment[mFocusWinIndex].setWindowBackground(R.drawable.live_win_focus_bg); //Set window borders
    }

    /**
     * Set the real-time definition
     * @param clarity clarity = 1 for SD, 0 for HD, 2 signifies smooth
     */
    private void setClarityFocusWindow(int clarity) {
        // Any value other than 1 or 2 shows HD.
        if(clarity == 2){
            mBinding.clarity.setText(getString(R.string.smooth));
        }else if(clarity == 1){
            mBinding.clarity.setText(getString(R.string.sd));
        }else {
            mBinding.clarity.setText(getString(R.string.hd));
        }

        setClarityStatus();
    }

    /**
     * Set the status of HD definition, enable or disabled
     */
    private void setClarityStatus() {
        // The bounds check keeps a stale focus index from indexing past the array. The button is
        // enabled only when the focused device reports a stream count.
        if (mPlayFragment != null && mPlayFragment.length > mFocusWinIndex && mPlayFragment[mFocusWinIndex] != null) {
            LogUtil.printDebug("setClarityStatus");
            TreePointBean bean = mPlayFragment[mFocusWinIndex].mTreePointBean;
            if (bean != null && bean.streamNum != 0) {
                mBinding.clarity.setEnabled(true);
                mBinding.clarity.setTextColor(getResources().getColor(R.color.col24, null));
            } else {
                mBinding.clarity.setEnabled(false);
                mBinding.clarity.setTextColor(getResources().getColor(R.color.col27, null));
            }
        }
    }

    /**
     * Set whether PTZ is available
     */
    private void setPTZViewClickable() {
        // PTZ is enabled only when the focused window plays a device whose ptzSupported is
        // non-zero. Empty and poll windows disable it.
        if (mPlayFragment[mFocusWinIndex] == null) {
            return;
        }
        TreePointBean bean = mPlayFragment[mFocusWinIndex].mTreePointBean;
        if (bean == null || bean.ptzSupported == 0) {
            mBinding.ptz.setEnabled(false);
        } else {
            mBinding.ptz.setEnabled(true);
        }
    }

    @Override
    public void onCallback(int keyValue) {
        super.onCallback(keyValue);
        // Every range below acts on the focused window's login handle and channel, read once at
        // the start of the call.
        long devLoginId = mPlayFragment[mFocusWinIndex].mPlayDevLoginId;  //Current play window device login handle
        int chlId = mPlayFragment[mFocusWinIndex].mPlayChlId;  //Current play window channel id

        // Codes are dispatched by range: 0–18 to KbHandle, 29–109 joystick, 110–112 knob, 113–114
        // joystick buttons, 115–116 inner shuttle, 117–119 outer shuttle. Any other code is
        // ignored.
        if (keyValue >= 0 && keyValue <= 18) {
            KbHandle.INSTANCE.kbCmdHandle(keyValue);
        } else if (keyValue >= 29 && keyValue <= 109) {//joystick operation
            JoystickHandle.INSTANCE.joystickControl(mActivity,keyValue,devLoginId,chlId);
        } else if (keyValue >= 110 && keyValue <= 112) {//joystick knob operation
            JoystickHandle.INSTANCE.joystickKnobControl(mActivity, keyValue, devLoginId, chlId, mSpeed);
        } else if (keyValue >= 113 && keyValue <= 114) {
            JoystickHandle.INSTANCE.joystickButtonControl(keyValue);
        } else if (keyValue >= 115 && keyValue <= 116) {//shuttle operation
            ShuttleHandle.INSTANCE.shuttleInsideControl(mActivity,keyValue,devLoginId,chlId,mSpeed);
        } else if (keyValue >= 117 && keyValue <= 119) {
            ShuttleHandle.INSTANCE.shuttleOutsideControl(mActivity,keyValue,devLoginId,chlId,mSpeed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg ev) {
        //Ignore events unless the current activity is on top
        if(!Utils.isActivityTop(mActivity, mActivity.getClass().getName())) {
            return;
        }
        // Events carry a string payload (getS), an int (getI) and a long (getL). The tag decides
        // which one is used.
        String keyValue = ev.getS();
        int tag = ev.getTag();
        switch (tag) {
            // Tag 1 calls the preset whose number is in the string and tag 4 stores it. Tags 2, 3,
            // 5 and 6 only send command 120.
            case 1:
                callPreset(keyValue);
                KbHandle.INSTANCE.kbCmdHandle(120);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                KbHandle.INSTANCE.kbCmdHandle(120);
                break;
            case 4:
                setPreset(keyValue);
                KbHandle.INSTANCE.kbCmdHandle(120);
                break;
            // Debounced reload of the channel list, 300 ms after the last such event.
            case 3005:
                mMyHandler.removeMessages(REFRESH_VIDEO_CHL_DATA);
                mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_DATA, 300);
                LogUtil.printDebug( KbLiveFragment.class.getSimpleName() + " MSG_TAG_REFRESH_LIST ");
                break;
            // When the link is up, every saved window is restarted. When it is down, both lists
            // are reloaded and active windows show video_loss and stop, keeping their saved beans
            // for the next restart.
            case 3001:
                LogUtil.e("MSG_TAG_NETWORK_STATUS", ""+NetUtil.network_link_status);
                if(NetUtil.network_link_status){
                    rebootWindowPlay();
                }else{
                    mMyHandler.sendEmptyMessage(REFRESH_VIDEO_CHL_DATA);
                    mMyHandler.sendEmptyMessage(REFRESH_POLL_RES_DATA);
                    clearWindowPlay();
                }
                break;
            // Restarts the window whose index is in the int payload, after the 300 ms
            // START_PREVIEW delay.
            case 3006:
                sendStartPreviewMsg(ev.getI());
                break;
            // Restarts every visible window whose channel id equals the payload.
            case 3007:
                int chlId = ev.getI();
                for (int i = 0; i < mWinCount; i++) {
                    PlayFragment pf = mPlayFragment[i];
                    if (pf.mPlayChlId == chlId) {
                        sendStartPreviewMsg(i);
                    }
                }
                break;
            // Restarts every visible window whose device id or parent id equals the payload.
            case 3008:
                int devId = ev.getI();
                for (int i = 0; i < mWinCount; i++) {
                    TreePointBean bean = mPlayFragment[i].mTreePointBean;
                    if (bean != null && (bean.devId == devId || bean.parentId == devId)) {
                        sendStartPreviewMsg(i);
                    }
                }
                break;
            // Schedules a channel list reload 300 ms later before the video-loss handling.
            case 3009:
                mMyHandler.removeMessages(REFRESH_VIDEO_CHL_DATA);
                mMyHandler.sendEmptyMessageDelayed(REFRESH_VIDEO_CHL_DATA, 300);
                // continues with the video loss handling below
            case 3010: {
                long userLoginId = ev.getL();
                for (int i = 0; i < mWinCount; i++) {
                    if (mPlayFragment[i].mPlayDevLoginId == userLoginId) {
                        refreshWindowStatus(mPlayFragment[i], null, R.string.video_loss);
                        mPlayFragment[i].stopPlay();
                    }
                }
                break;
            }
            // Restarts every visible window logged in with the handle in the long payload.
            case 3011: {
                long reconnectLoginId = ev.getL();
                for (int i = 0; i < mWinCount; i++) {
                    if (mPlayFragment[i].mPlayDevLoginId == reconnectLoginId) {
                        sendStartPreviewMsg(i);
                    }
                }
                break;
            }
            // Debounced: bursts of this event lead to one garbage collection request, 500 ms after
            // the last one.
            case 3012:
                mMyHandler.removeMessages(ACTIVE_GC);
                mMyHandler.sendEmptyMessageDelayed(ACTIVE_GC, 500);
                break;
            // A keypad digit goes to the search box when it has focus: the mapped character is
            // appended, the cursor moves to the end and a poll list reload is scheduled. Otherwise
            // the string payload goes to the focused window's input.
            case 2002:
                if(mHasFocus){
                    int key = ev.getI();
                    String val = keySwitch(key);
                    String str = mBinding.searchLayout.searchEt.getText().toString();
                    str += val;
                    mBinding.searchLayout.searchEt.setText(str);
                    str = mBinding.searchLayout.searchEt.getText().toString();
                    mBinding.searchLayout.searchEt.setSelection(str.length());
                    mMyHandler.removeMessages(REFRESH_POLL_RES_DATA);
                    mMyHandler.sendEmptyMessageDelayed(REFRESH_POLL_RES_DATA, 500);
                }else {
                    mPlayFragment[mFocusWinIndex].setInputText(keyValue);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps key codes to typed characters: 7–15 give "1"–"9" (9 gives "3"), 16 gives ".", 17 gives
     * "0". Any other code gives an empty string.
     */
    private String keySwitch(int key){
        if(key >= 7 && key <= 15){
            return String.valueOf(key - 6) ;
        }else if(key == 16){
            return ".";
        }else if(key == 17){
            return "0";
        }
        return "";
    }

    /**
     * Each restart goes through MyHandler with a 300 ms delay, so previewHandler runs on the main
     * thread.
     */
    private void sendStartPreviewMsg(int winIndex) {
        Message msg = Message.obtain();
        msg.what = START_PREVIEW;
        msg.arg1 = winIndex;
        mMyHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * Only windows with a login handle are marked video_loss and stopped. Their ids and saved
     * beans are kept.
     */
    private void clearWindowPlay() {
        for (int i = 0; i < mWinCount; i++) {
            if(mPlayFragment[i].mPlayDevLoginId != 0) {
                refreshWindowStatus(mPlayFragment[i], null, R.string.video_loss);
                mPlayFragment[i].stopPlay();
            }
        }
    }

    /**
     * Each visible window with a saved bean is counted as an expected completion and restarted
     * through START_PREVIEW. With none, the dialog flag is cleared at once.
     */
    private void rebootWindowPlay() {
        mInitLiveCount = 0;
        createLoadingDialog();
        setTimeOutHandler();

        for (int i = 0; i < mWinCount; i++) {
            if (mLivePlayBean != null && mLivePlayBean[i] != null) {
                mInitLiveCount++;
                sendStartPreviewMsg(i);
            }
        }
        if (mInitLiveCount == 0){
            mIsShowLoadingDialog = false;
            mStartCount = 0;
        }
    }

    /**
     * Works only while the pan-tilt or preset panel is showing. Numbers above 1024 are refused
     * with a toast.
     */
    private void setPreset(String keyValue) {
        int rest = -1;
        if((mYunPop == null || !mYunPop.isShowing()) && (mPresetPop == null || !mPresetPop.isShowing())) {
            return;
        }
        try{
            if(Integer.parseInt(keyValue) > 1024) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.Up_to_1024_presets_are_supported);
                return;
            }
            // An existing preset with that id keeps its stored name. Otherwise the typed number is
            // used as both name and id, so "7" sends ptzPreset(0, "7", 7).
            PresetBean presetBean = checkKeyValue(keyValue);
            if (presetBean == null) {
                rest = ptzPreset(0, keyValue, Integer.parseInt(keyValue));
            } else {
                rest = ptzPreset(0, presetBean.preInfo.presetName, presetBean.preInfo.presetID);
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        LogUtil.print("setPreset Rest = " + rest);
        if(rest == 1) {
            ToastUtil.showToastOnTaskThread(mActivity, R.string.set_preset);
        }else{
            ToastUtil.showToastOnTaskThread(mActivity, R.string.Creation_failed);
        }

        getPresetList();
        if (mPresetAdapter != null) {
            mPresetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the presets first if the list is empty, then calls the preset with the typed id, or
     * shows not_preset when no match exists.
     */
    private void callPreset(String keyValue) {
        if (mPresetList.size() == 0) {
            getPresetList();
        }
        PresetBean presetBean = checkKeyValue(keyValue);
        if (presetBean == null) {
            ToastUtil.showToastOnTaskThread(mActivity, R.string.not_preset);
        } else {
            ToastUtil.showToastOnTaskThread(mActivity, R.string.call_preset);
            ptzPreset(2, presetBean.preInfo.presetName, presetBean.preInfo.presetID);
        }
    }

    /**
     * Returns null for empty text, text containing ".", or text that fails to parse. Otherwise it
     * does a linear search by presetID, so "3.5" gives null and "12" finds preset 12.
     */
    private PresetBean checkKeyValue(String keyValue) {
        if (TextUtils.isEmpty(keyValue) || keyValue.contains(".")) {
            return null;
        }
        int anInt;
        try {
            anInt = Integer.parseInt(keyValue);
        } catch (NumberFormatException e) {
            return null;
        }
        for (PresetBean b : mPresetList) {
            if (b.preInfo.presetID == anInt) {
                return b;
            }
        }
        return null;
    }

    /**
     * Loading dialog
     */
    private void createLoadingDialog() {
        // The flag makes this a no-op while a dialog is already running. The background loop
        // checks the flag every 1 s to 3.5 s and the result callback closes the dialog once the
        // flag is false.
        if (!mIsShowLoadingDialog) {
            mIsShowLoadingDialog = true;
            // A one-element array lets the start and result callbacks share the dialog instance.
            final ProgressDialog[] mProgressDialog = new ProgressDialog[1];
            MyAsyncTask<String> task = new MyAsyncTask<String>().setTaskListener(new MyAsyncTask.TaskListener<String>() {
                @Override
                public void start() {
                    mProgressDialog[0] = ProgressDialog.show(mActivity, "", getString(R.string.loading), true);
                }

                @Override
                public void update(int progress) {

                }

                @Override
                public String doInBackground(String param) {
                    // Each pass sleeps 1 s, another 1 s if the flag is still set, then 1 s more
                    // when windows have content, or 1.5 s when more than two do. Three busy
                    // windows give 1000 + 1000 + 1500 = 3500 ms per pass.
                    do {
                        try {
                            Thread.sleep(1000);

                            if (mIsShowLoadingDialog) {
                                Thread.sleep(1000);
                            }

                            int players = 0;
                            for (int i = 0; i < mPlayFragment.length; i++) {
                                if (mPlayFragment[i] != null && (mPlayFragment[i].mTreePointBean != null
                                        || mPlayFragment[i].mPlayPollId > 0)) {
                                    players++;
                                }
                            }
                            if (players > 0) {
                                LogUtil.print("players " + players);
                                if (players > 2) {
                                    Thread.sleep(1500);
                                } else {
                                    Thread.sleep(1000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (mIsShowLoadingDialog);
                    return null;
                }

                @Override
                public void result(String o) {
                    if (mProgressDialog[0] != null) {
                        if (mProgressDialog[0].isShowing()) {
                            mProgressDialog[0].dismiss();
                        }
                    }
                }
            });
            task.execute("");
        }
    }

    /**
     * Holds the fragment through a SoftReference rather than a direct field, and runs every
     * refresh, restart and GC request on the main looper.
     */
    private static final class MyHandler extends Handler {
        private final SoftReference<KbLiveFragment> weakReference;

        MyHandler(KbLiveFragment fragment) {
            weakReference = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The missing break is deliberate: after the data reload, the LIST_STATUS case
                // notifies the adapter. The poll pair below works the same way.
                case REFRESH_VIDEO_CHL_DATA:
                    weakReference.get().getVideoChlData();
                case REFRESH_VIDEO_CHL_LIST_STATUS:
                    if (weakReference.get().mLiveVideoChlAdapter != null) {
                        weakReference.get().mLiveVideoChlAdapter.notifyDataSetChanged();
                    }
                    break;
                case REFRESH_POLL_RES_DATA:
                    weakReference.get().getPollResData();
                case REFRESH_POLL_RES_LIST_STATUS:
                    if (weakReference.get().mLivePollAdapter != null) {
                        weakReference.get().mLivePollAdapter.notifyDataSetChanged();
                    }
                    break;
                case START_PREVIEW:
                    weakReference.get().previewHandler(msg.arg1);
                    break;
                case ACTIVE_GC:
                    weakReference.get().activeGC();
                    break;
            }
        }
    }

    //Set timeout
    private void setTimeOutHandler() {
        // A background thread sleeps 15 s and then clears the dialog flag and both counters no
        // matter how many previews finished, so the loading dialog cannot stay open for good.
        Runnable previewRunnable = new RunnableUtil<KbLiveFragment>(softRefKbLive.get()) {
            @Override
            public void run() {
                try {
                    Thread.sleep(15000);
                    softRef.get().mIsShowLoadingDialog = false;
                    softRef.get().mStartCount = 0;
                    softRef.get().mInitLiveCount = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(previewRunnable).start();
    }

    /**
     * Only requests a collection. The VM decides whether it runs.
     */
    private void activeGC() {
        LogUtil.e(TAG, "active gc");
        System.gc();
    }
}
