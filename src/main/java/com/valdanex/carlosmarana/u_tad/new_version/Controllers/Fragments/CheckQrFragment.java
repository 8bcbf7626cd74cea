/*
 * Shows a single button that opens the QR scanner. ButterKnife binds the button through
 * CheckQrFragment_ViewBinding when the view is created, and the click listener is attached after
 * that. The binding is released when the view is destroyed, and the title is set again on every
 * resume.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.TitleChangeInterfaceListener;

public class CheckQrFragment extends Fragment {

    @BindView(R.id.btnQr_n)
    public ImageButton btnQrScanner;

    private Unbinder unbinder;
    private TitleChangeInterfaceListener titleChange = null;

    @NonNull
    private View.OnClickListener navigateQrScanner() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Navigator.navigateToQrScanner(v.getContext());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_check_qr, container, false);
        // This must run before setOnClickListener, because btnQrScanner stays null until it is
        // bound.
        this.unbinder = ButterKnife.bind(this, rootView);
        btnQrScanner.setOnClickListener(navigateQrScanner());
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears btnQrScanner. A second unbind on the same binding throws
        // IllegalStateException.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        getActivity().setTitle("AUTOBÚS");
        super.onResume();
    }
}
