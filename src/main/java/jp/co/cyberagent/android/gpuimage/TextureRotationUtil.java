/*
 * Supplies texture-coordinate tables for the four quarter-turn rotations and builds mirrored
 * copies of them. Each table holds four corners as (x, y) pairs, eight floats. getRotation picks a
 * table by Rotation and then flips x, y or both on request.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class TextureRotationUtil
{
  /**
   * Corners (0,1), (1,1), (0,0), (1,0).
   */
  public static final float[] TEXTURE_NO_ROTATION = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 

    0.0F, 
    1.0F, 
    0.0F };

  public static final float[] TEXTURE_ROTATED_90 = { 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 

    1.0F, 
    0.0F, 
    0.0F };

  public static final float[] TEXTURE_ROTATED_180 = { 1.0F, 0.0F, 0.0F, 
    0.0F, 
    1.0F, 
    1.0F, 
    0.0F, 
    1.0F };

  public static final float[] TEXTURE_ROTATED_270 = { 0.0F, 0.0F, 0.0F, 
    1.0F, 
    1.0F, 
    0.0F, 
    1.0F, 
    1.0F };

  // mirrors a texture coordinate between 0 and 1
  private static float flip(float coordinate)
  {
    // The tables hold only exact 0 and 1, so 0 maps to 1 and every other value to 0.
    return coordinate == 0.0F ? 1.0F : 0.0F;
  }

  /**
   * Picks the base table for the rotation, then mirrors x (even indices) and/or y (odd indices) of
   * each corner pair.
   */
  public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical)
  {
    float[] coords;

    switch (rotation) {
    case ROTATION_90:
      coords = TEXTURE_ROTATED_90;
      break;
    case ROTATION_180:
      coords = TEXTURE_ROTATED_180;
      break;
    case ROTATION_270:
      coords = TEXTURE_ROTATED_270;
      break;
    // NORMAL and any other value fall back to the unrotated table.
    default:
      coords = TEXTURE_NO_ROTATION;
    }

    // Flips build a new array, so the shared static tables are never modified.
    if (flipHorizontal) {
      coords = new float[] { flip(coords[0]), coords[1], 
        flip(coords[2]), coords[3], 
        flip(coords[4]), coords[5], 
        flip(coords[6]), coords[7] };
    }

    // Example: flipping the unrotated table vertically turns (0,1),(1,1),(0,0),(1,0) into
    // (0,0),(1,0),(0,1),(1,1).
    if (flipVertical) {
      coords = new float[] { coords[0], flip(coords[1]), coords[2], 
        flip(coords[3]), coords[4], 
        flip(coords[5]), coords[6], 
        flip(coords[7]) };
    }

    // With no flips this is the shared static array itself, so callers must not write into it.
    return coords;
  }
}
