package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DensityUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ViewClickUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeActivityListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PopUpDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SaveSceneDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.ScreenSwitchDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.MPlayView;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.YunPztTool;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ScenePoolControlDai;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {

    private String PTZChannelInfo;
    private ActivityDisplayControlBinding binding;

    private Activity activity;

    //Yuntai control
    private int isPTZ = 0;
    private ChannelInfoBean controlChannel;
    private View view;
    private FrameLayout preview_root_container;
    private SurfaceView msurface;
    private RelativeLayout preview_bg_container;

    //Channel Previewing
    private MPlayView mPlayView ;
    private List<ChannelInfoBean> PreviewChannelList = new ArrayList<>();
    /**
     * 0 means no channel preview is open, 1 means one is open. Tab clicks read it to decide
     * between switching tabs and closing the preview. Being static, it is shared by every instance
     * of this activity.
     */
    public static int previewBlockStatus = 0;
    public static int previewBlockStatusImageID = 10101010;

    //Channel List
    private NodeActivityListAdapter channelListAdapter;
    public static int startActivityStatus = 0;
    public static boolean isTestBtEnable = false;

    int screenH;
    int screenW;

    private PlayerWrapper pw;
    private TVWallInfoBean curTVWallInfoBean;
    private int wndRoaming;

    private PopUpDialog sliceScreenDialog;
    private PopUpDialog batchWindowDialog;
    private ScreenSwitchDialog screenSwitchDialog;
    private SceneListAdapter sceneListAdapter;
    private ScenepoolListAdapter scenepoolListAdapter;
    private CommPopupWindow mYunPop;
    private YunPztTool yunPztTool;
    private ScenePoolControlDai scenePoolControlDai;

    /**
     * Only logs surface changes. Playback is driven by MPlayView, not by these callbacks.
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
     * Control code 1 starts the scene plan on the current wall, and a return of 0 means success.
     * Only then is the edit bar reset and the poll dialog shown. Its callback passes the chosen
     * tag straight through as the stop control code.
     */
    public void scenepollplay(View v){
        LogUtil.printDebug("scenepollplay start");
        // A null selection does nothing, with no toast.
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
        // This entry point always sends control code 0.
        scenepollstop(scenePoolBean ,0);
    }

    /**
     * tag is sent unchanged as the control code. The edit bar is reset even when the call fails,
     * so the list never stays in edit mode after a stop attempt. A null bean skips everything.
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
     * The edit layout is always hidden. The adapter may still be null before the scene pool list
     * exists, so its reset is guarded.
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

    public void setScenePoolBarStatus(boolean deleteFlag ,boolean isAdd){

        // The bar is shown, with delete and edit labels on, when either flag is set, and hidden
        // only when both are false.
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

        previewBlockStatus = 1;

        setToolbarIconEnabled(false);

        initLayoutPreview();
        // The touch y is moved up by 50 dp. Both the window position and the play call use this
        // shifted value.
        float Y = y - DensityUtil.dip2px(activity, 50.0F);

        initPreview(channelInfo, x, Y);

        PreviewChannelList.add(channelInfo);

        previewPlay(channelInfo, x, Y);
    }

    public void initLayoutPreview() {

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

        RelativeLayout.LayoutParams prb_params_R = new RelativeLayout.LayoutParams(drawBoardW, screenW);
        preview_bg_container.setLayoutParams(prb_params_R);
        // Places the dimmed background so its right edge lines up with the screen width.
        preview_bg_container.setX((float) (screenW - drawBoardW));
        // mutate() gives this view its own drawable, so setting alpha 100 of 255 does not change
        // other views that share the same background resource.
        preview_bg_container.getBackground().mutate().setAlpha(100);
        preview_bg_container.setVisibility(View.VISIBLE);

        // The preview window is one third of the drawing board in each dimension. previewPlay
        // sizes the surface to match.
        RelativeLayout.LayoutParams params_Container = new RelativeLayout.LayoutParams(drawBoardW / 3, drawBoardH / 3);
        preview_root_container.setLayoutParams(params_Container);

        preview_root_container.setY(y);
        // Keep the preview window above the bottom of the screen.
        if (y + drawBoardH / 3 > screenH) {
            preview_root_container.setY(y - (drawBoardH / 3 + y - screenH) - 3);
        }
        preview_root_container.setVisibility(View.VISIBLE);

        preview_bg_container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Resets the field to its initial value before the channel list is redrawn.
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

        // A channel with a positive org ID and no play URL gets its URL loaded from the local
        // database first. If it is still empty, the preview shows a toast and nothing plays.
        if (channelInfo.getOrgID() > 0 && TextUtils.isEmpty(channelInfo.getPlayurl())) {
            MyTools.getRtspUrlFromDb(activity, channelInfo);
        }
        if (TextUtils.isEmpty(channelInfo.getPlayurl())) {
            ToastUtil.showLongToast(mActivity, R.string.video_address_empty);
            return;
        }

        mPlayView = new MPlayView(activity, channelInfo, msurface);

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
     * Must follow showWindow: remove(0) throws on an empty preview list. It also sets
     * previewBlockStatus back to 0 and re-enables the toolbar, undoing what showWindow did.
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

    public void clickSplitScreen() {

        if (ViewClickUtil.isFastDoubleClick())
            return;

        // The computed width and the fixed 240 dp trade argument positions depending on whether
        // the device reports window roaming capability 0.
        if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) {
            int i = this.computeDialogWidth(binding.toolbar.pane);
            this.initSliceScreenDialog(ScreenUtil.dip2px(activity, 240), i, ScreenUtil.dip2px(activity, 108));
        } else {
            int i = this.computeDialogWidth(binding.toolbar.pane);
            this.initSliceScreenDialog(i, ScreenUtil.dip2px(activity, 240), ScreenUtil.dip2px(activity, 108));
        }

        // Acts as a toggle: a tap while the dialog is showing closes it.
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

    public void clickPollPlay() {
        if (binding.drawingPaper != null) {
            int status = binding.drawingPaper.startPollPlay();
            // A negative status leaves the icon unchanged. Status 1 or 3 shows the polling icon,
            // and any other non-negative status shows the stop icon.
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

    private void closePtz() {
        if (mYunPop != null && mYunPop.isShowing()) {
            mYunPop.dismiss();
            mYunPop = null;
        }
        // isInited is cleared before the reference is dropped, so a copy still held elsewhere does
        // not report itself as open.
        if (yunPztTool != null) {
            yunPztTool.isInited = false;
            yunPztTool.dismissPreset();
            yunPztTool = null;
        }

    }

    public void clickPtz() {

        // A second tap closes the PTZ panel. Opening is refused while the PTZ button is disabled,
        // which happens while a channel preview is open.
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
     * Maps a key code to the character it types: 7..15 give "1".."9" (key 7 gives "1", key 15
     * gives "9"), 16 gives ".", 17 gives "0", and any other code gives an empty string.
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

    public void clickCloseAllWindow() {
        if (binding.drawingPaper.getWindowBlockList().size() == 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.main_resource_none_windowblock);
        } else {
            DialogUtil.showDeviceLoginProgressDialog(activity, "Closeing");
            // Locks are cleared first so the batch close covers every window.
            binding.drawingPaper.setLockAllWindow(false); // set unlock all window
            binding.drawingPaper.patchWindowClose();
        }
    }

    public void clickRefresh() {
        // Runs off the main thread. It bails out if the activity is already destroyed, and any
        // exception is only printed, so a failed refresh shows nothing to the user.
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

    public void clickCloseAll() {

        DialogUtil.showDeviceLoginProgressDialog(activity, "");
        if (isPTZ != 0) {
            isPTZ = 0;
        }
        // The progress dialog is shown before unbinding, and the wall is re-read through
        // reRefreshWall(2000) afterwards.
        binding.drawingPaper.unBindAllResource();
        reRefreshWall(2000);
    }

    public void clickSingleOpenWindow() {

        binding.drawingPaper.createOneWindow();
    }

    public void clickBatchOpenWindow() {

        if (ViewClickUtil.isFastDoubleClick())
            return;

        int i = this.computePatchWindowDialogPosition();
        this.initPatchWindowDialog(i, ScreenUtil.dip2px(activity, 216));

        // Always ends with the dialog showing. An open one is dismissed and shown again rather
        // than toggled.
        if (batchWindowDialog != null) {
            if (batchWindowDialog.isShowing()) {
                batchWindowDialog.dismiss();
            }
            batchWindowDialog.showPopUpWindow();
        }

    }

    public void clickSaveScene() {

        SaveSceneDialog saveSceneDialog = new SaveSceneDialog(activity);
        saveSceneDialog.setSceneInfoVislble(sceneListAdapter.getSceneVisible());
        saveSceneDialog.showDialog();

    }

    public void clickWallZoom() {

        LogUtil.printDebug("clickWallZoom test bt isTestBtEnable " + isTestBtEnable);
        ToastUtil.showToastOnTaskThread(this, R.string.undeveloped);
        // Flips the drawing board zoom flag on every tap, even though the toast reports the
        // feature as undeveloped.
        if (binding.drawingBoard.zoomSwitch) {
            binding.drawingBoard.zoomSwitch = false;
        } else {
            binding.drawingBoard.zoomSwitch = true;
        }
    }

    private void startWallAddActivity(boolean isHasWall) {
        int wndRoam = getWndRoaming(false);
        if (wndRoaming < 0) {
            ToastUtil.showToastOnTaskThread(this, R.string.get_seq_failed);
        } else {
            if (!isHasWall) {
                // With no wall, the activity finishes after starting NoneWallActivity, and
                // startActivityStatus records this as 1.
                startActivity(new Intent(this, NoneWallActivity.class).putExtra("wndRoaming", wndRoam).putExtra("NoneWall", true));
                finish();
                startActivityStatus = 1;
            } else {
                startActivity(new Intent(this, WallAddActivity.class).putExtra("wndRoaming", wndRoam));
            }

        }
    }

    public void clickScreenSwitch() {

        // The current wall ID is saved to preferences before the dialog opens. The dialog itself
        // prefers the ID of the wall loaded here, when there is one.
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
}
