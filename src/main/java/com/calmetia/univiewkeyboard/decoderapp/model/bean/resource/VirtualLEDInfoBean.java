/*
 * Holds the settings for one virtual LED text area as plain mutable fields: an identifier, a
 * command and state value, the rectangle it covers, colours, font and spacing, alignment,
 * scrolling and the text itself. Callers fill it through the setters after the no-argument
 * constructor and read it back through the getters. No setter checks or converts its input, so any
 * range rule for these values has to be kept by the code that fills the bean. toString gives a
 * one-line dump of every field for logging.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

/**
 * Every int field starts at 0 and virtualLEDText starts null until a setter runs, so a freshly
 * built bean reports an area of zero size at the origin.
 */
public class VirtualLEDInfoBean {
    private int virtualLEDID;//Virtual LED区域的ID
    private int virtualLEDModifyCmd;//命令
    private int virtualLEDEnable;//状态
    private int virtualLEDType;//类型
    /**
     * The four corner fields describe the area as two points, top-left then bottom-right. Nothing
     * here enforces that the first lies above and left of the second, so width comes out as
     * bottomRightX minus topLeftX only when the caller keeps that order: for example, 10 and 110
     * give 100.
     */
    private int virtualLEDAreaTopLeftX;//Virtual LED区域左上角x坐标
    private int virtualLEDAreaTopLeftY;//Virtual LED区域左上角y坐标
    private int virtualLEDAreaBottomRightX;//Virtual LED区域右下角x坐标
    private int virtualLEDAreaBottomRightY;//Virtual LED区域右下角y坐标
    private int virtualLEDTransparency;//透明度
    private int virtualLEDBaseColor;//背景颜色
    private int virtualLEDFont;             //文字样式
    /**
     * virtualLEDSize and virtualLEDFontSize are two separate values with their own getters and
     * setters; setting one never changes the other.
     */
    private int virtualLEDSize;             //字体大小
    private int virtualLEDFontSize;         //文字大小
    private int virtualLEDGap;              //文字间距
    private int virtualLEDHorizontalAlign;  //Text horizontal alignment
    private int virtualLEDVerticalAlign;    //Text vertical alignment
    private int virtualLEDColor;            //Text color
    private int virtualLEDScrollMode;       //Text scrolling mode
    private int virtualLEDScrollRateSec;   //Text scrolling rate
    /**
     * Not derived from virtualLEDGap or any other field; it is stored and returned exactly as set.
     */
    private int virtualLEDReferFontGap;
    /**
     * Null until setVirtualLEDText is called; the bean does not trim or length-check the string.
     */
    private String virtualLEDText;

    /**
     * Leaves all fields at their Java defaults; there is no constructor taking values, so each
     * field must be set individually.
     */
    public VirtualLEDInfoBean() {
    }

    public int getVirtualLEDID() {
        return virtualLEDID;
    }

    public void setVirtualLEDID(int virtualLEDID) {
        this.virtualLEDID = virtualLEDID;
    }

    public int getVirtualLEDModifyCmd() {
        return virtualLEDModifyCmd;
    }

    public void setVirtualLEDModifyCmd(int virtualLEDModifyCmd) {
        this.virtualLEDModifyCmd = virtualLEDModifyCmd;
    }

    public int getVirtualLEDEnable() {
        return virtualLEDEnable;
    }

    public void setVirtualLEDEnable(int virtualLEDEnable) {
        this.virtualLEDEnable = virtualLEDEnable;
    }

    public int getVirtualLEDType() {
        return virtualLEDType;
    }

    public void setVirtualLEDType(int virtualLEDType) {
        this.virtualLEDType = virtualLEDType;
    }

    public int getVirtualLEDAreaTopLeftX() {
        return virtualLEDAreaTopLeftX;
    }

    public void setVirtualLEDAreaTopLeftX(int virtualLEDAreaTopLeftX) {
        this.virtualLEDAreaTopLeftX = virtualLEDAreaTopLeftX;
    }

    public int getVirtualLEDAreaTopLeftY() {
        return virtualLEDAreaTopLeftY;
    }

    public void setVirtualLEDAreaTopLeftY(int virtualLEDAreaTopLeftY) {
        this.virtualLEDAreaTopLeftY = virtualLEDAreaTopLeftY;
    }

    public int getVirtualLEDAreaBottomRightX() {
        return virtualLEDAreaBottomRightX;
    }

    public void setVirtualLEDAreaBottomRightX(int virtualLEDAreaBottomRightX) {
        this.virtualLEDAreaBottomRightX = virtualLEDAreaBottomRightX;
    }

    public int getVirtualLEDAreaBottomRightY() {
        return virtualLEDAreaBottomRightY;
    }

    public void setVirtualLEDAreaBottomRightY(int virtualLEDAreaBottomRightY) {
        this.virtualLEDAreaBottomRightY = virtualLEDAreaBottomRightY;
    }

    public int getVirtualLEDTransparency() {
        return virtualLEDTransparency;
    }

    public void setVirtualLEDTransparency(int virtualLEDTransparency) {
        this.virtualLEDTransparency = virtualLEDTransparency;
    }

    public int getVirtualLEDBaseColor() {
        return virtualLEDBaseColor;
    }

    public void setVirtualLEDBaseColor(int virtualLEDBaseColor) {
        this.virtualLEDBaseColor = virtualLEDBaseColor;
    }

    public int getVirtualLEDFont() {
        return virtualLEDFont;
    }

    public void setVirtualLEDFont(int virtualLEDFont) {
        this.virtualLEDFont = virtualLEDFont;
    }

    /**
     * Returns the value last passed to setVirtualLEDSize, not virtualLEDFontSize.
     */
    public int getVirtualLEDSize() { return virtualLEDSize; }

    public void setVirtualLEDSize(int virtualLEDSize) {
        this.virtualLEDSize = virtualLEDSize;
    }

    public int getVirtualLEDFontSize() {
        return virtualLEDFontSize;
    }

    public void setVirtualLEDFontSize(int virtualLEDFontSize) {
        this.virtualLEDFontSize = virtualLEDFontSize;
    }

    public int getVirtualLEDGap() {
        return virtualLEDGap;
    }

    /**
     * Stores the spacing value unchanged; negative values are accepted because there is no check.
     */
    public void setVirtualLEDGap(int virtualLEDGap) { this.virtualLEDGap = virtualLEDGap; }

    public int getVirtualLEDHorizontalAlign() {
        return virtualLEDHorizontalAlign;
    }

    public void setVirtualLEDHorizontalAlign(int virtualLEDHorizontalAlign) {
        this.virtualLEDHorizontalAlign = virtualLEDHorizontalAlign;
    }

    public int getVirtualLEDVerticalAlign() {
        return virtualLEDVerticalAlign;
    }

    public void setVirtualLEDVerticalAlign(int virtualLEDVerticalAlign) {
        this.virtualLEDVerticalAlign = virtualLEDVerticalAlign;
    }

    public int getVirtualLEDColor() {
        return virtualLEDColor;
    }

    public void setVirtualLEDColor(int virtualLEDColor) {
        this.virtualLEDColor = virtualLEDColor;
    }

    public int getVirtualLEDScrollMode() {
        return virtualLEDScrollMode;
    }

    public void setVirtualLEDScrollMode(int virtualLEDScrollMode) {
        this.virtualLEDScrollMode = virtualLEDScrollMode;
    }

    public int getVirtualLEDScrollRateSec() {
        return virtualLEDScrollRateSec;
    }

    /**
     * Stored as given, and the getter returns the same int with no conversion between units.
     */
    public void setVirtualLEDScrollRateSec(int virtualLEDScrollRateSec) {
        this.virtualLEDScrollRateSec = virtualLEDScrollRateSec;
    }

    public int getVirtualLEDReferFontGap() {
        return virtualLEDReferFontGap;
    }

    public void setVirtualLEDReferFontGap(int virtualLEDReferFontGap) {
        this.virtualLEDReferFontGap = virtualLEDReferFontGap;
    }

    public String getVirtualLEDText() {
        return virtualLEDText;
    }

    /**
     * Accepts null, in which case toString prints the text as 'null' inside single quotes.
     */
    public void setVirtualLEDText(String virtualLEDText) {
        this.virtualLEDText = virtualLEDText;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Only virtualLEDText is wrapped in single
        // quotes, so an empty text shows as '' and a null one as 'null'.
        return "VirtualLEDInfoBean{" +
                "virtualLEDID=" + virtualLEDID +
                ", virtualLEDModifyCmd=" + virtualLEDModifyCmd +
                ", virtualLEDEnable=" + virtualLEDEnable +
                ", virtualLEDType=" + virtualLEDType +
                ", virtualLEDAreaTopLeftX=" + virtualLEDAreaTopLeftX +
                ", virtualLEDAreaTopLeftY=" + virtualLEDAreaTopLeftY +
                ", virtualLEDAreaBottomRightX=" + virtualLEDAreaBottomRightX +
                ", virtualLEDAreaBottomRightY=" + virtualLEDAreaBottomRightY +
                ", virtualLEDTransparency=" + virtualLEDTransparency +
                ", virtualLEDBaseColor=" + virtualLEDBaseColor +
                ", virtualLEDFont=" + virtualLEDFont +
                ", virtualLEDSize=" + virtualLEDSize +
                ", virtualLEDFontSize=" + virtualLEDFontSize +
                ", virtualLEDGap=" + virtualLEDGap +
                ", virtualLEDHorizontalAlign=" + virtualLEDHorizontalAlign +
                ", virtualLEDVerticalAlign=" + virtualLEDVerticalAlign +
                ", virtualLEDColor=" + virtualLEDColor +
                ", virtualLEDScrollMode=" + virtualLEDScrollMode +
                ", virtualLEDScrollRateSec=" + virtualLEDScrollRateSec +
                ", virtualLEDReferFontGap=" + virtualLEDReferFontGap +
                ", virtualLEDText='" + virtualLEDText + '\'' +
                '}';
    }
}
