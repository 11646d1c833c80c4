/*
 * Shows one ring and lets the user apply it as the phone ringtone, notification sound or alarm,
 * set it for a contact, or share it. Each button sets callType and calls collRingset. collRingset
 * copies the raw resource named by the "calls" extra to an mp3 under external storage, inserts it
 * into the media store and then branches on callType. The contact case spans two calls:
 * collRingset starts a contact picker, and onActivityResult hands the chosen contact to
 * SetAsContactRingtone, which rebuilds the same file path from info. A banner ad loads in
 * onCreate, and an interstitial is shown, if loaded, on every pause.
 */
package com.daltezo.lovelyringtones;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltezo.adapter.Ringsinfo;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Info_Rings extends ActionBarActivity{
	SqlLiteDbHelper db;
	/**
	 * Raw resource name from the "calls" extra. It names both the source resource and the copied
	 * file "<info>.mp3", so the same value links collRingset, getContentUri and the media store
	 * title.
	 */
	String info;
	String id;
	Ringsinfo vinfo;
	Uri selectedContactUri;
	String adhname;
	TextView gujnm,tv_title;
	ImageView ivinfo,ivBack;
	public Drawable img;
	LinearLayout tv_sms,tv_alarm,tv_ring,tv_cring,tv_Share;
	
	public static final int PICK_CONTACT = 1;
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 1212;
    /**
     * Written by each button's listener just before collRingset runs. The branch there compares
     * exact strings, so any other value still copies and registers the file but applies nothing.
     */
    String callType="";
    String head="";
    int resID=0;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_rings);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		
		getSupportActionBar().hide();
    	
		// The helper opened here is closed in onDestroy.
		initDatabase();
		initInterstitialAd();
		initAds();
		info=getIntent().getStringExtra("calls");
		getSupportActionBar().setTitle(""+adhname);
		head=getIntent().getStringExtra("heading");
		tv_ring=(LinearLayout) findViewById(R.id.Lringtone);
		tv_cring=(LinearLayout) findViewById(R.id.LCringtone);
		tv_sms=(LinearLayout) findViewById(R.id.Lsms);
		tv_alarm=(LinearLayout) findViewById(R.id.Lalram);
		tv_title=(TextView) findViewById(R.id.text_title);
		ivBack=(ImageView) findViewById(R.id.ivPrev);
		tv_Share=(LinearLayout) findViewById(R.id.Lshare);
		
		// Needs the "heading" extra; without it head is null and this call throws.
		tv_title.setText(head.toString());
		ivBack.setOnClickListener(onclicklistenerivBack);
		
		tv_ring.setOnClickListener(onclicklistenerivRingtone);
		tv_sms.setOnClickListener(onclicklistenerivSMS);
		tv_alarm.setOnClickListener(onclicklistenerivAlarm);
		tv_cring.setOnClickListener(onclicklistenerivCRingtone);
		tv_Share.setOnClickListener(onclicklistenerivShareRing);
		
	}
	
	
	View.OnClickListener onclicklistenerivShareRing = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			callType="Share";
			collRingset();
			
		}
	};
	
 // Copies the raw sound to external storage, registers it in the media store and applies it according to callType
 public void collRingset() {
    	
    	resID=getResources().getIdentifier(""+info,"raw", getPackageName());
    	
    	
        // The result of mkdirs is not checked; if the folder cannot be made, opening the
        // FileOutputStream fails and the IOException toast below is shown.
        File audioDir = new File(Environment.getExternalStorageDirectory(), "/LovelyRings_wizi/Audio/");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LovelyRings_wizi/Audio/";

    	
        File f = new File(path + "/", info + ".mp3");
        Uri mUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + info);
        ContentResolver mCr = getApplicationContext().getContentResolver();
        AssetFileDescriptor soundFile = null;


        try {
            // A missing resource ends the request here with a toast; nothing is copied or set.
            soundFile = mCr.openAssetFileDescriptor(mUri, "r");
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), callType + " failed.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            // Copies in 1024-byte chunks and writes only the count each read returns. For example,
            // a 2500-byte sound is written as 1024, 1024 and 452 bytes, then read returns -1 and
            // the loop ends.
            byte[] readData = new byte[1024];
            FileInputStream fis = soundFile.createInputStream();
            FileOutputStream fos = new FileOutputStream(f);
            int i = fis.read(readData);

            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }

            // Both streams are closed, but only if no IOException happened first.
            fos.close();
            fis.close();
        } catch (IOException io) {
            // A failed copy is neither registered nor set.
            Toast.makeText(getApplicationContext(), callType + " failed.", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, info);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Read after the copy, so SIZE is the number of bytes actually written.
        values.put(MediaStore.MediaColumns.SIZE, f.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        // All four flags are set on one row, so the same inserted entry can serve as a ringtone, a
        // notification sound or an alarm.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
        Uri newUri = mCr.insert(uri, values);
        // Any Throwable from setting a default or starting an activity, such as a
        // SecurityException or an ActivityNotFoundException, ends in the generic failure toast
        // rather than a crash.
        try {
            if (callType.equals("Ringtone")) {

                // Points the system default at the newly inserted media store row, not at the file
                // path.
                RingtoneManager.setActualDefaultRingtoneUri(
                        getApplicationContext(),
                        RingtoneManager.TYPE_RINGTONE,
                        newUri
                );
                Toast.makeText(getApplicationContext(), "Ringtone Set Successfully.", Toast.LENGTH_SHORT).show();
                
            } else if (callType.equals("SMS")) {
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                        RingtoneManager.TYPE_NOTIFICATION, newUri);
                Toast.makeText(getApplicationContext(), "SMS Ringtone Set Successfully.", Toast.LENGTH_SHORT).show();
            } 
            else if (callType.equals("Alarm")) {
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                        RingtoneManager.TYPE_ALARM, newUri);
                Toast.makeText(getApplicationContext(), "Alarm Ringtone Set Successfully.", Toast.LENGTH_SHORT).show();
            } 
            else if (callType.equals("ContactRingtone")) {
            	
                // Stores the path before the picker opens; the later SetAsContactRingtone call
                // rebuilds the path from info instead of reading this field.
                patha=f.getAbsolutePath();
            	Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // Setting the contact ringtone continues in onActivityResult once the picker
                // returns.
                startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
            	
            	
            } 
          else if(callType.equals("Share")) {
            	
            	Uri urish = Uri.parse("file://"+f.getAbsolutePath());
            	Intent share = new Intent(Intent.ACTION_SEND);
            	share.putExtra(Intent.EXTRA_STREAM, urish);
            	// The share goes only to this package; startActivity throws if it is not
            	// installed, and the catch below then shows a toast.
            	share.setPackage("com.whatsapp");
            	share.setType("audio/*");
            	share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            	startActivity(share);
            	
            }

        } catch (Throwable t) {
            Toast.makeText(getApplicationContext(), callType + " failed.", Toast.LENGTH_SHORT).show();
        }
    }
    


    	@Override
    	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	    super.onActivityResult(requestCode, resultCode, data);
    	    switch (requestCode) {
    	    case CONTACT_CHOOSER_ACTIVITY_CODE:
    	        if (resultCode == RESULT_OK) {          
    	          
    	            selectedContactUri = data.getData();
    	            SetAsContactRingtone(selectedContactUri);
    	        }
    	        break;
    	}}
    	
        String patha="";
    	String contid = "";
    	
    /**
     * Rebuilds the path collRingset wrote to from info and returns it as a file URI string. It
     * shows that URI in a long toast on every call, and SetAsContactRingtone calls it twice.
     */
    public String getContentUri() {
    

    	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LovelyRings_wizi/Audio/";

    	
        File f = new File(path + "/", info + ".mp3");
        
    	Uri uriOfRt = Uri.fromFile(f);
    	
    	Toast.makeText(getApplicationContext(), ""+uriOfRt, Toast.LENGTH_LONG).show();
    	return uriOfRt.toString();
      }

      public void SetAsContactRingtone(Uri contactUri){    
    	
    	  // Only the _ID column is requested; the cursor is moved to the first row and closed in
    	  // finally, and the update below uses contactUri directly.
    	  Cursor c=getContentResolver().query(contactUri,new String[]{BaseColumns._ID}, null, null, null );
    	  c.moveToFirst();
    	  
    	  try{
    		  ContentValues values = new ContentValues(1);
    		  
    	      Log.e("contentUri", getContentUri());
    		
    		  // The contact stores the file URI string, so its ringtone depends on the copied mp3
    		  // staying at that path.
    		  values.put(android.provider.ContactsContract.Contacts.CUSTOM_RINGTONE, getContentUri());
     
    		  getContentResolver().update(contactUri, values,null,null);
    	      
    	  }
    	  catch(Exception e){
    	  // Failures here are only logged; the user gets no toast.
    	  Log.e("Error", e.getMessage());}
    	  finally{
    		  c.close();
    	  }
    	 }
    
    
    
    
    

	View.OnClickListener onclicklistenerivRingtone = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callType="Ringtone";
			collRingset();

		}
	};
	
	View.OnClickListener onclicklistenerivSMS = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callType="SMS";
			collRingset();
		}
	};
	
	View.OnClickListener onclicklistenerivAlarm = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callType="Alarm";
			collRingset();
		}
	};
	
	View.OnClickListener onclicklistenerivCRingtone = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callType="ContactRingtone";
			collRingset();
		}
	};

	AdRequest adRequest;
	
	public Drawable getImage(String name)
	{
		return getResources().getDrawable(getResources().getIdentifier(name, "drawable", getPackageName()));
	}

	

	private AdView adView;
	private InterstitialAd interstitial;

	/**
	 * The banner is created in code, added to the llAdmob container and loaded at once.
	 */
	private void initAds() {
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        LinearLayout layout = (LinearLayout) findViewById(R.id.llAdmob);
        layout.addView(adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
	
	 private void initInterstitialAd() {
	        interstitial = new InterstitialAd(Info_Rings.this);
	        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
	        AdRequest adRequest = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequest);
	        interstitial.loadAd(adRequest);
	    }

	    /**
	     * Does nothing until the interstitial has finished loading, so an early call is silently
	     * skipped.
	     */
	    public void displayInterstitial() {
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	    }

	private void initDatabase(){
		db=new SqlLiteDbHelper(Info_Rings.this);
		try {
			db.CopyDataBaseFromAsset();
			db.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onPause() {
		// The interstitial shown here appears whenever the screen pauses, which includes leaving
		// via back and opening the contact picker or the share target.
		if (adView != null) {
			adView.pause();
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
		db.close();
		super.onDestroy();
	}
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
		finish();
		// Called after finish so this slide pair replaces the default exit transition.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
}
