/*
 * Singleton that starts and stops a LogDumperUtil thread writing to the StorageUtil directory, and
 * prunes that directory. getFileName names the files, and searchLog parses the names back into
 * sorted LogFileBean lists. getRecentLog reads from those lists. The cleanup runnable keeps only
 * the newest MAX_SAVE_SUM files and runs on the Handler made in init.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.os.Handler;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.log.LogFileBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogcatHelper
{
	private static LogcatHelper INSTANCE = null;

	public String PATH_LOGCAT;
	private LogDumperUtil mLogDumper = null;

	private Handler mHandler;

	private Runnable mRunnable;

	// 单个日志文件文件大小 3M(byte)
	public static final int MAX_LOG_SIZE = 3 * 1024 * 1024;

	// 最多发送日志文件数
	public static final int MAX_SEND_SUM = 5;

	// 日志保存文件总数
	public static final int MAX_SAVE_SUM = 5;

	// 日志保存总大小100M(byte)
	public static final int MAX_SAVE_SIZE = 100 * 1024 * 1024;

	// 日志保存最大时间 7(天)
	public static final int MAX_SAVE_DATETIME = 7 * 24 * 60 * 60 * 1000;

	private LogcatHelper()
	{
		init();
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the first getInstance must come from
	 * a thread that has one; later init calls only refresh PATH_LOGCAT.
	 */
	public synchronized void init()
	{
		if (mHandler == null)
		{
			mHandler = new Handler();
		}
		if (mRunnable == null)
		{
			mRunnable = new cleanRunnable();
		}
		PATH_LOGCAT = StorageUtil.getDiagnosisLogRocordDirectory();
	}

	public static synchronized LogcatHelper getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new LogcatHelper();
		}
		return INSTANCE;
	}

	private static boolean checkAndGenerateFile(String pathLogcat)
	{
		if (pathLogcat == null)
			return false;
		//if dir is not exist, generate a dir 
		File file = new File(pathLogcat);
		if (!file.exists())
		{
			return file.mkdirs();
		}
		return true;
	}

	public void start()
	{
		if (isRunning())
		{
			return;
		}
		// With no directory nothing starts; otherwise each start builds a fresh dumper and
		// schedules a cleanup.
		if (mLogDumper == null && PATH_LOGCAT == null)
		{
			return;
		}
		mLogDumper = new LogDumperUtil(PATH_LOGCAT);
		mLogDumper.start();
		cleanLog();
	}

	public void stop() {
		if (!isRunning()) {
			return;
		}
		if (mLogDumper != null)
		{
			// isRunning turns false at once because the reference is dropped, while the old thread
			// exits after its next line.
			mLogDumper.stopLogs();
			mLogDumper = null;
			cleanLog();
		}
	}

	public boolean isRunning()
	{
		if (mLogDumper == null)
		{
			return false;
		}
		return mLogDumper.ismRunning();

	}

	public static String getFileName()
	{
		// 14 date-time digits, a dot and 3 millisecond digits; searchLog parses names with this
		// same pattern, so both must change together.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	//解析日志文件名的年月日时分秒为毫秒进行排序
	private List<LogFileBean> searchLog()
	{
		List<LogFileBean> logFileBeans = new ArrayList<>();
		//判断校验文件是否存在，不然下面的new File()是空指针
		boolean isExist = checkAndGenerateFile(PATH_LOGCAT);
		if (!isExist)
			//如果不存在，直接返回空
			return logFileBeans;

		File fileDir = new File(PATH_LOGCAT);
		File[] files = fileDir.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				LogFileBean logFileBean = new LogFileBean();
				logFileBean.setFilePath(file.getAbsolutePath());
				logFileBean.setFileName(FileUtil.cutSuffixName(file.getName()));
				logFileBean.setDateTime(DateTimeUtil.str2ts(logFileBean.getFileName(), "yyyyMMddHHmmss.SSS"));
				logFileBeans.add(logFileBean);
			}
		}
		//排序
		Collections.sort(logFileBeans);
		// Order comes from LogFileBean's compareTo; getRecentLog and cleanTooMuchLog treat the end
		// of the list as newest.
		return logFileBeans;
	}

	/**
	 * 获取最近的日志
	 * @param number 个数
	 */
	public List<LogFileBean> getRecentLog(int number)
	{
		List<LogFileBean> logFileBeans = new ArrayList<>();
		//重组，保证最新的日志发送出去
		List<LogFileBean> logFileBeansTatal = new ArrayList<>();
		logFileBeansTatal.addAll(searchLog());
		//不够就直接返回，不够要发的数量
		if(logFileBeansTatal.size()<=number)
			return logFileBeansTatal;
		// Walks from the end keeping `number` entries newest first: 8 files with number 5 give
		// indices 7 to 3; the short-list branch above returns sorted order instead.
		int count = 0, i;
		//从后遍历，取出最大数量的日志文件
		for (i = logFileBeansTatal.size() - 1; i >= 0; i--)
		{
			if ((++count) <= number)
			{
				logFileBeans.add(logFileBeansTatal.get(i));
			}
		}

		return logFileBeans;

	}

	public void cleanLog()
	{
		// Removing a pending run before posting collapses repeated calls into one cleanup on the
		// handler's thread.
		mHandler.removeCallbacks(mRunnable);
		mHandler.post(mRunnable);
	}

	private class cleanRunnable implements Runnable
	{
		@Override
		public void run()
		{
			List<LogFileBean> logFileBeanList = new ArrayList<>();
			logFileBeanList.addAll(searchLog());
			//清理逻辑
			cleanTooMuchLog(logFileBeanList);
		}
	}

	private void cleanOutDateLog(List<LogFileBean> logFileBeanList)
	{
		for (LogFileBean logFileBean : logFileBeanList)
		{
			// MAX_SAVE_DATETIME is 604,800,000 ms, which fits in an int; older parsed timestamps
			// are deleted.
			if (System.currentTimeMillis() - logFileBean.getDateTime() > MAX_SAVE_DATETIME)
			{
				FileUtil.deleteFile(logFileBean.getFilePath());
			}
		}
	}

	private void cleanTooMuchLog(List<LogFileBean> logFileBeanList)
	{
		//当文件数大于需要至少保证的数，开始清理
		if (logFileBeanList.size() > MAX_SAVE_SUM)
		{
			int count = 0, i;
			//从后遍历，清理掉第6到第n个日志文件
			for (i = logFileBeanList.size() - 1; i >= 0; i--)
			{
				// With 8 files, indices 7 to 3 are kept and 2, 1, 0 deleted.
				if ((++count) > MAX_SAVE_SUM)
				{
					FileUtil.deleteFile(logFileBeanList.get(i).getFilePath());
				}
			}
		}
	}

	private void cleanTooBigLog(List<LogFileBean> logFileBeanList)
	{
		for (LogFileBean logFileBean : logFileBeanList)
		{
			File logFile = new File(logFileBean.getFilePath());
			// Deletes each regular file over 104,857,600 bytes; missing paths and directories are
			// skipped.
			if (logFile.exists() && logFile.isFile())
			{
				// 100M
				if (logFile.length() > MAX_SAVE_SIZE)
				{
					FileUtil.deleteFile(logFile.getPath());
				}
			}
		}
	}

}
