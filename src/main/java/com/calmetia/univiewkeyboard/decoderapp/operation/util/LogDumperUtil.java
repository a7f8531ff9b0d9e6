/*
 * Copies each non-empty line from a `logcat -v time` process into timestamp-named .txt files, on
 * its own thread. The constructor opens the first file. run reads until stopped, rotates files and
 * asks LogcatHelper to prune. On exit it destroys the process and closes the reader and the
 * stream.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

//日志记录类
public class LogDumperUtil extends Thread
{
	private Process logcatProc;
	private BufferedReader mReader = null;
	/**
	 * Starts true, so ismRunning reports true as soon as the object exists, even before start().
	 */
	private boolean mRunning = true;
	String cmds = null;
	private File logFile=null;
	private FileOutputStream out=null;
	private String mDir=null;


	public LogDumperUtil(String dir)
	{
		LogUtil.i(true);
		mDir=dir;
		try
		{
			//以时间戳命名日志文件
			logFile = new File(dir,LogcatHelper.getFileName()+".txt");
			LogUtil.i(true,logFile.getAbsolutePath());
			out = new FileOutputStream(logFile);
		}
		catch (FileNotFoundException e)
		{
			// If the file cannot be opened, out stays null, and run still reads logcat but writes
			// nothing.
			e.printStackTrace();
		}
		cmds = "logcat -v time";
	}

	public void stopLogs()
	{
		mRunning = false;
	}

	public boolean ismRunning() {
		return mRunning;
	}

	@Override
	public void run()
	{
		LogUtil.i(true);
		try
		{
			logcatProc = Runtime.getRuntime().exec(cmds);
			mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream(),"utf-8"), 1024);
			String line = null;
			// readLine blocks until logcat emits a line, so after stopLogs the thread ends only
			// when the next line arrives or the stream closes.
			while (mRunning && (line = mReader.readLine()) != null)
			{
				if (!mRunning)
				{
					break;
				}
				if (line.length() == 0)
				{
					continue;
				}
				if (out != null )
				{
					// Checked before each write: once the file passes 3*1024*1024 = 3,145,728
					// bytes, the next line goes to a new file.
					if (logFile.length() > LogcatHelper.MAX_LOG_SIZE)
					{
						//超过单个文件大小上限，新建日志文件并清理多余日志
						logFile = new File(mDir,LogcatHelper.getFileName()+".txt");
						out = new FileOutputStream(logFile);
						LogcatHelper.getInstance().cleanLog();
					}
					// Each line is written as UTF-8 ending in "\r\n".
					out.write((line + "\r\n").getBytes("utf-8"));
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (logcatProc != null)
			{
				logcatProc.destroy();
				logcatProc = null;
			}
			if (mReader != null)
			{
				try
				{
					mReader.close();
					mReader = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				out = null;
			}
		}
	}

}
