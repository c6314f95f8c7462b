package com.mivenia.vtg.fortunecup.listeners;

import com.mivenia.vtg.fortunecup.COFAPIClient;

/**
 * Receives the result of a server request on the main thread: SUCCESS with the response body, or
 * FAILED.
 */
public interface COFApiListener {

	/**
	 * response is null whenever state is FAILED.
	 */
	void onComplete(COFAPIClient.State state, String response);
}
