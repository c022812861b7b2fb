/*
 * Chains several GPUImage filters into one filter. Nested groups are flattened into mergedFilters,
 * and every pass except the last renders into its own offscreen texture, which the next pass
 * reads. The framebuffer arrays are sized from mergedFilters at the moment onOutputSizeChanged
 * runs. So updateMergedFilters, which addFilter and the list constructor call, has to run before
 * that. onDraw draws nothing until the filter is initialized and the framebuffers exist. onInit
 * and onDestroy go only to the direct children in filters, not to the flattened list.
 */
package jp.co.cyberagent.android.gpuimage;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImageFilterGroup
  extends GPUImageFilter
{
  /**
   * Vertex positions from GPUImageRenderer.CUBE, used by every pass after the first. The first
   * pass uses the caller's buffers instead.
   */
  private final FloatBuffer glCubeBuffer;
  /**
   * Framebuffer names, one per merged filter except the last. Null before onOutputSizeChanged and
   * after destroyFramebuffers.
   */
  private int[] frameBuffers;
  protected List<GPUImageFilter> filters;
  /**
   * Leaf filters in draw order, rebuilt by updateMergedFilters. It stays null for a group built
   * without a list until a filter is added.
   */
  protected List<GPUImageFilter> mergedFilters;
  /**
   * Colour textures attached to frameBuffers, index for index.
   */
  private int[] frameBufferTextures;
  private final FloatBuffer glTextureBuffer;
  /**
   * Texture coordinates with y mirrored, from getRotation(NORMAL, false, true).
   */
  private final FloatBuffer glTextureFlipBuffer;

  public GPUImageFilterGroup()
  {
    this(null);
  }

  public GPUImageFilterGroup(List<GPUImageFilter> filters)
  {
    this.filters = filters;
    // A null list becomes an empty one, and updateMergedFilters is skipped, so mergedFilters stays
    // null until addFilter runs.
    if (this.filters == null)
      this.filters = new ArrayList();
    else
      updateMergedFilters();

    this.glCubeBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // GL reads these buffers directly, so they are native-order direct buffers of 4 bytes per
    // float. position(0) rewinds after put so reads start at the first float.
    this.glCubeBuffer.put(GPUImageRenderer.CUBE).position(0);
    this.glTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    float[] textureCoords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
    this.glTextureFlipBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glTextureFlipBuffer.put(textureCoords).position(0);
  }

  private void destroyFramebuffers()
  {
    // Each array is set to null after deletion, so a repeated call deletes nothing twice and
    // onDraw's null check stops drawing.
    if (this.frameBufferTextures != null)
    {
      GLES20.glDeleteTextures(this.frameBufferTextures.length, this.frameBufferTextures, 0);
      this.frameBufferTextures = null;
    }
    if (this.frameBuffers != null)
    {
      GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
      this.frameBuffers = null;
    }
  }

  @Override
  public void onInit()
  {
    super.onInit();

    // Only the direct children are initialized here, not the flattened list.
    for (GPUImageFilter filter : this.filters)
      filter.ifNeedInit();
  }

  @Override
  public void onOutputSizeChanged(int width, int height)
  {
    super.onOutputSizeChanged(width, height);
    // Framebuffers sized for the old output are freed before new ones are made for width and
    // height.
    if (this.frameBuffers != null)
      destroyFramebuffers();
    int size = filters.size();
    for (int index = 0; index < size; ++index)
      filters.get(index).onOutputSizeChanged(width, height);

    // With no merged filters, no framebuffers are made, so onDraw keeps returning early.
    if ((mergedFilters == null) || (mergedFilters.size() <= 0))
      return;
    int mergedSize = mergedFilters.size();
    // Example: 3 merged filters give 2 framebuffers. A single filter gives empty arrays, which
    // onDraw accepts because they are not null.
    this.frameBuffers = new int[mergedSize - 1];
    this.frameBufferTextures = new int[mergedSize - 1];

    // one offscreen framebuffer per pass except the last, which draws to the current target
    for (int index = 0; index < mergedSize - 1; ++index) {
      GLES20.glGenFramebuffers(1, this.frameBuffers, index);
      GLES20.glGenTextures(1, this.frameBufferTextures, index);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameBufferTextures[index]);
      // Allocates an empty RGBA texture of the output size. Null data leaves its contents
      // undefined until a pass draws into it.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      // Linear filtering and edge clamping let the next pass sample this texture smoothly without
      // wrapping at the borders.
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[index]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.frameBufferTextures[index], 0);

      // Both bindings are reset so later GL calls do not touch this target.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
  }

  @Override
  @SuppressLint("WrongCall")
  public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
  {
    // Queued tasks run even when the checks below then skip drawing.
    runPendingOnDrawTasks();
    // Drawing needs init plus a prior onOutputSizeChanged with at least one merged filter.
    if ((!isInitialized()) || (this.frameBuffers == null) || (this.frameBufferTextures == null) || (mergedFilters == null))
      return;

    int size = this.mergedFilters.size();
    for (int index = 0; index < size; ++index)
    {
      GPUImageFilter filter = this.mergedFilters.get(index);
      boolean isNotLast = index < size - 1;
      if (isNotLast) {
        // Each earlier pass rebinds framebuffer 0 when done, so the last pass draws there. With a
        // single filter no binding changes and it draws to whatever was bound on entry.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[index]);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      }
      if (index == 0)
      {
        // Only the first pass gets the caller's geometry and coordinates, which may carry a
        // rotation or flip.
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
      }
      else
      {
        if (index == size - 1) {
          // The last pass uses the flipped coordinates when the count is even: 2 filters pick
          // glTextureFlipBuffer, 3 pick glTextureBuffer.
          filter.onDraw(textureId, this.glCubeBuffer, (size % 2 == 0) ? this.glTextureFlipBuffer : this.glTextureBuffer);
        }
        else {
          filter.onDraw(textureId, this.glCubeBuffer, this.glTextureBuffer);
        }
      }
      if (isNotLast) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // the next pass reads the texture this pass rendered into
        textureId = this.frameBufferTextures[index];
      }
    }
  }

  public void addFilter(GPUImageFilter filter) {
    // Null is ignored. Each add rebuilds mergedFilters, but the framebuffer count changes only
    // when onOutputSizeChanged runs again.
    if (filter == null)
      return;
    this.filters.add(filter);
    updateMergedFilters();
  }

  @Override
  public void onDestroy() {
    // This group's GL objects are freed before each direct child is destroyed.
    destroyFramebuffers();
    Iterator iterator = this.filters.iterator();
    while (iterator.hasNext()) {
      GPUImageFilter filter = (GPUImageFilter)iterator.next();
      filter.destroy();
    }
    super.onDestroy();
  }

  public List<GPUImageFilter> getFilters() {
    // Returns the live list, so edits made through it bypass updateMergedFilters.
    return this.filters;
  }

  public List<GPUImageFilter> getMergedFilters() {
    // Returns the live flattened list, which can be null.
    return this.mergedFilters;
  }

  // flattens nested groups into a single list of filters
  public void updateMergedFilters()
  {
    // Without a filters list, mergedFilters is left as it was.
    if (this.filters == null) {
      return;
    }
    // The same list object is cleared and refilled, so a reference from getMergedFilters sees the
    // rebuild.
    if (this.mergedFilters == null)
      this.mergedFilters = new ArrayList();
    else
      this.mergedFilters.clear();

    for (GPUImageFilter filter : this.filters)
    {
      // A nested group is rebuilt first so that its leaves are current, then they are spliced in
      // place. Example: [A, group[B, C], D] becomes [A, B, C, D].
      if ((filter instanceof GPUImageFilterGroup))
      {
        ((GPUImageFilterGroup)filter).updateMergedFilters();
        List nestedFilters = ((GPUImageFilterGroup)filter).getMergedFilters();
        // Empty or unbuilt nested groups add nothing.
        if ((nestedFilters == null) || (nestedFilters.isEmpty()))
          continue;
        this.mergedFilters.addAll(nestedFilters);
      }
      else
      {
        this.mergedFilters.add(filter);
      }
    }
  }
}
