/*
 * Holds a response's status, message and data; isOk accepts only status 2000000, and toString
 * serializes through JsonUtil.
 */
package com.dordalia.snow.health.http;

/**
 * 返回的结果封装
 */
public class JsonResult<T> {

	/**
	 * 状态码，2000000为正常，其他为错误
	 */
	public int status;
	/**
	 * 错误信息
	 */
	public String message;
	/**
	 * 结果数据
	 */
	public T data;
	
	public boolean isOk() {
		return status == 2000000;
	}
	
	@Override
	public String toString() {
	    return JsonUtil.toJson(this);
	}
}
