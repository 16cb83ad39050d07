/*
 * Three compile-time int constants that other code refers to by name.
 */
package app.resources;

public final class ViewIds {
  public static final int idFirst               = 2131362182;
  public static final int idSecond              = 2131362733;
  public static final int idThird               = 2131362756;
}
