/*
 * Carries the details of a failed HTTP call: code, message, URL, request and raw response text. It
 * is filled either from Retrofit's own HttpException, or from any Throwable plus the Request, as
 * ErrorCallAdapterFactory does, with the body text set afterwards through the setter.
 * refreshErrorCode can then replace code, desc and message with values parsed from that text, and
 * the two predicates classify the resulting code.
 */
package com.pelrorex.tryfits.common.http.exception;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrorex.tryfits.common.utils.LogUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class HttpException extends Exception {

	private final static String TAG = "HttpException";

	/**
	 * 错误码
	 */
	private int code;

	/**
	 * 错误描述
	 */
	private String desc;

	/**
	 * getMessage is overridden to return this field, so the superclass message is not used and the
	 * result can be null.
	 */
	private String message;

	private String httpUrl;

	private String responseTime;

	private String responseContent;

	private Request request;

	private Response<?> response;

	/**
	 * No request or code is set here; code stays 0 until refreshErrorCode or setCode changes it.
	 */
	public HttpException(Throwable throwable) {
		super(throwable);
		message = throwable.getMessage();
	}

	public HttpException(retrofit2.HttpException httpException) {
		super();

		if (httpException != null) {
			code = httpException.code();
			message = httpException.message();

			response = httpException.response();

			if (response != null) {
				// The request is taken from the raw OkHttp response, and the URL from that
				// request.
				request = response.raw().request();

				if (request != null) {
					httpUrl = request.url().toString();
				}

				// Prefers the error body and falls back to the raw body; the text is read from a
				// clone of the buffer, so the body's buffered bytes stay unconsumed.
				ResponseBody responseBody = response.errorBody();

				if (responseBody == null) {
					responseBody = response.raw().body();
				}

				if (responseBody != null) {
					responseContent = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"));
				}
			}
		}
	}

	public HttpException(Throwable throwable, Request request) {
		super(throwable);
		this.request = request;
		this.message = throwable.getMessage();

		// 如果发生异常之前是HttpException,则从中读取原始错误代码和错误信息
		if (throwable instanceof HttpException) {
			// When one HttpException is nested in another, the inner code and desc are kept, and
			// the message comes from the inner getMessage.
			HttpException httpException = (HttpException) throwable;

			this.code = httpException.getCode();
			this.desc = httpException.getDesc();
		}

		if (request != null) {
			this.httpUrl = request.url().toString();
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHttpUrl() {
		// Fills the URL lazily from the request while it is still empty, and caches the result.
		if (TextUtils.isEmpty(httpUrl) && request != null) {
			httpUrl = request.url().toString();
		}
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public Response<?> getResponse() {
		return response;
	}

	public void setResponse(Response<?> response) {
		this.response = response;
	}

	public void refreshErrorCode() {
		if (!TextUtils.isEmpty(responseContent)) {
			Gson gson = new Gson();

			try {
				// A parse failure is caught and logged, leaving code, desc and message as they
				// were.
				ErrorResponse errorResponse = gson.fromJson(responseContent, ErrorResponse.class);
				code = errorResponse.getCode();
				desc = errorResponse.getDesc();
				message = errorResponse.getMessage();

				LogUtils.e(TAG, errorResponse.toString());
			} catch (Exception e) {
				LogUtils.logException(TAG, e);
			}
		}
	}

	/**
	 * 是否是无网络
	 *
	 * @return <code>true</code>表示请求无法发送到服务器上。
	 */
	public boolean isNetworkError() {
		return 1000 == code;
	}

	/**
	 * 表示网络情况不佳
	 *
	 * @return <code>true</code>表示网络较差。
	 */
	public boolean isNetworkPoor() {
		// For example, code 1001 gives true and code 500 gives false.
		return Arrays.asList(408, 1001, 1002).contains(code);
	}

	@Override
	public String toString() {
		return "HttpException{" +
				"code=" + code +
				", desc='" + desc + '\'' +
				", message='" + message + '\'' +
				", httpUrl='" + httpUrl + '\'' +
				", responseTime='" + responseTime + '\'' +
				", responseContent='" + responseContent + '\'' +
				'}';
	}
}
