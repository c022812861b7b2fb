package shape.classes;

import jp.co.cyberagent.android.gpuimage.aa;
import jp.co.cyberagent.android.gpuimage.ab;
import jp.co.cyberagent.android.gpuimage.ac;
import jp.co.cyberagent.android.gpuimage.ad;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.ak;
import jp.co.cyberagent.android.gpuimage.al;
import jp.co.cyberagent.android.gpuimage.am;
import jp.co.cyberagent.android.gpuimage.an;
import jp.co.cyberagent.android.gpuimage.at;
import jp.co.cyberagent.android.gpuimage.au;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.f;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.y;

/**
 * Maps a progress value of 0 to 100 onto the parameter range of the given filter.
 */
public class FilterAdjuster {

    /**
     * Null when the filter matches no branch. setProgress then does nothing.
     */
    private final BaseAdjuster<? extends l> adjuster;

    /**
     * The first matching instanceof wins. If any of these types extends another listed one, the
     * subtype must be tested before its parent, or it gets the parent's mapping.
     */
    public FilterAdjuster(final l filter) {
        if (filter instanceof am) {
            adjuster = new SignedFourAdjuster().setFilter(filter);
        } else if (filter instanceof al) {
            adjuster = new DoubleRangeThreeAdjuster().setFilter(filter);
        }  else if (filter instanceof h) {
            adjuster = new DoubleRangeAdjuster().setFilter(filter);
        }  else if (filter instanceof s) {
            adjuster = new TripleRangeAdjuster().setFilter(filter);
        }  else if (filter instanceof f) {
            adjuster = new SymmetricUnitAdjuster().setFilter(filter);
        }  else if (filter instanceof an) {
            adjuster = new FiveRangeTwoAdjuster().setFilter(filter);
        } else if (filter instanceof j) {
            adjuster = new QuadRangeAdjuster().setFilter(filter);
        } else if (filter instanceof e) {
            adjuster = new FiveRangeAdjuster().setFilter(filter);
        } else if (filter instanceof x) {
            adjuster = new HueAngleAdjuster().setFilter(filter);
        } else if (filter instanceof ad) {
            adjuster = new IntFiftyAdjuster().setFilter(filter);
        } else if (filter instanceof ac) {
            adjuster = new HundredRangeAdjuster().setFilter(filter);
        } else if (filter instanceof ak) {
            adjuster = new DoubleRangeTwoAdjuster().setFilter(filter);
        } else if (filter instanceof k) {
            adjuster = new SignedTenAdjuster().setFilter(filter);
        } else if (filter instanceof w) {
            adjuster = new DualUnitAdjuster().setFilter(filter);
        }  else if (filter instanceof aa) {
            adjuster = new UnitRangeThreeAdjuster().setFilter(filter);
        } else if (filter instanceof ab) {
            adjuster = new UnitRangeFourAdjuster().setFilter(filter);
        }  else if (filter instanceof ae) {
            adjuster = new UnitRangeFiveAdjuster().setFilter(filter);
        }   else if (filter instanceof au) {
            adjuster = new TemperatureAdjuster().setFilter(filter);
        }  else if (filter instanceof at) {
            adjuster = new UnitRangeSixAdjuster().setFilter(filter);
        } else if (filter instanceof i) {
            adjuster = new UnitRangeAdjuster().setFilter(filter);
        } else if (filter instanceof t) {
            adjuster = new UnitRangeTwoAdjuster().setFilter(filter);
        } else if (filter instanceof y) {
            adjuster = new NoOpAdjuster().setFilter(filter);

        } else {
            adjuster = null;
        }
    }

    /**
     * Expects 0 to 100. There is no clamping, so 150 on a -4 to 4 range yields 8.
     */
    public void setProgress(final int progress) {
        if (adjuster != null) {
            adjuster.applyProgress(progress);
        }
    }

    private abstract class BaseAdjuster<T extends l> {
        private T filter;

        public abstract void applyProgress(int progress);

        /**
         * Linear: 50 over 2000 to 8000 gives 5000.
         */
        protected float interpolateFloat(final int progress, float min, final float max) {
            return min + (max - min) * progress / 100.0f;
        }
        /**
         * Integer division truncates: 50 over 1 to 50 gives 1 + 2450/100 = 25.
         */
        protected int interpolateInt(final int progress, final int min, final int max) {
            return min + (max - min) * progress / 100;
        }

        public T getFilter() {
            return filter;
        }

        public BaseAdjuster<T> setFilter(final l filter) {
            // Unchecked. A mismatched filter throws ClassCastException only when applyProgress
            // calls getFilter(), so each constructor branch must pair a type with its own
            // adjuster.
            this.filter = (T) filter;
            return this;
        }
    }

    /**
     * Gives y filters an adjuster that ignores progress. Unmatched types get null instead, and in
     * both cases setProgress changes nothing.
     */
    private class NoOpAdjuster extends BaseAdjuster<y> {

        @Override
        public void applyProgress(final int progress) {
        }
    }

    private class TemperatureAdjuster extends BaseAdjuster<au> {

        @Override
        public void applyProgress(final int progress) {
            // Each progress step adds 60: 0 gives 2000, 100 gives 8000.
            getFilter().a(interpolateFloat(progress, 2000.0f, 8000.0f));
        }
    }

    private class DualUnitAdjuster extends BaseAdjuster<w> {

        @Override
        public void applyProgress(final int progress) {
            // Both setters get the same value, so they always move together.
            getFilter().b(interpolateFloat(progress, 0.0f, 1.0f));
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class SignedTenAdjuster extends BaseAdjuster<k> {

        @Override
        public void applyProgress(final int progress) {
            // Centred on zero: 50 gives 0, 25 gives -5.
            getFilter().a(interpolateFloat(progress, -10.0f, 10.0f));
        }
    }

    private class UnitRangeSixAdjuster extends BaseAdjuster<at> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class UnitRangeAdjuster extends BaseAdjuster<i> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class UnitRangeTwoAdjuster extends BaseAdjuster<t> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class UnitRangeThreeAdjuster extends BaseAdjuster<aa> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class UnitRangeFourAdjuster extends BaseAdjuster<ab> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }
    private class UnitRangeFiveAdjuster extends BaseAdjuster<ae> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 1.0f));
        }
    }

    private class SymmetricUnitAdjuster extends BaseAdjuster<f> {

        @Override
        public void applyProgress(final int progress) {
            // 50 gives 0, the midpoint of -1 to 1.
            getFilter().a(interpolateFloat(progress, -1.0f, 1.0f));
        }
    }

    private class FiveRangeAdjuster extends BaseAdjuster<e> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 5.0f));
        }
    }

    private class FiveRangeTwoAdjuster extends BaseAdjuster<an> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 5.0f));
        }
    }

    private class DoubleRangeTwoAdjuster extends BaseAdjuster<ak> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    private class DoubleRangeThreeAdjuster extends BaseAdjuster<al> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    private class SignedFourAdjuster extends BaseAdjuster<am> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, -4.0f, 4.0f));
        }
    }


    private class DoubleRangeAdjuster extends BaseAdjuster<h> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 2.0f));
        }
    }

    private class TripleRangeAdjuster extends BaseAdjuster<s> {

        @Override
        public void applyProgress(final int progress) {
            getFilter().a(interpolateFloat(progress, 0.0f, 3.0f));
        }
    }

    private class QuadRangeAdjuster extends BaseAdjuster<j> {

        @Override
        public void applyProgress(final int progress) {
            // Sets b rather than a, unlike the other adjusters.
            getFilter().b(interpolateFloat(progress, 0.0f, 4.0f));
        }
    }

    private class IntFiftyAdjuster extends BaseAdjuster<ad> {

        @Override
        public void applyProgress(final int progress) {
            // Integer result from 1 to 50. The minimum is 1, so progress 0 never passes 0.
            getFilter().a(interpolateInt(progress, 1, 50));
        }
    }

    private class HundredRangeAdjuster extends BaseAdjuster<ac> {

        @Override
        public void applyProgress(final int progress) {
            // Starts at 1, not 0. Each step adds 0.99.
            getFilter().a(interpolateFloat(progress, 1.0f, 100.0f));
        }
    }

    private class HueAngleAdjuster extends BaseAdjuster<x> {

        @Override
        public void applyProgress(final int progress) {
            // Degrees: 25 gives 90, 100 gives a full 360.
            getFilter().a(interpolateFloat(progress, 0.0f, 360.0f));
        }
    }
}
