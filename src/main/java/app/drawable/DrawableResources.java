package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.compat.ColorCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

/**
 * A utility class for loading {@link Drawable Drawables} through the compat resource helper,
 * falling back to {@code android.content.res.Resources} where that fails.
 */
public final class DrawableResources {

  /**
   * Set to false after the first NoClassDefFoundError and never set back, so later calls go
   * straight to Resources. It is volatile so other threads see the change without locking.
   */
  private static volatile boolean useCompatDrawable = true;

  /**
   * Obtains a Drawable for the given id and theme.
   **/
  public static Drawable getDrawable(Context context, int id,
      Resources.Theme theme) {
    return loadDrawable(context, context, id, theme);
  }

  /**
   * Obtains a Drawable for the given id from the resources of {@code resourceContext}, using the
   * theme of {@code resourceContext}.
   */
  public static Drawable getDrawableForContext(
      Context context, Context resourceContext, int id) {
    return loadDrawable(context, resourceContext, id, /*theme=*/ null);
  }

  private static Drawable loadDrawable(
      Context context, Context resourceContext, int id, Resources.Theme theme) {
    try {
      if (useCompatDrawable) {
        // A null theme means the resource context's own theme is used. Otherwise the context is
        // wrapped so theme attributes resolve against the given theme.
        Context themeContext = theme != null ? new ContextThemeWrapper(resourceContext, theme): resourceContext;
        return AppCompatResources.getDrawable(themeContext, id);
      }
    } catch (NoClassDefFoundError e) {
      // The compat helper is not available. Use Resources from now on.
      useCompatDrawable = false;
    } catch (IllegalStateException e) {
      // Only failures for another package's drawables are recovered. Within the same package the
      // exception propagates to the caller.
      if (context.getPackageName().equals(resourceContext.getPackageName())) {
        throw e;
      }
      // The drawable belongs to another package, so load it through that package's context.
      return ColorCompat.getDrawable(resourceContext, id);
    } catch (Resources.NotFoundException e) {
      // The compat helper could not load the drawable. Use Resources instead.
    }
    // Reached when the compat path is off, its class is missing, or it throws NotFoundException. A
    // null theme falls back to the resource context's theme.
    return loadFromResources(resourceContext, id, theme != null ? theme : resourceContext.getTheme());
  }

  private static Drawable loadFromResources(
      Context context, int id, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), id, theme);
  }
}
