package app.resources.ids;

import com.syrano.nativechat.R;

/**
 * Resource ids used in this app.
 */
public final class ResourceIds {

  /**
   * Each field holds the value of one R.id entry under another name.
   */
  final public static int idFirst = R.id.first;
  final public static int idSecond = R.id.second;
}
