/*
 * Reduces an HTTP reply to an app-level code, a display message and the HTTP status. fromResponse
 * reads an "error" object when one is present, otherwise top-level fields, and always ends with a
 * non-null message.
 */
package hk.com.privirex.smart.infinitylifestyle.api;

import com.json.JsonUtils;
import com.toolkit.http.HttpResponse;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;

import org.json.JSONObject;

public class ApiResponse {

    private int code;

    private String message;

    private int statusCode;

    public static ApiResponse fromResponse(HttpResponse response) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.statusCode = response.getStatusCode();
        // -1 means no app code was found. It stays -1 when the body is not JSON, or when the
        // top-level branch finds no "code" key.
        apiResponse.code = -1;
        apiResponse.message = null;
        JSONObject jsonObject = response.getJson();
        if (jsonObject != null) {
            JSONObject errorObject = JsonUtils.getJSONObject(jsonObject, "error");
            if (errorObject != null) {
                apiResponse.code = JsonUtils.getInt(errorObject, "code");
                apiResponse.message = JsonUtils.getString(errorObject, "message");
            } else {
                apiResponse.message = JsonUtils.getString(jsonObject, "message");
                // The has check keeps code at -1 instead of whatever JsonUtils.getInt yields for
                // an absent key.
                if (jsonObject.has("code")) {
                    apiResponse.code = JsonUtils.getInt(jsonObject, "code");
                }
            }
        }
        // A missing code or message replaces the message. Example: {"message":"Saved"} with no
        // code gives code -1 and the could-not-connect text.
        if (apiResponse.code == -1 || apiResponse.message == null) {
            apiResponse.message = App.getInstance().getString(R.string.toast_could_not_connect_to_server);
        }
        return apiResponse;
    }

    /**
     * Package-private: ResponseCallback builds instances directly and leaves code at its default
     * of 0.
     */
    ApiResponse() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
