package jp.ralravex.smaad.advertiser.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ralravex.smaad.util.prefs.PreferenceUtil;

/** Keeps the referrer of Google Play's INSTALL_REFERRER broadcast for the initial conversion. */
public final class ReferrerReceiver extends BroadcastReceiver {

    public static final String KEY = "smaad_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceUtil.putString(context, KEY, intent.getStringExtra("referrer"));
    }
}
