/*
 * Narrows the return type of Glide's chaining option methods so a chain started on an
 * AppRequestOptions stays typed as AppRequestOptions. Each override only delegates to the
 * superclass and casts the result, adding no behaviour of its own.
 */
package app.injection2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions {

    /**
     * The cast holds as long as the superclass returns this same object or a copy whose runtime
     * class is still AppRequestOptions; otherwise it throws ClassCastException.
     */
    @Override
    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    /**
     * Width and height go to the superclass unchanged; any range checks are Glide's, not this
     * class's.
     */
    @Override
    public AppRequestOptions override( int width, int height ) {
        return (AppRequestOptions) super.override( width, height );
    }

    /**
     * This overload takes a resource id and the next one a Drawable; both only delegate and cast.
     */
    @Override
    public AppRequestOptions placeholder( int value ) {
        return (AppRequestOptions) super.placeholder( value );
    }

    @Override
    public AppRequestOptions placeholder( Drawable drawable ) {
        return (AppRequestOptions) super.placeholder( drawable );
    }

    @Override
    public AppRequestOptions priority( com.bumptech.glide.Priority priority ) {
        return (AppRequestOptions) super.priority( priority );
    }

    /**
     * The type parameter Y ties the value to the option's declared type, so a mismatched option
     * and value fail to compile.
     */
    @Override
    public <Y> AppRequestOptions set( com.bumptech.glide.load.Option<Y> option, Y value ) {
        return (AppRequestOptions) super.set( option, value );
    }

    @Override
    public AppRequestOptions signature( com.bumptech.glide.load.Key key ) {
        return (AppRequestOptions) super.signature( key );
    }

    @Override
    public AppRequestOptions sizeMultiplier( float value ) {
        return (AppRequestOptions) super.sizeMultiplier( value );
    }

    @Override
    public AppRequestOptions skipMemoryCache( boolean flag ) {
        return (AppRequestOptions) super.skipMemoryCache( flag );
    }

    @Override
    public AppRequestOptions transform( com.bumptech.glide.load.Transformation<Bitmap> transformation ) {
        return (AppRequestOptions) super.transform( transformation );
    }

    @Override
    public AppRequestOptions useAnimationPool( boolean flag ) {
        return (AppRequestOptions) super.useAnimationPool( flag );
    }

    /**
     * Merges the other options' settings into this object through the superclass; the result is
     * cast the same way as every other override.
     */
    @Override
    public AppRequestOptions apply( com.bumptech.glide.request.BaseRequestOptions<?> other ) {
        return (AppRequestOptions) super.apply( other );
    }

    /**
     * If autoClone makes later calls work on a copy, each cast still needs that copy to be an
     * AppRequestOptions.
     */
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    /**
     * clone narrows its return type like the others, so a copy can be chained further without a
     * cast at the call site.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode( Class<?> type ) {
        return (AppRequestOptions) super.decode( type );
    }

    @Override
    public AppRequestOptions diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy strategy ) {
        return (AppRequestOptions) super.diskCacheStrategy( strategy );
    }

    @Override
    public AppRequestOptions downsample( com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy ) {
        return (AppRequestOptions) super.downsample( strategy );
    }

    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

}
