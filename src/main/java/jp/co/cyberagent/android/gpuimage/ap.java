package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Hands the short names that z (the mix blend) uses on to the library's GPUImageTwoInputFilter:
 * the library's onInit/onInitialized land in the overridable a() and b().
 */
public class ap
  extends GPUImageTwoInputFilter
{
  public ap(String fragmentShader) { super(fragmentShader); }

  @Override
  public void onInit() { a(); }

  public void a() { super.onInit(); }

  @Override
  public void onInitialized() { b(); }

  public void b() { super.onInitialized(); }

  public int k() { return getProgram(); }

  public void a(int location, float value) { setFloat(location, value); }
}
