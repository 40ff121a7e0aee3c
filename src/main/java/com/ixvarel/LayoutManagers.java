/*
 * Factories that put off building a RecyclerView layout manager until a Context is given,
 * producing either a linear list or a grid with a fixed column count.
 */
package com.ixvarel;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LayoutManagers {

    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager createLayoutManager(Context context);
    }

    public static LayoutManagerFactory createLinear() {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Each call builds a new manager, so one factory can serve several RecyclerViews,
                // which cannot share one manager instance.
                return new LinearLayoutManager(context);
            }
        };
    }

    public static LayoutManagerFactory createGrid(final int columns) {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                return new GridLayoutManager(context, columns);
            }
        };
    }
}
