/*
 * Holds fixed integer identifiers in two nested classes: b pairs three int arrays with index
 * constants that point into them, and a_3 lists single identifiers. Neither class has instances or
 * methods; the only code is the two static blocks, each run once when its class is first used,
 * before any of its blank finals can be read. A reader indexes an array with the constant of the
 * same prefix, so a change to an array's order or length means changing its index constants to
 * match.
 */
package android.support.v7.e;

/**
 * Declares no members of its own, and both nested classes are static, so they are reached as a.b
 * and a.a_3 without creating an a.
 */
public final class a {

    /**
     * Each index constant is a position in the int[] array with the same prefix, so an array's
     * entries must stay in the order these numbers assume. For example RecyclerView_spanCount is
     * 9, which selects 2130903311 in RecyclerView.
     */
    public static final class b {
        /**
         * Compile-time constants whose values 0 to 2 index FontFamilyFont, in the order font,
         * fontStyle, fontWeight.
         */
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        /**
         * FontFamily indexes run 0 to 5 over its six entries, so fontProviderQuery at 5 is the
         * last valid position and an entry appended at the end would take index 6.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * These are blank finals set in the static block, so they are not compile-time constants.
         * Other classes read them at run time and cannot use them as switch case labels, unlike
         * the FontFamily indexes above.
         */
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        /**
         * The arrays are blank finals too, each assigned exactly once in the static block; the
         * reference cannot be reassigned, though any code holding an array can still write its
         * elements.
         */
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] RecyclerView;

        static {
            RecyclerView_android_descendantFocusability = 1;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 2;
            RecyclerView_fastScrollHorizontalThumbDrawable = 3;
            RecyclerView_fastScrollHorizontalTrackDrawable = 4;
            RecyclerView_fastScrollVerticalThumbDrawable = 5;
            RecyclerView_fastScrollVerticalTrackDrawable = 6;
            RecyclerView_layoutManager = 7;
            RecyclerView_reverseLayout = 8;
            RecyclerView_spanCount = 9;
            RecyclerView_stackFromEnd = 10;
            // Six entries in the order of the FontFamily_ indexes, so
            // FontFamily[FontFamily_fontProviderFetchTimeout], index 3, is 2130903202.
            FontFamily = new int[]{2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903204};
            // FontFamilyFont_fontStyle is 1, which selects 2130903205 here.
            FontFamilyFont = new int[]{2130903197, 2130903205, 2130903206};
            // Eleven entries, matching indexes 0 through 10. FontFamily holds six (0 to 5) and
            // FontFamilyFont holds three (0 to 2).
            RecyclerView = new int[]{16842948, 16842993, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196,
                    2130903235, 2130903294, 2130903311, 2130903317};
        }
    }

    /**
     * Only single identifiers, with no arrays or index constants; most are constant-initialised,
     * while three are assigned in the static block below.
     */
    public static final class a_3 {
        /**
         * A field with a constant initializer is copied into every class that reads it when that
         * class is compiled. A changed value here takes effect there only after those classes are
         * recompiled.
         */
        public static final int compat_button_inset_horizontal_material = 2131099727;
        public static final int compat_button_inset_vertical_material = 2131099728;
        public static final int compat_button_padding_horizontal_material = 2131099729;
        public static final int compat_button_padding_vertical_material = 2131099730;
        public static final int compat_control_corner_material = 2131099731;
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        /**
         * Constant-initialised like those above; from here to the end of the list the values run
         * consecutively from 2131099783 to 2131099800.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099783;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099784;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099785;
        public static final int notification_action_icon_size = 2131099786;
        public static final int notification_action_text_size = 2131099787;
        public static final int notification_big_circle_margin = 2131099788;
        public static final int notification_content_margin_start = 2131099789;
        public static final int notification_large_icon_height = 2131099790;
        public static final int notification_large_icon_width = 2131099791;
        public static final int notification_main_column_padding_top = 2131099792;
        public static final int notification_media_narrow_margin = 2131099793;
        public static final int notification_right_icon_size = 2131099794;
        public static final int notification_right_side_padding_top = 2131099795;
        public static final int notification_small_icon_background_padding = 2131099796;
        public static final int notification_small_icon_size_as_large = 2131099797;
        public static final int notification_subtext_size = 2131099798;
        public static final int notification_top_pad = 2131099799;
        public static final int notification_top_pad_large_text = 2131099800;

        static {
            // Assigned here rather than inline, so these three are read at run time instead of
            // being copied into callers. Their values are consecutive, 2131099773 to 2131099775.
            fastscroll_default_thickness = 2131099773;
            fastscroll_margin = 2131099774;
            fastscroll_minimum_range = 2131099775;
        }
    }
}
