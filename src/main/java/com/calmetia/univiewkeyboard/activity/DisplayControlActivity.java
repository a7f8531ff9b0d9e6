/*
 * Runs the screen that controls the video walls of the decoders listed in the local DB, and can
 * preview a single channel. On start it logs into every decoder, gathers their TV walls, picks a
 * current wall and a working decoder, and draws that wall on binding.drawingPaper. The left panel
 * has four resource tabs (channels, sequences, scenes and scene plans) that share one search
 * field. The toolbar and the splicing board act on the windows of the drawn wall. Most flows run
 * through mMyHandler message codes that schedule refreshes, searches and dialog dismissal, and
 * through EventBus messages handled in onEvent. The flows share state: curTVWallInfoBean,
 * tvWallList, the cached roaming capability wndRoaming, currentTab and the static preview flags.
 * Message 13 must run once before serial keyboard keys reach PTZCallBacker.
 */
package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeActivityListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperStitchView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockView;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PopUpDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.ScreenSwitchDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.MPlayView;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.YunPztTool;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ScenePoolControlDai;
import com.calmetia.univiewkeyboard.utils.WallPtzTool;

import java.util.ArrayList;
import java.util.List;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.sdk.MutableInteger;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.jalrinix.util.RonyLog;
import android.text.TextUtils;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.PaneScreenView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperViewEventCaller;
import com.calmetia.univiewkeyboard.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnImageClikListenter;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeListCallbacker;
import android.view.LayoutInflater;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ViewClickUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PatchWindowsDialog;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SceneEditDialog;
import com.calmetia.univiewkeyboard.utils.ScenePoolTool;
import java.util.Collections;
import java.util.TreeMap;
import android.view.SurfaceHolder;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DensityUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SaveSceneDialog;
import com.google.gson.Gson;
import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.StitchBlock;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockViewStich;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {


   /**
    * Value held by previewBlockStatusImageID while no channel is previewed. The literal 10101010
    * written elsewhere in this class equals this constant.
    */
   public static final int LIST_SMALL_EYES = 10101010;
    /**
     * These two values match onEvent cases 10001 and 10002. The first reloads the walls of the
     * current decoder, and the second opens the add-wall flow.
     */
    public static final int NONE_WALL_ADD_END_REQUEST_CODE = 10001;
    public static final int NONE_WALL_ADD_REQUEST_CODE = 10002;
    /**
     * Tab numbers passed to initResourceTabs. The same numbers are reused as the handler message
     * codes that searching() posts for the debounced search of that tab.
     */
    private static final int RESOURCE_CHANNEL = 1;
    private static final int RESOURCE_SEQUENCE = 2;
    private static final int RESOURCE_SCENE = 3;
    /**
     * Only RESOURCE_CHANNEL is referenced by name in this class. The other codes appear as bare
     * numbers in the handler and in initResourceTabs.
     */
    private static final int REFRESH_CHL = 4;

    private static final int REFRESH_SEQUENCE = 5;
    private static final int REFRESH_SCENE = 6;
    /**
     * Equals handler message 7, which reloads the wall list adapter.
     */
    private static final int REFRESH_WALL = 7;
    /**
     * Tab 8 is the scene plan tab. Handler message 8 runs its search.
     */
    private static final int RESOURCE_Scenes_Sequence = 8;
    /**
     * Filled by the one-shot pre-draw listener in setListeners. Handler case 16 declares locals
     * with the same names, and those locals hide these fields there.
     */
    private static int drawingBoardHeight;
    private static int drawingBoardWidth;
    /**
     * Set to 1 by showWindow and to 0 by closeWindow. It is static, so onDestroy closes an open
     * preview to keep the flag from outliving the screen.
     */
    public static int previewBlockStatus = 0;     //预览屏幕中，要放大的窗口编号
    /**
     * Channel ID of the channel whose preview is open, or LIST_SMALL_EYES when none is open. The
     * channel adapter reads and writes it through MyNodeListCallbacker.
     */
    public static int previewBlockStatusImageID = LIST_SMALL_EYES;
    /**
     * Updated from event 40979, by dataSliceScreenStatus when the paper accepts a switch, and set
     * to 100 when no window has focus.
     */
    private static int changeSliceScreen = 1;     //窗口分割屏幕数
    /**
     * Read by onResume. Status 3 jumps to the live keyboard screen, 5 reloads the walls after 1 s,
     * and 6 applies the edited wall outputs. startWallAddActivity sets 1, and onCreate resets it
     * to 0.
     */
    public static int startActivityStatus = 0;
    /**
     * Only logged, in clickWallZoom.
     */
    public static boolean isTestBtEnable = false;

    //Yuntai control
    private int isPTZ = 0;    //是否显示云台窗体
    private int isPTZAction = 0;        //ptz云台命令
    private int isPTZActionDirection = 0;           //ptz云台方向
    /**
     * Not read in the code shown here.
     */
    private long keyTime = 0;
    /**
     * Copy of NodeDataManager's node list, refreshed by initMVCForChannel. Search flags and check
     * states are set on these node objects in place, and getChecklist and choiceall read them from
     * here.
     */
    private List<NodeBean> videoChlList = new ArrayList<>();            //视频通道列表
    /**
     * Sequences of the decoder in use, reloaded by initMVCForSequence and also handed to
     * drawingPaper.
     */
    private List<SequenceInfoBean> sequenceInfoList = new ArrayList<>();    //序列列表
    //===========scene====
    private List<SceneInfoBean> sceneInfoList = new ArrayList<>();      //场景列表
    /**
     * Scene plans of the current device and wall, read from the DB by initMVCForScenepoll. The
     * reference is replaced there and may become null.
     */
    private List<ScenePoolBean> scenePoolList = new ArrayList<>();        //场景列表
    /**
     * Walls shown in the nav list. Once showWallList receives a non-null list it assigns that list
     * here, so from then on this field and wallAllList name the same list object.
     */
    private List<TVWallInfoBean> tvWallList = new ArrayList<>();        //电视墙列表
    /**
     * 基础Dialog布局
     */
    private View view;
    /**
     * Tab selected last (1, 2, 3 or 8). searching() uses it to decide which list the search text
     * filters.
     */
    private int currentTab;
    /**
     * Decoders read from the DB by initTvWall. updateCurrentDecodeOnWallItemSwitch iterates this
     * list, so initTvWall must have run before a wall on another decoder is chosen.
     */
    public List<DeviceInfo> decodeDev;               //解码器设备列表
    /**
     * One search key per tab. A non-empty key makes the matching initMVCFor method show search
     * results instead of the full list.
     */
    private String searchVideoStr = "";
    private String searchSequenceStr = "";
    private String searchSceneStr = "";
    private String searchScenePlanStr = "";
    //Channel List
    private NodeActivityListAdapter channelListAdapter;
    private WallListViewAdapter wallListAdapter;
    private SequenceListAdapter sequenceListAdapter;
    /**
     * 幕布场景列表适配器
     */
    private SceneListAdapter sceneListAdapter;
    private ScenepoolListAdapter scenepoolListAdapter;
    /**
     * PTZ speed. It is read from preferences in onCreate with 5 as the default, saved again in
     * onPause, and passed with every keyboard PTZ command.
     */
    private int mSpeed = 5;
    /**
     * Holds the one previewed channel while the preview is open. closeWindow removes index 0, so
     * this list must not be empty when closeWindow runs.
     */
    private List<ChannelInfoBean> PreviewChannelList = new ArrayList<>();    //通道列表
    /**
     * refreshDevList counts finished device logins in mRefreshCount against mListCount while
     * mRefreshTag is true. When the count reaches the list size, all three are reset and the nav
     * animation stops.
     */
    private boolean mRefreshTag = false;
    private int mRefreshCount = 0;
    private int mListCount = 0;
    /**
     * Menu item code: 10, 20, 40 and 50 are set by the side menu, and 30 is set in onCreate.
     */
    private int mItemType = 10;
    private final boolean isNewStitchModel;
    /**
     * Created in the constructor on the main looper, so background threads can post to it and its
     * cases run on the UI thread.
     */
    private Handler mMyHandler;
    private View mPopupView;
    private View clarityPopview;
    private CommPopupWindow mYunPop;
    private CommPopupWindow mPopupWindow;
    /**
     * Channel used for PTZ. It starts as a ChannelInfoBean with ID -1, so it is not null before
     * event 40980 or clickPtz set it.
     */
    private ChannelInfoBean controlChannel;
    /**
     * Wall that is drawn and acted on. getWndRoaming takes its SN and decoder IP in preference to
     * the device in use.
     */
    private TVWallInfoBean curTVWallInfoBean;
    /**
     * Written by the background task in initTvWall and read by handler message 13 on the UI
     * thread.
     */
    private boolean isHasWall = false;
    /**
     * wallAllList gathers the walls of every decoder that logged in. wallAllListTmp keeps the old
     * list while only the current decoder is reloaded.
     */
    private ArrayList<TVWallInfoBean> wallAllList = new ArrayList<TVWallInfoBean>();
    private ArrayList<TVWallInfoBean> wallAllListTmp = new ArrayList<TVWallInfoBean>();
    /**
     * Tracks whether the side menu is open, so the left nav button can toggle it.
     */
    private boolean isShowMenuPop = false;
    private MenuClickLister menuClickLister = new MenuClickLister();
    /**
     * When true, the next showWallList run clears it and redraws the wall.
     */
    private boolean isEditeWalled = false;
    /**
     * Set by event 40989 and by event 315, and used by the scene start, edit and plan actions.
     */
    private SceneInfoBean editScene;
    private ScenePoolBean editScenePoll;
    /**
     * Last tab given to initResourceTabs. Event 40973 reloads scene plans only while this is 8.
     */
    private int TabModel = -1;
    //是否可以漫游
    private int wndRoaming = -1;
    /**
     * Stream type of the focused pane: 0 HD, 1 SD, 2 smooth. It is updated when the clarity menu
     * succeeds.
     */
    private int mcurSteamType = -1;
    /**
     * Set by a pull-to-refresh of channels, so that the next initMVCForChannel re-runs an active
     * search once and then clears the flag.
     */
    private boolean isManualRefresh;
    private ActivityDisplayControlBinding binding;
    private Activity activity;
    private CommDialog dialogdelete;
    private ScreenSwitchDialog screenSwitchDialog;
    private PTZCallBacker ptzCallBacker;
    private WallPtzTool wallPtzTool;
    private ChannelInfoBean ptzChannelInfoBean;
    /**
     * showWallList ignores calls without a list for 5000 ms after firstTime. firstTime starts at
     * construction and is reset when the first list arrives, but only while isFirstShow is still
     * true.
     */
    private boolean isFirstShow = true;
    private long firstTime = System.currentTimeMillis();
    /**
     * 画面切换控件
     */
    private PopUpDialog sliceScreenDialog;
    private ImageView sliceScreen_1, sliceScreen_2, sliceScreen_3, sliceScreen_4, sliceScreen_4_2, sliceScreen_5, sliceScreen_5_2, sliceScreen_6, sliceScreen_7, sliceScreen_8, sliceScreen_9, sliceScreen_10, sliceScreen_10_2, sliceScreen_13, sliceScreen_16;
    /**
     * Shared player wrapper for the scene plan add, modify, delete and play calls.
     */
    private PlayerWrapper pw = new PlayerWrapper();
    /**
     * While false, unsupported pane modes in the split dialog are disabled but remain visible.
     */
    private boolean isInvisible = false;
    private ImageView lockOneimg;
    /**
     * 批量窗口下拉通知
     */
    private PopUpDialog batchWindowDialog;
    private TextView selecttv;
    /**
     * Toggled by choiceall to tick or untick every online channel.
     */
    private boolean isAllChoiced = false;
    private TextView wallalltv;
    private TextView wallchoicetv;
    private ImageView selectimg;
    private ImageView wallallimg;
    private ImageView wallchoiceimg;
    /**
     * Splicing board that handler message 16 shows in place of drawingPaper. undisplaySplicing and
     * clickSplicingClose hide it again.
     */
    private DrawingPaperStitchView drawingPaperStitchView;
    /**
     * 1 while every window receives checked channels, and 2 while the user chooses windows first.
     */
    private int playState = 0;
    private boolean isStartClicked = false;
    //拼接类型1无漫游拼接 2、有漫游拼接,3、大屏支持漫游拼接 0：不拼接
    private int SplicingType = 0;
    /**
     * windowBlockViewsChoicebefor captures the windows when choose mode starts.
     * windowBlockChoiceList receives those matched to the blocks selected on the splicing board.
     */
    private List<WindowBlockView> windowBlockViewsChoicebefor = new ArrayList<>();
    private List<WindowBlockView> windowBlockChoiceList = new ArrayList<>();
    /**
     * Channel info of the channel whose PTZ popup was opened. Event 40986 closes PTZ when the
     * focused channel differs from it.
     */
    private String PTZChannelInfo = "";
    /**
     * Snapshot of the current windows, taken by clickSplicing and drawn by handler message 16.
     */
    private List<WindowInfoBean> windowInfoSplicBeans = new ArrayList<>();
    private boolean isLockedAll = false;
    /**
     * Length of the last non-empty scene or scene plan search key. Both searches share this one
     * field.
     */
    private int searchSceneKedLength;
    private YunPztTool yunPztTool;
    private ScenePoolControlDai scenePoolControlDai;
    private FrameLayout preview_root_container;
    //Channel Previewing
    private MPlayView mPlayView;
    private SurfaceView msurface;
    private RelativeLayout preview_bg_container;
    /**
     * Screen size in pixels, read in onCreate and used to place and clamp the preview window.
     */
    int screenW, screenH;

    /**
     * The handler is built here rather than in onCreate, so the message codes are ready before any
     * lifecycle method posts to it.
     */
    public DisplayControlActivity() {
        isNewStitchModel = true;
        mMyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 1, 2, 3 and 8 run the debounced tab searches. 7 refreshes the
                // wall adapter. 10 opens an empty preview. 11 reloads walls from all decoders. 20
                // follows a wall delete. 12 dismisses the progress dialog. 13 refreshes the wall.
                // 16 opens the splicing board. 18 reorders windows. 19 locks all windows again.
                switch (msg.what) {
                    case 1:
                        searchChannel();
                        break;
                    case 2:
                        searchSequence();
                        break;
                    case 3:
                        searchScene();
                        break;
                    case 7:
                        wallListAdapter.setData(tvWallList, curTVWallInfoBean);
                        break;
                    case 8:
                        LogUtil.printDebug("searchScenePlan start");
                        searchScenePlan();
                        break;
                    case 10:
                        // Passes a null channel: the preview frame is laid out, but previewPlay
                        // returns early without playing.
                        showWindow(null, 0, 0);
                        break;
                    case 11:
                        initTvWall(false);
                        break;

                    case 20:
                        // After a wall delete the first remaining wall becomes current. With no
                        // wall left the current wall is cleared, and a shorter refresh is
                        // scheduled.
                        if (tvWallList.size() > 0) {
                            curTVWallInfoBean = tvWallList.get(0);
                            initTvWall(false);
                            reRefreshWall(2000);
                        } else {
                            curTVWallInfoBean = null;
                            reRefreshWall(1000);

                        }

                        // Message 12 dismisses the progress dialog after 2000 ms.
                        mMyHandler.sendEmptyMessageDelayed(12, 2000L);
                        break;
                    case 12:
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    case 13:

                        // arg1 2 comes from reRefreshWallupWall and asks for the light refresh:
                        // window data is re-read, and the wall list is rebuilt from
                        // DCResourceManager when walls exist. Any other arg1, such as the 0 of
                        // reRefreshWall, runs a full clickRefresh.
                        if (msg.arg1 == 2) {
                            binding.drawingPaper.initWindoesData();
                            if (isHasWall)
                                showWallList(true, null, true);
                        } else {
                            clickRefresh();
                            if (wallListAdapter != null) {
                                wallListAdapter.setCurWall(curTVWallInfoBean);
                                wallListAdapter.notifyDataSetChanged();
                            }
                        }
                        // The keyboard callback is created on the first message 13 and registered
                        // again on every one. Serial keys therefore reach this screen only after
                        // the first wall refresh.
                        if (ptzCallBacker == null)
                            ptzCallBacker = new PTZCallBacker();
                        App.setkeyboardHandleCallback(ptzCallBacker);

                        mMyHandler.sendEmptyMessageDelayed(12, 3500L);
                        break;
                    case 16:
                        // These values come from the current layout, so the splicing board matches
                        // the board size at the moment splicing starts.
                        int drawingBoardWidth = binding.drawingBoard.getWidth();
                        int drawingBoardHeight = binding.drawingBoard.getHeight();

                        int withpage = binding.drawingPaper.getWidth();//拼接界面父布局宽
                        int hipage = binding.drawingPaper.getHeight();//拼接界面父布局的高

                        // Swaps the normal paper for the splicing board. The board is cleared and
                        // redrawn only when it was hidden, so a repeated message 16 does not
                        // redraw it.
                        if (binding.drawingPaper.getVisibility() == View.VISIBLE) {
                            binding.drawingPaper.setVisibility(View.GONE);
                        }
                        if (drawingPaperStitchView.getVisibility() == View.GONE) {
                            drawingPaperStitchView.setVisibility(View.VISIBLE);


                            drawingPaperStitchView.clearViews();
                            drawingPaperStitchView.setDrawingBoardWidth(drawingBoardWidth);
                            drawingPaperStitchView.setDrawingBoardHeight(drawingBoardHeight);

                            drawingPaperStitchView.setPageWidth(withpage);
                            drawingPaperStitchView.setPageHeight(hipage);
                            drawingPaperStitchView.setmContext(activity);
                            int[] location = new int[2];

                            // The absolute screen position lets the board map touch coordinates
                            // onto its own page.
                            drawingPaperStitchView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                            int viewX = location[0];
                            int viewY = location[1];

                            drawingPaperStitchView.setPageViewX(viewX);
                            drawingPaperStitchView.setPageViewY(viewY);
                            drawingPaperStitchView.drawTVWallsEx(curTVWallInfoBean, mActivity, windowInfoSplicBeans);

                        }
                        // The model is applied even when the board was already visible: 1 for
                        // plain splicing and 3 for choose mode.
                        drawingPaperStitchView.setStitchModel(SplicingType);

                        mMyHandler.sendEmptyMessageDelayed(12, 1500L);
                        break;
                    case 18:
                        clickReorder();
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    // Clearing the flag first makes clicklockAll flip it to true, so this message
                    // ends with every window locked, unless roaming is 0 and clicklockAll returns
                    // early.
                    case 19:
                        isLockedAll = false;
                        clicklockAll();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view access below goes through this binding. onDestroy sets it to null, so late
        // background work must check it first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_display_control);
        this.activity = this;

        screenW = ScreenUtil.getScreenWidth(this);
        screenH = ScreenUtil.getScreenHeight(this);

        // Makes this activity the layout's dc variable.
        binding.setDc(this);
        binding.drawingPaper.setmContext(activity);
        // Drops any wall left by a finished add-wall screen, so initTvWall selects a newly created
        // wall only when that screen sets one again.
        WallAddActivity.createWallInfoBeanAddTemp = null;
        // A request left for a finished instance of this screen is not for this one.
        startActivityStatus = 0;

        this.drawingPaperStitchView = binding.drawingPaperStitch;


        // The adapter is given the tvWallList object itself. showWallList later replaces that
        // field, and then refreshes the adapter through setData.
        wallListAdapter = new WallListViewAdapter(this, tvWallList);
        wallListAdapter.setEditTvWallListener(new WallListViewAdapter.EditTvWall() {
            @Override
            public void onClick(View v, int position) {
                showEditWallView(v, position);
            }
        });
        binding.nav.wallList.setVisibility(View.VISIBLE);
        binding.nav.wallList.setAdapter(wallListAdapter);
        binding.nav.navLeftImgLayout.setOnClickListener(menuClickLister);
        binding.nav.navRightImgLayout.setOnClickListener(menuClickLister);
        binding.nav.navRightImg.setImageResource(R.mipmap.add3);
        binding.nav.navRightImgLayout.setVisibility(View.VISIBLE);
        mItemType = 30;
        // Stays up until initTvWall or a delayed message 12 dismisses it.
        DialogUtil.showDeviceLoginProgressDialog(this, getString(R.string.waiting));
        this.controlChannel = new ChannelInfoBean(-1);
        // Reads the saved PTZ speed, with 5 as the default.
        mSpeed = (int) SPUtil.get(activity, "yunTai", "ptzSpeed", 5);

        // Clears the first-login-to-wall flag on the first visit to this screen.
        if (AppMapTool.getInstance(this).isFirstLoginWall())
        {
            AppMapTool.getInstance(this).putFirstLoginWall(false);
        }

        // Order matters. initMVCForScene creates sceneListAdapter, which a later switch to tab 3
        // needs. initToolbarDisplay may return early here because roaming is not known until
        // initWallCaps and the decoder login have run.
        initResourceTabs(RESOURCE_CHANNEL);
        initToolbarDisplay();
        initMVCForChannel();
        initMVCForSequence();
        initMVCForScene();
        setListeners();
        clickSearch();
        App.startkeyboardHandle();
        // Starts the delayed wall discovery on its own thread.
        initWallCaps();
    }

    /**
     * Background sequence: wait 1 s, post 11 (initTvWall), wait 0.5 s, then poll the roaming
     * capability up to 10 times every 200 ms, at most 2 s, and finally schedule message 13 after
     * 1.5 s. The roaming read here does not store the value.
     */
    private void initWallCaps() { //查找能力集

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(1000L);
                    // A 3 ms delay, so initTvWall runs on the main thread almost at once.
                    mMyHandler.sendEmptyMessageDelayed(11, 3);
                    Thread.sleep(500L);

                    // wait until the window roaming capability is available, at most 10 tries
                    for (int i = 0; i < 10; i++) {
                        Thread.sleep(200);
                        int Roam = getWndRoaming(false);
                        if (Roam >= 0) {
                            LogUtil.printDebug(i + " initWallCaps Roam " + Roam);
                            break;
                        }
                    }
                    reRefreshWall(1500);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }


    /**
     * 替换布局
     */
    private void showFragment(Fragment f) {
        // Replaces the content of kb_main_layout with the given fragment and closes the side menu.
        // mPopupWindow must already exist.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.kb_main_layout, f);
        transaction.commit();
        mPopupWindow.dismiss();
    }


    /**
     * Only the scheduling part runs under the activity's lock, the same lock that refreshDevList's
     * counter uses. The logins themselves run later on BackstageThreadExecutor, outside it.
     */
    private synchronized void initTvWall(boolean onlyCurDev) {

        // With no decoder list in the DB, nothing happens and no dialog is shown.
        if ((decodeDev = DBHelper.getDecodeDeviceInfoList()) == null) {
            return;
        }

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.addAll(decodeDev);
        // Asking for the current decoder only falls back to all decoders when no current wall can
        // be found.
        if (onlyCurDev) {
            getCurTVWallInfoBean();
            if (curTVWallInfoBean == null) onlyCurDev = false;
        }
        // Decoders are matched to the wall by IP. When none matches, every decoder stays in the
        // list.
        if (onlyCurDev && curTVWallInfoBean != null && decodeDev != null) {
            for (int i = 0; i < decodeDev.size(); i++) {
                if (decodeDev.get(i).ip.equals(curTVWallInfoBean.getDecodeIP())) {
                    deviceInfoList.clear();
                    deviceInfoList.add(decodeDev.get(i));
                    break;
                }
            }
        }
        LogUtil.printDebug("initTvWall decodeDev is nulll? " + (decodeDev == null));
        LogUtil.printDebug("initTvWall decodeDev.size() " + decodeDev.size());

        // An empty list only shows the no-decoder toast.
        if (deviceInfoList.size() > 0) {
            DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
            final boolean finalOnlyCurDev = onlyCurDev;
            BackstageThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reset here on the background thread and set again after all logins, so
                    // message 13 may read false while this runs.
                    isHasWall = false;
                    PlayerWrapper player = new PlayerWrapper();
                    DeviceLoginBean lastDeviceLoginBean = null;

                    List<DeviceLoginBean> deviceLoginBeanList = new ArrayList<>();

                    // The old list is kept so that the walls of the other decoders survive a
                    // current-decoder reload.
                    if (finalOnlyCurDev) {
                        wallAllListTmp.clear();
                        wallAllListTmp.addAll(wallAllList);
                    }
                    // Both this screen's list and DeviceManager's list are emptied before the
                    // logins refill them.
                    wallAllList.clear();
                    DeviceManager.getInstance().getTVWallInfoList().clear();

                    //登录解码器
                    for (DeviceInfo di : deviceInfoList) {
                        MutableLongBean loginHandle = new MutableLongBean(-1L);
                        ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
                        DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                        // A decoder whose local login fails is skipped entirely, and it is not
                        // considered for the working login below.
                        if (player.loginLocal(deviceLoginBean, loginHandle) != 0)
                            continue;
                        else {
                            player.GetTVWallList(loginHandle.getValue(), wallList);
                            int ret = wallList.size();
                            if (ret > 0) {

                                // New walls are pushed to DCResourceManager and DeviceManager,
                                // which later calls of showWallList and the wall switch read.
                                DCResourceManager.getInstance().updateTVWallList(
                                        MyTools.devLogToDevBean(deviceLoginBean, loginHandle.getValue()),
                                        wallList, true);
                                //更新流保持和大屏切换对象
                                DeviceManager.getInstance().updateTVWallList(deviceLoginBean.getLoginIp(), wallList);
                                for (int i = 0; i < ret; i++) {
                                    wallAllList.add(wallList.get(i));
                                }


                            }
                            LogUtil.printDebug("loginDevice deviceLoginBean " + deviceLoginBean.toString() + " wall list size " + ret);
                            // Every decoder that logged in is kept, even with zero walls.
                            deviceLoginBeanList.add(deviceLoginBean);
                        }
                    }

                    if (finalOnlyCurDev) {
                        ArrayList<TVWallInfoBean> AllListTmp = new ArrayList<>();
                        boolean isFirst = true;
                        // Other decoders' walls are kept in place; the fresh walls of the current
                        // decoder go where its first old wall was (at the end when it had none),
                        // and its other old walls are dropped.
                        for (int i = 0; i <= wallAllListTmp.size(); i++) {
                            // Example: old walls [A1, B1, B2, C1], current decoder B, fresh walls
                            // [B1', B3']. A1 is kept; at B1 the fresh pair is inserted; B2 is
                            // skipped; C1 is kept; the extra pass at i == size does nothing.
                            // Result: [A1, B1', B3', C1].
                            if (i < wallAllListTmp.size() && !wallAllListTmp.get(i).getDecodeIP().equals(curTVWallInfoBean.getDecodeIP())) {
                                AllListTmp.add(wallAllListTmp.get(i));
                            } else {
                                if (isFirst) {
                                    for (int k = 0; k < wallAllList.size(); k++) {
                                        AllListTmp.add(wallAllList.get(k));
                                    }
                                }
                                isFirst = false;
                            }
                        }
                        wallAllList.clear();
                        wallAllList.addAll(AllListTmp);
                        LogUtil.printDebug(" OnlyCurDev tvWallListTmp size " + AllListTmp.size() + " wallAllListTmp size " + wallAllListTmp.size());
                    }

                    // Walls from any decoder count, not only from the current one.
                    isHasWall = wallAllList.size() > 0;

                    if (isHasWall && deviceLoginBeanList.size() > 0) {
                        // A wall just created on the add screen becomes current, matched by
                        // decoder IP and wall name. The hand-off field is then cleared so it is
                        // used once.
                        if (WallAddActivity.createWallInfoBeanAddTemp != null) {
                            int i = 0;
                            for (i = 0; i < wallAllList.size(); i++) {
                                if (wallAllList.get(i).getDecodeIP()
                                        .equals(WallAddActivity.createWallInfoBeanAddTemp.getDecodeIP()) && wallAllList.get(i).getTvWallName()
                                        .equals(WallAddActivity.createWallInfoBeanAddTemp.getTvWallName())) {
                                    curTVWallInfoBean = wallAllList.get(i);
                                    LogUtil.print("get createWallInfoBeanAddTemp");
                                    break;
                                }
                            }
                            WallAddActivity.createWallInfoBeanAddTemp = null;
                        }

                        // Chooses the decoder to log in for real work. It is the decoder of the
                        // current wall when that wall still exists, matched by IP and wall ID and
                        // rebound to the fresh object. Otherwise it is the decoder of the first
                        // wall.
                        for (int i = 0; i < deviceLoginBeanList.size(); i++) {
                            if (curTVWallInfoBean != null) {
                                boolean isGetCur = false;
                                for (int j = 0; j < wallAllList.size(); j++) {
                                    if (wallAllList.get(j).getDecodeIP()
                                            .equals(curTVWallInfoBean.getDecodeIP()) && wallAllList.get(j).getTvWallID() == curTVWallInfoBean.getTvWallID()) {
                                        isGetCur = true;
                                        curTVWallInfoBean = wallAllList.get(j);
                                        break;
                                    }
                                }

                                if (isGetCur) {
                                    if (curTVWallInfoBean.getDecodeIP()
                                            .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                        lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                        LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                        break;
                                    }
                                } else {
                                    if (wallAllList.get(0).getDecodeIP()
                                            .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                        lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                        LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                        break;
                                    }
                                }
                            } else {
                                if (wallAllList.get(0).getDecodeIP()
                                        .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                    lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                    LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback when no decoder was chosen: the first decoder that logged in. For a
                    // current-decoder reload, the current wall is rebound by wall ID inside that
                    // decoder.
                    if (lastDeviceLoginBean == null && deviceLoginBeanList.size() > 0) {
                        lastDeviceLoginBean = deviceLoginBeanList.get(0);

                        if (finalOnlyCurDev && wallAllList != null && wallAllList.size() > 0) {
                            for (int i = 0; i < wallAllList.size(); i++) {
                                if (wallAllList.get(i).getDecodeIP()
                                        .equals(lastDeviceLoginBean.getLoginIp()) && wallAllList.get(i).getTvWallID() == curTVWallInfoBean.getTvWallID()) {
                                    curTVWallInfoBean = wallAllList.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (lastDeviceLoginBean != null) {
                        // Mode 1 login through DeviceManager. Its result arrives later as event
                        // 40965 or 40964.
                        DeviceManager.getInstance().loginDevice(lastDeviceLoginBean, 1);
                    }

                    DialogUtil.dismissDeviceLoginProgressDialog();
                    LogUtil.printDebug("loginDevice isHasWall " + isHasWall);
                    // The roaming value arrives with the login above, which runs on
                    // DeviceManager's own thread: wait for it as initWallCaps does, at most 10 tries.
                    for (int i = 0; i < 10 && getWndRoaming(true) < 0; i++) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // With no wall on any decoder, the no-wall screen opens and this screen
                    // finishes. Otherwise the list is shown and becomes tvWallList.
                    if (!isHasWall) {
                        startWallAddActivity(false);

                    } else {
                        showWallList(true, wallAllList, true);
                    }
                }
            });
        } else {
            ToastUtil.showToastOnTaskThread(activity, getString(R.string.no_decoder));
        }
    }

    /**
     * Counts the devices for refreshDevList's completion check, then starts one login task per
     * device.
     */
    public void refreshLiveListData() {

        List<DeviceInfo> devList = DBHelper.getDeviceInfoList();
        mListCount = devList.size();
        Log.e(TAG, "----mListCount:" + mListCount);

        for (DeviceInfo devInfo : devList) {
            refreshDevList(devInfo);
        }


    }

    /**
     * One pool task per device. It logs in through the SDK, writes online status, channel count
     * and the new login ID back to the DB, counts the finished task, and subscribes to alarms.
     */
    private void refreshDevList(DeviceInfo bean) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> videoChlList = new ArrayList<>();
                NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                long devLoginId = NetDEVSDK.NETDEV_JniLogin(bean.ip, bean.port, bean.userName, bean.pwd, device_info_s);
                RonyLog.print("refreshDevList ip:" + bean.ip + ", devLoginId:" + devLoginId + " port " + bean.port);

                // Double-checked under the activity lock, because several pool tasks finish at
                // once. Failed logins are counted too, so the animation stops after every device
                // has answered, whatever the result.
                if (mRefreshTag) {
                    synchronized (DisplayControlActivity.this) {
                        if (mRefreshTag) {
                            mRefreshCount++;
                            Log.e(TAG, "--refresh--mStartCount:" + mRefreshCount);
                            if (mRefreshCount >= mListCount) {
                                mRefreshTag = false;
                                mRefreshCount = 0;
                                mListCount = 0;
                                stopAnim();
                            }
                        }
                    }
                }
                ContentValues val = new ContentValues();
                // A login ID of 0 means failure. The device and, for device types 101 and above,
                // its channels are marked offline, and the task returns 0.
                if (devLoginId == 0) {
                    val.put("userLoginId", 0);
                    val.put("devStatus", 0);// 1在线、0离线
                    DBHelper.updateDeviceInfo(val, bean.id);
                    if (bean.getDevType() >= 101) {
                        DBHelper.updateVideoChlStatusByDevId(0, bean.id);
                    }
                    return 0;
                }

                // For device types 101 and above, each channel has its own DB row. For other
                // types, the first channel's fields are stored on the device row.
                if (bean.getDevType() >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(1, bean.id);
                }
                NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(devLoginId, new MutableInteger(128), videoChlList);
                // Only channels whose enStatus is below 2 are counted in channelNum.
                int size = 0;
                for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S chlInfo : videoChlList) {
                    if (chlInfo.enStatus < 2) {
                        size++;
                    }
                }
                if (bean.getDevType() >= 101) {
                    Log.e(TAG, "devLoginCheck ip: " + bean.ip + ", size: " + size);
                    val.put("channelNum", size);
                    DBHelper.addOrUpdateVideoChlInfo(bean.id, bean.devName, videoChlList);
                } else if (size > 0) {
                    val.put("channelNum", size);
                    val.put("devDwChlId", videoChlList.get(0).dwChannelID);
                    val.put("ptzSupported", videoChlList.get(0).bPtzSupported);
                    val.put("streamNum", videoChlList.get(0).dwStreamNum);
                }

                val.put("userLoginId", devLoginId);// 存储新的登录Id
                val.put("devStatus", 1);// 1在线、0离线
                DBHelper.updateDeviceInfo(val, bean.id);

                // Posted after each successful login. This screen's onEvent has no case for tag
                // 3005.
                EventBusUtil.post(new EventMsg(3005));
                SdkDevExceptionOrAlarmHandler.registerAlertSubscribe(devLoginId);

                return 1;
            }
        };
        // The returned 0 or 1 is never read. The FutureTask only makes the callable runnable on
        // the pool.
        FutureTask<Integer> futureTask = new FutureTask<>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    private void showMenuPop() {

        // The popup is built once and reused. dismissPop sets it to null, so the next open builds
        // it again.
        if (mPopupWindow == null) {
            //加载布局
            mPopupView = getLayoutInflater().inflate(R.layout.pop_kb_menu, null);
            mPopupView.findViewById(R.id.item1).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item2).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item3).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item4).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item5).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.home).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.user_profile).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item1).setBackgroundColor(getResources().getColor(R.color.transparent));
            mPopupView.findViewById(R.id.item3).setBackgroundColor(getResources().getColor(R.color.menuitembg));

            mPopupWindow = new CommPopupWindow.Builder(this).setContentView(mPopupView)
                    .setBackgroundAlpha(1.0f)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(320, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimStyle(R.style.AnimationLeftFade)
                    .create();
        }
        // Shown at the left edge, 320 wide and full height, with the fade-from-left animation.
        mPopupWindow.showAtLocation(binding.getRoot(), Gravity.START, 0, 0);
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    /**
     * Called from pool threads, so the UI work is posted to the UI thread. The binding check
     * covers completion after onDestroy.
     */
    private void stopAnim() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.nav.navRightImg.clearAnimation();
                    binding.nav.navRightImgLayout.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the PTZ speed, which onCreate reads back.
        SPUtil.putDefPTZSpeed(activity, mSpeed);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Status 3 leaves for the live keyboard fragment. The reboot anchor is saved first, as
        // every other menu jump in this class does.
        if (startActivityStatus == 3) {
            startActivityStatus = 0;
            SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
            startActivity(new Intent(DisplayControlActivity.this, KBActivity.class).putExtra("goto", "KbLiveFragment"));
            finish();
        } else if (startActivityStatus == 5) {
            startActivityStatus = 0;
            mMyHandler.sendEmptyMessageDelayed(11, 1000);
        } else if (startActivityStatus == 6) {
            startActivityStatus = 0;
            TVWallInfoBean mcurTVWallInfoBean = WallEditActivity.getCreateEditedWallInfoBean();
            LogUtil.print("onResume  is null mcurTVWallInfoBean " + (mcurTVWallInfoBean != null));

            if (mcurTVWallInfoBean != null) {
                curTVWallInfoBean.setVideoOutList(mcurTVWallInfoBean.getVideoOutList());
                curTVWallInfoBean.setTvWallVideoOutNum(mcurTVWallInfoBean.getTvWallVideoOutNum());
                LogUtil.print("edit setTvWallVideoOutNum " + mcurTVWallInfoBean.getTvWallVideoOutNum());
                mMyHandler.sendEmptyMessageDelayed(11, 500);
            }
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending delayed messages and tasks, such as the 11 posted from onResume and the refresh
        // completions, are removed first so none run after destruction.
        mMyHandler.removeCallbacksAndMessages(null);
        // An open preview is closed, so the static flag does not outlive this screen.
        if (previewBlockStatus == 1) closeWindow();
        // Dialogs and popups are dismissed and their fields cleared, so they do not hold the
        // destroyed window.
        if (screenSwitchDialog != null) {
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

        // Logs out the decoders held by DeviceManager.
        DeviceManager.getInstance().logoutDeviceEx();

        // Cleared last. Background threads started earlier check isDestroyed or binding before
        // they touch views.
        activity = null;
        binding = null;
    }

	private void setNavViewStatus(int titleText, int titleVisible, int leftImg,
								  int leftImgVisible, int rightImg, int rightImgVisible){
		// When the title is hidden, the wall list takes its place in the nav bar, which is the
		// layout used after login (event 40964).
		binding.nav.navTitle.setText(titleText);
		binding.nav.navLeftImg.setImageResource(leftImg);
		binding.nav.navRightImg.setImageResource(rightImg);
		binding.nav.navTitle.setVisibility(titleVisible);
		// the wall list takes the title's place when the title is hidden
		if (titleVisible == View.VISIBLE){
			binding.nav.wallList.setVisibility(View.GONE);
		}else{
			binding.nav.wallList.setVisibility(View.VISIBLE);
		}

		binding.nav.navLeftImgLayout.setVisibility(leftImgVisible);
		binding.nav.navRightImgLayout.setVisibility(rightImgVisible);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventMsg eventMsg){
		switch (eventMsg.getTag()){
			// Preset keys act only when a PTZ popup is open and the focused pane is bound. The
			// keyboard command is sent in every case.
			case 1:// call preset
				if (yunPztTool != null) {
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null) {
						String keyValue = eventMsg.getS();
						yunPztTool.callPreset(keyValue);
					}
				}
				KbHandle.INSTANCE.kbCmdHandle(120);
				break;
			case 4:// set preset
				if (yunPztTool != null) {
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null) {
						String keyValue = eventMsg.getS();
						yunPztTool.setPreset(keyValue);
					}
				}
				KbHandle.INSTANCE.kbCmdHandle(120);
				break;
			// 315 opens the scene plan edit bar with the taller 120 dp margin. 316 keeps the bar
			// with a 63 dp margin.
			case 315:
				editScenePoll = (ScenePoolBean) eventMsg.getO();
				setScenePoolBarStatus(false,true);
				setScenePoolListHeight(120, PullToRefreshBase.Mode.DISABLED);
				break;
			case 316:
				setScenePoolBarStatus(true,false);
				setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
				break;
			// 318 follows a scene plan delete. It clears all selection state, then reloads the
			// plans from the DB.
			case 318:
				setScenePoolBarStatus(false,true);
				setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
				scenepoolListAdapter.setSceneDeleteLable(false);
				scenepoolListAdapter.setListEmpty();
				scenepoolListAdapter.setCheckBox(false,false);
				initMVCForScenepoll();
				LogUtil.d(true,"dcapp== scene poll delete: refresh= ");
				break;
			case 320:// tv wall operate
				int state = (Integer) eventMsg.getO();
				// With no current wall, the first listed wall becomes current and its roaming is
				// stored before the state is applied.
				if (curTVWallInfoBean == null){
					if (tvWallList.size() > 0){
						curTVWallInfoBean = tvWallList.get(0);
						getWndRoaming(true);
					}
				}
				if (curTVWallInfoBean != null) {
					DeviceManager.setCurrentTVWallID(curTVWallInfoBean.getTvWallID());
				}
				// 1: only refresh the wall list adapter
				if (state == 1) {
					// State 2 shows the wall list with the wall flag set; other states except 1
					// show it without. Both reload DeviceManager's walls and redraw.
					if (wallListAdapter != null) {
						wallListAdapter.setData(tvWallList, curTVWallInfoBean);
					}
				} else {
					DeviceManager.getInstance().refreshTVWallAll();
					showWallList(state == 2,null,false);
					drawViews();
				}
				break;
			// Same value as NONE_WALL_ADD_END_REQUEST_CODE: reloads only the walls of the current
			// decoder.
			case 10001:
				initTvWall(true);
				break;
			// Same value as NONE_WALL_ADD_REQUEST_CODE: opens the no-wall screen and finishes this
			// one.
			case 10002:
				startWallAddActivity(false);
				break;
			case 40970:
				LogUtil.printDebug("onEvent NODE_INFO_UPDATE to refreshData");
				// Only asks NodeDataManager to refresh. Lists change when later events arrive,
				// such as 40969 for channels.
				NodeDataManager.getInstance().refreshData();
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
			// Redraws the wall, and reloads the scene plans only while that tab is open.
			case 40973:
				drawViews();
				LogUtil.printDebug("TabModel " + TabModel + " RESOURCE_Scenes_Sequence 8");
				if (TabModel == 8) {
					initMVCForScenepoll();
				}
				break;
			case 40978:
				updateScene();
				break;
			case 40965:// device login result
				// 0 is success: lists reload, then a thread closes all play views and queries the
				// current scene. 11201 shows the password-error toast, and any other code shows
				// the generic login error.
				int loginRet = (Integer) eventMsg.getO();
				if(0 == loginRet){
					DialogUtil.dismissDeviceLoginProgressDialog();
					initMVCForChannel();
					initMVCForSequence();
					initMVCForScene();
					new Thread(new Runnable() {
						@Override
						public void run() {
							LogUtil.e(true,"LOGIN_DEVICE_UPDATE");
							if (binding.drawingPaper != null){
								binding.drawingPaper.closeAllPlayView();
							}
							DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
						}
					}).start();
				}else{
					if(11201 == loginRet){
						ToastUtil.showToastOnTaskThread(activity, R.string.pwd_err);
					}else{
						ToastUtil.showToastOnTaskThread(activity, R.string.login_device_error);
					}
				}
				break;
			case 40964:
				loginRet = (Integer) eventMsg.getO();
				LogUtil.printDebug("EventConstant.LOGIN_DEVICE_END loginRet: " + loginRet);
				// On success the nav bar shows the wall list in place of the title.
				if(0 == loginRet){
					setNavViewStatus(R.string.add_wall,View.GONE,R.mipmap.menu,View.VISIBLE,R.mipmap.add3,View.VISIBLE);
					DialogUtil.dismissDeviceLoginProgressDialog();
				}else{
					if(11201 == loginRet){
						ToastUtil.showToastOnTaskThread(activity, R.string.pwd_err);
					}else{
						ToastUtil.showToastOnTaskThread(activity, R.string.login_device_error);
					}
				}
				break;
			case 40977:
				// Refreshes the scene list and schedules a wall refresh 1 s later. Meanwhile a
				// thread closes play views and queries the current scene with false, while a login
				// passes true.
				sceneListAdapter.notifyDataSetChanged();
				reRefreshWall(1000);
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (binding.drawingPaper != null){
							binding.drawingPaper.closeAllPlayView();
						}
						DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
					}
				}).start();
				break;
			case 40979:
				changeSliceScreen = (Integer) eventMsg.getO();
				break;
			case 40980:
				controlChannel = (ChannelInfoBean) eventMsg.getO();
				// PTZ is allowed only for a channel with a non-zero ID and ptzSupported equal to
				// 1. Otherwise the button is disabled and isPTZ is cleared.
				if (controlChannel.getChannelID() != 0 && controlChannel.getPtzSupported() == 1) {
					binding.toolbar.ptz.setEnabled(true);
				} else {
					binding.toolbar.ptz.setEnabled(false);
					isPTZ = 0;
				}
				LogUtil.e(true,"dcapp== ptz: " + controlChannel.getPtzSupported());
				break;
			case 40994:
				ToastUtil.showToastOnTaskThread(activity,R.string.network_err);
				// falls through: also close all play views
			case 40983:
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (binding.drawingPaper != null){
							binding.drawingPaper.closeAllPlayView();
						}
					}
				}).start();
				break;
			case 40984:
				// Clears every binding first, then spreads the sequence over all windows in
				// window-number order.
				clickCloseAll();
				autoUpBindSequence((SequenceInfoBean) eventMsg.getO());
				break;
			case 40985:
				{
				int ret = (Integer) eventMsg.getO();
				errorCodeProcess(ret);
			}
			break;
			case 40986:
				// Focus changed. The PTZ popup closes when the focused pane has no PTZ channel, or
				// when its channel info differs from the one the popup was opened for.
				if (binding.drawingPaper.getPtzChannel() != null
						&& binding.drawingPaper.getPtzChannel().getUuid() > 0){
					if(!TextUtils.isEmpty(PTZChannelInfo)
							&& !PTZChannelInfo.equals(binding.drawingPaper.getPtzChannel().getChannelInfo())) {
						closePtz();
					}
				}else{
					closePtz();
				}
				// Window buttons follow focus. Unbind needs a bound pane, and losing focus resets
				// the remembered split mode to 100.
				if (binding.drawingPaper.isFocusExist()){
					binding.toolbar.closeWindow.setEnabled(true);
					binding.toolbar.pane.setEnabled(true);
					binding.toolbar.unbind.setEnabled(binding.drawingPaper.isFocusBind());
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null && paneScreenView.getChannelInfoBean() != null) {
						focusPlayOverlayout(paneScreenView, false, -1);
					}
				}else{
					binding.toolbar.closeWindow.setEnabled(false);
					binding.toolbar.pane.setEnabled(false);
					binding.toolbar.unbind.setEnabled(false);
					changeSliceScreen = 100;
				}
				break;
			case 40989:// scene edit
				if (eventMsg.getO() != null && eventMsg.getO() instanceof SceneInfoBean){
					editScene = (SceneInfoBean) eventMsg.getO();
				}
				setSceneBarStatus(false,true);
				setSceneListHeight(115, PullToRefreshBase.Mode.DISABLED);
				break;
			case 40981:// scene delete done
				// Ends scene delete mode, restores pull-to-refresh, clears all ticks and
				// re-queries scenes from the device.
				setSceneBarStatus(false,false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
				sceneListAdapter.setSceneDeleteLable(false);
				sceneListAdapter.setListEmpty();
				sceneListAdapter.setCheckBox(false, false);
				refreshScene();
				LogUtil.e(true,"dcapp== scene delete: refresh= ");
				break;
			case 40982:
				setSceneBarStatus(true,false);
				setSceneListHeight(63, PullToRefreshBase.Mode.DISABLED);
				break;
			case 40990:
				// Closes scene edit mode only when the adapter is in it.
				if (sceneListAdapter.isSceneEditLable()) {
					sceneEditDimiss();
				}
				break;
			case 40988:
				LogUtil.w(true,"resource_change");
				refreshChannel();
				break;
			case 40987:
				boolean enableTVWall = (Boolean) eventMsg.getO();
				showWallList(enableTVWall, null, false);
				drawViews();
				break;
			case 40995:
				int type = (Integer) eventMsg.getO();
				// Type 1 allows only execute, type 2 only cancel, and any other type disables
				// both.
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
			case 40996:
				clickSplicingClose();
				break;
			default:
				break;
		}
	}

	/**
	 * Deselects every tab and hides every list, then highlights tabMode and shows its list. Tab 3
	 * needs sceneListAdapter, which initMVCForScene creates.
	 */
	private void initResourceTabs(int tabMode){
		int color1 = getResources().getColor(R.color.col31, null);
		int color2 = getResources().getColor(R.color.col32, null);
		int color3 = getResources().getColor(R.color.col1, null);
		TabModel = tabMode;
		binding.videoChannel.setTextColor(color2);
		binding.pollRes.setTextColor(color2);
		binding.scenesRes.setTextColor(color2);
		binding.chlLine.setBackgroundColor(color3);
		binding.pollLine.setBackgroundColor(color3);
		binding.scenesLine.setBackgroundColor(color3);
		binding.scenespollRes.setTextColor(color2);
		binding.scenespollLine.setBackgroundColor(color3);
		binding.scenespollListLayout.setVisibility(View.GONE);
		binding.videoChlListLayout.setVisibility(View.GONE);
		binding.sequenceListLayout.setVisibility(View.GONE);
		binding.sceneListLayout.setVisibility(View.GONE);
		setSceneBarStatus(false,false);
		setChannelUpAllLay(false);
		// Each switch restores the scene list margin and pull-to-refresh, so a bar left over from
		// another tab does not stay.
		setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
		if (tabMode == 1){
			currentTab = 1;
			binding.videoChannel.setTextColor(color1);
			binding.chlLine.setBackgroundColor(color1);
			binding.videoChlListLayout.setVisibility(View.VISIBLE);
			setChannelUpAllLay(true);
			// Tabs 1 and 2 hide the scene plan bar. Tab 3 refreshes scenes from the device, and
			// tab 8 rebuilds the plan list and its bar itself.
			setScenePoolBarStatus(false,false);
		}else if (tabMode == 2){
			currentTab = 2;
			binding.pollRes.setTextColor(color1);
			binding.pollLine.setBackgroundColor(color1);
			binding.sequenceListLayout.setVisibility(View.VISIBLE);
			setScenePoolBarStatus(false,false);
		}else if (tabMode == 3){
			currentTab = 3;
			binding.scenesRes.setTextColor(color1);
			binding.scenesLine.setBackgroundColor(color1);
			binding.sceneListLayout.setVisibility(View.VISIBLE);
			sceneListAdapter.setSceneDeleteLable(false);
			sceneListAdapter.setListEmpty();
			refreshScene();
		}else if (tabMode == 8){
			currentTab = 8;
			binding.scenespollRes.setTextColor(color1);
			binding.scenespollLine.setBackgroundColor(color1);
			binding.scenespollListLayout.setVisibility(View.VISIBLE);
			initMVCForScenepoll();
		}
	}

	public void initToolbarDisplay(){
		// Stores the roaming value directly. A negative result means unknown, and the toolbar is
		// then left as it is.
		wndRoaming = getWndRoaming(false);
		if (wndRoaming < 0){
			LogUtil.printDebug("get wndRoaming is fail");
			return;
		}
		else{
			// The paper receives the login handle only when it is positive.
			if (0 < DeviceManager.getInstance().getUsingDevice().getLoginHandle()){
				binding.drawingPaper.setLoginHandle(DeviceManager.getInstance().getUsingDevice().getLoginHandle());
			}
			String sn = DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum();
			String devname =DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getDeviceName();
			LogUtil.e(true,"dcapp=== roam : " + wndRoaming);
			LogUtil.printDebug("get wndRoaming is ok: " + wndRoaming+" ip "+ DeviceManager.getInstance().getUsingDevice().getLoginIp() +" sn " + sn+" devname "+devname);
		}
		// Roaming 0 allows no moving windows: window management and lock controls are hidden,
		// splicing and reorder are shown, and windows are fixed. Roaming 1 or 2 does the opposite.
		// Other values change neither group.
		if (0 == wndRoaming)
		{
			binding.toolbar.closeWindowLayout.setVisibility(View.GONE);
			binding.toolbar.topSettingLayout.setVisibility(View.GONE);
			binding.toolbar.bottomSettingLayout.setVisibility(View.GONE);
			binding.toolbar.closeAllWindowLayout.setVisibility(View.GONE);

			binding.toolbar.singleOpenWindowLayout.setVisibility(View.GONE);
			binding.toolbar.batchOpenWindowLayout.setVisibility(View.GONE);

			binding.toolbar.splicingLayout.setVisibility(View.VISIBLE);
			binding.toolbar.reorderLayout.setVisibility(View.VISIBLE);
			binding.drawingPaper.setMovable(false);

			binding.toolbarRootLayout.findViewById(R.id.bottom_lock_layout).setVisibility(View.GONE);
			binding.toolbarRootLayout.findViewById(R.id.lock_layout).setVisibility(View.GONE);

		}
		else if (1 == wndRoaming || 2 == wndRoaming)
		{
			binding.toolbar.closeAllWindow.setEnabled(true);
			binding.toolbar.singleOpenWindow.setEnabled(true);
			binding.toolbar.batchOpenWindow.setEnabled(true);

			binding.toolbar.closeAllWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.closeWindow.setVisibility(View.VISIBLE);
			binding.toolbar.closeWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.topSettingLayout.setVisibility(View.VISIBLE);
			binding.toolbar.bottomSettingLayout.setVisibility(View.VISIBLE);

			binding.toolbar.splicingLayout.setVisibility(View.GONE);
			binding.toolbar.reorderLayout.setVisibility(View.GONE);
			binding.drawingPaper.setMovable(true);

			binding.toolbarRootLayout.findViewById(R.id.bottom_lock_layout).setVisibility(View.VISIBLE);
			binding.toolbarRootLayout.findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);

			binding.toolbar.singleOpenWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.batchOpenWindowLayout.setVisibility(View.VISIBLE);
		}

		// Buttons that need a focused window start disabled. Event 40986 enables them when a pane
		// gets focus.
		binding.toolbar.pane.setVisibility(View.VISIBLE);
		binding.toolbar.pane.setEnabled(false);
		binding.toolbar.clarity.setVisibility(View.VISIBLE);
		binding.toolbar.clarity.setEnabled(false);
		binding.toolbar.unbind.setEnabled(false);
		binding.toolbar.ptz.setEnabled(false);
		binding.toolbar.closeWindow.setEnabled(false);

		binding.drawingPaper.setWndRoaming(wndRoaming);

		binding.toolbar.polling.setEnabled(true);
		binding.toolbar.live.setEnabled(true);
		binding.toolbar.clarity.setTextColor(getResources().getColor(R.color.col27, null));

	}

    private void setListeners() {
        binding.nav.wallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps beyond the list, such as on a header or footer row, are ignored.
                if(position >= tvWallList.size()) return;
                if (isPTZ != 0) {
                    isPTZ = 0;
                }
                TVWallInfoBean bean = tvWallList.get(position);
                curTVWallInfoBean = bean;

                // Roaming of the newly chosen wall is stored before the toolbar and paper use it.
                getWndRoaming(true);
                // Nothing switches when the same wall on the same decoder is tapped again.
                if (bean != null && (DeviceManager.getCurrentTVWallID() != bean.getTvWallID()
                        || !bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP()))) {
                    // 切换电视墙
                    DeviceManager.setCurrentTVWallID(curTVWallInfoBean.getTvWallID());

                    LogUtil.e(true, "Current TVWall :" + bean.toString());

                    wallListAdapter.setCurWall(curTVWallInfoBean);
                    wallListAdapter.notifyDataSetChanged();

                    // The refresh runs 2 s later, after the login or scene query below has had
                    // time to run.
                    reRefreshWall(2000);

                    if (bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP())) {
                        // 当前的解码器
                        initMVCForScene();
                        // Same decoder: play views are closed, then after 500 ms the current scene
                        // of the new wall is queried.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.drawingPaper != null) {
                                    LogUtil.e(true, "closeAllPlayView");
                                    binding.drawingPaper.closeAllPlayView();
                                }
                                try {
                                    Thread.sleep(500);
                                    DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // 切换当前操作的解码器
                        updateCurrentDecodeOnWallItemSwitch(bean.getDecodeIP(),true);
                        // Another decoder: mode 2 login, whose result arrives as event 40965. The
                        // toolbar is rebuilt at once only on API 23 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            initToolbarDisplay();
                        }
                    }
                }
            }
        });

        binding.chlListView.setVisibility(View.VISIBLE);

        binding.chlListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag makes initMVCForChannel repeat an active search once the new nodes
                // arrive.
                isManualRefresh = true;
                refreshChannel();
                // The spinner stops after a fixed 1 s, whether or not the data has arrived yet.
                onReFreshCompleteChannel(refreshView);
            }
        });
        binding.sequenceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When DeviceManager refuses a refresh, the complete callback is not scheduled
                // either.
                if(DeviceManager.getInstance().isExecuteRefresh()){
                    DeviceManager.getInstance().querySequenceEx();
                    onReFreshCompleteSequence(refreshView);
                }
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
            public void onTextChanged(final CharSequence s, int start, final int before, final int count) {
                // Only the trimmed text counts, so text of blanks alone hides the clear button.
                final int len = s.toString().trim().length();
                if (len > 0) {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.VISIBLE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.GONE);
                    // The close listener is set again on every change. It clears the text first,
                    // so the search reads an empty string. It passes len 1 to force the search
                    // branch.
                    binding.searchLayout.searchCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.searchLayout.searchEt.setText("");
                            searching(1, before, count);
                        }
                    });
                } else {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.GONE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.VISIBLE);
                }
                // Runs on every change. searching() decides whether a search is posted.
                searching(len, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        ViewTreeObserver viewTreeObserver = binding.drawingBoard.getViewTreeObserver();
        // Runs once: it removes itself on the first pre-draw, hands the board size and the paper's
        // screen position to drawingPaper, then draws the wall. Returning true lets that frame
        // draw.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserverCur = binding.drawingBoard.getViewTreeObserver();
                if (viewTreeObserverCur.isAlive()) {
                    viewTreeObserverCur.removeOnPreDrawListener(this);
                }
                drawingBoardWidth = binding.drawingBoard.getWidth();
                drawingBoardHeight = binding.drawingBoard.getHeight();

                LogUtil.e(true, "drawingBoard Width=" + drawingBoardWidth + ", Height=" + drawingBoardHeight);
                binding.drawingPaper.setDrawingBoardWidth(drawingBoardWidth);
                binding.drawingPaper.setDrawingBoardHeight(drawingBoardHeight);
                binding.drawingPaper.setPageWidth(binding.drawingPaper.getWidth());
                binding.drawingPaper.setPageHeight(binding.drawingPaper.getHeight());
                binding.drawingPaper.setmContext(activity);
                int[] location = new int[2];
                binding.drawingPaper.getLocationOnScreen(location);
                int viewX = location[0];
                int viewY = location[1];
                binding.drawingPaper.setPageViewX(viewX);
                binding.drawingPaper.setPageViewY(viewY);
                drawViews();
                LogUtil.e(true,"dcapp----drawingBoardWidth = " + viewX + "----drawingBoardHeight = " + viewY);
                return true;
            }
        });

        binding.drawingPaper.setDrawingPaperViewEventCaller(new DrawingPaperViewEventCaller() {

            @Override
            public void focusPlayOverlay(PaneScreenView paneScreenView,boolean isPlay,int winPanmold) {
                // The paper reports focus and split changes here, and the toolbar follows them.
                focusPlayOverlayout(paneScreenView,isPlay,winPanmold);
            }

        });

    }

    /**
     * A null pane carries either a split change or a lock state. A non-null pane updates the
     * polling icon, then the clarity button from its channel and stream type.
     */
    public void focusPlayOverlayout(PaneScreenView paneScreenView,boolean isPlay,int winPanmold){

        if(paneScreenView == null){
            // Example: 400 keeps 400, and 0 becomes 100, the single-pane mode.
            if (winPanmold >= 0){
                // 缓存被切换的当前分割模式
                int slicetype = winPanmold ;
                if(winPanmold<=0){
                    slicetype = 100;
                }
                LogUtil.printDebug("changeSliceScreen01 " + slicetype);
                changeSliceScreen = slicetype;
                refreshSliceScreenStatus(slicetype);
            }else{//未处于分割状态
                boolean isLock = isPlay;//当前是否开启锁屏服务
                binding.toolbar.clarity.setVisibility(View.INVISIBLE);
                // The lock icon shows locked when isPlay is false.
                updateLockState(!isLock ? true : false,true);
            }
            return;
        }
        // Sequence status 1 or 3 shows the polling icon, and any other non-negative status shows
        // the stop icon. A negative status shows the polling icon.
        if(paneScreenView.sequenceStatus >=0){
            if(paneScreenView.sequenceStatus == 1 ||paneScreenView.sequenceStatus == 3){//巡航播放打开
                binding.toolbar.polling.setImageResource(R.drawable.polling_selector);
            }else{
                binding.toolbar.polling.setImageResource(R.drawable.polling_stop_selector);
            }
        }else{
            binding.toolbar.polling.setImageResource(R.drawable.polling_selector);
        }
        if(paneScreenView.getChannelInfoBean() == null){
            binding.toolbar.clarity.setVisibility(View.INVISIBLE);
            binding.toolbar.clarity.setEnabled(false);
            return;
        }
        binding.toolbar.clarity.setTextColor(getResources().getColor(R.color.white));
        // The stream type comes from the channel unless the paper's JSON map has an entry for this
        // pane's stream UID. Example: window block 3, pane 2 gives the key "32" passed to
        // getStreamUid.
        int curStreamType = paneScreenView.getChannelInfoBean().getRealPlayStream();

        JSONObject jsonChannellist = binding.drawingPaper.getChannelInfoStreamJson();
        LogUtil.printDebug("jsonChannellist " + jsonChannellist);
        if(jsonChannellist != null){
            String wpid = ""+ paneScreenView.getWindowBlockID() + paneScreenView.getPaneScreenID();
            String streamuid = paneScreenView.getChannelInfoBean().getStreamUid(wpid);
            if(jsonChannellist.has(streamuid)){
                try {
                    int streamType = jsonChannellist.getInt(streamuid);
                    curStreamType = streamType;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (curStreamType == 1){ //高清0，标清1，流畅2;
            binding.toolbar.clarity.setText(getString(R.string.sd));
        }
        else if(curStreamType == 2){
            binding.toolbar.clarity.setText(getString(R.string.smooth));
        }
        else {
            binding.toolbar.clarity.setText(getString(R.string.hd));
        }
        binding.toolbar.clarity.setVisibility(View.VISIBLE);
        binding.toolbar.clarity.setEnabled(true);
        int maxSteamNum = paneScreenView.getChannelInfoBean().getMaxStreamNum();
        LogUtil.printDebug("focusPlayOverlay isPlay "+isPlay+" maxSteamNum " + maxSteamNum + " curStreamType " + curStreamType);
        mcurSteamType = curStreamType;
        // The listener keeps maxSteamNum and isPlay from this call, and reads mcurSteamType when
        // the button is clicked.
        binding.toolbar.clarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClarityPop(v,maxSteamNum,mcurSteamType,isPlay);
            }
        });

    }

    private void searching(int len,int before,int count) {
        LogUtil.printDebug("searching  currentTab "+ currentTab);
        // The tab number is also the handler message: 1 video, 2 sequence, 8 scene plan, 3 scene.
        // Other tabs do nothing. Pending messages are removed and a new one is posted 500 ms
        // later, so only the last change within 500 ms runs a search. When a deletion empties
        // the field (before 1 or more, count 0), a search still runs, so emptying the field
        // refreshes the list.
        if (currentTab == 1) {
            mMyHandler.removeMessages(1);
            if (len > 0 || (before >= 1 && count == 0)) {
                searchVideoStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(1,500);
            }
        } else if (currentTab == 2) {
            mMyHandler.removeMessages(2);
            if (len > 0 || (before >= 1 && count == 0)) {
                searchSequenceStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(2,500);
            }
        } else if (currentTab == 8) {
            mMyHandler.removeMessages(8);
            if (len > 0 || (before >= 1 && count == 0)) {
                searchScenePlanStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(8,500);
            }
        } else if (currentTab == 3) {
            mMyHandler.removeMessages(3);
            if (len > 0 || (before >= 1 && count == 0)) {
                searchSceneStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(3,500);
            }
        }
    }

    /**
     * The paper answers "true" on success, so the new type is stored. "false" means nothing
     * changes, and any other non-empty text is shown as a toast.
     */
    private void reChannelUpWallByStreamType(int streamType,boolean isPlay){
        String rest = binding.drawingPaper.reChannelUpWallByStreamType(streamType,isPlay);
        if(rest.equals("true"))
        {
            mcurSteamType = streamType;
        }else if(rest.equals("false")){

        }else if(!TextUtils.isEmpty(rest)) {
            ToastUtil.showLongToast(mActivity,rest);
        }
    }

    /**
     * 登录与所选电视墙IP相同的解码器
     * @param ip
     */
    private void updateCurrentDecodeOnWallItemSwitch(String ip,boolean isShowLoad) {
        // Logs in, in mode 2, every decoder from decodeDev whose IP equals the wall's decoder IP.
        List<DeviceInfo> decodeDev = this.decodeDev;
        for (DeviceInfo di : decodeDev) {
            if (di.ip.equals(ip)) {
                DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                if(isShowLoad){
                    DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
                }
                LogUtil.e(true,"切换解码器");
                DeviceManager.getInstance().loginDevice(deviceLoginBean, 2);
            }
        }
    }

    private void showClarityPop( View v,int streamMaxNum,int curSteamType,boolean isPlay){
        // The clarity menu opens only for a focused pane that has a resource bound.
        if(!binding.drawingPaper.isFocusBind()){
            return;
        }
        final TextView clarityV = (TextView) v;
        clarityPopview = getLayoutInflater().inflate(R.layout.pop_resolution, null);
        final TextView smooth = clarityPopview.findViewById(R.id.smooth);
        final TextView hd = clarityPopview.findViewById(R.id.hd);
        final TextView sd =  clarityPopview.findViewById(R.id.sd);
        hd.setVisibility(View.VISIBLE);
        sd.setVisibility(View.VISIBLE);
        smooth.setVisibility(View.VISIBLE);

        // Height is 140 dp for three rows, minus 40 dp per row the channel lacks. Example: 2
        // streams give 100 dp, with smooth hidden. The current type is hidden too, without
        // shrinking the height.
        int H = 140;
        if(streamMaxNum == 2){
            H = H-40;
            smooth.setVisibility(View.GONE);
        }else if(streamMaxNum == 1){
            H = H-80;
            smooth.setVisibility(View.GONE);
            sd.setVisibility(View.GONE);
        }
        if( curSteamType == 0){ //高清0，标清1，流畅2;
            hd.setVisibility(View.GONE);
        }
        else if(curSteamType == 1){
            sd.setVisibility(View.GONE);
        }
        else if(curSteamType == 2){
            smooth.setVisibility(View.GONE);
        }
        CommPopupWindow mPopupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(clarityPopview)
                .setOutsideTouchable(true)
                .setWidthAndHeight(0, Utils.dip2px(mActivity,H))
                .create();
        // Measuring with unspecified size gives the popup's size before it is shown, so it can be
        // centred 60 px above the button.
        clarityPopview.measure(0,0);
        int popupHeight = clarityPopview.getMeasuredHeight();  //获取测量后的高度
        int popupWidth = clarityPopview.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight - 60);
        // The first touch event, usually the down event, already applies the choice and closes the
        // popup.
        smooth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener smooth");
                TextView tv = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.smooth));
                // Stream types: 2 smooth, 1 SD, 0 HD.
                reChannelUpWallByStreamType(2,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
        sd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener sd");
                TextView tv = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.sd));
                reChannelUpWallByStreamType(1,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
        hd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener hd");
                TextView tv = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.hd));
                reChannelUpWallByStreamType(0,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
    }


    private void setChannelUpAllLay(boolean isV) {
        if(isV){
            // This bar holds the select-all and send-to-wall controls of the channel tab.
            binding.screenAllLay.setVisibility(View.VISIBLE);
        }else{
            binding.screenAllLay.setVisibility(View.GONE);
        }
        LogUtil.printDebug("setChannelUpAllLay is show "+isV);
    }

    /**
     * Gives the channel adapter access to the static preview state and to this screen's preview
     * close.
     */
    private class MyNodeListCallbacker implements NodeListCallbacker {

        @Override
        public void closeWindow() {
            DisplayControlActivity.this.closeWindow();
        }

        @Override
        public int previewBlockStatus() {
            return DisplayControlActivity.previewBlockStatus;
        }

        @Override
        public int previewBlockStatusImageID(){
            return previewBlockStatusImageID;
        }


        @Override
        public void hidePreviewContainer() {
            DisplayControlActivity.this.hidePreviewContainer();
        }


        @Override
        public void setpreviewBlockStatusImageID(int channelID){
            DisplayControlActivity.previewBlockStatusImageID=channelID;
        }

    }

    /****************************************视频***********************************************/
    private void initMVCForChannel() {
        // Finds the bar views again on each call, and reloads the nodes before anything else.
        setScenePoolBarStatus(false, false);
        binding.noChlResultTips.setVisibility(View.GONE);
        setChannelUpAllLay(true);
        selectimg = (ImageView) binding.screenAllLay.findViewById(R.id.selectimg);
        wallallimg = (ImageView) binding.screenAllLay.findViewById(R.id.wallallimg);
        wallchoiceimg = (ImageView) binding.screenAllLay.findViewById(R.id.wallchoiceimg);
        selecttv = (TextView) binding.screenAllLay.findViewById(R.id.selecttv);
        wallalltv = (TextView) binding.screenAllLay.findViewById(R.id.wallalltv);
        wallchoicetv = (TextView) binding.screenAllLay.findViewById(R.id.wallchoicetv);

        videoChlList.clear();
        videoChlList.addAll(NodeDataManager.getInstance().getNodeList());

        LogUtil.printDebug("videoChlList size:" + videoChlList.size());
        // With a search active, the adapter keeps its search result. Only after a manual refresh
        // is the search re-run on the new nodes.
        if (!TextUtils.isEmpty(searchVideoStr)) {
            if (isManualRefresh) {
                searchChannel();
                isManualRefresh = false;
            }
            return;
        }
        LogUtil.e(true,"~~~~~~~~");
        if (null == channelListAdapter)
        {
            // Created once. drawingPaper is passed in and also set as the channel listener.
            channelListAdapter = new NodeActivityListAdapter(videoChlList, activity, binding.chlListView, null,binding.drawingPaper,DisplayControlActivity.this);

            channelListAdapter.setNodeListCallbacker(new MyNodeListCallbacker());
            channelListAdapter.setOnNodeCheckedChangeListener(new NodeActivityListAdapter.OnNodeCheckedChangeListener() {
                @Override
                public void onCheckedChanged(List<NodeBean> checkedNodes) {
                }
            });

            channelListAdapter.setOnImageClikListenter(new OnImageClikListenter() {
                @Override
                public void OnImageClik(final ImageView imageView, final ChannelInfoBean channel, float x, float y) {
                    // Preview rules: an offline channel (status 0) only shows a toast. No preview
                    // open opens this one. The same channel object closes it. Another channel
                    // closes the open preview and opens this one.
                    if (channel.getChannelStatus()==0){
                        ToastUtil.showToastOnTaskThread(activity,R.string.channel_status_offline);
                    }else {
                    if (PreviewChannelList.size()==0){
                        showWindow(channel, x,y);
                        imageView.setImageResource(R.mipmap.blueproclaimed);
                        previewBlockStatusImageID=channel.getChannelID();
                    }else {
                        if (PreviewChannelList.get(0)==channel){
                            closeWindow();
                            imageView.setImageResource(R.mipmap.proclaimed);
                            previewBlockStatusImageID = 10101010;
                        }else {
                            closeWindow();
                            previewBlockStatusImageID = 10101010;
                            channelListAdapter.notifyDataSetChanged();
                            showWindow(channel, x,y);
                            imageView.setImageResource(R.mipmap.blueproclaimed);
                            previewBlockStatusImageID =channel.getChannelID();
                        }
                    }
                }

                }

            });

            binding.chlListView.setAdapter(channelListAdapter);
            channelListAdapter.setChannelListenser(binding.drawingPaper);
        } else {
            channelListAdapter.initData(videoChlList, null);
            channelListAdapter.notifyDataSetChanged();
        }

        // An empty list shows the no-channel tip.
        if (videoChlList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_channel);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);
        }
    }

    private void searchChannel() {
        // Search flags are cleared on every node first, so a new key does not keep hits from the
        // last one.
        if (videoChlList != null) {
            for (NodeBean channelNode : videoChlList) {
                channelNode.setSearchResult(false);
                channelNode.setConnectToSearchResult(false);
            }
        }

        // An empty key shows the full list again.
        if (TextUtils.isEmpty(searchVideoStr)) {
            initMVCForChannel();
            return;
        }

        NodeDataManager.searchNode(searchVideoStr, videoChlList);
        showSearchResultChannel(videoChlList);
    }

    private void showSearchResultChannel(final List<NodeBean> nodeList) {
        if (binding.chlListView == null) {
            return;
        }

        if (channelListAdapter != null) {
            // The adapter is given the search field as well as the nodes.
            channelListAdapter.initData(nodeList, binding.searchLayout.searchEt);
            channelListAdapter.notifyDataSetChanged();
        }


        // channelListAdapter must exist by now, which initMVCForChannel guarantees once it has
        // run.
        List<NodeBean> visibleList = channelListAdapter.getVisibleNodes();
        if (visibleList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_found);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);

        }
    }


    protected void refreshChannel(){
        // Sets the scene plan list margin to 60 dp before the refresh request.
        setScenePoolListHeight(60,PullToRefreshBase.Mode.DISABLED);

        // The request is sent only when DeviceManager allows a refresh.
        if (DeviceManager.getInstance().isExecuteRefresh()) {
            DeviceManager.getInstance().getOrgsAndChannelsEx();
        }
    }

    protected void onReFreshCompleteChannel( final PullToRefreshBase<ListView> refreshView) {
        // One second later the pull header shows the refresh time as HH:mm:ss, and the spinner
        // stops.
        mMyHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         String label = TimeFormatUtil.formateTimeDayToString(
                                             System.currentTimeMillis(), "HH:mm:ss");
                                         label = DisplayControlActivity.this.getResources().getString(R.string.recent_refresh) + ": "
                                             + label;

                                         refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                                         binding.chlListView.onRefreshComplete();

                                     }
                                 },
            1000);
    }

    /************************************预案**************************************************/
    public void initMVCForSequence() {
        // Loads the sequences of the decoder in use, and shares the same list with drawingPaper.
        setScenePoolBarStatus(false, false);
        binding.noSequenceResultTips.setVisibility(View.GONE);
        sequenceInfoList.clear();
        sequenceInfoList.addAll(DCResourceManager.getInstance().getSequenceInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID()));

        binding.drawingPaper.setsequencelist(sequenceInfoList);

        if (sequenceInfoList != null) {
            for (int i = 0; i < sequenceInfoList.size(); i++) {
                LogUtil.printDebug(i + " sequenceInfoList " + sequenceInfoList.get(i).toString());
            }
        }
        // An active sequence search is applied to the new list in place of the full list.
        if (!TextUtils.isEmpty(searchSequenceStr)) {
            searchSequence();
            return;
        }

        if (sequenceListAdapter == null) {
            sequenceListAdapter = new SequenceListAdapter(sequenceInfoList, activity, binding.sequenceListView, null);
            binding.sequenceListView.setAdapter(sequenceListAdapter);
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
     * Same flow as searchChannel: clear flags, reload on an empty key, else filter in place and
     * show.
     */
    private void searchSequence() {
        if (sequenceInfoList != null) {
            for (SequenceInfoBean sequenceInfo : sequenceInfoList) {
                sequenceInfo.setSearchResult(false);
            }
        }

        if (TextUtils.isEmpty(searchSequenceStr)) {
            initMVCForSequence();
            return;
        }
        NodeDataManager.searchSequence(searchSequenceStr, sequenceInfoList);

        showSearchResultSequence(sequenceInfoList);
    }

    private void showSearchResultSequence(List<SequenceInfoBean> sequenceInfoBeans) {
        if (binding.sequenceListView == null) {
            return;
        }

        if (sequenceListAdapter != null) {
            sequenceListAdapter.initData(sequenceInfoBeans, binding.searchLayout.searchEt);
            sequenceListAdapter.notifyDataSetChanged();
        }



        // sequenceListAdapter must exist, so initMVCForSequence has to run first.
        List<SequenceInfoBean> visibleList = sequenceListAdapter.getVisibleSequences();
        if (visibleList.size() == 0) {
            binding.noSequenceResultTips.setVisibility(View.VISIBLE);
            binding.noSequenceResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSequenceResultTips.setVisibility(View.GONE);

        }
    }

    protected void onReFreshCompleteSequence( final PullToRefreshBase<ListView> refreshView) {
        // Same timed completion as onReFreshCompleteChannel, for the sequence list.
        mMyHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         String label = TimeFormatUtil.formateTimeDayToString(
                                             System.currentTimeMillis(), "HH:mm:ss");
                                         label = DisplayControlActivity.this.getResources().getString(R.string.recent_refresh) + ": "
                                             + label;

                                         refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                                         binding.sequenceListView.onRefreshComplete();

                                     }
                                 },
            1000);
    }

    /*************************************场景**************************************************/
    public void initMVCForScene() {
        // Scenes are loaded for the decoder in use and the current wall ID held by DeviceManager.
        setScenePoolBarStatus(false, false);
        binding.noSceneResultTips.setVisibility(View.GONE);
        sceneInfoList.clear();
        sceneInfoList.addAll(DCResourceManager.getInstance().getSceneInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID(),
            DeviceManager.getCurrentTVWallID()));

        setSceneBarStatus(false,true);
        // Nothing is ticked after a load, so the list still refreshes when pulled.
        setSceneListHeight(115,PullToRefreshBase.Mode.PULL_FROM_START);

        if (!TextUtils.isEmpty(searchSceneStr)) {
            searchScene();
            return;
        }

        // Created once. Later calls only swap the data and notify.
        if (sceneListAdapter == null) {
            sceneListAdapter = new SceneListAdapter(sceneInfoList, activity, binding.sceneListView, null);
            binding.sceneListView.setAdapter(sceneListAdapter);
        } else {
            sceneListAdapter.initData(sceneInfoList, null);
            sceneListAdapter.notifyDataSetChanged();
        }

        if (sceneInfoList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_scene);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);
        }
    }

    private void getCurTVWallInfoBean() {
        // Falls back to the first listed wall. The roaming value is read but not stored.
        if (null == curTVWallInfoBean) {
            if (null != tvWallList && tvWallList.size() > 0) {
                curTVWallInfoBean = tvWallList.get(0);
                getWndRoaming(false);
            }
        }
    }


    /** 场景 **/
        public void initMVCForScenepoll() {
        setChannelUpAllLay(false);
        binding.noScenespollResultTips.setVisibility(View.GONE);
        sceneInfoList.clear();
        sceneInfoList.addAll(DCResourceManager.getInstance().getSceneInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID(),
            DeviceManager.getCurrentTVWallID()));
        // Stays 0 when no current wall exists.
        int WallID = 0;
        getCurTVWallInfoBean();

        String SN = MyTools.getCurDevSnFromDeviceManager();

        if (null != this.scenePoolList) this.scenePoolList.clear();
        if (null != curTVWallInfoBean){
            LogUtil.printDebug("SN " + SN + " WallName " + curTVWallInfoBean.getTvWallName() +
            " getTvWallCode " + curTVWallInfoBean.getTvWallCode()
            + " getTvWallDeviceID " + curTVWallInfoBean.getTvWallDeviceID()
            + " getTvWallID " + curTVWallInfoBean.getTvWallID());
            WallID = curTVWallInfoBean.getTvWallID();
        }

        List<ScenePoolBean> scenePoolBeanListall=DBORMTool.getInstance(mActivity).getScenePollBeanList();
        if (null != scenePoolBeanListall) LogUtil.printDebug("scenePoolBeanListall sn size " + scenePoolBeanListall.size());

        // The MD5 key is only logged. The plans come from the SN and wall ID query below.
        String md5 = DBORMTool.initScenePollBeanMd5(SN,WallID);
        List<ScenePoolBean> scenePollBeanList = DBORMTool.getInstance(mActivity).getScenePollBeanDbFromTv(SN,WallID);
        if (null != scenePollBeanList) LogUtil.printDebug("getScenePollBeanDbFromTv sn size " + scenePollBeanList.size());

        LogUtil.printDebug("getScenePollBeanDbFromTv SN " + SN + " WallID "+WallID + " md5 " +  md5 + " user " + App.mUser.userName +  " sceneInfoList size " + sceneInfoList.size());
        // May become null when the DB returns nothing. Both branches below handle that.
        this.scenePoolList = scenePollBeanList;

            if (null == scenepoolListAdapter) {
            // Created once, with the first list read.
            scenepoolListAdapter = new ScenepoolListAdapter(scenePollBeanList, activity, binding.scenespollListView, null,0);
            binding.scenespollListView.setAdapter(scenepoolListAdapter);
        }

        if (null != sceneInfoList && sceneInfoList.size() > 0) {
            setScenePoolBarStatus(false,true);
            setScenePoolListHeight(63,PullToRefreshBase.Mode.DISABLED);
        } else {
            setScenePoolBarStatus(false,false);
            setScenePoolListHeight(0,PullToRefreshBase.Mode.DISABLED);
        }
        if (null == scenePoolList  || scenePoolList.size() == 0) {
            binding.noScenespollResultTips.setVisibility(View.VISIBLE);
            binding.noScenespollResultTips.setText(R.string.no_result_scene);
            if (null != scenepoolListAdapter) {
                scenepoolListAdapter.setSceneDeleteLable(false);
                scenepoolListAdapter.setListEmpty();
                scenepoolListAdapter.initData(scenePoolList, null);
                scenepoolListAdapter.notifyDataSetChanged();

            }
        } else {
            binding.noScenespollResultTips.setVisibility(View.GONE);
            if (null != scenepoolListAdapter) {
                scenepoolListAdapter.setSceneDeleteLable(false);
                scenepoolListAdapter.setListEmpty();
                scenepoolListAdapter.initData(scenePoolList, null);
                scenepoolListAdapter.notifyDataSetChanged();
                // An active plan search is re-applied only when the list is not empty.
                if (!TextUtils.isEmpty(searchScenePlanStr)) searchScenePlan();
            }
        }
    }

    private void searchScenePlan() {
        if (scenePoolList != null) {
            for (ScenePoolBean scenePlan : scenePoolList) {
                scenePlan.setSearchResult(false);
            }
        }

        if (TextUtils.isEmpty(searchScenePlanStr)) {
            // Tell the adapter whether the previous search key had a single character
            if (searchSceneKedLength == 1)
            {
                // Example: key "a" has length 1, so clearing it counts as removing the last
                // character and setRemoveEnd(true) is set. Clearing "ab" in one step sets false.
                scenepoolListAdapter.setRemoveEnd(true);
            }else{
                scenepoolListAdapter.setRemoveEnd(false);
            }
            initMVCForScenepoll();
            return;
        }
        NodeDataManager.searchScenePlan(searchScenePlanStr, scenePoolList);

        showSearchResultScenePlan(scenePoolList);


        // Stored after a non-empty search, so the next empty key can tell how long the previous
        // one was.
        searchSceneKedLength = searchScenePlanStr.length();


    }

    private void searchScene() {
        if (sceneInfoList != null) {
            for (SceneInfoBean scene : sceneInfoList) {
                scene.setSearchResult(false);
            }
        }

        if (TextUtils.isEmpty(searchSceneStr)) {
            // Tell the adapter whether the previous search key had a single character
            if (searchSceneKedLength == 1)
            {
                // Same rule as searchScenePlan. The length field is shared, so a key typed on the
                // other tab can affect this choice.
                sceneListAdapter.setRemoveEnd(true);
            }else{
                sceneListAdapter.setRemoveEnd(false);
            }
            initMVCForScene();
            return;
        }
        NodeDataManager.searchScene(searchSceneStr, sceneInfoList);

        showSearchResultScene(sceneInfoList);


        searchSceneKedLength = searchSceneStr.length();
    }

    private void showSearchResultScene(List<SceneInfoBean> sceneInfoBeans) {
        if (binding.sceneListView == null) {
            return;
        }

        if (sceneListAdapter != null) {
            sceneListAdapter.initData(sceneInfoBeans, binding.searchLayout.searchEt);
            sceneListAdapter.notifyDataSetChanged();
        }



        // sceneListAdapter must exist, so initMVCForScene has to run first.
        List<SceneInfoBean> visibleList = sceneListAdapter.getVisibleScenes();
        if (visibleList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);

        }
    }

    private void showSearchResultScenePlan(List<ScenePoolBean> sceneInfoBeans) {
        if (binding.scenespollListView == null) {
            return;
        }
        if (scenepoolListAdapter != null) {
            scenepoolListAdapter.initData(sceneInfoBeans, binding.searchLayout.searchEt);
            scenepoolListAdapter.notifyDataSetChanged();
        }
        List<ScenePoolBean> sceneVisibleList = scenepoolListAdapter.getSceneVisibleList();
        if (sceneVisibleList.size() == 0) {
            binding.noScenespollResultTips.setVisibility(View.VISIBLE);
            binding.noScenespollResultTips.setText(R.string.no_result_found);
        } else {
            binding.noScenespollResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the device for all scenes when DeviceManager allows it. Results come back through later
     * events.
     */
    protected void refreshScene() {
        if (DeviceManager.getInstance().isExecuteRefresh()) {
            DeviceManager.getInstance().queryAllSceneEx();
        }
    }

    protected void onReFreshCompleteScene(final PullToRefreshBase<ListView> refreshView) {
        mMyHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                        "HH:mm:ss");
                label = getResources().getString(R.string.recent_refresh) + ": " + label;


                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                binding.sceneListView.onRefreshComplete();
            }
        }, 1000L);
    }



    /**
     * Runs on the UI thread. The toolbar is rebuilt first, and an exception there aborts the whole
     * update.
     */
    private void showWallList(final boolean hasWall, final List<TVWallInfoBean> mWallList, final boolean isInit) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    initToolbarDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // A given list becomes tvWallList itself and starts the 5 s quiet period. Example:
                // initTvWall passes its list at t = 0, event 320 at t = 3 s is ignored, and one at
                // t = 6 s reloads.
                if (mWallList != null) {
                    tvWallList = mWallList;
                    if (isFirstShow) {
                        isFirstShow = false;
                        firstTime = System.currentTimeMillis();
                    }
                } else {
                    // The quiet period also holds within 5 s of construction before any list
                    // arrives, because firstTime starts at construction.
                    if (System.currentTimeMillis() - firstTime < 5000) {
                        return;
                    }

                    List<TVWallInfoBean> tvWallListDev = DCResourceManager.getInstance().getTVWallInfoListAll();

                    // With isInit true, an empty device list keeps the walls shown. With isInit
                    // false, it clears them.
                    if (tvWallListDev != null && tvWallListDev.size() != 0) {
                        tvWallList.clear();
                        tvWallList.addAll(tvWallListDev);
                    } else if (!isInit) {
                        tvWallList.clear();
                        if (tvWallListDev != null) {
                            tvWallList.addAll(tvWallListDev);
                        }
                    }
                }
                // Cleared on both paths, so a list that arrives after a reload without one no
                // longer resets firstTime.
                isFirstShow = false;


                LogUtil.printDebug("tvWallList.size " + tvWallList.size());
                if (tvWallList.size() > 0) {

                    getCurTVWallInfoBean();


                    // DeviceManager's current wall ID follows the current wall, so scene and
                    // window queries use it.
                    if (curTVWallInfoBean != null) {
                        DeviceManager.setCurrentTVWallID(curTVWallInfoBean
                                .getTvWallID());
                    }


                    // The roaming of the current wall is stored in the field.
                    getWndRoaming(true);


                    if (wallListAdapter != null) {
                        wallListAdapter.setData(tvWallList, curTVWallInfoBean);

                    }
                } else {
                    LogUtil.printDebug("当前解码器没有电视墙，查询其他解码器是否有电视墙");
                    // With no walls, only the roaming value is refreshed.
                    getWndRoaming(true);

                }

                if (isEditeWalled) {
                    isEditeWalled = false;
                    drawViews();
                }
            }
        });


    }

    /**
     * Uses the current wall, or else the device in use, as the roaming source.
     */
    private int getWndRoaming(boolean isSet) {
        return getWndRoaming(isSet, null);
    }

    /**
     * Order of sources: the DB value stored under "Roaming_SN_" plus the SN, then the cached
     * field, then the device capability map by IP, then the capability set of the matching device
     * in usingDeviceList. Only non-negative values count, and isSet stores the result.
     */
    private int getWndRoaming(boolean isSet, DeviceInfoBean deviceBaseInfo) {

        String SN = "";
        String IP = "";
        // SN and IP come from the given device, or else from the device in use, which the current
        // wall's own SN and decoder IP override when they are set.
        if (deviceBaseInfo != null) {
            SN = deviceBaseInfo.getDeviceBaseInfo().getHardwareSerialNum();
            IP = deviceBaseInfo.getLoginIp();
        } else {
            if (DeviceManager.getInstance().getUsingDevice() != null) {
                SN = DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum();
            }
            if (curTVWallInfoBean != null && !TextUtils.isEmpty(curTVWallInfoBean.getSN())) {
                SN = curTVWallInfoBean.getSN();
            }
            if (DeviceManager.getInstance().getUsingDevice() != null) {
                IP = DeviceManager.getInstance().getUsingDevice().getLoginIp();
            }
            if (curTVWallInfoBean != null && !TextUtils.isEmpty(curTVWallInfoBean.getDecodeIP())) {
                IP = curTVWallInfoBean.getDecodeIP();
            }
        }
        LogUtil.printDebug("get Roaming SN= " + SN + " IP " + IP);
        // Without an SN, no lookup is made and the cached value is returned.
        if (TextUtils.isEmpty(SN)) {
            return wndRoaming;
        }

        int wndRoaming = this.wndRoaming;

        if (!TextUtils.isEmpty(SN)) {
            String roamvel = DBORMTool.getInstance((DisplayControlActivity.this)).getVelFromKey("Roaming_SN_" + SN);
            LogUtil.printDebug("get Roaming_SN_ " + SN + " roamvel " + roamvel);
            // A non-negative DB value wins over every other source.
            if (!TextUtils.isEmpty(roamvel)) {
                int Roam = Integer.parseInt(roamvel);
                if (Roam >= 0) {
                    if (isSet) {
                        this.wndRoaming = Roam;
                    }
                    return Roam;
                }
            }
        }

        // Once the field holds a value, the device lookups below run only when the SN has no DB
        // entry and the field is still negative.
        if (this.wndRoaming >= 0) {
            if (isSet) {
                this.wndRoaming = this.wndRoaming;
            }

            return wndRoaming;
        }


        // When the capability map lacks the IP, the device with that login IP supplies the value,
        // and the current wall keeps a copy.
        if (!DeviceManager.getInstance().DeviceCapMap.has(IP)) {
            for (int i = 0; i < DeviceManager.usingDeviceList.size(); i++) {
                if (DeviceManager.usingDeviceList.get(i).getLoginIp().equals(IP)) {
                    wndRoaming = DeviceManager.usingDeviceList.get(i).getDeviceCapabilitySetBean().getWndRoaming();
                    if (wndRoaming >= 0) {
                        if (curTVWallInfoBean != null) {
                            curTVWallInfoBean.setWndRoaming(wndRoaming);
                        }
                    }
                    break;
                }
            }
        } else {
            try {
                // A failed read leaves the local copy at the cached negative value.
                wndRoaming = DeviceManager.getInstance().DeviceCapMap.getInt(IP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (wndRoaming >= 0) {
                if (curTVWallInfoBean != null) {
                    curTVWallInfoBean.setWndRoaming(wndRoaming);
                }

            }
        }

        if (isSet) {
            this.wndRoaming = wndRoaming;
        }
        return wndRoaming;
    }


    /**
     * Logs in locally, reads the walls, and copies each into a new bean that records the decoder
     * IP and the device's roaming. The beans are appended to tvWallList from the pool thread
     * without clearing it, then message 7 refreshes the adapter.
     */
    @Deprecated
    private void getDecodeTvWallAsyncTask(final DeviceLoginBean bean) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                MutableLongBean loginHandle = new MutableLongBean((long) -1);
                // 本地登录直接返回结果
                int loginRet = pw.loginLocal(bean, loginHandle);
                LogUtil.e(true, "dcapp----LoginLocal ret=" + loginRet + ", loginHandle=" + loginHandle.getValue());

                ArrayList<TVWallInfoBean> list = new ArrayList<>();
                // get tv-wall list
                if (loginRet == 0) {
                    int wallRet = pw.GetTVWallList(loginHandle.getValue(), list);
                    LogUtil.e(true, "dcapp----GetTVWallList wallRet=" + wallRet);

                    if (wallRet == 0) {
                        if (list.size() > 0) {

                            DeviceInfoBean curDeviceInfoBean = null;
                            for (int i = 0; i < DeviceManager.getInstance().usingDeviceList.size(); i++) {
                                if (TextUtils.equals(DeviceManager.getInstance().usingDeviceList.get(i).getLoginIp(), bean.getLoginIp())) {
                                    curDeviceInfoBean = DeviceManager.getInstance().usingDeviceList.get(i);
                                    break;
                                }
                            }


                            for (TVWallInfoBean b : list) {
                                TVWallInfoBean infoBean = new TVWallInfoBean();
                                if (curDeviceInfoBean != null) {
                                    infoBean.setWndRoaming(curDeviceInfoBean.getDeviceCapabilitySetBean().getWndRoaming());
                                }
                                infoBean.setTvWallCode(b.getTvWallCode());
                                infoBean.setTvWallID(b.getTvWallID());
                                infoBean.setTvWallName(b.getTvWallName());
                                LogUtil.print("setTvWallRowNum " + b.getTvWallRowNum() + " * " + b.getTvWallColNum());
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
                                tvWallList.add(infoBean);
                                LogUtil.e(true, infoBean.toString());
                            }


                            mMyHandler.sendEmptyMessageDelayed(7, 100);
                        }
                    }
                }
            }
        });
    }


    private void showEditWallView(final View anchor, int position) {
        // The long-pressed wall becomes current as soon as the popup opens, before any option is
        // chosen.
        final TVWallInfoBean bean = tvWallList.get(position);
        final int id = position;
        final View conView = getLayoutInflater().inflate(R.layout.pop_edit_wall, null);
        final CommPopupWindow popupWindow = new CommPopupWindow.Builder(activity)
                .setContentView(conView)
                .setWidthAndHeight(230, 0)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(anchor);

        DeviceManager.setCurrentTVWallID(bean.getTvWallID());
        curTVWallInfoBean = bean;

        getWndRoaming(true);


        conView.findViewById(R.id.wall_edit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(true, "wall id:" + id);

                binding.drawingPaper.closeAllPlayView();

                // Editing needs a known roaming value, which is passed to the edit screen with the
                // wall.
                if (wndRoaming < 0) {

                    ToastUtil.showToastOnTaskThread(DisplayControlActivity.this, R.string.get_seq_failed);
                    popupWindow.dismiss();
                    return;
                }
                Intent intent = new Intent(mActivity, WallEditActivity.class);
                intent.putExtra("wallBean", bean);
                intent.putExtra("wndRoaming", wndRoaming);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        conView.findViewById(R.id.wall_del_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.printDebug(" deleteTVWall wall id: " + id);

                // Deleting asks for confirmation first.
                simpleReset(getResources().getString(R.string.Are_you_sure_you_want_to_delete), bean);

                popupWindow.dismiss();
            }
        });
    }



    /**
     * Confirm shows the progress dialog and lets DeviceManager delete the wall from tvWallList.
     * Message 20 follows after 1.5 s in every case, so a current wall is chosen again even when
     * the delete throws.
     */
    private void simpleReset(String tipsVal, final TVWallInfoBean bean) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null, false);
        TextView tips = v.findViewById(R.id.content_tips);
        tips.setText(tipsVal);
        dialogdelete = new CommDialog(DisplayControlActivity.this, v);
        dialogdelete.setWindowSize(330, 0);
        dialogdelete.setDialogTitleVisibility(View.GONE);
        dialogdelete.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                dialogdelete.dismiss();
                try {
                    DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
                    DeviceManager.getInstance().deleteTVWall(mActivity, bean, tvWallList);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.printDebug("deleteTVWall Exception " + e.getMessage());
                } finally {
                    mMyHandler.sendEmptyMessageDelayed(20, 1500);
                }
            }

            @Override
            public void onLeftClick() {
                dialogdelete.dismiss();
            }
        });
        dialogdelete.show();
    }


    /**
     * The paper is cleared first, so with no current wall it stays empty.
     */
    private void drawViews() {
        binding.drawingPaper.clearViews();
        if (curTVWallInfoBean == null) {
            LogUtil.e(true, "not wall");
        } else {
            LogUtil.e(true, "drawing ..");
            binding.drawingPaper.drawTVWallsEx(curTVWallInfoBean, activity);
        }
    }

    /**
     * Keeps the wall clock, rebuilds the window blocks, then posts event 40986 so the toolbar
     * follows the new focus state.
     */
    private void updateScene() {
        binding.drawingPaper.clearViewsExceptWallClock();
        binding.drawingPaper.setWindowBlocks();
        EventMsg msg1 = new EventMsg(40986);
        EventBusUtil.post(msg1);
        DialogUtil.dismissDeviceLoginProgressDialog();
    }

    /**
     * Example, pane button centre at x 900 with density 2: roaming 0 gives 900 − 240 = 660; other
     * values give (900 − 480) × 2 = 840. clickSplitScreen uses the result as the dialog X for
     * roaming 0 and as its width otherwise.
     */
    private int computeDialogWidth(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        int xLocal = location[0] + imageView.getWidth() / 2;
        int yLocal = location[1] + imageView.getHeight() / 2;
        LogUtil.e(true, "dcapp== slice screen locate: " + xLocal + "\t" + yLocal);
        int roam = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming();
        int width;
        if (roam == 0) {
            width = (xLocal - ScreenUtil.dip2px(activity, 120));
        } else {
            width = (xLocal - ScreenUtil.dip2px(activity, 240)) * 2;
        }
        LogUtil.e(true, "dcapp== slice screen locate: \t" + width);
        return width;
    }



    /**
     * 初始化画面切换控件
     */
    private void initSliceScreenDialog(int dispalyWidth, int X, int Y) {
        // A new dialog is built on every call, so the disabled options always follow the current
        // device's capability.
        sliceScreenDialog = new PopUpDialog(R.id.toolbar, R.layout.dialog_slice_screen, binding.toolbar.pane, 1, dispalyWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, activity, X, Y);
        int sliceScreenLayoutId[] = new int[]{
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
                R.id.dsc_iv_sixteen_screen};
        sliceScreen_1 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_one_screen);
        sliceScreen_2 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_two_screen);
        sliceScreen_3 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_three_screen);
        sliceScreen_4 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four0_screen);
        sliceScreen_4_2 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four1_screen);
        sliceScreen_5 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five0_screen);
        sliceScreen_5_2 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five1_screen);
        sliceScreen_6 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_six_screen);
        sliceScreen_7 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_seven0_screen);
        sliceScreen_8 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_eight_screen);
        sliceScreen_9 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_nine_screen);
        sliceScreen_10 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten0_screen);
        sliceScreen_10_2 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten1_screen);
        sliceScreen_13 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_thirteen0_screen);
        sliceScreen_16 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_sixteen_screen);

        // Disables the modes the device does not support before the click listener is set.
        setSliceScreenDialogUI();

        sliceScreenDialog.setOnClickListener(sliceScreenLayoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are dropped so one tap sends one split request.
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                switch (v.getId()) {
                    // Codes are pane counts times 100. The second layout of the same count ends in
                    // 01, for example 401 for four1.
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
                sliceScreenDialog.dismiss();
            }
        });
    }

    private void dataSliceScreenStatus(int paneMode) {
        // The remembered mode changes only when the paper accepts the switch. The icon is updated
        // either way.
        if (binding.drawingPaper.splitScreenSwitch(paneMode)) {
            changeSliceScreen = paneMode;
        }
        refreshSliceScreenStatus(paneMode);
    }

    /**
     * 更新画面切换状态
     *
     * @param status 画面切换模式
     */
    private void refreshSliceScreenStatus(int status) {
        // Unknown codes leave the icon as it is.
        LogUtil.printDebug("changeSliceScreen " + status);
        switch (status) {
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
     * 设置画面切换UI
     */
    private void setSliceScreenDialogUI() {
        // Every known pane type missing from the device's capability list is disabled in the
        // dialog.
        ArrayList<MutableIntegerBean> paneType = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getPaneType();
        boolean hasPaneType;
        for (int index = 0; index < SDKInfoConstant.EZCONTROL_PANE_TYPE.length; index++) {
            hasPaneType = false;
            for (MutableIntegerBean mutableIntegerBean : paneType) {
                LogUtil.e(true, "dcapp== setSliceScreenDialogUI: " + mutableIntegerBean.getValue());
                if (mutableIntegerBean.getValue() == SDKInfoConstant.EZCONTROL_PANE_TYPE[index]) {
                    hasPaneType = true;
                    break;
                }
            }

            if (!hasPaneType) {
                LogUtil.e(true, "dcapp== setSliceScreenDialogUI: " + hasPaneType + "\t" + SDKInfoConstant.EZCONTROL_PANE_TYPE[index]);
                //没有点击权限
                refreshSliceScreenDialogUI(SDKInfoConstant.EZCONTROL_PANE_TYPE[index]);
            }
        }
    }

    /**
     * 禁用设备不支持的画面切换模式
     */
    private void refreshSliceScreenDialogUI(int status) {
        // Disables the option for this code, and hides it only when isInvisible is set. Unknown
        // codes are ignored.
        switch (status) {
            case 100:
                sliceScreen_1.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_1.setVisibility(View.INVISIBLE);
                }
                break;
            case 200:
                sliceScreen_2.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_2.setVisibility(View.INVISIBLE);
                }
                break;
            case 300:
                sliceScreen_3.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_3.setVisibility(View.INVISIBLE);
                }
                break;
            case 400:
                sliceScreen_4.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_4.setVisibility(View.INVISIBLE);
                }
                break;
            case 401:
                sliceScreen_4_2.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_4_2.setVisibility(View.INVISIBLE);
                }
                break;
            case 500:
                sliceScreen_5.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_5.setVisibility(View.INVISIBLE);
                }
                break;
            case 501:
                sliceScreen_5_2.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_5_2.setVisibility(View.INVISIBLE);
                }
                break;
            case 600:
                sliceScreen_6.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_6.setVisibility(View.INVISIBLE);
                }
                break;
            case 700:
                sliceScreen_7.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_7.setVisibility(View.INVISIBLE);
                }
                break;
            case 800:
                sliceScreen_8.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_8.setVisibility(View.INVISIBLE);
                }
                break;
            case 900:
                sliceScreen_9.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_9.setVisibility(View.INVISIBLE);
                }
                break;
            case 1000:
                sliceScreen_10.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_10.setVisibility(View.INVISIBLE);
                }
                break;

            case 1001:
                sliceScreen_10_2.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_10_2.setVisibility(View.INVISIBLE);
                }
                break;

            case 1300:
                sliceScreen_13.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_13.setVisibility(View.INVISIBLE);
                }
                break;
            case 1600:
                sliceScreen_16.setEnabled(false);
                if (isInvisible) {
                    sliceScreen_16.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Example, button centre at x 700 with density 2: 700 − 262 = 438, the left edge of the batch
     * dialog.
     */
    private int computePatchWindowDialogPosition() {
        int[] location = new int[2];
        binding.toolbar.batchOpenWindow.getLocationInWindow(location);
        int x = location[0] + binding.toolbar.batchOpenWindow.getWidth() / 2;//中心值
        int y = location[1] + binding.toolbar.batchOpenWindow.getHeight() / 2;
        LogUtil.e(true, "dcapp== slice screen locate: " + x + "\t" + y);
        LogUtil.e(true, "dcapp== slice screen locate: " + ScreenUtil.dip2px(activity, 131.0f));

        x = x - ScreenUtil.dip2px(activity, 131.0f);
        LogUtil.e(true, "dcapp== slice screen locate: \t" + x);
        return x;

    }

    /**
     * 初始化批量创建窗口控件
     */
    private void initPatchWindowDialog(int x, int displayWidth) {
        // The dialog sits 20 px right of the computed x, and 60 dp plus 20 px down.
        x += 20;
        int centerY = ScreenUtil.dip2px(activity, 60.0f);
        int y = centerY + 20;

        batchWindowDialog = new PopUpDialog(R.id.toolbar, R.layout.dialog_batch_create_window, binding.toolbar.batchOpenWindow, 1, displayWidth + 15, RelativeLayout.LayoutParams.WRAP_CONTENT, activity, x, y);
        int batchWindowLayoutId[] = new int[]{
                R.id.split_screen_custom,
                R.id.split_screen1,
                R.id.split_screen4,
                R.id.split_screen9,
                R.id.split_screen16,
                R.id.split_screen25,
                R.id.split_screen36,
                R.id.split_screen64
        };
        ImageView tmpSplitScreenCustom = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen_custom);
        ImageView tmpSplitScreen = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen1);
        ImageView tmpSplitScreen2 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen4);
        ImageView tmpSplitScreen3 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen9);
        ImageView tmpSplitScreen4 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen16);
        ImageView tmpSplitScreen5 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen25);
        ImageView tmpSplitScreen6 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen36);
        ImageView tmpSplitScreen7 = (ImageView) batchWindowDialog.getPopView().findViewById(R.id.split_screen64);

        // The custom option opens a dialog for any grid. The others create an n × n grid: 1, 4, 9,
        // 16, 25, 36 or 64 windows.
        batchWindowDialog.setOnClickListener(batchWindowLayoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.split_screen_custom:
                        PatchWindowsDialog dialog = new PatchWindowsDialog(activity, binding.drawingPaper);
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
     * A refresh with no re-lock afterwards.
     */
    private void reRefreshWall(int delayedTime) {
        reRefreshWall(delayedTime, 0);
    }

    /**
     * 延时刷新
     *
     * @param isLock 锁定数量
     */
    public void reRefreshWall(int delayedTime, int isLock) {
        // Example: delay 2000 and isLock 3 refresh at 2000 ms and re-lock at 2000 + 1000 + 3000 =
        // 6000 ms. Each call queues its own message 13, so calls close together refresh more than
        // once.
        mMyHandler.sendEmptyMessageDelayed(13, delayedTime);
        if (isLock > 0) {
            if (isLock == 1) {
                mMyHandler.sendEmptyMessageDelayed(19, delayedTime + 1000);
            } else if(isLock > 1){
                mMyHandler.sendEmptyMessageDelayed(19, delayedTime + 1000 + isLock * 1000);
            }
        }
    }

    @Deprecated
    public void deleteScene(View view) {
        deleteScene();
    }

    /**
     * Leaves scene delete mode: margin, pull mode and ticks are restored.
     */
    public void deleteSceneCancle(View view) {
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
        sceneListAdapter.setSceneDeleteLable(false);
        sceneListAdapter.setListEmpty();
        sceneListAdapter.setCheckBox(false, false);
    }

    /**
     * The delay is in milliseconds, since sendMessageDelayed takes it that way. arg1 = 2 asks
     * message 13 for the light refresh after a channel or sequence went up on the wall, apart from
     * the full one sent by reRefreshWall, whose arg1 stays 0.
     */
    public void reRefreshWallupWall(int second) {
        Message msg = new Message();
        msg.what = 13;
        msg.arg1 = 2;
        mMyHandler.sendMessageDelayed(msg, second);
    }

    /**
     * Needs at least one ticked scene. After confirmation (button 1), the adapter deletes the
     * scenes and returns a deleted scene, which is then removed from every stored scene plan.
     */
    public void deleteScene() {
        LogUtil.printDebug("deleteScene start sel num " + sceneListAdapter.getCheckedNum());
        if (sceneListAdapter.getCheckedNum() <= 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.scene_select_none);
            return;
        }
        DialogUtil.showAskDialog(activity, R.string.system_reminder, R.string.scene_delete_confirm, R.string.confirm, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {

            @Override
            public void onClickDialogBtn(int btnId) {
                if (btnId == 1) {
                    SceneInfoBean SceneInfoBeanDel = sceneListAdapter.deleteScene();
                    if (SceneInfoBeanDel != null) {
                        LogUtil.printDebug("deleteScene SceneInfoBeanDel not null ");

                        List<ScenePoolBean> scenePoolBeanList = DBORMTool.getInstance(mActivity).getScenePollBeanList();
                        if (scenePoolBeanList != null) {
                            for (int i = 0; i < scenePoolBeanList.size(); i++) {
                                List<SceneInfoBean> sceneInfoBeans = scenePoolBeanList.get(i).getSceneInfoBeanListFromJson();
                                if (sceneInfoBeans != null) {
                                    LogUtil.printDebug("getSceneInfoBeanListFromJson size " + sceneInfoBeans.size());
                                    boolean isremove = false;
                                    // Scenes match by wall ID and scene ID. j-- re-checks the
                                    // index after a removal. Example: [s5, s7, s5] without s5
                                    // becomes [s7].
                                    for (int j = 0; j < sceneInfoBeans.size(); j++) {
                                        if (SceneInfoBeanDel.getWallID() == sceneInfoBeans.get(j).getWallID() && SceneInfoBeanDel.getSceneID() == sceneInfoBeans.get(j).getSceneID()) {
                                            sceneInfoBeans.remove(j);
                                            j--;
                                            isremove = true;
                                        }
                                    }
                                    LogUtil.printDebug("isremove getSceneName " + scenePoolBeanList.get(i).getSceneName() + " ismove " + isremove);
                                    // Only plans that lost a scene are rewritten to the DB, with a
                                    // fresh list and rebuilt JSON.
                                    if (isremove) {
                                        List<SceneInfoBean> sceneInfoBeans2 = new ArrayList<>();
                                        sceneInfoBeans2.addAll(sceneInfoBeans);
                                        scenePoolBeanList.get(i).setSceneInfoBeanList(sceneInfoBeans2);
                                        scenePoolBeanList.get(i).restSceneJsonList();
                                        DBORMTool.getInstance(mActivity).updateScenePollBeanDb(scenePoolBeanList.get(i));
                                    }
                                } else {
                                    LogUtil.printDebug("getSceneInfoBeanListFromJson sceneInfoBeans is null ");
                                }
                            }
                        }

                    }
                }
            }

        }, false);
    }

    /**
     * Clears every binding, then sends the checked channels to all windows in order.
     */
    public void wallallplay(View view) {
        LogUtil.printDebug("wallallplay playState " + playState);
        playState = 1;

        clickCloseAll();// 关闭所有播放
        autoUpBind(true);//上墙


    }

    //state=2 start choice
    @Deprecated
    public void wallchoiceplay(View view) {
        // Opens the splicing board in choose mode and keeps the current windows, so
        // clickSplicingSave can match the chosen blocks back to them.
        LogUtil.printDebug("wallchoiceplay playState " + playState);
        playState = 2;

        if (!isStartClicked) {
            wallchoiceimg.setImageResource(R.mipmap.pane8_selected);
            clickSplicing(false);// 分割屏预览
            List<WindowBlockView> list = binding.drawingPaper.getWindowBlockList();
            windowBlockViewsChoicebefor.addAll(list);
            LogUtil.printDebug("windowBlockViewsChoicebefor size " + list.size());
        }


    }

    @Deprecated
    public void WallchoiceplayUp(boolean isCancel) {
        // Unless cancelled, the checked channels go to the windows chosen on the board. Either way
        // the choose icon is reset.
        if (!isCancel) {
            autoUpBind(false);//上墙
        }
        isStartClicked = false;
        wallchoiceimg.setImageResource(R.mipmap.pane8_disable);
    }


    /**
     * Fills the windows' panes in list order with the checked channels, one channel per pane, and
     * stops after the last channel. isLast tells the paper which call is the final one.
     */
    private void autoUpBind(boolean isAll) {
        List<ChannelInfoBean> channelInfoBeans = getChecklist();


        List<WindowBlockView> windowBlockViews;
        if (isAll) {
            windowBlockViews = binding.drawingPaper.getWindowBlockList();
        } else {
            windowBlockViews = windowBlockChoiceList;
        }
        if (channelInfoBeans.size() <= 0) {
            return;
        }

        if (windowBlockViews.size() <= 0) {
            return;
        }


        boolean isLast = false;
        int channelIndex = 0;
        int lastchl = 0;
        int addindex = 0;
        try {


            // Example: 3 channels, block A with 4 panes, block B with 1 pane: A gets channels 0 to
            // 2 and the loops stop. The outer test compares the channel count with the block
            // index, so the walk also stops once the block index reaches the channel count.
            for (int i = lastchl; i < windowBlockViews.size(); i++) {
                if (channelInfoBeans.size() > i) {

                    isLast = (i >= windowBlockViews.size() - 1 || channelIndex >= channelInfoBeans.size() - 1);

                    if (windowBlockViews.get(i).getPaneScreenList().size() > 0) {

                        for (int j = 0; j < windowBlockViews.get(i).getPaneScreenList().size(); j++) {
                            boolean isLastScreen = false;
                            if (j >= windowBlockViews.get(i).getPaneScreenList().size() - 1) {
                                isLastScreen = true;
                            }

                            isLast = channelIndex >= channelInfoBeans.size() - 1;
                            binding.drawingPaper.ChannelUpWallOnWndBlockViewApi(channelInfoBeans.get(channelIndex), windowBlockViews.get(i), (PaneScreenView) windowBlockViews.get(i).getPaneScreenList().get(j), isLast);

                            channelIndex++;
                            addindex++;
                            if (isLastScreen || isLast) {
                                break;
                            }
                        }

                    }

                    if (isLast) {
                        break;
                    }

                } else {
                    break;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.print("autoUpBind addindex = " + addindex);
        // The window data is re-read and the wall refreshed after 1.5 s only when the last channel
        // was placed.
        if (isLast) {
            // 更正一下记录
            binding.drawingPaper.initWindoesData();
            mMyHandler.sendEmptyMessageDelayed(13, 1500);
        }
    }


    private void autoUpBindSequence(SequenceInfoBean sequenceInfoBean) {


        // Window names must be numeric. A null name sorts as 0.
        List<WindowBlockView> windowBlockViews = binding.drawingPaper.getWindowBlockList();

        if (  sequenceInfoBean == null)
            return;

        if (windowBlockViews.size() <= 0) {
            return;
        }

        // get all sort
        ArrayList<MutableIntegerBean> mutableIntegerBeans = new ArrayList<>();
        for (int i = 0; i < windowBlockViews.size(); i++) {

            WindowBlockView windowBlockView = windowBlockViews.get(i);
            int vlaue =0;
            if(windowBlockView.getWindowInfoBean().getWindowName() != null){
                vlaue= Integer.parseInt(windowBlockView.getWindowInfoBean().getWindowName());
            }
            // Each entry holds the window block ID, with the window number set as its sort key
            // before the sort.
            MutableIntegerBean mut = new MutableIntegerBean(windowBlockView.getWindowBlockID());
            mut.setSort(vlaue);
            mutableIntegerBeans.add(mut);
        }

        //sort
        Collections.sort(mutableIntegerBeans);

        // at most 288 windows
        ArrayList<MutableIntegerBean> mutableIntegerBeans2 = new ArrayList<>();
        // At most the first 288 windows after sorting receive the sequence.
        for (int i = 0; i < mutableIntegerBeans.size(); i++) {
            if (i < 288) {
                mutableIntegerBeans2.add(mutableIntegerBeans.get(i));
            }
        }

        if (mutableIntegerBeans.size() <= 0) {
            return;
        }
        LogUtil.e(true, "dcapp === xj sequence2: " + mutableIntegerBeans2.size());
        binding.drawingPaper.sequenceUpWallAllWndBlock(sequenceInfoBean, mutableIntegerBeans2);
        mMyHandler.sendEmptyMessageDelayed(13, 2000);
    }

    /**
     * Toggles the select-all state. Only online channels (status 1) are ticked or unticked.
     */
    public void choiceall(View view) {
        int state = 0;
        if (isAllChoiced) {
            isAllChoiced = false;
            state = 0;

            selectimg.setImageResource(R.mipmap.save_scene_disable);
        } else {
            isAllChoiced = true;
            state = 1;

            selectimg.setImageResource(R.mipmap.save_scene_selected);
        }
        for (int i = 0; i < videoChlList.size(); i++) {
            if (null != videoChlList.get(i).getChannelInfoBean() && 1 == videoChlList.get(i).getChannelInfoBean().getChannelStatus()) {
                videoChlList.get(i).getChannelInfoBean().setCheckState(state);
            }
        }
        channelListAdapter.notifyDataSetChanged();
    }

    /**
     * Collects ticked channels in list order. A missing play URL is loaded from the DB first, and
     * channels still without one are left out.
     */
    private List<ChannelInfoBean> getChecklist() {
        List<ChannelInfoBean> channelInfoBeans = new ArrayList<>();

        TreeMap<Integer, ChannelInfoBean> sortMap = new TreeMap<Integer, ChannelInfoBean>();

        for (int i = 0; i < videoChlList.size(); i++) {
            if (videoChlList.get(i).getChannelInfoBean() != null && videoChlList.get(i).getChannelInfoBean().getCheckState() == 1) {
                if (TextUtils.isEmpty(videoChlList.get(i).getChannelInfoBean().getPlayurl())) {
                    MyTools.getRtspUrlFromDb(mActivity, videoChlList.get(i).getChannelInfoBean());
                }

                if (!TextUtils.isEmpty(videoChlList.get(i).getChannelInfoBean().getPlayurl())) {
                    channelInfoBeans.add(videoChlList.get(i).getChannelInfoBean());
                }
            }
        }
        return channelInfoBeans;
    }

    @Deprecated
    public void deleteSceneSelectAll(View view) {
        sceneListAdapter.selectAll();

    }

    /**
     * Needs a scene chosen through event 40989.
     */
    public void sceneStartClick(View view) {
        if (editScene == null) {
            return;
        }
        sceneListAdapter.upWall(editScene);
    }

    public void sceneEditClick(View view) {
        // Needs at least one ticked scene before the edit dialog opens.
        if (sceneListAdapter.getCheckedNum() <= 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.scene_select_none);
            return;
        }
        SceneEditDialog sceneEditDialog = new SceneEditDialog(activity, editScene);
        sceneEditDialog.showDialog();
    }

    public void sceneDeleteClick(View view) {
        LogUtil.printDebug("deleteScene start sel num1 " + sceneListAdapter.getCheckedNum());
        deleteScene();
    }


    public void sceneEditDimiss() {
        sceneListAdapter.setSceneEditLable(false);
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
    }


    /**
     * 0x3078：创建的窗口超出了电视墙的大小
     * 0x309b：开窗的数量超过了最大值
     */
    public void errorCodeProcess(int errorCode) {
        // Other codes show nothing.
        switch (errorCode) {
            case 0x3078:
                ToastUtil.showToastOnTaskThread(activity, R.string.window_create_out_area);
                break;
            case 0x309b:
                ToastUtil.showToastOnTaskThread(activity, R.string.window_exceeds_limit_VO);
                break;
        }
    }

    /**
     * The margin is given in dp and converted to pixels, leaving room for the scene bar below the
     * list.
     */
    public void setSceneListHeight(int bottomMargin, PullToRefreshBase.Mode mode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(binding.sceneListView.getLayoutParams());
        params.bottomMargin = ScreenUtil.dip2px(activity, bottomMargin);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        binding.sceneListView.setLayoutParams(params);
        binding.sceneListView.setMode(mode);
    }


    /**
     * Hiding a bar also clears the adapter's matching mode, so rows stop showing delete or edit
     * controls.
     */
    public void setSceneBarStatus(boolean isShowDelete, boolean isShowEdit) {
        if (isShowDelete) {
            binding.adcSceneDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneDeleteLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneDeleteLable(false);
            }

        }
        if (isShowEdit) {
            binding.adcSceneEditLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneEditLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneEditLable(false);
            }
        }

    }

    /**
     * Same layout change as setSceneListHeight, for the scene plan list.
     */
    public void setScenePoolListHeight(int bottomMargin, PullToRefreshBase.Mode mode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(binding.scenespollListView.getLayoutParams());
        params.bottomMargin = ScreenUtil.dip2px(activity, bottomMargin);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        binding.scenespollListView.setLayoutParams(params);
        binding.scenespollListView.setMode(mode);
    }




    /**
     * Builds a new plan for the current device SN, user and current wall. curTVWallInfoBean must
     * exist after getCurTVWallInfoBean. Callback 1 means OK.
     */
    public void scenepolladd(View view) {
        LogUtil.printDebug("poll scene_btn_add ");
        ScenePoolTool scenePollTool = new ScenePoolTool(mActivity, sceneInfoList);
        getCurTVWallInfoBean();
        final ScenePoolBean mScenePollBean = new ScenePoolBean();
        String SN = MyTools.getCurDevSnFromDeviceManager();
        mScenePollBean.setDevice(SN);
        mScenePollBean.setUser(App.mUser.userName);
        mScenePollBean.setWallID(curTVWallInfoBean.getTvWallID());
        mScenePollBean.setWallName(curTVWallInfoBean.getTvWallName());
        scenePollTool.setDailogCallback(new DailogCallback() {

            @Override
            public void callback(int whichDialog) {
                if (whichDialog == 1) {// ok

                    long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                    mScenePollBean.setSceneID(0);
                    try {
                        // In 24-hour mode, start times must be unique. Example: 08:00, 12:00,
                        // 08:00 collide at the third entry, so a toast shows and nothing is added
                        // or reloaded.
                        if (mScenePollBean.isIs24Hour()) {
                            boolean isBack = false;
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            if (mScenePollBean.getSceneInfoBeanList() != null) {
                                for (int i = 0; i < mScenePollBean.getSceneInfoBeanList().size(); i++) {
                                    String startkey = ((SceneInfoBean) mScenePollBean.getSceneInfoBeanList().get(i)).getStartTime();
                                    if (treeMap.containsKey(startkey)) {
                                        isBack = true;
                                        break;
                                    } else {
                                        treeMap.put(startkey, "1");
                                    }
                                }
                            }

                            if (isBack) { //开始时间一样
                                ToastUtil.showLongToast(mActivity, R.string.Start_time_conflict_please_enter_the_correct_start_time);
                                return;
                            }

                        }

                        // The plan is sent with scene ID 0 and saved to the DB only when the
                        // device returns 0. The list reloads after any other outcome.
                        int addret = pw.AddSencesSequencePlan(loginid, mScenePollBean);
                        LogUtil.printDebug("AddSencesSequencePlan addret " + addret + " getSceneID " + mScenePollBean.getSceneID());
                        if (addret == 0) {
                            DBORMTool.getInstance(mActivity).updateScenePollBeanDb(mScenePollBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initMVCForScenepoll();
                }
            }
        });
        scenePollTool.showAddPollResDialog(mScenePollBean);
    }

    /**
     * Deletes each selected plan on the device from a background thread. Only plans the device
     * removed, with result 0, leave the adapter, on the UI thread.
     */
    public void scenepolldelete(View view) {

        if (scenepoolListAdapter == null || scenePoolList == null || scenePoolList.size() <= 0) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                final List<ScenePoolBean> needDeleteList = new ArrayList<>();
                List<ScenePoolBean> deleteList = scenepoolListAdapter.getDeleteSceneList();
                for (int i = 0; i < deleteList.size(); i++) {
                    int rest = pw.DeleteSencesSequencePlan(loginid, curTVWallInfoBean.getTvWallID(), deleteList.get(i).getSceneID());
                    if (rest == 0) {
                        needDeleteList.add(deleteList.get(i));
                    }
                }
                LogUtil.printDebug("poll needDeleteList size " + needDeleteList.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scenepoolListAdapter.deleteScene(needDeleteList);
                    }
                });

            }
        }).start();


    }

    public void resetScenePollLayout(boolean isSingleCheck) {
        LogUtil.printDebug("resetScenePollLayout isSingleCheck " + isSingleCheck);
        // Adjusts only while the plan edit bar is visible. A single tick shows the extra row and
        // the taller margin.
        if (binding.adcScenePollEditLayout.getVisibility() == View.VISIBLE) {//edit
            if (isSingleCheck) {
                setScenePoolListHeight(120, PullToRefreshBase.Mode.DISABLED);
                binding.adcScenePollEditLayout.findViewById(R.id.singlelayout).setVisibility(View.VISIBLE);
            } else {
                setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
                binding.adcScenePollEditLayout.findViewById(R.id.singlelayout).setVisibility(View.GONE);
            }
        }
    }

    public void scenepolledit(View view) {
        LogUtil.printDebug("scenepolledit edit");
        // Needs exactly the plan the adapter marks for editing. Callback 2 saves it to the device,
        // and to the DB on success.
        final ScenePoolBean scenePoolBean = scenepoolListAdapter.editScenePool();
        if (scenePoolBean == null) {
            return;
        }
        List<SceneInfoBean> sceneInfoBeans = scenePoolBean.getSceneInfoBeanListFromJson();
        ScenePoolTool scenePoolTool = new ScenePoolTool(mActivity, sceneInfoList);
        scenePoolBean.setEdit(true);
        scenePoolTool.setDailogCallback(new DailogCallback() {

            @Override
            public void callback(int whichDialog) {
                if (whichDialog == 2) {// save
                    long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                    int ret = pw.ModifySencesSequencePlan(loginid, scenePoolBean);
                    LogUtil.printDebug("ModifySencesSequencePlan ret " + ret + " getSceneID " + scenePoolBean.getSceneID());
                    if (ret == 0) {
                        DBORMTool.getInstance(mActivity).updateScenePollBeanDb(scenePoolBean);
                    }
                    initMVCForScenepoll();
                }
            }
        });
        scenePoolTool.showAddPollResDialog(scenePoolBean);

    }

    /**
     * Only logs surface changes. The player is driven by MPlayView.
     */
    private class Surfacelister implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("RonyDebug", "surfaceChanged format "+format + " width "+width+" height "+height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("RonyDebug", "Surfacelister surfaceDestroyed");

        }

    }

    /**
     * Starts the plan with control code 1. On success edit mode ends and the control dialog opens,
     * whose tag is sent back as the control code before the list reloads.
     */
    public void scenepollplay(View v){
        LogUtil.printDebug("scenepollplay start");
        ScenePoolBean scenePoolBean = scenepoolListAdapter.getupWall();
        if (null != scenePoolBean) {
            long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
            int rest = pw.ScenesPlanPlayControl(loginid , curTVWallInfoBean.getTvWallID() , scenePoolBean.getSceneID(), 1);
            if (0 == rest) {
                setScenepollcancel();
                scenePoolControlDai = new ScenePoolControlDai(mActivity);
                scenePoolControlDai.setDailogCallback(new DailogCallback() {
                    @Override
                    public void callback(int tag) {
                        scenepollstop(scenePoolBean ,tag);
                        initMVCForScenepoll();
                    }
                });
                scenePoolControlDai.showAddPollResDialog(scenePoolBean);
            } else {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.fail);
            }
        }
    }

    @Deprecated
    public void scenepollstop(View  v){
        ScenePoolBean scenePoolBean = scenepoolListAdapter.getstopWall();
        scenepollstop(scenePoolBean ,0);
    }

    /**
     * Sends the given control tag for the plan on the current wall. Failure only shows a toast,
     * and edit mode ends either way.
     */
    private void scenepollstop(ScenePoolBean scenePoolBean,int tag){
        LogUtil.printDebug("scenepollstop stop");

        if (null != scenePoolBean) {
            long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
            LogUtil.printDebug("scenepollstop loginid "+loginid +" getTvWallID "+curTVWallInfoBean.getTvWallID()+
                    " getSceneID "+scenePoolBean.getSceneID());
            int rest = pw.ScenesPlanPlayControl(loginid, curTVWallInfoBean.getTvWallID(), scenePoolBean.getSceneID(), tag);
            if (0 != rest) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.fail);
            }
            setScenepollcancel();
        }
    }

    public void scenepollcancel(View v){
        setScenepollcancel();
    }

    /**
     * Leaves plan edit mode and clears all selection state of the adapter.
     */
    private void setScenepollcancel(){
        binding.adcScenePollEditLayout.setVisibility(View.GONE);
        if (scenepoolListAdapter != null) {
            setScenePoolListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
            scenepoolListAdapter.setSceneDeleteLable(false);
            scenepoolListAdapter.setSceneEditLable(false);
            scenepoolListAdapter.setListEmpty();
            scenepoolListAdapter.setCheckBox(false, false);
        }
    }

    /**
     * The bar shows when either flag is set, and the delete and edit labels are always switched
     * together.
     */
    public void setScenePoolBarStatus(boolean deleteFlag ,boolean isAdd){

        if (!deleteFlag && !isAdd) {
            LogUtil.printDebug("setScenePoolBarStatus GONE ");
            binding.adcScenePollEditLayout.setVisibility(View.GONE);
            if (scenepoolListAdapter != null) {
                scenepoolListAdapter.setSceneDeleteLable(false);
                scenepoolListAdapter.setSceneEditLable(false);
            }
        }else {
            binding.adcScenePollEditLayout.setVisibility(View.VISIBLE);
            if (scenepoolListAdapter != null) {
                scenepoolListAdapter.setSceneDeleteLable(true);
                scenepoolListAdapter.setSceneEditLable(true);
            }
        }
    }

    // show a preview window for the channel
    public void showWindow(ChannelInfoBean channelInfo, float x, float y) {

        // Order: flag, toolbar off, frame inflated, frame placed 50 dp higher than the tap,
        // channel recorded, playback started.
        previewBlockStatus = 1;

        setToolbarIconEnabled(false);

        initLayoutPreview();
        float Y = y - DensityUtil.dip2px(activity, 50.0F);

        initPreview(channelInfo, x, Y);

        PreviewChannelList.add(channelInfo);

        previewPlay(channelInfo, x, Y);
    }

    public void initLayoutPreview() {

        // A fresh layout is inflated on every open. closeWindow removes it through the view field.
        view = View.inflate(activity, R.layout.mpreview_layout, null);

        binding.rootLayout.addView(view);

        preview_bg_container = (RelativeLayout) view.findViewById(R.id.preview_bg_container);
        preview_root_container = (FrameLayout) view.findViewById(R.id.preview_containers_root);
        msurface = (SurfaceView) view.findViewById(R.id.msurfaceview);

        TextView textViewIndex = (TextView) view.findViewById(R.id.windows_Text);
        textViewIndex.setText("0");

        preview_root_container.setVisibility(View.VISIBLE);
        msurface.setVisibility(View.VISIBLE);
        msurface.getHolder().addCallback(new Surfacelister());
    }

    public void initPreview(ChannelInfoBean channelInfo, float x, float y) {

        int drawBoardW = binding.drawingBoard.getWidth();
        int drawBoardH = binding.drawingBoard.getHeight();

        // The dim layer covers the drawing board's width at full screen height, aligned to the
        // right edge. Its alpha is 100 out of 255.
        RelativeLayout.LayoutParams prb_params_R = new RelativeLayout.LayoutParams(drawBoardW, screenH);
        preview_bg_container.setLayoutParams(prb_params_R);
        preview_bg_container.setX((float) (screenW - drawBoardW));
        preview_bg_container.getBackground().mutate().setAlpha(100);
        preview_bg_container.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params_Container = new RelativeLayout.LayoutParams(drawBoardW / 3, drawBoardH / 3);
        preview_root_container.setLayoutParams(params_Container);

        preview_root_container.setY(y);
        // Keep the preview window above the bottom of the screen.
        if (y + drawBoardH / 3 > screenH) {
            // Example: board height 900 gives a box of 300; with screen height 1080 and y 900, y
            // becomes 900 − (300 + 900 − 1080) − 3 = 777, so the box ends at 1077.
            preview_root_container.setY(y - (drawBoardH / 3 + y - screenH) - 3);
        }
        preview_root_container.setVisibility(View.VISIBLE);

        // Tapping the dim layer closes the preview and resets the list icon.
        preview_bg_container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                previewBlockStatusImageID = 10101010;
                channelListAdapter.notifyDataSetChanged();

                closeWindow();


            }
        });

    }

    public void previewPlay(ChannelInfoBean channelInfo, float x, float y) {
        if(msurface == null || null == channelInfo){
            return;
        }

        int drawBoardW = binding.drawingBoard.getWidth();
        int drawBoardH = binding.drawingBoard.getHeight();

        // Channels with an org ID above 0 get their URL from the DB. Without a URL a toast shows
        // and the frame stays open.
        if (channelInfo.getOrgID() > 0 && TextUtils.isEmpty(channelInfo.getPlayurl())) {
            MyTools.getRtspUrlFromDb(activity, channelInfo);
        }
        if (TextUtils.isEmpty(channelInfo.getPlayurl())) {
            ToastUtil.showLongToast(mActivity, R.string.video_address_empty);
            return;
        }

        mPlayView = new MPlayView(activity, channelInfo, msurface);

        // The video is one third of the board in each direction, the same as the frame.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(drawBoardW / 3, drawBoardH / 3);
        msurface.setLayoutParams(lp);

        msurface.setFocusable(true);
        msurface.setFocusableInTouchMode(true);
        mPlayView.RealPlay();
    }

    public void hidePreviewContainer() {

        closeWindow();
        previewBlockStatusImageID = 10101010;
        channelListAdapter.notifyDataSetChanged();
    }

    /**
     * Needs an open preview, because index 0 is removed.
     */
    public void closeWindow() {
        previewBlockStatus = 0;
        PreviewChannelList.remove(0);
        binding.rootLayout.removeView(view);

        setToolbarIconEnabled(true);

        if (mPlayView != null) {
            mPlayView.StopPlay();
        }

    }

    /**
     * Disables or enables every window and wall button at once while a preview is open.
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

    public void clickChannelTab() {

        initResourceTabs(1);
    }

    /**
     * While a preview is open, the tab click only closes it. The channel tab switches in any case.
     */
    public void clickSequenceTab() {
        if (previewBlockStatus == 0) {

            initResourceTabs(2);
        } else {
            closeWindow();
            previewBlockStatusImageID = 10101010;
            channelListAdapter.notifyDataSetChanged();
        }
    }

    public void clickSceneTab() {

        LogUtil.printDebug("click clickSceneTab");
        if (previewBlockStatus == 0) {
            initResourceTabs(3);
        } else {
            closeWindow();
            previewBlockStatusImageID = 10101010;
            channelListAdapter.notifyDataSetChanged();
        }

    }

    public void clickScenepollTab(){
        if (previewBlockStatus == 0) {
            initResourceTabs(8);
        } else {
            closeWindow();
            previewBlockStatusImageID = 10101010;
            channelListAdapter.notifyDataSetChanged();
        }
    }

    public void clickCloseWindow() {

        binding.drawingPaper.closeOneWindow();

    }

    /**
     * The split dialog is rebuilt on every click. For roaming 0 it is 240 dp wide at the computed
     * X; otherwise the computed value is its width and X is 240 dp.
     */
    public void clickSplitScreen() {

        if (ViewClickUtil.isFastDoubleClick())
            return;

        if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) {
            int i = this.computeDialogWidth(binding.toolbar.pane);
            this.initSliceScreenDialog(ScreenUtil.dip2px(activity, 240), i, ScreenUtil.dip2px(activity, 108));
        } else {
            int i = this.computeDialogWidth(binding.toolbar.pane);
            this.initSliceScreenDialog(i, ScreenUtil.dip2px(activity, 240), ScreenUtil.dip2px(activity, 108));
        }

        if (sliceScreenDialog != null) {
            if (sliceScreenDialog.isShowing()) {
                sliceScreenDialog.dismiss();

            } else {
                sliceScreenDialog.showPopUpWindow();

            }

        }

    }

    public void clickUnbind() {

        LogUtil.printDebug("clickUnbind");
        if (isPTZ != 0) {
            isPTZ = 0;
        }

        binding.drawingPaper.unBindResourceByFocus();
    }

    public void clickClarity() {

    }

    /**
     * Status 1 or 3 shows the polling icon, another non-negative status shows the stop icon, and a
     * negative status changes nothing.
     */
    public void clickPollPlay() {
        if (binding.drawingPaper != null) {
            int status = binding.drawingPaper.startPollPlay();
            if (status >= 0) {
                if (status != 1 && status != 3)
                    // change polling icon
                    binding.toolbar.polling.setImageResource(R.drawable.polling_stop_selector);
                else
                    // change polling icon
                    binding.toolbar.polling.setImageResource(R.drawable.polling_selector);
            }
        }
    }

    public void clickPlay() {
        if (binding.drawingPaper != null) {
            binding.drawingPaper.startLive();
        }
    }

    /**
     * Clears isInited and drops the tool, so the next clickPtz opens a fresh popup.
     */
    private void closePtz() {
        if (mYunPop != null && mYunPop.isShowing()) {
            mYunPop.dismiss();
            mYunPop = null;
        }
        if (yunPztTool != null) {
            yunPztTool.isInited = false;
            yunPztTool.dismissPreset();
            yunPztTool = null;
        }

    }

    /**
     * Toggles PTZ. Opening needs the enabled button, uses the paper's PTZ channel, and keeps its
     * info for the focus check in event 40986.
     */
    public void clickPtz() {

        if (yunPztTool != null && yunPztTool.isInited) {
            closePtz();

        } else {
            if (!binding.toolbar.ptz.isEnabled()) {
                return;
            }

            yunPztTool = new YunPztTool(this);
            controlChannel = binding.drawingPaper.getPtzChannel();

            mYunPop = yunPztTool.initclickPtz(controlChannel, binding.getRoot());

            PTZChannelInfo = controlChannel.getChannelInfo();

        }

    }

    /**
     * Maps keyboard keys to search text. Example: key 9 gives "3"; 16 gives "."; 17 gives "0"; any
     * other key gives "".
     */
    private String keySwitch(int key) {

        if (key >= 7 && key <= 15) {

            return String.valueOf(key - 6);

        }
        if (key == 16) {

            return ".";
        }
        if (key == 17) {

            return "0";
        }
        return "";
    }

    public void clickPutTop() {

        binding.drawingPaper.layerPutTop();

    }

    public void clickBottomSetting() {

        binding.drawingPaper.layerPutBottom();

    }

    /**
     * All windows are unlocked first, so locked ones close too.
     */
    public void clickCloseAllWindow() {
        if (binding.drawingPaper.getWindowBlockList().size() == 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.main_resource_none_windowblock);
        } else {
            DialogUtil.showDeviceLoginProgressDialog(activity, "Closeing");
            binding.drawingPaper.setLockAllWindow(false); // set unlock all window
            binding.drawingPaper.patchWindowClose();
        }
    }

    /**
     * Runs off the UI thread and stops if the screen is gone. Play views are closed before
     * DeviceManager refreshes.
     */
    public void clickRefresh() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (isDestroyed()) {
                    return;
                }

                try {
                    if (!isFinishing() && null != binding && null != binding.drawingPaper) {
                        binding.drawingPaper.closeAllPlayView();
                    }
                    DeviceManager.getInstance().refreshCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The progress dialog is closed by message 12, which message 13 schedules 3.5 s after the 2 s
     * refresh.
     */
    public void clickCloseAll() {

        DialogUtil.showDeviceLoginProgressDialog(activity, "");
        if (isPTZ != 0) {
            isPTZ = 0;
        }
        binding.drawingPaper.unBindAllResource();
        reRefreshWall(2000);
    }

    public void clickSingleOpenWindow() {

        binding.drawingPaper.createOneWindow();
    }

    public void clickBatchOpenWindow() {

        if (ViewClickUtil.isFastDoubleClick())
            return;

        // The dialog is 216 dp wide and anchored left of the batch button.
        int i = this.computePatchWindowDialogPosition();
        this.initPatchWindowDialog(i, ScreenUtil.dip2px(activity, 216));

        if (batchWindowDialog != null) {
            if (batchWindowDialog.isShowing()) {
                batchWindowDialog.dismiss();
            }
            batchWindowDialog.showPopUpWindow();
        }

    }

    public void clickSaveScene() {

        SaveSceneDialog saveSceneDialog = new SaveSceneDialog(activity);
        // The dialog is told whether the scene list is visible.
        saveSceneDialog.setSceneInfoVislble(sceneListAdapter.getSceneVisible());
        saveSceneDialog.showDialog();

    }

    public void clickWallZoom() {

        LogUtil.printDebug("clickWallZoom test bt isTestBtEnable " + isTestBtEnable);
        // Shows the not-developed toast, yet still toggles the board's zoom flag.
        ToastUtil.showToastOnTaskThread(this, R.string.undeveloped);
        if (binding.drawingBoard.zoomSwitch) {
            binding.drawingBoard.zoomSwitch = false;
        } else {
            binding.drawingBoard.zoomSwitch = true;
        }
    }

    /**
     * Needs a known roaming value. Without walls the no-wall screen opens, this one finishes and
     * startActivityStatus becomes 1; with walls, the add screen opens on top.
     */
    private void startWallAddActivity(boolean isHasWall) {
        int wndRoam = getWndRoaming(false);
        if (wndRoam < 0) {
            ToastUtil.showToastOnTaskThread(this, R.string.get_seq_failed);
        } else {
            if (!isHasWall) {
                startActivity(new Intent(this, NoneWallActivity.class).putExtra("wndRoaming", wndRoam).putExtra("NoneWall", true));
                finish();
                startActivityStatus = 1;
            } else {
                startActivity(new Intent(this, WallAddActivity.class).putExtra("wndRoaming", wndRoam));
            }

        }
    }

    public void clickScreenSwitch() {

        // The current wall ID is saved in preferences. The current wall's own ID is preferred over
        // DeviceManager's.
        SPUtil.put(activity, "tvWall", "wallId", DeviceManager.getCurrentTVWallID());

        screenSwitchDialog = new ScreenSwitchDialog(activity);

        int wallid = DeviceManager.getCurrentTVWallID();
        if (curTVWallInfoBean != null) {
            wallid = curTVWallInfoBean.getTvWallID();
        }
        screenSwitchDialog.setDailogCallback(new DailogCallback() {
            @Override
            public void callback(int tag) {
                LogUtil.printDebug("Switch Listener tag "+tag);
                if (screenSwitchDialog != null)
                    screenSwitchDialog.dismiss();

            }
        });

        screenSwitchDialog.dialogShow(DeviceManager.getInstance().getUsingDevice().getLoginHandle(), wallid);

    }

    public void clickSplicing() {

        clickSplicing(true);

    }

    /**
     * Hides the toolbar, dims and locks the nav bar and left panel, and sets the global
     * StitchBlock.isStitched. Plain splicing (type 1) shows cancel and execute; choose mode (type
     * 3) hides them.
     */
    public void clickSplicing(boolean isSplicing) {
        binding.toolbar.toolbarLayout.setVisibility(View.GONE);
        binding.splicingTools.splicingRootLayout.setVisibility(View.VISIBLE);
        binding.splicingTools.splicingCancel.setEnabled(false);
        binding.splicingTools.splicingExecute.setEnabled(true);
        StitchBlock.isStitched = true;
        binding.nav.rootNavBar.setAllowClicked(false);
        binding.nav.rootNavBar.setAlpha(0.5f);
        binding.leftLayout.setAllowClicked(false);
        binding.leftLayout.setAlpha(0.5f);
        //设置右上角确定
        View splicing_cancel_lay = binding.toolbarRootLayout.findViewById(R.id.splicing_cancel_lay);
        View splicing_execute_lay = binding.toolbarRootLayout.findViewById(R.id.splicing_execute_lay);

        DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));

        if (isSplicing) {
            splicing_cancel_lay.setVisibility(View.VISIBLE);
            splicing_execute_lay.setVisibility(View.VISIBLE);
            SplicingType=1;
        } else {
            splicing_cancel_lay.setVisibility(View.GONE);
            splicing_execute_lay.setVisibility(View.GONE);
            SplicingType=3;
        }

        // The window snapshot is taken now, and message 16 draws the board 1.5 s later.
        windowInfoSplicBeans.clear();
        windowInfoSplicBeans.addAll(DCResourceManager.getInstance().getCurrentWindowInfoList());
        mMyHandler.sendEmptyMessageDelayed(16, 1500);

        new Thread(new Runnable() {
            @Override
            public void run() {
                binding.drawingPaper.closeAllPlayView();
            }
        }).start();
    }

    /**
     * Restores the normal toolbar and panels and clears the splicing type. A visible board is set
     * to model 2 first.
     */
    private void undisplaySplicing(){
        if(drawingPaperStitchView.getVisibility()==View.VISIBLE) {
            drawingPaperStitchView.setStitchModel(2);
        }
        binding.toolbar.toolbarLayout.setVisibility(View.VISIBLE);
        binding.splicingTools.splicingRootLayout.setVisibility(View.GONE);
        StitchBlock.isStitched = false;
        binding.nav.rootNavBar.setAllowClicked(true);
        binding.nav.rootNavBar.setAlpha(1f);
        binding.leftLayout.setAllowClicked(true);
        binding.leftLayout.setAlpha(1f);
        binding.splicingTools.splicingExecute.setEnabled(false);
        SplicingType=0;

    }
    /**
     * 关闭拼接
     */
    public void clickSplicingClose() {
        // Returns the board, re-queries the current scene and unlocks the panels. Choose mode is
        // cancelled before undisplaySplicing, since the test needs SplicingType. The refresh after
        // 1.5 s restores the normal paper.
        if(drawingPaperStitchView.getVisibility()==View.VISIBLE){
            drawingPaperStitchView.clickStitchReturn();
        }

        StitchBlock.isStitched = false;
        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);

        binding.nav.rootNavBar.setAllowClicked(true);
        binding.leftLayout.setAllowClicked(true);
        // Tested before undisplaySplicing resets SplicingType.
        if(SplicingType==3){
            WallchoiceplayUp(true);
        }
        undisplaySplicing();

        DialogUtil.showDeviceLoginProgressDialog(activity, "");
        if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
            drawingPaperStitchView.setVisibility(View.GONE);
        }
        binding.drawingPaper.setVisibility(View.VISIBLE);
        windowInfoSplicBeans.clear();
        reRefreshWall(1500);
        LogUtil.printDebug("clickSplicingClose");

    }

    /**
     * 拼接取消
     */
    public void clickSplicingCancel() {
        // Acts only while the splicing board is shown.
        if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
            drawingPaperStitchView.clickStitchCancle();
        }
    }


    /**
     * 重排
     */
    public void clickReorder() {
        // Renumbers the windows on the paper, then refreshes after 2 s.
        DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));

        binding.drawingPaper.recorderWindoesName();
        reRefreshWall(2000);
    }

    public void updateLockState(boolean isLock, boolean isNoti) {
        if (lockOneimg == null) {
            lockOneimg = binding.toolbarRootLayout.findViewById(R.id.bottom_lock);
        }
        if (isLock) {
            lockOneimg.setImageResource(R.mipmap.lock);
        } else {
            lockOneimg.setImageResource(R.mipmap.unlock);
        }


    }

    /**
     * 锁定一个
     */
    public void clicklockOne() {
        // With roaming 0 windows cannot be locked. The paper answers 1 when locked and 2 when
        // unlocked, and other answers leave the icon.
        if(wndRoaming==0){ //不可以漫游
            return;
        }
        int rest = binding.drawingPaper.clicklockOne();
        if (rest == 1) {
            updateLockState(true, false);
        } else if (rest == 2) {
            updateLockState(false, false);
        }

    }

    /**
     * 锁定全部
     */
    public void clicklockAll() {
        // Toggles lock-all. The icon is set to unlock when every window becomes locked, and to
        // lock when they are released.
        if(wndRoaming==0){ //不可以漫游
            return;
        }
        ImageView lockimg = binding.toolbarRootLayout.findViewById(R.id.lock_img);
        binding.toolbarRootLayout.findViewById(R.id.lock_layout);
        if (!isLockedAll) {
            lockimg.setImageResource(R.mipmap.unlock);
            isLockedAll = true;
        } else {
            lockimg.setImageResource(R.mipmap.lock);
            isLockedAll = false;
        }
        binding.drawingPaper.setLockAllWindow(isLockedAll);

    }

    /**
     * 无漫游测试拼接 testStitching
     */
    public void clickSplicingExecute() {
        // In choose mode the execute button cancels the selection on the board.
        if(SplicingType==3 ){
            clickSplicingCancel();
            return;
        }
        if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
            drawingPaperStitchView.clickStitchTrial();
        }
    }

    public void clickSplicingSave() {
        if(SplicingType==3){
            // The list is replaced, not cleared, because WallchoiceplayUp gets it through
            // autoUpBind.
            windowBlockChoiceList=new ArrayList<>();
            for(int i=0;i<windowBlockViewsChoicebefor.size();i++){

            }
            // Blocks selected on the splicing board are matched to the windows chosen before
            // splicing by window name. The first match wins. If the trial returns null, the choice
            // list stays empty.
            List<WindowBlockViewStich> stitchBlockList=drawingPaperStitchView.clickStitchTrialWallUp();
            if(stitchBlockList!=null){
                for(int i=0;i<stitchBlockList.size();i++){
                    if(stitchBlockList.get(i).isSelectBlock()){//选择的
                        for(int  i1=0;i1<windowBlockViewsChoicebefor.size();i1++){
                            if(stitchBlockList.get(i).getWindowInfoBean().getWindowName().
                                    equals( windowBlockViewsChoicebefor.get(i1).getWindowInfoBean().getWindowName())){
                                windowBlockChoiceList.add(windowBlockViewsChoicebefor.get(i1));
                                break;
                            }
                        }
                    }
                }

            }
            // Binds the channels to the matched windows, closes splicing, then refreshes the whole
            // wall.
            WallchoiceplayUp(false);
            clickSplicingClose();
            SplicingType=0;
            clickRefresh();
            return;
        }else {
            if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
                drawingPaperStitchView.clickStitchAccept();
            }
            clickSplicingClose();
        }
    }

    /**
     * 搜索
     */
    public void clickSearch() {
        // Tapping the search field closes an open preview.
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
     * 回调
     */
    private class PTZCallBacker implements KeyboardHandle.SerialPortCallback {

        /**
         * Receives serial keyboard keys. While the search field has focus, keys 0 to 18 edit its
         * text on the UI thread; other keys go to PTZ for the paper's PTZ channel.
         */
        @Override
        public void onCallback(final int keyValue) {
            if (isDestroyed() || binding.drawingPaper == null) {
                return;
            }
            LogUtil.printDebug("TV WALL onCallback keyValue " + keyValue);
            if (binding.searchLayout.searchEt.hasFocus() && keyValue >= 0 && keyValue <= 18) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String val = keySwitch(keyValue);
                        String str = binding.searchLayout.searchEt.getText().toString();
                        // Key 18 deletes the last character. Other keys append keySwitch's text,
                        // which is empty for keys 0 to 6.
                        if (keyValue == 18) {
                            int len = str.length() - 1;
                            if (len >= 0) {
                                str = str.substring(0, len);
                            }
                            str = str + "";
                        } else {
                            str = str + val;
                        }

                        binding.searchLayout.searchEt.setText(str);
                        str = binding.searchLayout.searchEt.getText().toString();
                        // When the text becomes empty, a search is forced with length 1, so the
                        // full list comes back.
                        if (TextUtils.isEmpty(str)) {
                            binding.searchLayout.searchEt.setText("");
                            int num = 1;
                            searching(num, 0, 0);
                        } else {
                            binding.searchLayout.searchEt.setSelection(str.length());
                        }

                    }
                });
                return;
            }

            if (binding.drawingPaper.getPtzChannel() != null && binding.drawingPaper.getPtzChannel().getUuid() > 0) {
                // The PTZ tool is rebuilt only when the PTZ channel's UUID changes, so repeated
                // keys reuse one tool.
                boolean isNeedUpdte = true;
                if (wallPtzTool != null && ptzChannelInfoBean != null) {
                    if (ptzChannelInfoBean.getUuid() == binding.drawingPaper.getPtzChannel().getUuid()) {
                        isNeedUpdte = false;
                    }
                }
                ptzChannelInfoBean = binding.drawingPaper.getPtzChannel();
                if (isNeedUpdte) {
                    wallPtzTool = new WallPtzTool(mActivity, ptzChannelInfoBean);

                }
                if (ptzChannelInfoBean != null)
                    LogUtil.printDebug("wallPtzTool channelInfoBean " + new Gson().toJson(ptzChannelInfoBean));
                LogUtil.printDebug("TV WALL isNeedUpdte  " + isNeedUpdte + " uuid " + ptzChannelInfoBean.getUuid() + " keyValue " + keyValue);
                if (ptzChannelInfoBean != null && ptzChannelInfoBean.getUuid() > 0) {
                    wallPtzTool.onCallbackCmd(keyValue, mSpeed);
                }
            }

        }
    }



    /**
     * Menu items that leave the screen save the reboot anchor, open the target and finish this
     * activity. Items 2 and 4 only record the item type, and the nav buttons toggle the menu or
     * open the add-wall screen.
     */
    private class MenuClickLister implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_profile:

                    SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
                    Intent intent = new Intent(DisplayControlActivity.this, SystemActivity.class);
                    intent.putExtra("tag", true);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.home:
                    dismissPop();
                    SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
                    startActivity(new Intent(DisplayControlActivity.this, HomePageActivity.class).putExtra("goto", "HomePageActivity"));
                    finish();
                    break;
                case R.id.item1:
                    mItemType = 10;
                    setNavViewStatus(R.string.live,
                            View.VISIBLE,
                            R.mipmap.menu,
                            View.VISIBLE,
                            R.mipmap.refresh,
                            View.VISIBLE);
                    dismissPop();
                    SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
                    startActivity(new Intent(DisplayControlActivity.this, KBActivity.class).putExtra("goto", "KbLiveFragment"));
                    finish();
                    break;
                case R.id.item2:
                    mItemType = 20;
                    break;
                case R.id.item4:
                    mItemType = 40;
                    break;
                case R.id.item5:
                    mItemType = 50;
                    setNavViewStatus(R.string.res_manage,
                            View.VISIBLE,
                            R.mipmap.menu,
                            View.VISIBLE,
                            R.mipmap.add3,
                            View.GONE);
                    dismissPop();
                    SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
                    startActivity(new Intent(DisplayControlActivity.this, KBActivity.class).putExtra("goto", "KbResManageFragment"));
                    finish();
                    break;
                case R.id.nav_left_img_layout:
                    if (isShowMenuPop) {
                        dismissPop();
                        isShowMenuPop = false;
                    } else {
                        showMenuPop();
                        isShowMenuPop = true;
                    }
                    break;
                case R.id.nav_right_img_layout:
                    startWallAddActivity(true);
                    break;
                default:
                    break;
            }
        }
    }
}
