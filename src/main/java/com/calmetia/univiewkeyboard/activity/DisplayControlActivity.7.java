package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ViewClickUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PatchWindowsDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PopUpDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;

import java.util.ArrayList;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {

    private ActivityDisplayControlBinding binding;
    private Activity activity;


    /**
     * 基础Dialog布局
     */
    private View view;

    /**
     * 批量窗口下拉通知
     */
    private PopUpDialog batchWindowDialog;

    /**
     * 幕布场景列表适配器
     */
    private SceneListAdapter sceneListAdapter;


    /**
     * 画面切换控件
     */
    private PopUpDialog sliceScreenDialog;
    private ImageView sliceScreen_1, sliceScreen_2, sliceScreen_3, sliceScreen_4, sliceScreen_4_2, sliceScreen_5, sliceScreen_5_2, sliceScreen_6, sliceScreen_7, sliceScreen_8, sliceScreen_9, sliceScreen_10, sliceScreen_10_2, sliceScreen_13, sliceScreen_16;


    /**
     * 画面切换标志位
     */
    private static int changeSliceScreen = 1;

    private Handler mMyHandler;
    private boolean isInvisible;



    /**
     * 初始化画面切换控件
     */
    private void initSliceScreenDialog(int dispalyWidth, int X, int Y) {
        sliceScreenDialog = new PopUpDialog(R.id.toolbar, R.layout.dialog_slice_screen, binding.toolbar.pane, 1, dispalyWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, activity, X, Y);
        // Clicks are wired only for ids in this array. An id added to the layout and the switch
        // below but not here never reaches the listener.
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

        // Must run after all the findViewById calls above, because refreshSliceScreenDialogUI
        // dereferences these fields.
        setSliceScreenDialogUI();

        sliceScreenDialog.setOnClickListener(sliceScreenLayoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected fast click returns before dismiss, so the dialog stays open.
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The hundreds give the pane count and the last digit picks a layout variant. For
                // example 400 and 401 are the two four-pane layouts, and 1001 is the second
                // ten-pane one. refreshSliceScreenStatus and refreshSliceScreenDialogUI must use
                // the same codes.
                switch (v.getId()) {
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

    /**
     * Records a mode only when splitScreenSwitch accepts it, so changeSliceScreen always holds the
     * last accepted layout. The toolbar icon is refreshed with the requested code either way.
     */
    private void dataSliceScreenStatus(int paneMode) {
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
        LogUtil.printDebug("changeSliceScreen " + status);
        // An unknown code matches no case, and the toolbar keeps its previous icon.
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
        ArrayList<MutableIntegerBean> paneType = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getPaneType();
        boolean hasPaneType;
        // A mode stays enabled only if its code from EZCONTROL_PANE_TYPE also appears in the
        // device's paneType list. If that list is empty, every listed mode is disabled.
        for (int index = 0; index < SDKInfoConstant.EZCONTROL_PANE_TYPE.length; index++) {
            hasPaneType = false;
            for (MutableIntegerBean mutableIntegerBean : paneType) {
                LogUtil.e(true, "dcapp== setSliceScreenDialogUI: " + mutableIntegerBean.getValue());
                if (mutableIntegerBean.getValue() == SDKInfoConstant.EZCONTROL_PANE_TYPE[index]) {
                    hasPaneType = true;
                    break;
                }
            }

            // Views are only ever disabled here, never re-enabled. Running this again for a device
            // with more capabilities will not restore buttons that were already turned off.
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
     * Returns the horizontal centre of batchOpenWindow in window pixels, shifted left by 131dp.
     * For example, left 600 plus width 80/2 gives 640. At density 2, 131dp is 262px, so the result
     * is 378. The y value is only logged.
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
        // x gets 20px added on top of the position computed by computePatchWindowDialogPosition. y
        // is 60dp plus 20px, which gives 140px at density 2. The popup is 15px wider than
        // displayWidth.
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

        batchWindowDialog.setOnClickListener(batchWindowLayoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected fast click returns before dismiss, so the dialog stays open.
                if (ViewClickUtil.isFastDoubleClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.split_screen_custom:
                        PatchWindowsDialog dialog = new PatchWindowsDialog(activity, binding.drawingPaper);
                        dialog.dialogShow();
                        break;
                    // Each preset creates an n-by-n grid, where the id suffix is n squared. For
                    // example, split_screen64 passes 8, 8. The custom entry opens
                    // PatchWindowsDialog to choose the size instead.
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
     * Passing 0 for isLock sends only message 13.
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
     * Leaves delete mode. The list height goes back to 0 with pull-from-start refresh, the delete
     * label is cleared, and every checkbox is turned off.
     */
    public void deleteSceneCancle(View view) {
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
        sceneListAdapter.setSceneDeleteLable(false);
        sceneListAdapter.setListEmpty();
        sceneListAdapter.setCheckBox(false, false);
    }

    /**
     * The delay is in milliseconds, since sendMessageDelayed takes it that way. arg1 = 5 marks
     * this message 13 apart from the one sent by reRefreshWall, whose arg1 stays 0.
     */
    public void reRefreshWallupWall(int second) {
        Message msg = new Message();
        msg.what = 13;
        msg.arg1 = 5;
        mMyHandler.sendMessageDelayed(msg, second);
    }
}
