/*
 * Callbacks through which the home presenter shows the user and tabs.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import hk.com.privirex.smart.infinitylifestyle.model.User;

public interface HomeView {
    void showUser(User user);

    void showTab(int index);
}
