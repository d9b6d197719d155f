package com.garnera.herry.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.garnera.herry.wallpaper.items.ItemWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric against the server that -Dwallpaper.server names, waits for the
 * first page and prints what the latest wallpapers screen shows. Not a test: the README's start
 * command runs it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentAllWall fragment = (FragmentAllWall) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_all_wall);
        for (int i = 0; i < 100 && fragment.arrayList_wallpaper.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (ItemWallpaper item : fragment.arrayList_wallpaper) {
            System.out.println(item.getCategoryName() + " | " + item.getTags());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
