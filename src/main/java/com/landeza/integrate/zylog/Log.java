/*
 * Static logging front end over one shared instance. init reads zlog.* metadata from the app
 * manifest, builds the list of sinks (local, remote) and installs the crash handler. The level
 * methods then filter by the configured level and pass each call to every sink. Every public
 * method swallows all exceptions, so logging never throws into the caller. Nothing is output
 * before init runs, because the sink list starts empty; destroy lets each sink release itself.
 */
package com.landeza.integrate.zylog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Log {
	static Log instance = new Log();

	private boolean initialized = false;

	private boolean enabled = false;
	private String level = "DEBUG";

	private boolean localEnabled = true;
	private boolean remoteEnabled = true;
	private int remoteInterval = 1000;
	/**
	 * Read by CrashReportTask as the crash report destination; empty unless the manifest sets
	 * zlog.remote_url.
	 */
	String remoteUrl = "";
	
	/**
	 * Sinks that every level method forwards to; empty until init runs with zlog.enable true.
	 */
	private List<ILog> logs = new ArrayList<ILog>();
	
	private Log() {
	}

	public static void d(String tag, String message) {
		try {
			// Only DEBUG passes; the comparison ignores case, and any unrecognised level string
			// also blocks debug output.
			if (!"DEBUG".equalsIgnoreCase(instance.level)) {
				return;
			}
			
			for (ILog log : instance.logs) {
				log.d(tag, message);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void i(String tag, String message) {
		try {
			if (!"DEBUG".equalsIgnoreCase(instance.level)
					&& !"INFO".equalsIgnoreCase(instance.level)) {
				return;
			}
			
			for (ILog log : instance.logs) {
				log.i(tag, message);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void w(String tag, String message) {
		try {
			// Warnings pass for every level except ERROR, including unrecognised values such as
			// WARN.
			if ("ERROR".equalsIgnoreCase(instance.level)) {
				return;
			}
			
			for (ILog log : instance.logs) {
				log.w(tag, message);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void w(String tag, String message, Throwable throwable) {
		try {
			if ("ERROR".equalsIgnoreCase(instance.level)) {
				return;
			}
			
			for (ILog log : instance.logs) {
				log.w(tag, message, throwable);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void e(String tag, String message) {
		try {
			// Errors are never filtered by level.
			for (ILog log : instance.logs) {
				log.e(tag, message);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void e(String tag, String message, Throwable throwable) {
		try {
			for (ILog log : instance.logs) {
				log.e(tag, message, throwable);
			}
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}

	public static void init(Context context) {
		try {
			// A second init after a successful one does nothing; a disabled or failed init leaves
			// initialized false, so a later call runs again.
			if(instance.initialized){
				return;
			}
			
			//读取AndroidManifest
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);

				// Each key overrides its field default only when present.
				if (ai != null && ai.metaData != null) {
					if (ai.metaData.containsKey("zlog.enable")) {
						instance.enabled = ai.metaData.getBoolean("zlog.enable");
					}
					
					if (ai.metaData.containsKey("zlog.level")) {
						instance.level = ai.metaData.getString("zlog.level");
					}
					
					if (ai.metaData.containsKey("zlog.local")) {
						instance.localEnabled = ai.metaData.getBoolean("zlog.local");
					}
					
					if (ai.metaData.containsKey("zlog.remote")) {
						instance.remoteEnabled = ai.metaData.getBoolean("zlog.remote");
					}
					
					if (ai.metaData.containsKey("zlog.remote_interval")) {
						instance.remoteInterval = ai.metaData.getInt("zlog.remote_interval");
					}
					
					if (ai.metaData.containsKey("zlog.remote_url")) {
						instance.remoteUrl = ai.metaData.getString("zlog.remote_url");
					}
				}
			} catch (Exception e) {}
			
			// Cleared before the enabled check, so a disabled init leaves no sinks from an earlier
			// attempt.
			instance.logs.clear();
			
			if (!instance.enabled) {
				android.util.Log.d("ZLOG", "the log is not enabled.");
				return ;
			}
			
			if(instance.localEnabled){
				instance.logs.add(new ULocalLog());
			}
			
			if(instance.remoteEnabled) {
				instance.logs.add(new URemoteLog(instance.remoteUrl, instance.remoteInterval));
			}
			
			
			// 设置未捕获异常处理器
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

			instance.initialized = true;
		} catch (Exception e) {
			//don't throw exception ever again!
		}
	}
	
	public static void destroy(){
		try {
			if(instance.logs != null){
				for (ILog log : instance.logs) {
					log.destroy();
				}
			}
		} catch (Exception e) {
		}
	}
}
