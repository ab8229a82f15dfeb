/*
 * JUnit rule that runs one loopback HTTP server per test. before() starts it and points the JVM's
 * http proxy at its port. Its handler records each path and answers from answers or the data
 * files. after() stops it and empties the app's request queue. asked and answers are concurrent
 * collections because the handler runs on server threads while the test reads them.
 */
package com.selririx.rdmh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * The tests' HTTP server, started and stopped around each test. It serves stubs/data (the
 * catalogue at /admin.php/api) unless a test sets another answer for a path, records each path
 * asked, and takes the JVM's proxy settings so that the app's host names reach it.
 */
public class TestServer extends ExternalResource {
	/**
	 * Keyed by exact path, such as /c1/1.png. An entry here wins over a file at that path.
	 */
	public final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	public final List<String> asked = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system choose a free port, which is read back below for the proxy.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			asked.add(path);
			// The leading slash is kept as a child path, so /c1/1.png gives stubs/data/c1/1.png,
			// relative to the working directory.
			File file = new File("stubs/data", "/admin.php/api".equals(path) ? "catalogue.json" : path);
			byte[] body = answers.containsKey(path) ? answers.get(path)
					: file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// A length of -1 sends the 404 with no body; otherwise the exact byte count is sent.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@Override
	protected void after() {
		stop();
	}

	/** Stops the server and cancels what is still queued, so that no reply reaches the next test. */
	public void stop() {
		server.stop(0);
		// The filter matches every request, so nothing is left whatever its tag.
		RdmhApplication.getRequestQueue().cancelAll(request -> true);
	}

	/** Idles the main looper until done holds, for 10 s at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s. The condition is tested before each round, and a
		// timeout returns without error.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
