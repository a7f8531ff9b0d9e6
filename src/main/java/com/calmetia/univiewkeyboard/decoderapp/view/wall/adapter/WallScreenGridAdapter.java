/*
 * Lays out a TV wall as a grid of per-output views. getOneSceneSize fills the static
 * mWidth/mHeight arrays with each output's pixel size from the TVWallInfoBean and totals the first
 * row and first column. setSceneScale then shrinks those sizes to fit mScreenWidth by
 * mScreenHeight, and getView(i) reads them to build one WallScreenContainView, so calls must come
 * in that order. Views the caller registers with addPlayContainView form a separate list, used to
 * find views by index or viewId and to highlight one while resetting the others' border
 * backgrounds.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenContainView;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenPageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WallScreenGridAdapter{
    private static final boolean debug = true;

    private Context mContext;
    private WallScreenPageView mGridview;

    private TVWallInfoBean tvWallInfoBean;

    /**
     * Filled only when the wall reports a zero resolution width and the size comes from the format
     * index instead.
     */
    private int[] tvWallFormatInfo;
    private int tvWallFormatIndex;

    public static final int AUTOMATIC = -1;
    public static final int TOP = 1;
    private int pageSize;
    private int sumWidth;
    private int sumHeight;
    /**
     * Static, so every adapter instance shares these arrays, and a later getOneSceneSize call
     * replaces the sizes an earlier adapter's getView would read.
     */
    public static int[] mWidth;
    public static int[] mHeight;
    /**
     * Set by each getView call to the size of the last view built.
     */
    public static int widthItem;
    public static int heightItem;

    private int mScreenMode;
    private int colMode;
    private int rowMode;

    private int mScreenWidth;

    public int getmScreenMode() {
        return mScreenMode;
    }

    private int mScreenHeight;

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    public int gridRowNumbers = -1; // 默认值为-1,即自适应
    public int gridColumeNumbers = -1;
    /**
     * Caches the list size last returned by getPlayContainViewsSize.
     */
    public int screenContainSize = -1;

    /**
     * colNum must be nonzero whenever there are outputs, because the i % colNum test divides by
     * it. Example: 6 outputs, colNum 3, each 1920x1080 gives sumWidth 3*1920 = 5760 and sumHeight
     * 2*1080 = 2160.
     */
    public void getOneSceneSize(int rowNum, int colNum){
        int countNum = tvWallInfoBean.getTvWallVideoOutNum();
        mWidth = new int[countNum];
        mHeight = new int[countNum];
        sumWidth = 0;
        sumHeight = 0;
        int widthNormal = tvWallInfoBean.getTvWallResolutionWidth();
        int heightNormal = tvWallInfoBean.getTvWallResolutionHeigth();

        // A zero width means no explicit resolution, so both dimensions come from the first two
        // entries that ScreenUtil.getFormat returns for the wall's format index.
        if (widthNormal == 0){
            tvWallFormatIndex = tvWallInfoBean.getTvWallFormat();
            tvWallFormatInfo = new int[3];
            tvWallFormatInfo = ScreenUtil.getFormat(tvWallFormatIndex);
            widthNormal = tvWallFormatInfo[0];
            heightNormal = tvWallFormatInfo[1];

            for(int i = 0; i < countNum; i++){
                mWidth[i] = widthNormal;
                mHeight[i] = heightNormal;

                // Indexes below colNum are the first row, so their widths add up to the grid
                // width.
                if (i < colNum) {
                    sumWidth += mWidth[i];
                }

                // Indexes that are multiples of colNum start each row, so summing their heights
                // gives the grid height.
                if (i % colNum == 0) {
                    sumHeight += mHeight[i];
                }

            }

        }else {
            // Per-screen LED overrides are applied only on this path; the format-based path above
            // ignores them.
            for(int i = 0; i < countNum; i++){
                mWidth[i] = widthNormal;
                mHeight[i] = heightNormal;

                if (i < colNum) {
                    sumWidth += mWidth[i];
                }

                if (i % colNum == 0) {
                    sumHeight += mHeight[i];
                }

                for (int j = 0; j < tvWallInfoBean.getTvWallLedSpecNum(); j++){
                    SpecLEDFormatBean specLEDFormatBean = (SpecLEDFormatBean) tvWallInfoBean.getSpecLEDFormatList().get(j);
                    // Spec screen IDs are 1-based, so ID 1 overrides array index 0.
                    if (i == specLEDFormatBean.getSpecScreenID() - 1){
                        int tempw = mWidth[i];
                        int temph = mHeight[i];
                        mWidth[i] = specLEDFormatBean.getSpcScreenWidth();
                        mHeight[i] = specLEDFormatBean.getSpcScreenHeigh();
                        // Cells of the first row correct sumWidth, and cells of the first
                        // column correct sumHeight. Overrides at other positions leave the
                        // totals unchanged.
                        if (i < colNum){
                            sumWidth += -tempw + mWidth[i];
                        }

                        if (i % colNum == 0){
                            sumHeight += -temph + mHeight[i];
                        }
                    }
                }
            }

        }

    }

    /**
     * Uses one factor for both dimensions so each cell keeps its aspect ratio. If only the width
     * overflows it uses scale_w, if only the height overflows it uses scale_h, and if both
     * overflow it uses the smaller one so both fit. If nothing overflows, sizes stay as they are
     * and are never enlarged. Example: sums 5760x2160 in a 1440x900 area give scale_w 0.25 and
     * scale_h about 0.417, so a 1920x1080 cell becomes 480x270. sumWidth and sumHeight keep their
     * unscaled values.
     */
    public void setSceneScale(){
        float scale_w = mScreenWidth / (float)sumWidth;
        float scale_h = mScreenHeight / (float)sumHeight;

        if (sumWidth > mScreenWidth && sumHeight <= mScreenHeight){
            for (int i = 0; i < mWidth.length; i++){
                // Rounding each cell on its own can make the scaled total differ from the screen
                // size by a few pixels.
                mWidth[i] = Math.round(mWidth[i] * scale_w);
                mHeight[i] = Math.round(mHeight[i] * scale_w);
            }
        }else if (sumWidth <= mScreenWidth && sumHeight > mScreenHeight){
            for (int i = 0; i < mWidth.length; i++){
                mWidth[i] = Math.round(mWidth[i] * scale_h);
                mHeight[i] = Math.round(mHeight[i] * scale_h);
            }
        }else if (sumWidth > mScreenWidth && sumHeight > mScreenHeight){
            if (scale_w <= scale_h){
                for (int i = 0; i < mWidth.length; i++){
                    mWidth[i] = Math.round(mWidth[i] * scale_w);
                    mHeight[i] = Math.round(mHeight[i] * scale_w);
                    LogUtil.e(debug, "wall normal width111: " + mWidth[i]);
                }
                LogUtil.e(debug, "wall normal width: " + scale_w);
            }else {
                for (int i = 0; i < mWidth.length; i++){
                    mWidth[i] = Math.round(mWidth[i] * scale_h);
                    mHeight[i] = Math.round(mHeight[i] * scale_h);
                    LogUtil.e(debug, "wall normal height111: " + mWidth[i]);
                }
                LogUtil.e(debug, "wall normal height: " + scale_h);
            }

        }

    }

    /**
     * mScreenMode is set to the wall's output count, not to either argument.
     */
    public void setmScreenMode(int col, int row) {
        colMode = col;
        rowMode = row;
        mScreenMode = tvWallInfoBean.getTvWallVideoOutNum();
        setGridColumeNumbers(col);
        setgridRowNumbers(row);
    }

    /**
     * getView does not add the views it builds here; callers must register them with
     * addPlayContainView.
     */
    private List<WallScreenContainView> wallScreenContainViews = new ArrayList<WallScreenContainView>();

    private Handler mHandler;

    /**
     * Leaves the context and wall info null, so getView returns null on such an instance.
     */
    public WallScreenGridAdapter()
    {
    }

    public WallScreenGridAdapter(Context context, WallScreenPageView pageView, int pagecount, TVWallInfoBean tvWallInfoBean, int width, int height, Handler handler)
    {
        mScreenWidth = width;
        mScreenHeight = height;
        mContext = context;
        mGridview = pageView;
        pageSize = pagecount;
        mHandler = handler;
        this.tvWallInfoBean = tvWallInfoBean;

        if (wallScreenContainViews == null)
        {
            wallScreenContainViews = new ArrayList<WallScreenContainView>();
        }

    }

    public WallScreenGridAdapter(Context context, WallScreenPageView pageView, TVWallInfoBean tvWallInfoBean, int width, int height, Handler handler)
    {
        // Delegates with a page count of 0.
        this(context, pageView, 0, tvWallInfoBean, width, height, handler);
    }

    public int pageCount()
    {
        return pageSize;
    }

    /**
     * Requires getOneSceneSize to have run and i to be below the output count, since it indexes
     * mWidth, mHeight and the video-out list directly.
     */
    public WallScreenContainView getView(int i) {

        if (mContext == null) {
            return null;
        }

        WallScreenContainView playTextureView = new WallScreenContainView(mContext);

        widthItem = mWidth[i];
        heightItem = mHeight[i];

        // The "root" + i tag and viewId i let callers find the view again, for example through
        // getPlayContainViewById.
        playTextureView.setTag("root" + i);
        playTextureView.viewId = i;
        playTextureView.setLayoutParams(new ViewGroup.LayoutParams(widthItem, heightItem));
        // The view's label is the output's VideoOutID taken from the bean's video-out list at the
        // same index.
        playTextureView.showSceneName(((VideoOutBean) tvWallInfoBean.getVideoOutList().get(i)).getVideoOutID());
        LogUtil.e(debug, "wall总行高和宽： " + sumHeight + "\t" + sumWidth + "\t" +
                mScreenHeight + "\t" + mScreenWidth + "\t" + mHeight[i] + "\t" + mWidth[i]);

        return playTextureView;
    }

    public int rowCount()
    {
        return gridRowNumbers;
    }

    public int columnCount()
    {
        return gridColumeNumbers;
    }

    public int itemCountInPage()
    {
        // Refreshes mScreenMode from the bean as a side effect; highlightTargetView reads that
        // field.
        mScreenMode = tvWallInfoBean.getTvWallVideoOutNum();
        return mScreenMode;
    }

    public int getPageWidth()
    {
        int totalWidthItem;
        int totalWidthPadding;
        int totalWidth;

        // Both terms are multiplied by zero, so the method returns 0 for any column count.
        totalWidthItem = columnCount() * 0;

        totalWidthPadding = (columnCount() - 1) * 0;

        totalWidth = totalWidthItem + totalWidthPadding;
        return totalWidth;
    }

    public void setGridColumeNumbers(int columeNumbers)
    {
        gridColumeNumbers = columeNumbers;
    }

    public void setgridRowNumbers(int rowNumbers)
    {
        gridRowNumbers = rowNumbers;
    }

    /**
     * @brief 添加播放控件视图到管理列表中
     * @param playContainView
     * @return 返回管理列表总数量
     */
    public int addPlayContainView(WallScreenContainView playContainView)
    {
        // The list does not check for duplicates, so adding the same view twice counts it twice.
        wallScreenContainViews.add(playContainView);
        return wallScreenContainViews.size();
    }

    /**
     * @brief 获取播放view播放列表构成的View数量
     */
    public int getPlayContainViewsSize()
    {
        int size = wallScreenContainViews.size();
        screenContainSize = size;
        return size;
    }

    /**
     * @brief 获取指定index的PlayContainView
     * @param index 指定索引值，从0开始
     * @return 返回索引指定的PlayContainView，非法索引则返回null
     */
    public WallScreenContainView getPlayContainViewByIndex(int index)
    {
        if (index >= 0 && index < wallScreenContainViews.size())
        {
            return wallScreenContainViews.get(index);
        }
        return null;
    }

    /**
     * @param id 指定ID
     * @brief 根据指定ID查找对应的PlayContainerView
     * @return 返回查找对应的PlayContainerView，未找到则返回null
     */
    public WallScreenContainView getPlayContainViewById(int id)
    {
        // A linear scan that returns the earliest registered view with a matching viewId.
        for (int i = 0; i < wallScreenContainViews.size(); i++)
        {
            if (wallScreenContainViews.get(i).viewId == id)
            {
                return wallScreenContainViews.get(i);
            }
        }
        return null;
    }

    /**
     * @return the wallScreenContainViews
     */
    public List<WallScreenContainView> getWallScreenContainViews()
    {
        return wallScreenContainViews;
    }

    /**
     * The view must contain play_view_win_border_frame; if findViewById finds no such frame, the
     * cast result is null and the call throws.
     */
    public void smotherTargetView(View lastTargetView) {
        ((ViewGroup) lastTargetView.findViewById(R.id.play_view_win_border_frame)).setBackgroundResource(R.drawable.selector_wall_bg);
    }

    /**
     * @param targetView
     * @brief 高亮显示播放view
     */
    public void highlightTargetView(View targetView)
    {
        // Uses the same frame lookup as smotherTargetView and sets the selector_wall_bg background
        // on it.
        ViewGroup _PlayViewBorderContainer = (ViewGroup) targetView.findViewById(R.id.play_view_win_border_frame);
        if(mScreenMode == 1){
            _PlayViewBorderContainer.setBackgroundResource(R.drawable.selector_wall_bg);
        }else {
            _PlayViewBorderContainer.setBackgroundResource(R.drawable.selector_wall_bg);
        }

    }

    /**
     * Walks the registered views by index: the view whose viewId matches gets highlightTargetView
     * and every other view gets smotherTargetView. Each loop test calls getPlayContainViewsSize,
     * which also updates screenContainSize.
     */
    public void smotherAllViewsExceptOne(int exceptViewId) {
        WallScreenContainView playView;
        for (int i = 0; i < getPlayContainViewsSize(); i++) {
            playView = getPlayContainViewByIndex(i);
            if (playView != null) {
                if (playView.viewId != exceptViewId) {
                    //Do smother
                    smotherTargetView(playView);
                } else {
                    highlightTargetView(playView);
                }
            }
        }
    }
}
