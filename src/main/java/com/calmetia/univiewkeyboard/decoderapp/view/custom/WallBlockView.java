/*
 * A clickable tile for one block of a wall layout: the constructor inflates custom_wall_block into
 * this view, and callers store the block's id, size and four edge coordinates on it. Its look is
 * driven by background swaps: setState picks the bound or unbound background and label, and the
 * click* methods replace only the background. The binding flag, background and label can therefore
 * disagree if setIsbound or a click* method is called after setState. The most recent of setState
 * and the click* methods decides what the block shows.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;

public class WallBlockView extends RelativeLayout {

    private TextView block_text;
    private RelativeLayout block_bg;
    private ImageView closeimg;
    private int wallBlockID;//大屏id
    private int wallBlockWidth;
    private int wallBlockHeight;
    /**
     * Edge coordinates of the block, read and written only through getL/setL, getT/setT, getR/setR
     * and getB/setB; they are stored as given, with no check that left ≤ right or top ≤ bottom.
     */
    private int blockLeft;
    private int blockTop;
    private int blockRight;
    private int blockBottom;
    /**
     * 当前窗口是否为拼接拆分窗口
     */
    private boolean isCombination;
    /**
     * Kept only for callers; this class never parses or displays it.
     */
    private String stitchInfo;

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    public String getStitchInfo() {
        return stitchInfo;
    }

    public void setStitchInfo(String stitchInfo) {
        this.stitchInfo = stitchInfo;
    }

    public XWVideoOutInfoBean getXwVideoOutInfoBean() {
        return xwVideoOutInfoBean;
    }

    public void setXwVideoOutInfoBean(XWVideoOutInfoBean xwVideoOutInfoBean) {
        this.xwVideoOutInfoBean = xwVideoOutInfoBean;
    }

    /**
     * Held by reference through its accessors above; nothing in this view reads it.
     */
    private XWVideoOutInfoBean xwVideoOutInfoBean;
    /**
     * A second label, written only by setWindoesText; setState and toString never touch it.
     */
    private TextView windowstv;

    public int getWallBlockID() {
        return wallBlockID;
    }

    public void setWallBlockID(int wallBlockID) {
        this.wallBlockID = wallBlockID;
    }

    public int getWallBlockWidth() {
        return wallBlockWidth;
    }

    public void setWallBlockWidth(int wallBlockWidth) {
        this.wallBlockWidth = wallBlockWidth;
    }

    public int getWallBlockHeight() {
        return wallBlockHeight;
    }

    public void setWallBlockHeight(int wallBlockHeight) {
        this.wallBlockHeight = wallBlockHeight;
    }

    public int getL() {
        return blockLeft;
    }

    public void setL(int l) {
        this.blockLeft = l;
    }

    public int getT() {
        return blockTop;
    }

    public void setT(int t) {
        this.blockTop = t;
    }

    public int getR() {
        return blockRight;
    }

    public void setR(int r) {
        this.blockRight = r;
    }

    public int getB() {
        return blockBottom;
    }

    public void setB(int b) {
        this.blockBottom = b;
    }

    public WallBlockView(Context context) {
        this(context,null);
    }

    public WallBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Starts unbound; both setIsbound and setState write it, but only setState also changes what
     * is drawn.
     */
    private boolean isbound = false;

    /**
     * Both shorter constructors chain here, so every construction path inflates the layout exactly
     * once. Inflating with this as root attaches the layout as children, which is why findViewById
     * on the returned view finds them. The setters below dereference these children directly, so
     * they rely on the layout containing all four ids.
     */
    public WallBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.custom_wall_block, this);
        closeimg = view.findViewById(R.id.closeimg);
        block_text = view.findViewById(R.id.block_text);
        block_bg = view.findViewById(R.id.block_bg);
        windowstv = view.findViewById(R.id.windowstv);
    }

    public View getCloseView(){
        return closeimg;
    }

    /**显示关闭图标*/
    public void showClose(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden icon also takes no space in the layout.
        if(isShow){
            closeimg.setVisibility(VISIBLE);
        }else {
            closeimg.setVisibility(GONE);
        }
    }

    /**设置窗口文本*/
    public void setText(String text){
        block_text.setText(text);
    }
    /**获取窗口文本内容*/
    public String getTextStr(){
       // After setState(false, ...) this returns the placeholder string resource, not a channel
       // name.
       return block_text.getText().toString();
    }

    /**设置窗口文本*/
    public void setWindoesText(String text){
        windowstv.setText(text);
    }

    /**
     * 判断当前窗口是否已绑定信号源
     */
    public boolean isIsbound() {
        return isbound;
    }
    /**
     * 设置窗口的绑定状态
     * @param isbound 是否绑定信号源
     */
    public void setIsbound(boolean isbound) {
        this.isbound = isbound;
    }

    /**
     * Replaces the whole background of block_bg, which is why the last of setState and the click*
     * calls wins.
     */
    private void setBg(int rid){
        block_bg.setBackgroundResource(rid);
    }

   /**
    * The flag is set before the drawables change. For example, setState(true, "") shows the bound
    * background but keeps whatever text was there. setState(false, "CH1") ignores the name and
    * shows the placeholder.
    */
   public void setState(boolean isHasDecide , String channelName){
       isbound = isHasDecide;
       if(isHasDecide){
           /*绑定后显示绑定*/
           setBg(R.drawable.selector_wall_bg_bound);
           if(!TextUtils.isEmpty(channelName)){
               setText(channelName);
           }

       }else {
           setBg(R.drawable.selector_wall_bg);
           block_text.setText(R.string.main_resource_wall_block_state);
       }
   }

    /**
     * Like the next three methods, this changes only the background; isbound and the label stay as
     * they were.
     */
    public void clicklock(){
        setBg(R.drawable.window_block_clicked);
    }
    public void clickStitched(){
        setBg(R.drawable.window_block_stitched);
    }
    public void clickStitching(){
        setBg(R.drawable.window_block_stitching);
    }
    /**
     * 解锁窗口
     */
    public void clickunlock(){
        setBg(R.drawable.shape_wall_bg_block_selected);
    }

    @Override
    public String toString() {
        // Reads block_text, so it needs the constructor to have run; stitchInfo, isCombination and
        // the bean are left out.
        return "WallBlockView{" +
                "block_text=" + block_text.getText() +
                ", block_bg=" + block_bg +
                ", wallBlockID=" + wallBlockID +
                ", wallBlockWidth=" + wallBlockWidth +
                ", wallBlockHeight=" + wallBlockHeight +
                ", l=" + blockLeft +
                ", t=" + blockTop +
                ", r=" + blockRight +
                ", b=" + blockBottom +
               ", isbound=" + isbound +
               '}';
    }
}
