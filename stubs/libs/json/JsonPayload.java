// Stand-in for the payment SDK's JSON request body.
package json;

import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject object = new JSONObject();
}
