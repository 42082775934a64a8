/*
 * Static Android helpers for bitmaps and views: mirroring, scaling, sizing against the screen
 * width, thumbnail decoding, capturing a view, blurring, PNG saving, clearing near-black pixels,
 * resolving a Uri to a file path and reading a file's bytes. The methods share no state.
 * blurBitmap writes its result into the bitmap it was given, while flipHorizontal and
 * removeDarkPixels leave their input untouched. Several methods report failure by returning null
 * after logging.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	/**
	 * 水平翻转
	 * @param bitmap
	 * @return
	 */
	public static Bitmap flipHorizontal(Bitmap bitmap){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap retBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retBitmap);
		Matrix matrix = new Matrix();
		// A scale of -1 on x mirrors the image; createBitmap moves the mirrored result back to
		// positive coordinates, and it is then drawn into a fresh bitmap of the same size.
		matrix.postScale(-1, 1); 
		Bitmap nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		canvas.drawBitmap(nbmp2, new Rect(0, 0, nbmp2.getWidth(), nbmp2.getHeight()), new Rect(0, 0, w, h), null);
		return retBitmap;
	}
	
	public static int getScreenWidth(Context context){
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    return outMetrics.widthPixels;
	}
	
	
	public static int getScaledHeight(Bitmap bitmap,Context context){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    
	    // Height that keeps the aspect ratio at full screen width, multiplied before the int
	    // division: a 600x400 bitmap on a 1080-wide screen gives 400 * 1080 / 600 = 720. A
	    // zero-width bitmap throws ArithmeticException.
	    int retH = h * outMetrics.widthPixels/w;
	    
		return retH;
		
		
	}
	
	
	/**
	 * 设置View的宽度达到屏幕的全宽, 高度根据比例调整
	 * @param context
	 * @param view
	 * @param ratioSize 比例值，格式如：450x300 (宽X高)
	 */
	public static void setViewRatioSize(Context context, ImageView view, String ratioSize, int screenWidth) {
		if (ratioSize == null)
			return ;
		// Only a lowercase x separates the parts, and split drops trailing empty strings, so
		// "450X300" or "450x" yields one part and the view is left untouched.
		String[] sizeArr = ratioSize.split("x");
		if (sizeArr.length != 2)
			return ;
		
		String ratioW = sizeArr[0];
		if (ratioW == null || ratioW.equals(""))
			return ;
		String ratioH = sizeArr[1];
		if (ratioH == null || ratioH.equals(""))
			return ;
		
		// Non-numeric parts throw NumberFormatException. Example: "450x300" with screenWidth 1080
		// gives 300 * 1080 / 450 = 720, so the view becomes 1080x720.
		float rw = Float.parseFloat(ratioW);
		float rh = Float.parseFloat(ratioH);
		float realHeight = rh * screenWidth / rw;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = screenWidth;
		lp.height = (int) realHeight;
		view.setLayoutParams(lp);
	}
	
	/**
	 * 将图片缩放到指定宽高
	 * @param bitmap
	 * @param recycled
	 * @param destHeight
	 * @param destWidth
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, boolean recycled, int destHeight, int destWidth){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Width and height scale independently, so the aspect ratio is kept only if the
		// destination has it; destHeight comes before destWidth in the parameters.
		float scaleWidht = ((float)destWidth / w);
		float scaleHeight = ((float)destHeight / h);
		matrix.postScale(scaleWidht, scaleHeight);
		// 得到新的图片  
		Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		
		// With recycled set, the source is recycled after the copy and must not be used by the
		// caller again.
		if (recycled)
			bitmap.recycle();
		
		return newBm;
	}
	
	/**
	 * 创建缩略图
	 * @param imagePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap createThumbnail(String imagePath, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		// side length per sample step used to compute inSampleSize
		int maxRequestSideLength = 300;
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagePath);
			FileDescriptor fd = fis.getFD();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);

			// outWidth stays -1 when the header could not be decoded, so no second decode is
			// attempted.
			if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
				return null;
			}
			
			// The sample size depends only on the requested size, not the decoded bounds: a
			// 900x600 request gives max(3, 2) = 3, which the decoder rounds down to the power of
			// two 2; a 0x0 request gives 0, treated as 1.
			options.inSampleSize = (int) Math.max(Math.ceil(1.0f * reqWidth / maxRequestSideLength),
					Math.ceil(1.0f * reqHeight / maxRequestSideLength));
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
			
			return bitmap;
		} catch (IOException e) {
			LogUtils.e("createBitmapThumbnail", e.toString());
		} catch (OutOfMemoryError e) {
			LogUtils.e("createBitmapThumbnail", "Unable to decode file " + imagePath + ". OutOfMemoryError.");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Log.e("createBitmapThumbnail", "", e);
				}
			}
		}
		// Reached only after a caught IOException or OutOfMemoryError, when bitmap is still null.
		return bitmap;
	}
	
	/**
	 * 给View截屏
	 * @param context
	 * @param view
	 * @return
	 */
	public static Bitmap captureView(Context context, View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The cache is copied because disabling the drawing cache right after discards the cached
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}
	
	/**
	 * 模糊图片
	 * @param context
	 * @param bitmap
	 * @param blurRadius
	 * @return
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius) {
		// The blur works in place, copying its result back into the given bitmap and returning it.
		// Unlike BlurTransformation there is no clamping, so blurRadius must be above 0 and at
		// most 25. The script expects four 8-bit channels, as in ARGB_8888.
		RenderScript rs = RenderScript.create(context);
		
		// Allocate memory for Renderscript to work with
		final Allocation mInAllocation = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		final Allocation mOutAllocation = Allocation.createTyped(rs, mInAllocation.getType());
		//Intialize the Renderscript Intrinsic Blur
		final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		
		//Set blur radius and use input of in Allocation
		blurScript.setInput(mInAllocation);
		blurScript.setRadius(blurRadius);
		
		// Perform the Renderscript
		blurScript.forEach(mOutAllocation);
		
		// Copy the result back into the given bitmap
		mOutAllocation.copyTo(bitmap);
		
		// release the allocations
		mOutAllocation.destroy();
		mInAllocation.destroy();
		
		// After script finish, destroy RenderScript
        rs.destroy();

        return bitmap;
	}
	
	/**
	 * 保存Bitmap到文件
	 * @param bitmap
	 * @param dir
	 * @param filename
	 * @return
	 */
	public static String saveBitmapToFile(Bitmap bitmap, File dir, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		filename += ".png";
		// PNG is lossless, so compress ignores the quality of 70.
		int quality = 70;
		File imgFile = new File(dir, filename);
		BufferedOutputStream bos = null;
		try {
			if(imgFile.exists())
				imgFile.delete();  
		    bos = new BufferedOutputStream(new FileOutputStream(imgFile));  
		} catch (FileNotFoundException e) {  
		    e.printStackTrace();  
		    // Null is returned only when the file cannot be opened; after a compress or flush
		    // error the path is still returned.
		    return null;
		}  
		try {
			bitmap.compress(format, quality, bos);
		
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return imgFile.getAbsolutePath();
	}
	
	/**
	 * 去掉黑色的像素
	 */
	public static Bitmap removeDarkPixels(Bitmap bitmap)  
    {  
		// Each channel is tested on its own: only fully opaque pixels whose red, green and blue
		// are each at most 0x33 match. For example, 0xFF20FFFF does not match.
		int maxColor = Color.parseColor("#FF333333");
		int minColor = Color.parseColor("#FF000000");
		
        // Works on a mutable ARGB_8888 copy, so the input is not changed; row i is y and column j
        // is x.
        Bitmap mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);  
        int w = mBitmap.getWidth();  
        int h = mBitmap.getHeight();  
        for (int i = 0; i < h; i++)  
        {  
            for (int j = 0; j < w; j++)  
            {  
                int color = mBitmap.getPixel(j, i);  
                // minColor is used only for its alpha of 255: a pixel with alpha 254, such as
                // 0xFE000000, is kept.
                if (Color.alpha(color) == Color.alpha(minColor) && Color.red(color) <= Color.red(maxColor)
                        && Color.green(color) <= Color.green(maxColor) && Color.blue(color) <= Color.blue(maxColor))
                {
                	mBitmap.setPixel(j, i, Color.TRANSPARENT);
                }
            }  
        }  
        return mBitmap;  
    }  
	

	/**
	 * Uri(file 或 content)对应的文件路径，取不到时返回 null
	 */
	public static String getPathFromUri(Context context, android.net.Uri uri) {
		if (uri == null) return null;
		// file Uris give their path directly; any other Uri is looked up through the content
		// resolver for the MediaStore DATA column of its first row.
		if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
		android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) return null;
		try {
			// No row gives null; the cursor is closed on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 读取图片文件的内容，读取失败时返回 null
	 */
	public static byte[] getImageBytes(String path, Context context) {
		try {
			java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "r");
			try {
				// The array is sized from the file length and filled completely, and the file is
				// closed whether reading succeeds or fails.
				byte[] bytes = new byte[(int) file.length()];
				file.readFully(bytes);
				return bytes;
			} finally {
				file.close();
			}
		} catch (java.io.IOException e) {
			// Any IOException, such as a missing file, is logged and turned into null.
			LogUtils.e("getImageBytes", e);
			return null;
		}
	}
}
