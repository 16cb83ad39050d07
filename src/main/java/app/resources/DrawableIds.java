/*
 * One compile-time int constant that other code refers to by name.
 */
package app.resources;

public final class DrawableIds {
  public static final int drawableId            = 2131230871;
}
