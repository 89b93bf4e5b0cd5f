package com.yy.android.sleep;

import android.app.Application;

import com.yy.android.independentlogin.LoginConfig;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.util.CrashLogSender;
import com.yy.update.UpdateSdk;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler {
	/**
	 * Mutable and static: it is read once by init() to choose endpoints, and again at crash time
	 * to choose the report mode.
	 */
	public static boolean debugMode = true;

	private final String helpUrl = "http://site.example/index.html";

	/**
	 * The setting: every server the app talks to is on this machine. The system property
	 * "sleep.server" names the app's own server (forum, music, push, feedback, sleep data, update,
	 * crash reports; default http://127.0.0.1:8080/), "sleep.login.server" the login service
	 * (default http://127.0.0.1:8088/; LoginManager sets it before the login SDK starts). A URL below
	 * keeps its path and takes that server's host.
	 */
	static String local(String url) {
		return System.getProperty("sleep.server", "http://127.0.0.1:8080/")
				+ url.replaceFirst("^https?://[^/]+/", "");
	}

	public static String loginServer() {
		return System.getProperty("sleep.login.server", "http://127.0.0.1:8088/");
	}

	/**
	 * exception转化成String
	 *
	 * @param e
	 *            异常Throwable
	 * @return String
	 */
	public static String stackTraceToString(final Throwable e) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		e.printStackTrace(pw);
		String trace = writer.toString();
		// Carriage returns are stripped, so the trace uses only "\n" line breaks.
		trace = trace.replaceAll("\r", "");
		return trace;
	}

	public final void init(final Application application) {
		LogUtil.isDebug = debugMode;
		// Captured before replacing it, so each crash is still passed on after the report is sent.
		final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public final void uncaughtException(Thread thread, Throwable ex) {
				LogUtil.error("CrashLog", "app crashed threadName = %s;  thread = %s",
						thread.getName(), ex);

				CrashLogSender crashLogSender;
				// The third CrashLogSender argument is 1 when debugMode is true and 2 otherwise.
				if (debugMode) {
					crashLogSender = new CrashLogSender(application,
							"sleep-android", 1);
				} else {
					crashLogSender = new CrashLogSender(application,
							"sleep-android", 2);
				}
				crashLogSender.sendReport(stackTraceToString(ex));
				// Call the original default exception handler, where there is one
				if (defaultUncaughtExceptionHandler != null) {
					defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
				}
			}
		});
		// The handler is installed before the endpoints are set, so a crash during this setup is
		// reported too. The feedback URL is the same in both branches. Only the else branch
		// enables login.
		if(debugMode){
			AppContext.INSTANCE.getWebAuthModel().setBaseUrl(local("http://site.example/"));
			AppContext.INSTANCE.getWebAuthModel().setIndexUrl(local(helpUrl));
			AppContext.INSTANCE.getMusicModel().setBaseUrl(local("http://api.example/"));
			AppContext.INSTANCE.getPushModel().setBaseUrl(local("http://api.example/"));
			AppContext.INSTANCE.getFeedbackManager().setFeedbackUrl(local("http://feedback.example/userFeedback"));
			AppContext.INSTANCE.getSleepDataConfig().setDataUrl(local("http://api.example/sleep_data"));
			LoginConfig.INSTANCE.setLoginEnabled(false);
		}else{
			AppContext.INSTANCE.getWebAuthModel().setBaseUrl(local("http://203.0.113.10/discuztest/"));
			AppContext.INSTANCE.getWebAuthModel().setIndexUrl(local("http://203.0.113.10/discuztest/index.html"));
			AppContext.INSTANCE.getMusicModel().setBaseUrl(local("http://203.0.113.10:8080/"));
			AppContext.INSTANCE.getPushModel().setBaseUrl(local("http://203.0.113.10:8080/"));
			AppContext.INSTANCE.getFeedbackManager().setFeedbackUrl(local("http://feedback.example/userFeedback"));
			AppContext.INSTANCE.getSleepDataConfig().setDataUrl(local("http://203.0.113.10:8080/sleep_data"));
			LoginConfig.INSTANCE.setLoginEnabled(true);
		}
		UpdateSdk.getInstance().setServerUrl(local("http://update.example/"));
		CrashLogSender.setReportUrl(local("http://site.example/crash"));
		LogUtil.info("startup", "init end");
	}
}
