/*
 * Keeps one shared billing connection. initialize binds to the Play Store's billing service, and
 * the binder arrives later in onServiceConnected. launchPurchaseFlow asks that service for a buy
 * intent and starts it for a result under REQUEST_CODE. Calls made before the connection completes
 * find _service null; the NullPointerException is caught and only logged. onDestroy must follow
 * initialize, since it unbinds through the stored activity.
 */
package jp.ne.obbelor.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import jp.ne.obbelor.prisla.AppUtil;

//Google Play アプリ内課金 (version 3)
public class IabManager implements ServiceConnection {

	/**
	 * Request code for startIntentSenderForResult; the activity's result handler must match it to
	 * pick out purchase results.
	 */
	public static final int REQUEST_CODE = 10001;
	private static final IabManager _instance = new IabManager();
	
	private Activity _activity;
	private IInAppBillingService _service;
	
	public static IabManager commonInstance()
	{
		return _instance;
	}
	
	public void initialize(Activity activity)
	{
		_activity = activity;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}
	
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		_service = IInAppBillingService.Stub.asInterface(service);
	}
	
	public void onServiceDisconnected(ComponentName name)
	{
		_service = null;
	}
	
	public void onDestroy()
	{
		_activity.unbindService(this);
	}
	
	public void launchPurchaseFlow(Activity activity, String sku)
	{
		try {
			Bundle buyIntent = _service.getBuyIntent(3, activity.getPackageName(), sku, "inapp", "");
			// Any nonzero RESPONSE_CODE means no buy intent was issued, so the code is only logged
			// and nothing starts.
			int response = buyIntent.getInt("RESPONSE_CODE");
			if(response != 0) {
				AppUtil.Log("launchPurchaseFlow " + response);
				return;
			}
			PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		}
		catch (Exception e) {
			AppUtil.Log("launchPurchaseFlow Failure " + e);
		}
	}
	
	//所有アイテムを消費して再購入できるようにする
	public void onResume()
	{
		try {
			String packageName = _activity.getPackageName();
			// A null continuation token asks for the first page of owned items. Each entry is
			// purchase JSON whose purchaseToken identifies it for consumePurchase. One failure
			// stops the loop, and the remaining items stay owned until the next onResume.
			for(String data : _service.getPurchases(3, packageName, "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				_service.consumePurchase(3, packageName, new JSONObject(data).getString("purchaseToken"));
			}
		}
		catch (Exception e) {
			AppUtil.Log("consume Failure " + e);
		}
	}
}
