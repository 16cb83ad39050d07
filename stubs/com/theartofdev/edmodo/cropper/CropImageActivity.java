// Stand-in for the unserved library com.theartofdev.edmodo:android-image-cropper 2.x: a small working cropper with the members the project calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/** The crop screen: the image and a button that crops it into the cache directory and returns the file. */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final CropImageView cropView = new CropImageView(this);
        cropView.setCropShape(intent.getBooleanExtra(CropImage.EXTRA_OVAL, false)
                ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        cropView.setFixedAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false));
        cropView.setRequestedSize(intent.getIntExtra(CropImage.EXTRA_REQ_WIDTH, 0),
                intent.getIntExtra(CropImage.EXTRA_REQ_HEIGHT, 0));
        final Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        cropView.setImageUriAsync(source);
        cropView.setOnCropImageCompleteListener((view, result) -> {
            Intent data = new Intent()
                    .putExtra(CropImage.EXTRA_ORIGINAL, source)
                    .putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result.getUri());
            if (result.getError() != null) {
                data.putExtra(CropImage.EXTRA_ERROR, String.valueOf(result.getError().getMessage()));
            }
            // A failed crop returns RESULT_CANCELED in this stub, while the library returns its
            // own error result code, 204.
            setResult(result.isSuccessful() ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        });
        // A single crop button takes the place of the library's menu, so there are no rotate or
        // flip actions.
        Button done = new Button(this);
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE);
        done.setText(title != null ? title : "Crop");
        done.setOnClickListener(v -> cropView.saveCroppedImageAsync(
                Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"))));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
