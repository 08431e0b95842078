/*
 * Shows the signed-in user's nickname and avatar. Both values come from PreUtils. The avatar is
 * loaded through one shared ImageLoader instance with one shared set of display options, both
 * created when the class loads.
 */
package com.brarania.dzzs.ui.huanxin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserUtils {
	
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * These are the no-argument options, so imageID 0 and disk caching on. They are built once and
	 * reused for every avatar request.
	 */
	protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

	/**
	 * 设置当前用户昵称
	 */
	public static void setCurrentUserNick(TextView tv_usernick) {
		String nickName = PreUtils.getNickName();
		// An empty nickname or a null view leaves the view's current text unchanged.
		if (!TextUtils.isEmpty(nickName) && tv_usernick != null) {
			tv_usernick.setText(nickName);
		}
	}

	/**
	 * 设置当前用户头像
	 */
	public static void setCurrentUserAvatar(Context context, ImageView imageView) {
		String photo = PreUtils.getPhotoUrl();
		// Whatever URL PreUtils returns is passed straight to the loader, including an empty one.
		imageLoader.displayImage(photo, imageView, displayImageOptions,
				new AnimateFirstDisplayListener());
	}

}
