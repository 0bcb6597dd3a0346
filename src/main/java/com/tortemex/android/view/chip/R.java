package com.tortemex.android.view.chip;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int chipColor_ = 2130968765;
        public static final int chipDrawable_ = 2130968767;
        public static final int chipLayoutDrawable_ = 2130968775;
        public static final int chipPaddingBottom_ = 2130968777;
        public static final int chipPaddingLeft_ = 2130968778;
        public static final int chipPaddingRight_ = 2130968779;
        public static final int chipPaddingTop_ = 2130968780;
        public static final int chipPadding_ = 2130968781;
        public static final int chipTextPaddingBottom_ = 2130968790;
        public static final int chipTextPaddingLeft_ = 2130968791;
        public static final int chipTextPaddingRight_ = 2130968792;
        public static final int chipTextPaddingTop_ = 2130968793;
        public static final int chipTextPadding_ = 2130968794;
        public static final int deleteIcon_ = 2130968861;
        public static final int hintColor_ = 2130969026;
        public static final int hint_ = 2130969029;
        public static final int labelPosition_ = 2130969098;
        public static final int showDeleteButton_ = 2130969386;
        public static final int showText_ = 2130969397;
        public static final int textColor_ = 2130969511;
        public static final int textSize_ = 2130969516;
        private attr() {
        }
    }

    public static final class id {
        public static final int left = 2131297118;
        public static final int right = 2131297697;
        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820609;
        private string() {
        }
    }

    public static final class styleable {
        public static final int[] chipLayout = new int[]{16842927};
        public static final int chipLayout_android_gravity = 0;
        public static final int[] chipLayout_Layout = new int[]{16842931};
        public static final int chipLayout_Layout_android_layout_gravity = 0;
        public static final int[] chip_layout = new int[]{2130968765, 2130968767, 2130968775, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968861, 2130969026, 2130969029, 2130969098, 2130969386, 2130969397, 2130969511, 2130969516};
        public static final int chip_layout_chipColor_ = 0;
        public static final int chip_layout_chipDrawable_ = 1;
        public static final int chip_layout_chipLayoutDrawable_ = 2;
        public static final int chip_layout_chipPaddingBottom_ = 3;
        public static final int chip_layout_chipPaddingLeft_ = 4;
        public static final int chip_layout_chipPaddingRight_ = 5;
        public static final int chip_layout_chipPaddingTop_ = 6;
        public static final int chip_layout_chipPadding_ = 7;
        public static final int chip_layout_chipTextPaddingBottom_ = 8;
        public static final int chip_layout_chipTextPaddingLeft_ = 9;
        public static final int chip_layout_chipTextPaddingRight_ = 10;
        public static final int chip_layout_chipTextPaddingTop_ = 11;
        public static final int chip_layout_chipTextPadding_ = 12;
        public static final int chip_layout_deleteIcon_ = 13;
        public static final int chip_layout_hintColor_ = 14;
        public static final int chip_layout_hint_ = 15;
        public static final int chip_layout_labelPosition_ = 16;
        public static final int chip_layout_showDeleteButton_ = 17;
        public static final int chip_layout_showText_ = 18;
        public static final int chip_layout_textColor_ = 19;
        public static final int chip_layout_textSize_ = 20;
        private styleable() {
        }
    }
}
