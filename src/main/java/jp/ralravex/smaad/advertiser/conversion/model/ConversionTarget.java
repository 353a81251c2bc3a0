/*
 * Wraps a context for the conversion request and exposes the install referrer that
 * ReferrerReceiver stored, or null if none arrived.
 */
package jp.ralravex.smaad.advertiser.conversion.model;

import android.content.Context;

import jp.ralravex.smaad.util.prefs.PreferenceUtil;

public final class ConversionTarget {

    final Context context;

    public ConversionTarget(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public String getReferrer() {
        return PreferenceUtil.getString(this.context, "smaad_referrer", null);
    }
}
