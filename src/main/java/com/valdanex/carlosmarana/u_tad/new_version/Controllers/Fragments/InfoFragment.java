/*
 * Shows contact information and dials a fixed number when the phone text is tapped. The tap first
 * checks the CALL_PHONE permission. If the permission is missing, the request is delegated to
 * Permissions with MenuServiciosActivity's context and no call is placed, so the user has to tap
 * again once it is granted. The title is set on each resume.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Permissions;

public class InfoFragment extends Fragment {

    public TextView tvTelefono;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_info, container, false);
        // The unbinder is released in onDestroyView; tvTelefono is looked up by hand below.
        this.unbinder = ButterKnife.bind(this, rootView);
        tvTelefono = (TextView) rootView.findViewById(R.id.tvTelefono);
        tvTelefono.setOnClickListener(callSecretary());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @NonNull
    private View.OnClickListener callSecretary() {
        return new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly, without a dialer confirmation, which is
                // why the permission check below is needed.
                callIntent.setData(Uri.parse("tel:900 000 000"));

                // Without the call permission, ask for it instead of calling
                if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The context comes from MenuServiciosActivity, not from v.getContext().
                    Permissions.checkPermissions(MenuServiciosActivity.getActivityContext());

                    // The call is not retried when the permission result arrives.
                    return;
                }
                v.getContext().startActivity(callIntent);
            }
        };

    }

    @Override
    public void onResume() {
        this.getActivity().setTitle("Información");
        super.onResume();
    }
}
