// Part of the stand-in server (written for this project): the statistics store the app posts timings to
// on fixed outside hosts (http://fx.../1/classes/<Class>), reached here through the JVM's http proxy setting.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Stats {
	/** Every record posted, in order, with its class name in "class". */
	public final List<JSONObject> records = new ArrayList<JSONObject>();

	Stats(StandInServer server) {
		for (String name : new String[] { "InitApiTime", "TransactionTotalTime" }) {
			server.page("/1/classes/" + name, (exchange, query, body) -> {
				JSONObject record = new JSONObject(new String(body, "UTF-8")).put("class", name);
				String id = UUID.randomUUID().toString();
				synchronized (records) {
					records.add(record.put("objectId", id));
				}
				StandInServer.send(exchange, 201, new JSONObject().put("objectId", id).toString());
			});
		}
	}
}
