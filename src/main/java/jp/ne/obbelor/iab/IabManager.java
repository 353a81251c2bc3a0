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

	public static final int REQUEST_CODE = 10001;
	private static final int API_VERSION = 3;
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
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		_service = IInAppBillingService.Stub.asInterface(service);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		_service = null;
	}
	
	public void onDestroy()
	{
		_activity.unbindService(this);
		_service = null;
	}
	
	public void launchPurchaseFlow(Activity activity, String sku)
	{
		if(_service == null) {
			AppUtil.Log("launchPurchaseFlow: not bound");
			return;
		}
		try {
			Bundle buyIntent = _service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, "inapp", "");
			if(buyIntent.getInt("RESPONSE_CODE") != 0) {
				AppUtil.Log("launchPurchaseFlow: " + buyIntent.getInt("RESPONSE_CODE"));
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
		if(_service == null) {
			return;
		}
		try {
			String packageName = _activity.getPackageName();
			Bundle owned = _service.getPurchases(API_VERSION, packageName, "inapp", null);
			for(String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				_service.consumePurchase(API_VERSION, packageName, new JSONObject(data).getString("purchaseToken"));
			}
		}
		catch (Exception e) {
			AppUtil.Log("consume Failure " + e);
		}
	}
}
