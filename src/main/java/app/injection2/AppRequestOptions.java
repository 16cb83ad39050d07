package app.injection2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends l2.f_2 {

    /**
     * Every override only narrows the return type by casting the superclass result, so chained
     * calls stay AppRequestOptions; a new self-returning superclass method needs a matching
     * override here.
     */
    @Override
    public AppRequestOptions R() {
        // If the superclass returns an object that is not an AppRequestOptions, this cast throws
        // ClassCastException.
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public AppRequestOptions W( int width, int height ) {
        return (AppRequestOptions) super.W( width, height );
    }

    @Override
    public AppRequestOptions X( int value ) {
        return (AppRequestOptions) super.X( value );
    }

    @Override
    public AppRequestOptions Y( Drawable drawable ) {
        return (AppRequestOptions) super.Y( drawable );
    }

    @Override
    public AppRequestOptions Z( com.bumptech.glide.h_2 priority ) {
        return (AppRequestOptions) super.Z( priority );
    }

    /**
     * The type parameter Y is separate from the method named Y and pairs each option with its
     * value type.
     */
    @Override
    public <Y> AppRequestOptions d0( u1.c_2<Y> option, Y value ) {
        return (AppRequestOptions) super.d0( option, value );
    }

    @Override
    public AppRequestOptions e0( u1.b_2 key ) {
        return (AppRequestOptions) super.e0( key );
    }

    @Override
    public AppRequestOptions f0( float value ) {
        return (AppRequestOptions) super.f0( value );
    }

    @Override
    public AppRequestOptions g0( boolean flag ) {
        return (AppRequestOptions) super.g0( flag );
    }

    @Override
    public AppRequestOptions j0( u1.g_2<Bitmap> transformation ) {
        return (AppRequestOptions) super.j0( transformation );
    }

    @Override
    public AppRequestOptions l0( boolean flag ) {
        return (AppRequestOptions) super.l0( flag );
    }

    @Override
    public AppRequestOptions a( l2.a_2<?> other ) {
        return (AppRequestOptions) super.a( other );
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    /**
     * The cast needs the superclass copy to keep the runtime class; a copy of another type throws
     * ClassCastException.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions g( Class<?> type ) {
        return (AppRequestOptions) super.g( type );
    }

    @Override
    public AppRequestOptions h( w1.a_2 strategy ) {
        return (AppRequestOptions) super.h( strategy );
    }

    @Override
    public AppRequestOptions i( com.bumptech.glide.load.resource.bitmap.l_2 strategy ) {
        return (AppRequestOptions) super.i( strategy );
    }

    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

}
