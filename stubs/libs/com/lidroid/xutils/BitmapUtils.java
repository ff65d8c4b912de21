// Stand-in for xUtils 2's BitmapUtils: display() loads an image URL into an ImageView via Glide.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String uri) {
        // Glide loads the image here, while xUtils' BitmapUtils uses its own loader with caches.
        Glide.with(context).load(uri).into(imageView);
    }
}
