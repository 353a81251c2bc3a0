/*
 * Robolectric setup shared by the tests. launch brings the app up with the ad server running, a
 * set ANDROID_ID, and the billing bind intent routed to a PlayStore object. sent polls the
 * server's request log for one install's calls. The store field lets tests pay for purchases and
 * inspect them after launch.
 */
package jp.ne.obbelor.prisla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.android.vending.billing.PlayStore;

import java.util.List;

import jp.ralravex.smaad.server.AdServer;
import jp.ralravex.smaad.util.prefs.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

//The host: starts the ad server and Play store stand-ins, then launches Prisla
@RunWith(RobolectricTestRunner.class)
public class PrislaStart {

	public static PlayStore store;
	
	@Test
	public void start() throws Exception
	{
		ActivityController<Prisla> controller = launch();
		System.out.println(Prisla.createUserAgent(1));
		controller.pause().stop().destroy();
	}
	
	public static ActivityController<Prisla> launch() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		AdServer.start(app);
		// Setting ANDROID_ID before the activity starts lets tests predict the id the app reads,
		// as PrislaTest does when it builds the expected user agent.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		store = new PlayStore(app);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Registers the PlayStore binder for the exact intent IabManager.initialize builds; action
		// and package must match that intent for bindService to connect.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), store);
		return Robolectric.buildActivity(Prisla.class).setup();
	}
	
	//this install's requests to path, waiting up to 3 s for count of them
	public static List<String> sent(String path, int count) throws InterruptedException
	{
		for(int i = 0; ; i++) {
			// The uid is re-read on each pass because HttpUtil creates it on the first request,
			// and the "-" default matches nothing. The trailing & stops one uid from matching a
			// longer one that begins with it.
			String uid = "uid=" + PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "smaad_uid", "-") + "&";
			List<String> found = AdServer.requests.stream().filter(r -> r.contains("/" + path + "?") && r.contains(uid)).toList();
			// Gives up at i == 30, after 30 sleeps of 100 ms, and returns whatever matched even if
			// that is fewer than count.
			if(found.size() >= count || i == 30) {
				return found;
			}
			Thread.sleep(100);
		}
	}
}
