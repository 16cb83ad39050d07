/*
 * One compile-time int constant, inlined wherever code reads it.
 */
package app.resources;

public final class StringIds {
  public static final int stringId              = 2131951876;
}
