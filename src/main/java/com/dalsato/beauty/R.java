package com.dalsato.beauty;

public final class R {
    public static final class attr {
        private attr() {}

        public static int discreteSeekBarStyle = 0x7f0401bb;
        public static int dsb_allowTrackClickToDrag = 0x7f0401dc;
        public static int dsb_indicatorColor = 0x7f0401dd;
        public static int dsb_indicatorElevation = 0x7f0401de;
        public static int dsb_indicatorFormatter = 0x7f0401df;
        public static int dsb_indicatorPopupEnabled = 0x7f0401e0;
        public static int dsb_indicatorSeparation = 0x7f0401e1;
        public static int dsb_indicatorTextAppearance = 0x7f0401e2;
        public static int dsb_max = 0x7f0401e3;
        public static int dsb_min = 0x7f0401e4;
        public static int dsb_mirrorForRtl = 0x7f0401e5;
        public static int dsb_progressColor = 0x7f0401e6;
        public static int dsb_rippleColor = 0x7f0401e7;
        public static int dsb_scrubberHeight = 0x7f0401e8;
        public static int dsb_thumbSize = 0x7f0401e9;
        public static int dsb_trackBaseHeight = 0x7f0401ea;
        public static int dsb_trackColor = 0x7f0401eb;
        public static int dsb_trackHeight = 0x7f0401ec;
        public static int dsb_value = 0x7f0401ed;
    }

    public static final class color {
        private color() {}

        public static int bg_switch_button = 0x7f060025;
        public static int bottom_radio_color = 0x7f060030;
        public static int colorWhite = 0x7f06006e;
        public static int divider_line_color = 0x7f0601b0;
        public static int dsb_disabled_color = 0x7f0601b1;
        public static int dsb_progress_color = 0x7f0601b2;
        public static int dsb_progress_color_list = 0x7f0601b3;
        public static int dsb_ripple_color_focused = 0x7f0601b4;
        public static int dsb_ripple_color_list = 0x7f0601b5;
        public static int dsb_ripple_color_pressed = 0x7f0601b6;
        public static int dsb_track_color = 0x7f0601b7;
        public static int dsb_track_color_list = 0x7f0601b8;
        public static int main_classification_gradient_end = 0x7f060384;
        public static int main_classification_gradient_start = 0x7f060385;
        public static int main_color = 0x7f060386;
        public static int main_color_c5c5c5 = 0x7f060387;
        public static int primary_list = 0x7f06046c;
        public static int tv_main_color_selector = 0x7f0604ba;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_confirm_dialog = 0x7f08008d;
        public static int bg_confirm_dialog_option = 0x7f08008e;
        public static int bg_control_oval_selector = 0x7f08008f;
        public static int bg_control_square_selector = 0x7f080090;
        public static int bg_shape_live_name = 0x7f08009d;
        public static int bg_shape_oval_theme = 0x7f08009e;
        public static int bg_shape_rect_theme = 0x7f08009f;
        public static int icon_beauty_shape_angle_close_selector = 0x7f080207;
        public static int icon_beauty_shape_angle_open_selector = 0x7f080208;
        public static int icon_beauty_shape_cheek_bones_close_selector = 0x7f080209;
        public static int icon_beauty_shape_cheek_bones_open_selector = 0x7f08020a;
        public static int icon_beauty_shape_chin_close_selector = 0x7f08020b;
        public static int icon_beauty_shape_chin_open_selector = 0x7f08020c;
        public static int icon_beauty_shape_distance_close_selector = 0x7f08020d;
        public static int icon_beauty_shape_distance_open_selector = 0x7f08020e;
        public static int icon_beauty_shape_enlarge_eye_close_selector = 0x7f08020f;
        public static int icon_beauty_shape_enlarge_eye_open_selector = 0x7f080210;
        public static int icon_beauty_shape_face_cheekthin_close_selector = 0x7f080211;
        public static int icon_beauty_shape_face_cheekthin_open_selector = 0x7f080212;
        public static int icon_beauty_shape_face_little_close_selector = 0x7f080213;
        public static int icon_beauty_shape_face_little_open_selector = 0x7f080214;
        public static int icon_beauty_shape_face_narrow_close_selector = 0x7f080215;
        public static int icon_beauty_shape_face_narrow_open_selector = 0x7f080216;
        public static int icon_beauty_shape_face_short_close_selector = 0x7f080217;
        public static int icon_beauty_shape_face_short_open_selector = 0x7f080218;
        public static int icon_beauty_shape_face_v_close_selector = 0x7f080219;
        public static int icon_beauty_shape_face_v_open_selector = 0x7f08021a;
        public static int icon_beauty_shape_forehead_close_selector = 0x7f08021b;
        public static int icon_beauty_shape_forehead_open_selector = 0x7f08021c;
        public static int icon_beauty_shape_lower_jaw_close_selector = 0x7f08021d;
        public static int icon_beauty_shape_lower_jaw_open_selector = 0x7f08021e;
        public static int icon_beauty_shape_mouth_close_selector = 0x7f08021f;
        public static int icon_beauty_shape_mouth_open_selector = 0x7f080220;
        public static int icon_beauty_shape_open_eyes_close_selector = 0x7f080221;
        public static int icon_beauty_shape_open_eyes_open_selector = 0x7f080222;
        public static int icon_beauty_shape_proboscis_close_selector = 0x7f080223;
        public static int icon_beauty_shape_proboscis_open_selector = 0x7f080224;
        public static int icon_beauty_shape_round_eye_close_selector = 0x7f080225;
        public static int icon_beauty_shape_round_eye_open_selector = 0x7f080226;
        public static int icon_beauty_shape_shrinking_close_selector = 0x7f080227;
        public static int icon_beauty_shape_shrinking_open_selector = 0x7f080228;
        public static int icon_beauty_shape_smile_close_selector = 0x7f080229;
        public static int icon_beauty_shape_smile_open_selector = 0x7f08022a;
        public static int icon_beauty_shape_thin_nose_close_selector = 0x7f08022b;
        public static int icon_beauty_shape_thin_nose_open_selector = 0x7f08022c;
        public static int icon_beauty_skin_buffing_close_selector = 0x7f08022d;
        public static int icon_beauty_skin_buffing_open_selector = 0x7f08022e;
        public static int icon_beauty_skin_color_close_selector = 0x7f08022f;
        public static int icon_beauty_skin_color_open_selector = 0x7f080230;
        public static int icon_beauty_skin_dark_circles_close_selector = 0x7f080231;
        public static int icon_beauty_skin_dark_circles_open_selector = 0x7f080232;
        public static int icon_beauty_skin_eyes_bright_close_selector = 0x7f080233;
        public static int icon_beauty_skin_eyes_bright_open_selector = 0x7f080234;
        public static int icon_beauty_skin_red_close_selector = 0x7f080235;
        public static int icon_beauty_skin_red_open_selector = 0x7f080236;
        public static int icon_beauty_skin_sharpen_close_selector = 0x7f080237;
        public static int icon_beauty_skin_sharpen_open_selector = 0x7f080238;
        public static int icon_beauty_skin_teeth_close_selector = 0x7f080239;
        public static int icon_beauty_skin_teeth_open_selector = 0x7f08023a;
        public static int icon_beauty_skin_wrinkle_close_selector = 0x7f08023b;
        public static int icon_beauty_skin_wrinkle_open_selector = 0x7f08023c;
        public static int icon_body_hip_close_selector = 0x7f08023f;
        public static int icon_body_hip_open_selector = 0x7f080240;
        public static int icon_body_little_head_close_selector = 0x7f080241;
        public static int icon_body_little_head_open_selector = 0x7f080242;
        public static int icon_body_shoulder_close_selector = 0x7f080243;
        public static int icon_body_shoulder_open_selector = 0x7f080244;
        public static int icon_body_slimming_close_selector = 0x7f080245;
        public static int icon_body_slimming_open_selector = 0x7f080246;
        public static int icon_body_stovepipe_close_selector = 0x7f080247;
        public static int icon_body_stovepipe_open_selector = 0x7f080248;
        public static int icon_body_thin_leg_close_selector = 0x7f080249;
        public static int icon_body_thin_leg_open_selector = 0x7f08024a;
        public static int icon_body_waist_close_selector = 0x7f08024b;
        public static int icon_body_waist_open_selector = 0x7f08024c;
    }

    public static final class id {
        private id() {}

        public static int beauty_radio_face_shape = 0x7f0a0080;
        public static int beauty_radio_filter = 0x7f0a0081;
        public static int beauty_radio_group = 0x7f0a0082;
        public static int beauty_radio_skin_beauty = 0x7f0a0083;
        public static int control_beauty = 0x7f0a0106;
        public static int control_body = 0x7f0a0107;
        public static int control_makeup = 0x7f0a0108;
        public static int control_prop = 0x7f0a0109;
        public static int cyt_main = 0x7f0a0127;
        public static int fyt_bottom_view = 0x7f0a0206;
        public static int group_function = 0x7f0a0214;
        public static int iv_beauty_recover = 0x7f0a02b3;
        public static int iv_control = 0x7f0a02bb;
        public static int iv_line = 0x7f0a02cc;
        public static int line = 0x7f0a0315;
        public static int lyt_beauty_recover = 0x7f0a037a;
        public static int radio_beauty = 0x7f0a044f;
        public static int radio_body = 0x7f0a0450;
        public static int radio_makeup = 0x7f0a0451;
        public static int radio_sticker = 0x7f0a0452;
        public static int recycler_view = 0x7f0a0465;
        public static int seek_bar = 0x7f0a04e6;
        public static int switch_compat = 0x7f0a05a0;
        public static int tv_beauty_recover = 0x7f0a0688;
        public static int tv_cancel = 0x7f0a068a;
        public static int tv_confirm = 0x7f0a068d;
        public static int tv_content = 0x7f0a068e;
        public static int tv_control = 0x7f0a0690;
    }

    public static final class layout {
        private layout() {}

        public static int dialog_fragment_confirm = 0x7f0d0059;
        public static int layout_body_beauty_control = 0x7f0d00b0;
        public static int layout_effect_control = 0x7f0d00c3;
        public static int layout_face_beauty_control = 0x7f0d00c8;
        public static int layout_faceunity = 0x7f0d00c9;
        public static int layout_make_up_control = 0x7f0d010e;
        public static int list_item_control_image_circle = 0x7f0d016e;
        public static int list_item_control_image_square = 0x7f0d016f;
        public static int list_item_control_title_image_circle = 0x7f0d0170;
        public static int list_item_control_title_image_square = 0x7f0d0171;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int icon_beauty_box_angle_close_checked = 0x7f100002;
        public static int icon_beauty_box_angle_close_normal = 0x7f100003;
        public static int icon_beauty_box_angle_open_checked = 0x7f100004;
        public static int icon_beauty_box_angle_open_normal = 0x7f100005;
        public static int icon_beauty_box_buffing_close_checked = 0x7f100006;
        public static int icon_beauty_box_buffing_close_normal = 0x7f100007;
        public static int icon_beauty_box_buffing_open_checked = 0x7f100008;
        public static int icon_beauty_box_buffing_open_normal = 0x7f100009;
        public static int icon_beauty_box_cheek_bones_close_checked = 0x7f10000a;
        public static int icon_beauty_box_cheek_bones_close_normal = 0x7f10000b;
        public static int icon_beauty_box_cheek_bones_open_checked = 0x7f10000c;
        public static int icon_beauty_box_cheek_bones_open_normal = 0x7f10000d;
        public static int icon_beauty_box_chin_close_checked = 0x7f10000e;
        public static int icon_beauty_box_chin_close_normal = 0x7f10000f;
        public static int icon_beauty_box_chin_open_checked = 0x7f100010;
        public static int icon_beauty_box_chin_open_normal = 0x7f100011;
        public static int icon_beauty_box_color_close_checked = 0x7f100012;
        public static int icon_beauty_box_color_close_normal = 0x7f100013;
        public static int icon_beauty_box_color_open_checked = 0x7f100014;
        public static int icon_beauty_box_color_open_normal = 0x7f100015;
        public static int icon_beauty_box_dark_circles_close_checked = 0x7f100016;
        public static int icon_beauty_box_dark_circles_close_normal = 0x7f100017;
        public static int icon_beauty_box_dark_circles_open_checked = 0x7f100018;
        public static int icon_beauty_box_dark_circles_open_normal = 0x7f100019;
        public static int icon_beauty_box_distance_close_checked = 0x7f10001a;
        public static int icon_beauty_box_distance_close_normal = 0x7f10001b;
        public static int icon_beauty_box_distance_open_checked = 0x7f10001c;
        public static int icon_beauty_box_distance_open_normal = 0x7f10001d;
        public static int icon_beauty_box_enlarge_eye_level_close_checked = 0x7f10001e;
        public static int icon_beauty_box_enlarge_eye_level_close_normal = 0x7f10001f;
        public static int icon_beauty_box_enlarge_eye_level_open_checked = 0x7f100020;
        public static int icon_beauty_box_enlarge_eye_level_open_normal = 0x7f100021;
        public static int icon_beauty_box_eyes_bright_close_checked = 0x7f100022;
        public static int icon_beauty_box_eyes_bright_close_normal = 0x7f100023;
        public static int icon_beauty_box_eyes_bright_open_checked = 0x7f100024;
        public static int icon_beauty_box_eyes_bright_open_normal = 0x7f100025;
        public static int icon_beauty_box_face_cheekthin_level_close_checked = 0x7f100026;
        public static int icon_beauty_box_face_cheekthin_level_close_normal = 0x7f100027;
        public static int icon_beauty_box_face_cheekthin_level_open_checked = 0x7f100028;
        public static int icon_beauty_box_face_cheekthin_level_open_normal = 0x7f100029;
        public static int icon_beauty_box_face_little_close_checked = 0x7f10002a;
        public static int icon_beauty_box_face_little_close_normal = 0x7f10002b;
        public static int icon_beauty_box_face_little_open_checked = 0x7f10002c;
        public static int icon_beauty_box_face_little_open_normal = 0x7f10002d;
        public static int icon_beauty_box_face_narrow_close_checked = 0x7f10002e;
        public static int icon_beauty_box_face_narrow_close_normal = 0x7f10002f;
        public static int icon_beauty_box_face_narrow_open_checked = 0x7f100030;
        public static int icon_beauty_box_face_narrow_open_normal = 0x7f100031;
        public static int icon_beauty_box_face_short_close_checked = 0x7f100032;
        public static int icon_beauty_box_face_short_close_normal = 0x7f100033;
        public static int icon_beauty_box_face_short_open_checked = 0x7f100034;
        public static int icon_beauty_box_face_short_open_normal = 0x7f100035;
        public static int icon_beauty_box_face_v_close_checked = 0x7f100036;
        public static int icon_beauty_box_face_v_close_normal = 0x7f100037;
        public static int icon_beauty_box_face_v_open_checked = 0x7f100038;
        public static int icon_beauty_box_face_v_open_normal = 0x7f100039;
        public static int icon_beauty_box_forehead_close_checked = 0x7f10003a;
        public static int icon_beauty_box_forehead_close_normal = 0x7f10003b;
        public static int icon_beauty_box_forehead_open_checked = 0x7f10003c;
        public static int icon_beauty_box_forehead_open_normal = 0x7f10003d;
        public static int icon_beauty_box_lower_jaw_close_checked = 0x7f10003e;
        public static int icon_beauty_box_lower_jaw_close_normal = 0x7f10003f;
        public static int icon_beauty_box_lower_jaw_open_checked = 0x7f100040;
        public static int icon_beauty_box_lower_jaw_open_normal = 0x7f100041;
        public static int icon_beauty_box_mouth_bones_close_normal = 0x7f100042;
        public static int icon_beauty_box_mouth_close_checked = 0x7f100043;
        public static int icon_beauty_box_mouth_open_checked = 0x7f100044;
        public static int icon_beauty_box_mouth_open_normal = 0x7f100045;
        public static int icon_beauty_box_open_eyes_close_checked = 0x7f100046;
        public static int icon_beauty_box_open_eyes_close_normal = 0x7f100047;
        public static int icon_beauty_box_open_eyes_open_checked = 0x7f100048;
        public static int icon_beauty_box_open_eyes_open_normal = 0x7f100049;
        public static int icon_beauty_box_proboscis_close_checked = 0x7f10004a;
        public static int icon_beauty_box_proboscis_close_normal = 0x7f10004b;
        public static int icon_beauty_box_proboscis_open_checked = 0x7f10004c;
        public static int icon_beauty_box_proboscis_open_normal = 0x7f10004d;
        public static int icon_beauty_box_red_close_checked = 0x7f10004e;
        public static int icon_beauty_box_red_close_normal = 0x7f10004f;
        public static int icon_beauty_box_red_open_checked = 0x7f100050;
        public static int icon_beauty_box_red_open_normal = 0x7f100051;
        public static int icon_beauty_box_round_eye_level_close_checked = 0x7f100052;
        public static int icon_beauty_box_round_eye_level_close_normal = 0x7f100053;
        public static int icon_beauty_box_round_eye_level_open_checked = 0x7f100054;
        public static int icon_beauty_box_round_eye_level_open_normal = 0x7f100055;
        public static int icon_beauty_box_sharpen_close_checked = 0x7f100056;
        public static int icon_beauty_box_sharpen_close_normal = 0x7f100057;
        public static int icon_beauty_box_sharpen_open_checked = 0x7f100058;
        public static int icon_beauty_box_sharpen_open_normal = 0x7f100059;
        public static int icon_beauty_box_shrinking_close_checked = 0x7f10005a;
        public static int icon_beauty_box_shrinking_close_normal = 0x7f10005b;
        public static int icon_beauty_box_shrinking_open_checked = 0x7f10005c;
        public static int icon_beauty_box_shrinking_open_normal = 0x7f10005d;
        public static int icon_beauty_box_smile_close_checked = 0x7f10005e;
        public static int icon_beauty_box_smile_close_normal = 0x7f10005f;
        public static int icon_beauty_box_smile_open_checked = 0x7f100060;
        public static int icon_beauty_box_smile_open_normal = 0x7f100061;
        public static int icon_beauty_box_teeth_close_checked = 0x7f100062;
        public static int icon_beauty_box_teeth_close_normal = 0x7f100063;
        public static int icon_beauty_box_teeth_open_checked = 0x7f100064;
        public static int icon_beauty_box_teeth_open_normal = 0x7f100065;
        public static int icon_beauty_box_thin_nose_close_checked = 0x7f100066;
        public static int icon_beauty_box_thin_nose_close_normal = 0x7f100067;
        public static int icon_beauty_box_thin_nose_open_checked = 0x7f100068;
        public static int icon_beauty_box_thin_nose_open_normal = 0x7f100069;
        public static int icon_beauty_box_wrinkle_close_checked = 0x7f10006a;
        public static int icon_beauty_box_wrinkle_close_normal = 0x7f10006b;
        public static int icon_beauty_box_wrinkle_open_checked = 0x7f10006c;
        public static int icon_beauty_box_wrinkle_open_normal = 0x7f10006d;
        public static int icon_beauty_face_contrast = 0x7f10006e;
        public static int icon_beauty_filter_bailiang_1 = 0x7f10006f;
        public static int icon_beauty_filter_cancel = 0x7f100070;
        public static int icon_beauty_filter_fennen_1 = 0x7f100071;
        public static int icon_beauty_filter_lengsediao_1 = 0x7f100072;
        public static int icon_beauty_filter_natural_1 = 0x7f100073;
        public static int icon_beauty_filter_texture_gray_1 = 0x7f100074;
        public static int icon_body_hip_close_checked = 0x7f100075;
        public static int icon_body_hip_close_normal = 0x7f100076;
        public static int icon_body_hip_open_checked = 0x7f100077;
        public static int icon_body_hip_open_normal = 0x7f100078;
        public static int icon_body_little_head_close_checked = 0x7f100079;
        public static int icon_body_little_head_close_normal = 0x7f10007a;
        public static int icon_body_little_head_open_checked = 0x7f10007b;
        public static int icon_body_little_head_open_normal = 0x7f10007c;
        public static int icon_body_shoulder_close_checked = 0x7f10007d;
        public static int icon_body_shoulder_close_normal = 0x7f10007e;
        public static int icon_body_shoulder_open_checked = 0x7f10007f;
        public static int icon_body_shoulder_open_normal = 0x7f100080;
        public static int icon_body_slimming_close_checked = 0x7f100081;
        public static int icon_body_slimming_close_normal = 0x7f100082;
        public static int icon_body_slimming_open_checked = 0x7f100083;
        public static int icon_body_slimming_open_normal = 0x7f100084;
        public static int icon_body_stovepipe_close_checked = 0x7f100085;
        public static int icon_body_stovepipe_close_normal = 0x7f100086;
        public static int icon_body_stovepipe_open_checked = 0x7f100087;
        public static int icon_body_stovepipe_open_normal = 0x7f100088;
        public static int icon_body_thin_leg_close_checked = 0x7f100089;
        public static int icon_body_thin_leg_close_normal = 0x7f10008a;
        public static int icon_body_thin_leg_open_checked = 0x7f10008b;
        public static int icon_body_thin_leg_open_normal = 0x7f10008c;
        public static int icon_body_waist_close_checked = 0x7f10008d;
        public static int icon_body_waist_close_normal = 0x7f10008e;
        public static int icon_body_waist_open_checked = 0x7f10008f;
        public static int icon_body_waist_open_normal = 0x7f100090;
        public static int icon_control_delete_all = 0x7f100091;
        public static int icon_control_none = 0x7f100092;
        public static int icon_control_recover = 0x7f100093;
        public static int icon_makeup_combination_red_bean_paste = 0x7f100094;
        public static int icon_makeup_combination_super_a = 0x7f100095;
        public static int icon_makeup_combination_tea_with_milk = 0x7f100096;
        public static int icon_sticker_fashi = 0x7f100097;
        public static int icon_sticker_sdlu = 0x7f100098;
    }

    public static final class string {
        private string() {}

        public static int bailiang_1 = 0x7f13002f;
        public static int beautify_head_slim = 0x7f130033;
        public static int beautify_hip_slim = 0x7f130034;
        public static int beautify_leg_thin_slim = 0x7f130035;
        public static int beautify_shoulder = 0x7f130036;
        public static int beauty_box_cheek_narrow = 0x7f130037;
        public static int beauty_box_cheek_short = 0x7f130038;
        public static int beauty_box_cheek_small = 0x7f130039;
        public static int beauty_box_cheek_thinning = 0x7f13003a;
        public static int beauty_box_cheek_v = 0x7f13003b;
        public static int beauty_box_cheekbones = 0x7f13003c;
        public static int beauty_box_color_level = 0x7f13003d;
        public static int beauty_box_eye_bright = 0x7f13003e;
        public static int beauty_box_eye_circle = 0x7f13003f;
        public static int beauty_box_eye_enlarge = 0x7f130040;
        public static int beauty_box_heavy_blur_fine = 0x7f130041;
        public static int beauty_box_intensity_chin = 0x7f130042;
        public static int beauty_box_intensity_forehead = 0x7f130043;
        public static int beauty_box_intensity_mouth = 0x7f130044;
        public static int beauty_box_intensity_nose = 0x7f130045;
        public static int beauty_box_lower_jaw = 0x7f130046;
        public static int beauty_box_red_level = 0x7f130047;
        public static int beauty_box_sharpen = 0x7f130048;
        public static int beauty_box_tooth_whiten = 0x7f130049;
        public static int beauty_micro_canthus = 0x7f13004a;
        public static int beauty_micro_eye_rotate = 0x7f13004b;
        public static int beauty_micro_eye_space = 0x7f13004c;
        public static int beauty_micro_long_nose = 0x7f13004d;
        public static int beauty_micro_nasolabial = 0x7f13004e;
        public static int beauty_micro_philtrum = 0x7f13004f;
        public static int beauty_micro_pouch = 0x7f130050;
        public static int beauty_micro_smile = 0x7f130051;
        public static int beauty_radio_face_shape = 0x7f130052;
        public static int beauty_radio_filter = 0x7f130053;
        public static int beauty_radio_skin_beauty = 0x7f130054;
        public static int beauty_radio_style = 0x7f130055;
        public static int dialog_confirm_delete = 0x7f130105;
        public static int dialog_reset_avatar_model = 0x7f130106;
        public static int fennen_1 = 0x7f13014f;
        public static int home_function_name_beauty = 0x7f13017a;
        public static int home_function_name_beauty_body = 0x7f13017b;
        public static int home_function_name_makeup = 0x7f13017c;
        public static int home_function_name_sticker = 0x7f13017d;
        public static int lengsediao_1 = 0x7f13018a;
        public static int long_legs = 0x7f1301ab;
        public static int makeup_combination_chaoa = 0x7f1301bc;
        public static int makeup_combination_dousha = 0x7f1301bd;
        public static int makeup_combination_naicha = 0x7f1301be;
        public static int makeup_radio_remove = 0x7f1301bf;
        public static int origin = 0x7f130221;
        public static int recover = 0x7f13028a;
        public static int slimming = 0x7f130299;
        public static int thin_waist = 0x7f1304a5;
        public static int zhiganhui_1 = 0x7f1304e5;
        public static int ziran_1 = 0x7f1304e6;
    }

    public static final class style {
        private style() {}

        public static int SwitchCompat = 0x7f1401f2;
        public static int Widget_DiscreteIndicatorTextAppearance = 0x7f1403a8;
        public static int Widget_DiscreteSeekBar = 0x7f1403a9;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] DiscreteSeekBar = new int[] {
            attr.dsb_allowTrackClickToDrag,
            attr.dsb_indicatorColor,
            attr.dsb_indicatorElevation,
            attr.dsb_indicatorFormatter,
            attr.dsb_indicatorPopupEnabled,
            attr.dsb_indicatorSeparation,
            attr.dsb_indicatorTextAppearance,
            attr.dsb_max,
            attr.dsb_min,
            attr.dsb_mirrorForRtl,
            attr.dsb_progressColor,
            attr.dsb_rippleColor,
            attr.dsb_scrubberHeight,
            attr.dsb_thumbSize,
            attr.dsb_trackBaseHeight,
            attr.dsb_trackColor,
            attr.dsb_trackHeight,
            attr.dsb_value
        };
        public static int DiscreteSeekBar_dsb_allowTrackClickToDrag = 0;
        public static int DiscreteSeekBar_dsb_indicatorColor = 1;
        public static int DiscreteSeekBar_dsb_indicatorElevation = 2;
        public static int DiscreteSeekBar_dsb_indicatorFormatter = 3;
        public static int DiscreteSeekBar_dsb_indicatorPopupEnabled = 4;
        public static int DiscreteSeekBar_dsb_indicatorSeparation = 5;
        public static int DiscreteSeekBar_dsb_indicatorTextAppearance = 6;
        public static int DiscreteSeekBar_dsb_max = 7;
        public static int DiscreteSeekBar_dsb_min = 8;
        public static int DiscreteSeekBar_dsb_mirrorForRtl = 9;
        public static int DiscreteSeekBar_dsb_progressColor = 10;
        public static int DiscreteSeekBar_dsb_rippleColor = 11;
        public static int DiscreteSeekBar_dsb_scrubberHeight = 12;
        public static int DiscreteSeekBar_dsb_thumbSize = 13;
        public static int DiscreteSeekBar_dsb_trackBaseHeight = 14;
        public static int DiscreteSeekBar_dsb_trackColor = 15;
        public static int DiscreteSeekBar_dsb_trackHeight = 16;
        public static int DiscreteSeekBar_dsb_value = 17;

        public static int[] Theme = new int[] {
            attr.discreteSeekBarStyle
        };
        public static int Theme_discreteSeekBarStyle = 0;
    }
}
