/*
 * Stand-in for the game's login server (a game's server, not rebuilt): on 127.0.0.1 it answers the
 * token exchange that UserWrapper posts. A token it was started with gives that user's id and
 * name; any other token an error.
 *
 *   java -cp target/classes loginserver.LoginServer 8360 TOKEN:ID:NAME [TOKEN:ID:NAME ...]
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LoginServer implements HttpHandler {
	private final Map<String, String[]> users = new HashMap<String, String[]>();
	private final HttpServer server;

	/** Each account is "token:id:name". */
	public LoginServer(int port, String... accounts) throws IOException {
		for (String account : accounts) {
			String[] parts = account.split(":", 3);
			users.put(parts[0], new String[] { parts[1], parts[2] });
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String token = form(read(exchange.getRequestBody())).get("token");
		String[] user = token == null ? null : users.get(token);
		String answer = user != null
				? "{\"status\":\"ok\",\"id\":" + quote(user[0]) + ",\"name\":" + quote(user[1]) + ",\"ext\":\"\"}"
				: "{\"status\":\"error\",\"error_no\":\"4010201\",\"error\":\"invalid access token\"}";
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String read(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			bytes.write(buf, 0, len);
		}
		return bytes.toString("UTF-8");
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		String[] accounts = new String[args.length - 1];
		System.arraycopy(args, 1, accounts, 0, accounts.length);
		new LoginServer(Integer.parseInt(args[0]), accounts);
		System.out.println("login server on 127.0.0.1:" + args[0] + "/login");
	}
}
