/*
 * Shows a grid of symbol images read from app asset folders, lets the user switch folders with a
 * row of category buttons, and returns the tapped symbol to the calling activity. onCreate binds
 * the buttons, fills the grid with the cool folder and starts loading an interstitial ad, while
 * onResume loads a banner. A tap on a grid cell sends an analytics event. It then either shows the
 * loaded interstitial and returns the result once the ad closes, or returns the result at once.
 * The result is RESULT_OK with an Intent extra under AppConstants.ADD_SYMBOL holding the tapped
 * cell image's tag as a string.
 */
package daom.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.splunk.mint.Mint;

import daom.photo.editor.adapter.SymbolAdapter;
import daom.photo.editor.analytics.CustomGoogleAnaytics;
import daom.photo.editor.constants.AppConstants;

public class SymbolActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded once in onCreate and shown only from the grid click handler, and only if its load has
     * finished by then.
     */
    InterstitialAd mInterstitialAd;
    ImageView iv_dots, iv_cool, iv_couple, iv_extra, iv_heart, iv_feather, iv_stroke, iv_back;
    GridView gridView;
    /**
     * Asset file names of the category folder currently shown; replaced, together with adapter, on
     * every category switch.
     */
    String fileList[];
    SymbolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbol);
        // Starts the crash-reporting session before any view work, using the key kept in string
        // resources.
        Mint.initAndStartSession(getApplication(), getResources().getString(R.string.bugsense));

        // findViewId binds the category buttons, then setupAdapter fills the grid with the default
        // category.
        findViewId();
        setupAdapter();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading is asynchronous; isLoaded in the click handler tells whether this request
        // finished before the tap.
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        // Marks one device id as a test device so that device receives test ads; other devices are
        // unaffected.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2870FAD1C909B0BEDD55B433B3DFC859").build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CustomGoogleAnaytics.startAnalytics(this, "Symbol Screen", "Open");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomGoogleAnaytics.stopAnalytics(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a fresh banner request is made each time the screen returns to
        // the front; the view is made visible only after a load succeeds.
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupAdapter() {

        gridView = findViewById(R.id.gridView);

        try {
            // Default category when the screen opens, with the same listing and adapter as the
            // cool button in onClick.
            fileList = getAssets().list("symbol/cool");
            Log.e("Size", "" + fileList.length);
            adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/cool/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // startAnalytics also reports an activity start, so a stop keeps the pairs even.
                CustomGoogleAnaytics.startAnalytics(SymbolActivity.this, "Symbol Screen", "Select Symbol");
                CustomGoogleAnaytics.stopAnalytics(SymbolActivity.this, SymbolActivity.this);


                // When the interstitial is ready, the result waits until the ad is dismissed;
                // otherwise it is returned immediately, so the user never waits on an ad that has
                // not loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // view is the tapped grid cell, captured as final so this callback,
                            // which runs after the ad closes, can still read its image tag.
                            ImageView imageView = view.findViewById(R.id.imageView);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(AppConstants.ADD_SYMBOL, imageView.getTag().toString());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                } else {

                    // Same result as the ad-closed path: the cell image's tag becomes the
                    // ADD_SYMBOL extra, then the activity closes.
                    ImageView imageView = view.findViewById(R.id.imageView);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(AppConstants.ADD_SYMBOL, imageView.getTag().toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }


            }
        });
    }

    /**
     * Binds the seven category buttons and the back button to this activity's onClick.
     */
    private void findViewId() {

        iv_back = findViewById(R.id.iv_back);
        iv_cool = findViewById(R.id.iv_cool);
        iv_couple = findViewById(R.id.iv_couple);
        iv_dots = findViewById(R.id.iv_dots);
        iv_extra = findViewById(R.id.iv_extra);
        iv_heart = findViewById(R.id.iv_heart);
        iv_feather = findViewById(R.id.iv_feather);
        iv_stroke = findViewById(R.id.iv_stroke);

        iv_cool.setOnClickListener(this);
        iv_couple.setOnClickListener(this);
        iv_dots.setOnClickListener(this);
        iv_extra.setOnClickListener(this);
        iv_heart.setOnClickListener(this);
        iv_feather.setOnClickListener(this);
        iv_stroke.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    /**
     * Each category button lists one asset folder and replaces the grid's adapter. If listing
     * throws, the catch only prints the trace and the grid keeps the previous category, because
     * setAdapter is never reached.
     */
    @Override
    public void onClick(View v) {

        if (R.id.iv_cool == v.getId()) {
            try {
                fileList = getAssets().list("symbol/cool");
                Log.e("Size", "" + fileList.length);
                // AssetManager.list returns bare file names, so the folder path is passed again
                // with a trailing slash as the adapter's prefix.
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/cool/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.iv_couple == v.getId()) {
            try {
                fileList = getAssets().list("symbol/couple");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/couple/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (R.id.iv_dots == v.getId()) {

            try {
                fileList = getAssets().list("symbol/dot");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/dot/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.iv_extra == v.getId()) {
            try {
                fileList = getAssets().list("symbol/extra");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/extra/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (R.id.iv_feather == v.getId()) {
            try {
                fileList = getAssets().list("symbol/feathers");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/feathers/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.iv_heart == v.getId()) {
            try {
                fileList = getAssets().list("symbol/heart");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/heart/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (R.id.iv_stroke == v.getId()) {
            try {
                fileList = getAssets().list("symbol/strock");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/strock/");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.iv_back == v.getId()) {
            // No setResult is called here, so the caller receives RESULT_CANCELED with no data.
            finish();
        }
    }
}
