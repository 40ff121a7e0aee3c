/*
 * Static helpers that attach a layout manager or an adapter to a RecyclerView. The layout manager
 * is built by the given factory from the view's own context.
 */
package com.jalnenor;

import android.support.v7.widget.RecyclerView;
import com.ixvarel.LayoutManagers.LayoutManagerFactory;

public class RecyclerViewUtils {

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.createLayoutManager(recyclerView.getContext()));
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

}
