/*
 * Holds string constants naming two custom permissions, grouped under the nested permission class.
 */
package cn.com.renvarex.hnz;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="cn.com.renvarex.hnz.permission.JPUSH_MESSAGE";
  };
}
