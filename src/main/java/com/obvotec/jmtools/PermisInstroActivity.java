/*
 * Static explanation screen whose one button passes this activity to
 * BoostHelper.requestUsageAccess; nothing is checked or stored here, and each press repeats the
 * call.
 */
package com.obvotec.jmtools;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obvotec.jmtools.util.BoostHelper;

/**
 * Explains how to grant usage access and opens its settings page.
 */
public class PermisInstroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permis_instro);
        findViewById(R.id.permisInstroOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoostHelper.requestUsageAccess(PermisInstroActivity.this);
            }
        });
    }
}
