/*
 * Runs the decoder display-control screen. It has a left pane with three searchable,
 * pull-to-refresh resource lists (channels, sequences and scenes), a wall canvas
 * (binding.drawingPaper) inside binding.drawingBoard, a toolbar of window, split and PTZ actions,
 * and a floating single-channel preview. onViewCreated reads the logged-in device from
 * DeviceManager, fills the list adapters from the DCResourceManager and NodeDataManager caches,
 * and wires the listeners. Device queries started by the refresh methods report back as EventBus
 * EventMsg tags, and onEvent turns those tags into list rebuilds, canvas redraws and toolbar
 * states. Search text is debounced through MyHandler, which also merges walls fetched on pool
 * threads from other decoders into tvWallList. The static previewBlockStatus and
 * previewBlockStatusImageID record whether a preview is open and which channel row opened it.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.FragmentDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnImageClikListenter;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DensityUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ViewClickUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.StitchBlock;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PatchWindowsDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PopUpDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SaveSceneDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SceneEditDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.ScreenSwitchDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.MPlayView;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.RockerView;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Deprecated
public class DisplayControlFragment extends BaseFragment implements EventConstant, PublicConstant {

    /**
     * Value stored in previewBlockStatusImageID when no channel row has its preview open. It is
     * compared with channel IDs, so it means "none" only while no channel carries this ID.
     */
    public static final int LIST_SMALL_EYES = 10101010;
    /**
     * Holds the channel ID whose eye icon shows an open preview, or LIST_SMALL_EYES. It is public
     * static, so it is readable outside this class and outlives any one fragment instance.
     */
    public static int previewBlockStatusImageID = LIST_SMALL_EYES;
    /**
     * Set to 1 by showWindow and back to 0 by closeWindow. clickSequenceTab, clickSceneTab,
     * clickSearch and onDestroy read it to decide whether to close the preview first.
     */
    public static int previewBlockStatus = 0;
    /**
     * The three tab codes also serve as MyHandler message codes for the debounced search of each
     * tab, so adding a tab means adding a handler case too.
     */
    private static final int RESOURCE_CHANNEL = 1;
    private static final int RESOURCE_SEQUENCE = 2;
    private static final int RESOURCE_SCENE = 3;
    private static final int REFRESH_CHL = 4;
    private static final int REFRESH_SEQUENCE = 5;
    private static final int REFRESH_SCENE = 6;
    /**
     * Code of the message that carries a list of walls fetched from another decoder. MyHandler
     * appends that list to tvWallList.
     */
    private static final int REFRESH_WALL = 7;
    private KBActivity kbActivity;
    private FragmentDisplayControlBinding binding;
    /**
     * The channel that PTZ joystick commands address. onViewCreated seeds it with
     * ChannelInfoBean(-1) so the joystick has an object before any focus event, and the 40980
     * event and clickPtz replace it.
     */
    private ChannelInfoBean controlChannel;
    /**
     * Chooses which search string and which MyHandler message the search-field watcher updates.
     * Only initResourceTabs changes it.
     */
    private int currentTab;
    private NodeListAdapter channelListAdapter;
    private SequenceListAdapter sequenceListAdapter;
    private SceneListAdapter sceneListAdapter;
    private WallListViewAdapter wallListAdapter;
    /**
     * Set by a pull on the channel list and consumed once in initMVCForChannel. While a channel
     * search is active, a reload re-runs the filter only when this flag is set.
     */
    private boolean isManualRefresh;
    private PopUpDialog batchWindowDialog;
    private ScreenSwitchDialog screenSwitchDialog;
    /**
     * Taken once in onViewCreated from the device in use, and passed to every joystick command.
     */
    private long loginHandle;
    /**
     * The scene delivered by event 40989. sceneStartClick, sceneEditClick and sceneDeleteClick act
     * on it.
     */
    private SceneInfoBean editScene;
    private PopUpDialog sliceScreenDialog;
    /**
     * The last split-mode code accepted by the canvas, using the same codes as the split dialog
     * switch. It is static, starts at 1, which matches no icon case, and event 40986 resets it to
     * 100 when no window has focus.
     */
    private static int changeSliceScreen = 1;
    /**
     * Board size measured once in the pre-draw listener and handed to drawingPaper. Both fields
     * are static, so the last measured size is shared across instances.
     */
    private static int drawingBoardWidth;
    private static int drawingBoardHeight;
    /**
     * Length of the last non-empty scene search string. searchScene reads it once the field is
     * empty to decide setRemoveEnd.
     */
    private int searchSceneKedLength;
    private MPlayView mPlayView;
    private CommPopupWindow mYunPop;


    /**
     * 云台动作标志
     */

    private int isPTZ = 0;
    private int isPTZAction = 0;
    private int isPTZActionDirection = 0;
    private long keyTime = 0L;

    /**
     * The four lists are owned by the fragment and are cleared and refilled from the managers in
     * place. The same list objects are handed to the adapters through their constructors, initData
     * and setData.
     */
    private List<NodeBean> videoChlList = new ArrayList<>();
    private List<SequenceInfoBean> sequenceInfoList = new ArrayList<>();
    private List<SceneInfoBean> sceneInfoList = new ArrayList<>();
    private List<TVWallInfoBean> tvWallList = new ArrayList<>();

    /**
     * Search strings for each tab. When a string is non-empty, the matching initMVCFor* method
     * takes the search path instead of showing the full list.
     */
    private String searchVideoStr = "";
    private String searchSequenceStr = "";
    private String searchSceneStr = "";

    /**
     * Created in onViewCreated on the main thread with no explicit looper, so its debounced
     * searches and wall merges run on the main thread.
     */
    private MyHandler mMyHandler;
    /**
     * The preview overlay views are inflated fresh by each initLayoutPreview call and are removed
     * again by closeWindow.
     */
    private View view;
    private SurfaceView msurface;
    private RelativeLayout preview_bg_container;
    private FrameLayout preview_root_container;


    /**
     * PTZ speed sent with joystick moves. It is loaded from preferences (default 5), clamped to at
     * least 1 in clickPtz, and saved in onPause.
     */
    private int mSpeed = 5;


    /**
     * Message 1 opens a preview with no channel. initPreview still runs, but previewPlay returns
     * early for a null channel, so only the empty overlay appears. Message 5 takes the preview
     * surface out of the top Z order.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 1:
                    showWindow(null, 0, 0);
                    break;

                case 5:
                    msurface.setZOrderOnTop(false);
                    break;
            }
        }
    };
    /**
     * Re-fetched from each new split dialog by initSliceScreenDialog, so
     * refreshSliceScreenDialogUI only ever disables views of the current popup.
     */
    ImageView sliceScreen_1;
    ImageView sliceScreen_2;
    ImageView sliceScreen_3;
    ImageView sliceScreen_4;
    ImageView sliceScreen_4_2;
    ImageView sliceScreen_5;
    ImageView sliceScreen_5_2;
    ImageView sliceScreen_6;
    ImageView sliceScreen_7;
    ImageView sliceScreen_8;
    ImageView sliceScreen_9;
    ImageView sliceScreen_10;
    ImageView sliceScreen_10_2;
    ImageView sliceScreen_13;
    ImageView sliceScreen_16;


    /**
     * Used on pool threads by getDecodeTvWallAsyncTask to log in to other decoders and read their
     * walls.
     */
    PlayerWrapper pw = new PlayerWrapper();
    /**
     * Copied from KBActivity's static screen size when the fragment object is constructed, and
     * used by initPreview for positioning and the bottom-edge clamp.
     */
    int screenW = KBActivity.mScreenWidth;
    int screenH = KBActivity.mScreenHeight;

    private final boolean isTest = false;

    /**
     * Index 0 is the channel shown in the preview. showWindow appends it and closeWindow removes
     * index 0, and the eye-click handler compares entries by object identity.
     */
    private List<ChannelInfoBean> PreviewChannelList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned root. setDc
        // hands this fragment to the generated binding so layout expressions can reach its public
        // methods.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_display_control, container, false);

        binding.setDc(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity comes from BaseFragment. The cast fails if the fragment is hosted by any
        // activity other than KBActivity.
        kbActivity = (KBActivity) mActivity;
        loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        // Placeholder channel ID -1, so the joystick callbacks can call getChannelID before any
        // focus event arrives.
        controlChannel = new ChannelInfoBean(-1);
        mMyHandler = new MyHandler(this);
        // SPUtil.get returns an Object that is unboxed as Integer, with 5 as the default when no
        // speed has been saved.
        mSpeed = (Integer) SPUtil.get(mActivity, "yunTai", "ptzSpeed", 5);
        // Runs before the adapters exist. It works here only because the channel branch avoids
        // sceneListAdapter, while the scene branch dereferences it and initMVCForScene creates it
        // later.
        initResourceTabs(RESOURCE_CHANNEL);
        initToolbarDisplay();
        // Runs before initMVCForScene because, with hasWall false, it makes the first wall of the
        // device current, and the scene list is read by that current wall ID.
        showWallList(false);
        initMVCForChannel();
        initMVCForSequence();
        initMVCForScene();
        // Besides the list and search listeners, this registers the one-shot pre-draw listener
        // that measures the board and draws the wall, so drawing waits for the first layout pass.
        setListeners();
        LogUtil.e(true, "DeviceCapabilitySet:" + DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().toString());
        // Installs the tap-to-close-preview handler on the search field.
        clickSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The speed is persisted on every pause, in addition to the per-tick save from the seek
        // bar listener.
        SPUtil.putDefPTZSpeed(mActivity, mSpeed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued searches, wall refreshes and refresh completions before binding is cleared
        // below, since they dereference binding.
        mMyHandler.removeCallbacksAndMessages(null);
        // An open preview is closed, so the static flag does not outlive this screen.
        if (previewBlockStatus == 1) closeWindow();
        // Each popup still showing is dismissed so no window outlives the fragment. The reference
        // is dropped only when the popup was showing.
        if (screenSwitchDialog != null && screenSwitchDialog.isShowing()) {
            screenSwitchDialog.dismiss();
            screenSwitchDialog = null;
        }
        if (batchWindowDialog != null && batchWindowDialog.isShowing()) {
            batchWindowDialog.dismiss();
            batchWindowDialog = null;
        }
        if (sliceScreenDialog != null && sliceScreenDialog.isShowing()) {
            sliceScreenDialog.dismiss();
            sliceScreenDialog = null;
        }
        if (mYunPop != null && mYunPop.isShowing()) {
            mYunPop.dismiss();
            mYunPop = null;
        }
        // Logs the device out when the screen is destroyed, so anything re-entering this screen
        // must log in again.
        DeviceManager.getInstance().logoutDeviceEx();
        kbActivity = null;
        binding = null;
    }

    public void clickChannelTab() {
        initResourceTabs(RESOURCE_CHANNEL);
    }

    public void clickSequenceTab() {
        // While a preview is open, the first tap only closes it and resets the eye icons, and the
        // tab switches on a later tap.
        if (previewBlockStatus == 0) {
            initResourceTabs(RESOURCE_SEQUENCE);
        } else {
            closeWindow();
            previewBlockStatusImageID = LIST_SMALL_EYES;
            channelListAdapter.notifyDataSetChanged();
        }
    }

    public void clickSceneTab() {
        // Same two-step rule as clickSequenceTab: an open preview is closed first and the scene
        // tab is not shown on that tap.
        if (previewBlockStatus == 0) {
            initResourceTabs(RESOURCE_SCENE);
        } else {
            closeWindow();
            previewBlockStatusImageID = LIST_SMALL_EYES;
            channelListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Resets all three tab labels, underlines and list containers to the inactive state, then
     * highlights the requested one. An unknown tabMode leaves every list hidden and currentTab
     * unchanged.
     */
    private void initResourceTabs(int tabMode) {
        int color1 = getResources().getColor(R.color.col31, null);
        int color2 = getResources().getColor(R.color.col32, null);
        int color3 = getResources().getColor(R.color.col1, null);

        binding.videoChannel.setTextColor(color2);
        binding.pollRes.setTextColor(color2);
        binding.scenesRes.setTextColor(color2);

        binding.chlLine.setBackgroundColor(color3);
        binding.pollLine.setBackgroundColor(color3);
        binding.scenesLine.setBackgroundColor(color3);

        binding.videoChlListLayout.setVisibility(View.GONE);
        binding.sequenceListLayout.setVisibility(View.GONE);
        binding.sceneListLayout.setVisibility(View.GONE);

        // Hides the scene delete and edit bars and returns the scene list to a zero bottom margin
        // with pull-from-start. Without this, a bar opened on the scene tab would persist after
        // leaving it.
        setSceneBarStatus(false, false);
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
        switch (tabMode) {
            case RESOURCE_CHANNEL:
                currentTab = RESOURCE_CHANNEL;
                binding.videoChannel.setTextColor(color1);
                binding.chlLine.setBackgroundColor(color1);
                binding.videoChlListLayout.setVisibility(View.VISIBLE);
                break;
            case RESOURCE_SEQUENCE:
                currentTab = RESOURCE_SEQUENCE;
                binding.pollRes.setTextColor(color1);
                binding.pollLine.setBackgroundColor(color1);
                binding.sequenceListLayout.setVisibility(View.VISIBLE);
                break;
            case RESOURCE_SCENE:
                currentTab = RESOURCE_SCENE;
                binding.scenesRes.setTextColor(color1);
                binding.scenesLine.setBackgroundColor(color1);
                binding.sceneListLayout.setVisibility(View.VISIBLE);
                // The scene tab always starts with delete mode off and an emptied list.
                // refreshScene then queries the device only if DeviceManager allows a refresh, and
                // the list stays empty until initMVCForScene runs again, for example on event
                // 40972.
                sceneListAdapter.setSceneDeleteLable(false);
                sceneListAdapter.setListEmpty();
                refreshScene();
                break;
        }
    }

    public void clickCloseWindow() {
        binding.drawingPaper.closeOneWindow();
    }


    /**
     * 拆分
     */
    public void clickSplitScreen() {
        if (ViewClickUtil.isFastDoubleClick()) {
            return;
        }
        int x;
        // The two branches pass the same numbers in swapped roles. Example at density 2 with the
        // pane icon centred at x = 1000 px: with roam 0 the dialog is 480 px wide at x = 1000 -
        // 240 = 760. Otherwise the width is (1000 - 480) * 2 = 1040 px and x = 480 px.
        if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) {
            x = computeDialogWidth(binding.toolbar.pane);
            initSliceScreenDialog(ScreenUtil.dip2px(mActivity, 240), x, ScreenUtil.dip2px(mActivity, 108));
        } else {
            x = computeDialogWidth(binding.toolbar.pane);
            initSliceScreenDialog(x, ScreenUtil.dip2px(mActivity, 240), ScreenUtil.dip2px(mActivity, 108));
        }
        // A new dialog is built on every click, so the toggle below acts on that fresh instance.
        if (sliceScreenDialog != null) {
            if (sliceScreenDialog.isShowing()) {
                sliceScreenDialog.dismiss();
            } else {
                sliceScreenDialog.showPopUpWindow();
            }
        }

    }

    /**
     * 解绑
     */
    public void clickUnbind() {

        // The PTZ flag is cleared before the focused window loses its resource.
        if (isPTZ != 0) {
            isPTZ = 0;
        }
        binding.drawingPaper.unBindResourceByFocus();
    }

    /**
     * 清晰度
     */
    public void clickClarity() {
    }

    /**
     * 轮询
     */
    public void clickPollPlay() {

    }

    /**
     * 实况
     */
    public void clickPlay() {
        if (binding.drawingPaper != null) {
            binding.drawingPaper.startLive();
        }
    }

    /**
     * 云台
     */
    public void clickPtz() {
        View v = getLayoutInflater().inflate(R.layout.pop_yuntai, null);
        TextView speedVal = v.findViewById(R.id.speed_val);
        SeekBar speedV = v.findViewById(R.id.seek_bar);

        // Speed and seek bar are kept one apart. Speed 5 puts the bar at progress 4, and
        // onProgressChanged maps progress i back to speed i + 1. A saved speed of 0 is shown as 1.
        mSpeed = mSpeed <= 1 ? 1 : mSpeed;
        speedVal.setText(String.valueOf(mSpeed));

        int barspeed = mSpeed - 1;
        speedV.setProgress(barspeed <= 0 ? 0 : barspeed);

        // The joystick addresses whatever channel the canvas reports at the moment the popup
        // opens, replacing any value from event 40980.
        controlChannel = binding.drawingPaper.getPtzChannel();
        mYunPop = new CommPopupWindow.Builder(mActivity).setContentView(v)
                .setOutsideTouchable(false)
                .setWidthAndHeight(320, 735).setAnimStyle(R.style.AnimationLeftFade)
                .create();

        // The popup is shown at a fixed 320x735 size with outside touches off, so the in-popup
        // unbind button is the way to close it.
        mYunPop.showAtLocation(binding.getRoot(), Gravity.START, 0, 40);
        v.findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYunPop.dismiss();
                mYunPop = null;
            }
        });

        RockerView rockerView = v.findViewById(R.id.ptz);
        if (rockerView != null) {
            rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            // In state-change mode, direction is called once per change among the eight
            // directions. Each call sends the current mSpeed, so a speed change takes effect at
            // the next direction change.
            rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void direction(RockerView.Direction direction) {
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity, loginHandle, controlChannel.getChannelID(), mSpeed, direction);
                }

                @Override
                public void onFinish() {
                    // Releasing the stick sends speed 0 with DIRECTION_CENTER to the same channel
                    // to end the movement.
                    JoystickHandle.INSTANCE.virtualJoystick(mActivity, loginHandle, controlChannel.getChannelID(), 0, RockerView.Direction.DIRECTION_CENTER);
                }
            });

            rockerView.setRadiusListener(new RockerView.RadiusListener() {
                @Override
                public void radius(int r) {
                }
            });
        }

        speedV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress tick writes the speed through SPUtil.setPTZSPEED. onPause
                // additionally stores it with putDefPTZSpeed.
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

    public void clickPutTop() {

    }

    public void clickBottomSetting() {

    }

    public void clickCloseAllWindow() {
        // With no window blocks, the user only gets a toast. Otherwise a progress dialog stays up
        // until DialogUtil.dismissDeviceLoginProgressDialog is called, which in this class happens
        // in updateScene and after a successful login.
        if (binding.drawingPaper.getWindowBlockList().size() == 0) {
            ToastUtil.showToastOnTaskThread(mActivity, R.string.main_resource_none_windowblock);
        } else {
            DialogUtil.showDeviceLoginProgressDialog(mActivity, "关闭中");
            binding.drawingPaper.patchWindowClose();
        }
    }

    public void clickRefresh() {
        // A plain thread closes every play view off the main thread before asking DeviceManager to
        // refresh the current device.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (binding.drawingPaper != null) {
                    binding.drawingPaper.closeAllPlayView();
                }
                DeviceManager.getInstance().refreshCurrent();
            }
        }).start();
    }

    public void clickCloseAll() {
        // The progress dialog opens before unbinding and is closed elsewhere, for example by
        // updateScene.
        DialogUtil.showDeviceLoginProgressDialog(mActivity, "");
        if (isPTZ != 0) {
            isPTZ = 0;
        }
        binding.drawingPaper.unBindAllResource();
    }

    public void clickSingleOpenWindow() {
        binding.drawingPaper.createOneWindow();
    }

    public void clickBatchOpenWindow() {
        if (ViewClickUtil.isFastDoubleClick()) {
            return;
        }
        // The popup is 262 dp wide and placed at the x from computePatchWindowDialogPosition, at y
        // = 60 dp.
        int xPosition = computePatchWindowDialogPosition();
        initPatchWindowDialog(xPosition, ScreenUtil.dip2px(mActivity, 262));
        if (batchWindowDialog != null) {
            // Unlike the split dialog, this one is always shown: if it is already showing it is
            // dismissed and shown again.
            if (batchWindowDialog.isShowing()) {
                batchWindowDialog.dismiss();
            }
            batchWindowDialog.showPopUpWindow();
        }
    }

    public void clickSaveScene() {
        // The save dialog gets the adapter's current scene visibility so it can show or hide scene
        // info.
        SaveSceneDialog saveSceneDialog = new SaveSceneDialog(mActivity);
        saveSceneDialog.setSceneInfoVislble(sceneListAdapter.getSceneVisible());
        saveSceneDialog.showDialog();
    }

    public void clickWallZoom() {
        // Flips the board's zoomSwitch field; nothing else is redrawn here.
        if (binding.drawingBoard.zoomSwitch) {
            binding.drawingBoard.zoomSwitch = false;
        } else {
            binding.drawingBoard.zoomSwitch = true;
        }

    }

    public void clickScreenSwitch() {
        // 电视墙切换，先记录当前电视墙
        SPUtil.put(mActivity, "tvWall", "wallId", DeviceManager.getCurrentTVWallID());
        // 进入电视墙切换
        screenSwitchDialog = new ScreenSwitchDialog(mActivity);
        screenSwitchDialog.dialogShow(DeviceManager.getInstance().getUsingDevice().getLoginHandle(), DeviceManager.getCurrentTVWallID());
    }


    /**
     * Sets the toolbar from the device capability set. The wndRoaming value decides which window
     * tools exist, and supportDecode decides whether live and polling stay usable.
     */
    public void initToolbarDisplay() {
        DeviceCapabilitySetBean dcsb = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int roam = dcsb.getWndRoaming();
        LogUtil.e(true, "dcapp=== tool: " + roam);
        if (roam == 0) {
            //不可漫游屏幕：部分功能不显示，拆分显示
            binding.toolbar.closeWindowLayout.setVisibility(View.GONE);
            binding.toolbar.topSettingLayout.setVisibility(View.GONE);
            binding.toolbar.bottomSettingLayout.setVisibility(View.GONE);
            binding.toolbar.closeAllWindowLayout.setVisibility(View.GONE);
            binding.toolbar.splicingLayout.setVisibility(View.GONE);
            binding.toolbar.reorderLayout.setVisibility(View.GONE);
            binding.toolbar.singleOpenWindowLayout.setVisibility(View.GONE);
            binding.toolbar.batchOpenWindowLayout.setVisibility(View.GONE);
        } else if (1 == roam || 2 == roam) {
            //可漫游屏幕：全部显示拆分
            binding.toolbar.closeWindow.setEnabled(true);
            binding.toolbar.pane.setEnabled(true);
            binding.toolbar.topSetting.setEnabled(true);
            binding.toolbar.bottomSetting.setEnabled(true);
            binding.toolbar.closeAllWindow.setEnabled(true);
            binding.toolbar.singleOpenWindow.setEnabled(true);
            binding.toolbar.batchOpenWindow.setEnabled(true);

        }
        //关闭窗口，拆分，解绑，清晰度，云台，顶置，底置
        binding.toolbar.closeWindow.setEnabled(false);
        binding.toolbar.pane.setEnabled(false);
        binding.toolbar.unbind.setEnabled(false);
        binding.toolbar.clarity.setEnabled(false);
        binding.toolbar.ptz.setEnabled(false);
        binding.toolbar.topSetting.setEnabled(false);
        binding.toolbar.bottomSetting.setEnabled(false);

        // A value of 0 disables polling and live. Any other value leaves their state as set by the
        // layout.
        if (dcsb.getSupportDecode() == 0) {
            binding.toolbar.polling.setEnabled(false);
            binding.toolbar.live.setEnabled(false);
        }

        // The clarity text colour is set to col27 on every call, independent of the roam branch.
        binding.toolbar.clarity.setTextColor(getResources().getColor(R.color.col27, null));
    }

    private void setListeners() {
        kbActivity.mBinding.nav.wallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions past the end are ignored, which covers rows beyond the list while
                // remote walls are still arriving.
                if (position >= tvWallList.size()) {
                    return;
                }
                if (isPTZ != 0) {
                    isPTZ = 0;
                }
                // 切换电视墙
                TVWallInfoBean bean = tvWallList.get(position);
                // A tap on the wall that is already current on the current decoder does nothing.
                // The same wall ID on a different decoder IP counts as a switch.
                if (bean == null || (DeviceManager.getCurrentTVWallID() == bean.getTvWallID() && bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP()))) {
                    return;
                }
                // The current wall ID changes before either path runs, so initMVCForScene on the
                // same decoder already reads scenes for the new wall.
                DeviceManager.setCurrentTVWallID(bean.getTvWallID());
                LogUtil.e(true, "Current TVWall :" + bean.toString());
                wallListAdapter.notifyDataSetChanged();
                // On the same decoder, the scene list is rebuilt for the new wall, and a worker
                // thread closes every play view and reloads the scene detail.
                if (bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP())) {
                    initMVCForScene();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.drawingPaper != null) {
                                LogUtil.e(true, "closeAllPlayView");
                                binding.drawingPaper.closeAllPlayView();
                            }
                            DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
                        }
                    }).start();
                } else {

                    // On another decoder, the code logs in to that decoder instead. The result
                    // arrives as event 40965, whose success branch rebuilds the lists and reloads
                    // the scene.
                    updateCurrentDecodeOnWallItemSwitch(bean.getDecodeIP());

                }

            }
        });

        binding.chlListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag tells initMVCForChannel to re-run an active search once the new channel
                // data arrives.
                isManualRefresh = true;
                refreshChannel();
                // Completion is scheduled one second later whether or not refreshChannel actually
                // started a query.
                onReFreshCompleteChannel(refreshView);
            }
        });

        binding.sequenceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike the channel and scene lists, the isExecuteRefresh check here also skips
                // scheduling onReFreshCompleteSequence.
                if (!DeviceManager.getInstance().isExecuteRefresh()) {
                    return;
                }
                DeviceManager.getInstance().querySequenceEx();
                onReFreshCompleteSequence(refreshView);
            }
        });

        binding.sceneListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshScene();
                onReFreshCompleteScene(refreshView);
            }
        });

        binding.searchLayout.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length switches between the clear button and the search icon, so
                // whitespace-only text shows the search icon.
                int len = s.toString().trim().length();
                if (len > 0) {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.VISIBLE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.GONE);
                } else {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.GONE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.VISIBLE);
                }
                if (currentTab == RESOURCE_CHANNEL) {
                    // Debounce: any pending search for this tab is removed and a new one is posted
                    // 500 ms later. Typing "abc" quickly therefore runs a single search, 500 ms
                    // after the "c".
                    mMyHandler.removeMessages(RESOURCE_CHANNEL);
                    // An empty field only starts a search when the change removed text, e.g.
                    // backspacing "a" to "" or deleting a selection. Any other change that leaves
                    // the field empty returns here, and the previous search string stays stored.
                    if (len <= 0 && !(before >= 1 && count == 0)) {
                        return;
                    }
                    // The string is read back from the field rather than from s, and is stored for
                    // the current tab only. The other tabs keep their own strings.
                    searchVideoStr = binding.searchLayout.searchEt.getText().toString().trim();
                    mMyHandler.sendEmptyMessageDelayed(RESOURCE_CHANNEL, 500);
                } else if (currentTab == RESOURCE_SEQUENCE) {
                    mMyHandler.removeMessages(RESOURCE_SEQUENCE);
                    if (len <= 0 && !(before >= 1 && count == 0)) {
                        return;
                    }
                    searchSequenceStr = binding.searchLayout.searchEt.getText().toString().trim();
                    mMyHandler.sendEmptyMessageDelayed(RESOURCE_SEQUENCE, 500);
                } else {
                    mMyHandler.removeMessages(RESOURCE_SCENE);
                    if (len <= 0 && !(before >= 1 && count == 0)) {
                        return;
                    }
                    searchSceneStr = binding.searchLayout.searchEt.getText().toString().trim();
                    mMyHandler.sendEmptyMessageDelayed(RESOURCE_SCENE, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ViewTreeObserver viewTreeObserver = binding.drawingBoard.getViewTreeObserver();
        // Runs before the first frame after layout, when the board and paper have real sizes.
        // Returning true lets that frame draw.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // The observer is fetched again because the one captured earlier may no longer be
                // alive. The listener removes itself so the measurement runs once.
                ViewTreeObserver viewTreeObserver = binding.drawingBoard.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(this);
                }

                // The sizes are stored in static fields and passed to the paper along with its own
                // size and screen origin before the wall is drawn.
                drawingBoardWidth = binding.drawingBoard.getWidth();
                drawingBoardHeight = binding.drawingBoard.getHeight();


                LogUtil.e(true, "drawingBoard Width=" + drawingBoardWidth + ", Height=" + drawingBoardHeight);
                binding.drawingPaper.setDrawingBoardWidth(drawingBoardWidth);
                binding.drawingPaper.setDrawingBoardHeight(drawingBoardHeight);
                binding.drawingPaper.setPageWidth(binding.drawingPaper.getWidth());
                binding.drawingPaper.setPageHeight(binding.drawingPaper.getHeight());
                binding.drawingPaper.setmContext(mActivity);
                int[] location = new int[2];
                binding.drawingPaper.getLocationOnScreen(location);
                int viewX = location[0];
                // get的是当前view的左上角的坐标
                int viewY = location[1];
                binding.drawingPaper.setPageViewX(viewX);
                binding.drawingPaper.setPageViewY(viewY);
                // The wall is drawn only after the paper knows the board size and its position on
                // screen.
                drawViews();
                LogUtil.e(true, "dcapp----drawingBoardWidth = " + viewX + "----drawingBoardHeight = " + viewY);

                return true;
            }
        });

    }

    /**
     * Every decoder entry whose IP matches is logged in with login mode 2, and each match opens
     * the progress dialog. With no match nothing happens, though the current wall ID has already
     * changed.
     */
    private void updateCurrentDecodeOnWallItemSwitch(String ip) {
        List<DeviceInfo> decodeDev = kbActivity.decodeDev;
        for (DeviceInfo di : decodeDev) {
            if (di.ip.equals(ip)) {
                DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                DialogUtil.showDeviceLoginProgressDialog(mActivity, getString(R.string.waiting));
                LogUtil.e(true, "切换解码器");
                DeviceManager.getInstance().loginDevice(deviceLoginBean, 2);
            }
        }
    }

    /**
     * Rebuilds the channel list from NodeDataManager's node list. It creates the adapter on the
     * first call and re-feeds it on later calls, then shows a "no channel" tip when the list is
     * empty.
     */
    public void initMVCForChannel() {
        binding.noChlResultTips.setVisibility(View.GONE);
        videoChlList.clear();
        videoChlList.addAll(NodeDataManager.getInstance().getNodeList());
        LogUtil.e(true, "video chl list size:" + videoChlList.size());
        LogUtil.printDebug("video chl list size:" + videoChlList.size());
        // While a channel search is active, a reload updates videoChlList but redraws only if a
        // manual refresh asked for it. Otherwise the filtered view is left untouched.
        if (!TextUtils.isEmpty(searchVideoStr)) {
            if (isManualRefresh) {
                searchChannel();
                isManualRefresh = false;
            }
            return;
        }
        LogUtil.e(true, "~~~~~~~~");
        if (channelListAdapter == null) {
            // The adapter gets the list, the list view, the canvas and this fragment.
            channelListAdapter = new NodeListAdapter(videoChlList, mActivity, binding.chlListView, null, binding.drawingPaper, this);
            channelListAdapter.setOnNodeCheckedChangeListener(new NodeListAdapter.OnNodeCheckedChangeListener() {
                @Override
                public void onCheckedChanged(List<NodeBean> checkedNodes) {
                }
            });


            channelListAdapter.setOnImageClikListenter(new OnImageClikListenter() {
                @Override
                public void OnImageClik(ImageView imageView, ChannelInfoBean channelInfoBean, float x, float y) {
                    // Status 0 only shows the offline toast, and no preview opens.
                    if (channelInfoBean.getChannelStatus() == 0) {

                        ToastUtil.showToastOnTaskThread(mActivity, R.string.channel_status_offline);

                    } else {
                        // With a preview open, tapping the same row, compared by object identity,
                        // closes it. Tapping another row closes the current preview, refreshes all
                        // rows to clear their icons, and opens the new channel. After a reload
                        // replaces the bean objects, even the same channel takes the switch path.
                        if (PreviewChannelList.size() != 0) {
                            if (PreviewChannelList.get(0) == channelInfoBean) {

                                closeWindow();
                                imageView.setImageResource(R.mipmap.proclaimed);
                                previewBlockStatusImageID = LIST_SMALL_EYES;
                            } else {
                                closeWindow();
                                previewBlockStatusImageID = LIST_SMALL_EYES;
                                channelListAdapter.notifyDataSetChanged();
                                showWindow(channelInfoBean, x, y);
                                imageView.setImageResource(R.mipmap.blueproclaimed);
                                previewBlockStatusImageID = channelInfoBean.getChannelID();
                            }

                        } else {
                            showWindow(channelInfoBean, x, y);
                            imageView.setImageResource(R.mipmap.blueproclaimed);
                            previewBlockStatusImageID = channelInfoBean.getChannelID();
                        }

                    }
                }
            });
            binding.chlListView.setAdapter(channelListAdapter);

            // The canvas is registered as the adapter's channel listener.
            channelListAdapter.setChannelListenser(binding.drawingPaper);


        } else {
            channelListAdapter.initData(videoChlList, null);
            channelListAdapter.notifyDataSetChanged();
        }

        // The empty tip here uses no_result_channel. The search path uses no_result_found for an
        // empty filter result.
        if (videoChlList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_channel);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both search flags on every node first, so stale matches from an earlier string do not
     * remain. An empty string falls back to initMVCForChannel, which with no search string takes
     * the plain path, so the two calls do not loop.
     */
    private void searchChannel() {
        if (videoChlList != null) {
            for (NodeBean bean : videoChlList) {
                bean.setSearchResult(false);
                bean.setConnectToSearchResult(false);
            }
        }
        if (TextUtils.isEmpty(searchVideoStr)) {
            initMVCForChannel();
            return;
        }
        NodeDataManager.searchNode(searchVideoStr, videoChlList);
        showSearchResultChannel(videoChlList);
    }

    /**
     * The adapter receives the search EditText here and null on the plain path. The tip depends on
     * the adapter's visible nodes after filtering, not on the full list size.
     */
    private void showSearchResultChannel(List<NodeBean> nodeList) {
        if (binding.chlListView == null) {
            return;
        }
        if (channelListAdapter != null) {
            channelListAdapter.initData(nodeList, binding.searchLayout.searchEt);
            channelListAdapter.notifyDataSetChanged();
        }
        List<NodeBean> visibleList = channelListAdapter.getVisibleNodes();
        if (visibleList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_found);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * The query runs only when DeviceManager allows a refresh. The fetched channels reach this
     * screen later, for example through event 40969, which rebuilds the list.
     */
    protected void refreshChannel() {
        if (!DeviceManager.getInstance().isExecuteRefresh()) {
            return;
        }
        DeviceManager.getInstance().getOrgsAndChannelsEx();
    }

    /**
     * One second later the pull header gets the label recent_refresh plus the current time as
     * HH:mm:ss, and the spinner is ended. Posting on mMyHandler lets onDestroy drop a pending
     * completion.
     */
    protected void onReFreshCompleteChannel(final PullToRefreshBase<ListView> refreshView) {
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(), "HH:mm:ss");
                label = getResources().getString(R.string.recent_refresh) + ": " + label;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                binding.chlListView.onRefreshComplete();
            }
        }, 1000L);
    }

    /**
     * Sequences are read by the ID of the device in use. With a search string present, the method
     * returns after searchSequence, before the adapter-creation and empty-tip steps.
     */
    public void initMVCForSequence() {
        binding.noSequenceResultTips.setVisibility(View.GONE);
        sequenceInfoList.clear();
        sequenceInfoList.addAll(DCResourceManager.getInstance().getSequenceInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID()));
        if (!TextUtils.isEmpty(searchSequenceStr)) {
            searchSequence();
            return;
        }
        if (sequenceListAdapter == null) {
            sequenceListAdapter = new SequenceListAdapter(sequenceInfoList, mActivity, binding.sequenceListView, null);
            binding.sequenceListView.setAdapter(sequenceListAdapter);

            // The canvas is registered as the sequence adapter's listener.
            sequenceListAdapter.setSequenceListenser(binding.drawingPaper);


        } else {
            sequenceListAdapter.initData(sequenceInfoList, null);
            sequenceListAdapter.notifyDataSetChanged();
        }

        if (sequenceInfoList.size() == 0) {
            binding.noSequenceResultTips.setVisibility(View.VISIBLE);
            binding.noSequenceResultTips.setText(R.string.no_result_sequence);
        } else {
            binding.noSequenceResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as searchChannel: flags are reset, an empty string reverts to the full list, and
     * otherwise NodeDataManager.searchSequence marks matches that the adapter shows.
     */
    private void searchSequence() {
        if (sequenceInfoList != null) {
            for (SequenceInfoBean bean : sequenceInfoList) {
                bean.setSearchResult(false);
            }
        }
        if (TextUtils.isEmpty(searchSequenceStr)) {
            initMVCForSequence();
            return;
        }
        NodeDataManager.searchSequence(searchSequenceStr, sequenceInfoList);
        showSearchResultSequence(sequenceInfoList);
    }

    /**
     * The empty tip follows the adapter's visible sequences after filtering.
     */
    private void showSearchResultSequence(List<SequenceInfoBean> sequenceInfoBeans) {
        if (binding.sequenceListView == null) {
            return;
        }
        if (sequenceListAdapter != null) {
            sequenceListAdapter.initData(sequenceInfoBeans, binding.searchLayout.searchEt);
            sequenceListAdapter.notifyDataSetChanged();
        }
        List<SequenceInfoBean> visibleList = sequenceListAdapter.getVisibleSequences();
        if (visibleList.size() == 0) {
            binding.noSequenceResultTips.setVisibility(View.VISIBLE);
            binding.noSequenceResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSequenceResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the sequence spinner one second after the pull, with the same time-stamped label as the
     * channel list.
     */
    protected void onReFreshCompleteSequence(final PullToRefreshBase<ListView> refreshView) {
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(), "HH:mm:ss");
                label = getResources().getString(R.string.recent_refresh) + ": " + label;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                binding.sequenceListView.onRefreshComplete();
            }
        }, 1000L);
    }

    /**
     * Scenes are read by device ID and current wall ID, so they change with every wall switch.
     * Each rebuild also closes the delete and edit bars and resets the list margin.
     */
    public void initMVCForScene() {
        binding.noSceneResultTips.setVisibility(View.GONE);
        sceneInfoList.clear();
        sceneInfoList.addAll(DCResourceManager.getInstance().getSceneInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()));
        if (!TextUtils.isEmpty(searchSceneStr)) {
            searchScene();
            return;
        }
        if (sceneListAdapter == null) {
            sceneListAdapter = new SceneListAdapter(sceneInfoList, mActivity, binding.sceneListView, null);
            binding.sceneListView.setAdapter(sceneListAdapter);
        } else {
            sceneListAdapter.initData(sceneInfoList, null);
            sceneListAdapter.notifyDataSetChanged();
        }

        setSceneBarStatus(false, false);
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);

        if (sceneInfoList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_scene);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * searchSceneKedLength decides setRemoveEnd once the field is empty. Typing "ab", backspacing
     * to "a" and then to "" stores 1 from the "a" search, so setRemoveEnd(true). Deleting "ab" in
     * one step leaves 2, so setRemoveEnd(false).
     */
    private void searchScene() {
        if (sceneInfoList != null) {
            for (SceneInfoBean bean : sceneInfoList) {
                bean.setSearchResult(false);
            }
        }
        if (TextUtils.isEmpty(searchSceneStr)) {
            if (searchSceneKedLength == 1) {
                sceneListAdapter.setRemoveEnd(true);
            } else {
                sceneListAdapter.setRemoveEnd(false);
            }

            initMVCForScene();
            return;
        }
        NodeDataManager.searchScene(searchSceneStr, sceneInfoList);
        showSearchResultScene(sceneInfoList);
        // The length is stored after the search runs and only for non-empty strings, so it always
        // describes the last real search.
        searchSceneKedLength = searchSceneStr.length();
    }

    /**
     * The empty tip follows the adapter's visible scenes after filtering.
     */
    private void showSearchResultScene(List<SceneInfoBean> sceneInfoBeans) {
        if (binding.sceneListView == null) {
            return;
        }
        if (sceneListAdapter != null) {
            sceneListAdapter.initData(sceneInfoBeans, binding.searchLayout.searchEt);
            sceneListAdapter.notifyDataSetChanged();
        }
        List<SceneInfoBean> visibleList = sceneListAdapter.getVisibleScenes();
        if (visibleList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * The query runs only when DeviceManager allows a refresh.
     */
    protected void refreshScene() {
        if (!DeviceManager.getInstance().isExecuteRefresh()) {
            return;
        }
        DeviceManager.getInstance().queryAllSceneEx();
    }

    /**
     * Ends the scene spinner one second after the pull, with the same time-stamped label.
     */
    protected void onReFreshCompleteScene(final PullToRefreshBase<ListView> refreshView) {
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(), "HH:mm:ss");
                label = getResources().getString(R.string.recent_refresh) + ": " + label;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                binding.sceneListView.onRefreshComplete();
            }
        }, 1000L);
    }

    /**
     * Resets tvWallList to the walls of the device in use, then asks the other decoders for
     * theirs, which MyHandler appends later. With hasWall false, the first wall becomes current,
     * and with no local wall the current ID is left as it is.
     */
    private void showWallList(boolean hasWall) {
        tvWallList.clear();
        tvWallList.addAll(DCResourceManager.getInstance().getTVWallInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID()));
        if (tvWallList.size() > 0) {
            if (!hasWall) {
                LogUtil.e(true, "当前电视墙ID:" + tvWallList.get(0).getTvWallID() + ", list size:" + tvWallList.size());
                DeviceManager.setCurrentTVWallID(tvWallList.get(0).getTvWallID());
            }
        } else {
            LogUtil.e(true, "当前解码器没有电视墙，查询其他解码器是否有电视墙");
        }
        // Made even with no wall here, since walls of other decoders are added to it later.
        if (wallListAdapter == null) {
            wallListAdapter = new WallListViewAdapter(mActivity, tvWallList);
            wallListAdapter.setEditTvWallListener(new WallListViewAdapter.EditTvWall() {
                @Override
                public void onClick(View v, int wallId) {
                    showEditWallView(v, wallId);
                }
            });
            kbActivity.mBinding.nav.wallList.setAdapter(wallListAdapter);
        } else {
            // Later calls re-feed the existing adapter with the freshly reset list.
            wallListAdapter.setData(tvWallList, null);
        }
        getOtherDecodeTvWall();
    }

    /**
     * Builds a login bean for each known decoder whose IP differs from the device in use, with
     * protocol 1 and the stored credentials, and fetches its walls on a pool thread. The decoder
     * in use is skipped because its walls come from DCResourceManager.
     */
    private void getOtherDecodeTvWall() {
        List<DeviceInfo> decodeInfoList = kbActivity.decodeDev;
        String usingIp = DeviceManager.getInstance().getUsingDevice().getLoginIp();
        for (DeviceInfo di : decodeInfoList) {
            if (!di.ip.equals(usingIp)) {
                DeviceLoginBean b = new DeviceLoginBean();
                b.setLoginIp(di.ip);
                b.setLoginPort(di.port);
                b.setLoginUserName(di.userName);
                b.setLoginPassword(di.pwd);
                b.setLoginDeviceType(di.getDevType());
                b.setLoginProtocol(1);
                LogUtil.e(true, "other decode ip:" + di.ip);
                getDecodeTvWallAsyncTask(b);
            }
        }
    }

    /**
     * Runs off the main thread. loginLocal writes the handle into a MutableLongBean that starts at
     * -1, and the wall list is read only when both the login and the wall call return 0.
     */
    private void getDecodeTvWallAsyncTask(DeviceLoginBean bean) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                MutableLongBean loginHandle = new MutableLongBean(-1L);
                int loginRet = pw.loginLocal(bean, loginHandle);
                LogUtil.e(true, "dcapp----LoginLocal ret=" + loginRet + ", loginHandle=" + loginHandle.getValue());

                ArrayList<TVWallInfoBean> list = new ArrayList<>();
                if (loginRet == 0) {
                    int wallRet = pw.GetTVWallList(loginHandle.getValue(), list);
                    LogUtil.e(true, "dcapp----GetTVWallList wallRet=" + wallRet);
                    if (wallRet == 0) {
                        if (list.size() > 0) {
                            // Each wall is rebuilt field by field into a new bean whose decodeIP
                            // is set to this decoder's IP. The wall-list click handler compares
                            // that IP to decide between a local switch and a decoder login.
                            ArrayList<TVWallInfoBean> walls = new ArrayList<>();
                            for (TVWallInfoBean b : list) {
                                TVWallInfoBean infoBean = new TVWallInfoBean();
                                infoBean.setTvWallID(b.getTvWallID());
                                infoBean.setTvWallName(b.getTvWallName());
                                infoBean.setTvWallRowNum(b.getTvWallRowNum());
                                infoBean.setTvWallColNum(b.getTvWallColNum());
                                infoBean.setTvWallFormat(b.getTvWallFormat());
                                infoBean.setTvWallFormatNone(b.getTvWallFormatNone());
                                infoBean.setTvWallResolutionWidth(b.getTvWallResolutionWidth());
                                infoBean.setTvWallResolutionHeigth(b.getTvWallResolutionHeigth());
                                infoBean.setTvWallFormatSpecNum(b.getTvWallFormatSpecNum());
                                infoBean.setSpecFormatList(b.getSpecFormatList());
                                infoBean.setTvWallLedSpecNum(b.getTvWallLedSpecNum());
                                infoBean.setSpecLEDFormatList(b.getSpecLEDFormatList());
                                infoBean.setTvWallVideoOutNum(b.getTvWallVideoOutNum());
                                infoBean.setVideoOutList(b.getVideoOutList());
                                infoBean.setTvWallType(b.getTvWallType());
                                infoBean.setTvWallDeviceID(b.getTvWallDeviceID());
                                infoBean.setDecodeIP(bean.getLoginIp());
                                infoBean.setSN(b.getSN());
                                walls.add(infoBean);
                                LogUtil.e(true, infoBean.toString());
                            }
                            // Posted once per decoder that returned at least one wall; the
                            // handler adds its walls to tvWallList.
                            mMyHandler.sendMessageDelayed(mMyHandler.obtainMessage(REFRESH_WALL, walls), 100);
                        }
                    }
                }
            }
        });

    }

    /**
     * wallId is used as a position in tvWallList. The edit row only logs, and the delete row
     * passes the wall bean to DeviceManager.deleteTVWall with a null third argument.
     */
    private void showEditWallView(View anchor, final int wallId) {
        final TVWallInfoBean bean = tvWallList.get(wallId);
        View conView = getLayoutInflater().inflate(R.layout.pop_edit_wall, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(conView).setWidthAndHeight(230, 0).setOutsideTouchable(true).create();
        popupWindow.showAsDropDown(anchor);

        conView.findViewById(R.id.wall_edit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(true, "wall id:" + wallId);
            }
        });

        conView.findViewById(R.id.wall_del_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(true, "wall id:" + wallId);
                DeviceManager.getInstance().deleteTVWall(mActivity, bean, null);
            }
        });
    }

    /**
     * Clears the canvas, then draws the current wall of the device in use. If no wall matches the
     * current ID, the canvas stays empty and only a log line is written.
     */
    private void drawViews() {
        binding.drawingPaper.clearViews();
        DeviceInfoBean usingDevice = DeviceManager.getInstance().getUsingDevice();
        TVWallInfoBean tvWallInfoBean = DCResourceManager.getInstance().getSingleTVWallInfoByID(usingDevice.getDeviceID(), DeviceManager.getCurrentTVWallID());
        if (tvWallInfoBean == null) {
            LogUtil.e(true, "not wall");
        } else {
            LogUtil.e(true, "drawing ..");
            binding.drawingPaper.drawTVWallsEx(tvWallInfoBean);
        }
    }

    /**
     * Clears everything but the wall clock, rebuilds the window blocks, posts 40986 so onEvent can
     * refresh the focus-dependent buttons, and closes any progress dialog from close-all or
     * splicing.
     */
    private void updateScene() {
        binding.drawingPaper.clearViewsExceptWallClock();
        binding.drawingPaper.setWindowBlocks();
        EventBusUtil.post(new EventMsg(40986));
        DialogUtil.dismissDeviceLoginProgressDialog();
    }

    /**
     * Measures in window coordinates from the icon's centre; yLocal is only logged. With roam 0
     * the result is centre minus 120 dp, half of the 240 dp width used in that branch, which
     * centres the dialog on the icon. Otherwise it is (centre - 240 dp) * 2.
     */
    private int computeDialogWidth(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        int xLocal = location[0] + imageView.getWidth() / 2;
        int yLocal = location[1] + imageView.getHeight() / 2;
        LogUtil.e(true, "dcapp== slice screen locate: " + xLocal + "\t" + yLocal);
        int xPosition;
        int roam = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming();
        if (roam == 0) {
            xPosition = xLocal - ScreenUtil.dip2px(mActivity, 120);
        } else {
            xPosition = (xLocal - ScreenUtil.dip2px(mActivity, 240)) * 2;
        }
        LogUtil.e(true, "dcapp== slice screen locate: \t" + xPosition);
        return xPosition;
    }

    /**
     * A new popup anchored to the pane icon is built on every call. The ids array lists the same
     * views the click switch handles.
     */
    private void initSliceScreenDialog(int width, int absolutionX, int absolutionY) {
        sliceScreenDialog = new PopUpDialog(R.id.toolbar, R.layout.dialog_slice_screen, binding.toolbar.pane, 1,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, mActivity, absolutionX, absolutionY);
        int[] ids = new int[]{
                R.id.dsc_iv_one_screen,
                R.id.dsc_iv_two_screen,
                R.id.dsc_iv_three_screen,
                R.id.dsc_iv_four0_screen,
                R.id.dsc_iv_four1_screen,
                R.id.dsc_iv_five0_screen,
                R.id.dsc_iv_five1_screen,
                R.id.dsc_iv_six_screen,
                R.id.dsc_iv_seven0_screen,
                R.id.dsc_iv_eight_screen,
                R.id.dsc_iv_nine_screen,
                R.id.dsc_iv_ten0_screen,
                R.id.dsc_iv_ten1_screen,
                R.id.dsc_iv_thirteen0_screen,
                R.id.dsc_iv_sixteen_screen,};

        sliceScreen_1 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_one_screen);
        sliceScreen_2 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_two_screen);
        sliceScreen_3 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_three_screen);
        sliceScreen_4 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four0_screen);
        sliceScreen_4_2 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four1_screen);
        sliceScreen_5 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five0_screen);
        sliceScreen_5_2 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five1_screen);
        sliceScreen_6 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_six_screen);
        sliceScreen_7 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_seven0_screen);
        sliceScreen_8 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_eight_screen);
        sliceScreen_9 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_nine_screen);
        sliceScreen_10 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten0_screen);
        sliceScreen_10_2 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten1_screen);
        sliceScreen_13 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_thirteen0_screen);
        sliceScreen_16 = sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_sixteen_screen);

        // 禁用设备不支持的拆分模式
        setSliceScreenDialogUI();

        // The codes passed below are the ones that refreshSliceScreenStatus and
        // refreshSliceScreenDialogUI switch on, and that setSliceScreenDialogUI compares with
        // SDKInfoConstant.EZCONTROL_PANE_TYPE.
        sliceScreenDialog.setOnClickListener(ids, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.dsc_iv_one_screen:
                        dataSliceScreenStatus(100);
                        break;
                    case R.id.dsc_iv_two_screen:
                        dataSliceScreenStatus(200);
                        break;

                    case R.id.dsc_iv_three_screen:
                        dataSliceScreenStatus(300);
                        break;

                    case R.id.dsc_iv_four0_screen:
                        dataSliceScreenStatus(400);
                        break;
                    case R.id.dsc_iv_four1_screen:
                        dataSliceScreenStatus(401);
                        break;
                    case R.id.dsc_iv_five0_screen:
                        dataSliceScreenStatus(500);

                        break;
                    case R.id.dsc_iv_five1_screen:
                        dataSliceScreenStatus(501);
                        break;
                    case R.id.dsc_iv_six_screen:
                        dataSliceScreenStatus(600);
                        break;
                    case R.id.dsc_iv_seven0_screen:
                        dataSliceScreenStatus(700);
                        break;
                    case R.id.dsc_iv_eight_screen:
                        dataSliceScreenStatus(800);
                        break;
                    case R.id.dsc_iv_nine_screen:
                        dataSliceScreenStatus(900);
                        break;
                    case R.id.dsc_iv_ten0_screen:
                        dataSliceScreenStatus(1000);
                        break;
                    case R.id.dsc_iv_ten1_screen:
                        dataSliceScreenStatus(1001);
                        break;

                    case R.id.dsc_iv_thirteen0_screen:
                        dataSliceScreenStatus(1300);
                        break;
                    case R.id.dsc_iv_sixteen_screen:
                        dataSliceScreenStatus(1600);
                        break;


                }
                // Any tap that passes the double-click check closes the dialog, whether or not the
                // canvas accepted the mode.
                sliceScreenDialog.dismiss();
            }
        });
    }

    /**
     * The mode is recorded only when the canvas accepts the switch, so a refused mode leaves the
     * previous value in place.
     */
    private void dataSliceScreenStatus(int sliceScreenMode) {
        if (binding.drawingPaper.splitScreenSwitch(sliceScreenMode)) {
            changeSliceScreen = sliceScreenMode;
        }


    }

    /**
     * Shows the icon for the recorded mode. A value matching no case, such as the initial 1,
     * leaves the icon unchanged.
     */
    private void refreshSliceScreenStatus() {
        switch (changeSliceScreen) {
            case 100:
                binding.toolbar.pane.setImageResource(R.drawable.pane1_selector);
                break;
            case 200:
                binding.toolbar.pane.setImageResource(R.drawable.pane2_selector);
                break;
            case 300:
                binding.toolbar.pane.setImageResource(R.drawable.pane3_selector);
                break;
            case 400:
                binding.toolbar.pane.setImageResource(R.drawable.pane4_selector);
                break;
            case 401:
                binding.toolbar.pane.setImageResource(R.drawable.pane4_2_selector);
                break;
            case 500:
                binding.toolbar.pane.setImageResource(R.drawable.pane5_selector);
                break;
            case 501:
                binding.toolbar.pane.setImageResource(R.drawable.pane5_2_selector);
                break;
            case 600:
                binding.toolbar.pane.setImageResource(R.drawable.pane6_selector);
                break;
            case 700:
                binding.toolbar.pane.setImageResource(R.drawable.pane7_selector);
                break;
            case 800:
                binding.toolbar.pane.setImageResource(R.drawable.pane8_selector);
                break;
            case 900:
                binding.toolbar.pane.setImageResource(R.drawable.pane9_selector);
                break;
            case 1000:
                binding.toolbar.pane.setImageResource(R.drawable.pane10_selector);
                break;
            case 1001:
                binding.toolbar.pane.setImageResource(R.drawable.pane10_2_selector);
                break;
            case 1300:
                binding.toolbar.pane.setImageResource(R.drawable.pane13_selector);
                break;
            case 1600:
                binding.toolbar.pane.setImageResource(R.drawable.pane16_selector);
                break;
        }
    }

    /**
     * For each known pane type, this searches the device's supported types linearly and disables
     * the option when it is absent. An empty capability list disables every known mode, and
     * supported types missing from the constant array have no effect.
     */
    private void setSliceScreenDialogUI() {
        ArrayList<MutableIntegerBean> paneType = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getPaneType();
        for (int i = 0; i < SDKInfoConstant.EZCONTROL_PANE_TYPE.length; i++) {
            boolean flag = false;
            for (MutableIntegerBean mutableIntegerBean : paneType) {
                LogUtil.e(true, "dcapp== setSliceScreenDialogUI: " + mutableIntegerBean.getValue());
                if (mutableIntegerBean.getValue() == SDKInfoConstant.EZCONTROL_PANE_TYPE[i]) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                LogUtil.e(true, "dcapp== setSliceScreenDialogUI: " + flag + "\t" + SDKInfoConstant.EZCONTROL_PANE_TYPE[i]);
                refreshSliceScreenDialogUI(SDKInfoConstant.EZCONTROL_PANE_TYPE[i]);
            }
        }
    }

    /**
     * Only disables. Views come from a freshly built dialog each time, so none needs re-enabling.
     * Codes without a case are ignored.
     */
    private void refreshSliceScreenDialogUI(int nonePaneType) {
        switch (nonePaneType) {
            case 100:
                sliceScreen_1.setEnabled(false);
                break;
            case 200:
                sliceScreen_2.setEnabled(false);
                break;
            case 300:
                sliceScreen_3.setEnabled(false);
                break;
            case 400:
                sliceScreen_4.setEnabled(false);
                break;
            case 401:
                sliceScreen_4_2.setEnabled(false);
                break;
            case 500:
                sliceScreen_5.setEnabled(false);
                break;
            case 501:
                sliceScreen_5_2.setEnabled(false);
                break;
            case 600:
                sliceScreen_6.setEnabled(false);
                break;
            case 700:
                sliceScreen_7.setEnabled(false);
                break;
            case 800:
                sliceScreen_8.setEnabled(false);
                break;
            case 900:
                sliceScreen_9.setEnabled(false);
                break;
            case 1000:
                sliceScreen_10.setEnabled(false);
                break;
            case 1001:
                sliceScreen_10_2.setEnabled(false);
                break;
            case 1300:
                sliceScreen_13.setEnabled(false);
                break;
            case 1600:
                sliceScreen_16.setEnabled(false);
                break;
        }
    }

    /**
     * Subtracts half of the 262 dp dialog width from the button's centre. Example at density 2:
     * centre 900 px gives 900 - 262 = 638 px, and a 524 px wide dialog spans 638..1162, centred at
     * 900.
     */
    private int computePatchWindowDialogPosition() {
        int[] location = new int[2];
        binding.toolbar.batchOpenWindow.getLocationInWindow(location);
        int xLocal = location[0] + binding.toolbar.batchOpenWindow.getWidth() / 2;
        int yLocal = location[1] + binding.toolbar.batchOpenWindow.getHeight() / 2;
        LogUtil.e(true, "dcapp== slice screen locate: " + xLocal + "\t" + yLocal);
        LogUtil.e(true, "dcapp== slice screen locate: " + ScreenUtil.dip2px(mActivity, 131));
        int xPosition = xLocal - ScreenUtil.dip2px(mActivity, 131);
        LogUtil.e(true, "dcapp== slice screen locate: \t" + xPosition);
        return xPosition;
    }

    /**
     * Each preset passes the same row and column count to patchWindowCreate, for example 3, 3 for
     * the nine-window option. The custom option opens PatchWindowsDialog on the canvas instead.
     */
    private void initPatchWindowDialog(int xPosition, int width) {
        batchWindowDialog = new PopUpDialog(R.id.toolbar, R.layout.dialog_batch_create_window, binding.toolbar.batchOpenWindow, 1,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, mActivity, xPosition, ScreenUtil.dip2px(mActivity, 60));
        int[] ids = new int[]{
                R.id.split_screen_custom,//自定义
                R.id.split_screen1,//1*1
                R.id.split_screen4,//2*2
                R.id.split_screen9,//3*3
                R.id.split_screen16,//4*4
                R.id.split_screen25,//5*5
                R.id.split_screen36,//6*6
                R.id.split_screen64};//8*8

        ImageView view1 = batchWindowDialog.getPopView().findViewById(R.id.split_screen_custom);
        ImageView view2 = batchWindowDialog.getPopView().findViewById(R.id.split_screen1);
        ImageView view3 = batchWindowDialog.getPopView().findViewById(R.id.split_screen4);
        ImageView view4 = batchWindowDialog.getPopView().findViewById(R.id.split_screen9);
        ImageView view5 = batchWindowDialog.getPopView().findViewById(R.id.split_screen16);
        ImageView view6 = batchWindowDialog.getPopView().findViewById(R.id.split_screen25);
        ImageView view7 = batchWindowDialog.getPopView().findViewById(R.id.split_screen36);
        ImageView view8 = batchWindowDialog.getPopView().findViewById(R.id.split_screen64);
        batchWindowDialog.setOnClickListener(ids, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.split_screen_custom:
                        PatchWindowsDialog dialog = new PatchWindowsDialog(mActivity, binding.drawingPaper);
                        dialog.dialogShow();
                        break;
                    case R.id.split_screen1:
                        binding.drawingPaper.patchWindowCreate(1, 1);
                        break;
                    case R.id.split_screen4:
                        binding.drawingPaper.patchWindowCreate(2, 2);
                        break;
                    case R.id.split_screen9:
                        binding.drawingPaper.patchWindowCreate(3, 3);
                        break;
                    case R.id.split_screen16:
                        binding.drawingPaper.patchWindowCreate(4, 4);
                        break;
                    case R.id.split_screen25:
                        binding.drawingPaper.patchWindowCreate(5, 5);
                        break;
                    case R.id.split_screen36:
                        binding.drawingPaper.patchWindowCreate(6, 6);
                        break;
                    case R.id.split_screen64:
                        binding.drawingPaper.patchWindowCreate(8, 8);
                        break;

                }

                batchWindowDialog.dismiss();
            }
        });
    }

    /**
     * Leaves delete mode: the margin returns to 0 with pull enabled, the adapter drops its delete
     * flag and list, and every check box is cleared.
     */
    public void deleteSceneCancle() {
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
        sceneListAdapter.setSceneDeleteLable(false);
        sceneListAdapter.setListEmpty();
        sceneListAdapter.setCheckBox(false, false);
    }

    /**
     * Asks for confirmation only when at least one scene is checked. Only btnId 1 deletes; any
     * other button does nothing.
     */
    public void deleteScene() {
        if (sceneListAdapter.getCheckedNum() <= 0) {
            ToastUtil.showToastOnTaskThread(mActivity, R.string.scene_select_none);
        } else {
            DialogUtil.showAskDialog(mActivity, R.string.system_reminder, R.string.scene_delete_confirm, R.string.confirm, R.string.cancel,
                    new DialogUtil.OnClickDialogBtnListenner() {
                        @Override
                        public void onClickDialogBtn(int btnId) {
                            if (btnId == 1) {
                                sceneListAdapter.deleteScene();
                            }
                        }
                    }, false);
        }

    }

    public void deleteSceneSelectAll() {
        sceneListAdapter.selectAll();
    }

    /**
     * Does nothing until event 40989 has chosen a scene; otherwise the adapter puts that scene on
     * the wall.
     */
    public void sceneStartClick() {
        if (editScene == null) {
            return;
        }
        sceneListAdapter.upWall(editScene);
    }

    public void sceneEditClick() {
        SceneEditDialog sceneEditDialog = new SceneEditDialog(mActivity, editScene);
        sceneEditDialog.showDialog();
    }

    /**
     * The null check runs after the user confirms, so the dialog still appears when no scene is
     * chosen.
     */
    public void sceneDeleteClick() {
        DialogUtil.showAskDialog(mActivity, R.string.system_reminder, R.string.scene_delete_confirm, R.string.confirm, R.string.cancel,
                new DialogUtil.OnClickDialogBtnListenner() {
                    @Override
                    public void onClickDialogBtn(int btnId) {
                        if (btnId == 1) {
                            if (editScene == null) {
                                return;
                            }
                            sceneListAdapter.deleteScenenData(editScene);
                        }
                    }
                }, false);
    }

    /**
     * Leaves edit mode and restores the zero margin with pull-from-start.
     */
    public void sceneEditDimiss() {
        sceneListAdapter.setSceneEditLable(false);
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg ev) {
        switch (ev.getTag()) {
            // Only 0 counts as success: the progress dialog closes, all three lists are rebuilt
            // for the device now in use, and a worker thread closes every play view and reloads
            // the scene detail with true. 11201 shows pwd_err, and any other value shows the
            // generic login error.
            case 40965:
                // 登录结果
                int loginRet = (int) ev.getO();
                if (loginRet == 0) {

                    DialogUtil.dismissDeviceLoginProgressDialog();
                    initMVCForChannel();
                    initMVCForSequence();
                    initMVCForScene();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(true, "LOGIN_DEVICE_UPDATE");
                            if (binding.drawingPaper != null) {
                                binding.drawingPaper.closeAllPlayView();
                            }
                            DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
                        }
                    }).start();
                } else if (loginRet == 11201) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.pwd_err);
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.login_device_error);
                }
                break;

            // A payload of 1 enables only splicingExecute, 2 enables only splicingCancel, and
            // anything else disables both.
            case 40995:
                int type = (int) ev.getO();
                if (type == 1) {
                    binding.splicingTools.splicingCancel.setEnabled(false);
                    binding.splicingTools.splicingExecute.setEnabled(true);
                } else if (type == 2) {
                    binding.splicingTools.splicingCancel.setEnabled(true);
                    binding.splicingTools.splicingExecute.setEnabled(false);
                } else {
                    binding.splicingTools.splicingCancel.setEnabled(false);
                    binding.splicingTools.splicingExecute.setEnabled(false);
                }
                break;
            case 40969:
                initMVCForChannel();
                break;
            case 40971:
                initMVCForSequence();
                break;
            case 40972:
                initMVCForScene();
                break;
            case 40973:
                drawViews();
                break;
            // The scene rows are redrawn at once. A worker thread then closes every play view and
            // reloads the current scene detail with false.
            case 40977:
                sceneListAdapter.notifyDataSetChanged();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.drawingPaper != null) {
                            binding.drawingPaper.closeAllPlayView();
                        }
                        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
                    }
                }).start();
                break;
            case 40978:

                updateScene();
                break;
            case 40979:
                changeSliceScreen = (int) ev.getO();
                break;
            // The PTZ button is enabled only for a non-zero channel ID whose ptzSupported is 1.
            // Otherwise the button is disabled and the PTZ flag is cleared.
            case 40980:
                controlChannel = (ChannelInfoBean) ev.getO();
                if (controlChannel.getChannelID() != 0 && controlChannel.getPtzSupported() == 1) {
                    binding.toolbar.ptz.setEnabled(true);
                } else {
                    binding.toolbar.ptz.setEnabled(false);
                    isPTZ = 0;
                }
                LogUtil.e(true, "dcapp== ptz: " + controlChannel.getPtzSupported());
                break;
            // Leaves scene delete mode completely, including check boxes, and queries the scenes
            // again so the list reflects the deletion.
            case 40981:
                setSceneBarStatus(false, false);
                setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
                sceneListAdapter.setSceneDeleteLable(false);
                sceneListAdapter.setListEmpty();
                sceneListAdapter.setCheckBox(false, false);
                refreshScene();
                LogUtil.e(true, "dcapp== scene delete: refresh= ");
                break;
            // Shows the delete bar and raises the list 63 dp above it with pull disabled, so a
            // pull cannot start while selecting.
            case 40982:
                setSceneBarStatus(true, false);
                setSceneListHeight(63, PullToRefreshBase.Mode.DISABLED);
                break;
            case 40994:
                ToastUtil.showToastOnTaskThread(mActivity, R.string.network_err);
                // 继续执行下一分支，关闭所有播放
            case 40983:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.drawingPaper != null) {
                            binding.drawingPaper.closeAllPlayView();
                        }
                    }
                }).start();
                break;

            // The payload is an int error code; unmatched codes are ignored by errorCodeProcess.
            case 40985:
                int ret = (int) ev.getO();
                errorCodeProcess(ret);
                break;
            // With a focused window, closeWindow and pane are enabled and unbind follows whether
            // that window has a resource. Without one, all three are disabled and the recorded
            // split mode falls back to 100.
            case 40986:
                if (binding.drawingPaper.isFocusExist()) {
                    binding.toolbar.closeWindow.setEnabled(true);
                    binding.toolbar.pane.setEnabled(true);
                    binding.toolbar.unbind.setEnabled(binding.drawingPaper.isFocusBind());
                } else {
                    binding.toolbar.closeWindow.setEnabled(false);
                    binding.toolbar.pane.setEnabled(false);
                    binding.toolbar.unbind.setEnabled(false);
                    changeSliceScreen = 100;
                }
                break;

            // The payload tells showWallList whether a current wall is already set; the canvas is
            // redrawn for the resulting current wall.
            case 40987:
                boolean hasWall = (boolean) ev.getO();
                showWallList(hasWall);
                drawViews();
                break;
            case 40988:
                LogUtil.w(true, "resource_change");
                refreshChannel();
                break;
            // Stores the chosen scene and shows the edit bar with a 115 dp margin and pull
            // disabled.
            case 40989:
                editScene = (SceneInfoBean) ev.getO();
                setSceneBarStatus(false, true);
                setSceneListHeight(115, PullToRefreshBase.Mode.DISABLED);
                break;
            // Closes the edit bar only when the adapter is in edit mode, so the event has no
            // effect otherwise.
            case 40990:
                if (sceneListAdapter.isSceneEditLable()) {
                    sceneEditDimiss();
                }
                break;
            case 40996:
                clickSplicingClose();
                break;
        }
    }

    /**
     * Maps two device error codes to user messages; every other code is shown to nobody.
     */
    public void errorCodeProcess(int errorCode) {
        switch (errorCode) {
            case 12408:
                ToastUtil.showToastOnTaskThread(mActivity, R.string.window_create_out_area);
                break;
            case 12443:
                ToastUtil.showToastOnTaskThread(mActivity, R.string.window_exceeds_limit_VO);
                break;
        }
    }


    /**
     * Copies the current layout params, sets a bottom margin converted from dp (0 normally, 63 for
     * the delete bar, 115 for the edit bar), forces height -1, which is MATCH_PARENT, and sets the
     * pull mode.
     */
    public void setSceneListHeight(int bottom, PullToRefreshBase.Mode mode) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.sceneListView.getLayoutParams());
        layoutParams.bottomMargin = ScreenUtil.dip2px(mActivity, bottom);
        layoutParams.height = -1;
        binding.sceneListView.setLayoutParams(layoutParams);
        binding.sceneListView.setMode(mode);
    }

    /**
     * Hiding a bar also clears the matching adapter flag. Showing a bar leaves the adapter flags
     * unchanged, and a null adapter, as during onViewCreated, is skipped.
     */
    public void setSceneBarStatus(boolean deleteFlag, boolean editFlag) {
        if (deleteFlag) {
            binding.adcSceneDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneDeleteLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneDeleteLable(false);
            }
        }
        if (editFlag) {
            binding.adcSceneEditLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneEditLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneEditLable(false);
            }
        }
    }


    /**
     * Swaps the toolbar for the splicing tools with both actions disabled until event 40995
     * arrives. It sets the static StitchBlock.isStitched, dims and locks the nav bar and left
     * pane, and reloads the scene on a worker thread behind a progress dialog.
     */
    public void clickSplicing() {
        binding.toolbar.toolbarLayout.setVisibility(View.GONE);
        binding.splicingTools.splicingRootLayout.setVisibility(View.VISIBLE);

        binding.splicingTools.splicingCancel.setEnabled(false);
        binding.splicingTools.splicingExecute.setEnabled(false);
        StitchBlock.isStitched = true;

        kbActivity.mBinding.nav.rootNavBar.setAllowClicked(false);
        kbActivity.mBinding.nav.rootNavBar.setAlpha(0.5f);
        binding.leftLayout.setAllowClicked(false);
        binding.leftLayout.setAlpha(0.5f);
        DialogUtil.showDeviceLoginProgressDialog(mActivity, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                binding.drawingPaper.closeAllPlayView();
                DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
            }
        }).start();
    }

    public void clickReorder() {
    }

    /**
     * Unlocks the nav bar and left pane and clears StitchBlock.isStitched. It reloads the scene on
     * the calling thread, and the progress dialog stays until something dismisses it.
     */
    public void clickSplicingClose() {
        binding.drawingPaper.clickStitchReturn();
        StitchBlock.isStitched = false;
        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
        kbActivity.mBinding.nav.rootNavBar.setAllowClicked(true);
        binding.leftLayout.setAllowClicked(true);
        DialogUtil.showDeviceLoginProgressDialog(mActivity, "");
    }

    public void clickSplicingCancel() {
        binding.drawingPaper.clickStitchTrial();
    }

    public void clickSplicingExecute() {
        binding.drawingPaper.clickStitchCancle();
    }

    public void clickSplicingSave() {

        binding.drawingPaper.clickStitchAccept();
    }


    /**
     * Sets the preview flag and disables every toolbar button before building the overlay. Both
     * placement and playback use y shifted up by 30 dp, and the channel is recorded in
     * PreviewChannelList between the two.
     */
    public void showWindow(ChannelInfoBean channelInfoBean, float x, float y) {
        previewBlockStatus = 1;
        setToolbarIconEnabled(false);
        initLayoutPreview();

        initPreview(channelInfoBean, x, y - DensityUtil.dip2px(mActivity, 30));
        PreviewChannelList.add(channelInfoBean);
        previewPlay(channelInfoBean, x, y - DensityUtil.dip2px(mActivity, 30));

    }

    /**
     * Each call inflates a new overlay and adds it to rootLayout; closeWindow removes the instance
     * referenced by view.
     */
    public void initLayoutPreview() {
        view = View.inflate(mActivity, R.layout.mpreview_layout, null);
        binding.rootLayout.addView(view);
        preview_bg_container = view.findViewById(R.id.preview_bg_container);
        preview_root_container = view.findViewById(R.id.preview_containers_root);
        msurface = view.findViewById(R.id.msurfaceview);
        TextView windows_Text = view.findViewById(R.id.windows_Text);
        windows_Text.setText("1");
        preview_root_container.setVisibility(View.VISIBLE);
        msurface.setVisibility(View.VISIBLE); //先show Surface.以免获取不到数据
        msurface.getHolder().addCallback(new Surfacelister());
        msurface.setZOrderOnTop(true);                    //解决SurfaceView遮挡问题
        // With a translucent format, the surface can sit on top while the area outside the video
        // shows through.
        msurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    /**
     * The gray backdrop is drawBoardW wide with screenW as its height. The preview is a third of
     * the board in each dimension, placed at y and pulled up when it would pass the screen bottom.
     */
    public void initPreview(ChannelInfoBean channelInfoBean, float x, float y) {

        int drawBoardW = binding.drawingBoard.getWidth();
        int drawBoardH = binding.drawingBoard.getHeight();

        //预览窗口全屏灰色背景
        preview_bg_container.setLayoutParams(new RelativeLayout.LayoutParams(drawBoardW, screenW));
        preview_bg_container.setX(screenW - drawBoardW);//设置灰色背景X坐标在绘图板左侧
        preview_bg_container.getBackground().mutate().setAlpha(100);
        preview_bg_container.setVisibility(View.VISIBLE);
        //预览窗口
        preview_root_container.setLayoutParams(new RelativeLayout.LayoutParams(drawBoardW / 3, drawBoardH / 3));


        preview_root_container.setY(y);
        //边界处理
        if (drawBoardH / 3 + y > screenH) {
            // Example: board height 900 gives a 300 px preview. With y = 900 and screenH = 1080
            // the bottom would be 1200, so y becomes 900 - 120 - 3 = 777 and the preview ends at
            // 1077.
            preview_root_container.setY(y - (drawBoardH / 3 + y - screenH) - 3);
        }
        preview_root_container.setVisibility(View.VISIBLE);
        //Key to Exit
        preview_bg_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon ID is reset and the rows refreshed before closing, so no row keeps the
                // active eye icon.
                previewBlockStatusImageID = LIST_SMALL_EYES;
                channelListAdapter.notifyDataSetChanged();
                closeWindow();
            }
        });

    }

    public void previewPlay(ChannelInfoBean channelInfoBean, float x, float y) {

        // Does nothing without a surface or a channel, which is how a null-channel preview shows
        // only the overlay.
        if (msurface == null || channelInfoBean == null) return;

        int drawBoardW = binding.drawingBoard.getWidth();
        int drawBoardH = binding.drawingBoard.getHeight();

        // A channel with no play URL gets it from the local database, as on the wall screen.
        if (channelInfoBean.getOrgID() > 0 && TextUtils.isEmpty(channelInfoBean.getPlayurl())) {
            MyTools.getRtspUrlFromDb(mActivity, channelInfoBean);
        }
        // The surface is resized to the same third-of-board size as its container before RealPlay
        // starts the stream.
        mPlayView = new MPlayView(mActivity, channelInfoBean, msurface);
        msurface.setLayoutParams(new RelativeLayout.LayoutParams(drawBoardW / 3, drawBoardH / 3));
        msurface.setFocusable(true);
        msurface.setFocusableInTouchMode(true);
        mPlayView.RealPlay();
        Log.d("PreviewDebug", "mPlayView RealPlay");

    }

    /**
     * Closes the preview and resets the eye icons on all channel rows.
     */
    public void hidePreviewContainer() {

        closeWindow();
        previewBlockStatusImageID = LIST_SMALL_EYES;
        channelListAdapter.notifyDataSetChanged();

    }

    /**
     * Expects a preview opened by showWindow, because it removes index 0 and stops mPlayView. It
     * re-enables every toolbar button, including the focus-dependent ones that initToolbarDisplay
     * turned off.
     */
    public void closeWindow() {
        previewBlockStatus = 0;
        PreviewChannelList.remove(0);
        mPlayView.StopPlay();
        binding.rootLayout.removeView(view);
        setToolbarIconEnabled(true);

    }

    /**
     * Only logs surface changes; playback is started by previewPlay, not by surfaceCreated.
     */
    private class Surfacelister implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("PreviewDebug", "surfaceChanged format " + format + " width " + width + " height " + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("PreviewDebug", "Surfacelister surfaceDestroyed");
        }

    }

    /**
     * Tapping the search field closes an open preview. The icon ID and channel rows are left as
     * they were.
     */
    public void clickSearch() {
        binding.searchLayout.searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewBlockStatus == 1) {

                    closeWindow();
                }
            }
        });
    }

    /**
     * Sets the same enabled state on all sixteen toolbar buttons, with no regard to device
     * capability or focus.
     */
    public void setToolbarIconEnabled(boolean b) {
        binding.toolbar.unbind.setEnabled(b);
        binding.toolbar.pane.setEnabled(b);
        binding.toolbar.closeWindow.setEnabled(b);
        binding.toolbar.live.setEnabled(b);
        binding.toolbar.polling.setEnabled(b);
        binding.toolbar.ptz.setEnabled(b);
        binding.toolbar.topSetting.setEnabled(b);
        binding.toolbar.bottomSetting.setEnabled(b);
        binding.toolbar.closeAllWindow.setEnabled(b);
        binding.toolbar.refresh.setEnabled(b);
        binding.toolbar.closeAll.setEnabled(b);
        binding.toolbar.singleOpenWindow.setEnabled(b);
        binding.toolbar.batchOpenWindow.setEnabled(b);
        binding.toolbar.saveScene.setEnabled(b);
        binding.toolbar.wallZoom.setEnabled(b);
        binding.toolbar.screenSwitch.setEnabled(b);
    }

    public void setIconAbled() {
        for (int i = 0; i < 16; i++) {
        }
    }

    /**
     * Holds the fragment through a SoftReference instead of a strong one. Messages 1 to 3 run the
     * debounced search of each tab, and REFRESH_WALL appends walls from another decoder.
     */
    private static final class MyHandler extends Handler {

        private final SoftReference<DisplayControlFragment> weakRef;

        MyHandler(DisplayControlFragment context) {
            this.weakRef = new SoftReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESOURCE_CHANNEL:
                    weakRef.get().searchChannel();
                    break;
                case RESOURCE_SEQUENCE:
                    weakRef.get().searchSequence();
                    break;
                case RESOURCE_SCENE:
                    weakRef.get().searchScene();
                    break;
                case REFRESH_WALL:
                    // Runs on the handler's thread, so the walls are added and the adapter is
                    // refreshed there rather than on the pool thread that fetched them.
                    weakRef.get().tvWallList.addAll((List<TVWallInfoBean>) msg.obj);
                    // The adapter is given the same tvWallList object after every append, so rows
                    // grow as each decoder answers.
                    weakRef.get().wallListAdapter.setData(weakRef.get().tvWallList, null);
                    break;
            }
        }
    }

}
