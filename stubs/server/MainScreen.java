// Part of the stand-in server (written for this project): the main screen's data. Risk limits and the
// latest settlement of a merchant (/qmm/risk/<userid>, RiskDataRequest): the settlement of its last
// trade day (as Settlements lists them: the day's total, paid out the next day) to the bank account it
// is settled to; and the newest app package (/app.apk, the update URL that init offers).
package server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainScreen {
	/** The bank account a merchant is settled to, and its card limits in cents. */
	public static final class Settlement {
		public String bankAccount, name, bankName;
		public long perCredit = 2000000, perDebit = 2000000, monthCredit = 50000000;
	}

	/** Settlement accounts by merchant user id. */
	public final Map<String, Settlement> settlements = new HashMap<String, Settlement>();
	/** Bytes served at /app.apk; null answers 404. */
	public volatile byte[] appPackage;

	MainScreen(StandInServer server) {
		server.page("/qmm/risk/*", (exchange, query, body) -> {
			String path = exchange.getRequestURI().getPath();
			JSONObject reply;
			synchronized (server) {
				reply = risk(server, path.substring(path.lastIndexOf('/') + 1));
			}
			StandInServer.send(exchange, 200, reply.toString());
		});
		server.page("/app.apk", (exchange, query, body) -> {
			byte[] apk = appPackage;
			if (apk == null) {
				StandInServer.send(exchange, 404, "no package");
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
	}

	/** Sets the bank account a merchant (user id) is settled to. */
	public synchronized Settlement settleTo(String userId, String bankAccount, String name, String bankName) {
		Settlement s = new Settlement();
		s.bankAccount = bankAccount;
		s.name = name;
		s.bankName = bankName;
		settlements.put(userId, s);
		return s;
	}

	/** ret 0 with the limits left this month and the latest settlement; ret 1 for a merchant without a settlement account. */
	private synchronized JSONObject risk(StandInServer server, String userId) throws Exception {
		Settlement s = settlements.get(userId);
		StandInServer.Account account = null;
		for (StandInServer.Account a : server.accounts())
			if (a.userId.equals(userId))
				account = a;
		if (s == null || account == null)
			return new JSONObject().put("ret", 1);
		String month = LocalDate.now().toString().substring(0, 7), lastDay = "";
		long monthCredit = 0;
		Map<String, Long> days = new HashMap<String, Long>();
		for (JSONObject trade : account.trades) {
			String day = trade.getString("txdtm").substring(0, 10);
			days.put(day, days.getOrDefault(day, 0L) + trade.getLong("txamt"));
			monthCredit += day.startsWith(month) ? trade.getLong("txamt") : 0;
			lastDay = day.compareTo(lastDay) > 0 ? day : lastDay;
		}
		JSONObject settle = new JSONObject().put("bankaccount", s.bankAccount).put("name", s.name).put("bankname", s.bankName);
		if (!lastDay.equals("")) {
			LocalDate expect = LocalDate.parse(lastDay).plusDays(1);
			boolean paid = !expect.isAfter(LocalDate.now());
			settle.put("status", paid ? "已划款" : "未划款").put("payamt", String.valueOf(days.get(lastDay)))
					.put("paydate", paid ? expect.toString() : "").put("expectdate", expect.toString())
					.put("period_data", new JSONObject().put("id", lastDay.replace("-", "")).put("start", lastDay).put("end", lastDay));
		}
		return new JSONObject().put("ret", 0).put("settle_data", settle).put("risk_data", new JSONObject()
				.put("amt_per_credit", String.valueOf(s.perCredit)).put("amt_per_debit", String.valueOf(s.perDebit))
				.put("month_credit_amt", String.valueOf(s.monthCredit))
				.put("month_credit_remain_amt", String.valueOf(Math.max(0, s.monthCredit - monthCredit))));
	}
}
