/*
 * Callbacks for an image load's start, progress and finish, and a factory for the progress view a
 * BigImageView shows.
 */
package app.bigimage;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;

public interface BigImageListener {
    void onStart();

    void onProgress(int progress);

    void onFinish();

    View createProgressView(BigImageView bigImageView);
}
