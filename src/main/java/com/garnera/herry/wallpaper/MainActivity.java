/*
 * Sets up the start screen. onCreate installs the toolbar as the action bar, colours the status
 * bar and lays the window out in the locale's direction, and the options menu comes from
 * menu_main. Choosing its favourites item starts FavouriteActivity; any other item goes to the
 * superclass, so items this activity does not claim stay with whoever added them.
 */
package com.garnera.herry.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garnera.herry.wallpaper.utils.Methods;

/**
 * The start screen: a toolbar over FragmentAllWall, which adds its search item to the toolbar
 * beside the item that opens the favourites.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fav) {
            startActivity(new Intent(MainActivity.this, FavouriteActivity.class));
            // True marks the item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
