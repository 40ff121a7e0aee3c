package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import hk.com.privirex.smart.infinitylifestyle.activity.BaseActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;

/**
 * Base of the app's fragments: a title for tabs and pagers, a say in Back, and the activity's
 * shared API error handling. Fragments add their items to the activity's options menu.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public abstract String getTitle();

    /**
     * True when the fragment handled Back itself.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Called once the fragment's content has loaded.
     */
    protected void showContent() {
    }

    protected boolean handleApiResponse(ApiResponse response, boolean ignoreNetworkError) {
        return getActivity() instanceof BaseActivity
                && ((BaseActivity) getActivity()).handleApiResponse(response, ignoreNetworkError);
    }
}
