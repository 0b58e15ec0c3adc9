// Stands in for the hospital server's common-contact ops: 315 add, 316 delete, 317 change, 318 list (by user),
// and 392, the patient register's lookup of a visit card.
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.request.MobileConfirmPatientReq;
import com.selmeria.zsyy.glzyy.response.MobileConfirmPatientRes;
import com.selmeria.zsyy.glzyy.response.PhCommonContactInfoRes;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import static com.selmeria.zsyy.glzyy.server.DeptOps.str;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

class ContactOps {
	static void register(HospitalServer s) {
		s.op("315", (b, sv) -> {
			JsonObject c = contact(b);
			// the same person (ID number) of the same user is merged, not added twice
			JsonObject old = null;
			String zj = str(c, "zjNumber");
			for (JsonElement e : sv.list("contacts"))
				if (!zj.isEmpty() && zj.equals(str(e.getAsJsonObject(), "zjNumber")) && str(c, "userId").equals(str(e.getAsJsonObject(), "userId")))
					old = e.getAsJsonObject();
			if (old != null) copy(c, old);
			else {
				c.addProperty("id", "c" + sv.newId());
				if (!c.has("zjNumber")) c.addProperty("zjNumber", "");
				sv.list("contacts").add(c);
			}
			return new CommonRes();
		});
		s.op("316", (b, sv) -> {
			String id = str(contact(b), "id");
			for (Iterator<JsonElement> i = sv.list("contacts").iterator(); i.hasNext();)
				if (id.equals(str(i.next().getAsJsonObject(), "id"))) i.remove();
			return new CommonRes();
		});
		s.op("317", (b, sv) -> {
			JsonObject c = contact(b);
			JsonObject old = sv.find("contacts", "id", str(c, "id"));
			if (old == null) return err("该就诊人不存在");
			copy(c, old);
			return new CommonRes();
		});
		s.op("318", (b, sv) -> {
			String user = str(contact(b), "userId");
			List<PhCommonContactInfo> l = new ArrayList<PhCommonContactInfo>();
			for (JsonElement e : sv.list("contacts"))
				if (user.equals(str(e.getAsJsonObject(), "userId"))) l.add(as(e, PhCommonContactInfo.class));
			PhCommonContactInfoRes res = new PhCommonContactInfoRes();
			res.setPhCommonContactInfoList(l);
			return res;
		});
		s.op("392", (b, sv) -> {
			JsonObject p = sv.find("patients", "cardNum", gson.fromJson(b, MobileConfirmPatientReq.class).getCardID());
			MobileConfirmPatientRes res = new MobileConfirmPatientRes();
			if (p == null) res.setErrorMsg("未查询到该就诊卡信息");
			else {
				res.setPatientName(p.get("patientName").getAsString());
				res.setPatientID(p.get("patientID").getAsString());
			}
			return res;
		});
	}

	// The request's contact as sent (the creation time and the screen's pick flag are not kept).
	private static JsonObject contact(String body) {
		JsonElement c = JsonParser.parseString(body).getAsJsonObject().get("phCommonContactInfo");
		JsonObject o = c == null || c.isJsonNull() ? new JsonObject() : c.getAsJsonObject();
		o.remove("createTime");
		o.remove("click");
		return o;
	}

	private static void copy(JsonObject from, JsonObject to) {
		for (Map.Entry<String, JsonElement> e : from.entrySet())
			if (!e.getKey().equals("id")) to.add(e.getKey(), e.getValue());
	}
}
