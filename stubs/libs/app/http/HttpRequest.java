// Stand-in for the payment SDK's HTTP request to the card-management server.
package app.http;

public interface HttpRequest {
    String getUrl();

    void put(String property, String value);

    String toBodyString();
}
