// Stands in for the hospital server's account ops: 6 login, 10 register, 11 profile, 48 login log,
// 102 SMS code, 313 favourites, 381 new password by SMS (texts go to the log).
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.entity.PhUserFavorate;
import com.selmeria.zsyy.glzyy.entity.UserEntity;
import com.selmeria.zsyy.glzyy.request.*;
import com.selmeria.zsyy.glzyy.response.*;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import static com.selmeria.zsyy.glzyy.server.HospitalServer.*;

/**
 * Users are JSON objects in the shared users list. Ops 6, 10 and 381 match them by user_Account,
 * and op 11 matches them by id. 381 stores the MD5 hex of the new password, while 6 compares pwd
 * exactly as it was sent.
 */
class UserOps {
	static void register(HospitalServer s) {
		s.op("6", (b, sv) -> {
			UserReq r = gson.fromJson(b, UserReq.class);
			JsonObject u = sv.find("users", "user_Account", r.getUserAccount());
			if (u == null || !u.get("pwd").getAsString().equals(r.getPwd())) return err("用户名或密码错误");
			UserRes res = new UserRes();
			res.setPhUsers(as(u, PhUser.class));
			return res;
		});
		s.op("10", (b, sv) -> {
			UserRegisterReq r = gson.fromJson(b, UserRegisterReq.class);
			if (sv.find("users", "user_Account", r.getUserAccount()) != null) return err("该手机号已注册");
			JsonObject u = new JsonObject();
			u.addProperty("id", "u" + sv.newId());
			u.addProperty("user_Account", r.getUserAccount());
			u.addProperty("pwd", r.getPwd());
			u.addProperty("name", r.getName());
			u.addProperty("id_Card", r.getZjNumber());
			u.addProperty("isDean", "0");
			u.add("phUserCard", new JsonArray());
			sv.list("users").add(u);
			UserRegisterRes res = new UserRegisterRes();
			res.setUserId(u.get("id").getAsString());
			return res;
		});
		s.op("11", (b, sv) -> {
			UserEntity e = gson.fromJson(b, UserModifyReq.class).getPhUser();
			JsonObject u = sv.find("users", "id", e.getUserId());
			if (u == null) return err("用户不存在");
			JsonObject n = tree(e);
			for (String k : new String[] { "name", "id_Card", "sex", "birthday", "user_add", "contact_person_name", "contact_person_phone", "phUserCard" })
				if (n.has(k)) u.add(k, n.get(k));
			// the patient id: the register's for the card typed, else one kept on the user
			JsonObject p = sv.find("patients", "cardNum", e.getPhUserCard().get(0).getCard_Num());
			if (p != null) u.add("patientID", p.get("patientID"));
			else if (!u.has("patientID")) u.addProperty("patientID", "P" + sv.newId());
			UserModifyRes res = new UserModifyRes();
			res.setResult(1);
			res.setPatientID(u.get("patientID").getAsString());
			return res;
		});
		s.op("48", (b, sv) -> {
			sv.list("loginLogs").add(tree(gson.fromJson(b, PhUserLoginLogReq.class).getLoginLogInfo()));
			return new PhUserLoginLogRes();
		});
		s.op("102", (b, sv) -> {
			SmsReq r = gson.fromJson(b, SmsReq.class);
			sv.log("SMS " + r.getDest_number() + " " + r.getContent());
			return new SmsRes();
		});
		s.op("313", (b, sv) -> {
			String id = gson.fromJson(b, PhUserFavorateQueryReq.class).getUserId();
			List<PhUserFavorate> l = new ArrayList<PhUserFavorate>();
			for (JsonElement f : sv.list("favorites"))
				if (f.getAsJsonObject().get("userId").getAsString().equals(id)) l.add(as(f, PhUserFavorate.class));
			PhUserFavorateRes res = new PhUserFavorateRes();
			res.setFavorateList(l);
			return res;
		});
		s.op("381", (b, sv) -> {
			PushMsgReq r = gson.fromJson(b, PushMsgReq.class);
			String phone = r.getResources().get(0).getHzsjh();
			JsonObject u = sv.find("users", "user_Account", phone);
			if (u == null) return err("您输入的手机号码没有注册,请核对后重新输入");
			String pwd = String.format("%06d", new Random().nextInt(1000000));
			u.addProperty("pwd", md5(pwd));
			sv.log("SMS " + phone + " 您的新密码为：" + pwd + "(天翼健康)");
			return new CommonRes();
		});
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// %032x keeps leading zeros, so the result always has the digest's 32 hex digits.
		return String.format("%032x", new BigInteger(1, d));
	}
}
