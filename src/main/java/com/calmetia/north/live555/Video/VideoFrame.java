/*
 * Holds one video frame's stream type, size, parameter-set lengths, frame size, I-frame flag and
 * bytes, with plain getters and setters.
 */
package com.calmetia.north.live555.Video;

/**
 * @description 视频帧封装.
 */
public class VideoFrame {
	/**
	 * These values, 257 and 258, are not the videoCodec values 256 and 257 that RtspVideotape
	 * compares against.
	 */
	public final static int STREAM_TYPE_H264 = 257; 
	public final static int STREAM_TYPE_H265 = 258;
	
	private int type;
	private int width, height;
	private int vpsLen;
	private int spsLen; //SPS里面包含配置信息
	private int ppsLen;
	private int frameSize;
	private boolean isIFrame;
	private byte[] frameData;

	/**
	 * frameData is left out, so logging a frame prints only its parameters and not its bytes.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("VideoFrame [param, type=").append(type).append(", width=").append(width)
		  .append(", height=").append(height).append(", vpsLen=").append(vpsLen)
		  .append(", spsLen=").append(spsLen).append(", ppsLen=").append(ppsLen)
		  .append(", frameSize=").append(frameSize).append(", isIFrame=").append(isIFrame)
		  .append("]");
		return sb.toString();
	}
	public int getType() {
		return type;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getVpsLen() {
		return vpsLen;
	}
	public int getSpsLen() {
		return spsLen;
	}
	public int getPpsLen() {
		return ppsLen;
	}
	public int getFrameSize() {
		return frameSize;
	}
	public boolean getIFrame(){
		return isIFrame;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller show up in this frame.
	 */
	public byte[] getFrameData() {
		return frameData;
	}

	public void setType(int type) {
		this.type = type;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setVpsLen(int vpsLen) {
		this.vpsLen = vpsLen;
	}
	public void setSpsLen(int spsLen) {
		this.spsLen = spsLen;
	}
	public void setPpsLen(int ppsLen) {
		this.ppsLen = ppsLen;
	}
	public void setFrameSize(int frameLen) {
		this.frameSize = frameLen;
	}
	public void setIFrame(boolean isIFrame){
		this.isIFrame = isIFrame;
	}
	public void setFrameData(byte[] frameData) {
		this.frameData = frameData;
	}
}
