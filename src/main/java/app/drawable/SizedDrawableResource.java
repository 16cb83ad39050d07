package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource implementation for a {@link Drawable} of unknown type.
 *
 * <p>Since we don't know the type of the {@link Drawable}, this class attempts to use a size in
 * bytes that will scale adequately to the size of the underlying {@link Drawable}.
 */
final class SizedDrawableResource extends DrawableResource<Drawable> {

  private SizedDrawableResource(Drawable drawable) {
    super(drawable);
  }

  /**
   * Returns a {@link ResourceHolder} containing the given {@link Drawable} or {@code null} if the
   * given {@link Drawable} is {@code null}.
   *
   * @param drawable The drawable to wrap, or null.
   */
  static Resource<Drawable> create(Drawable drawable) {
    // A null drawable gives a null holder rather than an exception.
    return drawable != null ? new SizedDrawableResource(drawable) : null;
  }

  @Override
  public int getSize() {
    // Four bytes per intrinsic pixel, so 100x50 gives 20000. Drawables without an intrinsic size
    // report -1: -1 by 50 gives -200 and is clamped to 1, while -1 by -1 gives 4.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public Class<Drawable> getResourceClass() {
    // Reports the runtime subclass, not Drawable.class.
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
