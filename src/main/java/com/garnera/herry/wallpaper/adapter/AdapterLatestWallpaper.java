/*
 * Binds each wallpaper to a grid cell: a placeholder, then the small thumbnail fetched through the
 * shared Volley queue, the category name as a link to ByCatWallActivity, and a check box read from
 * and written to DBHelper. The adapter only reads the list it is given; the screen that owns it
 * changes it and notifies. Searching builds a separate list and never alters the given one, and
 * shownList picks which of the two every count and bind uses.
 */
package com.garnera.herry.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.garnera.herry.wallpaper.ByCatWallActivity;
import com.garnera.herry.wallpaper.MyApplication;
import com.garnera.herry.wallpaper.R;
import com.garnera.herry.wallpaper.items.ItemWallpaper;
import com.garnera.herry.wallpaper.utils.DBHelper;

import java.util.ArrayList;

/**
 * The two-column grid of wallpapers; a tap on a cell's category name opens that category and its
 * check box saves or removes it as a favourite. A search shows the ones whose tags hold the
 * query; the list that the screen pages from stays whole.
 */
public class AdapterLatestWallpaper extends RecyclerView.Adapter<AdapterLatestWallpaper.MyViewHolder> implements Filterable {

    private Context context;
    private ArrayList<ItemWallpaper> arrayList;
    // Null while no search narrows the grid.
    private ArrayList<ItemWallpaper> filteredList;
    private Filter filter;
    private DBHelper dbHelper;

    public AdapterLatestWallpaper(Context context, ArrayList<ItemWallpaper> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Each adapter opens its own helper, and every bind queries it for the check box state.
        dbHelper = new DBHelper(context);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        CheckBox checkBox;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_wall);
            textView = view.findViewById(R.id.tv_wall_cat);
            checkBox = view.findViewById(R.id.cb_fav);
        }
    }

    private ArrayList<ItemWallpaper> shownList() {
        return filteredList == null ? arrayList : filteredList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ItemWallpaper item = shownList().get(position);
        final ImageView imageView = holder.imageView;
        // A recycled cell keeps showing its last image until it is reset here.
        imageView.setImageResource(R.drawable.placeholder);
        imageView.setContentDescription(item.getTags());
        // A recycled cell may be bound to another wallpaper before this thumbnail arrives.
        imageView.setTag(item.getThumbnailS());
        // Width and height 0 ask Volley for the bitmap at full size, and RGB_565 stores 2 bytes a
        // pixel instead of 4. With no error listener, a failed fetch leaves the placeholder.
        MyApplication.getInstance().addToRequestQueue(new ImageRequest(item.getThumbnailS(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // For example, a cell bound to A and then rebound to B holds B's URL, so A's late
                // bitmap is ignored.
                if (item.getThumbnailS().equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));

        holder.textView.setText(item.getCategoryName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ByCatWallActivity.class);
                intent.putExtra("cid", item.getCId());
                intent.putExtra("cname", item.getCategoryName());
                context.startActivity(intent);
            }
        });

        // Read from the database on each bind, because a recycled cell keeps the checked state of
        // its previous item.
        holder.checkBox.setChecked(dbHelper.isFavourite(item.getId()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when the click arrives, so isChecked gives the new
                // state.
                if (((CheckBox) view).isChecked()) {
                    dbHelper.addFavourite(item);
                } else {
                    dbHelper.removeFavourite(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownList().size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence query) {
                    FilterResults results = new FilterResults();
                    // An empty query leaves values null, which publishResults turns into a null
                    // filteredList and so the whole list again.
                    if (query.length() > 0) {
                        // Both sides are lowercased, so "tAG1" matches the tags "Tag1", "Tag10"
                        // and "Tag11".
                        String text = query.toString().toLowerCase();
                        ArrayList<ItemWallpaper> list = new ArrayList<>();
                        // Always filters the full list, not the last result, so a shorter query
                        // widens the grid again.
                        for (ItemWallpaper item : arrayList) {
                            if (item.getTags().toLowerCase().contains(text)) {
                                list.add(item);
                            }
                        }
                        results.values = list;
                    }
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence query, FilterResults results) {
                    // Runs on the main thread after filtering; the notify makes the grid read
                    // shownList again.
                    filteredList = (ArrayList<ItemWallpaper>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
