// Web pages the app loads from fixed outside hosts, written for this project: the apply-for-a-reader
// page (/m_pos), the user manual (/manual), the connectivity check (/), the reset-password page
// (/mobile/account/resetpassword, whose form sets a merchant account's password) and the forum
// (/forum, named by the online parameter forumUrl). The app reaches them through the JVM http proxy
// setting (http.proxyHost/http.proxyPort pointing at the stand-in), which sends the absolute URL, or
// for https through the tunnel of SocialLogin; they are routed by path.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebPages {
	/** The manual's chapters, title then text, in page order. */
	private final Map<String, String> manual = new LinkedHashMap<String, String>();
	/** Reader applications started on /m_pos, by openid (the page's checkApplyPos posts it). */
	private final Map<String, Long> applications = new LinkedHashMap<String, Long>();
	/** Connectivity checks answered, counted so each answer tells which one it was. */
	private int checks;

	public WebPages(StandInServer server) {
		manual.put("连接刷卡器", "将刷卡器插入耳机孔，或在设置中选择蓝牙刷卡器并配对。");
		manual.put("收款", "输入金额后点击收款，按提示刷卡并让持卡人签名。");
		manual.put("查询与撤销", "在交易记录中可查看每笔交易，当日交易可撤销。");
		server.page("/manual", (exchange, query, body) -> {
			StringBuilder html = new StringBuilder();
			int i = 0;
			for (Map.Entry<String, String> e : manual.entrySet()) {
				html.append("<h2 id=\"c").append(++i).append("\">").append(e.getKey()).append("</h2><p>")
						.append(e.getValue()).append("</p>");
			}
			html.append("<a href=\"/manual#c1\">回到顶部</a>");
			page(exchange, "使用说明", html.toString());
		});
		server.page("/m_pos", (exchange, query, body) -> {
			String openid = query.get("openid");
			if (openid != null) {
				synchronized (applications) {
					applications.put(openid, System.currentTimeMillis());
				}
			}
			page(exchange, "申请刷卡器", "<p>已有" + applications.size() + "位商户申请</p>"
					+ "<a href=\"/m_pos/apply_for_pos_first_step\">立即申请</a>"
					+ "<a href=\"/m_pos/apply_for_pos_success_login\">已申请，去登录绑定</a>"
					+ "<a href=\"/m_pos?t=" + System.currentTimeMillis() + "\">刷新</a>"
					+ "<script>function checkApplyPos(s){location.href='/m_pos?openid='+JSON.parse(s).openid;}</script>");
		});
		server.page("/mobile/account/resetpassword", (exchange, query, body) -> {
			Map<String, String> form = StandInServer.parseForm(new String(body, "UTF-8"));
			String mobile = form.get("mobile"), password = form.get("password");
			String note = "";
			if (mobile != null) {
				StandInServer.Account account = server.getAccount(mobile);
				synchronized (server) {
					if (account == null) {
						note = "该手机号未注册";
					} else if (password == null || password.equals("")) {
						note = "请输入新密码";
					} else {
						account.password = password;
					}
				}
				if (note.equals("")) {
					page(exchange, "重置密码", "<p id=\"result\">密码已重置，请用新密码登录</p>");
					return;
				}
			}
			page(exchange, "重置密码", "<p id=\"error\">" + note + "</p><form method=\"post\" action=\"/mobile/account/resetpassword\">"
					+ "<input name=\"mobile\"><input name=\"password\" type=\"password\"><button>重置密码</button></form>");
		});
		server.page("/forum", (exchange, query, body) -> page(exchange, "喵喵论坛", "<p id=\"openid\">" + query.get("openid")
				+ "</p><p id=\"social_type\">" + query.get("social_type") + "</p><p id=\"nickname\">" + query.get("nickname") + "</p>"));
		server.page("/", (exchange, query, body) -> {
			int n;
			synchronized (this) {
				n = ++checks;
			}
			page(exchange, "网络正常", "<p>第" + n + "次检测，请求标记 " + query.get("u") + "，应答时间 "
					+ System.currentTimeMillis() + "</p>");
		});
	}

	static void page(HttpExchange exchange, String title, String body) throws IOException {
		byte[] bytes = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "</body></html>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
