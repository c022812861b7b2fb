/*
 * Two-input blend filter whose shader reads a float uniform named mixturePercent. The weight is
 * kept in a field so it can be set before the GL program exists.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImageMixBlendFilter
  extends GPUImageTwoInputFilter
{
  private float mix;
  /**
   * Uniform handle, looked up in onInit. setMix depends on that lookup having happened.
   */
  private int mixLocation;

  public GPUImageMixBlendFilter(String shader) {
    this(shader, 0.5F);
  }

  public GPUImageMixBlendFilter(String shader, float mixturePercent) {
    super(shader);
    this.mix = mixturePercent;
  }

  @Override
  public void onInit()
  {
    super.onInit();

    this.mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
  }

  public void setMix(float mixturePercent) {
    this.mix = mixturePercent;
    // The field keeps the value for onInitialized, and setFloat passes it to the uniform.
    setFloat(this.mixLocation, this.mix);
  }

  @Override
  public void onInitialized() {
    super.onInitialized();

    // Re-sends the stored percent to the uniform found in onInit(); it is 0.5 unless the
    // constructor or setMix set it.
    setMix(this.mix);
  }
}
