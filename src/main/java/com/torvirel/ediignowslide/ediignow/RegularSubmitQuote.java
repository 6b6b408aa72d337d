/*
 * Shows the regular event submit-quote layout and installs its toolbar as the support action bar;
 * it reads no intent extras.
 */
package com.torvirel.ediignowslide.ediignow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class RegularSubmitQuote extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regularevent_submitquote);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
