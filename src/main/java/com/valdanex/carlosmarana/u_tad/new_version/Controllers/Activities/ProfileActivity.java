package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Alumnos_Autobus;

/**
 * The signed-in student's record.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Alumnos_Autobus alumno = Alumnos_Autobus.getInstance();
        ((TextView) findViewById(R.id.tvNombre)).setText(alumno.getName() + " " + alumno.getSurName1() + " " + alumno.getSurName2());
        ((TextView) findViewById(R.id.tvUsuarioPerfil)).setText("Usuario: " + alumno.getUser());
        ((TextView) findViewById(R.id.tvEmail)).setText("Email: " + alumno.getEmail());
        ((TextView) findViewById(R.id.tvCodAlumno)).setText("Código de alumno: " + alumno.getCodAlumno());
    }
}
