/*
 * Shows a fixed about-us screen by inflating one layout, with no logic of its own.
 */
package com.jalvozo.myshoplistmerchant.Fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvozo.myshoplistmerchant.R;

public class AboutusFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }

}
