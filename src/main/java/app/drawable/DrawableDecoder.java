/*
 * Glide decoder that passes any Drawable through unchanged: handles accepts every source, and
 * decode ignores width, height and options, wrapping the source in a SizedDrawableResource, or
 * returning null for a null source.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

  @Override
  public Resource<Drawable> decode(Drawable source, int width, int height,
                                Options options) {
    return SizedDrawableResource.create(source);
  }

  @Override
  public boolean handles(Drawable source, Options options) {
    return true;
  }
}
