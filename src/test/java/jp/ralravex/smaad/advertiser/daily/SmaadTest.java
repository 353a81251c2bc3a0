/*
 * Robolectric tests that run the SDK's conversion flows against the local AdServer stub. setUp
 * starts that server or clears its recorded requests and scripted answers, so each test begins
 * with none. Each test scripts replies with AdServer.answer, triggers the install, daily or
 * frequency path, then checks the requests seen through sent() and the preference flags left
 * behind. endInitConversion fakes a finished initial conversion dated a chosen number of days
 * back.
 */
package jp.ralravex.smaad.advertiser.daily;

import static jp.ne.obbelor.prisla.PrislaStart.sent;
import static jp.ralravex.smaad.advertiser.conversion.SPConversionManager.*;
import static jp.ralravex.smaad.util.prefs.PreferenceUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import jp.ralravex.smaad.advertiser.SPSmaad;
import jp.ralravex.smaad.advertiser.daily.sender.DailyConversionSender;
import jp.ralravex.smaad.advertiser.daily.sender.model.DailyConversionModel;
import jp.ralravex.smaad.server.AdServer;
import jp.ralravex.smaad.util.date.DateUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SmaadTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AdServer.start(context);
	}

	/**
	 * 86400000L is one day in milliseconds, so daysAgo 1 dates the end 24 hours before now; the
	 * long literal keeps the product out of int range.
	 */
	void endInitConversion(int daysAgo) {
		setEndedInitConversion(context, true);
		putLong(context, "smaad_init_conversion_ended_date", DateUtil.now() - daysAgo * 86400000L);
	}

	@Test
	public void initConversionOncePerInstall() throws Exception {
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
		// Delivers the queued broadcast on the main looper before onResume runs.
		shadowOf(Looper.getMainLooper()).idle();
		new SPSmaad(context).onResume();
		// The referrer reaches the request URL-encoded, with '=' as %3D.
		assertTrue(sent("conversion", 1).get(0).contains("referrer=utm_source%3Dad"));
		new SPSmaad(context).onResume();
		// A second onResume must not repeat the initial check.
		assertEquals(1, sent("check", 2).size());
	}

	@Test
	public void notTargetOrFailedDisablesAndTwoKeepsSetting() {
		// A check reply of "1" must disable conversion.
		AdServer.answer("check", 200, "1");
		sendInitConversion(context);
		assertTrue(isDisableConversion(context));
		setDisableConversion(context, false);
		AdServer.answer("check", 200, "0");
		AdServer.answer("conversion", 500, "");
		AdServer.answer("setting", 200, "2");
		// Preset to show that a setting reply of "2" leaves the daily flag set.
		putBoolean(context, "smaad_disable_daily_conversion", true);
		sendInitConversion(context);
		assertTrue(isDisableConversion(context) && !isEndedInitConversion(context));
		// The frequency read defaults to true, so this passes only if false was actually written.
		assertTrue(getBoolean(context, "smaad_disable_daily_conversion", false) && !getBoolean(context, "smaad_disable_frequency_conversion", true));
	}

	@Test
	public void dailyOnceADayNotOnEndedDayAndFrequencyEachStart() throws Exception {
		// Ended today, so no daily request may go out yet.
		endInitConversion(0);
		new SPSmaad(context).onCreate();
		sent("frequency", 1);
		Thread.sleep(500);
		new SPSmaad(context).onCreate();
		assertEquals(2, sent("frequency", 2).size());
		assertTrue(sent("daily", 0).isEmpty());
		endInitConversion(1);
		// Two runs on the next day must still give one daily request.
		new DailyConversionTask(context).run();
		new DailyConversionTask(context).run();
		// Everything up to the last '&' is stripped, leaving the day parameter, which must be
		// today's formatted date.
		assertEquals("day=" + DateUtil.format(DateUtil.now()), sent("daily", 0).get(0).replaceAll(".*&", ""));
		assertEquals(1, sent("daily", 0).size());
		assertTrue(new DailyConversionSender(context).getModels().isEmpty());
	}

	@Test
	public void failureKeepsQueueAndStops403OrDisableFinishes() throws Exception {
		DailyConversionSender sender = new DailyConversionSender(context);
		sender.add(new DailyConversionModel("20261201"));
		sender.add(new DailyConversionModel("20261202"));
		AdServer.answer("daily", 500, "");
		// A 500 reply must stop after one request and keep both queued models.
		SPDailyManager.sendLog(context, sender);
		assertEquals(1, sent("daily", 0).size());
		AdServer.answer("daily", 403, "");
		SPDailyManager.sendLog(context, sender);
		// After a 403, both models stay queued and daily conversion is off for today.
		assertFalse(sender.getModels().size() < 2 || SPDailyManager.isEnableConversion(context, DateUtil.now()));
		putBoolean(context, "smaad_finish_daily_conversion", false);
		putBoolean(context, "smaad_disable_daily_conversion", true);
		AdServer.answer("daily", 200, "0");
		endInitConversion(1);
		new DailyConversionTask(context).run();
		// With the disable flag set, the task empties the queue and marks daily conversion
		// finished.
		assertTrue(sender.getModels().isEmpty() && getBoolean(context, "smaad_finish_daily_conversion", false));
	}
}
