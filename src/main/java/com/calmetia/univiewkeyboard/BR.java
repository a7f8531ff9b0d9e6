/*
 * Fixed integer ids for data-binding variable names, with _all as 0. Binding code passes these
 * ints to identify which variable or property is set or changed.
 */
package com.calmetia.univiewkeyboard;

public class BR {
  public static final int _all = 0;
  public static final int date = 1;
  public static final int dc = 2;
  public static final int item = 3;
  public static final int loginClick = 4;
  public static final int moreClick = 5;
  public static final int net = 6;
  public static final int pwd = 7;
  public static final int pwdDelClick = 8;
  public static final int pwdShowClick = 9;
  public static final int rf = 10;
  public static final int time = 11;
  public static final int user = 12;
  public static final int userList = 13;
  public static final int username = 14;
  public static final int wa = 15;
  public static final int week = 16;
  public static final int wn = 17;
}
