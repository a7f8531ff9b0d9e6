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

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {


   public static final int LIST_SMALL_EYES = 10101010;
    public static final int NONE_WALL_ADD_END_REQUEST_CODE = 10001;
    public static final int NONE_WALL_ADD_REQUEST_CODE = 10002;
    /**
     * These values match the what codes in mMyHandler: 1 channel search, 2 sequence search, 3
     * scene search, 7 wall list, 8 scene plan search.
     */
    private static final int RESOURCE_CHANNEL = 1;
    private static final int RESOURCE_SEQUENCE = 2;
    private static final int RESOURCE_SCENE = 3;
    private static final int REFRESH_CHL = 4;

    private static final int REFRESH_SEQUENCE = 5;
    private static final int REFRESH_SCENE = 6;
    private static final int REFRESH_WALL = 7;
    private static final int RESOURCE_Scenes_Sequence = 8;
    private static int drawingBoardHeight;
    private static int drawingBoardWidth;
    /**
     * Public and static, so the value is shared by every instance and outlives this activity.
     */
    public static int previewBlockStatus = 0;     //预览屏幕中，要放大的窗口编号
    public static int previewBlockStatusImageID = LIST_SMALL_EYES;
    private static int changeSliceScreen = 1;     //窗口分割屏幕数
    public static int startActivityStatus = 0;
    public static boolean isTestBtEnable = false;

    private int isPTZ = 0;    //是否显示云台窗体
    private int isPTZAction = 0;        //ptz云台命令
    private int isPTZActionDirection = 0;           //ptz云台方向
    private long keyTime = 0;
    private List<NodeBean> videoChlList = new ArrayList<>();            //视频通道列表
    private List<SequenceInfoBean> sequenceInfoList = new ArrayList<>();    //序列列表
    private List<SceneInfoBean> sceneInfoList = new ArrayList<>();      //场景列表
    private List<ScenePoolBean> scenePoolList = new ArrayList<>();        //场景列表
    private List<TVWallInfoBean> tvWallList = new ArrayList<>();        //电视墙列表
    private View view;
    private int currentTab;
    public List<DeviceInfo> decodeDev;               //解码器设备列表
    private String searchVideoStr = "";
    private String searchSequenceStr = "";
    private String searchSceneStr = "";
    private String searchScenePlanStr = "";
    private NodeActivityListAdapter channelListAdapter;
    private WallListViewAdapter wallListAdapter;
    private SequenceListAdapter sequenceListAdapter;
    private SceneListAdapter sceneListAdapter;
    private ScenepoolListAdapter scenepoolListAdapter;
    private int mSpeed = 5;
    private List<ChannelInfoBean> PreviewChannelList = new ArrayList<>();    //通道列表
    private boolean mRefreshTag = false;
    private int mRefreshCount = 0;
    private int mListCount = 0;
    private int mItemType = 10;
    /**
     * Always true; the constructor sets it and nothing can change it.
     */
    private final boolean isNewStitchModel;
    private Handler mMyHandler;
    private View mPopupView;
    private View clarityPopview;
    private CommPopupWindow mYunPop;
    private CommPopupWindow mPopupWindow;
    private ChannelInfoBean controlChannel;
    private TVWallInfoBean curTVWallInfoBean;
    private boolean isHasWall = false;
    private ArrayList<TVWallInfoBean> wallAllList = new ArrayList<TVWallInfoBean>();
    private ArrayList<TVWallInfoBean> wallAllListTmp = new ArrayList<TVWallInfoBean>();
    private boolean isShowMenuPop = false;
    private MenuClickLister menuClickLister = new MenuClickLister();
    private boolean isEditeWalled = false;
    private SceneInfoBean editScene;
    private ScenePoolBean editScenePoll;
    private int TabModel = -1;
    private int wndRoaming = -1;
    private int mcurSteamType = -1;
    private boolean isManualRefresh;
    private ActivityDisplayControlBinding binding;
    private Activity activity;
    private CommDialog dialogdelete;
    private ScreenSwitchDialog screenSwitchDialog;
    private PTZCallBacker ptzCallBacker;
    private WallPtzTool wallPtzTool;
    private ChannelInfoBean ptzChannelInfoBean;
    private boolean isFirstShow = true;
    private long firstTime = System.currentTimeMillis();
    private PopUpDialog sliceScreenDialog;
    private ImageView sliceScreen_1, sliceScreen_2, sliceScreen_3, sliceScreen_4, sliceScreen_4_2, sliceScreen_5, sliceScreen_5_2, sliceScreen_6, sliceScreen_7, sliceScreen_8, sliceScreen_9, sliceScreen_10, sliceScreen_10_2, sliceScreen_13, sliceScreen_16;
    private PlayerWrapper pw = new PlayerWrapper();
    private boolean isInvisible = false;
    private ImageView lockOneimg;
    private PopUpDialog batchWindowDialog;
    private TextView selecttv;
    private boolean isAllChoiced = false;
    private TextView wallalltv;
    private TextView wallchoicetv;
    private ImageView selectimg;
    private ImageView wallallimg;
    private ImageView wallchoiceimg;
    private DrawingPaperStitchView drawingPaperStitchView;
    private int playState = 0;
    private boolean isStartClicked = false;
    private int SplicingType = 0;
    private List<WindowBlockView> windowBlockViewsChoicebefor = new ArrayList<>();
    private List<WindowBlockView> windowBlockChoiceList = new ArrayList<>();
    private String PTZChannelInfo = "";
    private List<WindowInfoBean> windowInfoSplicBeans = new ArrayList<>();
    private boolean isLockedAll = false;
    private int searchSceneKedLength;
    private YunPztTool yunPztTool;
    private ScenePoolControlDai scenePoolControlDai;
    private FrameLayout preview_root_container;
    private MPlayView mPlayView;
    private SurfaceView msurface;
    private RelativeLayout preview_bg_container;
    int screenW, screenH;

    public DisplayControlActivity() {
        isNewStitchModel = true;
        // Bound to the main looper, so every case below runs on the UI thread and may touch views.
        // Cases that use binding or adapters must not arrive before onCreate has set them.
        mMyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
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
                        showWindow(null, 0, 0);
                        break;
                    case 11:
                        initTvWall(false);
                        break;

                    case 20:
                        // With at least one wall, the first becomes current and is drawn, and the
                        // refresh comes after 2000 ms; with none, the current wall is cleared and
                        // the refresh comes after 1000 ms.
                        if (tvWallList.size() > 0) {
                            curTVWallInfoBean = tvWallList.get(0);
                            initTvWall(false);
                            reRefreshWall(2000);
                        } else {
                            curTVWallInfoBean = null;
                            reRefreshWall(1000);

                        }

                        // No break follows: after scheduling message 12 in 2000 ms, this case
                        // falls through into case 12 and dismisses the progress dialog at once as
                        // well.
                        mMyHandler.sendEmptyMessageDelayed(12, 2000L);
                    case 12:
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    case 13:

                        // arg1 == 2 rebuilds the window data and, if a wall exists, the wall list;
                        // any other value runs a full refresh and re-marks the current wall in the
                        // adapter.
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
                        // The callback object is created once and reused, but it is registered
                        // with App again on every message 13.
                        if (ptzCallBacker == null)
                            ptzCallBacker = new PTZCallBacker();
                        App.setkeyboardHandleCallback(ptzCallBacker);

                        // The progress dialog stays up for 3.5 s after this, to cover the refresh
                        // started above.
                        mMyHandler.sendEmptyMessageDelayed(12, 3500L);
                        break;
                    case 16:
                        // These locals are read when the message is handled; a view not yet laid
                        // out reports 0.
                        int drawingBoardWidth = binding.drawingBoard.getWidth();
                        int drawingBoardHeight = binding.drawingBoard.getHeight();

                        int withpage = binding.drawingPaper.getWidth();//拼接界面父布局宽
                        int hipage = binding.drawingPaper.getHeight();//拼接界面父布局的高

                        if (binding.drawingPaper.getVisibility() == View.VISIBLE) {
                            binding.drawingPaper.setVisibility(View.GONE);
                        }
                        // Setup runs only on the switch from GONE to VISIBLE; while the stitch
                        // view is already shown, a repeat message only updates the stitch model
                        // below.
                        if (drawingPaperStitchView.getVisibility() == View.GONE) {
                            drawingPaperStitchView.setVisibility(View.VISIBLE);


                            drawingPaperStitchView.clearViews();
                            drawingPaperStitchView.setDrawingBoardWidth(drawingBoardWidth);
                            drawingPaperStitchView.setDrawingBoardHeight(drawingBoardHeight);

                            drawingPaperStitchView.setPageWidth(withpage);
                            drawingPaperStitchView.setPageHeight(hipage);
                            drawingPaperStitchView.setmContext(activity);
                            int[] location = new int[2];

                            // Screen coordinates are stored so the stitch view can relate
                            // on-screen positions to its own page.
                            drawingPaperStitchView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                            int viewX = location[0];
                            int viewY = location[1];

                            drawingPaperStitchView.setPageViewX(viewX);
                            drawingPaperStitchView.setPageViewY(viewY);
                            drawingPaperStitchView.drawTVWallsEx(curTVWallInfoBean, mActivity, windowInfoSplicBeans);

                        }
                        drawingPaperStitchView.setStitchModel(SplicingType);

                        mMyHandler.sendEmptyMessageDelayed(12, 1500L);
                        break;
                    case 18:
                        clickReorder();
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    case 19:
                        // The flag is cleared first, so clicklockAll always starts with
                        // isLockedAll false.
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_display_control);
        this.activity = this;

        screenW = ScreenUtil.getScreenWidth(this);
        screenH = ScreenUtil.getScreenHeight(this);

        binding.setDc(this);
        binding.drawingPaper.setmContext(activity);
        // Clears any wall bean an earlier screen left in this static field.
        WallAddActivity.createWallInfoBeanAddTemp = null;

        this.drawingPaperStitchView = binding.drawingPaperStitch;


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
        // This dialog is closed only by message 12 or case 18, which the later refresh steps
        // schedule.
        DialogUtil.showDeviceLoginProgressDialog(this, getString(R.string.waiting));
        this.controlChannel = new ChannelInfoBean(-1);
        // Falls back to speed 5 when no value is stored.
        mSpeed = (int) SPUtil.get(activity, "yunTai", "ptzSpeed", 5);

        // Only clears the first-login flag; nothing else depends on it here.
        if (AppMapTool.getInstance(this).isFirstLoginWall())
        {
            AppMapTool.getInstance(this).putFirstLoginWall(false);
        }

        // The adapters and lists must exist before setListeners and clickSearch, which can act on
        // them.
        initResourceTabs(RESOURCE_CHANNEL);
        initToolbarDisplay();
        initMVCForChannel();
        initMVCForSequence();
        initMVCForScene();
        setListeners();
        clickSearch();
        App.startkeyboardHandle();
        // Started last, because its thread posts messages that use binding and wallListAdapter.
        initWallCaps();
    }

    private void initWallCaps() { //查找能力集

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // This runs off the UI thread, so the wall is drawn by posting message 11
                    // instead of calling initTvWall here. The 1000 ms and 500 ms sleeps space it
                    // from the rest of onCreate.
                    Thread.sleep(1000L);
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
        // commit() only schedules the replace; it runs later on the main thread.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.kb_main_layout, f);
        transaction.commit();
        // mPopupWindow must already be set, or this throws after the transaction is committed.
        mPopupWindow.dismiss();
    }
}
