/*
 * Shows the wallpapers of one category in a two-column grid and fetches them from the server page
 * by page as the user scrolls. onCreate reads the category id and name from the launching intent,
 * connects the shared list to the adapter and grid, and makes the first request. The
 * endless-scroll listener then calls CallService again until isOver is set. Each answer appends
 * parsed items to the same list and notifies the adapter. The search box filters the adapter, and
 * a banner ad and an interstitial ad load alongside.
 */
package com.garnera.herry.wallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.garnera.herry.wallpaper.adapter.AdapterLatestWallpaper;
import com.garnera.herry.wallpaper.items.ItemWallpaper;
import com.garnera.herry.wallpaper.utils.Constant;
import com.garnera.herry.wallpaper.utils.EndlessRecyclerViewScrollListener;
import com.garnera.herry.wallpaper.utils.Methods;
import com.garnera.herry.wallpaper.utils.VolleyErrorHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByCatWallActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    AdapterLatestWallpaper adapterLatestWallpaper;
    /**
     * The adapter holds this same list by reference. CallService appends to it, and its size
     * decides the next offset, whether the progress bar shows, and whether the empty text replaces
     * the grid.
     */
    ArrayList<ItemWallpaper> arrayList_wallpaper;
    SearchView searchView;
    ProgressBar progressBar;
    TextView textView_empty;
    /**
     * onCreate replaces both values with the intent extras. cid goes into every request URL, and
     * cname becomes the toolbar title.
     */
    String cid = "", cname="";
    GridLayoutManager layout;
    Methods methods;
    private InterstitialAd interstitialAd;

    FragmentManager fm;
    /**
     * Once true, scrolling sends no more requests. It is set on an empty page or on an answer that
     * cannot be parsed, and nothing in this activity sets it back to false.
     */
    Boolean isOver = false;

    String json;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_cat_wall);

        // Ads are initialised before the banner's first load request.
        MobileAds.initialize(ByCatWallActivity.this,getString(R.string.p_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(ByCatWallActivity.this.getString(R.string.test)).build();
        mAdView.loadAd(adRequest);

        methods = new Methods(ByCatWallActivity.this);

        toolbar = findViewById(R.id.toolbar_wall_bycat);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must follow that line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        methods.setStatusColor(getWindow(), toolbar);
        methods.forceRTLIfSupported(getWindow());

        cid = getIntent().getStringExtra("cid");
        cname = getIntent().getStringExtra("cname");

        getSupportActionBar().setTitle(cname);

        textView_empty = findViewById(R.id.tv_cat_wall);
        progressBar = findViewById(R.id.progressBar);
        arrayList_wallpaper = new ArrayList<>();

        adapterLatestWallpaper = new AdapterLatestWallpaper(ByCatWallActivity.this, arrayList_wallpaper);
        // Two columns. The scroll listener gets this same manager and reads item positions from it
        // to decide when to load more.
        layout = new GridLayoutManager(ByCatWallActivity.this, 2);

        recyclerView = findViewById(R.id.rv_cat_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);
        adapterLatestWallpaper = new AdapterLatestWallpaper(ByCatWallActivity.this, arrayList_wallpaper);
        recyclerView.setAdapter(adapterLatestWallpaper);

        // With no network, only a toast appears and no first page is requested.
        if (methods.isNetworkAvailable()){
            CallService();
        }else {
            Toast.makeText(ByCatWallActivity.this, getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_intertestial_id));
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(getString(R.string.test)).build();
        interstitialAd.loadAd(adRequest1);

        // The interstitial is shown as soon as it finishes loading, without waiting for any user
        // action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });

        scrollListener = new EndlessRecyclerViewScrollListener(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page is only logged, because the offset of the next request comes from the list
                // size.
                Log.e("Devon",page+"");

                if (!isOver) {
                    CallService();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The query listener reads this field, so it must be set before any text change arrives.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }

    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {

            // A collapsed search view restores the adapter on the grid. An expanded one filters
            // the adapter by the typed text.
            if (searchView.isIconified()) {
                recyclerView.setAdapter(adapterLatestWallpaper);
                adapterLatestWallpaper.notifyDataSetChanged();
            } else {
                adapterLatestWallpaper.getFilter().filter(newText);
                adapterLatestWallpaper.notifyDataSetChanged();
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the next page of this category through the app-wide request queue, and handles the
     * answer in the listeners below.
     */
    private void CallService()
    {
        // The spinner appears only for the first page, so later pages load without it.
        if (arrayList_wallpaper.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Log.e("test",Constant.URL_WALL_BY_CAT + cid+"&offset="+arrayList_wallpaper.size());

        // The offset is the number of wallpapers already loaded, so each call fetches the next page
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.URL_WALL_BY_CAT + cid+"&offset="+arrayList_wallpaper.size(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("test",response);

                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            // If the expected array key is missing, this throws JSONException and
                            // the catch below handles it.
                            JSONArray jsonArray = mainJson.getJSONArray("FUNDRIVE_APP");

                            // An empty array marks the end of the category. The loop then adds
                            // nothing.
                            if (jsonArray.length() <= 0)
                            {
                                isOver=true;
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);

                                String id = objJson.getString("id");
                                // This local cid hides the activity field and holds the item's own
                                // category id.
                                String cid = objJson.getString("cid");
                                String user_name = objJson.getString("user_name");
                                String category_name = objJson.getString("category_name");
                                // Spaces are escaped so the thumbnail URL stays valid, for example
                                // "a b.jpg" becomes "a%20b.jpg".
                                String thumbnail_b = objJson.getString("wallpaper_thumbnail_b").replace(" ","%20");
                                String thumbnail_s = objJson.getString("wallpaper_thumbnail_s").replace(" ","%20");
                                String tag = objJson.getString("tags");
                                String rate_avg = objJson.getString("rate_avg");
                                // An empty rating is stored as "0", so later code gets a numeric
                                // string.
                                if(rate_avg.equals(""))
                                {
                                    rate_avg = "0";
                                }
                                String total_views = objJson.getString("total_views");
                                String total_download = objJson.getString("total_download");

                                ItemWallpaper objItem = new ItemWallpaper(id, cid, user_name, category_name, thumbnail_b, thumbnail_s, tag, rate_avg, total_views, total_download);
                                arrayList_wallpaper.add(objItem);
                            }

                            adapterLatestWallpaper.notifyDataSetChanged();

                            // The empty text shows only when the list is still empty after this
                            // answer, which means the first page had no items.
                            if (arrayList_wallpaper.size() == 0) {
                                textView_empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                textView_empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure also stops paging, so scrolling does not repeat a
                            // request that returns the same bad answer.
                            isOver = true;
                            Toast.makeText(ByCatWallActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Err", "Error :" + error.toString());
                // A network error leaves isOver false, so a later scroll tries the same offset
                // again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ByCatWallActivity.this, VolleyErrorHelper.getMessage(error, ByCatWallActivity.this), Toast.LENGTH_LONG).show();
            }
        });

        // This request has no tag, so it stays queued even if the activity closes.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
