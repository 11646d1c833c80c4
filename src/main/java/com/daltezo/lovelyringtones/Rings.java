/*
 * Lists all rings read from the database table "rings" and plays one when its row is tapped.
 * getRings gets the table from the helper as one JSON string, Gson turns it into Ringsinfo
 * objects, and the adapter receives them. One MediaPlayer field is shared by row taps, the Stop
 * icon, back handling and onDestroy. Each tap releases the previous player and creates a new one
 * from the raw resource named by the entry's content. Ads are set up as on the detail screen, and
 * the banner container is made visible once an ad loads.
 */
package com.daltezo.lovelyringtones;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltezo.adapter.RingsAdapter;
import com.daltezo.adapter.Ringsinfo;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Rings extends ActionBarActivity {

	SqlLiteDbHelper db;
	
	TextView gujnm;
	ImageView iv_Stop,iv_Prev;
	
	LinearLayout llAdmob;
	RingsAdapter HAdapter;
	ListView lvIndex;
	MediaPlayer mp;
	boolean flag=true;
	int resID=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rings);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		
		getSupportActionBar().hide();
		
		initInterstitialAd();
		initAds();
		// Must run before getRings, which reads from db.
		initDatabase();
		
		lvIndex=(ListView) findViewById(R.id.list);
		gujnm=(TextView) findViewById(R.id.text_guj);
		iv_Stop=(ImageView) findViewById(R.id.ivStop);
		iv_Prev=(ImageView) findViewById(R.id.ivPrev);
		llAdmob=(LinearLayout) findViewById(R.id.llAdmob);
		
		
		
		// The adapter is attached before getRings fills it, and AddAll then refreshes the list.
		HAdapter = new RingsAdapter(Rings.this);
		lvIndex.setAdapter(HAdapter);
		getRings();
		lvIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			
				flag=true;
				if(flag){
					
					if(mp != null)
					{
						// Stops the previous sound, unless Stop has already reset the player, and
						// releases it.
						if(mp.isPlaying())
							mp.stop();
						mp.release();
					}
				
					// Looks up the raw resource id by the entry's content name; an unknown name
					// gives 0.
					resID=getResources().getIdentifier(""+HAdapter.getItem(position).content,"raw", getPackageName());
				
				
					Uri uri = new Uri.Builder()
					.scheme("android.resource")
					.authority(getApplicationContext().getPackageName())
					.appendPath(String.valueOf(resID))
					.build();
			// create returns a player that is already prepared, so start can follow directly.
			mp = MediaPlayer.create(Rings.this,uri);
				mp.start();
				flag=false;
					
				}

			}
		});
		
		iv_Stop.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mp != null)
			{
				// stop then reset keeps the player object, so the next tap or back press still
				// finds mp non-null and releases it.
				mp.stop();
				mp.reset();
				flag=false;
			}
		}
	});
		iv_Prev.setOnClickListener(onclicklistenerivBack);
	}
	
	private void getRings() {
		// The helper returns the whole "rings" table as one JSON string; the TypeToken keeps the
		// List<Ringsinfo> element type so Gson builds Ringsinfo objects.
		String card = db.getAllValurFromTable("rings");
		Type cardType = new TypeToken<List<Ringsinfo>>() {
		}.getType();
		listRingsInfo = new Gson().fromJson(card, cardType);
		HAdapter.AddAll(listRingsInfo);
	}
	
	private void initDatabase() {
		db = new SqlLiteDbHelper(Rings.this);
		try {
			db.CopyDataBaseFromAsset();
			db.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	AdRequest adRequest;
	private void initAds() {
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        LinearLayout layout = (LinearLayout) findViewById(R.id.llAdmob);
        layout.addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        AdListener googleAdListener = new AdListener() {
        	 @Override
             public void onAdLoaded() {
                 // Code to be executed when an ad finishes loading.

             	super.onAdLoaded();
                     try{
                         // The container is shown only once an ad has loaded; an exception here is
                         // logged rather than thrown.
                         llAdmob.setVisibility(View.VISIBLE);
                     }catch (Exception e){
                         Log.e("e", "" + e);
                     }
                 }
             };
        adView.setAdListener(googleAdListener);
		
	}
	private AdView adView;
	private InterstitialAd interstitial;

	 private void initInterstitialAd() {
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
	        AdRequest adRequest = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequest);
	        interstitial.loadAd(adRequest);
	    }

	    public void displayInterstitial() {
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	    }

	    ArrayList<Ringsinfo> listRingsInfo = null;
		@Override
		public void onBackPressed() {
		    
		    	onBackClick();
		}

		View.OnClickListener onclicklistenerivBack = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		};
		public void onBackClick(){
			// Stops and releases the player before finishing, so sound does not continue after the
			// screen closes.
			if(mp != null)
			{
				if(mp.isPlaying())
					mp.stop();
				mp.release();
			}
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		    // The home (up) item takes the same path as the back key.
		    case android.R.id.home:
		        onBackClick();
		        return true;
		    }
		    return super.onOptionsItemSelected(item);
		}
		
		@Override
		public void onPause() {
			if (adView != null) {
				adView.pause();
				 // An interstitial that has finished loading is shown every time this screen
				 // pauses.
				 displayInterstitial();
				 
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
		
		@Override
		public void onDestroy() {
			if (adView != null) {

				adView.destroy();
			}
			// Releases the player if one was ever created.
			if (mp != null) {
				mp.release();
			}
			db.close();
			super.onDestroy();
		}
}
