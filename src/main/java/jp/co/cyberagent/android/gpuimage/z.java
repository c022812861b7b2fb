package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class z
  extends ap
{
  private float k;
  private int j;

  public z(String shader) {
    this(shader, 0.5F);
  }

  public z(String shader, float mixturePercent) {
    super(shader);
    this.k = mixturePercent;
  }

  @Override
  public void a()
  {
    super.a();

    this.j = GLES20.glGetUniformLocation(k(), "mixturePercent");
  }

  public void a(float mixturePercent) {
    this.k = mixturePercent;
    a(this.j, this.k);
  }

  @Override
  public void b() {
    super.b();

    // Re-sends the stored percent to the uniform found in a(); it is 0.5 unless the constructor or
    // a(float) set it.
    a(this.k);
  }
}
