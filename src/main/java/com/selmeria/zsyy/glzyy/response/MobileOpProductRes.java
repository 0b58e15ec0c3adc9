package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

/**
 * Reply to op 500: the latest app version name and the full URL of its apk.
 */
public class MobileOpProductRes extends CommonRes {
	private String versionName;
	private String downloadUrl;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
