/*
 * Exposes the PhDeanMailbox list through getBoxList, which DeanMailBoxService sends to its handler
 * as the obj of a LIST message.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhDeanMailbox;
import java.util.List;

/** 院长信箱信件列表 (op 506) */
public class PhDeanMailboxRes extends CommonRes {
	private List<PhDeanMailbox> boxList;

	public List<PhDeanMailbox> getBoxList() {
		return boxList;
	}
}
