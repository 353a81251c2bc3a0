/*
 * Runs the game as a Cocos2d-x activity and gives the game code static entry points for platform
 * services. onCreate loads device identifiers, starts in-app billing, push and social helpers and
 * tracking, and stores the activity in _activity, so every static method needs onCreate to have
 * run first. A purchase passes through sendBuyRequest, then onActivityResult, then the getters.
 * getPaymentState reports each arrived result once.
 */
package jp.ne.obbelor.prisla;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.google.android.gcm.GCMRegistrar;

import it.partytrack.sdk.Track;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.ralravex.smaad.advertiser.SPSmaad;
import jp.ralravex.smaad.advertiser.ltv.SPLTVManager;
import jp.ne.obbelor.SNS.FacebookHelper;
import jp.ne.obbelor.SNS.LineHelper;
import jp.ne.obbelor.SNS.TwitterHelper;
import jp.ne.obbelor.iab.IabManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Prisla extends Cocos2dxActivity{
	
	static
	{
		// Loads the native library once, when the class is initialised, before any activity
		// instance exists.
		System.loadLibrary("cocos2dcpp");	
	}
	
	//SENDER_ID
	static String FACEBOOK_APP_ID;
	static String PUSH_SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	private static Activity _activity;
	/**
	 * Holds the item kind passed to sendBuyRequest. onActivityResult sets it to 0 on cancel, on
	 * any other non-OK result, or on OK with null data; otherwise the kind stays.
	 */
	private static int _paymentResult;
	/**
	 * Set to 1 when a billing result arrives; getPaymentState returns it and resets it to 0.
	 */
	private static int _paymentStatus;
	/**
	 * 1 only when the last purchase flow was cancelled; sendBuyRequest resets it to 0.
	 */
	private static int _paymentCancel;
	private static CryptoRSA _cryptoRSA;
	private static PushNotification _pushNotification;
	private static StatusNotification _statusNotification;
	private static FacebookHelper _facebookHelper;
	private static LineHelper _lineHelper;
	private static TwitterHelper _twitterHelper;
	private static String _uniqueID;
	/**
	 * A random UUID kept in the "user" preferences, so it stays the same across launches while app
	 * data is kept.
	 */
	private static String _uuID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_activity = this;
		
		FACEBOOK_APP_ID = getString(R.string.facebook_app_id);
		
		//UniqueID
		_uniqueID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		//UUID
		SharedPreferences pref_user = getSharedPreferences("user",MODE_PRIVATE);
		_uuID = pref_user.getString("uuid", "");
		// An empty value means no UUID was stored yet. commit writes it synchronously, so it is
		// saved before any user agent is built from it.
		if(_uuID.length() == 0)
		{
			SharedPreferences.Editor editor = pref_user.edit();
			_uuID = UUID.randomUUID().toString();
			editor.putString("uuid", _uuID);
			editor.commit();
		}
	
		//app内決済
		IabManager.commonInstance().initialize(this);
		
		//インスタンス生成
		_cryptoRSA = new CryptoRSA(this);
		_pushNotification = new PushNotification(this);
		_statusNotification = new StatusNotification();
		
		//GCM
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// Registers only when no registration ID is stored; otherwise the existing ID is reused.
		if(regId.equals("")) {
			GCMRegistrar.register(this, PUSH_SENDER_ID);
		}
		
		//facebook
		_facebookHelper = new FacebookHelper(this, FACEBOOK_APP_ID);
		
		//line
		_lineHelper = new LineHelper(this);
			 
		//twitter
		_twitterHelper = new TwitterHelper(this);
		
		//track
		Track.start(this, 0, "YOUR_PARTYTRACK_APP_KEY");
		
		//smaad
		new SPSmaad(this).onCreate();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		//app内決済
		IabManager.commonInstance().onResume();
		
		//facebook
		AppEventsLogger.activateApp(this, FACEBOOK_APP_ID);
	}
	
    @Override
    protected void onDestroy() 
    {
    	//app内決済
        IabManager.commonInstance().onDestroy();
        super.onDestroy();
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//app内決済
		if(requestCode == IabManager.REQUEST_CODE)
		{
			// Example: sendBuyRequest(3) sets the result to 3; RESULT_OK with data leaves 3;
			// RESULT_CANCELED gives result 0 and cancel 1.
			switch(resultCode) {
			case RESULT_OK:
				if (data == null ){
					_paymentResult = 0;
				}
				break;
			case RESULT_CANCELED:
				_paymentResult = 0;
				_paymentCancel = 1;
				break;
			default:
				_paymentResult = 0;
				break;
			}
			// Uses the same monitor as the static synchronized getPaymentState, so this set cannot
			// interleave with its read-and-clear.
			synchronized (Prisla.class) { _paymentStatus = 1; }
		}	
	}
	
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Hands every new intent to the Twitter helper, which handles the OAuth callback.
	 */
	public void onNewIntent(Intent intent)
	{
		//twitter
		_twitterHelper.responseOAuth(intent);
	}
	
	public static void makeDirectory(String dirPath){
		File file = new File(dirPath);
		// mkdir creates only the last path level, and its result is ignored, so an existing or
		// failed directory goes unreported.
		file.mkdir();
	}
	
	public static void openURL(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		_activity.startActivity(i);
	}
	
	/**
	 * Returns an empty string for empty input or when any cipher step throws. Base64.DEFAULT
	 * inserts line breaks, which createUserAgent later removes.
	 */
	public static String encryptString(String text)
	{
		//AESバイナリキー
		String retStr = "";
		if(text.length() > 0){
			String tmpKey = "YOUR_16_BYTE_KEY";
			SecretKeySpec key = new SecretKeySpec(tmpKey.getBytes(), "AES");
			try {
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				byte[] tmp = cipher.doFinal(text.getBytes());
				retStr = new String(Base64.encode(tmp, Base64.DEFAULT));
			}
			catch (Exception e) {
				AppUtil.Log("Exception Cipher");
			}
		}
		return retStr;
	}
	
	public static String createUserAgent(long own_id)
	{
		PackageInfo pkgInfo = null;
		try {
			// On lookup failure the whole user agent is an empty string.
			pkgInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e) {
			AppUtil.Log("PackageManager.NameNotFoundException");
			return "";
		}

		//application名
        String[] packNameArr = pkgInfo.packageName.split("\\.");
		// Takes the last package segment, e.g. "jp.ne.obbelor.prisla" gives "prisla".
		String appName = packNameArr[packNameArr.length - 1];
		//application_version
		String appVer = pkgInfo.versionName;
		//model
        String model = Build.MODEL;
  		//device
        String devName = Build.DEVICE;
  		//osVer
        String osVer = Build.VERSION.RELEASE;
 		//content_ver
		String contentVer = appName + "_ver" + appVer;
		// Removes all dots, e.g. "prisla_ver1.2.0" becomes "prisla_ver120".
		contentVer = contentVer.replace(".", "");
		//carrier
		String carrier = AppUtil.createCarrierStr(_activity);
		//ownId
		String ownID_str = "" + own_id;
		// own_id is encrypted as its decimal text; the two device IDs are encrypted the same way.
		String userID = encryptString(ownID_str);
		//UIID
		String userUIID = encryptString(_uniqueID);
		//UUID
		String userUUID = encryptString(_uuID);
		
		// Builds "name/version(model; device
		// os)/AMBITION_UA/GooglePlay/Android-carrier/contentVer:id:uiid:uuid".
		String userAgent = appName + "/" + appVer;
		userAgent = userAgent + "(" + model + "; " + devName + " " + osVer + ")";
		userAgent = userAgent + "/AMBITION_UA/GooglePlay/Android-" + carrier + "/" + contentVer;
		userAgent = userAgent + ":" + userID;
		userAgent = userAgent + ":" + userUIID;
		userAgent = userAgent + ":" + userUUID;
		
		//改行コード削除
		userAgent = userAgent.replace("\n", "");
		return userAgent;
	}
	
	//app version
	public static String getAppVersion()
	{
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e) {
			AppUtil.Log("getAppVersion Failure");
			return "";
		}
		return pkgInfo.versionName;
	}
	
	public static void sendBuyRequest(int kind)
	{
		//app内決済
		_paymentResult = kind;
		_paymentCancel = 0;
		// The product ID is the prefix plus the kind, e.g. kind 3 gives "googleplay_prisla_pt3".
		IabManager.commonInstance().launchPurchaseFlow(_activity, "googleplay_prisla_pt" + kind);
	}
	
	public static int getPaymentResult()
	{
		return _paymentResult;
	}
	
	/**
	 * Read-and-clear under the class monitor, so one result is returned once; later calls return 0
	 * until onActivityResult sets it again.
	 */
	public static synchronized int getPaymentState()
	{
		int res = _paymentStatus;
		_paymentStatus = 0;
		return res;
	}
	
	public static int getPaymentCancel()
	{
		return _paymentCancel;
	}
	
	public static boolean loadPublicKey(String fullPath)
	{
		return _cryptoRSA.loadPublicKey(fullPath);
	}
	
	public static int getPublicKeyBlockSize()
	{
		return _cryptoRSA.getPublicKeyBlockSize();
	}
	
	public static byte[] encrypt(byte[] data)
	{
		return _cryptoRSA.encrypt(data);
	}
	
	public static boolean verify(byte[] data, byte[] sigBytes)
	{
		return _cryptoRSA.verify(data, sigBytes);
	}
	
	public static void setStatusNotification(int second, String msg, int notificationID)
	{
		PendingIntent sender = getPendingIntent(msg, notificationID);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Fires the given number of seconds from now, e.g. 60 means one minute later; RTC does not
		// wake a sleeping device.
		calendar.add(Calendar.SECOND, second);
		AlarmManager alarmMgr = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
	}
	
	public static void cancelStatusNotification(int notificationID)
	{
		// Intent matching ignores extras, so a null msg still finds the alarm set with the same
		// notification ID.
		PendingIntent sender = getPendingIntent(null, notificationID);
		AlarmManager alarmMgr = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(sender);
	}
	
	private static PendingIntent getPendingIntent(String msg, int notificationID)
	{
		Intent intent = new Intent(_activity, StatusNotification.class);
		intent.putExtra("notification_id", notificationID);
		intent.putExtra("msg", msg);
		// Uses the notification ID as the request code, so each ID has its own alarm.
		// FLAG_UPDATE_CURRENT replaces the message when the same ID is scheduled again.
		return PendingIntent.getBroadcast(_activity, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT );
	}
	
	//PushNotification
	public static String getPushRegID()
	{
		return _pushNotification.getPushRegID();
	}
	
	//mail
	public static void openMail(String subject, String body, String to)
	{
		// The recipient goes into the mailto URI; ACTION_SENDTO limits the choice to apps that
		// handle that scheme.
		Uri uri=Uri.parse("mailto:" + to);
		
		Intent i=new Intent(Intent.ACTION_SENDTO,uri); 
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		_activity.startActivity(i);
	}
	
	//facebook
	public static void loginFacebook()
	{
		_facebookHelper.login();
	}
	
	public static void sendFacebookText(String text)
	{
		_facebookHelper.send(text);
	}
	
	public static void sendFacebookDialog()
	{
		AppUtil.Log("facebookSendDialog");
		_facebookHelper.sendDialog();
	}
	
	public static void sendFacebookDialogWithDescription(String description)
	{
		AppUtil.Log("facebookSendDialogWithDescription");
		_facebookHelper.sendDialogWithDescription(description);
	}
	
	//twitter
	public static boolean sendTwitterText(String text)
	{
		return _twitterHelper.tweetWeb(text);
	}
	
	//line
	public static boolean isLineInstalled()
	{
		return _lineHelper.isInstalled();
	}
	
	public static boolean sendLineText(String text)
	{
		return _lineHelper.send(text);
	}
	
	public static void sendTutorialCompleted()
	{
		//track
		Track.event(25996);
		
		//smaad
        SPLTVManager.reportLTV1(_activity);
        
		//facebook
        AppEventsLogger.newLogger(_activity, FACEBOOK_APP_ID).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
	}
	
	public static void sendPaymentCompleted(String itemName, float itemPrice)
	{
		// The currency is fixed as JPY, whatever the item.
		Log.d("QA", "sendPaymentCompleted " + itemName + " " + itemPrice);
		//track
		Track.payment(itemName, itemPrice, "JPY", 1);
	}
}
