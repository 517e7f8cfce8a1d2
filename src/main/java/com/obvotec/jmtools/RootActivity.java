/*
 * Shows a static layout; its only logic is back handling, which reopens MainActivity with the
 * userEmailId extra and finishes this screen.
 */
package com.obvotec.jmtools;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RootActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(RootActivity.this, MainActivity.class).putExtra("userEmailId", getIntent().getStringExtra("userEmailId")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
    }
}
