// Stands in for the hospital server's guide and area ops: 382 symptoms of a body part with their department,
// 504 areas (the cities hospitals are in), 505 hospitals of an area. (342, hospitals having a department,
// is in DeptOps, next to 403 which shares its reading of a department.)
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.entity.*;
import com.selmeria.zsyy.glzyy.request.*;
import com.selmeria.zsyy.glzyy.response.*;
import java.util.*;
import static com.selmeria.zsyy.glzyy.server.DeptOps.str;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

class GuideOps {
	static void register(HospitalServer s) {
		s.op("382", (b, sv) -> {
			String part = gson.fromJson(b, SymptomReq.class).getId();
			List<PhSymptomBodyDeptRef> l = new ArrayList<PhSymptomBodyDeptRef>();
			for (JsonElement e : sv.list("symptoms"))
				if (str(e.getAsJsonObject(), "partId").equals(part)) l.add(as(e, PhSymptomBodyDeptRef.class));
			SymptomRes res = new SymptomRes();
			res.setList(l);
			return res;
		});
		s.op("504", (b, sv) -> {
			List<SysAreaT> l = new ArrayList<SysAreaT>();
			for (JsonElement e : sv.list("areas"))
				if (!str(e.getAsJsonObject(), "parentId").isEmpty()) l.add(as(e, SysAreaT.class));
			MedicalInstRes res = new MedicalInstRes();
			res.setAreaList(l);
			return res;
		});
		s.op("505", (b, sv) -> {
			String area = gson.fromJson(b, CityHospitalListInfoReq.class).getArea_code();
			List<PhHospitalInfo> l = new ArrayList<PhHospitalInfo>();
			for (JsonElement e : sv.list("hospitals"))
				if (str(e.getAsJsonObject(), "areaId").equals(area)) l.add(as(e, PhHospitalInfo.class));
			CityHospitalListInfoRes res = new CityHospitalListInfoRes();
			res.setHospList(l);
			return res;
		});
	}
}
