/*
 * Turns transport failures into a call to the same onResponse that replies use. The synthetic
 * ApiResponse has status -1, code 0 and the could-not-connect message, which sends
 * handleApiResponse to its default branch.
 */
package hk.com.privirex.smart.infinitylifestyle.api;

import com.toolkit.multipart.MultipartCallback;
import com.toolkit.multipart.RequestException;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;

public abstract class ResponseCallback extends MultipartCallback {

    @Override
    public void onFailure(RequestException e) {
        ApiResponse response = new ApiResponse();
        response.setStatusCode(-1);
        response.setMessage(App.getInstance().getString(R.string.toast_could_not_connect_to_server));

        onResponse(response);
    }

    public abstract void onResponse(ApiResponse response);
}
