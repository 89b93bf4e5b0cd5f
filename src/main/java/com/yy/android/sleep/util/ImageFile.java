package com.yy.android.sleep.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG through a buffered stream; call closeStreams when done so the data
 * reaches the file.
 */
public final class ImageFile extends FileUtil {
	private File file;
	private FileOutputStream outputStream = null;
	private BufferedOutputStream bufferedStream = null;

	/**
	 * Opening the stream creates or truncates the file. A null file, which create passes on when
	 * storage is unavailable, raises an exception instead.
	 */
	private ImageFile(File file) throws Exception {
		this.file = file;
		// 打开文件输出流
		outputStream = null;
		if (this.file == null) {
			throw new Exception("YYFileOutput, can not create file output stream");
		}
		// 创建文件输出流
		if (outputStream == null) {
			outputStream = new FileOutputStream(this.file);
		}
		// 设置缓冲流
		bufferedStream = new BufferedOutputStream(outputStream);
	}

	/** The app's folder on external storage, /sdcard/Sleep (as AppContext, LogBuffer and FeedbackManager use). */
	public static String getBaseDir() {
		return getSdCardRoot() + "Sleep";
	}

	/**
	 * Gets the cache file for the bitmap.
	 *
	 * @param context
	 * @param fileUri the file name inside the cache directory.
	 * @return a File instance as the cache file.
	 */
	public static File getCacheFile(Context context, String fileUri) {
		// The name is appended as is, so separators in it point into a subfolder of the cache
		// directory.
		String path = context.getCacheDir() + File.separator + fileUri;
		return new File(path);
	}

	/**
	 * Gets the file path for a specific uri. The uri can contain following scheme.
	 * 1. file://
	 * 2. content://
	 *
	 * @param context
	 * @param fileUri
	 * @return the file path, or null if it can not be resolved.
	 */
	public static String getPathFromUri(Context context, Uri fileUri) {
		String bitmapPath = null;
		if (fileUri != null) {
			// A uri whose path already names an existing file is used directly, whatever its
			// scheme.
			File f = new File(fileUri.getPath());
			if (f.isFile()) {
				bitmapPath = f.getPath();
			} else if (fileUri.toString().indexOf("file://") == 0) {
				bitmapPath = decodePath(fileUri.toString().substring(7));
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& DocumentsContract.isDocumentUri(context, fileUri)
					&& DocumentsContract.getDocumentId(fileUri).indexOf(':') != -1) {
				String docId = DocumentsContract.getDocumentId(fileUri);
				// A document id of the form type:id gives its second part as the media _ID; any
				// other id, such as a plain download number, is queried like the uris below.
				String[] split = docId.split(":");
				String id = split[1];

				String selection = MediaStore.Images.Media._ID + "=?";
				String selectionArgs[] = {
						id
				};
				String[] filePathColumn = {
						MediaStore.Images.Media.DATA
				};
				Cursor cursor = context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection,
						selectionArgs, null);
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst()) {
					bitmapPath = cursor.getString(columnIndex);
				} else {
					// No matching row gives an empty string, not null.
					bitmapPath = "";
				}
				cursor.close();
			} else {
				// Any other uri is queried for its DATA column; a null cursor or no row leaves the
				// result null.
				ContentResolver resolver = context.getContentResolver();
				Cursor c = resolver.query(fileUri, new String[] {
						MediaStore.Images.Media.DATA
				}, null, null, null);
				if (c != null) {
					if (c.moveToFirst()) {
						bitmapPath = decodePath(c.getString(c
								.getColumnIndex(MediaStore.Images.Media.DATA)));
					}
					c.close();
				}
			}
		}
		return bitmapPath;
	}

	public static String getExtension(String fileName) {
		fileName = getFileName(fileName);
		// Returns the extension with its dot, e.g. "a/b.JPG" gives ".JPG"; a name without a dot
		// gives null.
		final int extensionIndex = fileName.lastIndexOf('.');
		if (extensionIndex == -1) {
			return null;
		} else {
			return fileName.substring(extensionIndex);
		}
	}

	/**
	 * Tests whether the file is cache file for the given url.
	 *
	 * @param path a file path
	 * @return true if the file is the cache file for the given url, otherwise returns false.
	 */
	public static boolean isCachedFile(Context context, String path) {
		String fileName = getFileName(path);
		// True only when the path equals the cache directory joined with its own last segment.
		return TextUtils.equals(path, getCacheFile(context, fileName).getPath());
	}

	public static String toJpgName(String name) {
		String jpgName = null;
		// Keeps everything up to and including the last dot, e.g. "x.png" becomes "x.jpg"; no dot
		// gives null.
		int index = name.lastIndexOf('.');
		if (index != -1) {
			jpgName = name.substring(0, index + 1) + "jpg";
		}
		return jpgName;
	}

	public static String getFileName(String globalPath) {
		// With no separator, lastIndexOf is -1, so the whole string is returned.
		return globalPath != null ? globalPath.substring(globalPath.lastIndexOf(File.separator) + 1) : null;
	}

	public static ImageFile create(String path) throws Exception {
		String subPath = null;
		if (!TextUtils.isEmpty(path)) {
			// The parent folder is the path up to its last separator; without one it stays null.
			int indexOfSeparatorChar = path.lastIndexOf(File.separatorChar);
			if (indexOfSeparatorChar != -1) {
				subPath = path.substring(0, indexOfSeparatorChar);
			}

		}
		File file = createFileOnSdCard(subPath, getFileName(path));
		return new ImageFile(file);
	}

	private static String decodePath(String path) {
		// Decodes only when a percent sign is present.
		if (!TextUtils.isEmpty(path) && path.indexOf('%') != -1) {
			path = Uri.decode(path);
		}
		return path;
	}

	public final void writeBitmap(Bitmap bitmap) {
		// Quality 70 of 100; the bytes stay buffered until closeStreams flushes them.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bufferedStream);
	}

	public final void closeStreams() {

		try {
			// Flush before closing so buffered JPEG bytes are written out.
			if (bufferedStream != null) {
				bufferedStream.flush();
				bufferedStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
			// ignore this exception, do nothing
		}
	}
}
