// Stand-in for the unserved library com.theartofdev.edmodo:android-image-cropper 2.x: a small working cropper with the members the project calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image and crops it: the crop window is the centred square when the aspect ratio is fixed
 * (or the shape is oval), else the whole image; the result is scaled down to the requested size.
 */
public class CropImageView extends ImageView {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    private Uri mImageUri;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private boolean mFixAspectRatio;
    private int mRequestedWidth;
    private int mRequestedHeight;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    void setRequestedSize(int width, int height) {
        mRequestedWidth = width;
        mRequestedHeight = height;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Decodes the image off the main thread and shows it. */
    public void setImageUriAsync(final Uri uri) {
        mImageUri = uri;
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The whole image is decoded as it is, with no down-sampling and no turn from its
                // EXIF orientation as the library applies, and a failure reaches no listener.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // shown as no image
            }
            final Bitmap decoded = bitmap;
            mMain.post(() -> {
                mBitmap = decoded;
                setImageBitmap(decoded);
            });
        }, "crop-load").start();
    }

    /** The cropped bitmap, or null while no image is loaded. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        Bitmap cropped = mBitmap;
        // The user cannot move or resize the crop window, and an oval shape by itself forces the
        // centred square. In the library the window is dragged by touch, and an oval does not fix
        // the aspect ratio by itself. A 400 by 300 image gives a 300 by 300 crop starting at x 50.
        if (mFixAspectRatio || mCropShape == CropShape.OVAL) {
            int side = Math.min(w, h);
            cropped = Bitmap.createBitmap(mBitmap, (w - side) / 2, (h - side) / 2, side, side);
        }
        if (mRequestedWidth > 0 && mRequestedHeight > 0
                && (cropped.getWidth() > mRequestedWidth || cropped.getHeight() > mRequestedHeight)) {
            float scale = Math.min(mRequestedWidth / (float) cropped.getWidth(),
                    mRequestedHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }

    /** Writes the cropped image to this uri off the main thread, then tells the listener. */
    public void saveCroppedImageAsync(final Uri saveUri) {
        final Bitmap cropped = getCroppedImage();
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Exception error = null;
            if (cropped == null) {
                error = new IllegalStateException("no image to crop");
            } else {
                try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    error = e;
                }
            }
            final CropResult result = new CropResult(mImageUri, error == null ? saveUri : null, error);
            mMain.post(() -> {
                if (mOnCropImageCompleteListener != null) {
                    mOnCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }, "crop-save").start();
    }

    /** Outcome of a crop. */
    public static class CropResult {
        private final Uri mOriginalUri;
        private final Uri mUri;
        private final Exception mError;

        CropResult(Uri originalUri, Uri uri, Exception error) {
            mOriginalUri = originalUri;
            mUri = uri;
            mError = error;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
