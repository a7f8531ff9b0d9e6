/*
 * Callback for an image tap, giving the ImageView, its ChannelInfoBean and the vidth and hight
 * floats.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.interfaces;

import android.widget.ImageView;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;

public interface OnImageClikListenter {
    void OnImageClik(ImageView v, ChannelInfoBean data, float vidth, float hight);
}
