package hk.com.privirex.smart.infinitylifestyle.view;

import android.text.TextUtils;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.model.AccountBalance;

import java.util.Locale;

/**
 * Binding helpers for account amounts and dates; an empty value shows as a dash, as the
 * bindings do for their other fields.
 */
public class TextBindings {

    private static final String EMPTY = "\u2014";

    /**
     * The amount with thousands separators and two decimals, or a dash while no balance is loaded.
     */
    public static void bindAmount(TextView view, double amount, AccountBalance balance) {
        view.setText(balance == null ? EMPTY : String.format(Locale.US, "%,.2f", amount));
    }

    public static void bindDueDate(TextView view, String dueDate) {
        view.setText(TextUtils.isEmpty(dueDate) ? EMPTY : dueDate);
    }
}
