// Stand-in for the providers' servers the app talks to over HTTP: server list, sign-in, channel list,
// channel page, messages and update, served from the plain files in its data folder.
package org.talvolio.provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class ProviderServer {
	private final HttpServer http;
	private final File data;
	/** "uid:token" of each issued authid to its provider id, status (4 hex) and time (8 hex). */
	private final Map<String, String[]> issued = new ConcurrentHashMap<>();
	/** Message ids each authid has read. */
	private final Map<String, Set<String>> read = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	private ProviderServer(int port, File data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on 127.0.0.1:port with the data folder of the property provider.data, or stubs/provider/data. */
	public static ProviderServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("provider.data", "stubs/provider/data")));
	}

	public static ProviderServer start(int port, File data) throws IOException {
		return new ProviderServer(port, data);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String path = ex.getRequestURI().getPath();
			switch (path) {
			case "/svrlist": send(ex, 200, "text/xml", serverList(q)); break;
			case "/auth": send(ex, 200, "text/plain", encode(auth(q.get("spid"), null, null, q.get("did")))); break;
			case "/auth1": send(ex, 200, "text/xml", authPost(ex)); break;
			case "/ch": channels(ex, q); break;
			case "/ui": send(ex, 200, "text/html", read("page.html").replace("${uid}", esc(q.getOrDefault("uid", "")))
					.replace("${lang}", esc(q.getOrDefault("lang", "en")))); break;
			case "/msg": send(ex, 200, "text/xml", messages(q)); break;
			default:
				File f = new File(data, path);
				if (path.startsWith("/up/") && f.isFile())
					send(ex, 200, path.endsWith(".xml") ? "text/xml" : "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
				else
					send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private String serverList(Map<String, String> q) throws Exception {
		Set<String> sps = "2".equals(q.get("type")) ? accountsOf(decode(q.getOrDefault("un", ""))).keySet() : null;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><svrlist>");
		for (Element s : providers())
			if (sps == null || sps.contains(s.getAttribute("id")))
				sb.append(provider(s, "s"));
		return sb.append("</svrlist>").toString();
	}

	/** The sign-in answer; user is null for a device (type 1), which is known by did. */
	private String auth(String spid, String user, String password, String did) throws Exception {
		Element sp = null;
		for (Element s : providers())
			if (s.getAttribute("id").equals(spid))
				sp = s;
		if (sp == null)
			return fail("WRONG_SP");
		String uid;
		if (user == null) {
			uid = "0000000000000000" + decode(did == null ? "" : did);
			uid = uid.substring(uid.length() - 16);
		} else {
			Map<String, String[]> accounts = accountsOf(user);
			String[] account = accounts.get(spid);
			if (account == null)
				return fail(accounts.isEmpty() ? "NO_USER" : "NO_ACCOUNT");
			if (!account[1].equals(password))
				return fail("WRONG_PASSWORD");
			uid = account[3];
		}
		String status = "0001", time = String.format("%08x", System.currentTimeMillis() / 1000);
		String token = String.format("%016x", random.nextLong());
		issued.put(uid + ":" + token, new String[] {spid, status, time});
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><auth result=\"success\"><s>" + status + "</s><a>" + time
				+ "</a><b>" + uid + "</b><c>" + token + "</c><c1>" + esc("Welcome to " + sp.getAttribute("en")
				+ (user == null ? "" : ", " + user)) + "</c1>" + provider(sp, "sp") + "</auth>";
	}

	private String authPost(HttpExchange ex) throws Exception {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Charset cs = type != null && type.contains("charset=") ? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim())
				: StandardCharsets.ISO_8859_1;
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(new String(ex.getRequestBody().readAllBytes(), cs))));
		Element r = d.getDocumentElement();
		return auth(text(r, "spid"), text(r, "username"), text(r, "password"), null);
	}

	private void channels(HttpExchange ex, Map<String, String> q) throws IOException {
		String[] p = q.getOrDefault("authid", "").split(":");
		String[] a = p.length == 3 ? issued.get(p[1] + ":" + p[2]) : null;
		if (p.length == 3 && p[1].matches("0+") && p[2].matches("0+")) // anonymous: the app's all-zero authid
			send(ex, 200, "text/xml", read("channels-" + Integer.parseInt(q.get("sp")) + ".xml"));
		else if (a == null || !a[0].equals(q.get("sp")) || p[0].length() != 16 || !p[0].startsWith(a[1]) || !p[0].endsWith(a[2]))
			send(ex, 403, "text/plain", "not signed in");
		else
			send(ex, 200, "text/xml", read("channels-" + a[0] + ".xml"));
	}

	/** Lines of messages: spid|id|type|location|English text|Chinese text. */
	private String messages(Map<String, String> q) throws IOException {
		Set<String> done = read.computeIfAbsent(q.getOrDefault("authid", ""), k -> ConcurrentHashMap.newKeySet());
		if ("custom".equals(q.get("action")))
			done.addAll(Arrays.asList(q.getOrDefault("msgIds", "").split(",")));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><msgs>");
		for (String line : read("messages").split("\n")) {
			String[] m = line.split("\\|");
			if (m.length == 6 && m[0].equals(q.get("sp")) && !done.contains(m[1]))
				sb.append("<msg id=\"" + m[1] + "\" type=\"" + m[2] + "\" location=\"" + m[3] + "\">")
						.append(esc(q.getOrDefault("lang", "").startsWith("zh") ? m[5] : m[4])).append("</msg>");
		}
		return sb.append("</msgs>").toString();
	}

	/** Lines of accounts: user password spid uid; the user's accounts by provider id. */
	private Map<String, String[]> accountsOf(String user) throws IOException {
		Map<String, String[]> m = new HashMap<>();
		for (String line : read("accounts").split("\n")) {
			String[] a = line.trim().split("\\s+");
			if (a.length == 4 && a[0].equals(user))
				m.put(a[2], a);
		}
		return m;
	}

	private List<Element> providers() throws Exception {
		NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(data, "providers.xml"))
				.getDocumentElement().getElementsByTagName("s");
		List<Element> r = new ArrayList<>();
		for (int i = 0; i < l.getLength(); i++)
			r.add((Element) l.item(i));
		return r;
	}

	private static String provider(Element s, String name) {
		StringBuilder sb = new StringBuilder("<" + name);
		NamedNodeMap at = s.getAttributes();
		for (int i = 0; i < at.getLength(); i++)
			sb.append(' ').append(at.item(i).getNodeName()).append("=\"").append(esc(at.item(i).getNodeValue())).append('"');
		return sb.append("/>").toString();
	}

	private static String fail(String value) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><auth result=\"fail\" value=\"" + value + "\"/>";
	}

	private static String text(Element e, String name) {
		NodeList l = e.getElementsByTagName(name);
		return l.getLength() > 0 ? l.item(0).getTextContent() : "";
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	/** Utils.transcode(1, s): URL-safe Base64 of the UTF-8 bytes, no padding. */
	private static String encode(String s) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static String decode(String s) {
		return new String(Base64.getUrlDecoder().decode(s), StandardCharsets.UTF_8);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") ? type + "; charset=utf-8" : type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
