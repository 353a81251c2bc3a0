/*
 * Shared helpers: debug logging under the "Prisla" tag, and the name of the current network
 * operator read from TelephonyManager.
 */
package jp.ne.obbelor.prisla;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtil {

	public static void Log(String msg)
	{
		android.util.Log.d("Prisla", msg);
	}
	
	public static String createCarrierStr(Context context)
	{
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}
}
