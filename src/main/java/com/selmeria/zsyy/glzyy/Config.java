/*
 * Process-wide static state shared by the activities: the server address, the chosen area and
 * hospital, the current department and doctor, and the logged-in user. Pages write these fields
 * and later pages read them, so a value set on one page governs the requests made on the next. For
 * example, hosId is set on the hospital picker and then used by the department list and dynamics
 * requests. down_path keeps url up to its last slash and appends files/, so the default url has
 * its trailing /zsyy segment replaced.
 */
package com.selmeria.zsyy.glzyy;

import com.selmeria.zsyy.glzyy.entity.PhUser;

/**
 * 全局配置与当前状态
 */
public class Config {
	// 医院服务器地址: 系统属性 zsyy.url, 否则为本机的服务器替身
	public static String url = System.getProperty("zsyy.url", "http://127.0.0.1:8765/zsyy");
	// 图片文件地址
	public static String down_path = url.substring(0, url.lastIndexOf('/')) + "/files/";

	// 当前医院
	public static String hosId = "1";
	/**
	 * Written together with hosId when a hospital is tapped in HospitalListActivity; the detail
	 * page formats its text with it.
	 */
	public static String hosName = "市中医院";
	/**
	 * Set to the id of the tapped area before that area's hospitals are queried.
	 */
	public static String cityId = "";
	public static String cityCode = "";
	public static double latitude;
	public static double longitude;

	// 当前科室与医生
	public static String deptId = "";
	/**
	 * DoctorInfoActivity writes docName and deptName just before it opens the confirm-appointment
	 * page.
	 */
	public static String deptName = "";
	public static String docName = "";
	public static String doctorId = "";
	public static String expertId = "";

	// 登录用户, 未登录时为 null
	public static PhUser phUsers;

	// 性别代码
	public static String man = "1";
	public static String woman = "2";
	// 手机类型: 2 为 Android
	public static String mobile_type = "2";
	public static int EditPersonInfoResultCode = 100;

	// 首页各入口的统计事件, 顺序见 SystemHomePageActivity
	public static String[] events = { "ghyy", "rtdz", "yzxx", "yydt", "ajbzzj", "bgcx", "kscx", "jkxj", "yyjj", "yscx",
			"dltx", "grzx" };
	public static String EVENT_TYPE = "";
	public static String EVENT_LABEL = "";
}
