/*
 * Stand-in for the store web service that the app's settings getStoresBaseURL and storeIconBaseURL
 * (res/values/strings.xml) point at. It serves the stores listed in stubs/stores.csv as a JSON
 * array of objects with StoreId, StoreName and StoreIconName at /stores, and each listed store's
 * icon from stubs/icons at /icons/<StoreIconName>; any other request gets 404.
 * On its own, from the project folder: java stubs/StoreService.java [port]
 * The tests and the launcher start it in-process with start(port).
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class StoreService {

	static final Path DIR = Paths.get("stubs");

	public static HttpServer start(int port) throws IOException {
		List<String[]> stores = new ArrayList<>();
		for (String line : Files.readAllLines(DIR.resolve("stores.csv"))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				stores.add(line.split(",", 3));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = null;
			if (path.equals("/stores")) {
				StringJoiner json = new StringJoiner(",", "[", "]");
				for (String[] store : stores) {
					json.add("{\"StoreId\":" + quote(store[0]) + ",\"StoreName\":" + quote(store[1])
							+ ",\"StoreIconName\":" + quote(store[2]) + "}");
				}
				body = json.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
			}
			else if (path.startsWith("/icons/")) {
				for (String[] store : stores) {
					if (path.equals("/icons/" + store[2])) {
						body = Files.readAllBytes(DIR.resolve("icons").resolve(store[2]));
						exchange.getResponseHeaders().set("Content-Type", "image/png");
					}
				}
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			}
			else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("Store service at http://localhost:" + port + "/stores");
	}
}
