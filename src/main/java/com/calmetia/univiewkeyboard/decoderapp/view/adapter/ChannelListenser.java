package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;

/**
 * 视频列表单个item双击回调
 *
 */
public interface ChannelListenser {

	/**
	 * 视频的双击或拖动回调
	 */
	public abstract void ChannelDragOrDoubleClick(ChannelInfoBean obj,boolean isDrag);

}
