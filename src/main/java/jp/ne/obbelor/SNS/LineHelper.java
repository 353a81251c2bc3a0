package jp.ne.obbelor.SNS;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class LineHelper {

	private static final String LINE_PACKAGE = "jp.naver.line.android";
	
	private Activity _activity;
	
	public LineHelper(Activity activity)
	{
		_activity = activity;
	}
	
	public boolean isInstalled()
	{
		try {
			_activity.getPackageManager().getPackageInfo(LINE_PACKAGE, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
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
