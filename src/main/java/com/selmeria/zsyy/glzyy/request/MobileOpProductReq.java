/*
 * Request type with no fields of its own; it carries only what CommonReq holds.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class MobileOpProductReq extends CommonReq{

}
