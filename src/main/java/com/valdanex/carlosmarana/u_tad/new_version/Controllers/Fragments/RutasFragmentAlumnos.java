/*
 * Displays a static bus routes layout and sets the activity title on each resume; it holds no
 * state and no listeners.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdanex.carlosmarana.u_tad.R;

public class RutasFragmentAlumnos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rutas_fragment_alumnos, container, false);
    }

    @Override
    public void onResume() {
        this.getActivity().setTitle("Rutas Autobús");
        super.onResume();
    }
}
