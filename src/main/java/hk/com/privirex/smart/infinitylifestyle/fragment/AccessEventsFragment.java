/*
 * Shows the access events list through an EventPresenter bound to the layout, and acts as that
 * presenter's EventView. Loading starts on resume and on pull to refresh, both calling loadEvents
 * with an empty argument, while the toolbar filter popup reloads with "EVENT" or "PERKS" and logs
 * the choice. The presenter reports progress through setLoading, which drives the refresher
 * spinner, and reports taps through onEventClick, which opens the detail screen.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.EventsDetailsActivity;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentAccessEventsBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.presenter.EventPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.EventView;

public class AccessEventsFragment extends BaseFragment implements EventView {

    private FragmentAccessEventsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        // A new presenter is built with each inflated view and is reached later only through
        // binding.getViewModel(), so every callback below depends on this line having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_access_events, root, false);
        binding.setViewModel(new EventPresenter(getActivity(), this));
        binding.refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh uses the same argument as onResume rather than the last filter,
                // so after a filter is chosen a swipe replaces the list with the result of
                // loadEvents("").
                binding.getViewModel().loadEvents("");
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is queued on the refresher's message queue, so it runs after onResume returns
        // and the spinner that setLoading sets applies to an attached view.
        binding.refresher.post(new Runnable() {
            @Override
            public void run() {
                binding.getViewModel().loadEvents("");
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.menu_filter).setVisible(true);

        // The action view is cast to ImageButton, so the filter item needs an ImageButton action
        // view or this cast throws; the click listener is attached again each time the menu is
        // prepared.
        ImageButton imageButton = (ImageButton) menu.findItem(R.id.menu_filter).getActionView();
        imageButton.setImageResource(R.drawable.ic_action_filter);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(getActivity(), v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both cases reload with a fixed type string and log the matching
                        // analytics action; any other id is ignored but still reported as handled
                        // by the return of true.
                        switch (item.getItemId()) {
                            case R.id.filterEvents:
                                binding.getViewModel().loadEvents("EVENT");
                                App.trackEvent("Access", "View All Events", "");
                                break;
                            case R.id.filterPerks:
                                binding.getViewModel().loadEvents("PERKS");
                                App.trackEvent("Access", "View All Perks", "");
                                break;
                        }
                        return true;
                    }
                });
                popup.inflate(R.menu.filter);
                popup.show();
            }
        });
    }

    @Override
    public String getTitle() {
        return "Access";
    }

    @Override
    public void setLoading(boolean isLoading) {
        binding.refresher.setRefreshing(isLoading);
    }

    @Override
    public void onEventClick(Event event) {
        // The Event is passed under key "ee", and the reading side has to use the same key.
        startActivity(new Intent(getActivity(), EventsDetailsActivity.class)
                .putExtra("ee", event));
    }

}
