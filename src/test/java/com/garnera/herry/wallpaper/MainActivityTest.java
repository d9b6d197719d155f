/*
 * Runs the app under Robolectric against one MockWebServer that serves the API replies. Each test
 * queues its replies before setting up a screen, because setup sends the first request at once. It
 * then polls with waitFor until the views change and checks the recorded request paths in the
 * order they were sent.
 */
package com.garnera.herry.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // One server for the whole run, as Constant reads its address once.
    static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Set when the class loads, so it is in place before any test touches Constant. The URL
        // ends in "/", to which Constant appends "api.php".
        System.setProperty("wallpaper.server", server.url("/").toString());
    }

    /**
     * %<d reuses the one argument, so item i has id i, cid i and tags "Tag" followed by i. Its
     * thumbnail points away from the mock server, so image fetches never appear among the recorded
     * requests.
     */
    static final String ITEM = "{'id':'%d','cid':'%<d','user_name':'u','category_name':'Nature','wallpaper_thumbnail_b':'',"
            + "'wallpaper_thumbnail_s':'http://localhost:1/s','tags':'Tag%<d','rate_avg':'','total_views':'0','total_download':'0'}";

    MainActivity activity;
    RecyclerView grid;

    /**
     * Builds a reply with count items numbered from first: page(10, 3) holds items 10 to 12, and
     * page(0, 0) holds an empty array.
     */
    static String page(int first, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            items.append(i > first ? "," : "").append(String.format(ITEM, i));
        }
        return "{'FUNDRIVE_APP':[" + items + "]}";
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each of up to 200 rounds sleeps 10 ms of real time so Volley's threads can fetch, then
        // advances the main looper 20 ms to deliver what they posted. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Before
    public void forgetEarlierRequests() throws Exception {
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) {
        }
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.rv_latest_wall);
    }

    void startWith(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        start();
        // More than one child means cells have been laid out; the first request is then taken so
        // later path checks see only newer ones.
        waitFor(() -> grid.getChildCount() > 1);
        server.takeRequest();
    }

    ByCatWallActivity openCategory(Intent intent, String body) {
        server.enqueue(new MockResponse().setBody(body));
        return Robolectric.buildActivity(ByCatWallActivity.class, intent).setup().get();
    }

    void scrollAndWaitFor(int count, String path) throws Exception {
        // Scrolls far past the loaded cells so the screen asks for the next page, then checks that
        // request's path.
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        assertEquals(path, server.takeRequest().getPath());
    }

    @Test
    public void pagesOnScrollUntilAnEmptyPage() throws Exception {
        server.enqueue(new MockResponse().setBody(page(0, 10)));
        server.enqueue(new MockResponse().setBody(page(10, 3)));
        server.enqueue(new MockResponse().setBody(page(0, 0)));
        start();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // The offset is the number of items already held: 0, then 10, then 13.
        assertEquals("/api.php?latest&offset=0", server.takeRequest().getPath());

        scrollAndWaitFor(13, "/api.php?latest&offset=10");
        scrollAndWaitFor(13, "/api.php?latest&offset=13");
        grid.scrollBy(0, -5000);
        grid.scrollBy(0, 5000);
        // Once a page has come back empty, scrolling up and down again must send nothing more.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void errorsToastAndShowNothing() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored for the later starts.
        NetworkInfo connected = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        // With no network, the screen shows a toast and sends nothing.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        shadowOf(connectivityManager).setActiveNetworkInfo(connected);
        // A JSON object without the array of items yields the server_no_conn toast.
        server.enqueue(new MockResponse().setBody("{}"));
        start();
        waitFor(() -> context.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));

        // A 500 maps through VolleyErrorHelper to error_server and leaves the grid empty.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        start();
        waitFor(() -> context.getString(R.string.error_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, grid.getAdapter().getItemCount());

        // An answer that comes after the user has left is dropped.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Sleeps past the 300 ms delay so the reply reaches Volley, then the looper runs what
        // Volley posted; the test fails only if that throws.
        Thread.sleep(600);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void categoryNameInACellOpensThatCategory() throws Exception {
        startWith(page(0, 10));
        // Child 1 is item 1, so the intent carries cid 1 and the name Nature.
        grid.getChildAt(1).findViewById(R.id.tv_wall_cat).performClick();
        ByCatWallActivity category = openCategory(shadowOf(activity).getNextStartedActivity(), page(20, 2));
        RecyclerView list = category.findViewById(R.id.rv_cat_wall);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("/api.php?cat_id=1&offset=0", server.takeRequest().getPath());
        assertEquals("Nature", category.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyCategoryShowsItsText() throws Exception {
        ByCatWallActivity category = openCategory(new Intent().putExtra("cid", "4").putExtra("cname", "Sea"), page(0, 0));
        View text = category.findViewById(R.id.tv_cat_wall);
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.findViewById(R.id.rv_cat_wall).getVisibility());
    }

    static void searchNarrowsThenShowsAll(Toolbar toolbar, RecyclerView list) throws Exception {
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("tAG1", false);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        item.collapseActionView();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchNarrowsByTagsOnBothScreens() throws Exception {
        startWith(page(0, 12));
        searchNarrowsThenShowsAll(activity.findViewById(R.id.toolbar_main), grid);

        ByCatWallActivity category = openCategory(new Intent(), page(0, 12));
        searchNarrowsThenShowsAll(category.findViewById(R.id.toolbar_wall_bycat), category.findViewById(R.id.rv_cat_wall));
    }

    @Test
    public void savedWallpapersListInFavourites() throws Exception {
        startWith(page(0, 10));
        grid.getChildAt(0).findViewById(R.id.cb_fav).performClick();
        // Cells 0 and 3 are saved, so the favourites screen shows two.
        grid.getChildAt(3).findViewById(R.id.cb_fav).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView list = favourites.get().findViewById(R.id.rv_fav_wall);
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.cb_fav).performClick();
        // Unchecking only writes to the database; the list shrinks to one when pause and resume
        // make FragmentFavWall reload it.
        favourites.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
