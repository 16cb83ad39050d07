/*
 * Holds a single compile-time int constant that callers refer to by name.
 */
package app.dialog;

public final class ThemeIds {
  public static final int themeId               = 2131886192;
}
