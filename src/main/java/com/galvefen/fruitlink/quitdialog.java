/*
 * Activity shown when the player quits the game. It shows a banner ad, loads an interstitial that
 * shows once ready, and lists other apps in a three-column grid where a tap opens that app's store
 * page. Back presses are ignored, so the yes button ends the process and the no button returns to
 * the FruitLink activity. appNames, packageNames and iconIds are parallel arrays read by the same
 * adapter position.
 */
package com.galvefen.fruitlink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.e_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.FruitLink;

public class quitdialog extends Activity {

    private AdView adView;
    InterstitialAd interstitialAd;
    /**
     * The listener shows the interstitial as soon as onAdLoaded fires, so a failed load simply
     * shows nothing.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inbt));

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }

    /**
     * Static reference to the latest instance, set at the end of onCreate and used by
     * onQuitYesButtonClick to finish it.
     */
    static Activity activity;

    /**
     * Leaving this empty blocks the Back key, so the screen is closed through its quit buttons.
     */
    @Override
    public void onBackPressed() {
        // Do nothing. Disable back press.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Quit Dialog");
        setContentView(R.layout.quit_dialog);
        loadInterstitialAd();

        adView = findViewById(R.id.adView);
        // addTestDevice marks the listed device so it receives test ads; other devices get normal
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("418955ED90A5C29741F20BEBA82B08CB").build();
        adView.loadAd(adRequest);


        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // Three columns; with eight entries that gives three rows, the last holding two icons.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(new AppAdapter());

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes packageNames, so its entries must stay in the same order as
                // appNames and iconIds.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNames[position])));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        activity = this;
    }

    @Override
    protected void onDestroy() {
        // Guards against adView not having been set by onCreate; onPause and onResume use the same
        // check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Sends a plain-text message with this app's store link, built from getPackageName(), to an
     * app that handles ACTION_SEND.
     */
    public void onQuitMoreButtonClick(View view) {
        Intent e = new Intent();
        e.setAction(Intent.ACTION_SEND);
        e.putExtra(Intent.EXTRA_TEXT, "Enjoy the best fruit casual game now! :)"
                + "\n" + "https://play.google.com/store/apps/details?id="+getPackageName());
        e.setType("text/plain");
        startActivity(e);
    }
    /**
     * Eight names; getItemCount uses this length, so all three arrays must keep it or binding
     * throws ArrayIndexOutOfBoundsException.
     */
    public String[] appNames = {
            "Fruit Slice", "Fruit Cut",
            "Candy Fever", "Fruit Cut 3D",
            "Fruit Crush",
            "Sweet Candy Blast",
            "Candy Jelly", "Fruit Candy"
    };

    public String[] packageNames = {
            "com.fancy.fruitslice",
            "com.fancy.fruitcut",
            "com.galvefen.candyfever",
            "com.fancy.fruitsamurai",
            "com.fancy.fruitcrush",
            "com.galvefen.sweetcandyblast",
            "com.fullhalfbrick.candyjelly",
            "com.galvefen.fruitcandy",

    };

    public int[] iconIds = {
            R.drawable.fruit_slice, R.drawable.fruit_cut,
            R.drawable.candy_fever, R.drawable.fruit_cut3d,
            R.drawable.fruit_crush,
            R.drawable.sweet_candy_blast,
            R.drawable.candy_jelly, R.drawable.fruit_candy,
    };

    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Sets the title from appNames and the icon from iconIds at the same position. The name
         * goes through String.format, so a % in a name would be read as a format specifier.
         */
        public void bindItem(AppViewHolder holder, int position) {
            // Primary text
            holder.title.setText(String.format(appNames[position]));

            // Icon
            e_2
                    .a(quitdialog.this)
                    .a(iconIds[position])
                    .a(holder.icon);
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }




        public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View v;
            // Inflating with attachToRoot false lets RecyclerView attach the item view itself,
            // while parent still supplies the layout params.
            v = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_more_app, parent, false);
            return new AppViewHolder(v);
        }


        // View holder with default implementation
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView icon;

            public AppViewHolder(View itemView) {
                super(itemView);
                this.title = itemView.findViewById(R.id.txt_vp_item_list);
                this.icon = itemView.findViewById(R.id.m_ic);
            }
        }

        @Override
        public int getItemCount() {
            return appNames.length;
        }
    }

    public void onQuitYesButtonClick(View view) {
        // finish() alone would leave the process alive; System.exit(0) then ends it at once.
        activity.finish();
        System.exit(0);
    }

    public void onQuitNoButtonClick(View view) {

        Intent intent = new Intent();
        intent.setClass(quitdialog.this, FruitLink.class);
        startActivity(intent);
        // This class's own onBackPressed does nothing, so the superclass version is called to
        // finish this activity after starting FruitLink.
        super.onBackPressed();

    }
}
