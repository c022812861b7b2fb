package jp.co.cyberagent.android.gpuimage;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.a.a;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class r
  extends l
{
  private final FloatBuffer k;
  private int[] i;
  protected List<l> g;
  protected List<l> h;
  private int[] j;
  private final FloatBuffer l;
  private final FloatBuffer m;

  public r()
  {
    this(null);
  }

  public r(List<l> filters)
  {
    g = filters;
    if (g == null)
      g = new ArrayList();
    else
      n();

    this.k = ByteBuffer.allocateDirect(af.a_3.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.k.put(af.a_3).position(0);
    this.l = ByteBuffer.allocateDirect(a.a.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.l.put(a.a).position(0);
    float[] textureCoords = a.a(Rotation.NORMAL, false, true);
    this.m = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.m.put(textureCoords).position(0);
  }

  private void o()
  {
    if (this.j != null)
    {
      GLES20.glDeleteTextures(this.j.length, this.j, 0);
      this.j = null;
    }
    if (this.i != null)
    {
      GLES20.glDeleteFramebuffers(this.i.length, this.i, 0);
      this.i = null;
    }
  }

  @Override
  public void a()
  {
    super.a();

    for (l filter : this.g)
      filter.c();
  }

  @Override
  public void a(int width, int height)
  {
    super.a(width, height);
    if (this.i != null)
      o();
    int size = g.size();
    for (int index = 0; index < size; ++index)
      g.get(index).a(width, height);

    if ((h == null) || (h.size() <= 0))
      return;
    int mergedSize = h.size();
    this.i = new int[mergedSize - 1];
    this.j = new int[mergedSize - 1];

    // one offscreen framebuffer per pass except the last, which draws to the current target
    for (int index = 0; index < mergedSize - 1; ++index) {
      GLES20.glGenFramebuffers(1, this.i, index);
      GLES20.glGenTextures(1, this.j, index);
      GLES20.glBindTexture(3553, this.j[index]);
      GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
      GLES20.glTexParameterf(3553, 10240, 9729.0F);
      GLES20.glTexParameterf(3553, 10241, 9729.0F);
      GLES20.glTexParameterf(3553, 10242, 33071.0F);
      GLES20.glTexParameterf(3553, 10243, 33071.0F);

      GLES20.glBindFramebuffer(36160, this.i[index]);
      GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.j[index], 0);

      GLES20.glBindTexture(3553, 0);
      GLES20.glBindFramebuffer(36160, 0);
    }
  }

  @Override
  @SuppressLint("WrongCall")
  public void a(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
  {
    g();
    if ((!h()) || (this.i == null) || (this.j == null) || (h == null))
      return;

    int size = this.h.size();
    for (int index = 0; index < size; ++index)
    {
      l filter = this.h.get(index);
      boolean isNotLast = index < size - 1;
      if (isNotLast) {
        GLES20.glBindFramebuffer(36160, this.i[index]);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      }
      if (index == 0)
      {
        filter.a(textureId, cubeBuffer, textureBuffer);
      }
      else
      {
        if (index == size - 1) {
          filter.a(textureId, this.k, (size % 2 == 0) ? this.m : this.l);
        }
        else {
          filter.a(textureId, this.k, this.l);
        }
      }
      if (isNotLast) {
        GLES20.glBindFramebuffer(36160, 0);
        // the next pass reads the texture this pass rendered into
        textureId = this.j[index];
      }
    }
  }

  public void a(l filter) {
    if (filter == null)
      return;
    this.g.add(filter);
    n();
  }

  @Override
  public void e() {
    o();
    Iterator iterator = this.g.iterator();
    while (iterator.hasNext()) {
      l filter = (l)iterator.next();
      filter.d();
    }
    super.e();
  }

  public List<l> l() {
    return this.g;
  }

  public List<l> m() {
    return this.h;
  }

  // flattens nested groups into a single list of filters
  public void n()
  {
    if (this.g == null) {
      return;
    }
    if (this.h == null)
      this.h = new ArrayList();
    else
      this.h.clear();

    for (l filter : this.g)
    {
      if ((filter instanceof r))
      {
        ((r)filter).n();
        List nestedFilters = ((r)filter).m();
        if ((nestedFilters == null) || (nestedFilters.isEmpty()))
          continue;
        this.h.addAll(nestedFilters);
      }
      else
      {
        this.h.add(filter);
      }
    }
  }
}
