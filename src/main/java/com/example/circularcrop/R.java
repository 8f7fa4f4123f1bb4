package com.example.circularcrop;

public final class R {
    public static final class attr {
        public static final int aspectRatioX = 2130772180;
        public static final int aspectRatioY = 2130772181;
        public static final int fixAspectRatio = 2130772179;
        public static final int guidelines = 2130772178;
        public static final int imageResource = 2130772182;
    }

    public static final class color {
        public static final int black_translucent = 2131427347;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230749;
        public static final int activity_vertical_margin = 2131230828;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837872;
    }

    public static final class id {
        public static final int CropOverlayView = 2131558629;
        public static final int ImageView_image = 2131558628;
        public static final int action_settings = 2131558742;
        public static final int off = 2131558440;
        public static final int on = 2131558441;
        public static final int onTouch = 2131558442;
    }

    public static final class layout {
        public static final int activity_main = 2130903067;
        public static final int crop_image_view = 2130903075;
    }

    public static final class menu {
        public static final int main = 2131689472;
    }

    public static final class string {
        public static final int action_settings = 2131165300;
        public static final int app_name = 2131165301;
        public static final int hello_world = 2131165306;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        /**
         * Application theme.
         */
        public static final int AppTheme = 2131296422;
    }

    public static final class styleable {
        public static final int[] CropImageView = { 2130772178, 2130772179,
                2130772180, 2130772181, 2130772182 };
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_fixAspectRatio = 1;
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_imageResource = 4;
    }
}
