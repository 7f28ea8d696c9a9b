/*
 * Installs a singleton as the process-wide default handler for uncaught exceptions. It writes the
 * crash's stack trace to a timestamped file on external storage and then kills the process. init
 * must be called with a Context to save the previous default handler and install this one.
 * uncaughtException calls handleException, which calls saveCrashLog.
 */
package com.cyvoto.doctor.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Description: UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = CrashHandler.class.getSimpleName();
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	// 程序的Context对象
	private Context context;
	private Map<String, String> extraInfo = new HashMap<>();
	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous handler is kept so it can still be called when this one does not handle the
		// exception.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理 保存崩溃日志后结束进程
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so the default handler is
		// reached only for a null one. Otherwise the process sleeps 500 ms and is killed. A null
		// throwable with no default handler also ends in the kill.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(500); // 如果处理了，让程序继续运行500毫秒再退出
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Log.e(TAG, "error : ", ie);
			}
			Process.killProcess(Process.myPid());
			System.exit(1);

		}
	}

	/**
	 * 自定义错误处理,收集并保存错误信息. 如果处理了异常信息，那么返回true.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// 启动一个带Looper的线程
		new Thread() {
			@Override
			public void run() {
				// This thread's Looper runs until the process is killed. The log below is written
				// on the crashing thread, not on this one.
				Looper.prepare();
				Looper.loop();
			}
		}.start();

		// 保存错误报告文件
		saveCrashLog(ex);
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 *
	 * @return 返回文件名称, 写入失败时返回null
	 */
	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		sb.append("\n");

		// 收集异常堆栈
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The full trace of ex is printed first, followed by the trace of each cause in its chain
		// in turn.
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		FileOutputStream fos = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date(timestamp));
			// The name is crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.txt; the millisecond suffix
			// separates crashes that happen in the same second.
			fileName = "crash-" + time + "-" + timestamp + ".txt";

			File dir = null;
			String state = Environment.getExternalStorageState();
			// The file is written only when external storage is mounted. fileName is reset to null
			// only when an exception is thrown.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				dir = new File("/sdcard/Cyvoto_crash/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				fos = new FileOutputStream("/sdcard/Cyvoto_crash/" + fileName);
				fos.write(sb.toString().getBytes());
			}

		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
			fileName = null;
		} finally {
			// The stream is closed in finally whether or not the write failed; a failure to close
			// is only logged.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {

				Log.e(TAG, "an error occured while fos.close...", e);
			}
		}
		return fileName;
	}

}
