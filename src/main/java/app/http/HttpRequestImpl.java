/*
 * Collects request properties as form parameters or as a JSON object, chosen by the request type
 * read from HCExpertInfo on each put and toBodyString call. Values stored while the other type was
 * active are not rendered.
 */
package app.http;

import com.beldevex.hcelib.HCExpertInfo;
import com.beldevex.hcelib.RequestType;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import json.JsonPayload;

import org.json.JSONException;

final class HttpRequestImpl implements HttpRequest {

	/**
	 * Joins key=value pairs with "&" in HashMap order, encoding each part as ISO-8859-9, e.g.
	 * {a:"x y"} gives "a=x+y". A null value gives "a=", a null key appends "null", and an empty
	 * map gives "". Any exception is printed and yields "".
	 */
	private String encodeParams() {

		try {
			StringBuilder result = new StringBuilder();
			boolean first = true;
			if (formParams != null && formParams.size() > 0) {
				for (Map.Entry<String, String> entry : formParams.entrySet()) {
					if (first)
						first = false;
					else
						result.append("&");

					result.append(entry.getKey() != null ? URLEncoder.encode(
							entry.getKey(), "ISO-8859-9") : entry.getKey());
					result.append("=");
					if(entry.getValue() != null)
						result.append(URLEncoder.encode(entry.getValue(),
							"ISO-8859-9"));
				}
			}
			return result.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void put(String property, String value) {
		if (HCExpertInfo.getRequestType() == RequestType.FORM_URL_ENCODED) {
			if (formParams == null)
				formParams = new HashMap<String, String>();
			formParams.put(property, value);
		} else {
			if (jsonBody == null)
				jsonBody = new JsonPayload();
			try {
				// If the put fails, the exception is printed and the property is dropped.
				jsonBody.object.put(property, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public String toBodyString() {
		if (HCExpertInfo.getRequestType() == RequestType.FORM_URL_ENCODED)
			return encodeParams();
		else {
			// Created lazily so a request with no properties still renders an object.
			if (jsonBody == null)
				jsonBody = new JsonPayload();
			return jsonBody.object.toString();
		}
	}

	private Map<String, String> formParams;
	private JsonPayload jsonBody;
	/**
	 * Package-private so createRequest can set it directly.
	 */
	String url;
}
