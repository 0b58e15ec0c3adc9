/*
 * Sends one mailbox request per call and reports the outcome only through the handler given to the
 * constructor, so callers react in that handler instead of using a return value. dealDeanMailBox
 * picks the response class and the success code, then send builds a fresh servlet for the request.
 */
package com.selmeria.zsyy.glzyy.service;

import android.content.Context;
import android.os.Handler;

import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;
import com.selmeria.zsyy.glzyy.request.PhDenMailBoxReq;
import com.selmeria.zsyy.glzyy.response.PhDeanMailboxRes;

/**
 * 院长信箱请求 (395 写信, 396 回复, 506 信件列表); 结果以消息发给 handler:
 * 成功时 what 为下列代码 (列表的 obj 为 List&lt;PhDeanMailbox&gt;), 失败时 what 为 FAIL, obj 为提示.
 */
public class DeanMailBoxService {
	public static final int WRITTEN = 201;
	public static final int REPLY_SAVED = 202;
	public static final int REPLY_SENT = 203;
	public static final int LIST = 204;
	public static final int FAIL = 500;

	private Context context;
	private Handler handler;

	public DeanMailBoxService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void dealDeanMailBox(PhDenMailBoxReq req) {
		// The operType selects the branch; 506 needs PhDeanMailboxRes so that the letter list can
		// be read back.
		if ("506".equals(req.getOperType())) {
			send(req, PhDeanMailboxRes.class, LIST);
		} else if ("396".equals(req.getOperType())) {
			// For 396, the box status picks the code: "1" gives REPLY_SENT, and any other value,
			// null included, gives REPLY_SAVED.
			send(req, CommonRes.class, "1".equals(req.getBox().getStatus()) ? REPLY_SENT : REPLY_SAVED);
		} else {
			// Every other operType, whether 395 or not, is treated as writing a letter.
			send(req, CommonRes.class, WRITTEN);
		}
	}

	private <R extends CommonRes> void send(PhDenMailBoxReq req, Class<R> resClass, final int what) {
		GsonServlet<PhDenMailBoxReq, R> servlet = new GsonServlet<PhDenMailBoxReq, R>(context);
		servlet.request(req, resClass);
		servlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDenMailBoxReq, R>() {
			@Override
			public void onResponseEndSuccess(PhDenMailBoxReq commonReq, R commonRes, String errmsg, int responseCode) {
				// Only a list reply carries data; the plain CommonRes replies send null as obj.
				Object obj = commonRes instanceof PhDeanMailboxRes ? ((PhDeanMailboxRes) commonRes).getBoxList() : null;
				handler.obtainMessage(what, obj).sendToTarget();
			}

			@Override
			public void onResponseEndErr(PhDenMailBoxReq commonReq, R commonRes, String errmsg, int responseCode) {
				handler.obtainMessage(FAIL, errmsg).sendToTarget();
			}

			@Override
			public void onResponseEnd(PhDenMailBoxReq commonReq, R commonRes, boolean result, String errmsg,
					int responseCode) {
			}
		});
	}
}
