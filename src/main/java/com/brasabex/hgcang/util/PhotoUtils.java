/*
 * Starts camera capture and gallery picking, and turns a chosen image file into a bitmap near 512
 * px. takePhoto plans a timestamped file under picDir and returns its path, so the caller can read
 * the photo once the activity result arrives. compressImage sets thumbDir lazily, then
 * createThumbnail downsamples and rotates the image as needed and saves a JPEG there.
 * decodeSampled then reloads whichever path resulted at a reduced size, and the bitmap and path
 * come back together in ImageResult.
 */
package com.brasabex.hgcang.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Toast;

import com.brasabex.hgcang.activity.HaiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PhotoUtils {

	protected static final int MAX_WIDTH = 512;
	protected static final int MAX_HEIGHT = 512;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	/**
	 * Computed once at class load; the directory itself is created on demand in takePhoto.
	 */
	private static String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/etao_pics/";  // 拍照图片保存路径
	private static String thumbDir; // 缩略图保存路径

	/**
	 * method-1 拍照.
	 */
	public static String takePhoto(Activity activity, int requestCode) {
		String path = null;
		// Returns null when there is no camera or no app handles the capture intent. Otherwise it
		// returns the planned path, although the file is written only when the camera app
		// finishes.
		if (!DeviceUtil.hasCamera(activity)) {
			Toast.makeText(activity, "对不起，您的设备没有相机", Toast.LENGTH_LONG).show();
			return null;
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			PackageManager packageManager = activity.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list != null && list.size() > 0) {
				File dir = new File(picDir);
				if (!dir.exists()) {
					// mkdir creates only the last path level.
					dir.mkdir();
				}
				// Names have one-second resolution, so two captures in the same second get the
				// same file name.
				CharSequence dateTime = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
				String picName = dateTime + ".jpg";
				File newFile = new File(picDir, picName);
				path = newFile.getAbsolutePath();
				// EXTRA_OUTPUT asks the camera app to write the full image to this file rather
				// than return a small bitmap in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
				activity.startActivityForResult(intent, requestCode);
			} else {
				Toast.makeText(activity, "对不起，你的手机无法使用该功能", Toast.LENGTH_LONG).show();
			}
		}
		return path;
	}

	/**
	 * method-2 从相册选择图片.
	 */
	public static void pickPhoto(Activity activity, int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// If no app handles the intent, startActivityForResult throws and the catch shows a
			// centered toast.
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast toast = Toast.makeText(activity, "相册打开失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 创建缩略图，获取对应的Bitmap和路径.
	 * 
	 * @param path
	 */
	public static ImageResult compressImage(String path) {
		if (thumbDir == null) {
			initThumbDir();
		}
		// A null, empty or missing path returns null before any decoding.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		// 创建缩略图，并复制一份到缩略图目录
		String thumbPath = createThumbnail(path);
		// thumbPath is the saved thumbnail, or the original path when nothing changed or saving
		// failed, so the bitmap is sampled down again here.
		Bitmap b = decodeSampled(thumbPath);
		return buildResult(b, thumbPath);
	}

	/**
	 * 获取缩略图的存储目录
	 */
	private static void initThumbDir() {
		// The external cache dir is preferred, with the internal cache dir as fallback.
		File temp = HaiApplication.sApplication.getExternalCacheDir();
		if (temp == null) {
			temp = HaiApplication.sApplication.getCacheDir();
		}
		if (temp != null) {
			thumbDir = temp.getAbsolutePath() + "/etao_thumb_pics/";
			File dir = new File(thumbDir);
			if (!dir.exists()) {
				dir.mkdir();
				dir.deleteOnExit();
			}
		}
	}

	/**
	 * 创建缩略图，如果原图的尺寸足够小，则不生成缩略图.
	 * 
	 * @return 如果生成缩略图，则返回创建的缩略图路径，否则返回原始picturePath
	 */
	private static String createThumbnail(String picturePath) {
		boolean isThumbnail = false;
		Bitmap bm = null;
		// 生成缩略图
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// The first pass fills only outWidth and outHeight, without allocating pixels.
		BitmapFactory.decodeFile(picturePath, options);
		if (needsScaling(options.outWidth, options.outHeight)) {
			options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(picturePath, options);
			isThumbnail = true;
		}

		// 处理图片角度
		int angle = BitmapUtils.getRotationDegree(picturePath);
		boolean isRotaion = false;
		// When only rotation is needed, bm is still null and the full-size image is decoded before
		// rotating.
		if (angle > 0) {
			if (bm == null) {
				bm = BitmapFactory.decodeFile(picturePath);
			}
			bm = BitmapUtils.rotateBitmap(bm, angle);
			isRotaion = true;
		}

		// 如果生成了缩略图或者图片角度为正，存储图像并返回图像路径
		if (isThumbnail || isRotaion) {
			String thumbPath = saveBitmap(bm);
			if (thumbPath != null) {
				// The bitmap is recycled only after a successful save; if saving fails, the
				// original path is returned.
				bm.recycle();
				return thumbPath;
			}
		}
		return picturePath;
	}

	private static boolean needsScaling(int w, int h) {
		return w > MAX_WIDTH || h > MAX_HEIGHT;
	}

	public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Example with a 4000x3000 image and a 512 limit: the ratios start at 1500 and 2000, and
		// inSampleSize doubles to 2 and then 4. Next 375 is not over 512, so the result is 4 and
		// the image decodes at 1000x750. For 600x400, the height ratio of 200 keeps the result at
		// 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	// 以JPEG格式保存为缩略图文件
	private static String saveBitmap(Bitmap bitmap) {
		CharSequence dateTime = DateFormat.format("thumb_yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
		// Milliseconds mod 1000, such as "_437", are appended to the one-second timestamp, so
		// saves within the same second usually get different names.
		String thumbFileName = dateTime + "_" + System.currentTimeMillis() % 1000 + ".jpg";
		File thubmFile = new File(thumbDir, thumbFileName);
		String thumbFilePath = thubmFile.getAbsolutePath();
		if (bitmap == null || TextUtils.isEmpty(thumbFilePath)) {
			return null;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(thubmFile);
			// Quality 100 gives the least JPEG loss. The stream is closed and nulled here so that
			// the finally block does not close it again.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// out is still non-null here only when a write, flush or close threw first.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return thumbFilePath;
	}

	/**
	 * 获取缩放后的指定Bitmap.
	 * 
	 * @param path
	 * @return
	 */
	private static Bitmap decodeSampled(String path) {
		// 在这里控制返回的图片大小
		int reqWidth = MAX_WIDTH;
		int reqHeight = MAX_HEIGHT;
		Bitmap bmp = decodeSampledBitmap(path, reqWidth, reqHeight);
		return bmp;
	}

	/**
	 * 获取采样后的Bitmap.
	 * 
	 * @param path
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// If the file cannot be decoded, the final decodeFile returns null, so ImageResult.bitmap
		// can be null.
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);

	}

	/**
	 * 构建ImageResult(用于返回缩略图Bitmap和相应路径).
	 * 
	 * @param bitmap
	 * @param path
	 * @return
	 */
	private static ImageResult buildResult(Bitmap bitmap, String path) {
		ImageResult result = new ImageResult();
		result.bitmap = bitmap;
		result.path = path;
		return result;
	}

	/**
	 * 压缩图片的返回结果.
	 */
	public static class ImageResult {

		public Bitmap bitmap = null;

		public String path = null;
	}
}
