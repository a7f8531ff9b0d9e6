package com.calmetia.north.live555.Video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * @Brief 获取RTSP视频流数据（H264/H265），解码并显示到Surface上
 *
 * Frames come from RtspClient's callback. From the first I frame with its parameter sets on, each
 * video frame goes to a MediaCodec decoder that renders to the Surface. Where no decoder can be
 * created for the stream, frames are only counted. Stream events go to RebootPlay as in
 * RtspVideotape: events 3 to 6 to errInfo, any other to reconnection.
 */
public class MyPlayerClient implements RtspClient.RtspClientCallback {
	private final static String TAG = "MyPlayerClient";//日志标识
	private final static String H_264 = "video/avc";//视频协议 H264
	private final static String H_265 = "video/hevc";//视频协议 H265
	private final RebootPlay mRebootPlay;//RebootPlay重新播放视频回调
	private final Surface mSurface;//视频显示的Surface
	private RtspClient mClient;//RTSP连接及视频流数据获取类
	private MediaCodec mDecoder;//视频解码器，无可用解码器时为null
	private boolean mWaitingKeyFrame = true;//是否仍在等待首个I帧
	private long mFrameCount = 0;//收到的视频帧数

	/**
	 * 重连及错误回调接口，由外部实现.
	 */
	public interface RebootPlay {
		void reconnection();
		Context getContext();
		void errInfo(int errCode);
	}

	public MyPlayerClient(RebootPlay callback, Surface surface) {
		mRebootPlay = callback;
		mSurface = surface;
	}

	/**
	 * 启动RTSP,连接并获取视频数据
	 * @return -4 地址为空，否则为openStream的返回值（0 成功）
	 */
	public int start(String url, String username, String password) {
		if (TextUtils.isEmpty(url))
			return -4;
		if (mClient == null)
			mClient = new RtspClient(mRebootPlay.getContext());
		mWaitingKeyFrame = true;
		mClient.setCallback(this, 0);
		if (TextUtils.isEmpty(username))
			username = "";
		if (TextUtils.isEmpty(password))
			password = "";
		return mClient.openStream(url, username, password);
	}

	/**
	 * 关闭RTSP连接，并释放解码器
	 */
	public void stop() {
		RtspClient client = mClient;
		mClient = null;
		if (client != null) {
			int ret = client.closeStream();
			Live555Log.print("close stream", "return:" + ret);
		}
		releaseDecoder();
	}

	@Override
	public void onRtspClientCallback(int channel, RtspFrameInfo frameInfo, long userPtr) {
		if (frameInfo.messageType == RtspClient.RTSP_MY_SDK_VIDEO_FRAME_FLAG) {
			onVideoFrame(frameInfo);
		} else if (frameInfo.messageType == RtspClient.RTSP_MY_SDK_EVENT_FLAG) {
			Live555Log.print(TAG, "event code=" + frameInfo.event);
			if (mRebootPlay != null) {
				if (frameInfo.event >= 3 && frameInfo.event <= 6) {
					mRebootPlay.errInfo(frameInfo.event);
				} else {
					mRebootPlay.reconnection();
				}
			}
		}
	}

	private synchronized void onVideoFrame(RtspFrameInfo fi) {
		if (fi.videoCodec != RtspClient.STREAM_TYPE_H264 && fi.videoCodec != RtspClient.STREAM_TYPE_H265)
			return;
		byte[] buffer = fi.videoBuffer;
		int length = fi.videoLength > 0 && buffer != null && fi.videoLength <= buffer.length ? fi.videoLength : 0;
		if (length == 0)
			return;
		// Frames before the first I frame cannot be decoded; that frame carries the parameter sets
		if (mWaitingKeyFrame) {
			int extra = fi.vpsLength + fi.spsLength + fi.ppsLength;
			if (fi.videoType != RtspClient.RTSP_MY_SDK_VIDEO_FRAME_I || fi.spsLength <= 0 || fi.vpsLength < 0
					|| fi.ppsLength < 0 || extra > length)
				return;
			mWaitingKeyFrame = false;
			initDecoder(fi);
		}
		mFrameCount++;
		if (mDecoder == null) {
			if (mFrameCount % 250 == 1)
				Live555Log.print(TAG, "no decoder, video frames received: " + mFrameCount);
			return;
		}
		try {
			int index = mDecoder.dequeueInputBuffer(10000);
			if (index >= 0) {
				ByteBuffer input = mDecoder.getInputBuffer(index);
				input.clear();
				int size = Math.min(length, input.remaining());
				input.put(buffer, 0, size);
				long timeUs = fi.videoTimestampSec * 1000000L + fi.videoTimestampUsec;
				mDecoder.queueInputBuffer(index, 0, size, timeUs, 0);
			}
			// Decoded pictures are rendered to the Surface as soon as they are out
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int out;
			while ((out = mDecoder.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (out >= 0)
					mDecoder.releaseOutputBuffer(out, true);
			}
		} catch (Exception e) {
			Live555Log.print(TAG, "decode error " + e);
			releaseDecoder();
		}
	}

	/**
	 * @description 按首个I帧的编码类型、尺寸和参数集创建解码器；失败时只计数.
	 */
	private void initDecoder(RtspFrameInfo fi) {
		releaseDecoder();
		String mime = fi.videoCodec == RtspClient.STREAM_TYPE_H264 ? H_264 : H_265;
		try {
			MediaFormat format = MediaFormat.createVideoFormat(mime, fi.videoWidth, fi.videoHeight);
			if (fi.videoCodec == RtspClient.STREAM_TYPE_H264) {
				format.setByteBuffer("csd-0", ByteBuffer.wrap(Arrays.copyOfRange(fi.videoBuffer, 0, fi.spsLength)));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(Arrays.copyOfRange(fi.videoBuffer, fi.spsLength, fi.spsLength + fi.ppsLength)));
			} else {
				format.setByteBuffer("csd-0", ByteBuffer.wrap(Arrays.copyOfRange(fi.videoBuffer, 0, fi.vpsLength + fi.spsLength + fi.ppsLength)));
			}
			MediaCodec decoder = MediaCodec.createDecoderByType(mime);
			decoder.configure(format, mSurface, null, 0);
			decoder.start();
			mDecoder = decoder;
			Live555Log.print(TAG, "decoder " + mime + " " + fi.videoWidth + "x" + fi.videoHeight);
		} catch (Exception e) {
			Live555Log.print(TAG, "no decoder for " + mime + ": " + e);
		}
	}

	private synchronized void releaseDecoder() {
		if (mDecoder == null)
			return;
		try {
			mDecoder.stop();
			mDecoder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDecoder = null;
		mWaitingKeyFrame = true;
	}
}
