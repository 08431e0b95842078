/*
 * Builds Universal Image Loader display options. All overloads share the same settings: memory
 * caching, exact scaling, RGB_565 bitmaps, EXIF orientation and a zero-duration fade-in. Only the
 * fallback image and disk caching vary.
 */
package com.brarania.dzzs.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtils {

	public static DisplayImageOptions getDisplayImageOptions(int imageID) {
		return getDisplayImageOptions(imageID, true);
	}
	
	public static DisplayImageOptions getDisplayImageOptions() {
		// An image ID of 0 sets no fallback image for failed or empty URIs.
		return getDisplayImageOptions(0, true);
	}
	
	public static DisplayImageOptions getDisplayImageOptions(int imageID ,boolean isDiskCache) {
		// imageID is used for both the failure image and the empty-URI image. Views are cleared
		// before each load.
		return new DisplayImageOptions.Builder()
		.showImageForEmptyUri(0).showImageOnFail(imageID)
		.showImageForEmptyUri(imageID).resetViewBeforeLoading(true)
		.cacheOnDisk(isDiskCache).cacheInMemory(true)
		// 设置图片的解码类型
		.imageScaleType(ImageScaleType.EXACTLY)
		// 设置图片显示类型
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0))
		
		.build();// 构建完成
	}
}
