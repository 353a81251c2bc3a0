/*
 * Saves the broadcast's referrer extra under smaad_referrer, where ConversionTarget reads it; a
 * missing extra leaves getReferrer returning null.
 */
package jp.ralravex.smaad.advertiser.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ralravex.smaad.util.prefs.PreferenceUtil;

public final class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceUtil.putString(context, "smaad_referrer", intent.getStringExtra("referrer"));
    }
}
