/*
 * Holds a status code and optional body bytes. toString decodes the bytes with the platform
 * default charset and gives "" when body is null.
 */
package app.http;

import com.sybelix.mobile_api.bytes.ByteData;

import java.nio.charset.Charset;

public final class HttpResponse {

	public HttpResponse(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		if (body == null)
			return "";
		return new String(body.getBytes(),Charset.defaultCharset());
	}

	public int statusCode;
	public ByteData body;
}
