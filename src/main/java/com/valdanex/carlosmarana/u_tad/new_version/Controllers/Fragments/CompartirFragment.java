/*
 * Shows the address the user currently shares for car sharing and lets them either open the
 * location form or stop sharing. The delete button state and the address text both come from the
 * SharedCarUsers singleton, read when the view is created. The delete action updates the view,
 * clears CompartirCocheActivity.save and hands the stop to CompartirCocheInteractor.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.CompartirCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.CompartirCocheInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;

public class CompartirFragment extends Fragment {

    public TextView tvCalleGuardada;
    public ImageButton btnIntroducir;
    public ImageButton btnBorrar;
    SharedCarUsers sharedCarUser = SharedCarUsers.getInstance();
    Boolean sharedCar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_compartir, container, false);
        btnIntroducir = (ImageButton) rootView.findViewById(R.id.btnIntroducir);
        btnBorrar = (ImageButton) rootView.findViewById(R.id.btnBorrar);
        tvCalleGuardada = (TextView) rootView.findViewById(R.id.tvCalleGuardada);

        // This must follow the findViewById calls, because myInfoShared recolours btnBorrar.
        myInfoShared();
        if (sharedCarUser.getSharedCar()) {
            // Example: address "Mayor 1", postal code "28001", city "Madrid" and province "Madrid"
            // give "Calle: Mayor 1, 28001, Madrid, Madrid".
            tvCalleGuardada.setText("Calle: " + sharedCarUser.getAddress()
                    + ", " + sharedCarUser.getPostalCode() + ", "
                    + sharedCarUser.getCity() + ", " + sharedCarUser.getProvince());
        }

        btnIntroducir.setOnClickListener(v -> Navigator.showFormularioFragment(R.id.fragmentBoxCompartir, getFragmentManager()));

        btnBorrar.setOnClickListener(v -> {
            // The button is greyed and disabled before the interactor call, which prevents a
            // second tap. Within this class it is re-enabled only by myInfoShared on a later view
            // creation.
            btnBorrar.setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey));
            btnBorrar.setClickable(false);
            tvCalleGuardada.setText("Calle: ");
            CompartirCocheActivity.save = false;
            CompartirCocheInteractor.setStopToShareCar(getActivity());
        });
        return rootView;
    }

    public void myInfoShared() {
        // This reads the same singleton as sharedCarUser.
        sharedCar = SharedCarUsers.getInstance().getSharedCar();
        // When nothing is shared, the button keeps the state set by the layout.
        if (sharedCar) {
            btnBorrar.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorNegro));
            btnBorrar.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
