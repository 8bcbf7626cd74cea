/*
 * Collects a street, city, province and postal code for car sharing, or asks the host for the
 * current location. The save button works in two steps. The first press with all fields filled
 * stores the address through CompartirCocheInteractor and relabels the button from BUSCAR to
 * GUARDAR; a second press moves on to the sharing screen. Any edit to a field drops the label back
 * to BUSCAR. CompartirCocheActivity.save becomes true when the label turns to GUARDAR and false
 * when an edit or an empty field puts it back to BUSCAR.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.CompartirCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.CompartirCocheInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs;

public class FormularioUbicacionFragment extends Fragment {

    public Button btnGuardar;
    public TextInputEditText etCalle;
    public TextInputEditText etCiudad;
    public TextInputEditText etProvincia;
    public TextInputEditText etCodigoPostal;
    public ImageButton btnActual;
    public TextView tvActual;
    /**
     * The host activity must implement onLocationSaveInterfaceListener; the cast in commonOnAttach
     * enforces this.
     */
    private onLocationSaveInterfaceListener onLocationSaveListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_formulario_ubicacion, container, false);

        etCalle = (TextInputEditText) rootView.findViewById(R.id.etCalle);
        etCiudad = (TextInputEditText) rootView.findViewById(R.id.etCiudad);
        etProvincia = (TextInputEditText) rootView.findViewById(R.id.etProvincia);
        etCodigoPostal = (TextInputEditText) rootView.findViewById(R.id.etCodigoPostal);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One watcher is shared by all four fields, so a change in any of them resets the
                // step. It reads btnGuardar, which is assigned further down in onCreateView before
                // the user can type.
                if ("GUARDAR".contentEquals(btnGuardar.getText())) {
                    btnGuardar.setText("BUSCAR");
                    CompartirCocheActivity.save = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        etCalle.addTextChangedListener(textWatcher);
        etCiudad.addTextChangedListener(textWatcher);
        etProvincia.addTextChangedListener(textWatcher);
        etCodigoPostal.addTextChangedListener(textWatcher);

        tvActual = (TextView) rootView.findViewById(R.id.tvActual);
        btnActual = (ImageButton) rootView.findViewById(R.id.btnActual);

        // Both the icon and its label pass this fragment to the host's locationSave.
        btnActual.setOnClickListener(view -> onLocationSaveListener.locationSave(FormularioUbicacionFragment.this));
        tvActual.setOnClickListener(view -> onLocationSaveListener.locationSave(FormularioUbicacionFragment.this));

        btnGuardar = (Button) rootView.findViewById(R.id.btnGuardar);
        // Each new view starts in the search state, whatever the label was before.
        btnGuardar.setText("BUSCAR");
        btnGuardar.setOnClickListener(v -> {

            // matches("") is true only for an empty string, so a field that holds only spaces
            // passes this check.
            if (etCalle.getText().toString().matches("")
                    || etCiudad.getText().toString().matches("")
                    || etProvincia.getText().toString().matches("")
                    || etCodigoPostal.getText().toString().matches("")) {
                btnGuardar.setText("BUSCAR");
                CompartirCocheActivity.save = false;
                ManageDialogs.Companion.createAndShowDialog("Por favor rellena todos los campos", "Campos vacios",
                        getActivity(), true);
            } else {

                // This is called on both presses, so the second press stores the address again
                // before navigating.
                CompartirCocheInteractor.setSharedCarUsers(getActivity(), etCalle.getText().toString(),
                        etCiudad.getText().toString(), etProvincia.getText().toString(), etCodigoPostal.getText().toString());

                // Example: with all fields filled and the label reading BUSCAR, this test fails,
                // nothing navigates, and the label becomes GUARDAR. Pressing again without edits
                // finds GUARDAR, so showCompartirUbicacionFragment runs with false and the label
                // stays GUARDAR.
                if ("GUARDAR".contentEquals(btnGuardar.getText())){
                    Navigator.showCompartirUbicacionFragment(R.id.fragmentBoxCompartir, getFragmentManager(), false);
                }
                btnGuardar.setText("GUARDAR");
                CompartirCocheActivity.save = true;
            }
        });

        return rootView;
    }

    public void commonOnAttach(Context ctx) {
        // Throws ClassCastException if the host does not implement
        // onLocationSaveInterfaceListener.
        onLocationSaveListener = (onLocationSaveInterfaceListener) ctx;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        commonOnAttach(context);
    }

    /**
     * Kept alongside onAttach(Context) so that the listener is set whichever overload the platform
     * calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        commonOnAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference once the fragment leaves it.
        onLocationSaveListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Implemented by the host activity, which receives the form fragment when the user asks for
     * the current location.
     */
    public interface onLocationSaveInterfaceListener {

        void locationSave(Fragment fragment);
    }
}
