/*
 * Glide request manager that hands out GlideRequestBuilder instances instead of the plain builder,
 * so calls can be chained without losing the subclass type. The method as creates each builder;
 * the asX and load overrides call the inherited versions, which route through as, and cast the
 * result. Request options are always stored as AppRequestOptions.
 */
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

public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options already of the app type are kept as they are; any other options are copied into
        // a fresh AppRequestOptions through apply, so the stored options always have that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder this manager returns is created here, which is why the casts in
        // asBitmap, asDrawable, asFile and the load methods hold.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        // Each load overload first builds a Drawable request through asDrawable, then loads the
        // model into it, so the result can be cast to the Drawable builder.
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * Not an override: the inherited load(Integer) stays callable with the superclass return type, and this
     * name gives the narrowed one.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResource(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
