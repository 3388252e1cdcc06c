package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Permission screen shown by Labofluncher_Getstart when none of the five permissions is granted.
 * The button asks for them; whatever the answer, the home screen opens next (it asks again itself
 * while none is granted).
 */
public class Labofluncher_Activity_Permission extends AppCompatActivity {
    public static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labofluncher_permission);
        findViewById(R.id.tv_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(Labofluncher_Activity_Permission.this, PERMISSIONS, 1);
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            startActivity(new Intent(this, Laboflauncher_MainActivity.class));
            finish();
        }
    }
}
