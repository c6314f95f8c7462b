/*
 * Plain holder for one country's name, currency, ISO code, price and phone code, filled through
 * its setters. Every field is a string that stays null until set, and no member checks, converts
 * or copies a value.
 */
package com.mivenia.vtg.fortunecup.models;

/**
 * A country the user can choose; it sets the SMS price, its currency and the short number.
 */
public class Country {

	private String mCountryName;
	private String mCurrency;
	private String mCountryIsoCode;
	private String mPrice;
	private String mPhoneCode;

	public String getCountryName() {
		return mCountryName;
	}

	public void setCountryName(String pCountryName) {
		mCountryName = pCountryName;
	}

	public String getCurrency() {
		return mCurrency;
	}

	public void setCurrency(String pCurrency) {
		mCurrency = pCurrency;
	}

	public String getCountryIsoCode() {
		return mCountryIsoCode;
	}

	public void setCountryIsoCode(String pCountryIsoCode) {
		mCountryIsoCode = pCountryIsoCode;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String pPrice) {
		mPrice = pPrice;
	}

	public String getPhoneCode() {
		return mPhoneCode;
	}

	public void setPhoneCode(String pPhoneCode) {
		mPhoneCode = pPhoneCode;
	}
}
