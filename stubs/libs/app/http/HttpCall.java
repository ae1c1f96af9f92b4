// Stand-in for the payment SDK's single HTTP exchange (HttpURLConnection).
package app.http;

import com.beldevex.hcelib.HCExpertInfo;
import com.beldevex.hcelib.RequestType;
import com.sybelix.mobile_api.bytes.ByteData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpCall {
    public String method;
    public String url;
    public String bodyString;
    public String contentType;
    public byte[] bodyBytes;

    /** Sends the body (bodyBytes if set, else bodyString); any status comes back as a response. */
    public HttpResponse send() throws HttpException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            boolean form = HCExpertInfo.getRequestType() == RequestType.FORM_URL_ENCODED;
            connection.setRequestProperty("Content-Type", contentType != null ? contentType
                    : form ? "application/x-www-form-urlencoded" : "application/json; charset=utf-8");
            byte[] body = bodyBytes != null ? bodyBytes : bodyString.getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            HttpResponse response = new HttpResponse(connection.getResponseCode());
            InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(read);
                }
            }
            response.body = new ByteData(read.toByteArray());
            connection.disconnect();
            return response;
        } catch (IOException e) {
            throw new HttpException("Connection to " + url + " failed: " + e.getMessage(), e);
        }
    }
}
