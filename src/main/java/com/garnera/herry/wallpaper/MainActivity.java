package com.garnera.herry.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.garnera.herry.wallpaper.utils.Methods;

/**
 * The start screen: a toolbar over FragmentAllWall, which adds its search item to the toolbar.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    Methods methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        methods = new Methods(MainActivity.this);

        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        methods.setStatusColor(getWindow(), toolbar);
        methods.forceRTLIfSupported(getWindow());
    }
}
