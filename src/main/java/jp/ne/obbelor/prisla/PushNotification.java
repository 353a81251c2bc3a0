/*
 * Runs the GCM device and manifest checks for the stored context, then returns its current
 * registration ID.
 */
package jp.ne.obbelor.prisla;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

public class PushNotification {

	private Context _context;
	
	public PushNotification(Context context) {
		_context = context;
	}

    public String getPushRegID()
    {
		GCMRegistrar.checkDevice(_context);
		GCMRegistrar.checkManifest(_context);

		return GCMRegistrar.getRegistrationId(_context.getApplicationContext());
    }
}
