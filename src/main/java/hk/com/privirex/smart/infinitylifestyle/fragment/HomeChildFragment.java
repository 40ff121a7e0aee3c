/*
 * Builds one page showing an icon, a headline and a subline, all passed in as resource ids through
 * the arguments bundle that newInstance creates and applied when the view is inflated.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentHomeChildBinding;

public class HomeChildFragment extends BaseFragment{

    FragmentHomeChildBinding binding;

    public static HomeChildFragment newInstance(
            int mainTextResId,
            int subTextResId,
            int imageResId) {
        // These three keys must match the reads in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putInt("mainText", mainTextResId);
        bundle.putInt("subText", subTextResId);
        bundle.putInt("imageSrc", imageResId);

        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_child, root, false);
        // Arguments are set only by newInstance, so an instance made with the bare constructor
        // fails here; a missing key reads as 0, which getString rejects with
        // Resources.NotFoundException.
        binding.iconImage.setImageResource(getArguments().getInt("imageSrc"));
        binding.mainText.setText(getString(getArguments().getInt("mainText")));
        binding.subText.setText(getString(getArguments().getInt("subText")));
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return null;
    }
}
