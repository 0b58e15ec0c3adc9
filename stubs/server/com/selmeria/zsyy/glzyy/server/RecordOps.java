// Stands in for the hospital server's queue, fee record and report ops:
// 386 queues (a hospital's departments by yyid = its medicalCode, or a patient's on queueDate),
// 398/400 a card's unpaid/paid fee records dated in [beginDate, endDate] (none: no items, the app's sign for none),
// 399/401 a record's items by patient and hisSwiftID/rcptNo, 507/508 the 检查/检验 reports in [BeginDate, EndDate]
// of the request's card (of its patient when it carries no card).
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.request.CellQueryReq;
import com.selmeria.zsyy.glzyy.request.ListRecipePayedReq;
import com.selmeria.zsyy.glzyy.request.ListVisitRecReq;
import com.selmeria.zsyy.glzyy.request.ReportReq;
import static com.selmeria.zsyy.glzyy.server.DeptOps.nz;
import static com.selmeria.zsyy.glzyy.server.DeptOps.str;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

class RecordOps {
	static void register(HospitalServer s) {
		s.op("386", (b, sv) -> {
			CellQueryReq r = gson.fromJson(b, CellQueryReq.class);
			JsonArray a = new JsonArray();
			for (JsonElement e : sv.list("queues")) {
				JsonObject q = e.getAsJsonObject();
				if (r.getYyid() != null ? r.getYyid().equals(str(q, "medicalCode"))
						: str(q, "patientID").equals(r.getPatientID()) && str(q, "queueDate").equals(r.getQueueDate()))
					a.add(q);
			}
			return reply("resources", a);
		});
		for (final String op : new String[] { "398", "400" })
			s.op(op, (b, sv) -> {
				ListVisitRecReq r = gson.fromJson(b, ListVisitRecReq.class);
				boolean paid = op.equals("400");
				JsonArray a = new JsonArray();
				for (JsonElement e : sv.list("fees")) {
					JsonObject f = e.getAsJsonObject();
					if (str(f, "cardID").equals(r.getCardID()) && str(f, "paid").equals(paid ? "1" : "0")
							&& in(str(f, paid ? "visitDate" : "date"), r.getBeginDate(), r.getEndDate()))
						a.add(f);
				}
				return a.size() == 0 ? new CommonRes() : reply("items", a);
			});
		for (final String op : new String[] { "399", "401" })
			s.op(op, (b, sv) -> {
				ListRecipePayedReq r = gson.fromJson(b, ListRecipePayedReq.class);
				JsonObject f = op.equals("401") ? sv.find("fees", "rcptNo", r.getRcptNo()) : sv.find("fees", "hisSwiftID", r.getHisSwiftID());
				return f == null || !str(f, "patientID").equals(r.getPatientID()) ? new CommonRes() : reply("items", f.get("items"));
			});
		s.op("507", (b, sv) -> reports(sv, gson.fromJson(b, ReportReq.class), "检查"));
		s.op("508", (b, sv) -> reports(sv, gson.fromJson(b, ReportReq.class), "检验"));
	}

	// name, date and result text of each report; a lab report's text is its items, one a line
	private static Object reports(HospitalServer sv, ReportReq r, String type) {
		String card = nz(r.getCardNo());
		JsonArray a = new JsonArray();
		for (JsonElement e : sv.list("reports")) {
			JsonObject p = e.getAsJsonObject();
			if (!type.equals(str(p, "type")) || !(card.isEmpty() ? str(p, "patid").equals(r.getPatid()) : str(p, "cardNo").equals(card))
					|| !in(str(p, "date"), r.getBeginDate(), r.getEndDate()))
				continue;
			StringBuilder text = new StringBuilder(str(p, "result"));
			for (JsonElement i : p.getAsJsonArray("items")) {
				JsonObject item = i.getAsJsonObject();
				text.append(text.length() > 0 ? "\n" : "").append(str(item, "name")).append(' ').append(str(item, "result"))
						.append(' ').append(str(item, "unit")).append(" (").append(str(item, "range")).append(')');
			}
			JsonObject o = new JsonObject();
			o.add("name", p.get("name"));
			o.add("date", p.get("date"));
			o.addProperty("result", text.toString());
			a.add(o);
		}
		return reply("reports", a);
	}

	// a date (yyyy-MM-dd, maybe followed by a time) within the two days
	private static boolean in(String date, String begin, String end) {
		return date.length() >= 10 && date.substring(0, 10).compareTo(begin) >= 0 && date.substring(0, 10).compareTo(end) <= 0;
	}

	private static JsonObject reply(String key, JsonElement list) {
		JsonObject o = new JsonObject();
		o.add(key, list);
		return o;
	}
}
