package com.selmeria.zsyy.glzyy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selmeria.zsyy.glzyy.activity.SystemHomePageActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

// The start (README): the server stand-in in-process, the manifest's launcher screen under Robolectric,
// then what the screen shows once the server has answered. Not a test: mvn -q test -Dtest=StartApp
public class StartApp extends ServerTest {
	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemHomePageActivity a = Robolectric.buildActivity(SystemHomePageActivity.class, launch).setup().get();
		TextView carousel = a.findViewById(R.id.main_tv_pic);
		waitFor(() -> carousel.getText().length() > 0);
		System.out.println("START home page against " + Config.url);
		print(a.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
