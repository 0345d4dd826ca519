package com.pridenix.xinjiangtv;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import com.pridenix.xinjiangtv.util.MD5;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the replacement backend (stubs/server) once per test JVM if nothing answers on 127.0.0.1:80; each test class has a JVM of its own (pom), so each starts on the seeded data. */
public final class Backend {
	private static Process server;

	private Backend() {
	}

	/** Starts the backend and lets AsyncTasks run their background part at once, so a test reads the reply after {@link #settle()}. */
	public static void sync() throws Exception {
		start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static synchronized void start() throws Exception {
		if (listening()) {
			return;
		}
		server = new ProcessBuilder("python3", "stubs/server/server.py").redirectErrorStream(true)
				.redirectOutput(new File("target/server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			server.destroy();
			try {
				server.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}));
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 80), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Stores the session of the seeded user 13800000001 (user_id 1001) as a log-in through LoginActivity does. */
	public static void login() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveString(c, "third", "normal");
		SharedPreferenceUtil.saveString(c, "user_name", "13800000001");
		SharedPreferenceUtil.saveString(c, "user_id", "1001");
		SharedPreferenceUtil.saveString(c, "miyao", new MD5().getMD5ofStr("sino" + "a1b2c3d41001"));
	}

	/** Reads a text reply of the backend, e.g. the code it "sent" to a phone. */
	public static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Runs the main looper a while, so replies and images fetched on other threads reach the screen. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}
}
