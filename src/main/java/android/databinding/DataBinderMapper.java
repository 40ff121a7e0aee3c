/*
 * Maps each layout of the app to the binding class that binds it, and maps binding variable ids
 * back to their names. LAYOUTS turns a root view's tag such as "layout/activity_main_0" into a
 * layout id through getLayoutId. The first getDataBinder then switches on that id to the matching
 * class's static bind. convertBrIdToString reads BR_NAMES by index. All state is static and fixed
 * once the class is loaded, and no call order is required. To add a layout, add both a LAYOUTS
 * entry and a switch case, because the class name can't always be read off the layout name.
 */
package android.databinding;

import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.AccountInfoBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityChangePasswordBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityCheckRegistrationBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityDataPrivacyBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsRegistrationBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityForgotPasswordBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityHomeCarouselBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityIroDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityPrivacyStatementBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityRewardsMvpBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivitySmartRewardsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityVerifyBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityVipBadgeBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.AddDataPackagesActivityBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.CountryItemBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.DataPackageItemBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.EventItemBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentAccessEventsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentHomeChildBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivacyPolicyBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivacySettingsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivilegesConciergeBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivilegesHotlineBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.IncludeRoamingRatesDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.LogInBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.MainBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PayBillsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivacySettingsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesIroFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesStoresFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.RegisterActivityBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.RewardItemBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.RoamingRatesFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.SecondaryItemBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.StoreItemBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the data binding runtime: which hand-written binding class binds which layout,
 * found by layout id or by the root view's tag, and the names of the binding variable ids.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    /**
     * Keyed by root view tag, valued by layout id. Each key is "layout/" plus the layout's
     * resource name plus "_0". A tag written any other way is not found, and getLayoutId gives 0
     * for it.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        // The 36 ids here are exactly the ids with a case in getDataBinder, so every tag that
        // resolves also yields a binding.
        LAYOUTS.put("layout/activity_account_info_0", R.layout.activity_account_info);
        LAYOUTS.put("layout/activity_change_password_0", R.layout.activity_change_password);
        LAYOUTS.put("layout/activity_check_registration_0", R.layout.activity_check_registration);
        LAYOUTS.put("layout/activity_data_privacy_0", R.layout.activity_data_privacy);
        LAYOUTS.put("layout/activity_events_details_0", R.layout.activity_events_details);
        LAYOUTS.put("layout/activity_events_registration_0", R.layout.activity_events_registration);
        LAYOUTS.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
        LAYOUTS.put("layout/activity_home_carousel_0", R.layout.activity_home_carousel);
        LAYOUTS.put("layout/activity_iro_details_0", R.layout.activity_iro_details);
        LAYOUTS.put("layout/activity_privacy_statement_0", R.layout.activity_privacy_statement);
        LAYOUTS.put("layout/activity_rewards_mvp_0", R.layout.activity_rewards_mvp);
        LAYOUTS.put("layout/activity_smart_rewards_0", R.layout.activity_smart_rewards);
        LAYOUTS.put("layout/activity_verify_0", R.layout.activity_verify);
        LAYOUTS.put("layout/activity_vip_badge_0", R.layout.activity_vip_badge);
        LAYOUTS.put("layout/activity_add_data_packages_0", R.layout.activity_add_data_packages);
        LAYOUTS.put("layout/list_item_country_0", R.layout.list_item_country);
        LAYOUTS.put("layout/list_item_datapackage_0", R.layout.list_item_datapackage);
        LAYOUTS.put("layout/list_item_events_0", R.layout.list_item_events);
        LAYOUTS.put("layout/fragment_access_events_0", R.layout.fragment_access_events);
        LAYOUTS.put("layout/fragment_home_child_0", R.layout.fragment_home_child);
        LAYOUTS.put("layout/fragment_privacy_policy_0", R.layout.fragment_privacy_policy);
        LAYOUTS.put("layout/fragment_privacy_settings_0", R.layout.fragment_privacy_settings);
        LAYOUTS.put("layout/fragment_privileges_concierge_0", R.layout.fragment_privileges_concierge);
        LAYOUTS.put("layout/fragment_privileges_hotline_0", R.layout.fragment_privileges_hotline);
        LAYOUTS.put("layout/include_roaming_rates_details_0", R.layout.include_roaming_rates_details);
        LAYOUTS.put("layout/activity_log_in_0", R.layout.activity_log_in);
        LAYOUTS.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUTS.put("layout/activity_pay_bills_0", R.layout.activity_pay_bills);
        LAYOUTS.put("layout/activity_privacy_settings_0", R.layout.activity_privacy_settings);
        LAYOUTS.put("layout/fragment_privileges_iro_0", R.layout.fragment_privileges_iro);
        LAYOUTS.put("layout/fragment_privileges_stores_0", R.layout.fragment_privileges_stores);
        LAYOUTS.put("layout/activity_register_0", R.layout.activity_register);
        LAYOUTS.put("layout/list_item_rewards_0", R.layout.list_item_rewards);
        LAYOUTS.put("layout/fragment_roaming_rates_0", R.layout.fragment_roaming_rates);
        LAYOUTS.put("layout/list_item_secondary_0", R.layout.list_item_secondary);
        LAYOUTS.put("layout/list_item_store_0", R.layout.list_item_store);
    }

    /** Binding variable ids, in the order the bindings and adapters use them. */
    private static final String[] BR_NAMES = {
            "_all", "consent", "country", "dataPackage", "event", "iro", "reward", "store", "viewModel"
    };

    /**
     * Picks the binding class from the layout id and lets its static bind wire the already
     * inflated view to that class. The component is passed through unchanged. For example,
     * R.layout.fragment_roaming_rates gives RoamingRatesFragmentBinding.bind(view,
     * bindingComponent). An id with no case falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // Class names don't follow layout names one to one: activity_account_info is bound by
            // AccountInfoBinding, not by an Activity-prefixed name.
            case R.layout.activity_account_info:
                return AccountInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_change_password:
                return ActivityChangePasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_check_registration:
                return ActivityCheckRegistrationBinding.bind(view, bindingComponent);
            case R.layout.activity_data_privacy:
                return ActivityDataPrivacyBinding.bind(view, bindingComponent);
            case R.layout.activity_events_details:
                return ActivityEventsDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_events_registration:
                return ActivityEventsRegistrationBinding.bind(view, bindingComponent);
            case R.layout.activity_forgot_password:
                return ActivityForgotPasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_home_carousel:
                return ActivityHomeCarouselBinding.bind(view, bindingComponent);
            case R.layout.activity_iro_details:
                return ActivityIroDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_privacy_statement:
                return ActivityPrivacyStatementBinding.bind(view, bindingComponent);
            case R.layout.activity_rewards_mvp:
                return ActivityRewardsMvpBinding.bind(view, bindingComponent);
            case R.layout.activity_smart_rewards:
                return ActivitySmartRewardsBinding.bind(view, bindingComponent);
            case R.layout.activity_verify:
                return ActivityVerifyBinding.bind(view, bindingComponent);
            case R.layout.activity_vip_badge:
                return ActivityVipBadgeBinding.bind(view, bindingComponent);
            // Here the Activity word moves to the end of the class name, so
            // activity_add_data_packages maps to AddDataPackagesActivityBinding.
            case R.layout.activity_add_data_packages:
                return AddDataPackagesActivityBinding.bind(view, bindingComponent);
            // The list_item_* layouts use Item-suffixed classes, for example list_item_country
            // maps to CountryItemBinding.
            case R.layout.list_item_country:
                return CountryItemBinding.bind(view, bindingComponent);
            case R.layout.list_item_datapackage:
                return DataPackageItemBinding.bind(view, bindingComponent);
            case R.layout.list_item_events:
                return EventItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_access_events:
                return FragmentAccessEventsBinding.bind(view, bindingComponent);
            case R.layout.fragment_home_child:
                return FragmentHomeChildBinding.bind(view, bindingComponent);
            case R.layout.fragment_privacy_policy:
                return FragmentPrivacyPolicyBinding.bind(view, bindingComponent);
            case R.layout.fragment_privacy_settings:
                return FragmentPrivacySettingsBinding.bind(view, bindingComponent);
            case R.layout.fragment_privileges_concierge:
                return FragmentPrivilegesConciergeBinding.bind(view, bindingComponent);
            case R.layout.fragment_privileges_hotline:
                return FragmentPrivilegesHotlineBinding.bind(view, bindingComponent);
            case R.layout.include_roaming_rates_details:
                return IncludeRoamingRatesDetailsBinding.bind(view, bindingComponent);
            // activity_log_in and activity_main drop the Activity prefix and are bound by
            // LogInBinding and MainBinding.
            case R.layout.activity_log_in:
                return LogInBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return MainBinding.bind(view, bindingComponent);
            case R.layout.activity_pay_bills:
                return PayBillsBinding.bind(view, bindingComponent);
            case R.layout.activity_privacy_settings:
                return PrivacySettingsBinding.bind(view, bindingComponent);
            case R.layout.fragment_privileges_iro:
                return PrivilegesIroFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_privileges_stores:
                return PrivilegesStoresFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return RegisterActivityBinding.bind(view, bindingComponent);
            case R.layout.list_item_rewards:
                return RewardItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_roaming_rates:
                return RoamingRatesFragmentBinding.bind(view, bindingComponent);
            case R.layout.list_item_secondary:
                return SecondaryItemBinding.bind(view, bindingComponent);
            case R.layout.list_item_store:
                return StoreItemBinding.bind(view, bindingComponent);
        }
        // Reached for any layout id without a binding class, including 0 from an unknown tag. The
        // caller gets no binding, not an exception.
        return null;
    }

    /** No layout of the app has a merge root. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for every layout id, whatever the views array holds.
        return null;
    }

    /**
     * Resolves a root view tag to a layout id, with 0 meaning "no known layout".
     */
    int getLayoutId(String tag) {
        // A null tag skips the lookup and counts as absent, the same as a tag missing from
        // LAYOUTS.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // The Integer is checked before unboxing, so an unknown tag gives 0 instead of a
        // NullPointerException. For example, "layout/activity_main_0" gives
        // R.layout.activity_main, while "layout/activity_main" gives 0.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Turns a binding variable id back into its name by position in BR_NAMES. Inserting or
     * reordering names there shifts the name of every later id.
     */
    String convertBrIdToString(int id) {
        // The bounds test covers both ends. Id 0 gives "_all" and id 8 gives "viewModel", while id
        // 9 and id -1 give null rather than throwing ArrayIndexOutOfBoundsException.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
