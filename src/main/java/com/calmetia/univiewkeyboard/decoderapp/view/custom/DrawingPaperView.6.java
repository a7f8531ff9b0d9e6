package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.table.CrashBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Canvas for one TV wall. It holds wall blocks, window blocks and stitch blocks, and maps device
 * coordinates (10080 units per wall block) to view pixels.
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {

    private Activity mContext;

    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();

    private WindowBlockView controlWindow;
    private View focusView;

    private int spcWallScaleBlockWidth;
    private int tvWallScaleWidth;
    private int tvWallScaleHeight;

    private int normalCol = 0;
    private int wallBlockRow = 0;
    private int wallBlocCol = 0;
    DeviceCapabilitySetBean deviceCapabilitySetBean;

    //开窗闭窗参数
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    //墙块列表
    private List<WallBlockView> wallBlockList = new ArrayList<>();
    //开窗列表
    private List<WindowBlockView> windowBlockList = new ArrayList<>();
    private List<StitchBlock> stitchBlockList = new ArrayList<>();
    private List<StitchBlock> signBlockList = new ArrayList<>();
    private List<CrashBean> crashVideoOutList;
    private boolean isFirstDrawStich;
    private int WallWidth;
    private int WallHeight;

    private int wndRoaming;

    private int highWindowLayer;


    /**
     * Shorthand that passes the scaled on-screen wall size instead of a size in device units.
     */
    private int retX(int i) {
        return retX(i, this.tvWallScaleWidth, this.tvWallScaleHeight);
    }



    //按M*N画开窗区域
    private void getArea(final int m, final int n) {
        // Refreshes WallWidth/WallHeight from the block counts before they are split. Otherwise
        // the last stored values are kept.
        reInitWHSize();
        final WindowInfoBean[] windowInfoBeansArray = new WindowInfoBean[m * n];

        int WallWidth = this.WallWidth;
        int WallHeight = this.WallHeight;

        // The integer division runs before the float multiply, so the remainder is dropped. For
        // example, 20160 / 11 gives 1832, and the last window ends at 20152, not 20160.
        int windowWidth = (int) (WallWidth / n * 1.0f);
        int windowHeigth = (int) (WallHeight / m * 1.0f);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                windowInfoBeansArray[i * n + j] = new WindowInfoBean();
                windowInfoBeansArray[i * n + j].setWindowID(0xffffff);
                windowInfoBeansArray[i * n + j].setWindowName("" + (i * n + j + 1));
                windowInfoBeansArray[i * n + j].setWindowPaneMod(100);
                // Layers are 1-based in row-major order: row 1, column 0 of a 3-column grid gets
                // layer 4.
                windowInfoBeansArray[i * n + j].setWindowLayer((i * n + j + 1));
                windowInfoBeansArray[i * n + j].setWindowTransparency(0);
                windowInfoBeansArray[i * n + j].setWindowAreaTopLeftX(retX(j * windowWidth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaTopLeftY(retY(i * windowHeigth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaBottomRightX(retX(j * windowWidth + windowWidth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaBottomRightY(retY(i * windowHeigth + windowHeigth,  WallWidth, WallHeight));

            }
        }
        // The beans go to the device as-is. View blocks are not created in this path.
        openWindowsMNEx(m, n, windowInfoBeansArray);
    }


    /**
     * 画窗口
     *
     * @param m                    画几行
     * @param n                    画几列
     * @param windowInfoBeansArray 画多少个
     */
    private void openWindowsMNEx(final int m, final int n, final WindowInfoBean[] windowInfoBeansArray) {
        // All device calls run off the UI thread. Every exit path must dismiss the progress
        // dialog.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //1.关闭串口中的通道
                closeAllPlayView();
                //2.关闭所有位置的窗口
                if (windowBlockList.size() != 0) {
                    // Existing windows are closed before new ones are created. If that close
                    // fails, no windows are created.
                    WindowInfoBean[] mWindowInfoBeansArray = prePatchWindowClose();
                    int reCallPtch = reCallPatchWindowClose(mWindowInfoBeansArray);
                    if (reCallPtch != 0) {
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
                        return;
                    }
                }
                //3.在界面画窗口（产生窗口ID）
                int retPatchWindowsCreate = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), m * n, windowInfoBeansArray);
                // A failed create still falls through, so the dialog is dismissed and the scene is
                // queried again either way.
                if (retPatchWindowsCreate != 0) { //没有开窗成功，提示错误
                    ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
                }
                DialogUtil.dismissDeviceLoginProgressDialog();
                DeviceManager.getInstance().queryCurrentSceneDetailInfo(false);
            }
        });
    }

    /**
     * 画窗口
     *
     * @param m                    画几行
     * @param n                    画几列
     * @param windowInfoBeansArray 画多少个
     */
    private void drawWindowsMN(int m, int n, WindowInfoBean[] windowInfoBeansArray) {
        //关闭所有位置的窗口
        WindowInfoBean[] mWindowInfoBeansArray = prePatchWindowClose();
        // If the close fails, the method returns before any local views are cleared or rebuilt.
        int reCallPtch = reCallPatchWindowClose(mWindowInfoBeansArray);
        if (reCallPtch != 0) {
            DialogUtil.dismissDeviceLoginProgressDialog();
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
            return;
        }
        //在界面画窗口（产生窗口ID）
        int retPatchWindowsCreate = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), m * n, windowInfoBeansArray);
        if (retPatchWindowsCreate == 0) {
            //开窗成功
            clearWindows();

            //窗口宽高
            int windowWidth = (int) (tvWallScaleWidth / n * 1.0f);
            int windowHeight = (int) (tvWallScaleHeight / m * 1.0f);

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < n; j++) {
                    WindowBlockView windowBlockView = new WindowBlockView(mContext);
                    windowBlockView.setmContext(mContext);
                    windowBlockView.setWindowClickListener(this);
                    windowBlockView.setWindowBlockID(i * n + j);

                    // Lock status copies the roaming capability for values 0, 1 and 2. Any other
                    // value leaves the block's default status.
                    if (deviceCapabilitySetBean.getWndRoaming() == 0) {
                        windowBlockView.setLockStatus(0);

                    } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
                        windowBlockView.setLockStatus(1);

                    } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
                        windowBlockView.setLockStatus(2);

                    }
                    // Layout params use the even share even for the last row or column. Only the
                    // stored block width and height absorb the remainder.
                    RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
                    windowBlockView.setLayoutParams(layoutParams);
                    if (j == n - 1) {
                        // The last column takes the leftover pixels. For example, 1000 px across 3
                        // columns gives 333, 333 and 334.
                        windowBlockView.setWindowBlockWidth(tvWallScaleWidth - windowWidth * (n - 1)); // 因为多个窗口，不能平均宽度被除尽
                    } else {
                        windowBlockView.setWindowBlockWidth(windowWidth);
                    }
                    if (i == m - 1) {
                        windowBlockView.setWindowBlockHeight(tvWallScaleHeight - windowHeight * (m - 1));  // 因为多个窗口，不能平均宽度被除尽
                    } else {
                        windowBlockView.setWindowBlockHeight(windowHeight);
                    }
                    windowBlockView.setL(j * windowWidth);
                    windowBlockView.setT(i * windowHeight);
                    windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
                    windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
                    // The tag is built while the ID is still the grid index, so it reads
                    // "windowBlockID" plus that index.
                    windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
                    windowBlockList.add(windowBlockView);
                    addView(windowBlockView);
                    windowBlockView.addPaneScreens(100); // 设置窗口分割样式
                    // Replaces the index with the window ID that createBatchWindow wrote into the
                    // bean.
                    windowBlockView.setWindowBlockID(windowInfoBeansArray[i * n + j].getWindowID());
                }
            }
        } else { //没有开窗成功，提示错误
            DialogUtil.dismissDeviceLoginProgressDialog();
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
        }
    }
    /**
     * 判断是普通窗口还是组合窗口
     *
     * @param windowInfoBean 窗口信息
     * @return 是组合窗口返回true
     */
    private boolean getWinBlockisCombination(WindowInfoBean windowInfoBean) {
        // A null bean counts as a normal window.
        if (windowInfoBean == null) {
            return false;
        }
        boolean isCombin = false; //是否是组合窗口
        int rWindowWidth = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int rWindowHeight = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();
        // A width or height over one block (10080 units) means the window spans several wall
        // blocks.
        if (rWindowWidth > 10080 || rWindowHeight > 10080) {
            isCombin = true;
        }
        return isCombin;
    }

    private StitchBlock drawStitchBlockMN(WindowInfoBean windowInfoBean) {
        final StitchBlock stitchBlock = new StitchBlock(mContext);
        stitchBlock.setWindowBlockID(windowInfoBean.getWindowID());
        stitchBlock.setWindowInfoBean(windowInfoBean);
        if (!TextUtils.isEmpty(windowInfoBean.getWindowName())) {
            stitchBlock.setName(windowInfoBean.getWindowName());
        } else {
            stitchBlock.setName("");
        }

        stitchBlock.setName("StitchTest");

        LogUtil.e(true, "wind name:" + windowInfoBean.getWindowName());

        int x = getX(windowInfoBean.getWindowAreaTopLeftX());
        int y = getY(windowInfoBean.getWindowAreaTopLeftY());
        int xx = getX(windowInfoBean.getWindowAreaBottomRightX());
        int yy = getY(windowInfoBean.getWindowAreaBottomRightY());
        // Pixel size comes from the mapped corners, so rounding in getX/getY can make it differ by
        // a pixel from the scaled device size.
        int windowWidth = xx - x;
        int windowHeight = yy - y;

        int rWindowWidth = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int rWindowHeight = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
        // Unlike window blocks, stitch blocks are positioned through the margins.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        stitchBlock.setLayoutParams(layoutParams);

        stitchBlock.setWindowBlockWidth(windowWidth);
        stitchBlock.setWindowBlockHeight(windowHeight);
        stitchBlock.setL(x);
        stitchBlock.setT(y);
        stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
        stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());

        // Device-unit bounds are kept alongside the pixel bounds.
        stitchBlock.setrWindowBlockWidth(rWindowWidth);
        stitchBlock.setrWindowBlockHeight(rWindowHeight);
        stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
        stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
        stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
        stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());

        // 判断是否为组合拼接
        if (rWindowWidth > 10080 || rWindowHeight > 10080) {
            stitchBlock.setCombination(true); // 组合窗口
            // Wall blocks are marked only while isFirstDrawStich is set.
            if (isFirstDrawStich) { // 把位于组合拼接块内的墙块进行信息标记
                LogUtil.printDebug("drawStitchBlockMN x " + x + " y " + y + " windowWidth " + windowWidth + " windowHeight " + windowHeight);
                boolean isInside = false;
                for (int i = 0; i < wallBlockList.size(); i++) {
                    WallBlockView wallBlockView = wallBlockList.get(i);
                    // Width/2 is integer division. The centre comes from the wall block's current
                    // position, so its layout must already be done.
                    float cntx = wallBlockView.getX() + wallBlockView.getWidth() / 2;
                    float cnty = wallBlockView.getY() + wallBlockView.getHeight() / 2;
                    // Strict inequalities: a wall block whose centre lies exactly on the stitch
                    // edge is not marked.
                    if (cntx > x && cntx < x + stitchBlock.getWindowBlockWidth() && cnty > y && cnty < y + stitchBlock.getWindowBlockHeight()) {
                        isInside = true;    //根据中心点是否在组合中，判断是否是组合的墙块
                    } else
                        isInside = false;
                    LogUtil.printDebug("isPointInsideView cntx " + cntx + " cnty " + cnty + " isInside " + isInside);
                    if (isInside) {
                        wallBlockView.setCombination(true);
                        // This tag format must match the one rebuilt in getCombinationStitchs.
                        wallBlockView.setStitchInfo("swid_" + windowInfoBean.getWindowID());
                        wallBlockView.clickStitched();
                        LogUtil.printDebug("isPointInsideView okStitch " + wallBlockView.getStitchInfo());
                    }
                }
            }
        }
        stitchBlockList.add(stitchBlock);
        // The same block goes into both lists, so removing it from one does not remove it from the
        // other.
        signBlockList.add(stitchBlock);
        addView(stitchBlock);
        return stitchBlock;
    }

    //获得标记是swid_+ windowblockid的组合拼接块
    private List<StitchBlock> getCombinationStitchs(String tag) {
        // A null or empty tag returns every combination stitch block. Otherwise only blocks whose
        // "swid_" + ID equals the tag are returned.
        List<StitchBlock> stitchBlockList1 = new ArrayList<>();
        for (int i = 0; i < stitchBlockList.size(); i++) {
            if (!TextUtils.isEmpty(tag)) {
                if (stitchBlockList.get(i).isCombination() && ("swid_" + stitchBlockList.get(i).getWindowBlockID()).equals(tag)) {
                    stitchBlockList1.add(stitchBlockList.get(i));
                }
            } else {
                if (stitchBlockList.get(i).isCombination()) {
                    stitchBlockList1.add(stitchBlockList.get(i));
                }
            }
        }
        return stitchBlockList1;
    }

    private List<WallBlockView> getCombinationWalls(String tag) {
        List<WallBlockView> wallBlockViewList = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            if (!TextUtils.isEmpty(tag)) {
                // The empty check comes before equals. A null or empty tag returns every wall
                // block marked as combination.
                if (!TextUtils.isEmpty(wallBlockList.get(i).getStitchInfo()) && wallBlockList.get(i).isCombination() && wallBlockList.get(i).getStitchInfo().equals(tag)) {
                    wallBlockViewList.add(wallBlockList.get(i));
                }
            } else {
                if (wallBlockList.get(i).isCombination()) {
                    wallBlockViewList.add(wallBlockList.get(i));
                }
            }
        }
        return wallBlockViewList;
    }

    /**
     * 获取窗口位置参数，并在屏幕上画窗口预览效果
     *
     * @param windowInfoBean 窗口信息
     */
    private WindowBlockView drawWindowsMN(WindowInfoBean windowInfoBean) {
        LogUtil.e(true, "wind name:::" + windowInfoBean.getWindowName());
        WindowBlockView windowBlockView = new WindowBlockView(mContext);
        windowBlockView.setmContext(mContext);
        windowBlockView.setWindowClickListener(this);

        windowBlockView.setWindowBlockID(windowInfoBean.getWindowID());
        windowBlockView.setWindowInfoBean(windowInfoBean);
        // This checks the field wndRoaming, not the capability bean. The rename changes the passed
        // bean itself.
        if (wndRoaming == 0 && crashVideoOutList.size() > 0) {
            for (int i = 0; i < crashVideoOutList.size(); i++) { // 获取输出端口的编号
                // A window named status+1 of an output entry is renamed to that entry's vel. If
                // several entries match, the last match wins.
                if (("" + (crashVideoOutList.get(i).getStatus() + 1)).equals(windowInfoBean.getWindowName())) {
                    windowInfoBean.setWindowName("" + crashVideoOutList.get(i).getVel());
                }
            }
            LogUtil.printDebug("drawWindowsMN getVideoOueIndex " + windowInfoBean.getWindowName());
        }
        windowBlockView.setWindowNumberText(windowInfoBean.getWindowName());
        if (deviceCapabilitySetBean.getWndRoaming() == 0) {
            windowBlockView.setLockStatus(0);

        } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
            windowBlockView.setLockStatus(1);

        } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
            windowBlockView.setLockStatus(2);

        }
        int x = getX(windowInfoBean.getWindowAreaTopLeftX());
        int y = getY(windowInfoBean.getWindowAreaTopLeftY());
        int xx = getX(windowInfoBean.getWindowAreaBottomRightX());
        int yy = getY(windowInfoBean.getWindowAreaBottomRightY());
        int windowWidth = xx - x;
        int windowHeight = yy - y;
        // No margins are set here. Position is only stored through setL/setT.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
        windowBlockView.setLayoutParams(layoutParams);
        windowBlockView.setWindowBlockWidth(windowWidth);
        windowBlockView.setWindowBlockHeight(windowHeight);
        windowBlockView.setL(x);
        windowBlockView.setT(y);
        windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
        windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
        windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
        windowBlockList.add(windowBlockView);
        addView(windowBlockView);
        windowBlockView.addPaneScreens(windowInfoBean.getWindowPaneMod());
        return windowBlockView;
    }

    private void clearWindow(WindowBlockView windowBlockView) {
        // Posted to the UI thread, so the lists and layer count change later, not when this
        // returns.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // The resource manager is updated before the view is removed.
                DCResourceManager.getInstance().updateCurrentWindowInfoList(windowBlockView.getWindowInfoBean(), false);
                // Keeps the top layer count in step with the window count.
                highWindowLayer--;
                removeView(windowBlockView);
                windowBlockList.remove(windowBlockView);
            }
        });

    }

    /**
     * 清空所有的布局
     */
    public void clearViews() {
        // All children are detached first. The per-list removeView calls that follow only matter
        // for emptying the lists.
        removeAllViews();
        removeAllViewsInLayout();
        clearWalls();
        clearWindows();
        initData();
    }

    /**
     * 清空所有除了墙块之外的布局
     */
    public void clearViewsExceptWallClock() {
        // Wall blocks and the stitch lists are kept. Only windows and the current focus are
        // dropped.
        focusView = null;
        controlWindow = null;
        clearWindows();
    }


    private void clearWalls() {
        Iterator<WallBlockView> iter = wallBlockList.iterator();
        while (iter.hasNext()) {
            WallBlockView wallBlockView = iter.next();
            removeView(wallBlockView);
        }
        // Cleared after the loop, because the iterator is only read and never removes items.
        wallBlockList.clear();
    }

    /**
     * 清除窗口块
     */
    private void clearWindows() {
        Iterator<WindowBlockView> iter = windowBlockList.iterator();
        while (iter.hasNext()) {
            WindowBlockView windowBlockView = iter.next();
            removeView(windowBlockView);
        }
        windowBlockList.clear();
        LogUtil.e(true, "window block list size:" + windowBlockList.size());

    }

    /**
     * 取消选中状态
     */
    private void setChildrenUnselected() {
        // Wall blocks and window blocks are both reset, including the inner panes of each window.
        for (WallBlockView wallBlockView : wallBlockList) {
            wallBlockView.setSelected(false);
        }
        for (WindowBlockView windowBlockView : windowBlockList) {
            windowBlockView.setSelected(false);
            windowBlockView.setChildrenSelected(false);
        }
    }


    private void setBindSeqWndInit() {
        for (WindowBlockView windowBlockView : windowBlockList) {
            if (windowBlockView.isBindSequence()) {
                windowBlockView.setSequenceBorder(false);
            }
        }
    }

    private void setBindSeqWndInitUI() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();
            }
        });
    }

    private void setNoneFocusView() {
        // Posted to the UI thread because callers may be on a background thread.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();
                setChildrenUnselected();
                focusView = null;
                controlWindow = null;
            }
        });
    }


    private void reInitWHSize() {
        // If either count is 0, the previous wall size is kept.
        if (this.wallBlockRow > 0 && this.wallBlocCol > 0) {
            // For example, 3 columns by 2 rows gives 30240 × 20160 units.
            this.WallWidth = this.wallBlocCol * 10080;
            this.WallHeight = this.wallBlockRow * 10080;
        }

        LogUtil.printDebug("wallBlocCol " + wallBlocCol + " wallBlockRow " + wallBlockRow);
        LogUtil.printDebug("WallWidth " + this.WallWidth + " WallHeight " + this.WallHeight);
    }

    /**
     * Maps a device X coordinate to a view pixel X.
     */
    private int getX(int i) {
        int retInt;
        if (normalCol == 0) {
            // Even columns map in proportion to the whole wall. For example, a 900 px, 3-column
            // wall maps 15120 to 900 * 15120 / 30240 = 450.
            retInt = (int) ((this.tvWallScaleWidth) * (i * 1.0f / (wallBlocCol * 10080)));
        } else {
            // The last column has its own pixel width (spcWallScaleBlockWidth). The columns before
            // it share the rest evenly.
            if (i / 10080 >= wallBlocCol - 1) {//最后一列
                if (i / 10080 > wallBlocCol - 1) { // 大于最后一列
                    // Anything beyond the last column is clamped to the right edge. The wall edge
                    // itself, 30240 on 3 columns, falls here too.
                    retInt = this.tvWallScaleWidth;
                } else { // 等于最后一列
                    // For example, 1000 px with the last column at 400 px: 25200 lies halfway into
                    // column 2 and maps to 600 + 200 = 800.
                    retInt = this.tvWallScaleWidth - this.spcWallScaleBlockWidth + (int) ((this.spcWallScaleBlockWidth) * (( i % 10080 ) * 1.0f / ( 10080 * 1.0f)));
                }
            } else {
                // With the same numbers, 10080 maps to 600 * 10080 / 20160 = 300.
                retInt = (int) ((this.tvWallScaleWidth - this.spcWallScaleBlockWidth) * (i * 1.0f / (10080 * (wallBlocCol - 1))));
            }
        }
        return retInt;
    }

}
