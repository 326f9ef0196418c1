/*
 * Holds the name of one custom permission as a compile-time string constant.
 */
package com.lorleno;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
  }
}
