// Stand-in for the payment SDK's HTTP client of the card-management server.
package app.http;

public interface HttpClient {
    HttpRequest createRequest(String url);

    HttpResponse execute(HttpRequest request) throws HttpException;
}
