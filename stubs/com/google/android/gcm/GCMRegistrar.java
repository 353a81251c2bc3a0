package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the push service's registrar: register() plays the service's answer, a new id. */
public final class GCMRegistrar {

	private static String _regId = "";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return _regId;
	}

	public static void register(Context context, String... senderIds) {
		// Sets the id at once; real GCM registration is asynchronous.
		_regId = UUID.randomUUID().toString();
	}
}
