/*
 * Builds the image cache folder path: the app root path, then Config.down_path, then "/imgcache/".
 */
package com.selmeria.zsyy.glzyy.imagecache;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.utils.CommonUtil;

public class FileManager {
	public static String getSaveFilePath() {
        return CommonUtil.getRootFilePath() + Config.down_path + "/imgcache/";
	}
}
