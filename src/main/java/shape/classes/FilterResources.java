/*
 * Maps integer filter type codes to the app's string resource for the filter's name and to a color
 * resource for its label color. Both lookups use the same codes, 1 to 39, and fall back to a
 * default for any other value. So 0, negatives and codes above 39 get the none name and the light
 * grey color. The two switches are independent: changing a code's name does not change its color.
 */
package shape.classes;

import quavoza.shape.shapephotoeditor.R;

public class FilterResources {

    public static int getFilterNameRes(int type) {

        // Default for codes outside 1 to 39, including 0.
        int nameRes = R.string.filter_none;

        // Each of codes 1 to 39 has its own name resource; no two codes share one.
        switch (type) {
            case 1:
                nameRes = R.string.filter_fairytale;
                break;
            case 2:
                nameRes = R.string.filter_sunrise;
                break;
            case 3:
                nameRes = R.string.filter_sunset;
                break;
            case 4:
                nameRes = R.string.filter_whitecat;
                break;
            case 5:
                nameRes = R.string.filter_blackcat;
                break;
            case 6:
                nameRes = R.string.filter_skinwhiten;
                break;
            case 7:
                nameRes = R.string.filter_healthy;
                break;
            case 8:
                nameRes = R.string.filter_sweets;
                break;
            case 9:
                nameRes = R.string.filter_romance;
                break;
            case 10:
                nameRes = R.string.filter_sakura;
                break;
            case 11:
                nameRes = R.string.filter_warm;
                break;
            case 12:
                nameRes = R.string.filter_antique;
                break;
            case 13:
                nameRes = R.string.filter_nostalgia;
                break;
            case 14:
                nameRes = R.string.filter_calm;
                break;
            case 15:
                nameRes = R.string.filter_latte;
                break;
            case 16:
                nameRes = R.string.filter_tender;
                break;
            case 17:
                nameRes = R.string.filter_cool;
                break;
            case 18:
                nameRes = R.string.filter_emerald;
                break;
            case 19:
                nameRes = R.string.filter_evergreen;
                break;
            case 20:
                nameRes = R.string.filter_crayon;
                break;
            case 21:
                nameRes = R.string.filter_sketch;
                break;
            case 22:
                nameRes = R.string.filter_amaro;
                break;
            case 23:
                nameRes = R.string.filter_brannan;
                break;
            case 24:
                nameRes = R.string.filter_brooklyn;
                break;
            case 25:
                nameRes = R.string.filter_Earlybird;
                break;
            case 26:
                nameRes = R.string.filter_freud;
                break;
            case 27:
                nameRes = R.string.filter_hefe;
                break;
            case 28:
                nameRes = R.string.filter_hudson;
                break;
            case 29:
                nameRes = R.string.filter_inkwell;
                break;
            case 30:
                nameRes = R.string.filter_kevin;
                break;
            case 31:
                nameRes = R.string.filter_lomo;
                break;
            case 32:
                nameRes = R.string.filter_n1977;
                break;
            case 33:
                nameRes = R.string.filter_nashville;
                break;
            case 34:
                nameRes = R.string.filter_pixar;
                break;
            case 35:
                nameRes = R.string.filter_rise;
                break;
            case 36:
                nameRes = R.string.filter_sierra;
                break;
            case 37:
                nameRes = R.string.filter_sutro;
                break;
            case 38:
                nameRes = R.string.filter_toastero;
                break;
            case 39:
                nameRes = R.string.filter_walden;
                break;
            // Any unlisted code keeps filter_none.
            default:
                break;
        }

        // The result is a resource id to be resolved through resources, not the text itself.
        return nameRes;
    }


    /**
     * Uses the same type codes as getFilterNameRes but groups many of them under one color.
     */
    public static int getFilterColorRes(int type) {

        // Light grey is the default: it is used for codes outside 1 to 39, and also for 20 and 21,
        // which have no case below.
        int filterColorRes = R.color.filter_color_grey_light;

        // Codes are grouped so that neighbouring filters share a color; for example, codes 2 to 5
        // all give light brown.
        switch (type) {
            case 1:
                filterColorRes = R.color.filter_color_blue;
                break;
            // Fall-through groups codes 2 to 5; the same pattern joins 6 and 7, 9 to 11, 12 and
            // 13, 14 to 16, and 18 and 19.
            case 2:
            case 3:
            case 4:
            case 5:
                filterColorRes = R.color.filter_color_brown_light;
                break;
            case 6:
            case 7:
                filterColorRes = R.color.filter_color_red;
                break;
            case 8:
                filterColorRes = R.color.filter_color_red_dark;
                break;
            case 9:
            case 10:
            case 11:
                filterColorRes = R.color.filter_color_pink;
                break;
            case 12:
            case 13:
                filterColorRes = R.color.filter_color_green_dark;
                break;
            case 14:
            case 15:
            case 16:
                filterColorRes = R.color.filter_color_brown;
                break;
            case 17:
                filterColorRes = R.color.filter_color_blue_dark;
                break;
            case 18:
            case 19:
                filterColorRes = R.color.filter_color_blue_dark_dark;
                break;
            // All eighteen codes from 22 to 39 share dark brown.
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                filterColorRes = R.color.filter_color_brown_dark;
                break;
            // Reached by 20, 21 and every code outside 1 to 39, which keep light grey.
            default:
                break;
        }

        return filterColorRes;
    }
}
