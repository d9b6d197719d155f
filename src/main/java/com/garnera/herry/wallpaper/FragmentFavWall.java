/*
 * Shows the favourites that DBHelper holds in a two-column grid, or a text in its place when there
 * are none. onCreateView wires the list, adapter and views once and leaves the list empty.
 * onResume refills that same list from the table each time, so unchecking a cell here only writes
 * to the database and the cell stays until the next resume.
 */
package com.garnera.herry.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnera.herry.wallpaper.adapter.AdapterLatestWallpaper;
import com.garnera.herry.wallpaper.items.ItemWallpaper;
import com.garnera.herry.wallpaper.utils.DBHelper;

import java.util.ArrayList;

/**
 * The saved wallpapers, read again on each resume so that one removed elsewhere goes.
 */
public class FragmentFavWall extends Fragment {

    RecyclerView recyclerView;
    TextView textView_empty;
    AdapterLatestWallpaper adapterLatestWallpaper;
    ArrayList<ItemWallpaper> arrayList_wallpaper;
    DBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_fav_wall, container, false);

        dbHelper = new DBHelper(getActivity());
        arrayList_wallpaper = new ArrayList<>();
        // The adapter keeps this list object, so onResume must refill it in place; assigning a new
        // list would leave the grid showing the old one.
        adapterLatestWallpaper = new AdapterLatestWallpaper(getActivity(), arrayList_wallpaper);

        textView_empty = root.findViewById(R.id.tv_fav_wall);
        recyclerView = root.findViewById(R.id.rv_fav_wall);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapterLatestWallpaper);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        arrayList_wallpaper.clear();
        arrayList_wallpaper.addAll(dbHelper.getFavourites());
        adapterLatestWallpaper.notifyDataSetChanged();

        // Exactly one of the two views is visible: the text when the table is empty, the grid
        // otherwise.
        boolean empty = arrayList_wallpaper.isEmpty();
        textView_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
