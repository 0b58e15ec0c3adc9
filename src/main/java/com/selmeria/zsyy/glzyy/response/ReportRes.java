/*
 * A single class serves both report lists, exposing the ReportInfo items through a getter
 * alongside the CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.ReportInfo;
import java.util.List;

/** 检查 (op 507) 与检验 (op 508) 报告列表 */
public class ReportRes extends CommonRes {
	private List<ReportInfo> reports;

	public List<ReportInfo> getReports() {
		return reports;
	}
}
