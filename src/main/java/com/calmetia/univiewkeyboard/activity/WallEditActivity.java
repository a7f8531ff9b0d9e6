/*
 * Edits an existing TV wall on the decoder in use. The wall passed in the intent is cloned, and
 * device capabilities, walls and output channels are read through PlayerWrapper with the login
 * handle; the grid is then drawn on the drawing board next to a list of output channels. The
 * resolution spinner, the format dialog and bind or unbind all change shared state in a fixed
 * order: setTvWallParams writes fields such as rowNum, colNum, pixelFormat and the LED sizes into
 * createWallInfoBean, and drawTvWall then redraws from that bean. xwChannelInfoBean holds the bind
 * and enable flags that the channel list and the board read. Saving turns bound, enabled blocks
 * into outputs, sends the wall with modifyTVWallCfg and, on success, leaves a copy for
 * getCreateEditedWallInfoBean.
 */
package com.calmetia.univiewkeyboard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.ActivityWallEditBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.OutVideoIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.StitchBlock;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WallBlockView;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Implements VideoOutListener so the channel list adapter can forward a drag or double tap of an
 * output channel onto the drawing board.
 */
public class WallEditActivity extends BaseActivity implements WallAddAdapter.VideoOutListener {
    /**
     * An index into pixArray and pixValueArray, not a format code. setTvWallParams resets it to 0
     * when it runs past the end of pixValueArray.
     */
    private int pixelFormat = 0;

    private ActivityWallEditBinding binding;

    /**
     * True when the wall uses LED spacing. It is set on load when any of the four LED sizes is
     * positive, and later from the dialog checkbox; it gates the LED fields in setTvWallParams.
     */
    private boolean miniLedSelect = false;

    private WallAddAdapter wallAddAdapter;

    /**
     * Bind and enable flags live on these channel beans. clickBindAll swaps in a freshly fetched
     * instance.
     */
    private XWChannelInfoBean xwChannelInfoBean;  //source channel List
    /**
     * The working wall: a clone of the intent's wallBean, or a blank bean when none is passed.
     * Every setter in this screen writes here, and the save sends it to the device.
     */
    private TVWallInfoBean createWallInfoBean;
    /**
     * Rebuilt from decodeDevList each time the popup opens, so tags are computed afresh.
     */
    private List<DeviceInfo> deDevList;
    private List<DeviceInfo> decodeDevList;

    /**
     * Set only by queryOutChl. While it is null, the popup filters out devIP instead.
     */
    private DeviceInfo curDeviceInfo;//current get Device

    /**
     * Static hand-off of the last successful save. It is cleared in onCreate and handed out once
     * by getCreateEditedWallInfoBean.
     */
    private static TVWallInfoBean createEditedWallInfoBean;

    /**
     * Spinner labels and values kept as parallel arrays. They start from resources and are
     * replaced by initResolutionList with the device's list.
     */
    private String[] pixArray;//valueArray
    private int[] pixValueArray;

    private boolean noneWall = false;
    final boolean editWall = true;
    /**
     * A 2 x 2 grid until initData copies the wall's own rows and columns.
     */
    private int rowNum = 2;
    private int colNum = 2;
    private int ledW = 0;//Led_Spacing_Width;
    private int ledH = 0;//Led_Spacing_High;
    private int specialLedW = 0;//special_led_Width;
    private int specialLedH = 0;//special_led_High;

    /**
     * Filled in the first pre-draw pass, once layout has sized the board.
     */
    private int drawingBoardWidth;
    private int drawingBoardHeight;

    private long loginHandle = 0;
    private String devIP = "";
    private String tvName = "";

    /**
     * Every device query and the save go through this wrapper, using loginHandle.
     */
    private PlayerWrapper pw = new PlayerWrapper();
    /**
     * Walls read in initData. refreshChannelList marks the channels of the other walls as bound,
     * and getRadomWallName numbers from this list's size.
     */
    private ArrayList<TVWallInfoBean> wallList = new ArrayList<TVWallInfoBean>();
    /**
     * The intent value is replaced by the device capability inside initData, before onCreate tests
     * it for the bind checkbox. Nonzero enables the LED part of the format dialog.
     */
    private int wndRoaming = 0;
    private String[] wallNames = null;
    /**
     * The upper bound on rows times columns in the format dialog. initData replaces it with the
     * device's per-screen window limit.
     */
    private int MaxWinNum = 24; //当前最多加入多少窗口.

    /**
     * Only cleared by clickUnbindAll. The save path builds its own local list under the same name.
     */
    private ArrayList<VideoOutBean> videoOutList = new ArrayList<VideoOutBean>();

    /**
     * Order matters here. The passed wall is cloned and resource defaults are loaded, then
     * initData queries the device and replaces the resolution arrays before initDeDevList builds
     * the spinner from them. A waiting dialog stays up until handler message 1, sent after 2 s
     * when there is no wall and after 1 s otherwise; message 2 rebuilds the spinner after 2 s.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wall_edit);
        binding.setWa(this);
        binding.nav.navLeftImg.setImageResource(R.mipmap.return_);
        binding.nav.navRightImg.setImageResource(R.mipmap.save2);


        // A static flag of the stitch view, cleared on each entry to this screen.
        StitchBlock.isStitched = false;
        decodeDevList = new ArrayList<DeviceInfo>();//Keep all decoding devices temporarily

        createWallInfoBean = new TVWallInfoBean();
        deDevList = new ArrayList<DeviceInfo>();
        // Clears any earlier result, so getCreateEditedWallInfoBean returns null unless this visit
        // saves.
        createEditedWallInfoBean = null;

        // Auto-bind preference under key autoBindOutChl, on by default. The listener set below
        // stores every change.
        boolean tempcheck = (boolean) SPUtil.get(mActivity, "tvWall", "autoBindOutChl", true);
        binding.checkBindChl.setChecked(tempcheck);

        noneWall = getIntent().getBooleanExtra("NoneWall", false);
        wndRoaming = getIntent().getIntExtra("wndRoaming", 0);
        LogUtil.printDebug("EditAddActivity onCreate wallRoam " + wndRoaming);
        wallNames = (String[]) AppMapTool.getInstance(this).getObject("wallNames", String[].class);

        Serializable obTv = getIntent().getSerializableExtra("wallBean");
        if (obTv != null) {
            TVWallInfoBean temp = (TVWallInfoBean) obTv;
            createWallInfoBean = temp.clone();
            LogUtil.e(true, createWallInfoBean.toString());
        }

        binding.nav.navTitle.setText(R.string.wall_edit);

        // Replaces the empty list created above with the stored decoders.
        decodeDevList = DBHelper.getDecodeDeviceInfoList();

        // Resource defaults. initData replaces both arrays when the device reports per-output
        // formats; if it reports none, these stay.
        pixArray = getResources().getStringArray(R.array.pixels);
        pixValueArray = getResources().getIntArray(R.array.pixels_value);

        initData();

        initDeDevList();

        binding.nav.navLeftImgLayout.setOnClickListener(this);
        binding.nav.navRightImgLayout.setOnClickListener(this);


        binding.checkBindChl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.put(mActivity, "tvWall", "autoBindOutChl", isChecked);

            }
        });

        // With roaming off the box is forced on, and if it was off, the listener above saves true
        // to preferences.
        if (wndRoaming == 0) {
            binding.checkBindChl.setChecked(true);
        }


        // The dialog closes on message 1, which comes later when there is no wall.
        DialogUtil.showDeviceLoginProgressDialog(this, getString(R.string.waiting));
        if (noneWall) {
            mhandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            mhandler.sendEmptyMessageDelayed(1, 1000);
        }
        mhandler.sendEmptyMessageDelayed(2, 2000);
    }

    public void clickCreate() {
    }

    /**
     * Back finishes without saving, so the static result stays null. Save fills the bean from the
     * fields, sends it to the device, and closes the screen only when the device returns 0.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.nav_left_img_layout) {
            finish();
        } else if (id == R.id.nav_right_img_layout) {

            DialogUtil.showDeviceLoginProgressDialog(mActivity, "");
            // With true, special LED entries come from the sizes drawn on the board rather than
            // fresh per-screen defaults.
            setTvWallParams(true);

            ArrayList<VideoOutBean> videoOutList = new ArrayList<VideoOutBean>();
            // Screen IDs are 1-based block positions, so the third block becomes screen 3. Only
            // blocks whose channel is bound and enabled are sent; blocks that are bound but
            // disabled are unbound here and left out.
            for (int i = 0; i < binding.drawingPaper.getWallBlockList().size(); i++) {
                XWVideoOutInfoBean tempxW = ((WallBlockView) binding.drawingPaper.getWallBlockList().get(i)).getXwVideoOutInfoBean();
                if (tempxW != null && tempxW.isBind() && tempxW.isEnable()) {
                    VideoOutBean videoOutBean = new VideoOutBean();
                    videoOutBean.setVideoScreenID(i + 1);
                    videoOutBean.setVideoOutID(tempxW.getChannelID());
                    videoOutBean.setVideoOutIndex(tempxW.getIndex());
                    videoOutBean.setName(tempxW.getName());
                    videoOutList.add(videoOutBean);
                    tempxW.setBind(true);
                } else if (tempxW != null && tempxW.isBind() && !tempxW.isEnable()) {
                    tempxW.setBind(false);
                }
            }
            createWallInfoBean.setVideoOutList(videoOutList);

            // A wall with no bound output is not saved. The dialog is closed and the screen stays
            // open.
            if (createWallInfoBean.getVideoOutList().size() <= 0) {
                ToastUtil.showLongToast(this, R.string.Unbound_output_channel);
                DialogUtil.dismissDeviceLoginProgressDialog();
                return;
            }

            if (wallNames != null) {
                getisSameName(createWallInfoBean.getTvWallName());
            }
            // The output count must match the list just built.
            createWallInfoBean.setTvWallVideoOutNum(createWallInfoBean.getVideoOutList().size());
            LogUtil.printDebug("bind VideoOut getVideoOutList size " + createWallInfoBean.getVideoOutList().size());
            LogUtil.printDebug("loginHandle " + loginHandle + " \neditWall " + createWallInfoBean.toString());

            // The device's currently open windows are handed to the board before the wall is sent.
            List<WindowInfoBean> mList = DCResourceManager.getInstance().getCurrentWindowInfoList();
            WindowInfoBean[] mWindowInfoBeanArray = mList.toArray(new WindowInfoBean[0]);
            binding.drawingPaper.reCallPatchWindowClose(mWindowInfoBeanArray);
            for (int i = 0; i < mWindowInfoBeanArray.length; i++) {
                LogUtil.printDebug(mWindowInfoBeanArray[i].toString());
            }

            DeviceManager.getInstance().queryCurrentSceneDetailInfo(false);
            // A result of 0 means success. Any other value shows the failure toast and keeps the
            // screen open for another try.
            int result = pw.modifyTVWallCfg(loginHandle, createWallInfoBean);
            if (result == 0) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.Edit_succeeded);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On success the bean is published for getCreateEditedWallInfoBean before finish,
                // so the next screen can fetch it once.
                DisplayControlActivity.startActivityStatus = 6;
                DeviceManager.getInstance().refreshTVWall();
                EventBusUtil.post(new EventMsg(320, Integer.valueOf(2)));
                createEditedWallInfoBean = createWallInfoBean;
                finish();
            } else {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.Edit_failed);
            }
            // Reached on both outcomes. The empty-output case above closes the dialog itself.
            DialogUtil.dismissDeviceLoginProgressDialog();
        }
    }

    /**
     * Returns a clone of the last saved wall and clears the static, so a second call returns null
     * until another save.
     */
    public static TVWallInfoBean getCreateEditedWallInfoBean() {
        if (createEditedWallInfoBean == null) {
            return null;
        } else {
            TVWallInfoBean temp = createEditedWallInfoBean.clone();
            createEditedWallInfoBean = null;
            return temp;
        }
    }

    /**
     * Runs on the main looper, so its cases may touch views. Message 1 closes the waiting dialog,
     * 2 rebuilds the resolution spinner, and 3 and 4 run bind all or unbind all after the format
     * dialog, closing the waiting dialog afterwards.
     */
    Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    break;
                case 2:
                    if (lastDeviceCapabilitySetBean != null) {
                        // initResolutionList resets DefaultResolutionIndex to the device default.
                        // The index chosen from the wall's own format is therefore saved first and
                        // restored before the spinner is rebuilt.
                        int savedResolutionIndex = DefaultResolutionIndex;
                        initResolutionList(lastDeviceCapabilitySetBean);
                        DefaultResolutionIndex = savedResolutionIndex;
                        initDeDevList();
                    }
                    break;
                case 3:
                    clickBindAll();
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    break;
                case 4:
                    clickUnbindAll();
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    break;
                case 5:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the login handle, capabilities, walls and output channels from the device, then copies
     * the wall's grid, resolution and LED values into fields and views. Drawing is deferred until
     * the board has been measured.
     */
    private void initData() {

        // Every device call in this screen uses this handle.
        loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        wallList.clear();
        devIP = createWallInfoBean.getDecodeIP();
        binding.decodeText.setText(devIP);

        DeviceCapabilitySetBean deviceCapability = new DeviceCapabilitySetBean();
        ArrayList<TVWallInfoBean> wallList2 = new ArrayList<TVWallInfoBean>();
        pw.GetDeviceCapabilitySet(loginHandle, deviceCapability);
        pw.GetTVWallList(loginHandle, wallList2);

        // Other walls are kept while their count is within the device's wall limit. The list
        // holds the edited wall too, so with a limit of 4 and 4 walls the other three still mark
        // their channels as used.
        if (deviceCapability.getWallMaxNum() >= wallList2.size()) {
            wallList.clear();
            wallList.addAll(wallList2);
        }

        xwChannelInfoBean = new XWChannelInfoBean();
        pw.GetXWChannelInfoList(loginHandle, xwChannelInfoBean);
        if (wallList != null) {
            LogUtil.printDebug("wallList size " + wallList.size() + " is editWall " + editWall);
        }

        // Clears the bind flags of this wall's own channels before refreshChannelList marks the
        // channels of other walls as bound.
        resetOutVideoState(xwChannelInfoBean);

        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

        DeviceCapabilitySetBean deviceCapabilityBean = new DeviceCapabilitySetBean();
        pw.GetDeviceCapabilitySet(loginHandle, deviceCapabilityBean);
        // Device values replace the intent's roaming flag and the default window limit. The
        // capability bean is kept so handler message 2 can rebuild the spinner from it.
        wndRoaming = deviceCapabilityBean.getWndRoaming();
        MaxWinNum = deviceCapabilityBean.getMaxWinNumPerScreen();
        lastDeviceCapabilitySetBean = deviceCapabilityBean;
        // Holds the full list, including per-output entries, which checkResolution and
        // getOutResolution search by label.
        lastResolutionList = initResolutionList(deviceCapabilityBean);

        tvName = createWallInfoBean.getTvWallName();
        rowNum = createWallInfoBean.getTvWallRowNum();
        colNum = createWallInfoBean.getTvWallColNum();
        ledW = createWallInfoBean.getTvWallResolutionWidth();
        ledH = createWallInfoBean.getTvWallResolutionHeigth();
        specialLedW = createWallInfoBean.getSpcScreenWidth();
        specialLedH = createWallInfoBean.getSpcScreenHeight();

        // Any positive size marks an LED wall; for example ledW 128 with the other three at 0.
        if (ledW > 0 || ledH > 0 || specialLedW > 0 || specialLedH > 0) {
            miniLedSelect = true;

        }

        binding.wallNameEt.setText(tvName);
        binding.hor.setText("" + rowNum);
        binding.ver.setText("" + colNum);

        // Looks for the wall's stored format code among the device resolution values. The index of
        // the match selects the spinner entry and becomes the default; with no match, pixelFormat
        // stays 0 and DefaultResolutionIndex keeps the device default.
        for (int i = 0; i < pixValueArray.length; i++) {
            if (pixValueArray[i] == createWallInfoBean.getTvWallFormat()) {
                pixelFormat = i;
                binding.wallClarityEt.setSelection(pixelFormat, true);
                DefaultResolutionIndex = pixelFormat;
                break;
            }
        }

        createWallInfoBean.setTvWallVideoOutNum(createWallInfoBean.getVideoOutList().size());

        // Refreshes index and name of each saved output from the live channel list, matched by
        // channel ID. Outputs with no matching channel keep their stored values.
        for (XWVideoOutInfoBean videoOutInfo : xwChannelInfoBean.getXwVideoOutInfoBeanList()) {
            for (VideoOutBean outBean : createWallInfoBean.getVideoOutList()) {
                if (videoOutInfo.getChannelID() == outBean.getVideoOutID()) {
                    outBean.setVideoOutIndex(videoOutInfo.getIndex());
                    outBean.setName(videoOutInfo.getName());
                }
            }
        }

        // Width, height and screen position are known only after layout, so drawing waits for the
        // first pre-draw pass. The listener removes itself so it runs once.
        ViewTreeObserver viewTreeObserver = binding.drawingPaper.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver obs = binding.drawingPaper.getViewTreeObserver();
                if (obs.isAlive()) {
                    obs.removeOnPreDrawListener(this);
                }
                drawingBoardWidth = binding.drawingPaper.getWidth();
                drawingBoardHeight = binding.drawingPaper.getHeight();
                LogUtil.e(true, "drawingBoard Width=" + drawingBoardWidth + ", Height=" + drawingBoardHeight);
                binding.drawingPaper.setDrawingBoardWidth(drawingBoardWidth);
                binding.drawingPaper.setDrawingBoardHeight(drawingBoardHeight);
                binding.drawingPaper.setPageWidth(binding.drawingPaper.getWidth());
                binding.drawingPaper.setPageHeight(binding.drawingPaper.getHeight());
                binding.drawingPaper.setmContext(WallEditActivity.this.mActivity);
                binding.drawingPaper.setCreateWallStatus(true);


                int[] coord = new int[2];

                binding.drawingPaper.getLocationOnScreen(coord); // get the x,y coordinates of this view.

                // These locals shadow the fields and hold the board's on-screen x and y, not its
                // size.
                int drawingBoardWidth = coord[0];
                int drawingBoardHeight = coord[1];
                binding.drawingPaper.setPageViewX(drawingBoardWidth);
                binding.drawingPaper.setPageViewY(drawingBoardHeight);

                LogUtil.e(true, "dcapp----drawingBoardWidth = " + drawingBoardWidth + "----drawingBoardHeight = " + drawingBoardHeight);
                // This wall's channels are collected, with their bind flags cleared, before
                // everything is unbound, so they can be bound back once the board is drawn.
                final List<XWVideoOutInfoBean> editbindlist = resetOutVideoState(xwChannelInfoBean);
                // The bean must hold the current fields before drawTvWall reads it. The draw uses
                // no auto bind, and clickUnbindAll then empties the wall's outputs.
                setTvWallParams();
                drawTvWall(true);
                clickUnbindAll();

                // After 1.5 s a background thread hands the collected channels to the board on the
                // UI thread, so the wall's original outputs show as bound again.
                new Thread((new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.drawingPaper.setBindEditAll(editbindlist);
                            }
                        });

                    }
                })).start();
                // Returning true lets the current frame draw.
                return true;
            }
        });

    }

    /**
     * Returns the channels of the given bean whose ID appears in the wall's output list, in output
     * order, taking the first channel that matches each output and clearing its bind flag. It
     * returns null for a null bean and an empty list when the wall has no outputs. Example:
     * outputs 3 and 1 over channels 1, 2, 3 give channel 3 then channel 1.
     */
    private List<XWVideoOutInfoBean> resetOutVideoState(XWChannelInfoBean xwChannelInfoBean) {
        if (xwChannelInfoBean == null) return null;
        List<XWVideoOutInfoBean> isEditBindlist = new ArrayList<XWVideoOutInfoBean>();
        List<VideoOutBean> videoOutBeans = createWallInfoBean.getVideoOutList();
        List<XWVideoOutInfoBean> tempVideoOutInfoBeanList = xwChannelInfoBean.getXwVideoOutInfoBeanList();


        for (int i = 0; i < videoOutBeans.size(); i++) {
            for (int j = 0; j < tempVideoOutInfoBeanList.size(); j++) {
                LogUtil.printDebug("getChannelID " + tempVideoOutInfoBeanList.get(j).getChannelID() + " getVideoOutID " + videoOutBeans.get(i).getVideoOutID());
                if (tempVideoOutInfoBeanList.get(j).getChannelID() == videoOutBeans.get(i).getVideoOutID()) {

                    isEditBindlist.add(tempVideoOutInfoBeanList.get(j));
                    if (tempVideoOutInfoBeanList.get(j).isBind()) {
                        tempVideoOutInfoBeanList.get(j).setBind(false);
                    }

                    break;
                }
            }
        }
        return isEditBindlist;
    }

    private DeviceCapabilitySetBean lastDeviceCapabilitySetBean = null;
    private List<OutVideoIntegerBean> lastResolutionList = new ArrayList<OutVideoIntegerBean>();
    /**
     * The spinner position preselected by initDeDevList, set by initResolutionList and by
     * initData's format match.
     */
    private int DefaultResolutionIndex = 0;

    /**
     * Returns null when there are no per-output formats, leaving the arrays and index as they
     * were. Every all-format entry but the last goes into both the spinner list and the returned
     * list. Every per-output entry but the last goes into the returned list, and each new
     * non-empty label among them also goes into the spinner list. Example: all formats A, B, Z and
     * per-output C, C, D, E give spinner A, B, C, D and returned A, B, C, C, D, with E supplying
     * the default label.
     */
    private List<OutVideoIntegerBean> initResolutionList(DeviceCapabilitySetBean deviceCapabilityBean) {
        List<OutVideoIntegerBean> resolutionList = new ArrayList<OutVideoIntegerBean>();
        List<OutVideoIntegerBean> resolutionListrest = new ArrayList<OutVideoIntegerBean>();

        if (deviceCapabilityBean.getVideoOutFormatArrList().size() <= 0) {
            return null;
        }
        deviceCapabilityBean.getVideoOutFormatArrList().get(deviceCapabilityBean.getVideoOutFormatArrList().size() - 1).resetResolu();

        // The loop bound skips the last entry of the all-format list.
        for (int i = 0; i < deviceCapabilityBean.getVideoOutAllFormatList().size() - 1; i++) {
            deviceCapabilityBean.getVideoOutAllFormatList().get(i).resetResolu();
            OutVideoIntegerBean tempOutVedio = deviceCapabilityBean.getVideoOutAllFormatList().get(i);
            resolutionList.add(tempOutVedio);
            resolutionListrest.add(tempOutVedio);

        }

        StringBuilder tempstr = new StringBuilder();
        for (int i = 0; i < deviceCapabilityBean.getVideoOutFormatArrList().size(); i++) {
            deviceCapabilityBean.getVideoOutFormatArrList().get(i).resetResolu();


            // the last entry carries the default resolution
            if (i == deviceCapabilityBean.getVideoOutFormatArrList().size() - 1) {
                deviceCapabilityBean.setDefaultResolution(deviceCapabilityBean.getVideoOutFormatArrList().get(i).getDefaultResolution());
                continue;
            }
            boolean isIncluded = true;

            resolutionListrest.add(deviceCapabilityBean.getVideoOutFormatArrList().get(i));

            // tempstr gathers the labels seen so far, each followed by an underscore; the contains
            // test keeps the first per-output entry of each label.
            if (!tempstr.toString().contains(deviceCapabilityBean.getVideoOutFormatArrList().get(i).getResolutionStr()) && !TextUtils.isEmpty(deviceCapabilityBean.getVideoOutFormatArrList().get(i).getResolutionStr())) {
                tempstr.append(deviceCapabilityBean.getVideoOutFormatArrList().get(i).getResolutionStr());
                tempstr.append("_");
                if (isIncluded) {
                    resolutionList.add(deviceCapabilityBean.getVideoOutFormatArrList().get(i));
                }
            }
        }

        pixArray = new String[resolutionList.size()];
        pixValueArray = new int[resolutionList.size()];

        // When several entries carry the default label, the last one wins. With no match, the
        // index keeps its earlier value.
        for (int i = 0; i < resolutionList.size(); i++) {
            pixValueArray[i] = resolutionList.get(i).getResolution();
            pixArray[i] = resolutionList.get(i).getResolutionStr();
            if (deviceCapabilityBean.getDefaultResolution().equals(resolutionList.get(i).getResolutionStr())) {
                DefaultResolutionIndex = i;
            }
        }
        return resolutionListrest;

    }

    /**
     * True only when reName exactly equals one of wallNames; a null array or an empty name gives
     * false.
     */
    private boolean getisSameName(String reName) {
        if (wallNames == null || TextUtils.isEmpty(reName)) {
            return false;
        }
        String newnameString = reName;
        boolean isSame = false;
        for (String onlyName : wallNames) {
            if (newnameString.equals(onlyName)) {
                isSame = true;
                break;
            }
        }
        return isSame;
    }

    /**
     * Builds "TV Wall_", then the last dot-separated part of the decoder IP, then "_" and the wall
     * count plus one. An IP ending in 23 with two walls gives "TV Wall_23_3"; a clash with an
     * existing name appends "(1)" once. The method also rebuilds wallNames from wallList.
     */
    private String getRadomWallName() {

        String threeStr = "";
        int wallSize = 1;
        String devIP = "";
        if (wallList != null) {
            wallSize = wallList.size() + 1;
            wallNames = new String[wallList.size()];

            for (int i = 0; i < wallList.size(); i++) {
                wallNames[i] = wallList.get(i).getTvWallName();
            }
            // The shown decoder IP is used first; the picked device's IP is the fallback when that
            // field is empty. Text without a dot leaves the middle part empty.
            devIP = binding.decodeText.getText().toString();
            if (TextUtils.isEmpty(devIP) && curDeviceInfo != null)
                devIP = curDeviceInfo.ip;
            LogUtil.printDebug("getDecodeIP: " + devIP);
            if (!TextUtils.isEmpty(devIP)) {
                String[] ips = devIP.split("\\.");
                if (ips != null && ips.length > 1)
                    threeStr = ips[ips.length - 1];
            }

        }
        String defaultname = "TV Wall" + "_" + threeStr + "_" + wallSize;

        if (wallNames != null) {

            boolean issame = false;
            for (String name : wallNames) {
                if (defaultname.equals(name)) {
                    issame = true;
                    break;
                }
            }

            if (issame) {
                defaultname = defaultname + "(1)";
            }
        }

        return defaultname;
    }

    /**
     * Builds the resolution spinner from the current pixArray and preselects
     * DefaultResolutionIndex. The listener captures this array, so an array replaced later is used
     * only after this method runs again, as handler message 2 does.
     */
    private void initDeDevList() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pixArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.wallClarityEt.setAdapter(adapter);
        final String[] pixArrayList = pixArray;
        binding.wallClarityEt.setSelection(DefaultResolutionIndex, true);


        binding.wallClarityEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored before the range check, so setTvWallParams still resets an out-of-range
                // index to 0.
                pixelFormat = position;

                if (position >= pixArrayList.length) {
                    return;
                }
                String pixstr = pixArrayList[position];
                // True when no entry valid for all outputs carries this label, meaning only some
                // outputs offer it.
                boolean isNeedSwtich = checkResolution(pixstr);
                if (isNeedSwtich) {
                    // Example: with the label listed only for outputs 2 and 5 among channels 1 to
                    // 5, outlist is 1, 3, 4, and only channels 2 and 5 stay enabled.
                    List<Integer> outlist = getOutResolution(pixstr);
                    if (outlist.size() > 0) {
                        // All bindings are dropped before channels are enabled or disabled and the
                        // grid is redrawn.
                        clickUnbindAll();

                        LogUtil.printDebug(" getOutResolution size " + outlist.size());
                        // disable every output channel that does not support the selected resolution
                        for (int j = 0; j < xwChannelInfoBean.getXwVideoOutInfoBeanList().size(); j++) {
                            xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).setEnable(true);
                            for (int k = 0; k < outlist.size(); k++) {
                                if (outlist.get(k) == xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).getChannelID()) {
                                    if (xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).isBind()) {
                                    }
                                    xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).setEnable(false);
                                    break;
                                }
                            }
                        }
                        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

                        boolean isbind = binding.checkBindChl.isChecked();

                        setTvWallParams();
                        drawTvWall(true);
                    } else {
                        // No channel is excluded, so the label is handled as one every output
                        // supports.
                        isNeedSwtich = false;
                    }
                    notifyAdapterDataSetChanged();
                }

                // For a label every output supports, the channels returned by
                // getXwVideoOutInfoBeanList(2) are re-enabled after unbinding, undoing an earlier
                // restriction.
                if (!isNeedSwtich) {
                    ArrayList<XWVideoOutInfoBean> mxwVideoOutInfoBeans = xwChannelInfoBean.getXwVideoOutInfoBeanList(2);
                    if (mxwVideoOutInfoBeans != null && mxwVideoOutInfoBeans.size() > 0) {
                        LogUtil.printDebug("getOutResolution is Not NeedSwtich size " + mxwVideoOutInfoBeans.size());
                        clickUnbindAll();
                        for (int j = 0; j < mxwVideoOutInfoBeans.size(); j++) {
                            mxwVideoOutInfoBeans.get(j).setEnable(true);
                        }
                        binding.drawingPaper.resetXwVideoOutInfoBeanList();
                        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);
                    }
                    notifyAdapterDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Marks a channel bound when any other wall lists its ID among its outputs, then installs a
     * new WallAddAdapter over the list. This method only sets flags; resetOutVideoState is what
     * clears them for this wall's channels.
     */
    private void refreshChannelList(ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList, String devModule, ArrayList<TVWallInfoBean> tVWallList) {
        for (XWVideoOutInfoBean infoBean : xwVideoOutInfoBeanList) {
            for (TVWallInfoBean tv : tVWallList) {
                // channels of the wall being edited stay unbound
                if (createWallInfoBean != null && tv.getTvWallID() == createWallInfoBean.getTvWallID()) {
                    continue;
                }
                ArrayList<VideoOutBean> videoOutList = tv.getVideoOutList();
                for (VideoOutBean vo : videoOutList) {
                    if (infoBean.getChannelID() == vo.getVideoOutID()) {
                        infoBean.setBind(true);
                    }
                }
            }
        }
        wallAddAdapter = new WallAddAdapter(xwVideoOutInfoBeanList, mActivity, binding.decodeList, devModule, this);
        binding.decodeList.setAdapter(wallAddAdapter);
    }

    /**
     * Returns false when an entry with outId 0 or below carries this label, meaning it is valid on
     * every output; otherwise it returns true, including for an empty list.
     */
    private boolean checkResolution(String pixstr) {
        boolean isNeedSwtich = true;
        for (int i = 0; i < lastResolutionList.size(); i++) {

            if (lastResolutionList.get(i).getOutId() <= 0 && lastResolutionList.get(i).getResolutionStr().equals(pixstr)) {
                isNeedSwtich = false;
                break;
            }
        }
        return isNeedSwtich;
    }

    /**
     * Collects the channel IDs that output-specific entries (outId above 0) list for this label,
     * and returns every channel of xwChannelInfoBean not among them. Example: entries for outputs
     * 2 and 5 over channels 1 to 4 return 1, 3, 4. It returns an empty list when xwChannelInfoBean
     * is null.
     */
    private List<Integer> getOutResolution(String pixstr) {
        List<Integer> outlist = new ArrayList<Integer>();
        List<Integer> insetlist = new ArrayList<Integer>();
        for (int i = 0; i < lastResolutionList.size(); i++) {
            LogUtil.printDebug("getOutResolution pixstr " + pixstr + " getOutId " + lastResolutionList.get(i).getOutId()
                    + " getResolutionStr " + lastResolutionList.get(i).getResolutionStr());
            if (lastResolutionList.get(i).getOutId() > 0 && lastResolutionList.get(i).getResolutionStr().equals(pixstr)) {
                insetlist.add(lastResolutionList.get(i).getOutId());
            }
        }
        if (xwChannelInfoBean != null) {
            for (int j = 0; j < xwChannelInfoBean.getXwVideoOutInfoBeanList().size(); j++) {
                XWVideoOutInfoBean xwVideoOutInfoBean = xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j);
                boolean isOut = true;
                for (int i = 0; i < insetlist.size(); i++) {
                    if (xwVideoOutInfoBean.getChannelID() == insetlist.get(i)) {
                        isOut = false;
                        break;
                    }
                }
                if (isOut) {
                    outlist.add(xwVideoOutInfoBean.getChannelID());
                }
            }
        }
        return outlist;
    }

    /**
     * Tags each device with its IP, adding _1, _2 and so on to repeats in list order; three
     * devices on one IP are tagged ip, ip_1, ip_2. An empty or null IP is copied to the tag
     * unchanged and never counted.
     */
    private void resetDevTagName() {

        if (deDevList != null) {

            TreeMap<String, Integer> dipList = new TreeMap<String, Integer>();

            for (int i = 0; i < deDevList.size(); i++) {
                String key = deDevList.get(i).ip;

                if (!TextUtils.isEmpty(key)) {

                    if (dipList.containsKey(key)) {
                        int index = dipList.get(key);
                        index++;
                        dipList.put(key, index);

                        key += "_" + index;
                    } else {
                        dipList.put(key, 0);
                    }
                }
                deDevList.get(i).tagName = key;
            }
        }
    }

    /**
     * Popup of the other stored decoders, as on the add screen; the rows are DeviceTagAdapter's.
     */
    public void clickDecodeDrop(View v) {
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.pop_decode_list, null);
        ListView listView = (ListView) inf.findViewById(R.id.list_view);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(inf)
                .setWidthAndHeight(320, 0)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(v);
        // Rebuilt from the stored decoders on every open, so the numbering of repeated IPs starts
        // over.
        deDevList.clear();
        deDevList.addAll(decodeDevList);
        resetDevTagName();
        // The current device is left out: the chosen one once there is one, else the wall's own.
        List<DeviceInfo> mdeDevList = new ArrayList<DeviceInfo>();
        // Once a device has been picked, a device is dropped only when both its IP and its id
        // match the pick.
        for (DeviceInfo dev : deDevList) {
            if (curDeviceInfo == null) {
                if (!dev.ip.equals(devIP)) {
                    mdeDevList.add(dev);
                }
            } else if (!dev.ip.equals(curDeviceInfo.ip) || dev.id != curDeviceInfo.id) {
                mdeDevList.add(dev);
            }
        }
        listView.setAdapter(new DeviceTagAdapter(this, mActivity, R.layout.item_decode, mdeDevList, popupWindow));
    }

    /**
     * Only records the pick; devIP, the shown decoder IP and the channel list stay as they are.
     */
    public void queryOutChl(DeviceInfo item) {
        curDeviceInfo = item;
    }

    private void initRowColDef() {
        if (xwChannelInfoBean == null) {
            return;
        }
        xwChannelInfoBean.getXwVideoOutInfoBeanList(true);
    }

    /**
     * Empties this screen's output list and the wall's outputs, sets the output count to 0,
     * rewrites the wall fields and clears every binding on the board. wallAddAdapter must already
     * have been set by refreshChannelList.
     */
    public void clickUnbindAll() {
        videoOutList.clear();
        createWallInfoBean.getVideoOutList().clear();
        wallAddAdapter.notifyDataSetChanged();
        createWallInfoBean.setTvWallVideoOutNum(0);
        setTvWallParams();
        binding.drawingPaper.setunBindAll();
    }

    /**
     * Does nothing while no adapter exists.
     */
    public void notifyAdapterDataSetChanged() {
        if (wallAddAdapter != null) {
            wallAddAdapter.resetData();
            wallAddAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds every board block. A false result from setBindAll means something is already bound,
     * and only a toast is shown. On success the channels are fetched again, this wall's channels
     * are unbound in both lists, channels disabled in the old list are disabled in the new one by
     * ID, and the new list replaces xwChannelInfoBean. The wall is then redrawn with auto bind
     * forced on, and the checkbox is put back afterwards.
     */
    public void clickBindAll() {

        boolean isok = binding.drawingPaper.setBindAll();
        if (isok) {
            boolean isChecked = binding.checkBindChl.isChecked();
            if (!isChecked) binding.checkBindChl.setChecked(true);

            XWChannelInfoBean mxwChannelInfoBean = new XWChannelInfoBean();
            pw.GetXWChannelInfoList(loginHandle, mxwChannelInfoBean);

            resetOutVideoState(mxwChannelInfoBean);
            resetOutVideoState(xwChannelInfoBean);

            if (xwChannelInfoBean != null) {
                ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeans = xwChannelInfoBean.getXwVideoOutInfoBeanList(2);

                for (int j = 0; j < xwVideoOutInfoBeans.size(); j++) {
                    if (!xwVideoOutInfoBeans.get(j).isEnable()) {
                        for (int k = 0; k < mxwChannelInfoBean.getXwVideoOutInfoBeanList().size(); k++) {
                            if (xwVideoOutInfoBeans.get(j).getChannelID() == mxwChannelInfoBean.getXwVideoOutInfoBeanList().get(k).getChannelID()) {
                                mxwChannelInfoBean.getXwVideoOutInfoBeanList().get(k).setEnable(false);
                                break;
                            }
                        }
                    }
                }
            }
            xwChannelInfoBean = mxwChannelInfoBean;
            resetOutVideoState(mxwChannelInfoBean);
            refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

            setTvWallParams();
            // false makes auto bind follow the checkbox, which is on at this point.
            drawTvWall(false);
            bindChl(true);
            binding.checkBindChl.setChecked(isChecked);
        } else {
            ToastUtil.showLongToast(this, R.string.Already_bound_please_unbind_first);
        }
    }

    /**
     * Shows the grid and LED settings. Rows and columns are read-only; the LED fields are hidden
     * when roaming is off. Confirming validates and stores the values, redraws the wall, and
     * schedules bind all or unbind all through the handler according to the auto-bind checkbox.
     */
    public void clickShowWallFormatDialog()//Wall Edit
    {

        View layout = (View) LayoutInflater.from(mActivity).inflate(R.layout.dialog_wall_add_format, null);

        EditText rows = layout.findViewById(R.id.rows);
        rows.setText("" + rowNum);
        EditText cols = layout.findViewById(R.id.cols);
        cols.setText("" + colNum);
        // LED fields are prefilled only when a size is positive; otherwise they keep the layout's
        // text.
        if (ledW > 0) {
            EditText rowSplit = layout.findViewById(R.id.led_width);
            rowSplit.setText("" + ledW);

            EditText colSplit = layout.findViewById(R.id.led_high);
            colSplit.setText("" + ledH);
        }

        if (specialLedW > 0) {
            EditText rowSplit2 = layout.findViewById(R.id.spec_led_width);
            rowSplit2.setText("" + specialLedW);

            EditText colSplit2 = layout.findViewById(R.id.spec_led_high);
            colSplit2.setText("" + specialLedH);
        }
        final CheckBox checkSmallLedfrom = (CheckBox) layout.findViewById(R.id.check_small_led);
        checkSmallLedfrom.setChecked(miniLedSelect);


        rows.setEnabled(false);
        cols.setEnabled(false);


        // A shorter dialog, because the LED section is hidden when roaming is off.
        int H = 460;
        if (wndRoaming == 0) H = 250;

        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(getString(R.string.wall_info)).setWindowSize(390, H).setDialogBottomVisibility(View.GONE)
                .setTitleLeftImgVisibility(View.VISIBLE).setTitleRightImgVisibility(View.VISIBLE).setTitleLineVisibility(View.VISIBLE).show();

        CheckBox cb = (CheckBox) layout.findViewById(R.id.check_small_led);
        if (wndRoaming == 0) {
            cb.setEnabled(false);
            layout.findViewById(R.id.ledlayout).setVisibility(View.GONE);
        }

        // isEnabled is false only when roaming is off. Otherwise the fields start enabled whatever
        // the checkbox shows, until it is toggled.
        layout.findViewById(R.id.led_width).setEnabled(cb.isEnabled());
        layout.findViewById(R.id.led_high).setEnabled(cb.isEnabled());
        layout.findViewById(R.id.spec_led_width).setEnabled(cb.isEnabled());
        layout.findViewById(R.id.spec_led_high).setEnabled(cb.isEnabled());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layout.findViewById(R.id.led_width).setEnabled(isChecked);
                layout.findViewById(R.id.led_high).setEnabled(isChecked);
                layout.findViewById(R.id.spec_led_width).setEnabled(isChecked);
                layout.findViewById(R.id.spec_led_high).setEnabled(isChecked);
            }
        });


        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int id) {
                int rols = Integer.parseInt(((EditText) layout.findViewById(R.id.rows)).getText().toString());
                int cols = Integer.parseInt(((EditText) layout.findViewById(R.id.cols)).getText().toString());
                int ledW = 0, ledH = 0, specledW = 0, specledH = 0;

                // All four fields share one try block, so a blank field leaves itself and every
                // later field at 0. A blank led_high keeps ledW's value but zeroes ledH and both
                // special sizes.
                try {
                    ledW = Integer.parseInt(((EditText) layout.findViewById(R.id.led_width)).getText().toString());
                    ledH = Integer.parseInt(((EditText) layout.findViewById(R.id.led_high)).getText().toString());
                    specledW = Integer.parseInt(((EditText) layout.findViewById(R.id.spec_led_width)).getText().toString());
                    specledH = Integer.parseInt(((EditText) layout.findViewById(R.id.spec_led_high)).getText().toString());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                LogUtil.printDebug("clickShowWallFormatDialog MaxWinNum " + MaxWinNum);
                // The grid must be nonzero and at most MaxWinNum screens: with a limit of 24, 4 x
                // 6 passes and 5 x 5 fails.
                if (rols == 0 || cols == 0 || rols * cols > MaxWinNum) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.row_0) + " " + MaxWinNum);
                    return;
                }

                if (rowNum == rols && colNum == cols) {
                }

                rowNum = rols;
                colNum = cols;
                // LED width and height are stored before validation, so a rejected entry still
                // changes them. The special sizes are stored only after every check passes.
                WallEditActivity.this.ledW = ledW;
                WallEditActivity.this.ledH = ledH;

                miniLedSelect = checkSmallLedfrom.isChecked();
                if (miniLedSelect) {
                    // Each size must be at least 64 and even: 128 passes, 63 fails the minimum,
                    // and 129 fails evenness.
                    if (WallEditActivity.this.ledW < 64 || WallEditActivity.this.ledH < 64
                            || specledW < 64 || specledH < 64) {
                        ToastUtil.showLongToast(WallEditActivity.this, R.string.Ledspacingmustbegreater);
                        return;
                    } else if (WallEditActivity.this.ledW % 2 == 1 || WallEditActivity.this.ledH % 2 == 1
                            || specledW % 2 == 1 || specledH % 2 == 1) {
                        ToastUtil.showLongToast(WallEditActivity.this, R.string.LED_spacing_supports_even_values);
                        return;
                    }

                    int W = 1920;
                    int H = 1080;
                    String pixstr = pixArray[pixelFormat];
                    LogUtil.printDebug("pixstr " + pixstr);

                    // parse width and height out of the resolution label
                    String[] pixlist = pixstr.split("/");
                    if (pixlist != null && pixlist.length > 0) {
                        String pixname = pixlist[0].replace("*", "PX");
                        pixlist = pixname.replace("x", "PX").replace("@60", "").replace("@30", "").split("PX");
                        if (pixlist != null && pixlist.length > 1) {
                            W = Integer.parseInt(pixlist[0]);
                            H = Integer.parseInt(pixlist[1]);
                        }
                    }

                    // Every LED size must fit inside that resolution.
                    if (WallEditActivity.this.ledW > W || WallEditActivity.this.ledH > H
                            || specledW > W || specledH > H) {
                        ToastUtil.showLongToast(WallEditActivity.this, getResources().getString(R.string.Ledspacingmustbeless) + " " + W + "*" + H);
                        return;
                    }
                    specialLedW = specledW;
                    specialLedH = specledH;
                }

                // A changed grid discards all bindings before it is redrawn with the new rows and
                // columns.
                clickUnbindAll();
                binding.hor.setText("" + rowNum);
                binding.ver.setText("" + colNum);

                setTvWallParams();
                drawTvWall(true);

                // Binding runs 1.5 s later through handler message 3 or 4, which also closes the
                // waiting dialog.
                if (binding.checkBindChl.isChecked()) {

                    DialogUtil.showDeviceLoginProgressDialog(WallEditActivity.this, getString(R.string.waiting));
                    mhandler.sendEmptyMessageDelayed(3, 1500);
                } else {
                    DialogUtil.showDeviceLoginProgressDialog(WallEditActivity.this, getString(R.string.waiting));
                    mhandler.sendEmptyMessageDelayed(4, 1500);
                }

                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });

    }


    /**
     * Binds all board blocks again and refreshes the channel list; its argument is not read.
     */
    @Deprecated
    private void bindChl(boolean isClickBindAll) {
        binding.drawingPaper.setBindAll();

        wallAddAdapter.notifyDataSetChanged();
    }


    private void setTvWallParams() {
        setTvWallParams(false);
    }

    /**
     * Copies name, grid and resolution into the wall bean. With LED mode on, it also copies the
     * LED sizes and, when a special size is positive, builds one SpecFormatBean per screen. With
     * isSaveSpeciWall false, the special LED entries are new, one per screen at the special size;
     * with true, they come from the board.
     */
    private void setTvWallParams(boolean isSaveSpeciWall) {
        tvName = binding.wallNameEt.getText().toString();
        createWallInfoBean.setTvWallName(tvName);

        createWallInfoBean.setTvWallRowNum(rowNum);
        createWallInfoBean.setTvWallColNum(colNum);
        // An out-of-range index falls back to the first resolution, for example index 5 after the
        // list has shrunk to three entries.
        if (pixelFormat >= pixValueArray.length) pixelFormat = 0;
        createWallInfoBean.setTvWallFormat(pixValueArray[pixelFormat]);
        createWallInfoBean.setTvWallFormatNone(pixArray[pixelFormat]);

        if (miniLedSelect) {
            createWallInfoBean.setTvWallResolutionWidth(ledW);
            createWallInfoBean.setTvWallResolutionHeigth(ledH);
            if (specialLedW > 0 || specialLedH > 0) {
                ArrayList<SpecLEDFormatBean> specLEDFormatList = new ArrayList<SpecLEDFormatBean>();
                ArrayList<SpecFormatBean> specFormatBeanArrayList = new ArrayList<SpecFormatBean>();

                if (isSaveSpeciWall) {
                    specLEDFormatList = binding.drawingPaper.getSpecLEDFormatBeanList();

                    if (specLEDFormatList != null) {
                        LogUtil.print(" ledW " + ledW + " ledH " + ledH + " specialLedW " + specialLedW + " specialLedH " + specialLedH);

                        // snap sizes within 2 pixels to the configured LED sizes
                        for (int i = 0; i < specLEDFormatList.size(); i++) {
                            // Example: with ledH 1080 and specialLedH 540, a drawn height of 1079
                            // becomes 1080, 541 becomes 540, and 700 is left as drawn. ledH is
                            // checked first, and widths follow the same rule.
                            if (Math.abs(ledH - specLEDFormatList.get(i).getSpcScreenHeigh()) <= 2)
                                specLEDFormatList.get(i).setSpcScreenHeigh(ledH);
                            else if (Math.abs(specialLedH - specLEDFormatList.get(i).getSpcScreenHeigh()) <= 2)
                                specLEDFormatList.get(i).setSpcScreenHeigh(specialLedH);

                            if (Math.abs(ledW - specLEDFormatList.get(i).getSpcScreenWidth()) <= 2)
                                specLEDFormatList.get(i).setSpcScreenWidth(ledW);
                            else if (Math.abs(specialLedW - specLEDFormatList.get(i).getSpcScreenWidth()) <= 2)
                                specLEDFormatList.get(i).setSpcScreenWidth(specialLedW);
                            LogUtil.print(i + " W " + specLEDFormatList.get(i).getSpcScreenWidth() + " H " + specLEDFormatList.get(i).getSpcScreenHeigh());
                        }
                    }
                }

                // Screens are numbered from 1 to rows times columns; a 2 x 3 wall gets IDs 1 to 6,
                // each carrying the wall's format.
                for (int i = 1; i <= rowNum * colNum; i++) {
                    if (!isSaveSpeciWall) {
                        SpecLEDFormatBean specLEDFormatBean = new SpecLEDFormatBean();
                        specLEDFormatBean.setSpecScreenID(i);

                        specLEDFormatBean.setSpcScreenWidth(specialLedW);
                        specLEDFormatBean.setSpcScreenHeigh(specialLedH);

                        specLEDFormatList.add(specLEDFormatBean);
                    }
                    SpecFormatBean specFormatBean = new SpecFormatBean();
                    specFormatBean.setOutScreenFormat(createWallInfoBean.getTvWallFormat());
                    specFormatBean.setOutScreenID(i);
                    specFormatBeanArrayList.add(specFormatBean);


                }
                createWallInfoBean.setSpecFormatList(specFormatBeanArrayList);
                createWallInfoBean.setSpecLEDFormatList(specLEDFormatList);

                // Both counts come from the LED list, whether it was built fresh or taken from the
                // board.
                createWallInfoBean.setTvWallFormatSpecNum(specLEDFormatList.size());
                createWallInfoBean.setTvWallLedSpecNum(specLEDFormatList.size());
            }
        }
    }


    /**
     * Clears the board and redraws it from createWallInfoBean, so setTvWallParams must run first.
     * isunbind true turns auto binding off; false makes it follow the auto-bind checkbox. Each
     * channel is given this decoder's IP before the list goes to the board.
     */
    private void drawTvWall(boolean isunbind) {
        binding.drawingPaper.clearViews();
        if (isunbind == true) {
            binding.drawingPaper.setAutoBindAll(false);
        } else {
            binding.drawingPaper.setAutoBindAll(binding.checkBindChl.isChecked());
        }
        binding.drawingPaper.setDevIp(devIP);
        binding.drawingPaper.setWallRoam(wndRoaming);

        createWallInfoBean.setTvWallRowNum(rowNum);
        createWallInfoBean.setTvWallColNum(colNum);

        ArrayList<XWVideoOutInfoBean> xwArrayList = xwChannelInfoBean.getXwVideoOutInfoBeanList(true);
        for (int i = 0; i < xwArrayList.size(); i++) {
            xwArrayList.get(i).setDevIP(devIP);
        }

        binding.drawingPaper.setXwVideoOutInfoBeanList(xwArrayList);

        binding.drawingPaper.drawTVWallsEx(createWallInfoBean);
        binding.drawingPaper.setAddWallModel(true);
    }


    /**
     * Puts the board in add mode before handing it the channel; isDrag tells the board whether the
     * channel was dragged or double-tapped.
     */
    @Override
    public void videoOutDragOrDoubleClick(XWVideoOutInfoBean videoOutListitem, final boolean isDrag) {
        binding.drawingPaper.setAddWallModel(true);
        LogUtil.printDebug("videoOutDragOrDoubleClick isDrag " + isDrag + " XWVideoOutInfoBean index " + videoOutListitem.getIndex());
        binding.drawingPaper.MyVideoOutDragOrDoubleClick(videoOutListitem, isDrag);
    }

}
