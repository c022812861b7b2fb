package jp.co.cyberagent.android.gpuimage;

/**
 * The vertex table that r (the filter group) reads under a short name: the library renderer's CUBE.
 */
public class af
{
  public static final float[] a_3 = GPUImageRenderer.CUBE;
}
