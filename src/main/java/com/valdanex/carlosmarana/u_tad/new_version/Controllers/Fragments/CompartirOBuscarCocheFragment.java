/*
 * Entry screen for car sharing with two choices. Search opens the search activity; share shows a
 * terms dialog with continue and leave buttons. Creating the view starts a download of shared cars
 * tied to the host activity and sets the title through the host's TitleChangeInterfaceListener.
 * The listener is taken from the host in onAttach and dropped in onDetach, so onCreateView relies
 * on attachment having happened first, which the fragment lifecycle ensures.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.TitleChangeInterfaceListener;

public class CompartirOBuscarCocheFragment extends Fragment {

    public ImageButton btnBuscar;
    public ImageButton btnCompartir;
    MenuServiciosActivity menuServiciosActivity;
    private TitleChangeInterfaceListener titleChangeInterfaceListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_compartir_obuscar_coche, container, false);
        btnBuscar = (ImageButton) rootView.findViewById(R.id.btnBuscar);
        btnCompartir = (ImageButton) rootView.findViewById(R.id.btnCompartir);

        // The menu that hosts this screen hands the download its activity.
        menuServiciosActivity = (MenuServiciosActivity) getActivity();
        // This runs on every view creation, so returning to this screen starts another download.
        AzureMethods.downloadSharedCars(menuServiciosActivity);


        btnBuscar.setOnClickListener(v -> Navigator.navigateToBuscarCocheActivity(v.getContext()));
        // The dialog text, the title "Importante" and the button labels "Continuar" and "Salir"
        // are passed to ManageDialogs, which decides what each button does.
        btnCompartir.setOnClickListener(v -> ManageDialogs.Companion.createAndShowDialogForCompartirCoche(
                "Este servicio va dirigido a aquellos alumnos interesados en compartir medio de transporte para venir al Centro.\n" +
                        "\n" +
                        "    Consiste en compartir la ubicación deseada con los demás alumnos del Centro  que estén interesados, haciéndola visible en un mapa con la finalidad de facilitar el contacto entre todos aquellos alumnos que quieran compartir medio de transporte,  y vivan en una misma zona.\n" +
                        "\n" +
                        "    Escuela Modelo no hará bajo ningún concepto uso de la información de las direcciones compartidas a través de este servicio. Del mismo modo, Escuela Modelo no se responsabiliza del uso fraudulento de este servicio o de cualquier uso distinto al de compartir tu dirección para encontrar compañeros y compartir medio de transporte, para el que fue creada esta funcionalidad.\n" +
                        "\n" +
                        "    Al pulsar compartir posición, entiendes y aceptas  las condiciones de uso citadas en el texto anterior"
                , "Importante", getActivity(), "Continuar", "Salir"));

        // This relies on titleChangeInterfaceListener having been set in onAttach; onDetach sets
        // it back to null.
        titleChangeInterfaceListener.changeTitle("COMPARTIR COCHE");

        return rootView;
    }

    private void commonOnAttach(Context ctx) {
        // The host must implement TitleChangeInterfaceListener, or attaching throws
        // ClassCastException.
        titleChangeInterfaceListener = (TitleChangeInterfaceListener)ctx;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        commonOnAttach(context);

    }

    /**
     * Both overloads route to commonOnAttach, so the listener is set whichever one the platform
     * calls. When onAttach(Context) forwards to onAttach(Activity), the same value is simply
     * assigned twice.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        commonOnAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the detached fragment from holding on to its former host.
        titleChangeInterfaceListener = null;
    }
}
