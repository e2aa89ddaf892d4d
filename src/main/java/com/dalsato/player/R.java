package com.dalsato.player;

public final class R {
	public static final class attr {
		private attr() {
		}

		public static int resize_mode = 2130969736;
	}

	public static final class color {
		private color() {
		}

		public static int color_notification_name = 2131099975;
		public static int color_notification_pressed = 2131099976;
		public static int color_notification_tint = 2131099977;
		public static int color_notification_title = 2131099978;
		public static int color_notification_transparent = 2131099979;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int icon_notification_backoff = 2131231448;
		public static int icon_notification_close = 2131231449;
		public static int icon_notification_forward = 2131231450;
		public static int icon_notification_like_normal = 2131231451;
		public static int icon_notification_like_selected = 2131231452;
		public static int icon_notification_logo = 2131231453;
		public static int icon_notification_pause = 2131231454;
		public static int icon_notification_play = 2131231455;
		public static int icon_placeholder_shape = 2131231478;
		public static int notification_ripple_radius_0 = 2131231651;
	}

	public static final class id {
		private id() {
		}

		public static int fill = 2131362226;
		public static int fit = 2131362236;
		public static int fixed_height = 2131362243;
		public static int fixed_width = 2131362244;
		public static int fl_notification_cover = 2131362280;
		public static int iv_notification_backoff = 2131362519;
		public static int iv_notification_cover = 2131362520;
		public static int iv_notification_forward = 2131362521;
		public static int iv_notification_like = 2131362522;
		public static int iv_notification_logo = 2131362523;
		public static int iv_notification_play = 2131362524;
		public static int tv_notification_desc = 2131363548;
		public static int tv_notification_name = 2131363549;
		public static int zoom = 2131363711;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_route_jump = 2131558441;
		public static int layout_audio_notification = 2131558568;
		public static int layout_audio_small_notification = 2131558573;
	}

	public static final class style {
		private style() {
		}

		public static int TranslucentStyle = 2132018000;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int AspectRatioFrameLayout_resize_mode = 0;
		public static int[] AspectRatioFrameLayout = { 2130969736 };
	}
}
