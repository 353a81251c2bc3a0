package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the tracker: it logs what it is given. */
public final class Track {

	public static void start(Context context, int appId, String appKey) {
		Log.i("Track", "start " + appId);
	}

	public static void event(int eventId) {
		Log.i("Track", "event " + eventId);
	}

	public static void payment(String itemName, float itemPrice, String currency, int itemNum) {
		Log.i("Track", "payment " + itemName + " " + itemPrice + " " + currency + " " + itemNum);
	}
}
