/*
 * Stand-in for the stats server behind http://stats.example/upload, which can't be had here.
 * An HTTP server on 127.0.0.1: a POST to /upload with multipart/form-data is read for real. Each
 * file part is stored in the folder it names, opened as a zip and its entries printed; the answer
 * is {"success":true} only when the project field and at least one readable zip came.
 * Run: java stubs/StatsServer.java <port> [folder]; the app reaches it through the JVM's proxy
 * setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipFile;

public class StatsServer {

	/** names of the zip entries received, in order */
	public final List<String> entries = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;
	private final File folder;

	public StatsServer(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				upload(exchange);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void upload(HttpExchange exchange) throws IOException {
		boolean project = false;
		boolean zip = false;
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if ("POST".equals(exchange.getRequestMethod()) && type != null
				&& type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			byte[] delimiter = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9))
					.getBytes(StandardCharsets.ISO_8859_1);
			// the body's first delimiter has no leading CRLF: look at it as if it had one
			byte[] data = new byte[body.length + 2];
			data[0] = '\r';
			data[1] = '\n';
			System.arraycopy(body, 0, data, 2, body.length);
			int start = indexOf(data, delimiter, 0);
			while (start >= 0) {
				int partStart = start + delimiter.length + 2;
				int end = indexOf(data, delimiter, partStart);
				if (end < 0) {
					break;
				}
				int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
				if (headersEnd > 0 && headersEnd < end) {
					String headers = new String(data, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
					byte[] content = Arrays.copyOfRange(data, headersEnd + 4, end);
					String filename = field(headers, "filename=\"");
					if (filename != null) {
						zip |= store(new File(filename).getName(), content);
					} else if ("project".equals(field(headers, "name=\"")) && content.length > 0) {
						project = true;
					}
				}
				start = end;
			}
		}
		byte[] answer = ("{\"success\":" + (project && zip) + "}").getBytes(StandardCharsets.UTF_8);
		System.out.println("stats server: project=" + project + " zip=" + zip);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/** stores a file part and prints its entries; true when it opens as a zip */
	private boolean store(String name, byte[] content) throws IOException {
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		try (ZipFile zipFile = new ZipFile(file)) {
			System.out.println("stats server: received " + file);
			Enumeration<? extends java.util.zip.ZipEntry> zipEntries = zipFile.entries();
			while (zipEntries.hasMoreElements()) {
				String entry = zipEntries.nextElement().getName();
				System.out.println("  " + entry);
				entries.add(entry);
			}
			return true;
		} catch (IOException e) {
			System.out.println("stats server: " + file + " is not a zip");
			return false;
		}
	}

	private static String field(String headers, String key) {
		int at = headers.indexOf(key);
		if (at < 0) {
			return null;
		}
		at += key.length();
		return headers.substring(at, headers.indexOf('"', at));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		File folder = new File(args.length > 1 ? args[1] : "stats-received");
		StatsServer server = new StatsServer(port, folder);
		System.out.println("stats server on 127.0.0.1:" + server.port() + ", storing in " + folder.getAbsolutePath());
	}
}
