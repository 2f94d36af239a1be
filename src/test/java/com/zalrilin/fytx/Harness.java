package com.zalrilin.fytx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Starts the app as its launcher does, answers its servers on 127.0.0.1:80 and traps exits. */
public class Harness {

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher intent, resolved through the manifest, starts the game activity. */
	@SuppressWarnings("unchecked")
	public static Activity start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		// resolveActivity reads the manifest's launcher entry, so tests start whichever activity
		// the app declares rather than a class they name.
		ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			// The component is set on the same launcher intent so the activity receives what a
			// launcher would send; setup drives it through to resume.
			return Robolectric.buildActivity(type, launcher.setClassName(app(), info.activityInfo.name)).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		// Runs the tasks queued on the main looper; work posted from other threads must arrive
		// first, which is why callers sleep or poll around it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	public static void clearAlarms() {
		((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancelAll();
	}

	/** The actions of the alarms that are set. */
	public static Set<String> alarmActions() {
		Set<String> actions = new TreeSet<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Each alarm's PendingIntent keeps the intent it was made from, and ServiceCommon puts
			// the push type in that intent's action.
			actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
		}
		return actions;
	}

	/** Whether the action ended the process with System.exit. */
	public static boolean exits(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything so only exits are stopped; checkExit throws before the
		// process can end.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exited();
			}
		});
		try {
			action.run();
			return false;
		} catch (RuntimeException e) {
			// The trap exception may come wrapped, so the whole cause chain is searched; any other
			// exception is rethrown unchanged.
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof Exited) {
					return true;
				}
			}
			throw e;
		} finally {
			// Restored in every case so later tests run without the trap.
			System.setSecurityManager(before);
		}
	}

	private static class Exited extends SecurityException {
	}

	/** A server on 127.0.0.1:80 that answers every path with one status and body. */
	public static class Server implements AutoCloseable {
		public final List<String> requests = new ArrayList<String>();
		public final List<String> agents = new ArrayList<String>();
		public final List<String> bodies = new ArrayList<String>();
		private final HttpServer server;

		public Server(final int status, final String body) throws Exception {
			// Binding port 80 fails if the port is in use or not allowed, and the constructor then
			// throws.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", exchange -> {
				// All three lists are added to under one lock so the same index names the same
				// request in each.
				synchronized (requests) {
					requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
					agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
					bodies.add(read(exchange.getRequestBody()));
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				// The length given is the byte count of the UTF-8 body, so a non-ASCII body is
				// sent whole.
				exchange.sendResponseHeaders(status, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			});
			server.start();
		}

		public int count() {
			synchronized (requests) {
				return requests.size();
			}
		}

		/** Waits until the server has had n requests, or ten seconds. */
		public void await(int n) throws InterruptedException {
			// 500 rounds of 20 ms make the ten seconds; it returns even if n was not reached,
			// leaving the caller's assertion to fail.
			for (int i = 0; i < 500 && count() < n; i++) {
				Thread.sleep(20);
			}
		}

		private static String read(InputStream in) throws java.io.IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// read returns -1 at the end of the body, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		}

		@Override
		public void close() {
			// Stopping with no delay frees the port for the next test's server.
			server.stop(0);
		}
	}
}
