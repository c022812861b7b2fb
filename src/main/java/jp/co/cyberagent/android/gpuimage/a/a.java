package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class a
{
  public static final float[] a = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 

    0.0F, 
    1.0F, 
    0.0F };

  public static final float[] b = { 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 

    1.0F, 
    0.0F, 
    0.0F };

  public static final float[] c = { 1.0F, 0.0F, 0.0F, 
    0.0F, 
    1.0F, 
    1.0F, 
    0.0F, 
    1.0F };

  public static final float[] d = { 0.0F, 0.0F, 0.0F, 
    1.0F, 
    1.0F, 
    0.0F, 
    1.0F, 
    1.0F };

  // mirrors a texture coordinate between 0 and 1
  private static float a(float coordinate)
  {
    return coordinate == 0.0F ? 1.0F : 0.0F;
  }

  /**
   * Picks the base table for the rotation, then mirrors x (even indices) and/or y (odd indices) of
   * each corner pair.
   */
  public static float[] a(Rotation rotation, boolean flipHorizontal, boolean flipVertical)
  {
    float[] coords;

    switch (rotation) {
    case ROTATION_90:
      coords = b;
      break;
    case ROTATION_180:
      coords = c;
      break;
    case ROTATION_270:
      coords = d;
      break;
    default:
      coords = a;
    }

    // Flips build a new array, so the shared static tables are never modified.
    if (flipHorizontal) {
      coords = new float[] { a(coords[0]), coords[1], 
        a(coords[2]), coords[3], 
        a(coords[4]), coords[5], 
        a(coords[6]), coords[7] };
    }

    if (flipVertical) {
      coords = new float[] { coords[0], a(coords[1]), coords[2], 
        a(coords[3]), coords[4], 
        a(coords[5]), coords[6], 
        a(coords[7]) };
    }

    return coords;
  }
}
