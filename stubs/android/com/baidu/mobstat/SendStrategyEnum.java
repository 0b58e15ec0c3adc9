// Stands in for Baidu mobstat's send strategies (com.baidu.mobstat).
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
