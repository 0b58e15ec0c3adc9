/*
 * Response adding no fields of its own to those of CommonRes.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class PhFreeApplyResBeanRes extends CommonRes {
}
