/*
 * Picks, for a GPUImage filter, an adjuster that turns a progress value into that filter's
 * parameter, and applies it on setProgress. The constructor runs the filter through a chain of
 * instanceof checks and keeps the first adjuster that matches. Each adjuster stores the filter
 * through setFilter. In applyProgress it maps progress linearly with interpolateFloat or
 * interpolateInt and calls one or two setters on the filter. Progress is not clamped, so values
 * outside 0 to 100 extrapolate past the ends of the range.
 */
package shape.classes;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;

/**
 * Maps a progress value of 0 to 100 onto the parameter range of the given filter.
 */
public class FilterAdjuster {

    /**
     * Fixed at construction, so one FilterAdjuster always drives the same filter object.
     */
    private final BaseAdjuster<? extends GPUImageFilter> adjuster;

    public FilterAdjuster(final GPUImageFilter filter) {
        // The first matching instanceof wins, so order matters where one filter type extends
        // another: emboss is tested before the 3x3 texture sampling type, and a filter that is
        // both gets the emboss adjuster.
        if (filter instanceof GPUImageSharpenFilter) {
            adjuster = new SharpenAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            adjuster = new SepiaAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageContrastFilter) {
            adjuster = new ContrastAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageGammaFilter) {
            adjuster = new GammaAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageBrightnessFilter) {
            adjuster = new BrightnessAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
            adjuster = new SobelAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageEmbossFilter) {
            adjuster = new EmbossAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
            adjuster = new TextureSamplingAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageHueFilter) {
            adjuster = new HueAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImagePosterizeFilter) {
            adjuster = new PosterizeAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImagePixelationFilter) {
            adjuster = new PixelationAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageSaturationFilter) {
            adjuster = new SaturationAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageExposureFilter) {
            adjuster = new ExposureAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            adjuster = new HighlightShadowAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageMonochromeFilter) {
            adjuster = new MonochromeAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageOpacityFilter) {
            adjuster = new OpacityAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageRGBFilter) {
            adjuster = new RGBAdjuster().setFilter(filter);
        }   else if (filter instanceof GPUImageWhiteBalanceFilter) {
            adjuster = new WhiteBalanceAdjuster().setFilter(filter);
        }  else if (filter instanceof GPUImageVignetteFilter) {
            adjuster = new VignetteAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageDissolveBlendFilter) {
            adjuster = new DissolveBlendAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            adjuster = new GaussianBlurAdjuster().setFilter(filter);
        } else if (filter instanceof GPUImageLevelsFilter) {
            adjuster = new LevelsAdjuster().setFilter(filter);

        } else {
            adjuster = null;
        }
    }

    /**
     * Each call recomputes the parameter from progress alone and sets it; no earlier value is kept
     * or combined.
     */
    public void setProgress(final int progress) {
        if (adjuster != null) {
            adjuster.applyProgress(progress);
        }
    }

    private abstract class BaseAdjuster<T extends GPUImageFilter> {
        private T filter;

        public abstract void applyProgress(int progress);

        /**
         * Linear mapping: progress 50 between -10 and 10 gives 0, and progress 120 gives 14,
         * because nothing clamps it.
         */
        protected float interpolateFloat(final int progress, float min, final float max) {
            return min + (max - min) * progress / 100.0f;
        }
        /**
         * Integer arithmetic truncates after the multiply: progress 50 from 1 to 50 gives 1 +
         * 49*50/100 = 1 + 24 = 25.
         */
        protected int interpolateInt(final int progress, final int min, final int max) {
            return min + (max - min) * progress / 100;
        }

        public T getFilter() {
            return filter;
        }

        public BaseAdjuster<T> setFilter(final GPUImageFilter filter) {
            // The cast is unchecked, so a mismatched filter would fail with a ClassCastException
            // only when applyProgress calls a setter through getFilter; the constructor pairs each
            // adjuster only with the type it tested.
            this.filter = (T) filter;
            return this;
        }
    }

    /**
     * Gives levels filters an adjuster that ignores progress. Unmatched types get null instead, and in
     * both cases setProgress changes nothing.
     */
    private class LevelsAdjuster extends BaseAdjuster<GPUImageLevelsFilter> {

        @Override
        public void applyProgress(final int progress) {
        }
    }

    /**
     * Temperature runs from 2000 to 8000, so progress 50 sets 5000.
     */
    private class WhiteBalanceAdjuster extends BaseAdjuster<GPUImageWhiteBalanceFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setTemperature(interpolateFloat(progress, 2000.0f, 8000.0f));
        }
    }

    /**
     * Shadows and highlights both get the same value from 0 to 1, so they move together with one
     * slider.
     */
    private class HighlightShadowAdjuster extends BaseAdjuster<GPUImageHighlightShadowFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setShadows(interpolateFloat(progress, 0.0f, 1.0f));
            getFilter().setHighlights(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Exposure spans -10 to 10; progress 50 gives 0 and progress 25 gives -5.
     */
    private class ExposureAdjuster extends BaseAdjuster<GPUImageExposureFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setExposure(interpolateFloat(progress, -10.0f, 10.0f));
        }
    }

    /**
     * Only the vignette start moves, from 0 to 1; other vignette settings are not touched here.
     */
    private class VignetteAdjuster extends BaseAdjuster<GPUImageVignetteFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setVignetteStart(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Mix runs 0 to 1, so progress 30 sets 0.3.
     */
    private class DissolveBlendAdjuster extends BaseAdjuster<GPUImageDissolveBlendFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setMix(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Blur size runs 0 to 1; progress 100 gives 1.
     */
    private class GaussianBlurAdjuster extends BaseAdjuster<GPUImageGaussianBlurFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setBlurSize(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Intensity runs 0 to 1; progress 75 sets 0.75.
     */
    private class MonochromeAdjuster extends BaseAdjuster<GPUImageMonochromeFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setIntensity(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Opacity runs 0 to 1; progress 0 sets 0.
     */
    private class OpacityAdjuster extends BaseAdjuster<GPUImageOpacityFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setOpacity(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }
    /**
     * Only the red channel changes, from 0 to 1; green and blue are not set here.
     */
    private class RGBAdjuster extends BaseAdjuster<GPUImageRGBFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setRed(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Brightness spans -1 to 1, so the slider midpoint 50 gives 0.
     */
    private class BrightnessAdjuster extends BaseAdjuster<GPUImageBrightnessFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setBrightness(interpolateFloat(progress, -1.0f, 1.0f));
        }
    }

    /**
     * Line size runs 0 to 5; progress 20 gives 1.
     */
    private class TextureSamplingAdjuster extends BaseAdjuster<GPUImage3x3TextureSamplingFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setLineSize(interpolateFloat(progress, 0.0f, 5.0f));
        }
    }

    /**
     * Uses the same 0 to 5 line size mapping as the 3x3 texture sampling adjuster; progress 60
     * gives 3.
     */
    private class SobelAdjuster extends BaseAdjuster<GPUImageSobelEdgeDetectionFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setLineSize(interpolateFloat(progress, 0.0f, 5.0f));
        }
    }

    /**
     * Saturation runs 0 to 2, so progress 50 gives 1.
     */
    private class SaturationAdjuster extends BaseAdjuster<GPUImageSaturationFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setSaturation(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    /**
     * Intensity runs 0 to 2, twice the range the monochrome adjuster uses; progress 50 gives 1.
     */
    private class SepiaAdjuster extends BaseAdjuster<GPUImageSepiaToneFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setIntensity(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    /**
     * Sharpness spans -4 to 4; progress 50 gives 0 and progress 75 gives 2.
     */
    private class SharpenAdjuster extends BaseAdjuster<GPUImageSharpenFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setSharpness(interpolateFloat(progress, -4.0f, 4.0f));
        }
    }


    /**
     * Contrast runs 0 to 2; progress 50 gives 1.
     */
    private class ContrastAdjuster extends BaseAdjuster<GPUImageContrastFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setContrast(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    /**
     * Gamma runs 0 to 3, so progress 50 gives 1.5 and progress 33 gives 0.99.
     */
    private class GammaAdjuster extends BaseAdjuster<GPUImageGammaFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setGamma(interpolateFloat(progress, 0.0f, 3.0f));
        }
    }

    /**
     * Maps progress onto 0 to 4, so progress 25 gives 1.
     */
    private class EmbossAdjuster extends BaseAdjuster<GPUImageEmbossFilter> {

        @Override
        public void applyProgress(final int progress) {
            // Sets the emboss intensity.
            getFilter().setIntensity(interpolateFloat(progress, 0.0f, 4.0f));
        }
    }

    /**
     * Color levels use integer interpolation from 1 to 50, so progress 0 keeps 1 level and
     * progress 100 gives 50.
     */
    private class PosterizeAdjuster extends BaseAdjuster<GPUImagePosterizeFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setColorLevels(interpolateInt(progress, 1, 50));
        }
    }

    /**
     * Pixel size runs 1 to 100; progress 50 gives 50.5.
     */
    private class PixelationAdjuster extends BaseAdjuster<GPUImagePixelationFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setPixel(interpolateFloat(progress, 1.0f, 100.0f));
        }
    }

    /**
     * Hue runs 0 to 360 degrees; progress 25 gives 90.
     */
    private class HueAdjuster extends BaseAdjuster<GPUImageHueFilter> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().setHue(interpolateFloat(progress, 0.0f, 360.0f));
        }
    }
}
