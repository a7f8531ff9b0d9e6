package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeListCallbacker;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperStitchView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.StitchBlock;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockView;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.WallPtzTool;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {

    /**
     * Speed passed with every PTZ key command.
     */
    private int mSpeed = 5;
    /**
     * Set to 10, 20, 40 or 50 by the menu items.
     */
    private int mItemType = 10;
    private boolean isShowMenuPop;
    private Handler mMyHandler;
    private List<WindowBlockView> windowBlockViewsChoicebefor;
    private List<WindowBlockView> windowBlockChoiceList;
    private ActivityDisplayControlBinding binding;
    private Activity activity;
    private List<WindowInfoBean> windowInfoSplicBeans;
    private ChannelInfoBean ptzChannelInfoBean;
    private WallPtzTool wallPtzTool;
    /**
     * Static, so the value is shared by all instances and outlives this activity.
     * MyNodeListCallbacker reads it.
     */
    public static int previewBlockStatus = 0;

    /**
     * Static, overwritten through setpreviewBlockStatusImageID.
     */
    public static int previewBlockStatusImageID = 10101010;
    private  int wndRoaming=0;//是否可以漫游
    private  int SplicingType=0;//拼接类型1无漫游拼接 2、有漫游拼接,3、大屏支持漫游拼接 0：不拼接
    private  DrawingPaperStitchView drawingPaperStitchView ;

    public void clickSplicing(boolean isSplicing) {
        binding.toolbar.toolbarLayout.setVisibility(View.GONE);
        binding.splicingTools.splicingRootLayout.setVisibility(View.VISIBLE);
        binding.splicingTools.splicingCancel.setEnabled(false);
        binding.splicingTools.splicingExecute.setEnabled(true);
        // This static flag is shared by every StitchBlock. It stays set until splicing is closed
        // or undisplaySplicing runs.
        StitchBlock.isStitched = true;
        // Navigation and the left panel are dimmed and blocked during splicing; undisplaySplicing
        // restores both.
        binding.nav.rootNavBar.setAllowClicked(false);
        binding.nav.rootNavBar.setAlpha(0.5f);
        binding.leftLayout.setAllowClicked(false);
        binding.leftLayout.setAlpha(0.5f);
        //设置右上角确定
        View splicing_cancel_lay = binding.toolbarRootLayout.findViewById(R.id.splicing_cancel_lay);
        View splicing_execute_lay = binding.toolbarRootLayout.findViewById(R.id.splicing_execute_lay);

        DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));

        // Type 1 shows cancel and execute; type 3 hides them. In type 3, execute acts as cancel
        // and save takes the wall-up path.
        if (isSplicing) {
            splicing_cancel_lay.setVisibility(View.VISIBLE);
            splicing_execute_lay.setVisibility(View.VISIBLE);
            SplicingType=1;
        } else {
            splicing_cancel_lay.setVisibility(View.GONE);
            splicing_execute_lay.setVisibility(View.GONE);
            SplicingType=3;
        }

        // A snapshot of the current window list is taken before the delayed message is posted.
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
     * Leaves splicing mode and resets SplicingType to 0. The stitch view is switched to model 2
     * only if it is showing.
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
        // The stitch view is told to return only when it is visible.
        if(drawingPaperStitchView.getVisibility()==View.VISIBLE){
            drawingPaperStitchView.clickStitchReturn();
        }

        StitchBlock.isStitched = false;
        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);

        binding.nav.rootNavBar.setAllowClicked(true);
        binding.leftLayout.setAllowClicked(true);
        undisplaySplicing();

        DialogUtil.showDeviceLoginProgressDialog(activity, "");
        if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
            drawingPaperStitchView.setVisibility(View.GONE);
        }
        binding.drawingPaper.setVisibility(View.VISIBLE);
        windowInfoSplicBeans.clear();
        reRefreshWall(1500);
        LogUtil.printDebug("clickSplicingClose");
        if(SplicingType==3){
            WallchoiceplayUp(true);
        }

    }

    /**
     * 拼接取消
     */
    public void clickSplicingCancel() {
        if (drawingPaperStitchView.getVisibility() == View.VISIBLE) {
            drawingPaperStitchView.clickStitchCancle();
        }
    }


    /**
     * 重排
     */
    public void clickReorder() {
        // A progress dialog is shown before the windows are renamed, and the wall is refreshed
        // 2000 ms later.
        DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));

        binding.drawingPaper.recorderWindoesName();
        reRefreshWall(2000);
    }

    private ImageView lockOneimg;

    public void updateLockState(boolean isLock, boolean isNoti) {
        // The lock icon view is looked up once, then cached.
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
        // Lock actions do nothing unless the wall allows roaming (wndRoaming not 0).
        if(wndRoaming==0){ //不可以漫游
            return;
        }
        // A result of 1 shows the locked icon and 2 the unlocked icon. Any other value leaves the
        // icon as it is.
        int rest = binding.drawingPaper.clicklockOne();
        if (rest == 1) {
            updateLockState(true, false);
        } else if (rest == 2) {
            updateLockState(false, false);
        }

    }



    private boolean isLockedAll;

    /**
     * 锁定全部
     */
    public void clicklockAll() {
        if(wndRoaming==0){ //不可以漫游
            return;
        }
        ImageView lockimg = binding.toolbarRootLayout.findViewById(R.id.lock_img);
        binding.toolbarRootLayout.findViewById(R.id.lock_layout);
        // Each click flips isLockedAll, and the new state goes to the drawing paper.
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
            windowBlockChoiceList=new ArrayList<>();
            for(int i=0;i<windowBlockViewsChoicebefor.size();i++){

            }
            // Selected stitch blocks are matched to the windows chosen before splicing by window
            // name. The first match wins. If the trial returns null, the choice list stays empty.
            List<StitchBlock> stitchBlockList=binding.drawingPaper.clickStitchTrialWallUp();
            if(stitchBlockList!=null){
                for(int i=0;i<stitchBlockList.size();i++){
                    if(stitchBlockList.get(i).isSelected()){//选择的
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
            // The chosen windows are pushed up before splicing is closed, because closing clears
            // the splicing window list.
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
        // This only installs the listener. A later tap on the field closes the preview window when
        // previewBlockStatus is 1.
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

        @Override
        public void onCallback(final int keyValue) {
            // The serial callback can fire after the activity is destroyed; such keys are dropped.
            if (isDestroyed() || binding.drawingPaper == null) {
                return;
            }
            LogUtil.printDebug("TV WALL onCallback keyValue " + keyValue);
            // While the search field has focus, key values 0 to 18 edit the search text instead of
            // driving PTZ. Value 18 deletes the last character; every other value appends the
            // string keySwitch returns for it.
            if (binding.searchLayout.searchEt.hasFocus() && keyValue >= 0 && keyValue <= 18) {
                // The serial callback may arrive off the UI thread, so the text edit is posted to
                // the UI thread, where the EditText can be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String val = keySwitch(keyValue);
                        String str = binding.searchLayout.searchEt.getText().toString();
                        if (keyValue == 18) {
                            // On an empty field len is -1, so the guard leaves the text empty
                            // instead of calling substring with a negative end.
                            int len = str.length() - 1;
                            if (len >= 0) {
                                str = str.substring(0, len);
                            }
                            str = str + "";
                        } else {
                            str = str + val;
                        }

                        binding.searchLayout.searchEt.setText(str);
                        // The text is read back after setText so the empty check and cursor
                        // position use what the field now holds.
                        str = binding.searchLayout.searchEt.getText().toString();
                        // Deleting the last character restarts the search with searching(1, 0, 0).
                        if (TextUtils.isEmpty(str)) {
                            binding.searchLayout.searchEt.setText("");
                            int num = 1;
                            searching(num, 0, 0);
                        } else {
                            // The cursor goes to the end so the next key appends after the last
                            // character.
                            binding.searchLayout.searchEt.setSelection(str.length());
                        }

                    }
                });
                return;
            }

            // PTZ commands go out only while the drawing paper reports a channel with a uuid above
            // 0.
            if (binding.drawingPaper.getPtzChannel() != null && binding.drawingPaper.getPtzChannel().getUuid() > 0) {
                // The existing WallPtzTool is reused while the channel uuid stays the same; it is
                // rebuilt the first time and whenever the selected channel changes.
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

    //监听surfaceView 回调
    private class Surfacelister implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("RonyDebug", "surfaceChanged format " + format + " width " + width + " height " + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            Log.d("RonyDebug", "Surfacelister surfaceDestroyed");
        }
    }



    /**
     * The profile, home, item1 and item5 entries store the reboot anchor, open another screen and
     * finish this one. item2 and item4 only record mItemType.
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
                    // isShowMenuPop follows the popup so the next click does the opposite.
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


    /**
     * Forwards node list requests to this activity and to its static preview fields.
     */
    private class MyNodeListCallbacker implements NodeListCallbacker {
        @Override
        public void closeWindow() {
            DisplayControlActivity.this.closeWindow();
        }

        @Override
        public int previewBlockStatus() {
            return previewBlockStatus;
        }

        @Override
        public int previewBlockStatusImageID() {
            return previewBlockStatusImageID;
        }

        @Override
        public void hidePreviewContainer() {
            DisplayControlActivity.this.hidePreviewContainer();
        }

        @Override
        public void setpreviewBlockStatusImageID(int image_id) {
            previewBlockStatusImageID = image_id;
        }
    }

}
