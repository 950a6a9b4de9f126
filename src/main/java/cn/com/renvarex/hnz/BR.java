/*
 * Defines two int constants: _all is 0, itemData is 1.
 */
package cn.com.renvarex.hnz;

public class BR {
  public static final int _all = 0;

  public static final int itemData = 1;
}
