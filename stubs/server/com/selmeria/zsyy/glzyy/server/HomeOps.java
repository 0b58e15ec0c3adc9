// Stands in for the hospital server's home-page ops: 325 carousel, 391 click log, 500 version, 501 feedback.
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhHotPic;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.request.MobilePhOptLogReq;
import com.selmeria.zsyy.glzyy.response.MobileHostpitalInfoRes;
import com.selmeria.zsyy.glzyy.response.MobileOpProductRes;
import com.selmeria.zsyy.glzyy.response.MobilePhOptLogRes;
import java.util.ArrayList;
import java.util.List;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

/**
 * Each op reads from or appends to the server's shared data. 325 keeps the pictures whose hospId
 * equals the request's id, 391 only logs, and 501 appends the raw suggest element.
 */
class HomeOps {
	static void register(HospitalServer s) {
		s.op("325", (b, sv) -> {
			MobileHospitalInfoReq r = gson.fromJson(b, MobileHospitalInfoReq.class);
			String id = r.getPhHospitalInfo().getId();
			List<PhHotPic> l = new ArrayList<PhHotPic>();
			for (JsonElement e : sv.list("pics"))
				if (e.getAsJsonObject().get("hospId").getAsString().equals(id)) l.add(as(e, PhHotPic.class));
			MobileHostpitalInfoRes res = new MobileHostpitalInfoRes();
			res.setPicList(l);
			return res;
		});
		s.op("391", (b, sv) -> {
			sv.log("click " + gson.fromJson(b, MobilePhOptLogReq.class).getOptModel());
			return new MobilePhOptLogRes();
		});
		s.op("500", (b, sv) -> {
			JsonObject v = sv.data.getAsJsonObject("version");
			MobileOpProductRes res = new MobileOpProductRes();
			res.setVersionName(v.get("versionName").getAsString());
			res.setDownloadUrl(sv.filesUrl() + v.get("file").getAsString());
			return res;
		});
		s.op("501", (b, sv) -> {
			JsonElement sug = JsonParser.parseString(b).getAsJsonObject().get("suggest");
			sv.list("suggests").add(sug);
			sv.log("suggest " + sug);
			return new CommonRes();
		});
	}
}
