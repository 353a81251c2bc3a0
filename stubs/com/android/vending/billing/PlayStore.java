package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for Google Play's store behind the billing service: unpaid, until a test's own pay(). */
public class PlayStore extends IInAppBillingService.Stub {

	private final Context _context;
	private final ArrayList<String> _owned = new ArrayList<>();

	public PlayStore(Context context) {
		_context = context;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		Bundle bundle = new Bundle();
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// No RESPONSE_CODE or signature list here, unlike Play billing v3, which returns both.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(_owned));
		return bundle;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		_owned.removeIf(data -> data.endsWith(":\"" + purchaseToken + "\"}"));
		return 0;
	}

	/** A test's own call: sku is paid and owned; gives the purchase screen's answer. */
	public Intent pay(String sku) {
		String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + sku + ".token\"}";
		_owned.add(data);
		return new Intent().putExtra("INAPP_PURCHASE_DATA", data);
	}
}
