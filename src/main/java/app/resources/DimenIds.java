/*
 * Two compile-time int constants, inlined into any code that reads them.
 */
package app.resources;

public final class DimenIds {
  public static final int dimenFirst            = 2131165324;
  public static final int dimenSecond           = 2131165325;
}
