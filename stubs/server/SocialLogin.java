// Part of the stand-in server (written for this project): the bookkeeping server's social accounts
// (/qmm/account/create and /check: a QQ or Weibo openid becomes a user, answered with the merchant
// account bound to it in StandInServer.socialUsers) and each user's timeline (/qmm/timeline/list, from
// StandInServer.records), and the Weibo open API the app calls (users/show, friendships/show,
// statuses/upload, and oauth2/get_token_info for the tokens seen on users/show). Weibo is reached over
// https: this file also runs a small proxy port that answers CONNECT by tunnelling to an HTTPS port of
// the server (for the JVM's https.proxyHost/https.proxyPort setting), with a key pair made here by
// keytool and trusted through the JVM's javax.net.ssl.trustStore.
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialLogin {
	/** The keys of a timeline item, as TimelineRequest reads them. */
	static final String[] TIMELINE_KEYS = { "qf_uid", "category", "update_time", "mark_pin", "picture", "profit",
			"uniq_id", "record_type", "amount", "create_time", "tags", "syssn", "lat", "lng", "title", "cancel", "del_tag" };
	static final String PASSWORD = "standin";
	/** The lifetime in seconds of a Weibo token (the Weibo SDK stand-in's expires_in). */
	static final long EXPIRES_IN = 157679999L;
	static File keyStore;

	/** The profile of each social user (logintype, nickname, gravatar, device_id, create_time, last_time), by openid. */
	public final Map<String, JSONObject> profiles = new HashMap<String, JSONObject>();
	/** Weibo uids that follow the app's official Weibo account. */
	public final Set<String> weiboFollowers = new HashSet<String>();
	/** Statuses posted through statuses/upload.json: text, picture (its size in bytes), access_token. */
	public final List<JSONObject> weiboPosts = new ArrayList<JSONObject>();
	/** The Weibo uid of each access token the app has used on users/show, and when it was first seen. */
	final Map<String, long[]> weiboTokens = new HashMap<String, long[]>();
	private final StandInServer server;
	private HttpsServer https;
	private ServerSocket tunnel;

	SocialLogin(StandInServer server) {
		this.server = server;
		try {
			// before the app's https client is made, so that it trusts this key
			keyStore();
		} catch (Exception e) {
			// without keytool there is no https here; startTunnel says so
		}
		server.page("/qmm/account/create", (exchange, query, body) -> StandInServer.send(exchange, 200,
				account(StandInServer.parseForm(new String(body, "UTF-8")), true).toString()));
		server.page("/qmm/account/check", (exchange, query, body) -> StandInServer.send(exchange, 200,
				account(StandInServer.parseForm(new String(body, "UTF-8")), false).toString()));
		server.page("/qmm/timeline/list", (exchange, query, body) -> StandInServer.send(exchange, 200, timeline(query).toString()));
		server.page("/share/pic.png", (exchange, query, body) -> {
			// the share picture the app's online config names (qq_share_text_pic)
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.page("/2/users/show.json", (exchange, query, body) -> {
			synchronized (server) {
				weiboTokens.putIfAbsent(String.valueOf(query.get("access_token")),
						new long[] { Long.parseLong(query.get("uid")), System.currentTimeMillis() / 1000L });
			}
			weibo(exchange, query.get("access_token"), new JSONObject().put("id", Long.parseLong(query.get("uid")))
					.put("screen_name", "微博用户" + query.get("uid"))
					.put("avatar_large", "https://tva.sinaimg.cn/large/" + query.get("uid") + ".jpg"));
		});
		server.page("/oauth2/get_token_info", (exchange, query, body) -> {
			String token = StandInServer.parseForm(new String(body, "UTF-8")).get("access_token");
			long[] issued;
			synchronized (server) {
				issued = weiboTokens.get(String.valueOf(token));
			}
			weibo(exchange, token, issued == null ? new JSONObject().put("error_code", 21332).put("error", "invalid_access_token")
					: new JSONObject().put("uid", issued[0]).put("create_at", issued[1])
							.put("expire_in", issued[1] + EXPIRES_IN - System.currentTimeMillis() / 1000L));
		});
		server.page("/2/friendships/show.json", (exchange, query, body) -> {
			String uid = query.get("target_id");
			boolean following;
			synchronized (server) {
				following = weiboFollowers.contains(uid);
			}
			weibo(exchange, query.get("access_token"), new JSONObject().put("target",
					new JSONObject().put("id", Long.parseLong(uid)).put("following", following)));
		});
		server.page("/2/statuses/upload.json", (exchange, query, body) -> {
			Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			JSONObject post = null;
			if (parts.containsKey("status") && parts.containsKey("pic")) {
				synchronized (server) {
					post = new JSONObject().put("id", weiboPosts.size() + 1).put("text", new String(parts.get("status"), "UTF-8"))
							.put("picture", parts.get("pic").length);
					weiboPosts.add(post);
				}
			}
			weibo(exchange, parts.containsKey("access_token") ? new String(parts.get("access_token"), "UTF-8") : null,
					post != null ? post : new JSONObject().put("error_code", 10016).put("error", "miss required parameter"));
		});
	}

	/** Creates (or, when create is false, only looks up) the user of openid and answers it. */
	JSONObject account(Map<String, String> form, boolean create) throws Exception {
		String openid = form.get("openid");
		String type = form.get("logintype");
		synchronized (server) {
			JSONObject user = openid == null ? null : profiles.get(openid);
			if (create && user == null && openid != null && !openid.equals("") && ("QQ".equals(type) || "SINA".equals(type))) {
				user = new JSONObject().put("logintype", type).put("create_time", now());
				profiles.put(openid, user);
				if (!server.socialUsers.containsKey(openid)) {
					server.socialUsers.put(openid, null);
				}
			}
			if (user == null) {
				return StandInServer.error("", create ? "1100" : "2300");
			}
			if (create && !user.getString("logintype").equals(type)) {
				// an openid signed up with the other platform
				return StandInServer.error("", "2301");
			}
			if (create) {
				user.put("last_time", now()).put("nickname", form.get("nickname")).put("gravatar", form.get("gravatar"))
						.put("device_id", form.get("udid"));
			}
			StandInServer.Account merchant = server.socialUsers.get(openid);
			JSONObject answer = new JSONObject(user.toString()).put("uniq_id", openid).put("qf_uid", merchant == null ? "0" : merchant.userId);
			if (merchant != null) {
				answer.put("mobile", merchant.account);
			}
			return StandInServer.ok("").put("data", new JSONObject().put("user", answer));
		}
	}

	/** The records of openid, newest first, from start (-1: the newest) for len items. */
	JSONObject timeline(Map<String, String> query) throws Exception {
		String openid = query.get("openid");
		if (openid == null || openid.equals("")) {
			return StandInServer.error("", "1100");
		}
		int start = Math.max(0, Integer.parseInt(query.getOrDefault("start", "-1")));
		int len = Integer.parseInt(query.getOrDefault("len", "20"));
		JSONArray items = new JSONArray();
		synchronized (server) {
			List<JSONObject> records = server.records(openid);
			for (int i = records.size() - 1 - start; i >= 0 && items.length() < len; i--) {
				JSONObject r = records.get(i);
				JSONObject item = new JSONObject().put("id", r.getInt("id"));
				for (String key : TIMELINE_KEYS) {
					item.put(key, r.optString(key));
				}
				items.put(item);
			}
		}
		return StandInServer.ok("").put("data", new JSONObject().put("timeline", items));
	}

	/** A Weibo API answer: the object, or Weibo's error for a call without a token. */
	static void weibo(com.sun.net.httpserver.HttpExchange exchange, String token, JSONObject answer) throws Exception {
		if (token == null || token.equals("")) {
			StandInServer.send(exchange, 403, new JSONObject().put("error_code", 21301).put("error", "auth faild").toString());
		} else {
			StandInServer.send(exchange, answer.has("error_code") ? 400 : 200, answer.toString());
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The parts of a multipart/form-data body by name. */
	static Map<String, byte[]> multipart(String contentType, byte[] body) throws Exception {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + contentType.substring(b + 9))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head > 0 && name > 0 && name < head && part.endsWith("\r\n")) {
				parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1"));
			}
		}
		return parts;
	}

	/**
	 * Starts the CONNECT proxy port that leads to the HTTPS port, and returns it (the app's
	 * https.proxyPort setting).
	 */
	public synchronized int startTunnel() throws IOException {
		if (tunnel == null) {
			ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
			Thread accept = new Thread(() -> {
				try {
					while (true) {
						Socket client = proxy.accept();
						new Thread(() -> connect(client)).start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			});
			accept.setDaemon(true);
			accept.start();
			tunnel = proxy;
		}
		return tunnel.getLocalPort();
	}

	/**
	 * The HTTPS port, answering like the server's own port. It is made at the first tunnel, so that its
	 * TLS comes from the same security provider as the app's client (the test runner installs its own).
	 */
	synchronized int httpsPort() throws Exception {
		if (https == null) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyStore())) {
				store.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", exchange -> server.handle(exchange));
			// a thread per exchange: a TLS handshake on the dispatcher's thread would hold up the next one
			https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> {
				Thread thread = new Thread(task);
				thread.setDaemon(true);
				return thread;
			}));
			https.start();
		}
		return https.getAddress().getPort();
	}

	synchronized void stop() {
		if (tunnel != null) {
			try {
				tunnel.close();
			} catch (IOException e) {
				// already closed
			}
			tunnel = null;
		}
		if (https != null) {
			https.stop(0);
			https = null;
		}
	}

	/** Reads the CONNECT request's head, answers 200 and then passes the bytes both ways. */
	void connect(Socket client) {
		try (Socket c = client; Socket up = new Socket("127.0.0.1", httpsPort())) {
			InputStream in = c.getInputStream();
			for (int n = 0, ch; n < 4 && (ch = in.read()) != -1;) {
				n = (ch == '\r' || ch == '\n') ? n + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			Thread back = new Thread(() -> pipe(up, c));
			back.start();
			pipe(c, up);
			back.join();
		} catch (Exception e) {
			// the client went away
		}
	}

	static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed
		}
	}

	/**
	 * The key pair of the HTTPS port (one per JVM, for the Weibo hosts, the signature image host, the reset-password
	 * hosts and the certificate file store's hosts), made by the JDK's keytool; the JVM's trust-store setting points
	 * at it, so that the app's https client trusts the stand-in.
	 */
	static synchronized File keyStore() throws IOException, InterruptedException {
		if (keyStore == null) {
			File file = File.createTempFile("standin", ".p12");
			file.delete();
			file.deleteOnExit();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
					file.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "standin", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in server",
					"-ext", "SAN=dns:api.weibo.com,dns:upload.api.weibo.com,dns:img.merchant.example,dns:merchant.example,dns:pay.example,dns:upload.example,dns:fx.payapp.example").redirectErrorStream(true).start();
			keytool.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			System.setProperty("javax.net.ssl.trustStore", file.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			keyStore = file;
		}
		return keyStore;
	}
}
