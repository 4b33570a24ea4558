// Stand-in for the clip server at http://videoapp.example/ipvpink/clip.aspx, computing every
// answer from a content folder: FOLDER/clips/ID holds the part files of clip ID, and
// FOLDER/lists/ID the thumbnails of recommendation list ID, each named after the clip it links to.
// Run: java stubs/ContentServer.java PORT FOLDER. It listens on 127.0.0.1; the emulator reaches it
// with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so its requests carry absolute URIs.
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ContentServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, folder);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		URI uri = exchange.getRequestURI();
		String site = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body = null;
		if (uri.getPath().endsWith("/clip.aspx")) {
			String query = "&" + uri.getRawQuery() + "&";
			String kind = query.contains("&getreq=2&") ? "clips" : query.contains("&getreq=1&") ? "lists" : null;
			int at = query.indexOf("&get_id=") + 8;
			String path = kind == null || at < 8 ? null : kind + "/" + query.substring(at, query.indexOf('&', at));
			File[] files = path == null ? null : new File(folder, path).listFiles();
			if (files != null) {
				Arrays.sort(files);
				StringBuilder text = new StringBuilder("showlist=" + (kind.equals("clips") ? files.length + 1 : files.length) + "#");
				for (int i = 0; i < files.length; i++) {
					String name = files[i].getName();
					String url = site + "/" + path + "/" + name;
					if (kind.equals("clips")) {
						text.append("nm" + (i + 1) + "=" + name + "#urlvid" + (i + 1) + "=" + url + "#");
					} else {
						text.append("imgurl" + i + "=" + url + "#st_plate" + i + "=" + site + uri.getPath()
								+ "?getreq=2&get_id=" + name.replaceFirst("\\.[^.]*$", "") + "#");
					}
				}
				body = text.toString().getBytes(StandardCharsets.UTF_8);
			}
		} else {
			File file = new File(folder, uri.getPath());
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
