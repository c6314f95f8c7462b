/*
 * Sends each server call as a POST to the base URL plus a path, on a new thread per call. The
 * public methods only build a field map, plus a file map for cup pictures. post then picks a
 * url-encoded form when there are no files and a multipart body when there are. A 200 status
 * yields SUCCESS with the body read as UTF-8 text; any other status or an IOException yields
 * FAILED with a null body. Results reach the listener on the main thread.
 */
package com.mivenia.vtg.fortunecup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.utils.COFConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's API. Each request is a POST that runs on its own thread; the listener gets SUCCESS
 * and the body for HTTP 200, else FAILED, on the main thread.
 */
public class COFAPIClient implements COFConstants {

	public enum State {
		SUCCESS, FAILED
	}

	/**
	 * Delimits the multipart parts; the header set in post and every delimiter in writeMultipart
	 * must use this same string.
	 */
	private static final String BOUNDARY = "----COFBoundary7MA4YWxkTrZu0gW";

	private static COFAPIClient sInstance;

	/**
	 * Lazily makes the one shared client; synchronized so racing first calls still get a single
	 * instance.
	 */
	public static synchronized COFAPIClient getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new COFAPIClient();
		}
		return sInstance;
	}

	public void register(COFApiListener pListener) {
		post("register", new LinkedHashMap<String, String>(), null, pListener);
	}

	public void getOracles(int pUserId, COFApiListener pListener) {
		post("oracles", params("user_id", String.valueOf(pUserId)), null, pListener);
	}

	public void getMessages(int pUserId, COFApiListener pListener) {
		post("messages", params("user_id", String.valueOf(pUserId)), null, pListener);
	}

	public void sendMessageAsRead(int pMessageId, COFApiListener pListener) {
		post("message_read", params("message_id", String.valueOf(pMessageId)), null, pListener);
	}

	public void deleteMessage(int pMessageId, COFApiListener pListener) {
		post("message_delete", params("message_id", String.valueOf(pMessageId)), null, pListener);
	}

	public void sendRate(String pOracleId, int pMessageId, int pRate, COFApiListener pListener) {
		post("rate", params("oracle_id", pOracleId, "message_id", String.valueOf(pMessageId), "rate",
				String.valueOf(pRate)), null, pListener);
	}

	public void getPersonalData(int pUserId, COFApiListener pListener) {
		post("personal_data", params("user_id", String.valueOf(pUserId)), null, pListener);
	}

	/**
	 * pLanguage is AM, RU or EN; the answer names the countries in it.
	 */
	public void sendLanguage(int pUserId, String pLanguage, COFApiListener pListener) {
		post("language", params("user_id", String.valueOf(pUserId), "language", pLanguage), null, pListener);
	}

	public void editUserInfo(int pUserId, String pIsoCode, String pLanguage, String pName, String pSurname,
			String pBirthDate, String pBirthTime, String pSex, String pEmail, COFApiListener pListener) {
		post("edit_user", params("user_id", String.valueOf(pUserId), "iso_code", pIsoCode, "language", pLanguage,
				"name", pName, "surname", pSurname, "birth_date", pBirthDate, "birth_time", pBirthTime, "sex", pSex,
				"email", pEmail), null, pListener);
	}

	/**
	 * Uploads the picked pictures; an empty path is a slot the user left empty.
	 */
	public void sendCupImage(String pPath1, String pPath2, String pPath3, int pOracleId, int pUserId,
			String pCode, COFApiListener pListener) {
		// A LinkedHashMap keeps slot order, and a null or empty path leaves its key out, so the
		// numbering follows the slot and not the count: paths "a.jpg", "", "c.jpg" give image_1
		// and image_3. The map is passed even when it is empty, so this call always goes out as
		// multipart.
		Map<String, String> files = new LinkedHashMap<String, String>();
		String[] paths = { pPath1, pPath2, pPath3 };
		for (int i = 0; i < paths.length; i++) {
			if (paths[i] != null && !"".equals(paths[i])) {
				files.put("image_" + (i + 1), paths[i]);
			}
		}
		post("cup_images", params("oracle_id", String.valueOf(pOracleId), "user_id", String.valueOf(pUserId),
				"code", pCode), files, pListener);
	}

	/**
	 * Pairs the varargs as name, value in call order, so the count must be even; an odd count
	 * throws ArrayIndexOutOfBoundsException. A repeated name keeps its first position and takes
	 * its last value.
	 */
	private static Map<String, String> params(String... pNamesAndValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < pNamesAndValues.length; i += 2) {
			params.put(pNamesAndValues[i], pNamesAndValues[i + 1]);
		}
		return params;
	}

	/**
	 * Sends the fields as a form, or as multipart with the files when there are any.
	 */
	private void post(final String pPath, final Map<String, String> pParams, final Map<String, String> pFiles,
			final COFApiListener pListener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Starts as FAILED with no body, so any path that does not reach a 200 reports
				// failure.
				State state = State.FAILED;
				String response = null;
				try {
					// The path is appended directly, so the base URL, from the system property or
					// the default, must end with a slash: a base ending in /api/ with path oracles
					// gives /api/oracles.
					String server = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
					HttpURLConnection connection = (HttpURLConnection) new URL(server + pPath).openConnection();
					// The content type is set before getOutputStream, since headers can't change
					// once the body is being written.
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					OutputStream outputStream;
					if (pFiles == null) {
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						outputStream = connection.getOutputStream();
						outputStream.write(formBody(pParams).getBytes("UTF-8"));
					} else {
						connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
						outputStream = connection.getOutputStream();
						writeMultipart(new DataOutputStream(outputStream), pParams, pFiles);
					}
					outputStream.close();
					// Only 200 counts as success; any other status, even another 2xx, reports
					// FAILED and its body is not read.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						response = read(connection.getInputStream());
						state = State.SUCCESS;
					}
					connection.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final State result = state;
				final String body = response;
				// Posting to the main looper runs the callback on the UI thread, after this worker
				// is done with the connection.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						pListener.onComplete(result, body);
					}
				});
			}
		}).start();
	}

	/**
	 * Joins URL-encoded name=value pairs with '&' in map order, and a null value becomes empty.
	 * Example: user_id 7 and language EN give user_id=7&language=EN, and a space in a value
	 * becomes '+'.
	 */
	private static String formBody(Map<String, String> pParams) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : pParams.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return body.toString();
	}

	/**
	 * Writes each field as a part, then each file as a part with its file name and an image/jpeg
	 * type, then the closing delimiter ending in two dashes. Field values go out as raw UTF-8 text
	 * and are not URL-encoded.
	 */
	private static void writeMultipart(DataOutputStream pOut, Map<String, String> pParams, Map<String, String> pFiles)
			throws IOException {
		for (Map.Entry<String, String> entry : pParams.entrySet()) {
			pOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, String> entry : pFiles.entrySet()) {
			File file = new File(entry.getValue());
			pOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			// Streams the picture in 4096-byte chunks so a large file is never held whole in
			// memory; finally closes it even if a write throws.
			InputStream inputStream = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = inputStream.read(buffer)) != -1) {
					pOut.write(buffer, 0, read);
				}
			} finally {
				inputStream.close();
			}
			pOut.write("\r\n".getBytes("UTF-8"));
		}
		pOut.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		pOut.flush();
	}

	/**
	 * Collects the whole stream before decoding it as UTF-8 in one step, so a multibyte character
	 * split across two reads still decodes correctly.
	 */
	private static String read(InputStream pInputStream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = pInputStream.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		pInputStream.close();
		return bytes.toString("UTF-8");
	}
}
