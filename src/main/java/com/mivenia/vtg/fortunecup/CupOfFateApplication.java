/*
 * Keeps one connection observer for the whole app and feeds it from a connectivity broadcast
 * receiver registered at startup; screens read its state or subscribe to it.
 */
package com.mivenia.vtg.fortunecup;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivenia.vtg.fortunecup.utils.Utils;

import java.util.Observable;

/**
 * The application: screens that list fortune tellers observe it to reload when the connection
 * comes back.
 */
public class CupOfFateApplication extends Application {

	private ConnectionObserver mObserver = new ConnectionObserver();

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context pContext, Intent pIntent) {
				// Each broadcast rechecks the active network and notifies the observers even when
				// the state did not change.
				mObserver.setConnected(Utils.isNetworkAvailable(pContext));
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public ConnectionObserver getObserver() {
		return mObserver;
	}

	/**
	 * Tells its observers of every connectivity change.
	 */
	public static class ConnectionObserver extends Observable {

		private boolean mIsConnected;

		public boolean isConnected() {
			return mIsConnected;
		}

		/**
		 * setChanged must come first, or notifyObservers does nothing. The method is private, so
		 * only the application's receiver can change the state.
		 */
		private void setConnected(boolean pIsConnected) {
			mIsConnected = pIsConnected;
			setChanged();
			notifyObservers();
		}
	}
}
