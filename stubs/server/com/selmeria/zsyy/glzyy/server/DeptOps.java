// Stands in for the hospital server's department, doctor and hospital lookups: 4 departments by name part,
// 5 doctors by id or name part, 7 department introduction, 323 hospitals, 342 hospitals having a department,
// 403 doctors with slots in a date window, paged.
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.entity.*;
import com.selmeria.zsyy.glzyy.request.*;
import com.selmeria.zsyy.glzyy.response.*;
import java.text.SimpleDateFormat;
import java.util.*;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

class DeptOps {
	static final String[] DAYS = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	static void register(HospitalServer s) {
		s.op("4", (b, sv) -> {
			PhDeptInfoReq r = gson.fromJson(b, PhDeptInfoReq.class);
			List<DeptInfo> l = new ArrayList<DeptInfo>();
			for (JsonElement e : sv.list("depts")) {
				JsonObject d = e.getAsJsonObject();
				if (str(d, "hosId").equals(r.getHosID()) && str(d, "dept_Name").contains(nz(r.getDepName()))
						&& (!"1".equals(r.getIsFeatureDept()) || "1".equals(str(d, "isFeatureDept"))))
					l.add(as(d, DeptInfo.class));
			}
			PhDeptRes res = new PhDeptRes();
			res.setPhDeptInfos(l);
			return res;
		});
		s.op("5", (b, sv) -> {
			PhDoctorReq r = gson.fromJson(b, PhDoctorReq.class);
			List<PhDoctorInfo> l = new ArrayList<PhDoctorInfo>();
			for (JsonElement e : sv.list("doctors")) {
				JsonObject d = e.getAsJsonObject();
				boolean hit = r.getDocId() != null ? r.getDocId().equals(str(d, "id"))
						: str(d, "hosp_Id").equals(r.getHosID()) && inDept(sv, d, r.getDept_Id()) && str(d, "doctor_Name").contains(nz(r.getDocName()));
				if (hit) l.add(doctor(sv, d, r));
			}
			PhDoctorRes res = new PhDoctorRes();
			res.setPhDoctorInfos(l);
			return res;
		});
		s.op("7", (b, sv) -> {
			JsonObject d = sv.find("depts", "id", gson.fromJson(b, PhDeptDetailReq.class).getId());
			if (d == null) return err("科室不存在");
			DeptInfoDetailRes res = new DeptInfoDetailRes();
			res.setDeptInfos(as(d, DeptInfoDetail.class));
			return res;
		});
		s.op("323", (b, sv) -> {
			PhHospitalInfo q = gson.fromJson(b, MobileHospitalInfoReq.class).getPhHospitalInfo();
			List<PhHospitalInfo> l = new ArrayList<PhHospitalInfo>();
			for (JsonElement e : sv.list("hospitals")) {
				JsonObject h = e.getAsJsonObject();
				if (q == null || (q.getId() == null || q.getId().equals(str(h, "id"))) && str(h, "hospName").contains(nz(q.getHospName())))
					l.add(as(h, PhHospitalInfo.class));
			}
			MobileHospitalListRes res = new MobileHospitalListRes();
			res.setHostpitalInfoList(l);
			return res;
		});
		// the department stands for its name: every hospital (of the area, when given) with a department so named;
		// its count is that of the doctors op 403 lists there, those with places in the next 7 days
		s.op("342", (b, sv) -> {
			MobileDiseaseReq r = gson.fromJson(b, MobileDiseaseReq.class);
			List<PhHospitalInfo> l = new ArrayList<PhHospitalInfo>();
			for (JsonElement e : sv.list("hospitals")) {
				JsonObject h = e.getAsJsonObject();
				if (!nz(r.getAreaId()).isEmpty() && !r.getAreaId().equals(str(h, "areaId"))) continue;
				int n = 0;
				for (JsonElement d : sv.list("doctors"))
					if (str(d.getAsJsonObject(), "hosp_Id").equals(str(h, "id")) && inDept(sv, d.getAsJsonObject(), r.getDeptId())
							&& Integer.parseInt(doctor(sv, d.getAsJsonObject(), new PhDoctorReq()).getTotalServiceNum()) > 0)
						n++;
				boolean has = false;
				for (JsonElement d : sv.list("depts"))
					has |= str(d.getAsJsonObject(), "hosId").equals(str(h, "id")) && inDeptName(sv, str(d.getAsJsonObject(), "id"), str(d.getAsJsonObject(), "dept_Name"), r.getDeptId());
				if (!has) continue;
				PhHospitalInfo p = as(h, PhHospitalInfo.class);
				p.setCount(String.valueOf(n));
				l.add(p);
			}
			MobileDiseaseRes res = new MobileDiseaseRes();
			res.setHospList(l);
			return res;
		});
		s.op("403", (b, sv) -> {
			PhDoctorReq r = gson.fromJson(b, PhDoctorReq.class);
			List<PhDoctorInfo> l = new ArrayList<PhDoctorInfo>();
			for (JsonElement e : sv.list("doctors")) {
				JsonObject d = e.getAsJsonObject();
				if (!str(d, "hosp_Id").equals(r.getHosID()) || !inDept(sv, d, r.getDept_Id())) continue;
				PhDoctorInfo p = doctor(sv, d, r);
				if (Integer.parseInt(p.getTotalServiceNum()) > 0) l.add(p);
			}
			if (!nz(r.getPageSize()).isEmpty()) {
				int size = Integer.parseInt(r.getPageSize()), from = (Integer.parseInt(r.getPageIndex()) - 1) * size;
				l = l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
			}
			PhDoctorRes res = new PhDoctorRes();
			res.setPhDoctorInfos(new ArrayList<PhDoctorInfo>(l));
			return res;
		});
	}

	// A doctor with its places in the request's window (default: the next 7 days): week names the
	// slots' days, totalServiceNum counts all places, serviceNum those not taken by a live order.
	static PhDoctorInfo doctor(HospitalServer sv, JsonObject d, PhDoctorReq r) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		String from = r.getStartDate() != null && r.getStartDate().length() >= 10 ? r.getStartDate().substring(0, 10) : f.format(c.getTime());
		c.setTime(f.parse(from));
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 7);
		if (r.getEndDate() != null && r.getEndDate().length() >= 10) end.setTime(f.parse(r.getEndDate().substring(0, 10)));
		int total = 0, free = 0;
		Set<String> seen = new HashSet<String>();
		for (; !c.getTime().after(end.getTime()); c.add(Calendar.DAY_OF_MONTH, 1)) {
			int wd = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			for (JsonElement e : d.getAsJsonArray("slots")) {
				JsonObject slot = e.getAsJsonObject();
				if (slot.get("weekday").getAsInt() != wd) continue;
				int places = slot.get("places").getAsInt();
				total += places;
				free += Math.max(0, places - taken(sv, str(slot, "scid"), c.getTime()));
				seen.add(str(slot, "scid"));
			}
		}
		List<String> week = new ArrayList<String>();
		for (JsonElement e : d.getAsJsonArray("slots"))
			if (seen.contains(str(e.getAsJsonObject(), "scid"))) week.add(DAYS[e.getAsJsonObject().get("weekday").getAsInt()] + str(e.getAsJsonObject(), "daySection"));
		PhDoctorInfo p = as(d, PhDoctorInfo.class);
		p.setWeek(String.join(" ", week));
		p.setTotalServiceNum(String.valueOf(total));
		p.setServiceNum(String.valueOf(free));
		return p;
	}

	// places of a weekly slot booked on that day (cancelled orders free theirs)
	static int taken(HospitalServer sv, String scid, Date day) {
		String d = new SimpleDateFormat("yyyy-MM-dd").format(day);
		int n = 0;
		for (JsonElement e : sv.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (scid.equals(str(o, "scid")) && str(o, "shiftDate").startsWith(d) && !"2".equals(str(o, "orderState"))) n++;
		}
		return n;
	}

	// In the department with that id, or one of the same name (another hospital's id names its department).
	static boolean inDept(HospitalServer sv, JsonObject doc, String deptId) {
		return nz(deptId).isEmpty() || inDeptName(sv, str(doc, "doctor_Deptid"), str(doc, "depName"), deptId);
	}

	static boolean inDeptName(HospitalServer sv, String id, String name, String deptId) {
		JsonObject d = sv.find("depts", "id", deptId);
		return id.equals(deptId) || d != null && name.equals(str(d, "dept_Name"));
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
