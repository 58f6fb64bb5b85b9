/*
 * Shows a picture loaded from the app's assets and offers to share it, open it in PuzzleActivity,
 * or close. The asset name comes from the "bmpValue" intent extra; onCreate decodes it once and
 * keeps both the bitmap and the name for the share and puzzle actions. A TextView created in code,
 * never added to the layout, holds the share text with a linked, italic tail.
 */
package com.obdera.times.car.all.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.times.car.all.ApplicationBitmap;
import com.obdera.times.car.all.R;
import com.obdera.times.car.all.puzzle.PuzzleActivity;

import java.io.BufferedInputStream;

public class PopActivity extends Activity implements View.OnClickListener{
	ImageView imageView;
	ImageView shareView;
	ImageView saveView;
	ImageView closeView;
	TextView textView;
	Bitmap bitmap;
	String bmpName;
	ApplicationBitmap app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.picture);


		textView = new TextView(this);
		
		SpannableString wrapUrl = new SpannableString ( this.getResources ().getString ( R.string.app_name ) + "-More Talking App for android.");
			

		// Both spans run from index 17 to the end. The fixed suffix alone is 30 characters, so the
		// string is always long enough for that start index.
		wrapUrl.setSpan ( new URLSpan ( "https://play.google.com/store/apps/details?id=com.obdera.times.car.all" ), 17, wrapUrl.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

		wrapUrl.setSpan ( new StyleSpan ( Typeface.ITALIC ), 17, wrapUrl.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		textView.setText ( wrapUrl );
		textView.setMovementMethod (  LinkMovementMethod.getInstance () );
		
		bmpName = this.getIntent().getStringExtra("bmpValue");
		bitmap = loadBitmap(bmpName);
		imageView = (ImageView)findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);
		shareView = (ImageView)findViewById(R.id.shareto);
		shareView.setOnClickListener(this);
		saveView = (ImageView)findViewById(R.id.saveto);
		saveView.setOnClickListener(this);
		closeView = (ImageView)findViewById(R.id.closeto);
		closeView.setOnClickListener(this);
		
		// The cast requires the application class to be ApplicationBitmap; otherwise onCreate
		// throws ClassCastException.
		app = (ApplicationBitmap)getApplicationContext();
		
	}
	
	/**
	 * Returns null when opening or decoding the asset throws, and BitmapFactory also returns null
	 * for data it can't decode. The stream is closed in every case, and errors on close are
	 * ignored.
	 */
	private Bitmap loadBitmap(String bmpName){
		BufferedInputStream bis = null;
		
		try{
			bis = new BufferedInputStream(getAssets().open(bmpName));
			return BitmapFactory.decodeStream(bis);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(bis!=null){
				try{
					bis.close();
				}catch(Exception e){
					
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareto:
			// insertImage adds a copy to the shared image store on every share and returns its
			// content URI, or null when there is no picture or the insert fails; then only the text
			// is shared. The activity finishes once the chooser is started.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
			Uri uri = path == null ? null : Uri.parse(path);
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+"  Picture");
			i.putExtra(Intent.EXTRA_TEXT, textView.getText());
			i.setType("image/*");
			i.putExtra(Intent.EXTRA_STREAM, uri);
			this.startActivity(Intent.createChooser(i, getTitle()));
			finish();
			break;
		case R.id.saveto:
			// The bitmap and its name are stored on the application object before PuzzleActivity
			// is started. Unlike after sharing, this activity stays open underneath.
			app.setBitmap(bitmap);
			app.setBitmapName(bmpName);
			Intent intent = new Intent(this,PuzzleActivity.class);
			startActivity(intent);
			break;
		case R.id.closeto:
			finish();
			break;
		}
	}
}
