package app.injection2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * Narrows the builder-producing methods to GlideRequestBuilder, so chains started here keep that
 * type.
 */
public class GlideRequests extends com.bumptech.glide.k_2 {

    public GlideRequests(@NonNull com.bumptech.glide.c_2 glide, @NonNull i2.l_2 lifecycle, @NonNull i2.q_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void B(@NonNull l2.f_2 requestOptions) {
        // Options that are not already AppRequestOptions are copied into a new AppRequestOptions
        // through a, so super.B always receives that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.B(requestOptions);
        } else {
            super.B(new AppRequestOptions().a(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> f(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder made here is a GlideRequestBuilder, which the casts below expect.
        // This instance is passed as the request manager.
        return new GlideRequestBuilder<>(n, this, resourceClass, o);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder<Bitmap>) super.j();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>) super.m();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<File> o() {
        return (GlideRequestBuilder<File>) super.o();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> s(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.s(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> t(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.t(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> u(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.u(file);
    }

    /**
     * Not an override: the inherited v stays callable with the superclass return type, and this
     * name gives the narrowed one.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResource(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.v(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> w(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.w(string);
    }
}
