// Stands in for the androidpn push client (org.androidpn.client): keeps what it is given and connects nowhere.
package org.androidpn.client;

import android.content.Context;

public class ServiceManager {
	private Context context;
	private String host;
	private String port;
	private int notificationIcon;

	public ServiceManager(Context context, String host, String port) {
		this.context = context;
		this.host = host;
		this.port = port;
	}

	public void setNotificationIcon(int notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	public void startService() {
	}
}
