package com.yy.android.sleep.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;

public final class ThumbnailDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {
	public static String thumbPrefix = "thumb://";
	private Context context;

	public ThumbnailDecoder(Context context) {
		super(true);
		this.context = context;
	}

	@Override
	public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) throws IOException {
		Bitmap bitmap = null;
		String imageUri = decodingInfo.getImageUri();
		if (imageUri.startsWith(thumbPrefix)) {
			long imageId = 0L;
			try {
				imageId = Long.parseLong(imageUri.substring(thumbPrefix.length()));
			} catch (NumberFormatException ex) {
				// ignore, return null.
				Log.e("", "Thumb id is illegal.");
				return bitmap;
			}
			ContentResolver cr = context.getContentResolver();
			bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId,
					MediaStore.Images.Thumbnails.MINI_KIND, null);
		} else {
			bitmap = super.decode(decodingInfo);
		}
		return bitmap;
	}
}
