/*
 * Lists the latest wallpapers in a two-column grid, loads more pages from the server as the user
 * scrolls, and lets the search box filter what is already loaded. onCreateView builds a fresh
 * list, adapter and paging state, requests offset 0, and attaches the endless-scroll listener,
 * which asks for the next offset while isOver is false. CallService parses each page into
 * ItemWallpaper objects and appends them to the list the adapter shows. Each request is tagged
 * with this fragment so onDestroyView can cancel any still pending. onResume and
 * setUserVisibleHint redraw the grid when items exist.
 */
package com.garnera.herry.wallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class FragmentAllWall extends Fragment {

    RecyclerView recyclerView;
    AdapterLatestWallpaper adapterLatestWallpaper;
    /**
     * The adapter holds this same list, and its size gives the offset of the next request.
     */
    ArrayList<ItemWallpaper> arrayList_wallpaper;
    SearchView searchView;
    ProgressBar progressBar;
    GridLayoutManager layout;
    Methods methods;

    /**
     * Set on an empty page or a parse error, so this view then fetches nothing more on scroll; a
     * new view starts again from the first page.
     */
    Boolean isOver = false;

    private EndlessRecyclerViewScrollListener scrollListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_latest_wall, container, false);

        methods = new Methods(getActivity());
        // Every new view starts with an empty list and isOver cleared, so coming back to this
        // fragment reloads from the first page.
        arrayList_wallpaper = new ArrayList<>();
        isOver = false;
        adapterLatestWallpaper = new AdapterLatestWallpaper(getActivity(), arrayList_wallpaper);
        // The scroll listener gets this same manager to read item positions.
        layout = new GridLayoutManager(getActivity(), 2);

        recyclerView = root.findViewById(R.id.rv_latest_wall);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapterLatestWallpaper);

        if (methods.isNetworkAvailable()){
            // The offset is added straight onto the URL. It is "0" here, and it becomes "20" once
            // twenty wallpapers are loaded.
            CallService(Constant.URL_LATEST_WALLPAPER + "0");
        }else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        scrollListener = new EndlessRecyclerViewScrollListener(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!isOver) {
                    // Next page starts after the wallpapers already loaded
                    CallService(Constant.URL_LATEST_WALLPAPER + arrayList_wallpaper.size());
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Without this call, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // queryTextListener reads this field, so it must be set before any text change arrives.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);

    }

    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {

            // A collapsed search view puts the adapter back on the grid. An expanded one filters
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

    private void CallService(String str)
    {
        // The spinner appears only while the grid is empty, which is the first page.
        if (arrayList_wallpaper.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Log.e("DEVON",str);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, str,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("test",response);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // If the expected key is missing, this throws JSONException and the catch
                    // below handles it.
                    JSONArray jsonArray = mainJson.getJSONArray("FUNDRIVE_APP");

                    // An empty page means there is nothing left to load. The loop then adds
                    // nothing.
                    if (jsonArray.length() <= 0)
                    {
                        isOver=true;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        String id = objJson.getString("id");
                        String cid = objJson.getString("cid");
                        String user_name = objJson.getString("user_name");
                        String category_name = objJson.getString("category_name");
                        // Spaces become %20 so the thumbnail URL stays valid, for example "a
                        // b.jpg" becomes "a%20b.jpg".
                        String thumbnail_b = objJson.getString("wallpaper_thumbnail_b").replace(" ","%20");
                        String thumbnail_s = objJson.getString("wallpaper_thumbnail_s").replace(" ","%20");
                        String tag = objJson.getString("tags");
                        String rate_avg = objJson.getString("rate_avg");
                        // An empty rating is stored as "0".
                        if (rate_avg.equals("")) {
                            rate_avg = "0";
                        }
                        String total_views = objJson.getString("total_views");
                        String total_download = objJson.getString("total_download");

                        ItemWallpaper objItem = new ItemWallpaper(id, cid, user_name, category_name, thumbnail_b, thumbnail_s, tag, rate_avg, total_views, total_download);
                        arrayList_wallpaper.add(objItem);
                    }

                    adapterLatestWallpaper.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure also ends paging for this view.
                    isOver = true;
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Err", "Error :" + error.toString());
                // A network error leaves isOver false, so a later scroll requests the same offset
                // again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), VolleyErrorHelper.getMessage(error, getActivity()), Toast.LENGTH_LONG).show();
            }
        });

        // The fragment itself is the tag, which is the key onDestroyView uses to cancel this
        // request.
        stringRequest.setTag(this);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        // An answer that comes after the view is gone would reach a detached fragment.
        MyApplication.getInstance().cancelPendingRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The adapter and the list are set together in onCreateView, with the list first, so a
        // non-null adapter means the list also exists.
        if (adapterLatestWallpaper != null) {
            if (arrayList_wallpaper.size() > 0) {
                // Rebinds the visible rows when the fragment returns with items loaded. Nothing is
                // fetched again.
                adapterLatestWallpaper.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateView, while the adapter is still null. The null
        // check skips that case.
        if (isVisibleToUser && adapterLatestWallpaper != null) {
            if (arrayList_wallpaper.size() > 0) {
                adapterLatestWallpaper.notifyDataSetChanged();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
