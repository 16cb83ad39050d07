// Stand-in for the unserved library com.theartofdev.edmodo:android-image-cropper 2.x: a small working cropper with the members the project calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Starts the crop screen and reads its result. */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_OVAL = "CROP_IMAGE_EXTRA_OVAL";
    static final String EXTRA_FIX_ASPECT = "CROP_IMAGE_EXTRA_FIX_ASPECT";
    static final String EXTRA_REQ_WIDTH = "CROP_IMAGE_EXTRA_REQ_WIDTH";
    static final String EXTRA_REQ_HEIGHT = "CROP_IMAGE_EXTRA_REQ_HEIGHT";
    static final String EXTRA_BUTTON_TITLE = "CROP_IMAGE_EXTRA_BUTTON_TITLE";
    static final String EXTRA_ORIGINAL = "CROP_IMAGE_EXTRA_ORIGINAL";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result the crop screen returned, or null. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ORIGINAL)) {
            return null;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_ORIGINAL),
                (Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT), error == null ? null : new Exception(error));
    }

    public static final class ActivityResult extends CropImageView.CropResult {
        ActivityResult(Uri originalUri, Uri uri, Exception error) {
            super(originalUri, uri, error);
        }
    }

    /** Options of the crop screen. */
    public static final class ActivityBuilder {
        private final Uri mSource;
        private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.ScaleType mScaleType = CropImageView.ScaleType.FIT_CENTER;
        private boolean mAllowRotation = true;
        private boolean mFixAspectRatio;
        private int mMaxResultWidth;
        private int mMaxResultHeight;
        private int mRequestedWidth;
        private int mRequestedHeight;
        private CharSequence mCropMenuCropButtonTitle;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        /**
         * setGuidelines, setScaleType and setAllowRotation only store values that getIntent never
         * sends, so the crop screen ignores them, unlike the library, where they change the
         * guidelines, the image scaling and the rotation controls.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mCropShape = cropShape;
            return this;
        }

        public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
            mScaleType = scaleType;
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            mAllowRotation = allowRotation;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mFixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
            mMaxResultWidth = maxCropResultWidth;
            mMaxResultHeight = maxCropResultHeight;
            return this;
        }

        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            mRequestedWidth = reqWidth;
            mRequestedHeight = reqHeight;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            mCropMenuCropButtonTitle = title;
            return this;
        }

        public Intent getIntent(Context context) {
            // Here the maximum result size only caps the size the output is scaled down to: a
            // request of 500 by 500 with a maximum of 300 by 400 sends 300 by 400. In the library
            // it instead limits how large the crop window may be drawn.
            int width = mRequestedWidth > 0 ? mRequestedWidth : mMaxResultWidth;
            int height = mRequestedHeight > 0 ? mRequestedHeight : mMaxResultHeight;
            if (mMaxResultWidth > 0 && width > mMaxResultWidth) {
                width = mMaxResultWidth;
            }
            if (mMaxResultHeight > 0 && height > mMaxResultHeight) {
                height = mMaxResultHeight;
            }
            return new Intent(context, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, mSource)
                    .putExtra(EXTRA_OVAL, mCropShape == CropImageView.CropShape.OVAL)
                    .putExtra(EXTRA_FIX_ASPECT, mFixAspectRatio)
                    .putExtra(EXTRA_REQ_WIDTH, width)
                    .putExtra(EXTRA_REQ_HEIGHT, height)
                    .putExtra(EXTRA_BUTTON_TITLE, mCropMenuCropButtonTitle);
        }

        /** Opens the crop screen; its result arrives in onActivityResult with request code 203. */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
