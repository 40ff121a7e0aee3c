/*
 * Maps true to View.VISIBLE and false to View.GONE, which also frees the view's layout space.
 */
package com.zennevex;

import android.view.View;

public class VisibilityUtils {

    public static int toVisibility(boolean visibility) {
        return visibility ? View.VISIBLE : View.GONE;
    }

}
