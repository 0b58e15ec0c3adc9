/*
 * Empty serializable type that holds only its version id and has no fields or methods of its own.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhFreeApply implements Serializable {
	private static final long serialVersionUID = 1L;
}
