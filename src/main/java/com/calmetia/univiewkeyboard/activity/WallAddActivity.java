/*
 * Drives the screen for creating a TV wall on a decoder. It logs in to each decoder stored in the
 * local database, keeps those that can still take another wall, and makes the first of them
 * current. For the current decoder it loads the output channels, capability set and existing
 * walls, builds the resolution choices, and picks a default grid and name. Once
 * binding.drawingPaper is measured, it draws a preview there. The grid dialog, resolution spinner
 * and decoder popup each rewrite createWallInfoBean through setTvWallParams and redraw through
 * drawTvWall. Saving collects the enabled bound outputs from the preview blocks and sends them
 * with pw.createTVWallCfg, while delayed steps run as mhandler message codes.
 */
package com.calmetia.univiewkeyboard.activity;

import android.content.Intent;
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
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.databinding.ActivityWallAddBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.OutVideoIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as WallAddAdapter's VideoOutListener, so dragging or double-clicking an output in the
 * side list reaches the preview. All state lives in instance fields changed on the UI thread by
 * listeners and mhandler. Most flows end with setTvWallParams followed by drawTvWall so the bean
 * and the preview stay in step.
 */
public class WallAddActivity extends BaseActivity implements WallAddAdapter.VideoOutListener {

    /**
     * Holds a clone of the wall just created when the save keeps this screen open until message 8
     * closes it. onCreate resets it to null, so it never carries a wall over from an earlier
     * visit. Being static and volatile, it is shared by every instance and read without locking.
     */
    public static volatile TVWallInfoBean createWallInfoBeanAddTemp = null;


    private ActivityWallAddBinding binding;
    /**
     * Index of the chosen resolution in pixArray and pixValueArray, which are parallel arrays
     * built together; setTvWallParams resets it to 0 when it no longer fits them.
     */
    private int pixelFormat = 0;
    private int[] pixValueArray;
    private String[] pixArray;
    /**
     * Every decoder from the database; initData logs in to each of them.
     */
    private List<DeviceInfo> decodeDevList;
    /**
     * Only the decoders initData found with fewer walls than their capability allows, in database
     * order, so the first entry is the decoder made current at start.
     */
    private List<DeviceInfo> deDevList;
    private WallAddAdapter wallAddAdapter;

    /**
     * Set from the dialog's small-LED checkbox; only when true does setTvWallParams send ledW/ledH
     * and the special LED lists.
     */
    private boolean miniLedSelect = false;
    private boolean noneWall = false;// 如果为true  则跳转到单通道窗口
    /**
     * Constant false; it appears only in a debug log in initData.
     */
    private final boolean editWall = false;

    /**
     * The wall being assembled; setTvWallParams writes every setting change here and
     * createTVWallCfg sends it.
     */
    private TVWallInfoBean createWallInfoBean;

    /**
     * Grid size of the wall, 2 by 2 until initRowColDef sizes it to the free outputs or the format
     * dialog sets it.
     */
    private int rowNum = 2;
    private int colNum = 2;
    /**
     * LED sizes from the format dialog; 0 means unset, which leaves their dialog fields empty.
     */
    private int ledW = 0;
    private int ledH = 0;
    private int specialLedW = 0;
    private int specialLedH = 0;


    /**
     * Handle of the current decoder, used for channel queries and for saving; 0 until a decoder
     * logs in.
     */
    private long loginHandle = 0;
    /**
     * IP of the current decoder and the key into wndRoamingJson. It stays empty until initData or
     * queryOutChl picks a decoder, and regetLogin returns 0 while it is empty.
     */
    private String devIP = "";
    private String tvName = "";
    private PlayerWrapper pw = new PlayerWrapper();
    /**
     * Existing walls on the current decoder; each switch clears and refills it in place.
     */
    private ArrayList<TVWallInfoBean> wallList =  new ArrayList<>();;
    /**
     * Output channels of the current decoder with their bind and enable flags. A decoder switch
     * and clickBindAll replace it; the preview and spinner code read it.
     */
    private XWChannelInfoBean xwChannelInfoBean;
    @Deprecated
    private String[] wallNames = null;
    /**
     * Upper bound on rows × cols in the format dialog; 24 until a capability set supplies its
     * per-screen window limit.
     */
    private int MaxWinNum=24;
    /**
     * Measured size of drawingPaper, filled in by the one-shot pre-draw listener.
     */
    private int drawingBoardWidth;
    private int drawingBoardHeight;
    /**
     * Decoder picked in the popup; null until then, which clickDecodeDrop and getRadomWallName
     * each handle.
     */
    private DeviceInfo curDeviceInfo;


    /**
     * Builds the screen in a fixed order. initData must pick the decoder and rebuild pixArray
     * before initDeDevList binds the spinner, and getRoam only knows the decoder after initData
     * has filled wndRoamingJson.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityWallAddBinding) DataBindingUtil.setContentView(this, R.layout.activity_wall_add);
        binding.setWa(this);
        binding.nav.navLeftImg.setImageResource(R.mipmap.return_);
        // Clear the shared result so a new visit starts empty.
        createWallInfoBeanAddTemp = null;

        binding.nav.navRightImg.setImageResource(R.mipmap.save2);
        StitchBlock.isStitched = false;// 强制设置为false.
        decodeDevList = new ArrayList<>();
        createWallInfoBean = new TVWallInfoBean();
        deDevList = new ArrayList<>();
        // Auto-bind defaults to checked on first use; the listener added below writes every later
        // change back to the same preference.
        boolean autoBindTag = (boolean) SPUtil.get(mActivity, "tvWall", "autoBindOutChl", true);
        binding.checkBindChl.setChecked(autoBindTag);

        noneWall = getIntent().getBooleanExtra("NoneWall", false);

        wallNames = (String[]) AppMapTool.getInstance(this).getObject("wallNames", String[].class);

        Serializable wallBean = getIntent().getSerializableExtra("wallBean");
        // An incoming wall is cloned so edits here work on the copy; initData later overwrites its
        // decode IP and roaming.
        if (wallBean != null) {
            TVWallInfoBean tempTVWallInfoBean = (TVWallInfoBean) wallBean;
            this.createWallInfoBean = (TVWallInfoBean) tempTVWallInfoBean.clone();
            LogUtil.e(true, createWallInfoBean.toString());

        }

        binding.nav.navTitle.setText(R.string.add_wall);

        // Replaces the empty list made above with the stored decoders that initData logs in to.
        decodeDevList = DBHelper.getDecodeDeviceInfoList();

        // Resource defaults for the spinner; initResolutionList overwrites both arrays when the
        // decoder reports output formats.
        pixArray = getResources().getStringArray(R.array.pixels);
        pixValueArray = getResources().getIntArray(R.array.pixels_value);

        // initData must run first: it picks the decoder and may rebuild pixArray, which
        // initDeDevList then binds to the spinner.
        initData();
        initDeDevList();
        binding.nav.navLeftImgLayout.setOnClickListener(this);
        binding.nav.navRightImgLayout.setOnClickListener(this);
        binding.checkBindChl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.put(mActivity, "tvWall", "autoBindOutChl", isChecked);
            }
        });

        // A roaming value of 0 forces auto-bind on, and because the listener is already attached
        // this also saves true to the preference. An unknown decoder returns -1 and leaves the box
        // alone.
        if(getRoam(createWallInfoBean.getDecodeIP())==0){
            binding.checkBindChl.setChecked(true);
        }

        // Message 1 closes the progress dialog, after 2 s in single-channel mode and 1 s
        // otherwise. Message 2 at 2 s rebuilds the resolution list and spinner from the last
        // capability set.
        DialogUtil.showDeviceLoginProgressDialog(this,getString(R.string.waiting));
        if (noneWall) {
            mhandler.sendEmptyMessageDelayed(1, 2000);
        }else{
            mhandler.sendEmptyMessageDelayed(1, 1000);
        }

        mhandler.sendEmptyMessageDelayed(2, 2000);
    }

    public void clickCreate() {
    }

    /**
     * Back closes the screen; save logs in again, assembles the wall from the preview and sends
     * it. Each early return dismisses the progress dialog it opened.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.nav_left_img_layout) {
            finish();
        } else if (id == R.id.nav_right_img_layout) {
            DialogUtil.showDeviceLoginProgressDialog(mActivity,"");

            // regetLogin returns 0 when devIP is empty, no stored decoder matches it, or the login
            // fails. The preview receives the field handle before that check either way.
            long loginId=  regetLogin();
            LogUtil.print("loginHandle "+loginHandle+" loginId "+loginId+" getRoam "+getRoam(devIP)+" devIP "+ devIP);
            binding.drawingPaper.loginHandle=loginHandle;

            if(loginId<=0){
                DialogUtil.dismissDeviceLoginProgressDialog();
                return;
            }

            int ret = 0;
            // Saving mode snaps the preview's per-screen LED sizes to the dialog values instead of
            // rebuilding them.
            setTvWallParams(true);
            ArrayList<VideoOutBean> videoOutList = new ArrayList<>();
            // Each preview block bound to an enabled output becomes one VideoOutBean whose screen
            // ID is its 1-based position, so the third block carries screen 3. Blocks bound to a
            // disabled output are marked unbound and left out, as are unbound or empty blocks.
            for (int i = 0; i < binding.drawingPaper.getWallBlockList().size(); i++) {
                XWVideoOutInfoBean bean = ((WallBlockView) binding.drawingPaper.getWallBlockList().get(i)).getXwVideoOutInfoBean();
                if (bean != null && bean.isBind() && bean.isEnable()) {
                    VideoOutBean outBean = new VideoOutBean();
                    outBean.setVideoScreenID(i + 1);
                    outBean.setVideoOutID(bean.getChannelID());
                    outBean.setVideoOutIndex(bean.getIndex());
                    outBean.setName(bean.getName());
                    videoOutList.add(outBean);
                    bean.setBind(true);
                } else if (bean != null && bean.isBind() && !bean.isEnable()) {
                    bean.setBind(false);
                }
            }

            createWallInfoBean.setVideoOutList(videoOutList);
            // A wall needs at least one bound output.
            if (createWallInfoBean.getVideoOutList().size() <= 0) {
                ToastUtil.showLongToast(this, R.string.Unbound_output_channel);
                DialogUtil.dismissDeviceLoginProgressDialog();
                return;
            }

            // Checks the name against the current decoder's walls; an empty name is never treated
            // as a clash.
            if (wallNames != null) {
                boolean isSameName = getisSameName(createWallInfoBean.getTvWallName());
                if (isSameName) {
                    ToastUtil.showLongToast(this, R.string.wall_name_already_exists);
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    return;
                }
            }
            createWallInfoBean.setTvWallVideoOutNum(createWallInfoBean.getVideoOutList().size());
            LogUtil.printDebug("bind VideoOut getVideoOutList size "+ createWallInfoBean.getVideoOutList().size());
            LogUtil.printDebug("createTVWallCfg befer wid: " + createWallInfoBean.getTvWallID());
            LogUtil.printDebug("createTVWallCfg createWallInfoBean tostring "+createWallInfoBean.toString());
            try {
                // A return of 0 is treated as success.
                ret = pw.createTVWallCfg(loginHandle, createWallInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ret == 0) {
                ToastUtil.showToastOnTaskThread(mActivity, R.string.Created_successfully);
                LogUtil.printDebug("createTVWallCfg end not wndRoam wid: " + createWallInfoBean.getTvWallID()+" is Not Roam "+(getRoam(devIP) == 0));
                // Batch windows are created only for decoders reporting roaming 0.
                if(getRoam(devIP) == 0) {
                    int rest = binding.drawingPaper.createBatchWindow(createWallInfoBean);
                    LogUtil.printDebug("createBatchWindow rest " + rest);
                }

                // Single-channel mode announces the result with event 10001; otherwise the calling
                // UI thread pauses 200 ms before continuing.
                if (noneWall) {
                    EventBusUtil.post(new EventMsg(10001));
                }else{
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                DisplayControlActivity.startActivityStatus = 5;
                // Single-channel mode opens DisplayControlActivity and closes this screen at once.
                // Otherwise the screen stays up: at 2 s message 7 refreshes the wall list and
                // posts event 320, and at 3 s message 1 drops the progress dialog and message 8
                // finishes.
                if (noneWall) {
                    startActivity(new Intent(this, DisplayControlActivity.class));
                    finish();
                }else{
                    mhandler.sendEmptyMessageDelayed(7, 2000);
                    mhandler.sendEmptyMessageDelayed(1, 3000);
                    mhandler.sendEmptyMessageDelayed(8, 3000);

                    // Only this path fills the shared static; the single-channel path leaves it
                    // null.
                    createWallInfoBeanAddTemp = createWallInfoBean.clone();

                }

            } else {
                // On failure the screen also closes: messages 1 and 8 both fire 1 s later,
                // dismissing the dialog and then finishing.
                ToastUtil.showToastOnTaskThread(mActivity, R.string.Creation_failed);
                mhandler.sendEmptyMessageDelayed(1, 1000);
                mhandler.sendEmptyMessageDelayed(8, 1000);
            }
        }
    }

    /**
     * Logs in to every stored decoder, keeps those whose wall count is below getWallMaxNum, and
     * makes the first kept one current. For that decoder it then loads output channels, the
     * capability set, resolutions and a generated name, using the loginHandle field. Finally it
     * waits for drawingPaper's first layout to pick the grid and draw the preview. If no decoder
     * qualifies, devIP stays empty and the field handle stays 0 for the later queries.
     */
    private void initData() {
        boolean tag = true;
        for (DeviceInfo di : decodeDevList) {
            DeviceLoginBean loginBean = DeviceManager.getInstance().createLoginBean(di);
            MutableLongBean loginHandle = new MutableLongBean();
            DeviceCapabilitySetBean capabilitySetBean = new DeviceCapabilitySetBean();
            ArrayList<TVWallInfoBean> wList =  new ArrayList<>();
            // Each decoder gets its own login and queries, but its handle is kept only if it
            // becomes the current decoder.
            pw.loginLocal(loginBean, loginHandle);
            pw.GetDeviceCapabilitySet(loginHandle.getValue(), capabilitySetBean);
            pw.GetTVWallList(loginHandle.getValue(), wList);

            // Example: a decoder allowing 4 walls that already has 4 is left out, while one with 3
            // is kept and its roaming value recorded.
            if (capabilitySetBean.getWallMaxNum() > wList.size()) {
                di.wndRoaming=capabilitySetBean.getWndRoaming();
                inputRoam(di.ip,di.wndRoaming);
                deDevList.add(di);
                // tag lets only the first qualifying decoder become current.
                if (tag) {
                    tag = false;
                    this.loginHandle = loginHandle.getValue();
                    wallList.clear();
                    wallList.addAll(wList);
                    devIP = di.ip;
                    binding.decodeText.setText(di.ip);
                }
            }
        }

            xwChannelInfoBean = new XWChannelInfoBean();

            // loginHandle here is the field set in the loop, because the loop's local variable of
            // the same name is out of scope.
            pw.GetXWChannelInfoList(loginHandle, xwChannelInfoBean);
            if (wallList != null) {
                LogUtil.printDebug("wallList size " + wallList.size() + " is editWall " + editWall);
            }
            // Marks outputs already used by the decoder's walls as bound and builds the side-list
            // adapter, which clickUnbindAll and bindChl rely on.
            refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

            DeviceCapabilitySetBean capabilitySetBean = new DeviceCapabilitySetBean();
            // The capability set is fetched again for the current handle. Its per-screen window
            // limit caps rows × cols in the dialog, and message 2 reuses it for its rebuild.
            pw.GetDeviceCapabilitySet(loginHandle, capabilitySetBean);
            MaxWinNum=capabilitySetBean.getMaxWinNumPerScreen();
            lastDeviceCapabilitySetBean=capabilitySetBean;
            inputRoam(devIP,capabilitySetBean.getWndRoaming());
            createWallInfoBean.setDecodeIP(devIP);
            createWallInfoBean.setWndRoaming(capabilitySetBean.getWndRoaming());

            // Besides returning the per-output list, initResolutionList rebuilds pixArray and
            // pixValueArray and sets DefaultResolutionIndex, so it must run before the index is
            // read below. It returns an empty list when the device reports no output formats.
            lastResolutionList = initResolutionList(capabilitySetBean);

            // DefaultResolutionIndex keeps its prior value, 0 on first run, when no entry matches
            // the default string.
            pixelFormat = DefaultResolutionIndex;
            binding.wallClarityEt.setSelection(DefaultResolutionIndex, true);
            // Builds the name from wallList and the decode label set above, and also refreshes
            // wallNames for the duplicate check.
            String lastName = getRadomWallName();
            DeviceManager.getInstance().queryTVWall();



            tvName = lastName;
            binding.wallNameEt.setText(tvName);

            // Places the cursor after the generated name.
            binding.wallNameEt.setSelection(tvName.length());



        // drawingPaper has no size until it is laid out, so the preview setup waits for its first
        // pre-draw.
        ViewTreeObserver viewTreeObserver = binding.drawingPaper.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserver = binding.drawingPaper.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    // The listener removes itself on the first call so this setup runs once; later
                    // redraws come from the other flows.
                    viewTreeObserver.removeOnPreDrawListener(this);
                }
                drawingBoardWidth = binding.drawingPaper.getWidth();
                drawingBoardHeight = binding.drawingPaper.getHeight();

                LogUtil.e(true, "drawingBoard Width=" + drawingBoardWidth + ", Height=" + drawingBoardHeight);
                binding.drawingPaper.setDrawingBoardWidth(drawingBoardWidth);
                binding.drawingPaper.setDrawingBoardHeight(drawingBoardHeight);
                binding.drawingPaper.setPageWidth(binding.drawingPaper.getWidth());
                binding.drawingPaper.setPageHeight(binding.drawingPaper.getHeight());
                binding.drawingPaper.setmContext(mActivity);
                binding.drawingPaper.setCreateWallStatus(true);
                // The board's screen position is handed to the preview along with its size.
                int[] location = new int[2];
                binding.drawingPaper.getLocationOnScreen(location);
                int viewX = location[0];
                int viewY = location[1];


                binding.drawingPaper.setPageViewX(viewX);
                binding.drawingPaper.setPageViewY(viewY);


                LogUtil.e(true, "dcapp----drawingBoardWidth = " + viewX + "----drawingBoardHeight = " + viewY);

                // Order matters: the grid must be chosen before setTvWallParams copies rowNum and
                // colNum into the bean and drawTvWall lays out the blocks.
                initRowColDef();

                if (binding.checkBindChl.isChecked()) {
                    bindChl(true);
                }
                setTvWallParams();

                drawTvWall(false);

                // Returning true lets this frame draw.
                return true;
            }
        });
    }
    /**
     * Logs in again to the decoder whose IP is devIP and returns the new handle. It returns 0 when
     * devIP is empty, no stored decoder matches, or the login fails. It first sets the loginHandle
     * field to the handle DeviceManager holds for its using device, and replaces that with the
     * fresh handle only on success. The loop stops at the first matching decoder.
     */
    private long regetLogin() {
        if(TextUtils.isEmpty(devIP)) return 0;
        long mloginHandle = 0;
        for (DeviceInfo di : decodeDevList) {
            if(devIP.equals(di.ip)){
                DeviceLoginBean loginBean = DeviceManager.getInstance().createLoginBean(di);
                MutableLongBean loginHandle = new MutableLongBean();

                int ret = pw.loginLocal(loginBean, loginHandle);
                this.loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                if (ret == 0) {
                    mloginHandle = loginHandle.getValue();
                    this.loginHandle=mloginHandle;
                }
                if(devIP.equals(di.ip)){
                    break;
                }
            }


        }
        return mloginHandle;
    }

    /**
     * Sizes the default grid from the count of enabled outputs not yet bound. 1 to 3 give one row
     * of that many, 6–8 give 2×3, 9–11 give 3×3, 12–14 give 3×4, 15–17 give 3×5, 18 or more give
     * 3×6, and 0, 4 or 5 keep 2×2. Example: 10 free outputs give 3×3, leaving one spare. The grid
     * is then mirrored into rowNum, colNum and the two labels; with no channel data nothing
     * changes.
     */
    private void initRowColDef() {
        // 初始化 创建墙 行列
        if(xwChannelInfoBean==null){
            return;
        }

        ArrayList<XWVideoOutInfoBean> xwArrayList = xwChannelInfoBean.getXwVideoOutInfoBeanList(true);
        if (xwArrayList != null && createWallInfoBean != null) {
            int notbindNum = 0;
            for (int i = 0; i < xwArrayList.size(); i++) {
                if (xwArrayList.get(i).isEnable()&&!xwArrayList.get(i).isBind()) {
                    notbindNum++;
                }
            }
            createWallInfoBean.setTvWallRowNum(2);
            createWallInfoBean.setTvWallColNum(2);
            if (notbindNum == 1) {
                createWallInfoBean.setTvWallRowNum(1);
                createWallInfoBean.setTvWallColNum(1);
            } else if (notbindNum == 2) {
                createWallInfoBean.setTvWallRowNum(1);
                createWallInfoBean.setTvWallColNum(2);
            } else if (notbindNum == 3) {
                createWallInfoBean.setTvWallRowNum(1);
                createWallInfoBean.setTvWallColNum(3);
            } else if (notbindNum >= 6 && notbindNum < 9) {
                createWallInfoBean.setTvWallRowNum(2);
                createWallInfoBean.setTvWallColNum(3);
            } else if (notbindNum >= 9 && notbindNum < 12) {
                createWallInfoBean.setTvWallRowNum(3);
                createWallInfoBean.setTvWallColNum(3);
            } else if (notbindNum >= 12 && notbindNum < 15) {
                createWallInfoBean.setTvWallRowNum(3);
                createWallInfoBean.setTvWallColNum(4);
            } else if (notbindNum >= 15 && notbindNum < 18) {
                createWallInfoBean.setTvWallRowNum(3);
                createWallInfoBean.setTvWallColNum(5);
            } else if (notbindNum >= 18) {
                createWallInfoBean.setTvWallRowNum(3);
                createWallInfoBean.setTvWallColNum(6);
            }
            rowNum = createWallInfoBean.getTvWallRowNum();
            colNum = createWallInfoBean.getTvWallColNum();

            binding.hor.setText("" + rowNum);
            binding.ver.setText("" + colNum);
        }

    }

    /**
     * Capability set and per-output resolution list of the current decoder, kept so message 2 and
     * the spinner listener can reuse them without querying again.
     */
    private DeviceCapabilitySetBean lastDeviceCapabilitySetBean = null;
    private List<OutVideoIntegerBean> lastResolutionList = new ArrayList<>();

    /**
     * Builds two lists from the capability set. The returned list holds every all-formats entry
     * except the last, plus every per-output entry except the last. The spinner list holds the
     * same all-formats entries plus each per-output entry with a non-empty resolution string not
     * yet found, by substring search, in the underscore-joined string of earlier picks. The last
     * per-output entry only supplies the default resolution. pixArray and pixValueArray are
     * rebuilt from the spinner list.
     */
    private List<OutVideoIntegerBean> initResolutionList(DeviceCapabilitySetBean capabilitySetBean) {
        List<OutVideoIntegerBean> resolutionList = new ArrayList<>();
        List<OutVideoIntegerBean> resolutionListrest = new ArrayList<>();
        // With no per-output formats nothing is rebuilt: the arrays and DefaultResolutionIndex
        // keep their previous values and an empty list is returned.
        if (capabilitySetBean.getVideoOutFormatArrList().size() <= 0) return resolutionListrest;
        capabilitySetBean.getVideoOutFormatArrList().get(capabilitySetBean.getVideoOutFormatArrList().size() - 1).resetResolu();

        for (int i = 0; i < capabilitySetBean.getVideoOutAllFormatList().size() - 1; i++) {
            capabilitySetBean.getVideoOutAllFormatList().get(i).resetResolu();
            OutVideoIntegerBean outVideoIntegerBean = capabilitySetBean.getVideoOutAllFormatList().get(i);
            resolutionList.add(outVideoIntegerBean);
            resolutionListrest.add(outVideoIntegerBean);
        }
        StringBuilder tempstr = new StringBuilder();
        // Example: per-output strings R1, R1, an empty one, then a final entry. The first R1 joins
        // the spinner list, the second is skipped as already recorded, the empty one is skipped,
        // and all three non-final entries go into the returned list.
        for (int i = 0; i < capabilitySetBean.getVideoOutFormatArrList().size(); i++) {
            capabilitySetBean.getVideoOutFormatArrList().get(i).resetResolu();
            if (i == capabilitySetBean.getVideoOutFormatArrList().size() - 1) {
                capabilitySetBean.setDefaultResolution(capabilitySetBean.getVideoOutFormatArrList().get(i).getDefaultResolution());
            } else {
                boolean isIncluded = true;
                resolutionListrest.add(capabilitySetBean.getVideoOutFormatArrList().get(i));
                if (!tempstr.toString().contains(capabilitySetBean.getVideoOutFormatArrList().get(i).getResolutionStr()) && !TextUtils.isEmpty(capabilitySetBean.getVideoOutFormatArrList().get(i).getResolutionStr())) {
                    tempstr.append(capabilitySetBean.getVideoOutFormatArrList().get(i).getResolutionStr());
                    tempstr.append("_");
                    if (isIncluded) {
                        resolutionList.add(capabilitySetBean.getVideoOutFormatArrList().get(i));
                    }
                }
            }
        }
        pixArray = new String[resolutionList.size()];
        pixValueArray = new int[resolutionList.size()];

        for (int i = 0; i < resolutionList.size(); i++) {
            pixValueArray[i] = resolutionList.get(i).getResolution();
            pixArray[i] = resolutionList.get(i).getResolutionStr();
            // Later matches overwrite earlier ones, so the last equal entry wins.
            if (capabilitySetBean.getDefaultResolution().equals( resolutionList.get(i).getResolutionStr()  )) {
                DefaultResolutionIndex = i;
            }
        }

        return resolutionListrest;
    }

    /**
     * Exact, case-sensitive match against wallNames; false when the array is null or the name is
     * empty.
     */
    private boolean getisSameName(String inputName) {
        if (wallNames == null || TextUtils.isEmpty(inputName)) {
            return false;
        }
        String name = inputName;
        boolean isSame = false;
        for (String wallName : wallNames) {
            if (name.equals(wallName)) {
                isSame = true;
                break;
            }
        }

        return isSame;
    }

    /**
     * Records a decoder's roaming value by IP, replacing any earlier one. Negative values are
     * ignored, so getRoam keeps reporting the previous value or -1.
     */
    private void inputRoam(String ip, int roam) {
        if (roam < 0) return;
        try {
            wndRoamingJson.put(ip, roam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps decoder IP to roaming value. Although it is declared after its users, field
     * initializers run at construction, before onCreate calls initData.
     */
    private JSONObject wndRoamingJson =new JSONObject();

    /**
     * Returns the stored roaming value for the IP, or -1 when none was recorded. Callers compare
     * it with 0 to choose forced auto-bind, batch windows and the hidden LED settings.
     */
    private int getRoam(String ip) {
        try {
            if (wndRoamingJson.has(ip)) {
                int roam = wndRoamingJson.getInt(ip);
                LogUtil.print("getRoam ip " + ip + " roam " + roam);
                return roam;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Spinner position of the decoder's default resolution, set by initResolutionList.
     */
    private int DefaultResolutionIndex = 0;

    /**
     * Proposes a name of the form TV Wall_<last IP segment>_<wall count + 1>, rebuilding wallNames
     * from wallList on the way. Example: an IP ending in .20 with two existing walls gives TV
     * Wall_20_3. If that name is taken, (1) is appended once. An IP without a dot leaves the
     * segment blank, as in TV Wall__3.
     */
    private String getRadomWallName() {
        int size = 1;
        String ipstr = "";
        if (wallList != null) {
            size = wallList.size() + 1;
            wallNames = new String[wallList.size()];
            for (int i = 0; i < wallList.size(); i++) {
                wallNames[i] = wallList.get(i).getTvWallName();
            }
            // The decode label is read instead of devIP, falling back to the popup choice when the
            // label is empty.
            String IP = binding.decodeText.getText().toString();
            if (TextUtils.isEmpty(IP) && curDeviceInfo != null) {
                IP = curDeviceInfo.ip;
            }
            LogUtil.printDebug("getDecodeIP: " + IP);
            if (!TextUtils.isEmpty(IP)) {

                String[] ips = IP.split("\\.");
                if (ips != null && ips.length > 1) {
                    ipstr = ips[ips.length - 1];
                }
            }
        }
        String lastName = "TV Wall_" + ipstr + "_" + size;
        if (wallNames != null) {
            boolean isSame=false;
            for (String wallName : wallNames) {
                if(lastName.equals(wallName)){
                    isSame=true;
                    break;
                }
            }
            if(isSame){
                lastName += "(1)";
            }
            return lastName;
        } else {
            return lastName;
        }
    }

    /**
     * Binds the resolution spinner to the current pixArray and selects DefaultResolutionIndex. A
     * decoder switch and message 2 call it again, each time with a new adapter and listener.
     */
    private void initDeDevList() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pixArray);
        //设置下拉列表样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //设置spinner的适配器
        binding.wallClarityEt.setAdapter(adapter);
        // Snapshot of the array this adapter shows. pixArray may be replaced later, and the
        // listener must index the array the spinner actually displays.
        String[] pixArrayList = pixArray;

        binding.wallClarityEt.setSelection(DefaultResolutionIndex, true);
        binding.wallClarityEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // pixelFormat is stored before the bounds check; setTvWallParams resets it to 0 if
                // it falls outside pixValueArray.
                pixelFormat = position;
                if(position>=pixArrayList.length){
                    return;
                }
                String pix = pixArrayList[position];

                // A switch is needed when no entry with out ID 0 or below offers exactly this
                // resolution.
                boolean isNeedSwtich = checkResolution(pix);
                if (isNeedSwtich) {

                    // Channel IDs of outputs whose per-output entries do not list this resolution;
                    // these get disabled. Example: outputs 1–4 where only 1 and 2 list it give [3,
                    // 4].
                    List<Integer> outlist = getOutResolution(pix);
                    if (outlist.size() > 0) {
                        // All bindings are dropped first. Each output is then re-enabled and those
                        // in outlist are disabled again, so flags from an earlier choice do not
                        // linger.
                        clickUnbindAll();
                        LogUtil.printDebug(" getOutResolution size " + outlist.size());
                        for (int j = 0; j < xwChannelInfoBean.getXwVideoOutInfoBeanList().size(); j++) {
                            xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).setEnable(true);
                            for (int k = 0; k < outlist.size(); k++) {
                                if (outlist.get(k) == xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).getChannelID()) {
                                    if(xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).isBind()){
                                    }
                                    xwChannelInfoBean.getXwVideoOutInfoBeanList().get(j).setEnable(false);
                                    break;
                                }
                            }
                        }

                        // Rebuilds the side list, the bean and the preview with auto-bind off.
                        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);
                        binding.checkBindChl.isChecked();

                        setTvWallParams();
                        drawTvWall(true);
                    } else {
                        isNeedSwtich = false;
                    }
                    notifyAdapterDataSetChanged();
                }

                // For a resolution every output can use: drop bindings, re-enable the outputs from
                // getXwVideoOutInfoBeanList(2) and reset the preview's output list.
                if (!isNeedSwtich) {
                    ArrayList<XWVideoOutInfoBean> mxwVideoOutInfoBeans = xwChannelInfoBean.getXwVideoOutInfoBeanList(2);
                    if (mxwVideoOutInfoBeans != null && mxwVideoOutInfoBeans.size() > 0) {
                        LogUtil.printDebug("getOutResolution is Not NeedSwtich size " + mxwVideoOutInfoBeans.size());
                        clickUnbindAll();
                        for (int k = 0; k < mxwVideoOutInfoBeans.size(); k++) {
                            mxwVideoOutInfoBeans.get(k).setEnable(true);
                        }
                        binding.drawingPaper.resetXwVideoOutInfoBeanList();
                        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

                    }

                    notifyAdapterDataSetChanged();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Returns false when an entry with out ID 0 or below has exactly this resolution string, and
     * true otherwise, including when lastResolutionList is empty.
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
     * Collects the out IDs of entries above 0 that have this resolution, then returns the channel
     * ID of every output not among them. With no channel data the result is empty.
     */
    private List<Integer> getOutResolution(String pixstr) {
        List<Integer> outlist = new ArrayList<>();
        List<Integer> insetlist = new ArrayList<>();
        for (int i = 0; i < lastResolutionList.size(); i++) {
            LogUtil.printDebug("getOutResolution pixstr " + pixstr + " getOutId " + lastResolutionList.get(i).getOutId() + " getResolutionStr " + lastResolutionList.get(i).getResolutionStr());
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
     * Sets the bind flag on each output whose channel ID appears in any existing wall's video
     * outputs; flags are only set here, never cleared. It then replaces the side list's adapter,
     * which is how every caller refreshes that list.
     */
    private void refreshChannelList(ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList, String devModule, ArrayList<TVWallInfoBean> tVWallList) {
        for (XWVideoOutInfoBean infoBean : xwVideoOutInfoBeanList) {
            for (TVWallInfoBean tv : tVWallList) {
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
     * Gives each kept decoder a display label: its IP for the first occurrence and IP_1, IP_2 and
     * so on for later ones with the same IP. The TreeMap counts occurrences per IP, and an empty
     * IP is copied as it is. Example: three entries sharing IP X get X, X_1 and X_2.
     */
    private void resetDevTagName() {
        if (deDevList != null) {
            TreeMap<String, Integer> dipList = new TreeMap<>();
            for (int i = 0; i < deDevList.size(); i++) {
                String IP = deDevList.get(i).ip;
                if (!TextUtils.isEmpty(IP)) {
                    if (dipList.containsKey(IP)) {
                        int index = dipList.get(IP);
                        dipList.put(IP, ++index);
                        IP = IP + "_" + index;
                    } else {
                        dipList.put(IP, 0);
                    }
                }
                deDevList.get(i).tagName = IP;
            }
        }
    }

    /**
     * popwindow
     */
    public void clickDecodeDrop(View view) {
        // Opens a drop-down under the tapped view listing the other kept decoders; nothing is
        // listed unless at least two were kept.
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.pop_decode_list, null);
        ListView listView = (ListView) inf.findViewById(R.id.list_view);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(inf)
                .setWidthAndHeight(320, 0)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
        resetDevTagName();
        if (deDevList != null && deDevList.size() > 1) {
            List<DeviceInfo> mdeDevList = new ArrayList<>();
            // The current decoder is left out: a device is listed when its IP or its id differs
            // from the one picked before. Before any pick the first kept decoder is current, so
            // that one is removed instead.
            if (curDeviceInfo != null) {
                for (int i = 0; i < deDevList.size(); i++) {
                    if (!deDevList.get(i).ip.equals(curDeviceInfo.ip)) {
                        mdeDevList.add(deDevList.get(i));
                    } else if (deDevList.get(i).id != curDeviceInfo.id) {
                        mdeDevList.add(deDevList.get(i));
                    }
                }
            } else {
                mdeDevList.addAll(deDevList);
                mdeDevList.remove(0);
            }
            CommSimpleAdapter<DeviceInfo> adapter = new CommSimpleAdapter<DeviceInfo>
                    (mActivity, R.layout.item_decode, mdeDevList) {
                @Override
                public void convert(final ViewHolder vh, final DeviceInfo item) {
                    String IP = item.tagName;
                    vh.setText(R.id.text, IP);

                    vh.setViewOnClickListener(R.id.text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a decoder switches to it at once. A second later, message 5
                            // regenerates the wall name, after the decode label shows the new IP.
                            queryOutChl(item);
                            v.setSelected(true);
                            mhandler.sendEmptyMessageDelayed(5, 1000);


                            popupWindow.dismiss();

                        }
                    });

                }
            };
            listView.setAdapter(adapter);
        }
    }

    /**
     * Switches the screen to another decoder. On a successful login it takes over that decoder's
     * handle, walls, IP and roaming. The channel list, capability limits, resolutions, spinner,
     * grid, binding and preview are then rebuilt whatever the login result, and message 2 rebuilds
     * the resolution list again after 2 s.
     */
    public void queryOutChl(DeviceInfo dev) {

        curDeviceInfo = dev;
        DeviceLoginBean loginBean = DeviceManager.getInstance().createLoginBean(dev);
        MutableLongBean loginHandle = new MutableLongBean();
        int ret = pw.loginLocal(loginBean, loginHandle);

        if (ret == 0) {
            DeviceCapabilitySetBean capabilitySetBean = new DeviceCapabilitySetBean();
            pw.GetDeviceCapabilitySet(loginHandle.getValue(), capabilitySetBean);
            ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
            pw.GetTVWallList(loginHandle.getValue(), wallList);

            this.loginHandle = loginHandle.getValue();
            this.wallList.clear();
            this.wallList.addAll(wallList);
            devIP = dev.ip;
            binding.decodeText.setText(devIP);
            dev.wndRoaming=capabilitySetBean.getWndRoaming();
            curDeviceInfo.wndRoaming=capabilitySetBean.getWndRoaming();
            inputRoam(curDeviceInfo.ip,curDeviceInfo.wndRoaming);
        }
        xwChannelInfoBean = new XWChannelInfoBean();

        pw.GetXWChannelInfoList(loginHandle.getValue(), xwChannelInfoBean);
        ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanArrayList = xwChannelInfoBean.getXwVideoOutInfoBeanList();
        if (xwVideoOutInfoBeanArrayList != null) {
            LogUtil.printDebug(devIP + " xwVideoOutInfoBeanArrayList size " + xwVideoOutInfoBeanArrayList.size());
        }
        refreshChannelList(xwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, this.wallList);

        DeviceCapabilitySetBean capabilitySetBean2 = new DeviceCapabilitySetBean();
        pw.GetDeviceCapabilitySet(loginHandle.getValue(), capabilitySetBean2);
        MaxWinNum=capabilitySetBean2.getMaxWinNumPerScreen();
        lastDeviceCapabilitySetBean=capabilitySetBean2;
        curDeviceInfo.wndRoaming=capabilitySetBean2.getWndRoaming();
        inputRoam(curDeviceInfo.ip,curDeviceInfo.wndRoaming);
        lastResolutionList = initResolutionList(capabilitySetBean2);
        // The spinner is rebuilt before the grid and preview, so setTvWallParams reads this
        // decoder's resolution arrays.
        initDeDevList();
        initRowColDef();
        if (binding.checkBindChl.isChecked()) {
            bindChl(true);
        }

        setTvWallParams();
        drawTvWall(false);
        mhandler.sendEmptyMessageDelayed(2, 2000);

    }

    /**
     * Removes every binding: clears the bean's outputs and zeroes its count, refreshes the side
     * list and the bean, and tells the preview to unbind all blocks. wallAddAdapter must already
     * exist, which refreshChannelList ensures.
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
     * Null-safe refresh that also makes the adapter reload its data through resetData.
     */
    public void notifyAdapterDataSetChanged() {
        if (wallAddAdapter != null) {
            wallAddAdapter.resetData();
            wallAddAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds free outputs to the preview blocks; if the preview reports nothing to bind, it shows a
     * toast and stops. Otherwise it fetches a fresh channel list and carries the old list's
     * disabled flags over by channel ID. It then makes that list current and redraws with
     * auto-bind forced on, restoring the checkbox afterwards.
     */
    public void clickBindAll() {
        boolean isok = binding.drawingPaper.setBindAll();
        if (isok) {

            boolean isChecked=binding.checkBindChl.isChecked();

            // drawTvWall reads the checkbox to decide auto-binding, so it is forced on for this
            // redraw. Because the checkbox listener saves each change, the preference is written
            // true and then back to its old value.
            if(!isChecked){
                binding.checkBindChl.setChecked(true);
            }

            XWChannelInfoBean mxwChannelInfoBean = new XWChannelInfoBean();
            pw.GetXWChannelInfoList(loginHandle, mxwChannelInfoBean);
            if (xwChannelInfoBean != null) {
                ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeans = xwChannelInfoBean.getXwVideoOutInfoBeanList(2);
                // Example: if a resolution choice disabled channel 5, the fresh entry for channel
                // 5 is disabled too, so that limit survives the refetch.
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

            xwChannelInfoBean=mxwChannelInfoBean;
            refreshChannelList(mxwChannelInfoBean.getXwVideoOutInfoBeanList(true), devIP, wallList);

            bindChl(true);
            setTvWallParams();
            drawTvWall(false);

            binding.checkBindChl.setChecked(isChecked);
        } else {
            ToastUtil.showLongToast(this, R.string.Already_bound_please_unbind_first);
        }
    }

    /**
     * Opens the grid and LED dialog prefilled with the current values; the LED fields stay empty
     * while their sizes are 0.
     */
    public void clickShowWallFormatDialog() {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wall_add_format, null);

        ((EditText) layout.findViewById(R.id.rows)).setText("" + rowNum);
        ((EditText) layout.findViewById(R.id.cols)).setText("" + colNum);
        if (ledW > 0) {
            ((EditText) layout.findViewById(R.id.led_width)).setText("" + ledW);
            ((EditText) layout.findViewById(R.id.led_high)).setText("" + ledH);
        }
        if (specialLedW > 0) {
            ((EditText) layout.findViewById(R.id.spec_led_width)).setText("" + specialLedW);
            ((EditText) layout.findViewById(R.id.spec_led_high)).setText("" + specialLedH);
        }
        ((CheckBox) layout.findViewById(R.id.check_small_led)).setChecked(miniLedSelect);

        // Decoders reporting roaming 0 get a shorter dialog with the LED section hidden and its
        // checkbox disabled.
        int H=460;
        if(getRoam(devIP)==0){
            H=250;
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(mActivity.getString(R.string.wall_info))
                .setWindowSize(390, H)
                .setDialogBottomVisibility(View.GONE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE)
                .show();

        CheckBox cb = (CheckBox) layout.findViewById(R.id.check_small_led);
        if(getRoam(devIP)==0){
            cb.setEnabled(false);
            layout.findViewById(R.id.ledlayout).setVisibility(View.GONE);
        }

        // The LED fields start enabled according to whether the checkbox is enabled, not whether
        // it is checked; afterwards they follow its checked state.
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
            public void onRightClick(int tag) {
                // A bad row or column entry leaves that value, and any value not yet parsed, at 0,
                // which fails the check below.
                int rows = 0;
                int cols = 0;
                try{
                    rows = Integer.parseInt(((EditText) layout.findViewById(R.id.rows)).getText().toString());
                    cols = Integer.parseInt(((EditText) layout.findViewById(R.id.cols)).getText().toString());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                int lw =0;
                int lh =0;
                int sLedW = 0;
                int sLedH = 0;
                // The four LED sizes are parsed in order in one try block, so the first bad field
                // leaves itself and all later ones at 0.
                try{
                     lw= Integer.parseInt(((EditText) layout.findViewById(R.id.led_width)).getText().toString());
                     lh= Integer.parseInt(((EditText) layout.findViewById(R.id.led_high)).getText().toString());
                     sLedW= Integer.parseInt(((EditText) layout.findViewById(R.id.spec_led_width)).getText().toString());
                     sLedH= Integer.parseInt(((EditText) layout.findViewById(R.id.spec_led_high)).getText().toString());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                LogUtil.printDebug("clickShowWallFormatDialog MaxWinNum "+MaxWinNum);

                // Example with MaxWinNum 24: 4 rows by 6 columns (24) is accepted, while 5 by 5
                // (25) is rejected with a toast naming the limit.
                if (rows != 0 && cols != 0 && rows*cols<=MaxWinNum ) {

                    rowNum = rows;
                    colNum = cols;

                    ledW = lw;
                    ledH = lh;

                    miniLedSelect = cb.isChecked();

                    if (miniLedSelect) {
                        // Only in small-LED mode: every size must be at least 64, even, and no
                        // larger than the selected resolution.
                        if(ledW<64||ledH<64||sLedW<64||sLedH<64){
                            ToastUtil.showLongToast(WallAddActivity.this, R.string.Ledspacingmustbegreater);
                            return;
                        }
                        if(ledW %2 == 1||ledH%2==1||sLedW %2 == 1||sLedH%2==1){
                            ToastUtil.showLongToast(WallAddActivity.this, R.string.LED_spacing_supports_even_values);
                            return;
                        }

                        // The bounds default to 1920 by 1080 when the selected string does not
                        // split into two parts. Text after a slash is dropped first. Example:
                        // 1920x1080@60 becomes 1920PX1080 after the replacements and splits into
                        // width 1920 and height 1080.
                        int W=1920;
                        int H=1080;
                        String pixstr = pixArray[pixelFormat];
                        LogUtil.printDebug("pixstr "+pixstr);
                        String[] pixlist = pixstr.split("/");
                        if(pixlist!=null&&pixlist.length>0){
                            String pixname = pixlist[0].replace("*","PX");
                            String[] pixlist2 = pixname.replace("x","PX").replace("@60","").replace("@30","").split("PX");
                            if(pixlist2!=null&&pixlist2.length>1){
                                W=Integer.parseInt(pixlist2[0]);
                                H=Integer.parseInt(pixlist2[1]);
                            }
                        }
                        if(ledW> W||ledH>H||sLedW>W||sLedH>H){
                            ToastUtil.showLongToast(WallAddActivity.this, getResources().getString(R.string.Ledspacingmustbeless)+" "+W+"*"+H);
                            return;
                        }

                        // The special sizes are stored only after every check passes.
                        specialLedW = sLedW;
                        specialLedH = sLedH;
                    }

                    // A new grid drops all bindings and redraws with auto-bind off. 1.5 s later,
                    // message 3 binds all or message 4 unbinds all, depending on the auto-bind
                    // box, and each then closes the progress dialog.
                    clickUnbindAll();

                    binding.hor.setText("" + rowNum);
                    binding.ver.setText("" + colNum);
                    setTvWallParams();
                    drawTvWall(true);

                    if (binding.checkBindChl.isChecked()) {
                        DialogUtil.showDeviceLoginProgressDialog(WallAddActivity.this,getString(R.string.waiting));
                        mhandler.sendEmptyMessageDelayed(3, 1500);
                    } else {
                        DialogUtil.showDeviceLoginProgressDialog(WallAddActivity.this,getString(R.string.waiting));
                        mhandler.sendEmptyMessageDelayed(4, 1500);
                    }

                    dialog.dismiss();
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.row_0)+" "+MaxWinNum);
                }

            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds all blocks in the preview and refreshes the side list. Unlike clickBindAll, it neither
     * refetches channels nor shows a toast when nothing can be bound.
     */
    @Deprecated
    private void bindChl(boolean isClickBindAll) {
        binding.drawingPaper.setBindAll();
        wallAddAdapter.notifyDataSetChanged();
    }


    /**
     * Non-saving form: builds the special LED list from the dialog values instead of reading it
     * back from the preview.
     */
    private void setTvWallParams() {
        setTvWallParams(false);
    }

    /**
     * Copies name, grid and resolution into createWallInfoBean. In small-LED mode with a special
     * size set, it also builds one special-format entry per screen carrying the wall format, plus
     * one LED entry per screen. When saving, the LED entries come from the preview instead, with
     * their sizes snapped.
     */
    private void setTvWallParams(boolean isSave) {

        tvName = binding.wallNameEt.getText().toString();
        createWallInfoBean.setTvWallName(tvName);
        createWallInfoBean.setTvWallRowNum(rowNum);
        createWallInfoBean.setTvWallColNum(colNum);
        // Guards against an index left over from a longer resolution list, for example after
        // switching to a decoder with fewer formats.
        if (pixelFormat >= pixValueArray.length) {
            pixelFormat = 0;
        }
        createWallInfoBean.setTvWallFormat(pixValueArray[pixelFormat]);
        createWallInfoBean.setTvWallFormatNone(pixArray[pixelFormat]);
        if (miniLedSelect) {
            createWallInfoBean.setTvWallResolutionWidth(ledW);
            createWallInfoBean.setTvWallResolutionHeigth(ledH);
            if (specialLedW > 0 || specialLedH > 0) {
                ArrayList<SpecLEDFormatBean> specLEDFormatList = new ArrayList<>();
                ArrayList<SpecFormatBean> specFormatBeanArrayList = new ArrayList<>();
                if (isSave) {
                    specLEDFormatList = binding.drawingPaper.getSpecLEDFormatBeanList();//用户设置自动加载 原始值.

                    if (specLEDFormatList != null) {
                        LogUtil.print(" ledW " + ledW + " ledH " + ledH + " specialLedW " + specialLedW + " specialLedH " + specialLedH);

                        // 将与设定值相差不超过2的宽高对齐到设定值
                        for (int i = 0; i < specLEDFormatList.size(); i++) {
                            // Height is matched against ledH first, then specialLedH. Example with
                            // ledH 128 and specialLedH 256: 127 becomes 128, 255 becomes 256, and
                            // 200 stays 200. Widths follow the same rule.
                            if (Math.abs(ledH - specLEDFormatList.get(i).getSpcScreenHeigh()) <= 2  ) {
                                specLEDFormatList.get(i).setSpcScreenHeigh(ledH);
                            } else if (Math.abs(specialLedH - specLEDFormatList.get(i).getSpcScreenHeigh()) <= 2  ) {
                                specLEDFormatList.get(i).setSpcScreenHeigh(specialLedH);
                            }

                            if (Math.abs(ledW - specLEDFormatList.get(i).getSpcScreenWidth()) <= 2  ) {
                                specLEDFormatList.get(i).setSpcScreenWidth(ledW);
                            } else if (Math.abs(specialLedW - specLEDFormatList.get(i).getSpcScreenWidth()) <= 2  ) {
                                specLEDFormatList.get(i).setSpcScreenWidth(specialLedW);
                            }
                            LogUtil.print(i + " W " + specLEDFormatList.get(i).getSpcScreenWidth() + " H " + specLEDFormatList.get(i).getSpcScreenHeigh());
                        }

                    }


                }
                // Screen IDs run from 1 to rows × cols, so a 2×3 grid gives IDs 1–6.
                for (int i = 1; i <= rowNum * colNum; i++) {
                    if (!isSave) {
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
                // Both counts come from the LED list size, so on save they follow the preview's
                // list rather than rows × cols.
                createWallInfoBean.setTvWallFormatSpecNum(specLEDFormatList.size());
                createWallInfoBean.setTvWallLedSpecNum(specLEDFormatList.size());
            }

        }
    }

    /**
     * Redraws the preview from scratch for the current decoder. It clears it and sets auto-bind,
     * always off when isUnbind and otherwise from the checkbox. It then passes the IP and roaming
     * value, tags every output with the IP, and draws the wall from createWallInfoBean.
     */
    private void drawTvWall(boolean isUnbind) {
        binding.drawingPaper.clearViews();
        if (isUnbind) {
            binding.drawingPaper.setAutoBindAll(false);
        } else {
            binding.drawingPaper.setAutoBindAll(binding.checkBindChl.isChecked());
        }
        binding.drawingPaper.setDevIp(devIP);
        binding.drawingPaper.setWallRoam(getRoam(devIP));

        // The grid is written again so the drawing uses rowNum and colNum even when
        // setTvWallParams was not called just before.
        createWallInfoBean.setTvWallRowNum(rowNum);
        createWallInfoBean.setTvWallColNum(colNum);
         ArrayList<XWVideoOutInfoBean> xwArrayList = xwChannelInfoBean.getXwVideoOutInfoBeanList(true);
        for(int i=0;i<xwArrayList.size();i++){
            xwArrayList.get(i).setDevIP(devIP);
        }
        binding.drawingPaper.setXwVideoOutInfoBeanList(xwArrayList);
        binding.drawingPaper.drawTVWallsEx(createWallInfoBean);
        binding.drawingPaper.setAddWallModel(true);
    }



    /**
     * Called by the side list's adapter when an output is dragged or double-clicked; the preview
     * places the output.
     */
    @Override
    public void videoOutDragOrDoubleClick(XWVideoOutInfoBean bean, boolean isDrag) {
        binding.drawingPaper.setAddWallModel(true);
        LogUtil.printDebug("videoOutDragOrDoubleClick isDrag "+isDrag+" XWVideoOutInfoBean index " + bean.getIndex());
        binding.drawingPaper.MyVideoOutDragOrDoubleClick(bean, isDrag);
    }

    /**
     * Cleared by clickUnbindAll; the save path in onClick builds and sends its own local list of
     * the same name.
     */
    private ArrayList<VideoOutBean> videoOutList = new ArrayList<>();

    /**
     * Runs delayed steps on the main thread by message code. 1 closes the progress dialog, 2
     * rebuilds the resolution arrays and spinner from the last capability set, and 3 binds all or
     * 4 unbinds all, each then closing the dialog. 5 regenerates the wall name, 7 refreshes the
     * wall list and posts event 320, and 8 closes the screen.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    DialogUtil.dismissDeviceLoginProgressDialog();
                    break;
                case 2: // 改分别率,重新绘制的时候。
                    if(lastDeviceCapabilitySetBean!=null) {
                        // The returned list is dropped, so lastResolutionList keeps its value and
                        // only the arrays and default index are refreshed.
                        initResolutionList(lastDeviceCapabilitySetBean);
                        initDeDevList();
                    }
                    break;
                case 3: // 绑定 等待
                    clickBindAll();
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    break;
                case 4: // 恢复 等待
                    clickUnbindAll();
                    DialogUtil.dismissDeviceLoginProgressDialog();


                    break;
                case 5:
                    String lastName = getRadomWallName();
                    tvName = lastName;
                    binding.wallNameEt.setText(tvName);

                    break;
                case 7:

                    //刷新墙列表
                    DeviceManager.getInstance().queryTVWall();
                    EventBusUtil.post(new EventMsg(320, Integer.valueOf(3)));

                    break;
                case 8:
                    finish();
                    break;

            }
            super.handleMessage(msg);
        }
    };


}
