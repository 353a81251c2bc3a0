/*
 * Shares to Facebook from an activity. login and the feed dialog open a facebook.com dialog URL in
 * whatever app handles ACTION_VIEW. send hands plain text straight to the installed Facebook app,
 * and when that app is missing it falls back to the feed dialog with the text as its description.
 */
package jp.ne.obbelor.SNS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FacebookHelper {

	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	
	private Activity _activity;
	private String _appId;
	
	public FacebookHelper(Activity activity, String appId)
	{
		_activity = activity;
		_appId = appId;
	}
	
	public void login()
	{
		openDialog("oauth?client_id=" + _appId);
	}
	
	public void send(String text)
	{
		if(!LineHelper.isInstalled(_activity, FACEBOOK_PACKAGE)) {
			sendDialogWithDescription(text);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		_activity.startActivity(intent);
	}
	
	public void sendDialog()
	{
		sendDialogWithDescription("");
	}
	
	public void sendDialogWithDescription(String description)
	{
		// The link is the Play Store page of the activity's own package. Both link and description
		// are URL-encoded so that spaces and ampersands stay inside their parameter.
		String link = "https://play.google.com/store/apps/details?id=" + _activity.getPackageName();
		openDialog("feed?app_id=" + _appId + "&link=" + Uri.encode(link) + "&description=" + Uri.encode(description));
	}
	
	private void openDialog(String path)
	{
		_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/dialog/" + path)));
	}
}
