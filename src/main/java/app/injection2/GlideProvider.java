package app.injection2;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    /**
     * Returns the application's request manager for the given context.
     * @param context application level app context
     * @return request manager for the context
     */
    public static GlideRequests getGlide( Context context ) {
        // The cast throws ClassCastException unless Glide.with returns a GlideRequests (com.bumptech.glide.GeneratedAppGlideModuleImpl) for
        // this context.
        return (GlideRequests) Glide.with( context );
    }

}
