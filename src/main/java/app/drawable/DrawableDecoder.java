package app.drawable;

import android.graphics.drawable.Drawable;

import decoding.DecodeOptions;
import decoding.SourceDecoder;
import resource.ResourceHolder;

/**
 * Passes the source through unchanged; width, height and options are ignored.
 */
public class DrawableDecoder implements SourceDecoder<Drawable, Drawable> {

  @Override
  public ResourceHolder<Drawable> decode(Drawable source, int width, int height,
                                DecodeOptions options) {
    return SizedDrawableResource.create(source);
  }

  @Override
  public boolean handles(Drawable source, DecodeOptions options) {
    // Accepts every drawable source.
    return true;
  }
}
