package com.mivenia.vtg.fortunecup.utils;

/**
 * Constants shared by the app.
 */
public interface COFConstants {

	/**
	 * The server's address; the system property of this name points it elsewhere.
	 */
	String SERVER_URL_PROPERTY = "cof.server";

	String DEFAULT_SERVER_URL = "https://fortune-server.example/api/";

	/**
	 * One preferences file holds the language and the user_id.
	 */
	String PREFERENCES_NAME = "cof_preferences";
}
