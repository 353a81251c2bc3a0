package jp.ne.obbelor.SNS;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class LineHelper {

	private Activity _activity;
	
	public LineHelper(Activity activity)
	{
		_activity = activity;
	}
	
	static boolean isInstalled(Activity activity, String packageName)
	{
		try {
			// Only NameNotFoundException is mapped to false; getPackageInfo throws it for an
			// absent package.
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public boolean isInstalled()
	{
		return isInstalled(_activity, "jp.naver.line.android");
	}
	
	public boolean send(String text)
	{
		if(!isInstalled()) {
			return false;
		}
		_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(text))));
		return true;
	}
}
