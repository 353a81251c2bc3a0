/*
 * Posts to Twitter through the web intent URL, and stores the OAuth token and verifier that come
 * back on the callback URI in the private "twitter" preferences.
 */
package jp.ne.obbelor.SNS;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class TwitterHelper {

	private static final String CALLBACK_URL = "prisla://twitter";
	
	private Activity _activity;
	
	public TwitterHelper(Activity activity)
	{
		_activity = activity;
	}
	
	public boolean tweetWeb(String text)
	{
		try {
			// With no app to handle the https URL, startActivity throws ActivityNotFoundException,
			// which is reported as false.
			_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));
			return true;
		}
		catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	public void responseOAuth(Intent intent)
	{
		Uri uri = intent.getData();
		// Intents with no data, or whose data does not start with the callback URL, are ignored,
		// so saved tokens stay untouched.
		if(uri != null && uri.toString().startsWith(CALLBACK_URL)) {
			_activity.getSharedPreferences("twitter", Activity.MODE_PRIVATE).edit()
				.putString("oauth_token", uri.getQueryParameter("oauth_token"))
				.putString("oauth_verifier", uri.getQueryParameter("oauth_verifier"))
				.commit();
		}
	}
}
