package com.prirevan.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.prirevan.R;

import java.io.InputStream;

/**
 * Shows full screen the picture named by the "File" extra: a file:// address, either of the
 * app's assets (file:///android_asset/...) or of a file such as a canary's photo.
 */
public class HelpActivity extends Activity {
    private static final String ASSETS = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        String file = getIntent().getStringExtra("File");
        Bitmap picture = null;
        try {
            if (file.startsWith(ASSETS)) {
                InputStream input = getAssets().open(file.substring(ASSETS.length()));
                picture = BitmapFactory.decodeStream(input);
                input.close();
            } else {
                picture = BitmapFactory.decodeFile(Uri.parse(file).getPath());
            }
        } catch (Exception e) {
            Log.e(HelpActivity.class.getSimpleName(), "Can't show " + file, e);
        }
        ImageView image = (ImageView) findViewById(R.id.help_image);
        if (picture != null) image.setImageBitmap(picture);
        else image.setImageResource(R.drawable.nopicture);
    }
}
