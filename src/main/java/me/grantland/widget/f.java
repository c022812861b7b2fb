/*
 * An int array of three IDs, plus the index of each named entry in it: minTextSize 0, precision 1,
 * sizeToFit 2.
 */
package me.grantland.widget;

public final class f
{
  public static final int[] AutofitTextView = { 2130772228, 2130772229, 2130772230 };
  public static final int AutofitTextView_minTextSize = 0;
  public static final int AutofitTextView_precision = 1;
  public static final int AutofitTextView_sizeToFit = 2;
}
