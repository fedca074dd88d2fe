/*
 * Replacement for the station list service, which cannot be reached here: an HTTP server on 127.0.0.1
 * that answers ?cc=<country> with {"station": [...]}, the stations of that country in stations.json
 * beside this file.
 */
package radioservice;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationListService {

	/**
	 * Starts the server on a free port and returns the address to set as Constants.RADIO_LIST_SERVICE.
	 */
	public static String start() throws IOException, JSONException {
		final JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/radioservice/stations.json")), "UTF-8"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/stations", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String country = Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("cc");
				JSONArray stations = new JSONArray();
				for (int i = 0; i < all.length(); i++) {
					JSONObject station = all.optJSONObject(i);
					if (station.optString("cc").equals(country)) {
						stations.put(station);
					}
				}
				byte[] body = ("{\"station\": " + stations + "}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/stations";
	}
}
