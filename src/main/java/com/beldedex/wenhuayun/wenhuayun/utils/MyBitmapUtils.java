/*
 * Loads images into any view through the xUtils bitmap loader, with a disk cache in the app cache
 * directory named after each address's last path segment. When a download finishes, its cache file
 * is renamed with a success marker. Later show calls display such a file straight from disk and
 * download only while MySettingPhoto.is_show_image is true.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.File;

public class MyBitmapUtils extends BitmapUtils {
	String diskCachePath;

	Context context;

	public MyBitmapUtils(Context context) {

		// Memory cache share 0.2 and a disk cache limit of 200 * 1024 * 1024 = 209,715,200 bytes.
		super(context, context.getCacheDir().getAbsolutePath(), 0.2f,
				200 * 1024 * 1024);
		diskCachePath = context.getCacheDir().getAbsolutePath();
		// cache file is named after the last path segment of the uri
		configDiskCacheFileNameGenerator(new FileNameGenerator() {

			@Override
			public String generate(String uri) {
				// The slash is kept, so "img/pic/a.jpg" is cached under the name "/a.jpg".
				return uri.substring(uri.lastIndexOf("/"), uri.length());
			}
		});
		this.context = context;
	}

	public <T extends View> void show(T container, String uri) {
		if (uri == null) {
			return;
		}
		if (uri.equals("")) {
			return;
		}
		// Rebuilds the name the generator gives, so "img/pic/a.jpg" yields the cache path plus
		// "//a.jpg". The code expects the cache to store each entry under that name plus ".0".
		final String fileurl = diskCachePath
				+ "/"
				+ uri.substring(uri.lastIndexOf("/") > 0 ? uri.lastIndexOf("/")
						: 0, uri.length());
		// a completely downloaded image is marked with the "success" suffix
		if (getBitmapFileFromDiskCache(fileurl + "success") != null
				&& getBitmapFileFromDiskCache(fileurl + "success").exists()) {
			display(container, fileurl + "success" + ".0");
		} else if (MySettingPhoto.is_show_image) {
			display(container, uri , new BitmapLoadCallBack<View>() {

				@Override
				@SuppressLint("NewApi")
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					// If the container is not an ImageView, the cast throws and the bitmap becomes
					// the view's background instead. setBackground needs API 16, so older versions
					// use setBackgroundDrawable.
					try {
						((ImageView) container).setImageBitmap(bitmap);
					} catch (Exception e) {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
							container.setBackground(new BitmapDrawable(context
									.getResources(), bitmap));
						}else{
							container.setBackgroundDrawable(new BitmapDrawable(context
									.getResources(), bitmap));
						}

					}
					// Renaming marks the entry complete, so the next show for this address takes
					// the disk branch.
					File file = new File(fileurl + ".0");
					if (file.exists()) {
						file.renameTo(new File(fileurl + "success" + ".0"));
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					// A failed load removes the entry, so no file without the marker is kept.
					File file = new File(fileurl + ".0");
					if (file.exists()) {
						file.delete();
					}

				}
			});
		}
	}

}
