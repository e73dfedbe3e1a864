package loginserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the login server, on loopback: POST /login takes the form fields username and
 * password (the lower-case MD5 of the password) and looks them up in stubs/accounts.json. A match
 * answers the account's userInfo and roleInfo with a fresh accessToken; an unknown user or a wrong
 * password is refused with 401 and the reason in the body.
 */
public class LoginServer {

	/**
	 * Starts the server on the port, or on a free one for 0: getAddress() tells which.
	 */
	public static HttpServer start(int port) throws IOException {
		Map<String, JsonObject> accounts = new HashMap<>();
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/accounts.json"), StandardCharsets.UTF_8)) {
			for (JsonElement account : new JsonParser().parse(reader).getAsJsonArray()) {
				accounts.put(account.getAsJsonObject().get("username").getAsString(), account.getAsJsonObject());
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] field = pair.split("=", 2);
				form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
			}
			JsonObject account = accounts.get(form.get("username"));
			if (account == null) {
				answer(exchange, 401, "账号不存在");
				return;
			}
			if (!account.get("password").getAsString().equals(form.get("password"))) {
				answer(exchange, 401, "密码错误");
				return;
			}
			JsonObject info = new JsonObject();
			info.add("userInfo", account.get("userInfo"));
			info.add("roleInfo", account.get("roleInfo"));
			info.addProperty("accessToken", UUID.randomUUID().toString());
			answer(exchange, 200, info.toString());
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
