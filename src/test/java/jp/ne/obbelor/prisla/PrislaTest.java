/*
 * Robolectric tests that drive Prisla's static bridge methods after a fresh launch in setUp. They
 * check the effects through shadows: started activities, logs, preferences, alarms, notifications,
 * installed packages and the requests the ad server recorded. Assertions read the started intents
 * in the order the calls started them.
 */
package jp.ne.obbelor.prisla;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.security.*;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrislaTest {

	/**
	 * Kept so tests can drive the activity through pause, resume and destroy.
	 */
	ActivityController<Prisla> controller;
	Prisla prisla;
	
	@Before
	public void setUp() throws Exception
	{
		prisla = (controller = PrislaStart.launch()).get();
	}
	
	Uri started()
	{
		// Pops the next started activity from the shadow's queue, so each call consumes one
		// intent.
		return shadowOf(prisla).getNextStartedActivity().getData();
	}
	
	boolean logged(String tag, String msg)
	{
		// Exact match against the messages ShadowLog recorded for the tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}
	
	String uuid()
	{
		// The uuid the app keeps in its "user" preferences, or empty if none.
		return prisla.getSharedPreferences("user", Prisla.MODE_PRIVATE).getString("uuid", "");
	}
	
	@Test
	public void startKeepsUuidShowsGlViewStartsSdkAndUnbinds() throws Exception
	{
		String uuid = uuid();
		PrislaStart.launch();
		// A second launch must keep the same 36-character uuid, the length of a hyphenated UUID
		// string.
		assertTrue(uuid.length() == 36 && uuid.equals(uuid()));
		assertTrue(shadowOf(prisla).getContentView() instanceof Cocos2dxGLSurfaceView);
		// The frequency request shows the ad SDK started; sent waits for it because it runs on a
		// background thread.
		assertFalse(PrislaStart.sent("frequency", 1).isEmpty());
		controller.pause().stop().destroy();
		// After destroy, exactly one service connection must have been unbound.
		assertEquals(1, shadowOf(prisla.getApplication()).getUnboundServiceConnections().size());
	}
	
	@Test
	public void makeDirectoryOpenUrlAndMail()
	{
		File dir = new File(prisla.getCacheDir(), "save");
		// The directory must appear under the cache dir. openURL and openMail are checked through
		// the intents they start, in call order.
		Prisla.makeDirectory(dir.getPath());
		assertTrue(dir.isDirectory());
		Prisla.openURL("https://example.com/a");
		assertEquals("https://example.com/a", started().toString());
		Prisla.openMail("subject", "body", "to@example.com");
		assertEquals("body", shadowOf(prisla).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void encryptStringUserAgentAndVersion() throws Exception
	{
		// Empty input must yield an empty string.
		assertEquals("", Prisla.encryptString(""));
		shadowOf(prisla.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Docomo");
		// The expected ids join a set prefix with the encrypted ANDROID_ID and uuid, and line
		// breaks are stripped before comparing.
		String ids = ":jnxeDQ8sR9y1TcOT99dL/w==:" + Prisla.encryptString("a1b2c3d4e5f6") + ":" + Prisla.encryptString(uuid());
		assertEquals("prisla/1.0.0(robolectric; robolectric 15)/AMBITION_UA/GooglePlay/Android-Docomo/prisla_ver100" + ids.replace("\n", ""), Prisla.createUserAgent(42));
		assertEquals("1.0.0", Prisla.getAppVersion());
	}
	
	@Test
	public void purchaseIsCancelledPaidAndConsumed()
	{
		Prisla.sendBuyRequest(3);
		Intent screen = shadowOf(prisla).getNextStartedActivityForResult().intent;
		// The purchase screen comes from the store's buy intent, and its sku carries the requested
		// number 3.
		assertEquals("googleplay_prisla_pt3", screen.getStringExtra("sku"));
		shadowOf(prisla).receiveResult(screen, Activity.RESULT_CANCELED, null);
		// A cancelled result reads as state 1, result 0, cancel 1. The fourth value shows that the
		// state reads 0 once those getters have run.
		assertArrayEquals(new int[] {1, 0, 1, 0}, new int[] {Prisla.getPaymentState(), Prisla.getPaymentResult(), Prisla.getPaymentCancel(), Prisla.getPaymentState()});
		Prisla.sendBuyRequest(5);
		// Reuses the first screen intent as the request; the result data is a purchase of pt5 from
		// store.pay.
		shadowOf(prisla).receiveResult(screen, Activity.RESULT_OK, PrislaStart.store.pay("googleplay_prisla_pt5"));
		// A paid result gives state 1, result 5 and no cancel.
		assertArrayEquals(new int[] {1, 5, 0}, new int[] {Prisla.getPaymentState(), Prisla.getPaymentResult(), Prisla.getPaymentCancel()});
		controller.pause().resume();
		// The pause and resume must leave the store listing no owned items.
		assertTrue(PrislaStart.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}
	
	@Test
	public void rsaWithKeyFileAndBadFile() throws Exception
	{
		// The assertions assume a 2048-bit key: a 256-byte modulus, a 245-byte block size and
		// 256-byte ciphertext.
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		File pem = new File(prisla.getCacheDir(), "public.pem");
		// PEM armour around the Base64 of the key's X.509 encoding, which is the form CryptoRSA
		// strips and decodes.
		Files.writeString(pem.toPath(), "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT) + "-----END PUBLIC KEY-----\n");
		assertTrue(Prisla.loadPublicKey(pem.getPath()));
		assertEquals(245, Prisla.getPublicKeyBlockSize());
		// 245 bytes fit one PKCS#1 block and encrypt to 256 bytes; 246 bytes exceed it and give
		// null.
		assertTrue(Prisla.encrypt(new byte[245]).length == 256 && Prisla.encrypt(new byte[246]) == null);
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(pair.getPrivate());
		signature.update("data".getBytes());
		byte[] sig = signature.sign();
		// A single changed byte in the data must fail verification.
		assertTrue(Prisla.verify("data".getBytes(), sig) && !Prisla.verify("date".getBytes(), sig));
		Files.writeString(pem.toPath(), "bad");
		// A file without a valid key must make loadPublicKey return false.
		assertFalse(Prisla.loadPublicKey(pem.getPath()));
	}
	
	@Test
	public void statusNotificationIsShownAndCancelled() throws Exception
	{
		// Id 7 and text "full" are checked below. The alarm is fired by hand instead of waiting
		// for its time.
		Prisla.setStatusNotification(60, "full", 7);
		AlarmManager alarms = prisla.getSystemService(AlarmManager.class);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		// idle runs the broadcast that the PendingIntent queued on the main looper, so
		// StatusNotification posts before the check.
		shadowOf(prisla.getMainLooper()).idle();
		assertEquals("full", shadowOf(prisla.getSystemService(NotificationManager.class)).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
		Prisla.cancelStatusNotification(7);
		// Cancelling must leave no alarm scheduled.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
	
	@Test
	public void pushTrackerSdkAndFacebookEvents() throws Exception
	{
		// A push registration id must already exist after launch.
		assertFalse(Prisla.getPushRegID().isEmpty());
		Prisla.sendPaymentCompleted("gem", 120f);
		Prisla.sendTutorialCompleted();
		// The events are checked through the log lines written by the tracking and Facebook
		// app-event calls.
		assertTrue(logged("Track", "payment gem 120.0 JPY 1") && logged("Track", "event 25996"));
		assertTrue(logged("AppEventsLogger", "logEvent fb_mobile_tutorial_completion"));
		// The LTV report goes out on its own thread, so sent waits for the first ltv request and
		// checks its point=1 parameter.
		assertTrue(PrislaStart.sent("ltv", 1).get(0).endsWith("point=1"));
	}
	
	@Test
	public void facebookDialogsAndAppEvents()
	{
		// activateApp is logged during launch with the configured app id.
		assertTrue(logged("AppEventsLogger", "activateApp YOUR_FACEBOOK_APP_ID"));
		Prisla.loginFacebook();
		assertEquals("https://www.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID", started().toString());
		Prisla.sendFacebookDialog();
		// The feed dialog links to the Play Store page of the app's package.
		assertTrue(started().getQueryParameter("link").endsWith("id=jp.ne.obbelor.prisla"));
		Prisla.sendFacebookText("post");
		// With no Facebook app installed, the text must arrive as the dialog's description
		// parameter.
		assertEquals("post", started().getQueryParameter("description"));
	}
	
	@Test
	public void twitterTweetAndOAuth()
	{
		assertTrue(Prisla.sendTwitterText("a b"));
		// The space must survive the round trip through URL encoding.
		assertEquals("a b", started().getQueryParameter("text"));
		prisla.onNewIntent(new Intent());
		// An intent without data must be ignored; the callback URI then stores its verifier in the
		// twitter preferences.
		prisla.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("prisla://twitter?oauth_token=t&oauth_verifier=v")));
		assertEquals("v", prisla.getSharedPreferences("twitter", Prisla.MODE_PRIVATE).getString("oauth_verifier", null));
	}
	
	@Test
	public void lineWhenInstalledOrNot()
	{
		// Before LINE is installed, both the check and the send report false.
		assertFalse(Prisla.isLineInstalled() || Prisla.sendLineText("x"));
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(prisla.getPackageManager()).installPackage(line);
		assertTrue(Prisla.isLineInstalled() && Prisla.sendLineText("a b"));
		// Uri.encode writes the space as %20.
		assertEquals("line://msg/text/a%20b", started().toString());
	}
}
