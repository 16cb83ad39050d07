/*
 * Two compile-time int constants that other code refers to by name.
 */
package app.resources;

public final class LayoutIds {
  public static final int layoutFirst           = 2131558499;
  public static final int layoutSecond          = 2131558500;
}
