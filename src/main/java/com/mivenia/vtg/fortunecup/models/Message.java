/*
 * Holds one answer with its dates, read flag, fortune teller details, up to three picture URLs and
 * a rate, filled through setters. Parcelable lets it travel in an Intent: writeToParcel flattens
 * the fields, and the private Parcel constructor, reached through CREATOR, reads them back. The
 * two must list the fields in the same order and with the same types, since a Parcel carries no
 * field names.
 */
package com.mivenia.vtg.fortunecup.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fortune teller's answer to the user's cup, passed to the details screen as the "message"
 * extra.
 */
public class Message implements Parcelable {

	private int mId;
	private String mMessage;
	private String mSender;
	private String mSendDate;
	private String mAnswerDate;
	/**
	 * An int flag, where 0 means unread, as the badge count also checks.
	 */
	private int mIsRead;
	private String mOracleName;
	private String mOracleId;
	private String mOracleImageUrl;
	private String mImage_Url_1;
	private String mImage_Url_2;
	private String mImage_Url_3;
	private String mRate;

	/**
	 * Leaves the ints at 0 and the strings null, so a new message reads as unread until setIsRead
	 * is called.
	 */
	public Message() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int id, four strings, int read flag, then
	 * seven strings. A new field must be added at the same position in both.
	 */
	private Message(Parcel pParcel) {
		mId = pParcel.readInt();
		mMessage = pParcel.readString();
		mSender = pParcel.readString();
		mSendDate = pParcel.readString();
		mAnswerDate = pParcel.readString();
		mIsRead = pParcel.readInt();
		mOracleName = pParcel.readString();
		mOracleId = pParcel.readString();
		mOracleImageUrl = pParcel.readString();
		mImage_Url_1 = pParcel.readString();
		mImage_Url_2 = pParcel.readString();
		mImage_Url_3 = pParcel.readString();
		mRate = pParcel.readString();
	}

	@Override
	public void writeToParcel(Parcel pParcel, int pFlags) {
		pParcel.writeInt(mId);
		pParcel.writeString(mMessage);
		pParcel.writeString(mSender);
		pParcel.writeString(mSendDate);
		pParcel.writeString(mAnswerDate);
		pParcel.writeInt(mIsRead);
		pParcel.writeString(mOracleName);
		pParcel.writeString(mOracleId);
		pParcel.writeString(mOracleImageUrl);
		pParcel.writeString(mImage_Url_1);
		pParcel.writeString(mImage_Url_2);
		pParcel.writeString(mImage_Url_3);
		pParcel.writeString(mRate);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * Android looks up this exact public static field named CREATOR to rebuild messages from an
	 * Intent extra.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {

		@Override
		public Message createFromParcel(Parcel pParcel) {
			return new Message(pParcel);
		}

		@Override
		public Message[] newArray(int pSize) {
			// Only allocates the array; its slots stay null.
			return new Message[pSize];
		}
	};

	public int getId() {
		return mId;
	}

	public void setId(int pId) {
		mId = pId;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String pMessage) {
		mMessage = pMessage;
	}

	public String getSender() {
		return mSender;
	}

	public void setSender(String pSender) {
		mSender = pSender;
	}

	public String getSendDate() {
		return mSendDate;
	}

	public void setSendDate(String pSendDate) {
		mSendDate = pSendDate;
	}

	public String getAnswerDate() {
		return mAnswerDate;
	}

	public void setAnswerDate(String pAnswerDate) {
		mAnswerDate = pAnswerDate;
	}

	/**
	 * 0 while the message is unread.
	 */
	public int isRead() {
		return mIsRead;
	}

	public void setIsRead(int pIsRead) {
		mIsRead = pIsRead;
	}

	public String getOracleName() {
		return mOracleName;
	}

	public void setOracleName(String pOracleName) {
		mOracleName = pOracleName;
	}

	public String getOracleId() {
		return mOracleId;
	}

	public void setOracleId(String pOracleId) {
		mOracleId = pOracleId;
	}

	public String getOracleImageUrl() {
		return mOracleImageUrl;
	}

	public void setOracleImageUrl(String pOracleImageUrl) {
		mOracleImageUrl = pOracleImageUrl;
	}

	public String getImage_Url_1() {
		return mImage_Url_1;
	}

	public void setImage_Url_1(String pImage_Url_1) {
		mImage_Url_1 = pImage_Url_1;
	}

	public String getImage_Url_2() {
		return mImage_Url_2;
	}

	public void setImage_Url_2(String pImage_Url_2) {
		mImage_Url_2 = pImage_Url_2;
	}

	public String getImage_Url_3() {
		return mImage_Url_3;
	}

	public void setImage_Url_3(String pImage_Url_3) {
		mImage_Url_3 = pImage_Url_3;
	}

	/**
	 * The rate as the server sent it: "null" while the message is unrated.
	 */
	public String getRate() {
		return mRate;
	}

	public void setRate(String pRate) {
		mRate = pRate;
	}
}
