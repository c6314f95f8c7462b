/*
 * Stand-in for the Fortune Cup server, which cannot be had here: a small working replacement
 * that keeps users, oracles, countries and messages in memory, seeded from stubs/data.json, and
 * answers the app's API (POST, form fields or multipart; JSON answers) on this machine. Tests and
 * the start runner point the app at it with the system property cof.server.
 */
package com.mivenia.vtg.fortunecup.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	private static final String[] LANGUAGE_NAMES = { "Հայերեն", "AM", "Русский", "RU", "English", "EN" };

	private final HttpServer mServer;
	private final JSONArray mOracles;
	private final JSONArray mCountries;
	private final JSONArray mMessages;
	private final Map<Integer, JSONObject> mUsers = new HashMap<Integer, JSONObject>();
	private final Map<String, byte[]> mImages = new HashMap<String, byte[]>();
	private int mNextUserId = 1;
	private int mNextMessageId = 1;

	public StubServer() throws IOException, JSONException {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
				StandardCharsets.UTF_8));
		mOracles = data.getJSONArray("oracles");
		mCountries = data.getJSONArray("countries");
		mMessages = data.getJSONArray("messages");
		for (int i = 0; i < mMessages.length(); i++) {
			mMessages.getJSONObject(i).put("id", mNextMessageId++);
		}
		for (String name : new java.io.File("stubs/images").list()) {
			mImages.put(name, Files.readAllBytes(Paths.get("stubs/images", name)));
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/**
	 * The address to give the app as cof.server.
	 */
	public String getUrl() {
		return "http://localhost:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange pExchange) throws IOException {
		byte[] body;
		String contentType = "application/json; charset=UTF-8";
		int status = 200;
		try {
			String path = pExchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("images/")) {
				body = mImages.get(path.substring("images/".length()));
				contentType = "image/png";
				if (body == null) {
					throw new IllegalArgumentException("no image " + path);
				}
			} else {
				byte[] request = readAll(pExchange.getRequestBody());
				String type = pExchange.getRequestHeaders().getFirst("Content-Type");
				Map<String, byte[]> fields = type != null && type.startsWith("multipart/form-data")
						? multipart(request, type.substring(type.indexOf("boundary=") + 9))
						: form(new String(request, StandardCharsets.UTF_8));
				String host = "http://" + pExchange.getRequestHeaders().getFirst("Host") + "/";
				synchronized (this) {
					body = answer(path, fields, host).toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 404;
			body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		pExchange.getResponseHeaders().set("Content-Type", contentType);
		pExchange.sendResponseHeaders(status, body.length);
		OutputStream out = pExchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String pPath, Map<String, byte[]> pFields, String pHost) throws JSONException {
		JSONObject answer = new JSONObject();
		switch (pPath) {
		case "register":
			JSONObject user = new JSONObject().put("name", "").put("surname", "").put("birthDate", "")
					.put("birthTime", "").put("email", "").put("sex", "0")
					.put("iso_code", mCountries.getJSONObject(0).getString("iso_code")).put("language", "EN");
			mUsers.put(mNextUserId, user);
			return answer.put("user_id", mNextUserId++);
		case "oracles":
			user(pFields);
			JSONArray oracles = new JSONArray();
			for (int i = 0; i < mOracles.length(); i++) {
				JSONObject oracle = mOracles.getJSONObject(i);
				oracles.put(new JSONObject().put("id", oracle.getInt("id")).put("name", oracle.getString("name"))
						.put("rate", rateOf(oracle.getInt("id"))).put("profile_image_url", imageUrl(pHost, oracle.getString("image")))
						.put("cups_count", oracle.getInt("cups_count")).put("oracleStatus", oracle.getInt("online"))
						.put("language", oracle.getString("language")));
			}
			return answer.put("oracles", oracles);
		case "messages":
			int userId = Integer.parseInt(field(pFields, "user_id"));
			user(pFields);
			JSONArray messages = new JSONArray();
			for (int i = 0; i < mMessages.length(); i++) {
				JSONObject message = mMessages.getJSONObject(i);
				if (message.getInt("user_id") == userId) {
					JSONObject oracle = oracle(message.getInt("oracle_id"));
					JSONArray images = message.getJSONArray("images");
					messages.put(new JSONObject().put("id", message.getInt("id")).put("message", message.getString("message"))
							.put("oracle_name", oracle.getString("name")).put("send_date", message.getString("send_date"))
							.put("answer_date", message.getString("answer_date")).put("isRead", message.getInt("isRead"))
							.put("oracle_id", oracle.getInt("id")).put("oracle_avatar", imageUrl(pHost, oracle.getString("image")))
							.put("cup_image_1", imageUrl(pHost, images.getString(0)))
							.put("cup_image_2", imageUrl(pHost, images.getString(1)))
							.put("cup_image_3", imageUrl(pHost, images.getString(2)))
							.put("rate", message.isNull("rate") ? JSONObject.NULL : message.get("rate")));
				}
			}
			return answer.put("messages", messages);
		case "message_read":
			message(pFields).put("isRead", 1);
			return answer;
		case "message_delete":
			JSONObject deleted = message(pFields);
			for (int i = 0; i < mMessages.length(); i++) {
				if (mMessages.getJSONObject(i) == deleted) {
					mMessages.remove(i);
				}
			}
			return answer;
		case "rate":
			JSONObject rated = message(pFields);
			if (rated.getInt("oracle_id") != Integer.parseInt(field(pFields, "oracle_id"))) {
				throw new IllegalArgumentException("message of another oracle");
			}
			int rate = Integer.parseInt(field(pFields, "rate"));
			if (rate < 1 || rate > 5) {
				throw new IllegalArgumentException("rate " + rate);
			}
			rated.put("rate", rate);
			return answer;
		case "personal_data":
			JSONObject profile = user(pFields);
			String language = profile.getString("language");
			JSONObject country = country(profile.getString("iso_code"));
			return answer.put("user", new JSONObject().put("name", profile.getString("name"))
					.put("surname", profile.getString("surname")).put("birthDate", profile.getString("birthDate"))
					.put("birthTime", profile.getString("birthTime")).put("email", profile.getString("email"))
					.put("sex", profile.getString("sex")).put("country_name", country == null ? "" : country.getJSONObject("names").getString(language)))
					.put("available_countries", countries(language));
		case "language":
			JSONObject speaker = user(pFields);
			speaker.put("language", languageCode(field(pFields, "language")));
			return answer.put("available_countries", countries(speaker.getString("language")));
		case "edit_user":
			JSONObject edited = user(pFields);
			country(field(pFields, "iso_code"));
			edited.put("iso_code", field(pFields, "iso_code")).put("language", languageCode(field(pFields, "language")))
					.put("name", field(pFields, "name")).put("surname", field(pFields, "surname"))
					.put("birthDate", field(pFields, "birth_date")).put("birthTime", field(pFields, "birth_time"))
					.put("sex", field(pFields, "sex")).put("email", field(pFields, "email"));
			return answer;
		case "cup_images":
			JSONObject sender = user(pFields);
			JSONObject oracle = oracle(Integer.parseInt(field(pFields, "oracle_id")));
			JSONArray images = new JSONArray();
			boolean hasPicture = false;
			for (int i = 1; i <= 3; i++) {
				byte[] picture = pFields.get("image_" + i);
				String name = "";
				if (picture != null) {
					name = "upload_" + mNextMessageId + "_" + i + ".jpg";
					mImages.put(name, picture);
					hasPicture = true;
				}
				images.put(name);
			}
			if (!hasPicture) {
				throw new IllegalArgumentException("no pictures");
			}
			mMessages.put(new JSONObject().put("id", mNextMessageId++).put("user_id", userIdOf(sender))
					.put("oracle_id", oracle.getInt("id")).put("message", "").put("code", field(pFields, "code"))
					.put("send_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("answer_date", "").put("isRead", 0).put("images", images).put("rate", JSONObject.NULL));
			oracle.put("cups_count", oracle.getInt("cups_count") + 1);
			return answer;
		default:
			throw new IllegalArgumentException("unknown path " + pPath);
		}
	}

	private JSONArray countries(String pLanguage) throws JSONException {
		JSONArray countries = new JSONArray();
		for (int i = 0; i < mCountries.length(); i++) {
			JSONObject country = mCountries.getJSONObject(i);
			countries.put(new JSONObject().put("country_name", country.getJSONObject("names").getString(pLanguage))
					.put("currency", country.getJSONObject("currency").getString(pLanguage))
					.put("iso_code", country.getString("iso_code")).put("sms_price", country.getString("sms_price"))
					.put("sms_shortnumber", country.getString("sms_shortnumber")));
		}
		return countries;
	}

	/**
	 * The mean of the oracle's rated messages, 0 while none is rated.
	 */
	private int rateOf(int pOracleId) throws JSONException {
		int sum = 0;
		int count = 0;
		for (int i = 0; i < mMessages.length(); i++) {
			JSONObject message = mMessages.getJSONObject(i);
			if (message.getInt("oracle_id") == pOracleId && !message.isNull("rate")) {
				sum += message.getInt("rate");
				count++;
			}
		}
		return count == 0 ? 0 : Math.round((float) sum / count);
	}

	private static String languageCode(String pLanguage) {
		for (int i = 0; i < LANGUAGE_NAMES.length; i += 2) {
			if (LANGUAGE_NAMES[i].equals(pLanguage) || LANGUAGE_NAMES[i + 1].equals(pLanguage)) {
				return LANGUAGE_NAMES[i + 1];
			}
		}
		throw new IllegalArgumentException("language " + pLanguage);
	}

	private static String imageUrl(String pHost, String pName) {
		return "".equals(pName) ? "" : pHost + "images/" + pName;
	}

	private JSONObject user(Map<String, byte[]> pFields) {
		JSONObject user = mUsers.get(Integer.parseInt(field(pFields, "user_id")));
		if (user == null) {
			throw new IllegalArgumentException("no user " + field(pFields, "user_id"));
		}
		return user;
	}

	private int userIdOf(JSONObject pUser) {
		for (Map.Entry<Integer, JSONObject> entry : mUsers.entrySet()) {
			if (entry.getValue() == pUser) {
				return entry.getKey();
			}
		}
		throw new IllegalStateException();
	}

	private JSONObject oracle(int pId) throws JSONException {
		for (int i = 0; i < mOracles.length(); i++) {
			if (mOracles.getJSONObject(i).getInt("id") == pId) {
				return mOracles.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no oracle " + pId);
	}

	private JSONObject message(Map<String, byte[]> pFields) throws JSONException {
		int id = Integer.parseInt(field(pFields, "message_id"));
		for (int i = 0; i < mMessages.length(); i++) {
			if (mMessages.getJSONObject(i).getInt("id") == id) {
				return mMessages.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no message " + id);
	}

	/**
	 * The country with this ISO code; an empty code is a user without a country, null.
	 */
	private JSONObject country(String pIsoCode) throws JSONException {
		if ("".equals(pIsoCode)) {
			return null;
		}
		for (int i = 0; i < mCountries.length(); i++) {
			if (mCountries.getJSONObject(i).getString("iso_code").equals(pIsoCode)) {
				return mCountries.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no country " + pIsoCode);
	}

	private static String field(Map<String, byte[]> pFields, String pName) {
		byte[] value = pFields.get(pName);
		if (value == null) {
			throw new IllegalArgumentException("missing " + pName);
		}
		return new String(value, StandardCharsets.UTF_8);
	}

	private static Map<String, byte[]> form(String pBody) throws IOException {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		for (String pair : pBody.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/**
	 * Splits a multipart body into its named parts, files and fields alike.
	 */
	private static Map<String, byte[]> multipart(byte[] pBody, String pBoundary) {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		byte[] delimiter = ("--" + pBoundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(pBody, delimiter, 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length + 2;
			int next = indexOf(pBody, delimiter, headerStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(pBody, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			String headers = new String(pBody, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			int nameStart = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
			byte[] value = new byte[next - 2 - (headerEnd + 4)];
			System.arraycopy(pBody, headerEnd + 4, value, 0, value.length);
			fields.put(name, value);
			start = next;
		}
		return fields;
	}

	private static int indexOf(byte[] pData, byte[] pPattern, int pFrom) {
		outer: for (int i = pFrom; i <= pData.length - pPattern.length; i++) {
			for (int j = 0; j < pPattern.length; j++) {
				if (pData[i + j] != pPattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream pInputStream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = pInputStream.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}
}
