/*
 * Lists a patient's reports for a recent period. onCreate shows the name and card number from the
 * intent, then calls queryReports. queryReports works out the start date from the cxsjd extra,
 * sends a ReportReq with operType, and on success maps each ReportInfo to a name/date/result row
 * for a SimpleAdapter. Subclasses change the page only by assigning title and operType in their
 * constructor, which runs before onCreate uses them.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.ReportInfo;
import com.selmeria.zsyy.glzyy.request.ReportReq;
import com.selmeria.zsyy.glzyy.response.ReportRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 检查结果: 就诊人在 cxsjd 所选时间段内的检查报告 (op 507); 检验结果页沿用本页
 */
public class CheckReportActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_patient)
	TextView tv_patient;
	@ViewInject(id = R.id.tv_noreport) //暂无报告
	TextView tv_noreport;
	@ViewInject(id = R.id.lv_report)
	ListView lv_report;

	/**
	 * onCreate and queryReports read these two fields; the lab result subclass overwrites them
	 * with its own title and 508.
	 */
	protected String title = "检查结果";
	protected String operType = "507";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkreport);
		top_title.setText(title);
		tv_patient.setText(getIntent().getStringExtra("name") + "  就诊卡号: " + getIntent().getStringExtra("cardNum"));
		queryReports();
	}

	private void queryReports() {
		String cxsjd = getIntent().getStringExtra("cxsjd");
		Calendar c = Calendar.getInstance();
		// 1 近一周, 2 近一个月, 3 近三个月
		if ("1".equals(cxsjd)) {
			c.add(Calendar.DAY_OF_MONTH, -7);
		} else {
			// A missing cxsjd or any value other than 1 or 2 also lands here and goes back three
			// months. Calendar clamps the day, so the 31st of a month moves back to the last day
			// of a shorter month.
			c.add(Calendar.MONTH, "2".equals(cxsjd) ? -1 : -3);
		}
		ReportReq req = new ReportReq();
		req.setCardNo(getIntent().getStringExtra("cardNum"));
		req.setPatid(getIntent().getStringExtra("patientId"));
		req.setBeginDate(DataUtils.ConverToString(c.getTime()));
		// The range runs from the computed start day through today.
		req.setEndDate(DataUtils.getCurrentDate("yyyy-MM-dd"));
		req.setOperType(operType);
		GsonServlet<ReportReq, ReportRes> servlet = new GsonServlet<ReportReq, ReportRes>(this);
		servlet.request(req, ReportRes.class);
		servlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ReportReq, ReportRes>() {
			@Override
			public void onResponseEndSuccess(ReportReq commonReq, ReportRes commonRes, String errmsg, int responseCode) {
				// The row list starts empty, so a reply without reports still gets an empty
				// adapter and shows tv_noreport.
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				if (commonRes.getReports() != null) {
					for (ReportInfo r : commonRes.getReports()) {
						Map<String, String> row = new HashMap<String, String>();
						row.put("name", r.getName());
						row.put("date", r.getDate());
						row.put("result", r.getResult());
						rows.add(row);
					}
				}
				tv_noreport.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
				// The keys in the from-array must match the keys put into each row, or those
				// columns stay blank.
				lv_report.setAdapter(new SimpleAdapter(CheckReportActivity.this, rows, R.layout.checkreport_item,
						new String[] { "name", "date", "result" }, new int[] { R.id.tv_name, R.id.tv_date, R.id.tv_result }));
			}

			@Override
			public void onResponseEndErr(ReportReq commonReq, ReportRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(CheckReportActivity.this, errmsg);
				// On error the empty hint is shown and the list adapter is left as it was.
				tv_noreport.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponseEnd(ReportReq commonReq, ReportRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}
		});
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
