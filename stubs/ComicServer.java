/*
 * Stand-in for the comic server that the app calls; not the real server. It listens on a free port
 * of 127.0.0.1, prints that port, and serves its data folder: catalogue.json at /admin.php/api
 * (GET or POST) and any other path as the file under the folder, 404 when there is none.
 * The app's URLs name fixed hosts: the JVM's http.proxyHost/http.proxyPort send them here as
 * absolute-form requests, which are routed by path alone.
 *
 * Run: java stubs/ComicServer.java stubs/data
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ComicServer {
	public static void main(String[] args) throws IOException {
		final Path root = Paths.get(args[0]).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if ("/admin.php/api".equals(path)) {
				send(exchange, root.resolve("catalogue.json"), "application/json; charset=utf-8");
			} else {
				send(exchange, root.resolve(path.substring(1)).normalize(), "image/png");
			}
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}

	private static void send(HttpExchange exchange, Path file, String type) throws IOException {
		System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
