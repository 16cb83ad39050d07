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

/**
 * Every override below only calls super and narrows the return type, so a call chain keeps
 * GlideRequestBuilder and its methods. Each cast assumes super returns an instance of this class.
 * A builder method added to the superclass and not overridden here hands back the superclass type
 * mid-chain.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> {
    /**
     * Package-private; GlideRequests.f constructs these.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.k_2 requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> m0(@Nullable final l2.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(requestListener);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull l2.a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast requires super.clone to keep the runtime class of this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> g(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> h(@NonNull w1.a_2 transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.h(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> i(@NonNull com.bumptech.glide.load.resource.bitmap.l_2 transformOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.i(transformOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> z0(@Nullable l2.e_2<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(targetListener);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> A0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> B0(@Nullable Uri bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> C0(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> D0(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // Nullable, and annotated to take either a drawable or a raw resource id.
        return (GlideRequestBuilder<TranscodeType>) super.D0(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> E0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> F0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(string);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> W(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.W(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> X(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.X(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Y(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Z(@NonNull com.bumptech.glide.h_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> d0(@NonNull u1.c_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> e0(@NonNull u1.b_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> f0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(skip);
    }

    /**
     * Only transformations typed to Bitmap are accepted here.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> j0(@NonNull u1.g_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean isTransitionEnabled) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(isTransitionEnabled);
    }
}
