package com.mivenia.vtg.fortunecup.models;

/**
 * Fortune teller as the server lists it.
 */
public class Oracle {

	private int mId;
	private String mFirstName;
	private String mOracleImageUrl;
	private int mRating;
	private int mScore;
	private int mIsOnline;
	private String mLanguage;

	/**
	 * pRate and pCupsCount are both int, so swapping them still compiles. pCupsCount ends up in
	 * mScore.
	 */
	public Oracle(int pId, String pName, String pImageUrl, int pRate, int pCupsCount, int pIsOnline,
			String pLanguage) {
		mId = pId;
		mFirstName = pName;
		mOracleImageUrl = pImageUrl;
		mRating = pRate;
		mScore = pCupsCount;
		mIsOnline = pIsOnline;
		mLanguage = pLanguage;
	}

	public int getId() {
		return mId;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getOracleImageUrl() {
		return mOracleImageUrl;
	}

	public int getRating() {
		return mRating;
	}

	/**
	 * The count of cups the fortune teller has read.
	 */
	public int getScore() {
		return mScore;
	}

	/**
	 * 1 when the fortune teller is online.
	 */
	public int isOnline() {
		return mIsOnline;
	}

	public String getLanguage() {
		return mLanguage;
	}
}
