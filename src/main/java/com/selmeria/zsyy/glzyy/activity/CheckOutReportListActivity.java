/*
 * Reuses the check report page and changes only its title and the op 508; the constructor runs
 * before onCreate reads these fields.
 */
package com.selmeria.zsyy.glzyy.activity;

/**
 * 检验结果: 就诊人在所选时间段内的检验报告 (op 508), 页面同检查结果
 */
public class CheckOutReportListActivity extends CheckReportActivity {
	public CheckOutReportListActivity() {
		title = "检验结果";
		operType = "508";
	}
}
