/*
 * Empty screen whose creation only runs the base activity setup, with no layout or state of its
 * own.
 */
package com.zaldefen.ulifeplus.ui.play.liveer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ErCameraActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
