// Part of the stand-in server (written for this project): binds a social sign-in (QQ/Weibo openid)
// to the merchant account last logged in on the same device (/qmm/account/connect, UserIdCheckRequest).
package server;

import org.json.JSONObject;

public class AccountBinding {
	AccountBinding(StandInServer server) {
		server.page("/qmm/account/connect", (exchange, query, body) -> {
			java.util.Map<String, String> form = StandInServer.parseForm(new String(body, "UTF-8"));
			JSONObject reply;
			synchronized (server) {
				String openid = form.get("openid");
				StandInServer.Account merchant = null;
				for (StandInServer.Account a : server.accounts())
					if (a.udid.equals(form.get("udid")) && !a.udid.equals(""))
						merchant = a;
				if (openid == null || !server.socialUsers.containsKey(openid)) {
					reply = new JSONObject().put("respcd", "2300").put("resperr", "no such user");
				} else if (merchant == null) {
					reply = new JSONObject().put("respcd", "1117").put("resperr", "no merchant login on this device");
				} else {
					server.socialUsers.put(openid, merchant);
					reply = new JSONObject().put("respcd", "0000").put("resperr", "")
							.put("data", new JSONObject().put("userid", merchant.userId).put("mobile", merchant.account));
				}
			}
			StandInServer.send(exchange, 200, reply.toString());
		});
	}
}
