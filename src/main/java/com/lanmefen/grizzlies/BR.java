/*
 * Holds only compile-time int constants, with no behaviour; data binding code passes them to name
 * one bindable property, for example in notifyPropertyChanged or setVariable.
 */
package com.lanmefen.grizzlies;

/**
 * Binding property ids for data binding. _all is 0, and the other names are numbered from 1 in
 * alphabetical order, so adding a name shifts the ids of every name after it.
 */
public class BR {
  /**
   * Passing 0 tells observers that every property may have changed, rather than one.
   */
  public static final int _all = 0;

  public static final int address = 1;

  public static final int appIcon = 2;

  public static final int birthDate = 3;

  public static final int buttonText = 4;

  public static final int city = 5;

  public static final int email = 6;

  public static final int event = 7;

  public static final int firstName = 8;

  public static final int gallery = 9;

  public static final int game = 10;

  public static final int home = 11;

  public static final int image = 12;

  public static final int item = 13;

  public static final int itemTitle = 14;

  public static final int lastName = 15;

  public static final int media = 16;

  public static final int message = 17;

  public static final int model = 18;

  public static final int name = 19;

  public static final int news = 20;

  public static final int phoneNumber = 21;

  public static final int photo = 22;

  public static final int photoUrl = 23;

  public static final int player = 24;

  public static final int query = 25;

  public static final int rank = 26;

  public static final int showBuyTickets = 27;

  public static final int showRecap = 28;

  public static final int showTuneIn = 29;

  public static final int state = 30;

  public static final int story = 31;

  public static final int switchValue = 32;

  public static final int teamColor = 33;

  public static final int teamLogo = 34;

  public static final int title = 35;

  public static final int type = 36;

  public static final int user = 37;

  public static final int username = 38;

  public static final int value = 39;

  public static final int visitor = 40;

  /**
   * The last id is 41, so the table has 42 entries counting _all. These constants are inlined into
   * callers at compile time, so code built against an older table keeps the older numbers.
   */
  public static final int zip = 41;
}
