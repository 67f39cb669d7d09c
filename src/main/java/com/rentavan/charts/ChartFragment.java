/*
 * Puts a chart into a layout-declared fragment: getShinobiChart creates one ChartCore for the host
 * activity on first call and keeps it, and onCreateView returns that same instance as the
 * fragment's view.
 */
package com.rentavan.charts;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that shows a chart, for layouts to declare.
 */
public class ChartFragment extends Fragment {
    private ChartCore chart;

    public ChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached chart cast to View, so repeated calls return the same object.
        return (View) getShinobiChart();
    }

    public ShinobiChart getShinobiChart() {
        // Built lazily here rather than in the constructor, where the fragment has no activity
        // yet.
        if (chart == null) {
            chart = new ChartCore(getActivity(), null);
        }
        return chart;
    }
}
