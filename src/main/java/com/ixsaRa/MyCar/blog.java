package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Side-menu entry "Blog": opens the app's blog page in the browser and closes.
 */
public class blog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.blog_url))));
        finish();
    }
}
