// Stands in for the hospital server's dean mailbox: 395 stores a letter, 396 saves a reply or sends it (status 1),
// 506 lists letters of hospital box.hospitalid: all of them for that hospital's dean (users isDean "1"), else the user's own.
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ideal2.base.gson.CommonRes;
import java.text.SimpleDateFormat;
import java.util.Date;
import static com.selmeria.zsyy.glzyy.server.DeptOps.str;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

class MailOps {
	static void register(HospitalServer s) {
		s.op("395", (b, sv) -> {
			JsonObject box = box(b);
			// the app's plain Gson wrote createtime; the list carries it as the text the app shows
			Date t = new Gson().fromJson(box.remove("createtime"), Date.class);
			box.addProperty("createtimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t));
			box.addProperty("id", "L" + sv.newId());
			box.addProperty("status", "0");
			box.addProperty("recontent", "");
			sv.list("letters").add(box);
			return new CommonRes();
		});
		s.op("396", (b, sv) -> {
			JsonObject box = box(b);
			JsonObject letter = sv.find("letters", "id", str(box, "id"));
			if (letter == null) return err("信件不存在");
			letter.add("recontent", box.get("recontent"));
			if (box.has("status")) letter.add("status", box.get("status"));
			return new CommonRes();
		});
		s.op("506", (b, sv) -> {
			JsonObject box = box(b);
			String user = str(box, "userid"), hos = str(box, "hospitalid");
			JsonObject u = sv.find("users", "id", user);
			boolean dean = u != null && "1".equals(str(u, "isDean")) && hos.equals(str(u, "hospitalId"));
			JsonArray list = new JsonArray();
			for (JsonElement e : sv.list("letters")) {
				JsonObject l = e.getAsJsonObject();
				if (hos.equals(str(l, "hospitalid")) && (dean || user.equals(str(l, "userid")))) list.add(l);
			}
			JsonObject res = new JsonObject();
			res.add("boxList", list);
			return res;
		});
	}

	private static JsonObject box(String body) {
		return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("box");
	}
}
