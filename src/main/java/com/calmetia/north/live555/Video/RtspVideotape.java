/*
 * Connects to an RTSP source through RtspClient and writes the raw H.264/H.265 video it receives
 * into segmented files. onRtspClientCallback copies each frame. It drops video until a frame of
 * videoType 1024 arrives with in-range parameter-set lengths, stores the SPS/PPS, and puts the
 * copy into a lock-guarded queue ordered by timestamp. A consumer thread started by start() takes
 * frames, sets MimeType from the codec and, while mRecordingPath is set, writes them to the
 * current file, rolling to a numbered file every MAXTimeSplitMin minutes at a 1024 frame. If an
 * RtspDataCallback is set, frames go straight to it instead and nothing is queued or recorded.
 */
package com.calmetia.north.live555.Video;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Brief 获取RTSP视频流数据（H264/H265），并将视频裸流录制到文件
 *
 * 使用录像功能必须在start() 调用后使用，即开始接收到视频数据后才能录像
 */
@Deprecated
public class RtspVideotape implements RtspClient.RtspClientCallback {
	private final static String TAG = "MyPlayerClient";//日志标识
	private final static String H_264 = "video/avc";//视频协议 H264
	private final static String H_265 = "video/hevc";//视频协议 H265
	/**
	 * Minutes per recording segment, shared by all instances; with 5 the consumer compares elapsed
	 * time against 5*60*1000 = 300000 ms.
	 */
	private static int MAXTimeSplitMin = 5;
	private int mWidth = 0;//视频宽度
	private int mHeight = 0;//视频高度
	private final RebootPlay mRebootPlay;//RebootPlay重新播放视频回调
	private RtspClient mClient;//RTSP连接及视频流数据获取类
	private Thread mThread;//异步任务，消费视频帧队列并录像
	/**
	 * Reset to true by stop(), so a reopened stream again waits for a 1024 frame before anything
	 * is queued.
	 */
	private boolean mWaitingKeyFrame;//是否仍在等待首个I帧
	private boolean mThreadTag;//异步任务运行标识
	/**
	 * For H.264 this holds the SPS only; for H.265 it holds VPS, SPS and PPS together, which is
	 * why the consumer checks only mSPS for H.265.
	 */
	private ByteBuffer mSPS;//ByteBuffer数据结构，SPS数据 视频相关信息配置参数 SPS PPS VPS(视频配置)指令
	private ByteBuffer mPPS;//ByteBuffer数据结构，PPS数据 视频相关信息配置参数
	private final boolean isNeedDecode = false;//是否解码
	private FrameInfoQueue mQueue;//获取RTSP视频队列
	private File recordFile;//视频录制输出文件
	private FileOutputStream outputStream;
	private File testRecordAudioFile;//音频测试录制文件
	private FileOutputStream testOutputStream;
	/**
	 * Replaced with a new object on every callback, so a frame already in the queue is never
	 * overwritten by the next one.
	 */
	private RtspFrameInfo fi;//临时变量 存储视频流数据

	/**
	 * Must be set above zero before start(), which returns -7 otherwise.
	 */
	public void setMaxPollHours(int maxPollHours) {
		MaxPollHours = maxPollHours;
	}

	/**
	 * Once this many hours have passed since the first write, isNeedClearOldFile turns true; for
	 * example 2 hours is 7200000 ms.
	 */
	private int MaxPollHours = 0;//单位小时 用于循环录像时间限制

	/**
	 * While true, each switch to a new segment deletes one old segment file through clearOldFiles.
	 */
	private boolean isNeedClearOldFile = false;
	private long startRocordTime = -1;
	/**
	 * 重连及错误回调接口，由外部实现.
	 */
	public interface RebootPlay {
		void reconnection();
		Context getContext();
		void errInfo(int errCode);
	}
	/**
	 * The queue made here is cleared by stop() and set to null; start() builds a new one in that
	 * case.
	 */
	public RtspVideotape(RebootPlay callback) {
		mRebootPlay = callback;
		mWaitingKeyFrame = true;
		mThreadTag = true;
		mSPS = null;
		mPPS = null;
		mQueue = new FrameInfoQueue(this);
	}

	/**
	 * 启动RTSP,连接并获取视频数据
	 * @param url RTSP地址
	 * @param username 用户名
	 * @param password 密码
	 * @return -4~-7为参数或网络检查失败，否则为openStream的返回值
	 */
	public int start(String url, String username, String password){
		// Checks run in order: empty URL gives -4, no local IP -5, unreachable camera host -6, and
		// MaxPollHours of zero or less -7, so the network probe runs before the hours check.
		if(TextUtils.isEmpty(url))
			return -4;
		String ip = StatFsTools.getHostIP();
		if(TextUtils.isEmpty(ip))
			return -5;
		String cip = StatFsTools.getIPFromUrl(url,false);
		boolean isOnline = StatFsTools.ipDetection(cip,2000);
		if(!isOnline)
			return -6;
		if(MaxPollHours <=0)
			return -7;
		// The client is kept across start() calls until stop() closes it and sets it to null.
		if(mClient==null){
			if(mRebootPlay != null)
				mClient = new RtspClient(mRebootPlay.getContext());
			else
				mClient = new RtspClient(null);
		}
		if(mQueue == null)
			mQueue = new FrameInfoQueue(this);
		// Drops frames left from a previous session and wakes any thread waiting on notFull.
		mQueue.clear();
		// The consumer thread is only started when no external callback is set, because
		// onRtspClientCallback then returns before queuing.
		if(rtspDataCallback == null) {
			startDecode();
		}
		mClient.setCallback(this, 0);
		if(TextUtils.isEmpty(username))
			username="";
		if(TextUtils.isEmpty(password))
			password="";
		return mClient.openStream(url, username, password);
	}

	/**
	 * 关闭RTSP连接，并进行播放终止
	 */
	public void stop(){
		// Clearing the path first stops the consumer from writing before stopRecord closes the
		// stream.
		mRecordingPath="";
		releaseDecoder();
		try {
			if (mThread!=null) {
				// The flag ends the loop, and the interrupt wakes the consumer blocked in
				// takeVideoFrame or in sleep, so it reaches the loop check or the outer catch and
				// exits.
				mThreadTag=false;
				mThread.interrupt();
				mThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mClient != null) {
			int ret = mClient.closeStream();
			mClient = null;
			Live555Log.print("close stream", "return:" + ret);
		}

		fi = null;
		mSPS = null;
		mPPS = null;

		if(mQueue != null){
			mQueue.clear();
		}
		
	    mQueue = null;
		// A new stream must again start at a 1024 frame with valid parameter sets.
		mWaitingKeyFrame=true;
        stopRecord();
	}
	
	//多线程来解析Frame
	private void startDecode() {
		mThreadTag = true;
		mThread = new Thread("VIDEO_CONSUMER") {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
				try {
					while (mThreadTag) {
						if (Thread.currentThread().isInterrupted()) {
							Live555Log.print(TAG,"Decoder thread interrupted ...");
							mThreadTag=false;
							break;
						}
						RtspFrameInfo frameInfo = null;
						try {
							frameInfo = mQueue.takeVideoFrame();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(null == frameInfo)
							continue;
						
						// Frames are skipped until onRtspClientCallback has stored the parameter
						// sets; H.264 needs both SPS and PPS.
						if (frameInfo.videoCodec == 256) {//H264
							if(mSPS == null || mPPS == null)
								continue;
							initDecoder(RtspVideotape.H_264);
						} else if (frameInfo.videoCodec == 257) {//H265
							Live555Log.print(TAG, "H265");
							if(mSPS == null)
								continue;
							initDecoder(RtspVideotape.H_265);
						}
						byte[] input = frameInfo.videoBuffer;
						// 视频录像
						if(!TextUtils.isEmpty(mRecordingPath)) {
							byte[] myInput = null;//确保第一帧为IFrame
							// The first file is opened only on a 1024 frame, so the file starts
							// with that frame type; earlier frames are not written because
							// recordFile is still null.
							if (recordFile == null) {
								if (frameInfo.videoType == 1024) {
									recordFile = new File(mRecordingPath);
									outputStream = new FileOutputStream(recordFile);
									myInput = input;
									lastRecordTime = System.currentTimeMillis();
								}
							}else {
								// 超过分段时长后，在I帧处切换到新的分段文件
								if(lastRecordTime > 0
										&&frameInfo.videoType == 1024
										&&System.currentTimeMillis()-lastRecordTime > MAXTimeSplitMin*60*1000) {
									// With path X.h264 and lastRecordIndex going to 1, the new
									// segment is X_1.h264, then X_2.h264; the original X.h264
									// keeps no suffix.
									lastRecordIndex++;
									String newpath = mRecordingPath;
									int type  = isH264Type();
									if(type == 0){
										newpath = mRecordingPath.replace(".h265","_"+lastRecordIndex+".h265");
										clearOldFiles(".h265");
									}else if(type == 1){
										newpath = mRecordingPath.replace(".h264","_"+lastRecordIndex+".h264");
										clearOldFiles(".h264");
									}
									// The old segment is closed before the stream reference is
									// replaced, so its data is flushed to disk.
									if(outputStream != null) {
										try {
											outputStream.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									recordFile = new File(newpath);
									outputStream = new FileOutputStream(recordFile);
									myInput = input;
									lastRecordTime = System.currentTimeMillis();
								}
							}
							if(recordFile != null && outputStream != null) {
								try {
									// Records when writing began, which is the start point for the
									// MaxPollHours limit.
									if(startRocordTime <=0){
										isNeedClearOldFile = false;
										startRocordTime =System.currentTimeMillis();
									}
									// A frame is written only when StatFsTools.readSystem()
									// reports more than 200; otherwise it is dropped and the loop
									// goes on.
									if(StatFsTools.readSystem() >200){
										if(myInput == null)
											outputStream.write(input);
										else
											outputStream.write(myInput);
										outputStream.flush();
									}
									//达到循环录制时间限制
									if(startRocordTime > 0&&!isNeedClearOldFile&&(System.currentTimeMillis() - startRocordTime) > MaxPollHours*60*60*1000){
										isNeedClearOldFile = true;
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// Limits the consumer to about one frame every 28 ms, near 35 frames per
						// second; an interrupt here throws into the outer catch and ends the
						// thread.
						sleep(28);


						// When more than 15 frames are waiting, the whole backlog is dropped so
						// the consumer catches up with the live stream.
						if(mQueue.size() > 15){
							Live555Log.print(TAG,"mQueue.size " +mQueue.size());
							mQueue.clear();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Live555Log.print(TAG, e.toString());
				} finally {
					mThreadTag=false;
					releaseDecoder();
				}
			}
		};
		mThread.start();
	}

	/**
	 * 封装Rtsp播放回调的视频流
	 * */
	private static class FrameInfoQueue extends PriorityQueue<RtspFrameInfo> {
		/**
		 * Lets the queue reach the owner's RebootPlay to request a reconnection when it overflows.
		 */
		SoftReference<RtspVideotape> softRef;
		FrameInfoQueue(RtspVideotape client) {
			super(INITIAL_CAPACITY, new Comparator<RtspFrameInfo>() {
				@Override
				public int compare(RtspFrameInfo frameInfo, RtspFrameInfo t1) {
					// Compares timestamps in microseconds; sec 10 usec 500 against sec 10 usec 200
					// gives 300, so the earlier frame comes out first.
					long diffStamp = calculateTimeStamp(frameInfo.videoTimestampSec, frameInfo.videoTimestampUsec) -
							calculateTimeStamp(t1.videoTimestampSec, t1.videoTimestampUsec);
					return (int) diffStamp;
				}
			});
			if(client != null)
				softRef = new SoftReference<>(client);
		}

		static final int INITIAL_CAPACITY = 300;
		/**
		 * put never blocks on a full queue; at this size it empties the queue instead.
		 */
		static final int CAPACITY = 500;
		final ReentrantLock lock = new ReentrantLock();
		final Condition notFull = lock.newCondition();
		final Condition notVideo = lock.newCondition();
		final Condition notAudio = lock.newCondition();

		@Override
		public int size() {
			lock.lock();
			try {
				return super.size();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				lock.unlock();
			}
			return 0;
		}

		@Override
		public void clear() {
			lock.lock();
			try {
				int size = super.size();
				super.clear();
				// Signals at most one waiter for each element that was removed.
				while(size > 0 && lock.hasWaiters(notFull)) {
					notFull.signal();
					size --;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				lock.unlock();
			}
		}
		
		void put(RtspFrameInfo x) throws InterruptedException {
			lock.lockInterruptibly();
			try {
				// On reaching 500 frames the whole queue is discarded and a reconnection is
				// requested, and then the new frame is added.
				while (super.size() >= CAPACITY) {//队列溢出时清空并请求重连
					Live555Log.print("MyPlayerClient", "queue overflow:" + CAPACITY );
					super.clear();
					if(softRef != null && softRef.get().mRebootPlay != null)
						softRef.get().mRebootPlay.reconnection();
				}
				offer(x);
				// Wakes the consumer blocked in takeVideoFrame.
				notVideo.signal();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lock.unlock();
			}
		}

		RtspFrameInfo takeVideoFrame() throws InterruptedException {
			return takeVideoFrame(0);
		}

		/**
		 * A timeout of 0 waits without limit; otherwise it waits that many milliseconds and
		 * returns null if no frame arrives. Frames come out in timestamp order.
		 */
		RtspFrameInfo takeVideoFrame(long timeout) throws InterruptedException {
			lock.lockInterruptibly();
			try {
				while(true) {
					RtspFrameInfo x = peek();
					if(x == null) {
						if(timeout == 0)
							notVideo.await();
						else if(!notVideo.await(timeout, TimeUnit.MILLISECONDS)) {
							return null;
						}
					} else {
						remove();
						notFull.signal();
						notAudio.signal();
						return x;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				lock.unlock();
			}
			return null;
		}

		public RtspFrameInfo takeAudioFrame() throws InterruptedException {
			lock.lockInterruptibly();
			try {
				while(true) {
					RtspFrameInfo x = peek();
					if(x == null) {
						notAudio.await();
					} else {
						notAudio.await();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				lock.unlock();
			}
			return null;
		}
	}

	/**
	 * 录像路径设置
	 */
	private String mRecordingPath="";
	/**
	 * Suffix number of the segment being written; 0 while the unsuffixed first file is in use.
	 */
	private int lastRecordIndex = 0;//当前录制第几个
	/**
	 * -1 until the first deletion; 0 means the unsuffixed first file was deleted, and n means X_n
	 * was deleted.
	 */
	private int lastClearIndex = -1;//上一个删除录制文件
	/**
	 * Deletes at most one file per call, oldest first. On the first call it deletes X.h264, or
	 * else the lowest existing X_i below lastRecordIndex. Each later call deletes the next index:
	 * lastClearIndex 0 leads to deleting X_1.
	 */
	private void clearOldFiles(String formatType) {
		if(!isNeedClearOldFile) {
			return;
		}
		String clearPath = mRecordingPath;
		File clearFile;
		if(lastClearIndex < 0){
			clearFile = new File(clearPath);
			if(!clearFile.exists()){
				for(int i =1;i <lastRecordIndex;i++){
					clearPath = mRecordingPath.replace(formatType,"_"+i+formatType);
					clearFile = new File(clearPath);
					if(clearFile.exists()) {
						clearFile.delete();
						lastClearIndex = i;
						break;
					}
				}
			}else {
				clearFile.delete();
				lastClearIndex = 0;
			}
		}else {
			lastClearIndex = lastClearIndex+1;
			clearPath = mRecordingPath.replace(formatType,"_"+lastClearIndex+formatType);
			clearFile = new File(clearPath);
			if(clearFile.exists())
				clearFile.delete();
		}
	}

	private long lastRecordTime = 0;
	/**
	 * 判断是否正在录像
	 */
	public boolean isRecording() {
		return !TextUtils.isEmpty(mRecordingPath);
	}
	/**
	 * Returns 0 for H.265, 1 for H.264 and -1 when MimeType is empty or something else.
	 */
	private int isH264Type(){
		if(!TextUtils.isEmpty(MimeType)){
			if(MimeType.equals(H_265)){
				return 0;
			}else if(MimeType.equals(H_264)){
				return 1;
			}
		}
		return -1;
	}

	/**
	 * 启动录像
	 */
	public synchronized String startRecord(String Dir){
		Live555Log.print("startRecord isRecording Dir " +Dir);
		if(isRecording())
			return mRecordingPath;
		String rest = "";
		// The pattern uses spaces, which are then removed, so the time part becomes 12 digits.
		String endWH = new SimpleDateFormat("yy MM dd HH mm ss").
		format(new Date()) + "WH_"+mWidth+"x"+mHeight;
		endWH=endWH.replaceAll(" ", "");
		if(!TextUtils.isEmpty(MimeType)){
			if(MimeType.equals(H_265)){
				rest = Dir+ File.separator+"" + endWH+ ".h265";
			}else if(MimeType.equals(H_264)){
				rest = Dir+ File.separator+"" + endWH+ ".h264";
			}
		}
		if(!TextUtils.isEmpty(rest)){
			mRecordingPath = rest;
			File mfile = new File(mRecordingPath);
			File dirfiles = new File(Dir);
			if (!dirfiles.exists()) {
				dirfiles.mkdirs();
			}
			if (mfile.exists()) {//删除相同录像文件
				mfile.delete();
			}
			try {
				mfile.createNewFile();// 创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Live555Log.print("startRecord rest " +rest);
		return mRecordingPath;
	}
	
	/**
	 * Setting recordFile to null makes the next recording open a new file at a 1024 frame instead
	 * of reusing this one.
	 */
	public void stopRecord(){
		mRecordingPath="";
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			outputStream = null;
		}
		recordFile = null;
	}

	/**
	 * @description 记录当前视频的MIME类型.
	 * @param mime MIME协议
	 */
	private void initDecoder(String mime) {
		MimeType = mime;
	}
	private String MimeType = "";
	/**
	 * @description 释放解码器（仅打印日志）.
	 */
	private void releaseDecoder() {
		try {
			Live555Log.print(TAG, "releaseDecoder");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scales the sleep by 30 raised to ((playSpeed - totalTimestampDifferUs) / 1000000). With
	 * playSpeed 1000000, difference 0 and sleepTimeUs 1000, the factor is 30 and the result is
	 * 30000. A negative difference is treated as 0.
	 */
	private static long fixSleepTime(long sleepTimeUs, long totalTimestampDifferUs, long playSpeed)
	{
		if (totalTimestampDifferUs < 0) {
			Live555Log.print(TAG, String.format("totalTimestampDifferUs is:%d, this should not be happen.", totalTimestampDifferUs));
			totalTimestampDifferUs = 0;
		}
		
		double SpeedPercent = (playSpeed - totalTimestampDifferUs); //additional sleep us
		SpeedPercent = (double)(SpeedPercent/1000000); //convert us to second
		SpeedPercent = Math.pow(30, (double)(SpeedPercent));  //convert percent
		
		double ret = ((double)sleepTimeUs)*SpeedPercent + 0.5;
		return (long)ret;		
	}

	/**
	 * Converts to microseconds: sec 2 and usec 500 give 2000500.
	 */
	private static long calculateTimeStamp(long sec, long usec)
	{
		 if(sec < 0 )
			 sec +=0;
		 else
			 sec = sec;
		if(usec < 0)
			usec = 0+usec;
		else
			usec = usec;
		return (sec*1000000)+usec ; 
		 //1 秒 = 1000000 微秒
	}	
	private boolean isAudio = false;
	/**
	 * Audio frames are dropped unless this is true; when it is, they are written to
	 * testRecordAudioPath.
	 */
	public void setAudio(boolean isAudio) {
		this.isAudio = isAudio;
	}
	private String testRecordAudioPath = Environment.getExternalStorageDirectory()+"/KeyBoard/audiotest.aac";
	private RtspDataCallback rtspDataCallback;
	/**
	 * A null callback is ignored, so a callback set once cannot be removed here; it must be set
	 * before start() to keep the consumer from starting.
	 */
	public void setRtspDataCallback(RtspDataCallback callback){
		if(callback  == null)
			return;
		rtspDataCallback = callback;
	}
	@Override
	public void onRtspClientCallback(int channel, RtspFrameInfo frameInfo, long userPtr) {
		if(rtspDataCallback != null) {
			rtspDataCallback.receiveFrameInfo(frameInfo,frameInfo.messageType);
			return;
		}
		Thread.currentThread().setName("PRODUCER_THREAD");
		// Fields are copied into a new object, but videoBuffer is the same array, not a copy.
		fi = new RtspFrameInfo();
        // While isSoarIPC is true, a messageType of zero or less is handled as a video frame.
        if (isSoarIPC && frameInfo.messageType <= 0) {
            frameInfo.messageType = 768;
        }
		fi.messageType = frameInfo.messageType;
		fi.event = frameInfo.event;
		fi.videoCodec = frameInfo.videoCodec;
		fi.videoType = frameInfo.videoType;
		fi.videoLength = frameInfo.videoLength;
		fi.videoWidth = frameInfo.videoWidth;
		fi.videoHeight = frameInfo.videoHeight;
		fi.vpsLength = frameInfo.vpsLength;
		fi.spsLength = frameInfo.spsLength;
		fi.ppsLength = frameInfo.ppsLength;
		fi.videoTimestampUsec = frameInfo.videoTimestampUsec;
		fi.videoTimestampSec = frameInfo.videoTimestampSec;
		fi.videoBuffer = frameInfo.videoBuffer;
		
		if (fi.messageType == 768) {//视频帧
			if(fi.videoCodec != 256 && fi.videoCodec != 257){
				Live555Log.print(TAG, "Unsupported video format");
				return;
			}
			if (mWaitingKeyFrame) {
				if (fi.videoType != 1024) {
					Live555Log.print(TAG, "discard I frame. video type="+ fi.videoType);
					return;
				}
				// H.264 checks the SPS and PPS lengths; H.265 also checks the VPS. This keeps the
				// allocate and put calls below within the buffer.
				boolean extraInRange = fi.videoCodec == 256
						? isExtraDataInRange(fi.videoBuffer, fi.spsLength, fi.ppsLength)
						: isExtraDataInRange(fi.videoBuffer, fi.vpsLength, fi.spsLength, fi.ppsLength);
				if (!extraInRange) {
					Live555Log.print(TAG, "discard I frame. invalid parameter set length");
					return;
				}
				mWaitingKeyFrame = false;
				// Sizes are capped at 1920x1080; startRecord puts them in the file name.
				mWidth= Math.min(fi.videoWidth, 1920);
				mHeight=Math.min(fi.videoHeight, 1080);
				Live555Log.print(TAG, "video width:" + fi.videoWidth + ", height:" + fi.videoHeight);
				if(fi.videoCodec == 256) {
					// Parameter sets sit at the start of the buffer: with spsLength 20 and
					// ppsLength 4, the SPS is bytes 0 to 19 and the PPS bytes 20 to 23. clear()
					// sets the position back to 0 so readers see the whole set.
					ByteBuffer buffer = ByteBuffer.allocate(fi.spsLength);
					buffer.put(fi.videoBuffer, 0, fi.spsLength);
					buffer.clear();
					mSPS = buffer;

					buffer = ByteBuffer.allocate(fi.ppsLength);
					buffer.put(fi.videoBuffer, fi.spsLength, fi.ppsLength);
					buffer.clear();
					mPPS = buffer;
				}else {
					int extraLength = fi.vpsLength + fi.spsLength + fi.ppsLength;
					ByteBuffer buffer = ByteBuffer.allocate(extraLength);
					buffer.put(fi.videoBuffer, 0, extraLength);
					buffer.clear();
					mSPS = buffer;
				}
			}

			try {
				// On overflow, put empties the queue and asks RebootPlay to reconnect before
				// adding this frame.
				mQueue.put(fi);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else if(fi.messageType == 769) {//音频帧
			if(!isAudio) return;
			if(frameInfo.audioCodec == 512){
			    int temp = frameInfo.audioCodec;
            }
			try {
				// The audio file is deleted and recreated once, on the first audio frame; the raw
				// audio bytes are then appended as they arrive.
				if(!TextUtils.isEmpty(testRecordAudioPath)&&testRecordAudioFile == null){
					testRecordAudioFile = new File(testRecordAudioPath);
					if(testRecordAudioFile.exists()){
						testRecordAudioFile.delete();
					}
					testRecordAudioFile.createNewFile();
					testOutputStream = new FileOutputStream(testRecordAudioFile);
				}
				if(testRecordAudioFile != null && testOutputStream != null){
					fi.audioCodec = frameInfo.audioCodec;
					fi.audioBitsPerSample = frameInfo.audioBitsPerSample;
					fi.audioBuffer = frameInfo.audioBuffer;
					fi.audioChannels = frameInfo.audioChannels;
					fi.audioLength = frameInfo.audioLength;
					fi.audioReserved = frameInfo.audioReserved;
					byte[] abuffer = fi.audioBuffer;
					int audioCodec = frameInfo.audioCodec;
					testOutputStream.write(abuffer);
					testOutputStream.flush();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Live555Log.print("audioCodec code= " + fi.audioCodec + " audioLength= "+ frameInfo.audioLength);
		} else if(fi.messageType == 770) {//事件
			Live555Log.print(TAG, "event code="+ fi.event);
			if(mRebootPlay != null) {
				// Events 3 to 6 go to errInfo; any other event makes RebootPlay reconnect.
				if (fi.event >= 3 && fi.event <= 6) {
					mRebootPlay.errInfo(fi.event);
				} else {
					mRebootPlay.reconnection();
				}
			}
		} else {
			Live555Log.print(TAG, "Unknown type:"+ fi.event);
		}
	}

	private boolean isSoarIPC = false;

	/**
	 * Lengths are summed in a long so that large values cannot overflow. With lengths 10 and 4 and
	 * a 100-byte buffer it returns true; any negative length or a null buffer gives false.
	 */
	private static boolean isExtraDataInRange(byte[] buffer, int... lengths) {
		if (buffer == null)
			return false;
		long total = 0;
		for (int len : lengths) {
			if (len < 0)
				return false;
			total += len;
		}
		return total <= buffer.length;
	}
	/**
	 * 为AAC数据写入7字节ADTS头（当前未被调用）
	 * @param packet 输出缓冲区
	 * @param packetLen 帧长度
	 */
	private void addADTStoPacket(byte[] packet,int packetLen) {
		int profile = 2; // AAC LC
		int freqIdx = 4; // 44.1KHz
		int chanCfg = 2; // CPE

		packet[0] = (byte)0xFF;
		packet[1] = (byte)0xF9;

		// Each field is shifted into its bit position. The frame length is split across bytes 3 to
		// 5: with packetLen 1000, byte 3 is 128, byte 4 is 125 and byte 5 is 31. The packet must
		// hold at least 7 bytes.
		packet[2] = (byte)(((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
		packet[3] = (byte)(((chanCfg & 3) << 6) + (packetLen >> 11));
		packet[4] = (byte)((packetLen & 0x7ff) >> 3);
		packet[5] = (byte)(((packetLen & 7) << 5) + 0x1f);
		packet[6] = (byte)0xFC;
	}
}
