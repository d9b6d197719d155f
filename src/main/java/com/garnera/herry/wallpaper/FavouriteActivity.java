/*
 * Hosts the favourites screen: a toolbar with an up button, a banner ad, an interstitial ad shown
 * once it loads, and a view pager whose only page is a FragmentFavWall. The pager is kept in a
 * public static field, so it refers to the pager of the most recently created instance of this
 * activity.
 */
package com.garnera.herry.wallpaper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.garnera.herry.wallpaper.utils.Methods;

public class FavouriteActivity extends AppCompatActivity {

    Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * Static, so it outlives this instance, and each onCreate replaces it with the newest pager.
     */
    public static ViewPager viewPager;
    Methods methods;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        MobileAds.initialize(FavouriteActivity.this,getString(R.string.p_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(FavouriteActivity.this.getString(R.string.test)).build();
        mAdView.loadAd(adRequest);

        methods = new Methods(FavouriteActivity.this);

        toolbar = findViewById(R.id.toolbar_fav);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, which makes the toolbar the action bar returned
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.favourite));

        methods.setStatusColor(getWindow(), toolbar);
        methods.forceRTLIfSupported(getWindow());

        viewPager = findViewById(R.id.viewpager_fav);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_intertestial_id));
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(getString(R.string.test)).build();
        interstitialAd.loadAd(adRequest1);

        // A load failure is ignored, so the screen works the same without the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow goes back the same way as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A state pager adapter can destroy a page fragment and build it again through getItem, so
     * every call returns a new FragmentFavWall.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return new FragmentFavWall();
            else
                return new FragmentFavWall();
        }

        @Override
        public int getCount() {
            // With a count of 1, the pager only ever asks for position 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.wallpaper);
            } else {
                return getResources().getString(R.string.wallpaper);
            }
        }
    }
}
