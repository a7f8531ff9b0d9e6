package com.calmetia.univiewkeyboard.decoderapp.view.custom;

/**
 * 操作面板事件通知
 */
public interface DrawingPaperViewEventCaller {
	//播放窗口焦点
	public void focusPlayOverlay(PaneScreenView paneScreen, boolean focusOn, int subScreenID);
	
}
