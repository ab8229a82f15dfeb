/*
 * Sends POST form requests through the application-wide Volley queue and routes every outcome to
 * the single listener field. Each outcome is tagged with the caller's RequestTag, so one listener
 * can tell requests apart. Whether a reply counts as a success depends on what ResponseOwn reads
 * from its text. Network failures give an error response that carries the Volley error's text. The
 * listener must be set before any reply arrives.
 */
package com.selririx.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selririx.rdmh.RdmhApplication;

import java.util.Map;

/**
 * 网络请求，结果交给 listener
 */
public class RequestHandler
{
	/** 请求回调 */
	public RequestListener listener;

	/**
	 * POST 请求，params 为表单参数（可为 null）
	 */
	public void sendHttpRequestWithParam(final String url, final Map<String, String> params,
			final RequestTag tag)
	{
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String text)
					{
						ResponseOwn response = new ResponseOwn(text);
						response.requestTag = tag;
						// A reply that arrives but is judged unsuccessful goes to onRequestError,
						// the same callback as a network failure.
						if (response.requestSuccess)
						{
							listener.onRequestSuccess(response);
						}
						else
						{
							listener.onRequestError(response);
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						ResponseOwn response = new ResponseOwn();
						response.requestTag = tag;
						response.errorMessage = error.toString();
						listener.onRequestError(response);
					}
				})
		{
			@Override
			protected Map<String, String> getParams()
			{
				// Volley asks for the parameters when it builds the body, so the map is read at
				// send time, not when the request is created.
				return params;
			}
		};
		RdmhApplication.getRequestQueue().add(request);
	}
}
