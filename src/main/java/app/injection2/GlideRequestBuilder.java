/*
 * Glide request builder whose chaining methods return its own type rather than the base
 * RequestBuilder, so a chain keeps this type to its end. Each override calls the inherited method
 * and casts the result; the cast holds because those methods return this builder or a clone of it,
 * and clone keeps the runtime class. Instances come from GlideRequests, and TranscodeType fixes
 * the type the request finally delivers, such as Bitmap, Drawable or File.
 */
package app.injection2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    /**
     * Package-private; GlideRequests.as constructs these.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // The transcode class is passed on so Glide decodes toward the requested output type.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable final com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Adds the listener next to any set before, unlike listener, which replaces them all.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder's; where both set a value, the merged-in one
        // replaces the earlier one.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns an independent copy, so one base request can be branched with different options
        // without the branches affecting each other.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class to decode before it is transcoded to TranscodeType.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy transitionOptions) {
        // Chooses which data, source or transformed, Glide writes to and reads from its disk cache
        // for this load.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformOptions) {
        // Sets how the image is scaled down during decoding relative to the target size.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(transformOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
        // Replaces every listener set earlier, including those added through addListener.
        return (GlideRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        // A Drawable model is used as it is, so there is nothing to fetch or cache on disk.
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // The id may name a drawable or a raw resource, as the annotations allow.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Fallback for any other model type; Glide picks a loader from the model's runtime class.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        // A string model is usually a URL, a file path or a content URI.
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        // Scales so the image fills the target and crops the overflow; for example, a 400x200
        // image for a 100x100 target is scaled to 200x100, then its middle 100x100 is kept.
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        // Scales down only when the image is larger than the target and keeps the whole image; a
        // smaller image keeps its own size.
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        // Center-crops the image, then masks it to a circle.
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // Scales up or down so the whole image fits the target while keeping its aspect ratio; for
        // example, 400x200 into 100x100 becomes 100x50.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the load size in pixels instead of taking it from the target view; override(100,
        // 100) decodes for a 100x100 area whatever view shows the result.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // The resource id is shown while the load is still running.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        // Orders this load relative to other pending loads.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Sets one typed option; the type parameter ties the value to its option.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        // The signature is part of the cache key, so a new signature forces a fresh load for the
        // same model.
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Multiplies the target size; for example, 0.5 on a 200x100 target loads at 100x50.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // When true, the in-memory cache is neither read nor written for this load.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Applies a custom transformation to the decoded bitmap.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransitionEnabled) {
        // Chooses whether decoding runs on Glide's animation thread pool instead of its source
        // pool.
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isTransitionEnabled);
    }
}
