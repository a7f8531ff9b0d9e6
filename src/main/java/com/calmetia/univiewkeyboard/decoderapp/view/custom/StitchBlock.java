/*
 * A view standing for one window block of a stitched wall, carrying its geometry. It holds
 * absolute bounds, bounds relative to the wall, a scaled width and height, and links to a parent
 * block and child blocks for combined blocks. Only the three-argument constructor inflates
 * stitch_window_block with its name label and background, and setName is the only member that
 * touches that layout. Every instance shares the static isStitched flag, and the other members
 * store values without acting on them.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;

import java.util.ArrayList;
import java.util.List;

public class StitchBlock extends RelativeLayout {
    /**
     * Static, so a single value is shared by all blocks.
     */
    public static boolean isStitched = false;
    /**
     * 窗口块编号，根据窗口块在屏幕中的从左到右、从上到下的位置顺序来进行编号
     */
    private int windowBlockID;
    private WindowInfoBean windowInfoBean;
    /**
     * 窗口块结构的屏幕宽度、高度及距窗口左边、顶边、右边、底边的距离
     */
    private int windowBlockWidth;
    private int windowBlockHeight;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * 窗口块结构在拼接墙中的相对位置
     */
    private int relativeLeft;
    private int relativeTop;
    private int relativeRight;
    private int relativeBottom;
    /**
     * 记录缩放后的窗口块结构的宽度、高度
     */
    private int rWindowBlockWidth;
    private int rWindowBlockHeight;
    /**
     * 父亲block及子block相关的参数
     */
    private StitchBlock fatherStitchBlock;
    private boolean isCombination = false;
    /**
     * Starts as an empty list, so getChildStitchBlocks returns an empty list rather than null
     * unless setChildStitchBlocks is given null.
     */
    private List<StitchBlock> childStitchBlocks = new ArrayList<>();
    /**
     * 控件
     */
    TextView cwb_rl_name;
    RelativeLayout cps_rl_stitch_bg;

    /**
     * Backs isSelected and setSelected, which replace the View's own selected state.
     */
    private boolean isSelected = false;
    public StitchBlock(Context context) {
        super(context);
    }

    public StitchBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout. It uses this block as the root, so the inflated
     * view is added as a child. The one- and two-argument constructors leave cwb_rl_name and
     * cps_rl_stitch_bg null.
     */
    public StitchBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.stitch_window_block, this);
        cps_rl_stitch_bg = (RelativeLayout) view.findViewById(R.id.cps_rl_stitch_bg);
        cwb_rl_name = (TextView) view.findViewById(R.id.cwb_rl_name);
        cps_rl_stitch_bg.setBackgroundResource(R.drawable.selector_wall_bg);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only this field changes; super.setSelected is not called, so the View's drawable state is
     * not refreshed.
     */
    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Deprecated
    private interface OnStitchBlockClickListener{
        void SingleClick(View view);
    }
    private void onSingleClickCallback(){

    }
    /**
     * Does nothing on blocks built with the one- or two-argument constructor, where no label
     * exists.
     */
    public void setName(String name){
        if(cwb_rl_name!=null){
            cwb_rl_name.setText(name);
        }
    }


    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }

    public WindowInfoBean getWindowInfoBean() {
        return windowInfoBean;
    }

    public void setWindowInfoBean(WindowInfoBean windowInfoBean) {
        this.windowInfoBean = windowInfoBean;
    }

    /**
     * These bounds live only in this class and are separate from the View's own getLeft and getTop
     * position.
     */
    public int getL() {
        return left;
    }

    public void setL(int left) {
        this.left = left;
    }

    public int getT() {
        return top;
    }

    public void setT(int top) {
        this.top = top;
    }

    public int getR() {
        return right;
    }

    public void setR(int right) {
        this.right = right;
    }

    public int getB() {
        return bottom;
    }

    public void setB(int bottom) {
        this.bottom = bottom;
    }

    public int getWindowBlockWidth() {
        return windowBlockWidth;
    }

    public void setWindowBlockWidth(int windowBlockWidth) {
        this.windowBlockWidth = windowBlockWidth;
    }

    public int getWindowBlockHeight() {
        return windowBlockHeight;
    }

    public void setWindowBlockHeight(int windowBlockHeight) {
        this.windowBlockHeight = windowBlockHeight;
    }

    /**
     * Rl, Rt, Rr and Rb are the bounds relative to the stitch wall, kept apart from the absolute
     * ones.
     */
    public int getRl() {
        return relativeLeft;
    }

    public void setRl(int relativeLeft) {
        this.relativeLeft = relativeLeft;
    }

    public int getRt() {
        return relativeTop;
    }

    public void setRt(int relativeTop) {
        this.relativeTop = relativeTop;
    }

    public int getRr() {
        return relativeRight;
    }

    public void setRr(int relativeRight) {
        this.relativeRight = relativeRight;
    }

    public int getRb() {
        return relativeBottom;
    }

    public void setRb(int relativeBottom) {
        this.relativeBottom = relativeBottom;
    }

    public int getrWindowBlockWidth() {
        return rWindowBlockWidth;
    }

    public void setrWindowBlockWidth(int rWindowBlockWidth) {
        this.rWindowBlockWidth = rWindowBlockWidth;
    }

    public int getrWindowBlockHeight() {
        return rWindowBlockHeight;
    }

    public void setrWindowBlockHeight(int rWindowBlockHeight) {
        this.rWindowBlockHeight = rWindowBlockHeight;
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        this.isCombination = combination;
    }

    public StitchBlock getFatherStitchBlock() {
        return fatherStitchBlock;
    }

    /**
     * The parent link and the child list are set independently; neither setter updates the other
     * side.
     */
    public void setFatherStitchBlock(StitchBlock fatherStitchBlock) {
        this.fatherStitchBlock = fatherStitchBlock;
    }

    public List<StitchBlock> getChildStitchBlocks() {
        return childStitchBlocks;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * here.
     */
    public void setChildStitchBlocks(List<StitchBlock> childStitchBlocks) {
        this.childStitchBlocks = childStitchBlocks;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Prints only the absolute and relative bounds, not the ID, sizes or links.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StitchBlock{");
        sb.append("l=").append(left).append(", t=").append(top).append(", r=").append(right).append(", b=").append(bottom).
                append(", rl=").append(relativeLeft).append(", rt=").append(relativeTop).append(", rr=").append(relativeRight).
                append(", rb=").append(relativeBottom).append('}');
        return sb.toString();
    }
}
