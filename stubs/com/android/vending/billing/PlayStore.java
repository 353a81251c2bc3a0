package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for Google Play's store behind the billing service: it answers unpaid; only pay() makes a purchase. */
public class PlayStore extends IInAppBillingService.Stub {

	private final Context _context;
	private final ArrayList<String> _owned = new ArrayList<>();

	public PlayStore(Context context) {
		_context = context;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
		Bundle bundle = answer();
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = answer();
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(_owned));
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		_owned.removeIf(data -> data.contains("\"purchaseToken\":\"" + purchaseToken + "\""));
		return 0;
	}

	/** A test's own call: sku is paid and owned; gives the purchase screen's answer. */
	public Intent pay(String sku) {
		String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token." + sku + "\"}";
		_owned.add(data);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
	}

	private static Bundle answer() {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		return bundle;
	}
}
