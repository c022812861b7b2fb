package jp.co.cyberagent.android.gpuimage;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Hands the short names that r (the filter group) uses on to the library's GPUImageFilter: the
 * library's callbacks land in the overridable a(), a(int,int), a(int,FloatBuffer,FloatBuffer), e().
 */
public class l
  extends GPUImageFilter
{
  @Override
  public void onInit() { a(); }

  public void a() { super.onInit(); }

  public void c() { ifNeedInit(); }

  @Override
  public void onOutputSizeChanged(int width, int height) { a(width, height); }

  public void a(int width, int height) { super.onOutputSizeChanged(width, height); }

  @Override
  public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) { a(textureId, cubeBuffer, textureBuffer); }

  public void a(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) { super.onDraw(textureId, cubeBuffer, textureBuffer); }

  public void g() { runPendingOnDrawTasks(); }

  public boolean h() { return isInitialized(); }

  public void d() { destroy(); }

  @Override
  public void onDestroy() { e(); }

  public void e() { super.onDestroy(); }
}
