// Stands in for the app-kit's DataCache (com.selmeria.wdm.tools): keeps the server address in SharedPreferences for GsonServlet.
package com.selmeria.wdm.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class DataCache {
	private SharedPreferences sp;

	public DataCache(Context context) {
		sp = context.getSharedPreferences("datacache", Context.MODE_PRIVATE);
	}

	public static DataCache getCache(Context context) {
		return new DataCache(context);
	}

	// Kept at once, so callers that never commit are heard too; commit only flushes it.
	public void setUrl(String url) {
		sp.edit().putString("url", url).apply();
	}

	public void commit(Context context) {
		sp.edit().commit();
	}

	public String getUrl() {
		return sp.getString("url", null);
	}
}
