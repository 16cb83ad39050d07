package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import core.Checks;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A resource implementation wrapping a {@link Drawable}.
 *
 * @param <T> The specific {@link Drawable} subclass this resource wraps and returns.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {

  protected final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Checks.checkNotNull(drawable);
  }

  @Override
  public void initialize() {
    // Only bitmap-backed drawables get their bitmap prepared ahead of the first draw. Every other
    // drawable type is left untouched.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }

  /**
   * Returns a new copy of the wrapped {@link Drawable} by calling {@link
   * android.graphics.drawable.Drawable.ConstantState#newDrawable()}, or the wrapped
   * {@link Drawable} itself if it has no constant state.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    // Without a constant state, every caller gets this same instance, so bounds or alpha set by
    // one caller are seen by all. The cast assumes newDrawable() returns the same subclass as T.
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }
}
