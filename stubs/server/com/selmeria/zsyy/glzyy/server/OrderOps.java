// Stands in for the hospital server's booking ops: 502 a doctor's free slots in a date window (from the weekly
// schedules, less booked places), 348 book a slot, 349/305 cancel, 503 the user's orders, 330 rate a doctor,
// 397 the address of the billing page (a billing stand-in: the page always says 未支付; nothing marks an order paid).
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhDoctorScore;
import com.selmeria.zsyy.glzyy.entity.PhOrderRes;
import com.selmeria.zsyy.glzyy.request.*;
import com.selmeria.zsyy.glzyy.response.*;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import static com.selmeria.zsyy.glzyy.server.DeptOps.str;
import static com.selmeria.zsyy.glzyy.server.DeptOps.taken;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

/**
 * Orders are JSON objects in the shared orders list. 348 appends one per booking, cancel and 330
 * change orderState and assessed in place, and 503 returns deep copies in reverse list order, so
 * later bookings come first. Free places are counted by DeptOps.taken for each weekly scid and
 * day, so 502 and 348 apply the same places limit.
 */
class OrderOps {

	static void register(HospitalServer s) {
		// a free slot's scid is the weekly slot's scid plus "-yyyyMMdd"
		s.op("502", (b, sv) -> {
			DoctorServiceReq r = gson.fromJson(b, DoctorServiceReq.class);
			JsonObject d = sv.find("doctors", "serviceExpertId", r.getExpertId());
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			JsonArray l = new JsonArray();
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(r.getStartShiftDate()));
			for (Date end = f.parse(r.getEndShiftDate()); d != null && !c.getTime().after(end); c.add(Calendar.DAY_OF_MONTH, 1)) {
				// Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7. Sunday gives
				// (1+5)%7+1=7 and Monday gives (2+5)%7+1=1.
				int wd = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
				for (JsonElement e : d.getAsJsonArray("slots")) {
					JsonObject slot = e.getAsJsonObject();
					if (slot.get("weekday").getAsInt() != wd || taken(sv, str(slot, "scid"), c.getTime()) >= slot.get("places").getAsInt()) continue;
					JsonObject o = new JsonObject();
					o.addProperty("scid", str(slot, "scid") + "-" + f.format(c.getTime()));
					o.addProperty("duty_date", f.format(c.getTime()));
					for (String k : new String[] { "duty_time", "daySection", "clinic_charge", "payment" })
						o.add(k, slot.get(k));
					l.add(o);
				}
			}
			JsonObject res = new JsonObject();
			res.add("services", l);
			return res;
		});
		s.op("348", (b, sv) -> {
			OrderReq r = gson.fromJson(b, OrderReq.class);
			// A scid from 502 such as "S1-yyyyMMdd" splits into the weekly scid and the day. A
			// scid with any other number of dashes matches no slot and is refused.
			String[] sc = r.getScid() == null ? new String[0] : r.getScid().split("-");
			JsonObject d = null, slot = null;
			for (JsonElement e : sv.list("doctors"))
				for (JsonElement t : e.getAsJsonObject().getAsJsonArray("slots"))
					if (str(t.getAsJsonObject(), "scid").equals(sc.length == 2 ? sc[0] : "")) {
						d = e.getAsJsonObject();
						slot = t.getAsJsonObject();
					}
			OrderRes res = new OrderRes();
			res.setResponseCode("1");
			if (slot == null) {
				res.setSmsContent("该号源不存在");
				return res;
			}
			Date day = new SimpleDateFormat("yyyyMMdd").parse(sc[1]);
			if (taken(sv, sc[0], day) >= slot.get("places").getAsInt()) {
				res.setSmsContent("该号源已约满,请选择其他号源");
				return res;
			}
			// the app sends the picked contact's id as userId; the order belongs to that contact's user
			JsonObject contact = sv.find("contacts", "id", r.getUserId());
			String id = sv.newId(), date = new SimpleDateFormat("yyyy-MM-dd").format(day);
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("extOrderId", "EX" + id);
			o.addProperty("payOrderId", "PAY" + id);
			o.addProperty("userId", contact != null ? str(contact, "userId") : r.getUserId());
			o.addProperty("contactId", contact != null ? r.getUserId() : "");
			o.addProperty("scid", sc[0]);
			o.addProperty("doctorId", str(d, "id"));
			o.addProperty("hospitalId", str(d, "hosp_Id"));
			o.addProperty("hospName", str(sv.find("hospitals", "id", str(d, "hosp_Id")), "hospName"));
			o.addProperty("deptName", str(d, "depName"));
			o.addProperty("expertName", str(d, "doctor_Name"));
			o.addProperty("patientName", r.getPatientName());
			o.addProperty("paitenId", r.getPatientID() == null ? "" : r.getPatientID());
			o.addProperty("visitNo", "");
			o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			o.addProperty("shiftDate", date + " 00:00:00");
			o.addProperty("timeSection", str(slot, "duty_time"));
			o.addProperty("orderState", "1");
			o.addProperty("seeFlag", "1");
			o.addProperty("payStatus", "0");
			o.addProperty("noticeStatus", "0");
			o.addProperty("payment", str(slot, "payment"));
			o.addProperty("orderTime", sc[1]);
			o.addProperty("assessed", "0");
			sv.list("orders").add(o);
			res.setResponseCode("0");
			res.setOrderId("EX" + id);
			res.setSmsContent("您已成功预约" + date + " " + str(slot, "daySection") + " " + str(d, "doctor_Name") + "医生的号,预约单号G" + id + ",请按时就诊。");
			return res;
		});
		s.op("349", OrderOps::cancel);
		s.op("305", OrderOps::cancel);
		s.op("503", (b, sv) -> {
			String user = str(JsonParser.parseString(b).getAsJsonObject(), "userId");
			List<PhOrderRes> l = new ArrayList<PhOrderRes>();
			for (JsonElement e : sv.list("orders")) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				if (!user.equals(str(o, "userId"))) continue;
				// what rating the doctor needs: the doctor and his department
				o.addProperty("expertId", str(o, "doctorId"));
				o.addProperty("hdeptId", str(sv.find("doctors", "id", str(o, "doctorId")), "doctor_Deptid"));
				l.add(0, as(o, PhOrderRes.class));
			}
			JsonObject res = new JsonObject();
			res.add("orders", gson.toJsonTree(l));
			return res;
		});
		// the rating is kept, and the user's visited orders with that doctor count as assessed
		s.op("330", (b, sv) -> {
			PhDoctorScore p = gson.fromJson(b, MobileDoctorScoreReq.class).getDoctorScore();
			sv.list("scores").add(tree(p));
			for (JsonElement e : sv.list("orders")) {
				JsonObject o = e.getAsJsonObject();
				if (str(o, "userId").equals(p.getUserId()) && str(o, "doctorId").equals(p.getDocId()) && "3".equals(str(o, "orderState")))
					o.addProperty("assessed", "1");
			}
			return new CommonRes();
		});
		String payUrl = s.page("/pay", OrderOps::payPage);
		s.op("397", (b, sv) -> {
			JsonObject o = order(sv, gson.fromJson(b, PayUrlReq.class).getOrderId());
			if (o == null) return err("预约单不存在");
			PayUrlRes res = new PayUrlRes();
			res.setUrl(payUrl + "?orderId=" + str(o, "extOrderId"));
			return res;
		});
	}

	// 349 (by internal id oId, else the external order id, for that user) and 305 (by the external order id)
	private static Object cancel(String b, HospitalServer sv) {
		CancelOrderReq r = gson.fromJson(b, CancelOrderReq.class);
		JsonObject o = r.getoId() != null && !r.getoId().isEmpty() ? sv.find("orders", "id", r.getoId()) : order(sv, r.getOrderId());
		CancelOrderRes res = new CancelOrderRes();
		res.setMessage("温馨提示");
		res.setResponseCode("1");
		if (o == null || r.getUserId() != null && !r.getUserId().equals(str(o, "userId")))
			res.setSmsContent("预约单不存在");
		else if (!"1".equals(str(o, "orderState")) && !"5".equals(str(o, "orderState")))
			res.setSmsContent("该预约单不能取消");
		else {
			o.addProperty("orderState", "2");
			res.setResponseCode("0");
			res.setSmsContent("您已成功取消预约单G" + str(o, "id") + "。");
		}
		return res;
	}

	// by the external order id, the payment order id or the id
	private static JsonObject order(HospitalServer sv, String id) {
		for (String k : new String[] { "extOrderId", "payOrderId", "id" }) {
			JsonObject o = sv.find("orders", k, id == null ? "" : id);
			if (o != null) return o;
		}
		return null;
	}

	// The billing page: always 未支付.
	private static void payPage(HttpExchange x) throws IOException {
		// The query is cut down to word characters and '=' before it goes into the page, so
		// orderId=EX1001 shows as it is.
		String q = String.valueOf(x.getRequestURI().getQuery()).replaceAll("[^\\w=]", "");
		byte[] page = ("<html><head><meta charset=\"UTF-8\"><title>在线支付</title></head><body><p>" + q
				+ "</p><p>订单状态: 未支付</p></body></html>").getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		x.sendResponseHeaders(200, page.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(page);
		}
	}
}
