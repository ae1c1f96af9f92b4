/*
 * Sends each request as a POST: HCExpertInfo's custom body entries are merged into the request,
 * its URL suffix is appended, and the body string plus contentType and body go to an HttpCall.
 */
package app.http;

import com.beldevex.hcelib.HCExpertInfo;

import java.util.Map;

public final class HttpClientImpl implements HttpClient {

	@Override
	public HttpResponse execute(HttpRequest request) throws HttpException {
		if (HCExpertInfo.getCustomBody() != null) {
			for (Map.Entry<String, String> entry : HCExpertInfo.getCustomBody()
					.entrySet()) {
				new StringBuilder("Custom Body : ").append(entry.getKey())
						.append(" / ").append(entry.getValue());
				// Goes through put, so each entry lands in form params or JSON according to the
				// current request type, replacing any earlier value for that key.
				request.put(entry.getKey(), entry.getValue());
			}
		}
		HttpCall call = new HttpCall();
		call.method = "POST";
		// The suffix is joined as-is, e.g. "x/api" plus "/v2" gives "x/api/v2".
		call.url = request.getUrl() + HCExpertInfo.getUrlSuffix();
		call.bodyString = request.toBodyString();
		call.contentType = contentType;
		call.bodyBytes = body;
		return call.send();
	}

	@Override
	public HttpRequest createRequest(String url) {
		final HttpRequestImpl r = new HttpRequestImpl();
		r.url = url;
		return r;
	}

	/**
	 * Read on every execute, so set both beforehand; they are shared by all calls on this
	 * instance.
	 */
	public String contentType;
	public byte[] body;

}
