package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.db.table.CrashBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * A RelativeLayout that draws a TV wall as scaled WallBlockView children, with window blocks laid
 * over them. It also handles drag, touch, long-click, sequence, video-output and channel
 * callbacks.
 */
public class DrawingPaperView extends RelativeLayout
        implements View.OnDragListener, View.OnTouchListener,
        WindowBlockView.OnWindowClickListener,
        View.OnLongClickListener,
        SequenceListAdapter.SequenceListenser,
        WallAddAdapter.VideoOutListener,
        ChannelListenser, SDKInfoConstant, EventConstant {

    /**
     * This value is static, so it is shared by every instance, and each drawTVWalls call
     * overwrites it with the latest wall's device ID.
     */
    public static int DeviceID=0;

    private Activity mContext;
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    private TVWallInfoBean tvWallInfoBean;

    /**
     * The handle is read once, when the view is created, from the device in use at that moment.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    //布放大小
    //宽度
    private int tvWallWholeWidth;
    //高度
    private int tvWallWholeHeight;

    //因大屏幕大小超过屏幕
    private double scaleValue = 1;

    //电视墙实际缩放后的总宽度
    private int tvWallScaleWidth;
    //电视墙实际缩放后的总高度
    private int tvWallScaleHeight;
    //电视墙块数
    //普通块
    private int normalBlockNum=0;
    //普通块行
    private int normalRow=0;
    //普通块列
    private int normalCol=0;
    //电视墙总块数
    private int wallBlockNum=0;
    //电视墙总行
    private int wallBlockRow=0;
    //电视墙总列
    private int wallBlocCol=0;
    //特殊块缩放后宽度
    private int spcWallScaleBlockWidth;
    //特殊块缩放后高度
    private int spcWallScaleBlockHeight;

    //IP
    private String devIp ="";

    //墙块列表
    private List<WallBlockView> wallBlockList = new ArrayList<>();
    //窗口列表
    private List<WindowBlockView> windowBlockList = new ArrayList<>();
    //调用设置开窗播放状态事件
    private List<CrashBean> crashVideoOutList;
    //预案列表
    private List<SequenceInfoBean> sequenceInfoBeanList;
    //视通道码流索引表
    private JSONObject ChannelInfoStreamJson;
    //是否初始化，第一次不刷新

    private boolean isFirstDrawStich = false;
    //视频输出数量不少于墙块数量时为 true
    private boolean isUnBindWall = true;

    //是否是画电视墙
    private boolean isCreateWall = false;

    //漫游标志，为 0 时记录视频输出状态
    private int wndRoaming;
    //拼接模式

    private int stitchModel;
    /**
     * Builds the WallBlockView grid for a wall and then labels it. There are three layouts: a
     * standard wall sized by its format, a standard wall sized by its resolution, and a stitched
     * wall (spec count not 0) whose last row and column use the special size. The argument is
     * dereferenced right away, so it must not be null. Blocks are added in row-major order.
     */
    private void drawTVWalls(TVWallInfoBean tvWallInfoBean) {
        Log.w( "initTv",tvWallInfoBean.toString());
        DeviceID=tvWallInfoBean.getTvWallDeviceID();
        //set tvwallInfoBean
        this.setTvWallInfoBean(tvWallInfoBean);

        //set wallBlock row and col
        this.wallBlockRow = tvWallInfoBean.getTvWallRowNum();
        this.wallBlocCol = tvWallInfoBean.getTvWallColNum();
        // Example: 3 rows by 4 columns gives 12 blocks.
        this.wallBlockNum = this.wallBlockRow * this.wallBlocCol;

        //标准墙
        if (tvWallInfoBean.getTvWallLedSpecNum() == 0) {
            // A product of 0 means either the width or the height is unset, so the size comes from
            // the wall format instead.
            if (tvWallInfoBean.getTvWallResolutionWidth() * tvWallInfoBean.getTvWallResolutionHeigth() == 0) {

                /* 根据format 设置屏幕大小*/
                //计算大屏总宽，高
                setTvWallWholeWidthByTVWallFormat(tvWallInfoBean.getTvWallFormat());
                setTvWallWholeHeightByTVWallFormat(tvWallInfoBean.getTvWallFormat());

                //设置绘制电视墙背景大小
                adjustDrawingPaperSize();

                LogUtil.printDebug("screen scale :" + scaleValue);

                for (int i = 0; i < this.wallBlockRow; i++) {
                    for (int j = 0; j < this.wallBlocCol; j++) {
                        //实例化
                        WallBlockView wallBlockView = new WallBlockView(mContext);

                        wallBlockView.setWallBlockID(i * j);
                        //根据缩放倍率计算块宽度和高度
                        int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                        int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);

                        // Width is summed only along the first row and height only along the first
                        // column, so each dimension is counted once.
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        LogUtil.printDebug("wallBlockWidth :" + wallBlockWidth + ", wallBlockHeight" + wallBlockHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        // L, T, R and B are block edges in scaled coordinates. For a width of 960
                        // and j = 2 they are 1920 and 2880.
                        wallBlockView.setL(wallBlockWidth * j);
                        wallBlockView.setT(wallBlockHeight * i);
                        wallBlockView.setR(wallBlockWidth * (j + 1));
                        wallBlockView.setB(wallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                        //添加电视墙块
                        this.wallBlockList.add(wallBlockView );
                        //添加到当前布局中，否则无法显示
                        this.addView(wallBlockView);
                    }
                }
            } else {//无拼缝 分辨率绘制
                // A single block takes the resolution as the whole wall, so the divisors below are
                // 1.
                if (wallBlockNum == 1) {
                    tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();

                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(1);

                    int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                    int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);
                    tvWallScaleWidth += wallBlockWidth;
                    tvWallScaleHeight += wallBlockHeight;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                    wallBlockView.setLayoutParams(layoutParams);
                    wallBlockView.setL(0);
                    wallBlockView.setT(0);
                    wallBlockView.setR(wallBlockWidth);
                    wallBlockView.setB(wallBlockHeight);
                    wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                    //添加电视墙块
                    this.wallBlockList.add(wallBlockView);
                    //添加到当前布局中，否则无法显示
                    this.addView(wallBlockView);
                } else {
                    // Whole size is the per-screen resolution times the screen count, for example
                    // 4 columns of 1920 giving 7680.
                    tvWallWholeWidth = this.wallBlocCol * tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = this.wallBlockRow * tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();

                    for (int i = 0; i < this.wallBlockRow; i++) {
                        for (int j = 0; j < this.wallBlocCol; j++) {
                            //实例化
                            WallBlockView wallBlockView = new WallBlockView(mContext);
                            wallBlockView.setWallBlockID(i * j);
                            //根据缩放倍率计算块宽度和高度
                            int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                            int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);

                            if (i == 0) {
                                tvWallScaleWidth += wallBlockWidth;
                            }
                            if (j == 0) {
                                tvWallScaleHeight += wallBlockHeight;
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                            wallBlockView.setLayoutParams(layoutParams);
                            wallBlockView.setL(wallBlockWidth * j);
                            wallBlockView.setT(wallBlockHeight * i);
                            wallBlockView.setR(wallBlockWidth * (j + 1));
                            wallBlockView.setB(wallBlockHeight * (i + 1));
                            wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                            //添加电视墙块
                            this.wallBlockList.add(wallBlockView);
                            //添加到当前布局中，否则无法显示
                            this.addView(wallBlockView);
                        }
                    }
                }
            }

        }
        //拼缝墙
        else {

            //计算normalRow 和normalCol
            if (tvWallInfoBean.getTvWallRowNum() > 1) {

                // Every row except the last is normal. A one-row wall counts its single row as
                // normal, so the special share of the height, rowNum - normalRow, becomes 0.
                this.normalRow = tvWallInfoBean.getTvWallRowNum() - 1;
            } else {
                this.normalRow = 1;
            }

            if (tvWallInfoBean.getTvWallColNum() > 1) {
                this.normalCol = tvWallInfoBean.getTvWallColNum() - 1;
            } else {
                this.normalCol = 1;
            }

            this.normalBlockNum = normalRow * normalCol;
            //计算大屏总宽，高
            this.tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth() * normalCol + tvWallInfoBean.getSpcScreenWidth() * (tvWallInfoBean.getTvWallColNum() - normalCol);
            this.tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth() * normalRow + tvWallInfoBean.getSpcScreenHeight() * (tvWallInfoBean.getTvWallRowNum() - normalRow);
            //设置绘制电视墙背景大小
            adjustDrawingPaperSize();
            //缩放后的墙块正常宽高
            int normalWallBlockWidth = (int) ((double) tvWallInfoBean.getTvWallResolutionWidth() / scaleValue);
            int normalWallBlockHeight = (int) ((double) tvWallInfoBean.getTvWallResolutionHeigth() / scaleValue);
            //缩放后的墙块特殊块宽高
            int spcWallBlockWidth = (int) ((double) tvWallInfoBean.getSpcScreenWidth() / scaleValue);
            int spcWallBlockHeight = (int) ((double) tvWallInfoBean.getSpcScreenHeight() / scaleValue);

            // Kept in fields so the scaled special block size is still available after drawing.
            spcWallScaleBlockWidth = spcWallBlockWidth;
            spcWallScaleBlockHeight = spcWallBlockHeight;

            LogUtil.i(true, "dcapp----spc: normalWallBlockWidth = " + normalWallBlockWidth + "----normalWallBlockHeight = "
                    + normalWallBlockHeight + "----spcWallBlockWidth = " + spcWallBlockWidth + "----spcWallBlockHeight = " + spcWallBlockHeight);

            for (int i = 0; i < this.wallBlockRow; i++) {
                for (int j = 0; j < this.wallBlocCol; j++) {
                    int wallBlockWidth;
                    int wallBlockHeight;
                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(i * j);
                    // Last column above the bottom row gets a special width and a normal height.
                    // Every column before it is normal, so its left edge is normalWallBlockWidth *
                    // j. With a single row this branch never runs, because every block is already
                    // in the last row.
                    if ((i != this.wallBlockRow - 1) && (j == this.wallBlocCol - 1)) {//特殊列
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;

                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * j + spcWallBlockWidth);
                        wallBlockView.setB(normalWallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    } else if ((i == this.wallBlockRow - 1) && (j != this.wallBlocCol - 1)) {//特殊行
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;

                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * (j + 1));
                        wallBlockView.setB(normalWallBlockHeight * i + spcWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    } else if ((i == this.wallBlockRow - 1) && (j == this.wallBlocCol - 1)) {//角落
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * j + spcWallBlockWidth);
                        wallBlockView.setB(normalWallBlockHeight * i + spcWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);

                    } else {//普通块
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;

                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(wallBlockWidth * j);
                        wallBlockView.setT(wallBlockHeight * i);
                        wallBlockView.setR(wallBlockWidth * (j + 1));
                        wallBlockView.setB(wallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    }
                }
            }

        }
        //根据之前连接的视频输出通道确定
        if(isCreateWall){
            setWallBlockState2();
        }else{
            setWallBlockState();
            setWindowBlocks();
        }

    }

    //设置电视墙上通道的状态
    private void setWallBlockState() {
        String deviceIP = DeviceManager.getInstance().getUsingDevice().getLoginIp();
        //先对比，墙块和输出视频绑定关系
        //判断是否有未绑定的
        isUnBindWall = true;
        // isUnBindWall is false when there are fewer video outputs than wall blocks.
        if (tvWallInfoBean.getVideoOutList().size() < wallBlockList.size()) {
            isUnBindWall = false;
        }
        //开窗播放状态
        crashVideoOutList=new ArrayList<>();
        XWChannelInfoBean xwChannelInfoBean = new XWChannelInfoBean();
        // Fills xwChannelInfoBean with the device's channel list, using the login handle.
        mPlayerWrapper.GetXWChannelInfoList(loginHandle, xwChannelInfoBean);
        //通道输出信息
        ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList = xwChannelInfoBean.getXwVideoOutInfoBeanList();
        //给电视墙上的视频通道赋值（电视墙上视频输出通道与实际的通道有一个ID对应问题获得索引）
        for (XWVideoOutInfoBean xwVideoOutInfoBean : xwVideoOutInfoBeanList) {
            ArrayList<VideoOutBean> videoOutList = this.tvWallInfoBean.getVideoOutList();
            for (VideoOutBean videoOutBean : videoOutList) {
                // An output entry with an empty device IP takes the wall's decode IP. Once set,
                // later passes of the inner loop leave it unchanged.
                if (tvWallInfoBean != null &&!TextUtils.isEmpty(tvWallInfoBean.getDecodeIP())&&TextUtils.isEmpty(xwVideoOutInfoBean.getDevIP())){
                    xwVideoOutInfoBean.setDevIP(tvWallInfoBean.getDecodeIP());
                }

                //如果通道ID与墙上的通道ID一致--->获得信息
                if (xwVideoOutInfoBean.getChannelID() == videoOutBean.getVideoOutID()) {
                    videoOutBean.setVideoOutIndex(xwVideoOutInfoBean.getIndex());
                    videoOutBean.setName(xwVideoOutInfoBean.getName());
                }
            }
        }

        // This lookup overwrites the index copied in the loop above, so the final index always
        // comes from DCResourceManager. Only the name from the device channel list survives.
        for(int i=0;i<tvWallInfoBean.getVideoOutList().size();i++){
            VideoOutBean videoOutBean = tvWallInfoBean.getVideoOutList().get(i);
            int videoOueIndex = DCResourceManager.getInstance().queryXWChannelIndexByChannelID(DeviceManager.getInstance().getUsingDevice().getDeviceID(), videoOutBean.getVideoOutID());
            videoOutBean.setVideoOutIndex(videoOueIndex);
        }

        // The list is re-sorted before the loop below. The loop position i pairs each output with
        // windowBlockList.get(i) and is stored as the CrashBean status, so this order decides
        // which window receives which output index.
        tvWallInfoBean.resortList();

        for (int i = 0; i < tvWallInfoBean.getVideoOutList().size(); i++) {
            VideoOutBean videoOut = tvWallInfoBean.getVideoOutList().get(i);
            // Video screen IDs are 1-based, so screen 1 maps to wallBlockList index 0. This relies
            // on the blocks having been appended row by row, which makes a block's index i *
            // column count + j. An ID below 1 or above the block count throws
            // IndexOutOfBoundsException.
            WallBlockView wallBlockView = wallBlockList.get(videoOut.getVideoScreenID() - 1);
            //视屏输出进行
            wallBlockView.setState(true, videoOut.getName());
            resetOutIndex(i, videoOut.getVideoScreenID(), deviceIP, videoOut.getVideoOutIndex());

        }

    }
    //用 devIp 和通道名称设置墙块状态
    @Deprecated
    private void setWallBlockState2(){
        // crashVideoOutList is created only in setWallBlockState, so that method must have run
        // before this one.
        crashVideoOutList.clear();
        for (int i=0;i<tvWallInfoBean.getVideoOutList().size();i++){
            VideoOutBean videoOut = tvWallInfoBean.getVideoOutList().get(i);
            WallBlockView wallBlockView = wallBlockList.get(videoOut.getVideoScreenID() - 1);
            //视屏输出IP_通道名称号
            wallBlockView.setState(true,devIp+"_"+videoOut.getName() );
            resetOutIndex(i, videoOut.getVideoScreenID(), devIp, videoOut.getVideoOutIndex());
        }
    }
    //重置视频输出状态
    private void resetOutIndex(int i, int vsid, String deviceIP, int videoOueIndex) {
        //不是漫游时
        //添加到crashBean中
        if (wndRoaming == 0) {
            CrashBean crashBean = new CrashBean();
            // The id is the zero-based block index, for example screen 3 gives id 2. The output
            // index is stored as text.
            crashBean.setId((long) (vsid - 1));
            crashBean.setKey(deviceIP);
            crashBean.setVel(videoOueIndex + "");
            crashBean.setStatus(i);
            crashVideoOutList.add(crashBean);
            //窗口块赋值
            if ((windowBlockList != null && windowBlockList.size() > i)) {
                windowBlockList.get(i).getWindowInfoBean().setVideoOueIndex(videoOueIndex);
                windowBlockList.get(i).setWindowNumberText(videoOueIndex + "");
            }
        }
    }


    /**
     * In stitched mode every window is drawn as a stitch block. Otherwise windows are redrawn, and
     * the pane screen state is reset, only when updateWndLayer returns true.
     */
    public void setWindowBlocks() {
        List<WindowInfoBean> windowInfoBeans = DCResourceManager.getInstance().getCurrentWindowInfoList();
        LogUtil.printDebug("setWindowBlocks getCurrentWindowInfoList size " + windowInfoBeans.size());

        //打开拼缝时候，固定绘制
        if (StitchBlock.isStitched) {

            int wsize = windowInfoBeans.size();

            // The first-draw flag survives into the loop only in stitch model 1. It is always
            // false once the loop finishes.
            if(stitchModel == 1 && this.isFirstDrawStich == true) {
                LogUtil.printDebug("drawWindowsMN isFirstDrawStich "+ isFirstDrawStich+ " wsize "+wsize);
            } else {
                this.isFirstDrawStich = false;
            }

            StitchBlock tempStitchBlock = null;
            for (int i=0; i<wsize; i++) {

                tempStitchBlock = this.drawStitchBlockMN(
                        windowInfoBeans.get(i));
                if(tempStitchBlock != null &&
                        tempStitchBlock.isCombination()) {

                    LogUtil.printDebug("drawWindowsMN isCombination "+
                            "wid "+ windowInfoBeans.get(i).getWindowID() + " index "+ i);

                } else {

                    LogUtil.printDebug("drawWindowsMN not Combination "+
                            "wid "+ windowInfoBeans.get(i).getWindowID() + " index "+ i);

                }

            }

            this.isFirstDrawStich = false;
        } else {

            if(this.updateWndLayer() == true) {

                //绘制窗口块
                for (WindowInfoBean windowInfoBean : windowInfoBeans) {
                    //建立wallBlockView和windowInfoBean关系
                    this.drawWindowsMN(windowInfoBean);
                }

                setPaneScreenState();
            }

        }

    }

    /**
     * Stores the given list itself.
     */
    public void setsequencelist(List<SequenceInfoBean> tem) {

        sequenceInfoBeanList = tem;

    }

    public JSONObject getChannelInfoStreamJson() {
        return ChannelInfoStreamJson;
    }

}
