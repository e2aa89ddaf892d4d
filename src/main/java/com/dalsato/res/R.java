package com.dalsato.res;

public final class R {
	
	public static final class anim {
		public static int activity_close_enter=0x7f01000c;

		public static int activity_close_exit=0x7f01000d;

		public static int activity_open_enter=0x7f01000e;

		public static int activity_open_exit=0x7f01000f;

		public static int anim_progress=0x7f010012;

		public static int anim_zoom_in=0x7f010013;

		public static int anim_zoom_out=0x7f010014;

		public static int big_dialog_in_animation=0x7f010015;

		public static int big_dialog_out_animation=0x7f010016;

		public static int bottom_enter_animation=0x7f010017;

		public static int bottom_exit_animation=0x7f010018;

		public static int dialog_in_animation=0x7f010029;

		public static int dialog_out_animation=0x7f01002a;

		public static int half_dialog_in_animation=0x7f01002d;

		public static int half_dialog_out_animation=0x7f01002e;

		public static int message_loading=0x7f01003b;

		public static int scale_gift_selected=0x7f01004f;

		public static int slide_in_from_left=0x7f010050;

		public static int slide_in_from_right=0x7f010051;

		public static int slide_out_to_left=0x7f010052;

		public static int slide_out_to_right=0x7f010053;

		public static int small_dialog_in_animation=0x7f010054;

		public static int small_dialog_out_animation=0x7f010055;

		private anim() {}
	}

	public static final class color {
		public static int bg_gift_num=0x7f060023;

		public static int bg_gift_num_pressed=0x7f060024;

		public static int black=0x7f060026;

		public static int black_10=0x7f060027;

		public static int black_20=0x7f060028;

		public static int black_30=0x7f060029;

		public static int black_40=0x7f06002a;

		public static int black_50=0x7f06002b;

		public static int black_60=0x7f06002c;

		public static int black_70=0x7f06002d;

		public static int black_80=0x7f06002e;

		public static int black_90=0x7f06002f;

		public static int c1=0x7f06003d;

		public static int c2=0x7f06003e;

		public static int c3=0x7f06003f;

		public static int c4=0x7f060040;

		public static int cameraBg=0x7f060043;

		public static int chatLine=0x7f060049;

		public static int chatTitleColor=0x7f06004a;

		public static int color1=0x7f060062;

		public static int color2=0x7f060063;

		public static int color3=0x7f060064;

		public static int color4=0x7f060065;

		public static int color4_10=0x7f060066;

		public static int color5=0x7f060067;

		public static int color6=0x7f060068;

		public static int color7=0x7f060069;

		public static int color8=0x7f06006a;

		public static int colorAccent=0x7f06006b;

		public static int colorAccentDark=0x7f06006c;

		public static int colorAccentDisable=0x7f06006d;

		public static int color_00409F=0x7f06006f;

		public static int color_005DB4=0x7f060070;

		public static int color_006745=0x7f060071;

		public static int color_00806A=0x7f060072;

		public static int color_00ADFD=0x7f060073;

		public static int color_00C2FF=0x7f060074;

		public static int color_00DE94=0x7f060075;

		public static int color_00ffd1=0x7f060076;

		public static int color_00ffd1_10=0x7f060077;

		public static int color_03A5D8=0x7f060078;

		public static int color_0969A3=0x7f060079;

		public static int color_0c070f=0x7f06007a;

		public static int color_12101A=0x7f06007b;

		public static int color_170B00=0x7f06007c;

		public static int color_17191D=0x7f06007d;

		public static int color_19ff006b=0x7f06007e;

		public static int color_1D0561=0x7f06007f;

		public static int color_1d1920=0x7f060080;

		public static int color_1f3536=0x7f060081;

		public static int color_221700=0x7f060082;

		public static int color_224672=0x7f060084;

		public static int color_23204F=0x7f060085;

		public static int color_241228=0x7f060086;

		public static int color_29252d=0x7f060087;

		public static int color_292538=0x7f060088;

		public static int color_2C0F26=0x7f060089;

		public static int color_2F1182=0x7f06008a;

		public static int color_2b2232=0x7f06008b;

		public static int color_2b2b29=0x7f06008c;

		public static int color_311B11=0x7f06008d;

		public static int color_33183A=0x7f06008e;

		public static int color_353139=0x7f06008f;

		public static int color_373463=0x7f060090;

		public static int color_381c2e=0x7f060091;

		public static int color_382155=0x7f060092;

		public static int color_3B0E3F=0x7f060093;

		public static int color_42017F=0x7f060094;

		public static int color_424E68=0x7f060095;

		public static int color_4D000000=0x7f060096;

		public static int color_4c1e5c=0x7f060097;

		public static int color_555F84=0x7f06009a;

		public static int color_6B7081=0x7f06009c;

		public static int color_6F6D8B=0x7f06009d;

		public static int color_7000FF=0x7f06009e;

		public static int color_749EFF=0x7f06009f;

		public static int color_7695E1=0x7f0600a0;

		public static int color_77ffc0=0x7f0600a1;

		public static int color_7C808E=0x7f0600a2;

		public static int color_7C88AB=0x7f0600a3;

		public static int color_80000000=0x7f0600a4;

		public static int color_8023438D=0x7f0600a5;

		public static int color_8040007D=0x7f0600a7;

		public static int color_80807A=0x7f0600a8;

		public static int color_80940039=0x7f0600a9;

		public static int color_809A5900=0x7f0600aa;

		public static int color_84A800=0x7f0600ab;

		public static int color_8B98B4=0x7f0600ac;

		public static int color_8D18E0=0x7f0600ad;

		public static int color_8D92A1=0x7f0600ae;

		public static int color_8F0037=0x7f0600af;

		public static int color_8F00FF=0x7f0600b0;

		public static int color_9002FF=0x7f0600b1;

		public static int color_947ED5=0x7f0600b2;

		public static int color_974F17=0x7f0600b3;

		public static int color_97AABF=0x7f0600b4;

		public static int color_98949C=0x7f0600b5;

		public static int color_9F5A3C=0x7f0600b6;

		public static int color_A38E81=0x7f0600b7;

		public static int color_A4A8B7=0x7f0600b8;

		public static int color_A6E8E0=0x7f0600b9;

		public static int color_A6F4FE=0x7f0600ba;

		public static int color_A9DBFF=0x7f0600bb;

		public static int color_A9FFE2=0x7f0600bc;

		public static int color_B25C2B=0x7f0600bd;

		public static int color_C0D1E4=0x7f0600be;

		public static int color_C13FA5=0x7f0600bf;

		public static int color_C165DD=0x7f0600c0;

		public static int color_C8F0FF=0x7f0600c1;

		public static int color_C8F2FF=0x7f0600c2;

		public static int color_C9D9FF=0x7f0600c3;

		public static int color_D0D4E2=0x7f0600c4;

		public static int color_D0DAED=0x7f0600c5;

		public static int color_D3FEFF=0x7f0600c6;

		public static int color_D57741=0x7f0600c7;

		public static int color_D700CE=0x7f0600c8;

		public static int color_D79EFF=0x7f0600c9;

		public static int color_DC4F9C=0x7f0600ca;

		public static int color_DC98FC=0x7f0600cb;

		public static int color_DEFAFF=0x7f0600cc;

		public static int color_DFFFF2=0x7f0600cd;

		public static int color_E2A6E8=0x7f0600ce;

		public static int color_E544A5=0x7f0600cf;

		public static int color_E9DEFE=0x7f0600d0;

		public static int color_EACEB3=0x7f0600d1;

		public static int color_EEB668=0x7f0600d2;

		public static int color_EECAFF=0x7f0600d3;

		public static int color_F00861=0x7f0600d5;

		public static int color_F0DCA6=0x7f0600d6;

		public static int color_F1B8FF=0x7f0600d7;

		public static int color_F4BDDB=0x7f0600d8;

		public static int color_F4DDC6=0x7f0600d9;

		public static int color_F4F2F7=0x7f0600da;

		public static int color_F6B4FF=0x7f0600db;

		public static int color_F87FC1=0x7f0600dc;

		public static int color_F9CA9B=0x7f0600dd;

		public static int color_F9DCC3=0x7f0600de;

		public static int color_F9DEFF=0x7f0600df;

		public static int color_F9E6C2=0x7f0600e0;

		public static int color_FAE9BC=0x7f0600e1;

		public static int color_FF0743=0x7f0600e2;

		public static int color_FF6BAE=0x7f0600e3;

		public static int color_FF80DB=0x7f0600e4;

		public static int color_FF83C8=0x7f0600e5;

		public static int color_FFAB00=0x7f0600e6;

		public static int color_FFB61E=0x7f0600e7;

		public static int color_FFC753=0x7f0600e8;

		public static int color_FFD4F3=0x7f0600e9;

		public static int color_FFD59C=0x7f0600ea;

		public static int color_FFD66A=0x7f0600eb;

		public static int color_FFE0E9=0x7f0600ec;

		public static int color_FFE2C6=0x7f0600ed;

		public static int color_FFE8A9=0x7f0600ee;

		public static int color_FFEBB3=0x7f0600ef;

		public static int color_FFEBCA=0x7f0600f0;

		public static int color_FFEF97=0x7f0600f1;

		public static int color_FFEFDD=0x7f0600f2;

		public static int color_FFF2D7=0x7f0600f3;

		public static int color_FFF2DA=0x7f0600f4;

		public static int color_FFF3CD=0x7f0600f5;

		public static int color_FFF5D2=0x7f0600f6;

		public static int color_a4a4a4=0x7f0600f8;

		public static int color_a9dbff=0x7f0600f9;

		public static int color_a9ffe2=0x7f0600fa;

		public static int color_ab46fa=0x7f0600fb;

		public static int color_b0=0x7f0600fc;

		public static int color_b1=0x7f0600fd;

		public static int color_b1_0=0x7f0600fe;

		public static int color_b2=0x7f0600ff;

		public static int color_b3=0x7f060100;

		public static int color_b4=0x7f060101;

		public static int color_c0d1e4=0x7f060102;

		public static int color_c1=0x7f060103;

		public static int color_c1_10=0x7f060104;

		public static int color_c2=0x7f060105;

		public static int color_c2_10=0x7f060106;

		public static int color_c3=0x7f060108;

		public static int color_c3_10=0x7f060109;

		public static int color_c4=0x7f06010a;

		public static int color_c4_10=0x7f06010b;

		public static int color_c5=0x7f06010c;

		public static int color_c5_10=0x7f06010d;

		public static int color_c6=0x7f06010f;

		public static int color_c6_10=0x7f060110;

		public static int color_c7=0x7f060111;

		public static int color_c7_10=0x7f060112;

		public static int color_c8=0x7f060113;

		public static int color_c8_10=0x7f060114;

		public static int color_ct1=0x7f060121;

		public static int color_ct2=0x7f060122;

		public static int color_ct3=0x7f060123;

		public static int color_ct4=0x7f060124;

		public static int color_ct5=0x7f060125;

		public static int color_ct6=0x7f060126;

		public static int color_ct7=0x7f060127;

		public static int color_ct8=0x7f060128;

		public static int color_d_100=0x7f060129;

		public static int color_d_15=0x7f06012a;

		public static int color_d_30=0x7f06012b;

		public static int color_d_5=0x7f06012c;

		public static int color_d_50=0x7f06012d;

		public static int color_d_70=0x7f06012e;

		public static int color_e544a4=0x7f06012f;

		public static int color_eecaff=0x7f060131;

		public static int color_f5f5f2=0x7f060132;

		public static int color_f6b4ff=0x7f060133;

		public static int color_f94692=0x7f060134;

		public static int color_f946b2=0x7f060135;

		public static int color_ffaf85=0x7f060137;

		public static int color_ffd565=0x7f060138;

		public static int color_ffe2c6=0x7f060139;

		public static int color_ffe8a9=0x7f06013a;

		public static int color_fff257=0x7f06013b;

		public static int color_l1=0x7f06013c;

		public static int color_l2=0x7f06013d;

		public static int color_l3=0x7f06013e;

		public static int color_mb1=0x7f06013f;

		public static int color_mb2=0x7f060140;

		public static int color_mg1_end=0x7f060141;

		public static int color_mg1_start=0x7f060142;

		public static int color_mg2_end=0x7f060143;

		public static int color_mg2_start=0x7f060144;

		public static int color_mt1=0x7f060145;

		public static int color_mt2=0x7f060146;

		public static int color_s1=0x7f06014c;

		public static int color_s1_10=0x7f06014d;

		public static int color_s2=0x7f06014e;

		public static int color_s2_10=0x7f06014f;

		public static int color_splash=0x7f060150;

		public static int color_t0=0x7f060151;

		public static int color_t1=0x7f060152;

		public static int color_t1_40=0x7f060153;

		public static int color_t2=0x7f060154;

		public static int color_t3=0x7f060155;

		public static int color_t4=0x7f060156;

		public static int color_t5=0x7f060157;

		public static int color_t6=0x7f060158;

		public static int color_tb=0x7f060159;

		public static int color_transparent=0x7f06015a;

		public static int color_w_100=0x7f06015b;

		public static int color_w_15=0x7f06015c;

		public static int color_w_30=0x7f06015d;

		public static int color_w_5=0x7f06015e;

		public static int color_w_50=0x7f06015f;

		public static int color_w_70=0x7f060160;

		public static int com_ycuwq_datepicker_divider=0x7f060173;

		public static int com_ycuwq_datepicker_selectedTextColor=0x7f060174;

		public static int confirm_fff157=0x7f060183;

		public static int confirm_fff157_10=0x7f060184;

		public static int dialogBg=0x7f0601ab;

		public static int mainGray=0x7f060382;

		public static int mainGray2=0x7f060383;

		public static int text=0x7f0604ac;

		public static int text1=0x7f0604ad;

		public static int text2=0x7f0604ae;

		public static int text3=0x7f0604af;

		public static int text4=0x7f0604b0;

		public static int text5=0x7f0604b1;

		public static int text6=0x7f0604b2;

		public static int textColor=0x7f0604b3;

		public static int textColor1=0x7f0604b4;

		public static int text_F98D47=0x7f0604b5;

		public static int text_F9BB47=0x7f0604b6;

		public static int transparent=0x7f0604b9;

		public static int white=0x7f0604d7;

		public static int white_10=0x7f0604d8;

		public static int white_15=0x7f0604d9;

		public static int white_20=0x7f0604da;

		public static int white_25=0x7f0604db;

		public static int white_30=0x7f0604dc;

		public static int white_40=0x7f0604dd;

		public static int white_5=0x7f0604de;

		public static int white_50=0x7f0604df;

		public static int white_60=0x7f0604e0;

		public static int white_70=0x7f0604e1;

		public static int white_80=0x7f0604e2;

		public static int white_90=0x7f0604e3;

		public static int windowBackground=0x7f0604e4;

		private color() {}
	}

	public static final class dimen {
		public static int WheelIndicatorSize=0x7f070000;

		public static int WheelItemHeightSpace=0x7f070001;

		public static int WheelItemSpace=0x7f070002;

		public static int WheelItemTextSize=0x7f070003;

		public static int WheelItemWidthSpace=0x7f070004;

		public static int WheelMargins=0x7f070005;

		public static int WheelSelectedItemTextSize=0x7f070006;

		public static int dp_0=0x7f0700af;

		public static int dp_0_1=0x7f0700b0;

		public static int dp_0_5=0x7f0700b1;

		public static int dp_1=0x7f0700b2;

		public static int dp_10=0x7f0700b3;

		public static int dp_100=0x7f0700b4;

		public static int dp_101=0x7f0700b5;

		public static int dp_102=0x7f0700b6;

		public static int dp_103=0x7f0700b7;

		public static int dp_104=0x7f0700b8;

		public static int dp_104_5=0x7f0700b9;

		public static int dp_105=0x7f0700ba;

		public static int dp_106=0x7f0700bb;

		public static int dp_107=0x7f0700bc;

		public static int dp_108=0x7f0700bd;

		public static int dp_109=0x7f0700be;

		public static int dp_11=0x7f0700bf;

		public static int dp_110=0x7f0700c0;

		public static int dp_111=0x7f0700c1;

		public static int dp_112=0x7f0700c2;

		public static int dp_113=0x7f0700c3;

		public static int dp_114=0x7f0700c4;

		public static int dp_115=0x7f0700c5;

		public static int dp_116=0x7f0700c6;

		public static int dp_117=0x7f0700c7;

		public static int dp_118=0x7f0700c8;

		public static int dp_119=0x7f0700c9;

		public static int dp_12=0x7f0700ca;

		public static int dp_120=0x7f0700cb;

		public static int dp_121=0x7f0700cc;

		public static int dp_122=0x7f0700cd;

		public static int dp_123=0x7f0700ce;

		public static int dp_124=0x7f0700cf;

		public static int dp_125=0x7f0700d0;

		public static int dp_126=0x7f0700d1;

		public static int dp_127=0x7f0700d2;

		public static int dp_128=0x7f0700d3;

		public static int dp_129=0x7f0700d4;

		public static int dp_13=0x7f0700d5;

		public static int dp_130=0x7f0700d6;

		public static int dp_131=0x7f0700d7;

		public static int dp_132=0x7f0700d8;

		public static int dp_133=0x7f0700d9;

		public static int dp_134=0x7f0700da;

		public static int dp_135=0x7f0700db;

		public static int dp_136=0x7f0700dc;

		public static int dp_137=0x7f0700dd;

		public static int dp_138=0x7f0700de;

		public static int dp_139=0x7f0700df;

		public static int dp_14=0x7f0700e0;

		public static int dp_140=0x7f0700e1;

		public static int dp_141=0x7f0700e2;

		public static int dp_142=0x7f0700e3;

		public static int dp_143=0x7f0700e4;

		public static int dp_144=0x7f0700e5;

		public static int dp_145=0x7f0700e6;

		public static int dp_146=0x7f0700e7;

		public static int dp_147=0x7f0700e8;

		public static int dp_148=0x7f0700e9;

		public static int dp_149=0x7f0700ea;

		public static int dp_15=0x7f0700eb;

		public static int dp_150=0x7f0700ec;

		public static int dp_151=0x7f0700ed;

		public static int dp_152=0x7f0700ee;

		public static int dp_153=0x7f0700ef;

		public static int dp_154=0x7f0700f0;

		public static int dp_155=0x7f0700f1;

		public static int dp_156=0x7f0700f2;

		public static int dp_157=0x7f0700f3;

		public static int dp_158=0x7f0700f4;

		public static int dp_159=0x7f0700f5;

		public static int dp_16=0x7f0700f6;

		public static int dp_160=0x7f0700f7;

		public static int dp_161=0x7f0700f8;

		public static int dp_162=0x7f0700f9;

		public static int dp_163=0x7f0700fa;

		public static int dp_164=0x7f0700fb;

		public static int dp_165=0x7f0700fc;

		public static int dp_166=0x7f0700fd;

		public static int dp_167=0x7f0700fe;

		public static int dp_168=0x7f0700ff;

		public static int dp_169=0x7f070100;

		public static int dp_17=0x7f070101;

		public static int dp_170=0x7f070102;

		public static int dp_171=0x7f070103;

		public static int dp_172=0x7f070104;

		public static int dp_173=0x7f070105;

		public static int dp_174=0x7f070106;

		public static int dp_175=0x7f070107;

		public static int dp_176=0x7f070108;

		public static int dp_177=0x7f070109;

		public static int dp_178=0x7f07010a;

		public static int dp_179=0x7f07010b;

		public static int dp_18=0x7f07010c;

		public static int dp_180=0x7f07010d;

		public static int dp_181=0x7f07010e;

		public static int dp_182=0x7f07010f;

		public static int dp_183=0x7f070110;

		public static int dp_184=0x7f070111;

		public static int dp_185=0x7f070112;

		public static int dp_186=0x7f070113;

		public static int dp_187=0x7f070114;

		public static int dp_188=0x7f070115;

		public static int dp_189=0x7f070116;

		public static int dp_19=0x7f070117;

		public static int dp_190=0x7f070118;

		public static int dp_191=0x7f070119;

		public static int dp_192=0x7f07011a;

		public static int dp_193=0x7f07011b;

		public static int dp_194=0x7f07011c;

		public static int dp_195=0x7f07011d;

		public static int dp_196=0x7f07011e;

		public static int dp_197=0x7f07011f;

		public static int dp_198=0x7f070120;

		public static int dp_199=0x7f070121;

		public static int dp_1_5=0x7f070122;

		public static int dp_2=0x7f070123;

		public static int dp_20=0x7f070124;

		public static int dp_200=0x7f070125;

		public static int dp_201=0x7f070126;

		public static int dp_202=0x7f070127;

		public static int dp_203=0x7f070128;

		public static int dp_204=0x7f070129;

		public static int dp_205=0x7f07012a;

		public static int dp_206=0x7f07012b;

		public static int dp_207=0x7f07012c;

		public static int dp_208=0x7f07012d;

		public static int dp_209=0x7f07012e;

		public static int dp_21=0x7f07012f;

		public static int dp_210=0x7f070130;

		public static int dp_211=0x7f070131;

		public static int dp_212=0x7f070132;

		public static int dp_213=0x7f070133;

		public static int dp_214=0x7f070134;

		public static int dp_215=0x7f070135;

		public static int dp_216=0x7f070136;

		public static int dp_217=0x7f070137;

		public static int dp_218=0x7f070138;

		public static int dp_219=0x7f070139;

		public static int dp_22=0x7f07013a;

		public static int dp_220=0x7f07013b;

		public static int dp_221=0x7f07013c;

		public static int dp_222=0x7f07013d;

		public static int dp_223=0x7f07013e;

		public static int dp_224=0x7f07013f;

		public static int dp_225=0x7f070140;

		public static int dp_226=0x7f070141;

		public static int dp_227=0x7f070142;

		public static int dp_228=0x7f070143;

		public static int dp_229=0x7f070144;

		public static int dp_23=0x7f070145;

		public static int dp_230=0x7f070146;

		public static int dp_231=0x7f070147;

		public static int dp_232=0x7f070148;

		public static int dp_233=0x7f070149;

		public static int dp_234=0x7f07014a;

		public static int dp_235=0x7f07014b;

		public static int dp_236=0x7f07014c;

		public static int dp_237=0x7f07014d;

		public static int dp_238=0x7f07014e;

		public static int dp_239=0x7f07014f;

		public static int dp_24=0x7f070150;

		public static int dp_240=0x7f070151;

		public static int dp_241=0x7f070152;

		public static int dp_242=0x7f070153;

		public static int dp_243=0x7f070154;

		public static int dp_244=0x7f070155;

		public static int dp_245=0x7f070156;

		public static int dp_246=0x7f070157;

		public static int dp_247=0x7f070158;

		public static int dp_248=0x7f070159;

		public static int dp_249=0x7f07015a;

		public static int dp_25=0x7f07015b;

		public static int dp_250=0x7f07015c;

		public static int dp_251=0x7f07015d;

		public static int dp_252=0x7f07015e;

		public static int dp_253=0x7f07015f;

		public static int dp_254=0x7f070160;

		public static int dp_255=0x7f070161;

		public static int dp_256=0x7f070162;

		public static int dp_257=0x7f070163;

		public static int dp_258=0x7f070164;

		public static int dp_259=0x7f070165;

		public static int dp_26=0x7f070166;

		public static int dp_260=0x7f070167;

		public static int dp_261=0x7f070168;

		public static int dp_262=0x7f070169;

		public static int dp_263=0x7f07016a;

		public static int dp_264=0x7f07016b;

		public static int dp_265=0x7f07016c;

		public static int dp_266=0x7f07016d;

		public static int dp_267=0x7f07016e;

		public static int dp_268=0x7f07016f;

		public static int dp_269=0x7f070170;

		public static int dp_27=0x7f070171;

		public static int dp_270=0x7f070172;

		public static int dp_271=0x7f070173;

		public static int dp_272=0x7f070174;

		public static int dp_273=0x7f070175;

		public static int dp_274=0x7f070176;

		public static int dp_275=0x7f070177;

		public static int dp_276=0x7f070178;

		public static int dp_277=0x7f070179;

		public static int dp_278=0x7f07017a;

		public static int dp_279=0x7f07017b;

		public static int dp_28=0x7f07017c;

		public static int dp_280=0x7f07017d;

		public static int dp_281=0x7f07017e;

		public static int dp_282=0x7f07017f;

		public static int dp_283=0x7f070180;

		public static int dp_284=0x7f070181;

		public static int dp_285=0x7f070182;

		public static int dp_286=0x7f070183;

		public static int dp_287=0x7f070184;

		public static int dp_288=0x7f070185;

		public static int dp_289=0x7f070186;

		public static int dp_29=0x7f070187;

		public static int dp_290=0x7f070188;

		public static int dp_291=0x7f070189;

		public static int dp_292=0x7f07018a;

		public static int dp_293=0x7f07018b;

		public static int dp_294=0x7f07018c;

		public static int dp_295=0x7f07018d;

		public static int dp_296=0x7f07018e;

		public static int dp_297=0x7f07018f;

		public static int dp_298=0x7f070190;

		public static int dp_299=0x7f070191;

		public static int dp_2_5=0x7f070192;

		public static int dp_3=0x7f070193;

		public static int dp_30=0x7f070194;

		public static int dp_300=0x7f070195;

		public static int dp_301=0x7f070196;

		public static int dp_302=0x7f070197;

		public static int dp_303=0x7f070198;

		public static int dp_304=0x7f070199;

		public static int dp_305=0x7f07019a;

		public static int dp_306=0x7f07019b;

		public static int dp_307=0x7f07019c;

		public static int dp_308=0x7f07019d;

		public static int dp_309=0x7f07019e;

		public static int dp_31=0x7f07019f;

		public static int dp_310=0x7f0701a0;

		public static int dp_311=0x7f0701a1;

		public static int dp_312=0x7f0701a2;

		public static int dp_313=0x7f0701a3;

		public static int dp_314=0x7f0701a4;

		public static int dp_315=0x7f0701a5;

		public static int dp_316=0x7f0701a6;

		public static int dp_317=0x7f0701a7;

		public static int dp_318=0x7f0701a8;

		public static int dp_319=0x7f0701a9;

		public static int dp_32=0x7f0701aa;

		public static int dp_320=0x7f0701ab;

		public static int dp_321=0x7f0701ac;

		public static int dp_322=0x7f0701ad;

		public static int dp_323=0x7f0701ae;

		public static int dp_324=0x7f0701af;

		public static int dp_325=0x7f0701b0;

		public static int dp_326=0x7f0701b1;

		public static int dp_327=0x7f0701b2;

		public static int dp_328=0x7f0701b3;

		public static int dp_329=0x7f0701b4;

		public static int dp_33=0x7f0701b5;

		public static int dp_330=0x7f0701b6;

		public static int dp_331=0x7f0701b7;

		public static int dp_332=0x7f0701b8;

		public static int dp_333=0x7f0701b9;

		public static int dp_334=0x7f0701ba;

		public static int dp_335=0x7f0701bb;

		public static int dp_336=0x7f0701bc;

		public static int dp_337=0x7f0701bd;

		public static int dp_338=0x7f0701be;

		public static int dp_339=0x7f0701bf;

		public static int dp_34=0x7f0701c0;

		public static int dp_340=0x7f0701c1;

		public static int dp_341=0x7f0701c2;

		public static int dp_342=0x7f0701c3;

		public static int dp_343=0x7f0701c4;

		public static int dp_344=0x7f0701c5;

		public static int dp_345=0x7f0701c6;

		public static int dp_346=0x7f0701c7;

		public static int dp_347=0x7f0701c8;

		public static int dp_348=0x7f0701c9;

		public static int dp_349=0x7f0701ca;

		public static int dp_35=0x7f0701cb;

		public static int dp_350=0x7f0701cc;

		public static int dp_351=0x7f0701cd;

		public static int dp_352=0x7f0701ce;

		public static int dp_353=0x7f0701cf;

		public static int dp_354=0x7f0701d0;

		public static int dp_355=0x7f0701d1;

		public static int dp_356=0x7f0701d2;

		public static int dp_357=0x7f0701d3;

		public static int dp_358=0x7f0701d4;

		public static int dp_359=0x7f0701d5;

		public static int dp_36=0x7f0701d6;

		public static int dp_360=0x7f0701d7;

		public static int dp_361=0x7f0701d8;

		public static int dp_362=0x7f0701d9;

		public static int dp_363=0x7f0701da;

		public static int dp_364=0x7f0701db;

		public static int dp_365=0x7f0701dc;

		public static int dp_366=0x7f0701dd;

		public static int dp_367=0x7f0701de;

		public static int dp_368=0x7f0701df;

		public static int dp_369=0x7f0701e0;

		public static int dp_37=0x7f0701e1;

		public static int dp_370=0x7f0701e2;

		public static int dp_371=0x7f0701e3;

		public static int dp_372=0x7f0701e4;

		public static int dp_373=0x7f0701e5;

		public static int dp_374=0x7f0701e6;

		public static int dp_375=0x7f0701e7;

		public static int dp_376=0x7f0701e8;

		public static int dp_377=0x7f0701e9;

		public static int dp_378=0x7f0701ea;

		public static int dp_379=0x7f0701eb;

		public static int dp_38=0x7f0701ec;

		public static int dp_39=0x7f0701ed;

		public static int dp_3_5=0x7f0701ee;

		public static int dp_4=0x7f0701ef;

		public static int dp_40=0x7f0701f0;

		public static int dp_400=0x7f0701f1;

		public static int dp_41=0x7f0701f2;

		public static int dp_410=0x7f0701f3;

		public static int dp_42=0x7f0701f4;

		public static int dp_422=0x7f0701f5;

		public static int dp_43=0x7f0701f6;

		public static int dp_44=0x7f0701f7;

		public static int dp_45=0x7f0701f8;

		public static int dp_46=0x7f0701f9;

		public static int dp_47=0x7f0701fa;

		public static int dp_472=0x7f0701fb;

		public static int dp_48=0x7f0701fc;

		public static int dp_49=0x7f0701fd;

		public static int dp_4_5=0x7f0701fe;

		public static int dp_5=0x7f0701ff;

		public static int dp_50=0x7f070200;

		public static int dp_500=0x7f070201;

		public static int dp_51=0x7f070202;

		public static int dp_52=0x7f070203;

		public static int dp_53=0x7f070204;

		public static int dp_54=0x7f070205;

		public static int dp_55=0x7f070206;

		public static int dp_56=0x7f070207;

		public static int dp_57=0x7f070208;

		public static int dp_58=0x7f070209;

		public static int dp_59=0x7f07020a;

		public static int dp_5_5=0x7f07020b;

		public static int dp_6=0x7f07020c;

		public static int dp_60=0x7f07020d;

		public static int dp_600=0x7f07020e;

		public static int dp_61=0x7f07020f;

		public static int dp_62=0x7f070210;

		public static int dp_63=0x7f070211;

		public static int dp_64=0x7f070212;

		public static int dp_640=0x7f070213;

		public static int dp_65=0x7f070214;

		public static int dp_66=0x7f070215;

		public static int dp_67=0x7f070216;

		public static int dp_68=0x7f070217;

		public static int dp_69=0x7f070218;

		public static int dp_6_5=0x7f070219;

		public static int dp_7=0x7f07021a;

		public static int dp_70=0x7f07021b;

		public static int dp_71=0x7f07021c;

		public static int dp_72=0x7f07021d;

		public static int dp_720=0x7f07021e;

		public static int dp_73=0x7f07021f;

		public static int dp_74=0x7f070220;

		public static int dp_75=0x7f070221;

		public static int dp_76=0x7f070222;

		public static int dp_77=0x7f070223;

		public static int dp_78=0x7f070224;

		public static int dp_79=0x7f070225;

		public static int dp_7_5=0x7f070226;

		public static int dp_8=0x7f070227;

		public static int dp_80=0x7f070228;

		public static int dp_81=0x7f070229;

		public static int dp_82=0x7f07022a;

		public static int dp_83=0x7f07022b;

		public static int dp_84=0x7f07022c;

		public static int dp_85=0x7f07022d;

		public static int dp_86=0x7f07022e;

		public static int dp_87=0x7f07022f;

		public static int dp_88=0x7f070230;

		public static int dp_89=0x7f070231;

		public static int dp_8_5=0x7f070232;

		public static int dp_9=0x7f070233;

		public static int dp_90=0x7f070234;

		public static int dp_91=0x7f070235;

		public static int dp_92=0x7f070236;

		public static int dp_93=0x7f070237;

		public static int dp_94=0x7f070238;

		public static int dp_95=0x7f070239;

		public static int dp_96=0x7f07023a;

		public static int dp_97=0x7f07023b;

		public static int dp_98=0x7f07023c;

		public static int dp_99=0x7f07023d;

		public static int dp_9_5=0x7f07023e;

		public static int dp_m_1=0x7f07023f;

		public static int dp_m_10=0x7f070240;

		public static int dp_m_12=0x7f070241;

		public static int dp_m_2=0x7f070242;

		public static int dp_m_20=0x7f070243;

		public static int dp_m_30=0x7f070244;

		public static int dp_m_5=0x7f070245;

		public static int dp_m_60=0x7f070246;

		public static int dp_m_8=0x7f070247;

		public static int sp_1=0x7f0704f6;

		public static int sp_10=0x7f0704f7;

		public static int sp_11=0x7f0704f8;

		public static int sp_12=0x7f0704f9;

		public static int sp_13=0x7f0704fa;

		public static int sp_14=0x7f0704fb;

		public static int sp_15=0x7f0704fc;

		public static int sp_16=0x7f0704fd;

		public static int sp_17=0x7f0704fe;

		public static int sp_18=0x7f0704ff;

		public static int sp_19=0x7f070500;

		public static int sp_2=0x7f070501;

		public static int sp_20=0x7f070502;

		public static int sp_21=0x7f070503;

		public static int sp_22=0x7f070504;

		public static int sp_23=0x7f070505;

		public static int sp_24=0x7f070506;

		public static int sp_25=0x7f070507;

		public static int sp_26=0x7f070508;

		public static int sp_27=0x7f070509;

		public static int sp_28=0x7f07050a;

		public static int sp_29=0x7f07050b;

		public static int sp_3=0x7f07050c;

		public static int sp_30=0x7f07050d;

		public static int sp_31=0x7f07050e;

		public static int sp_32=0x7f07050f;

		public static int sp_33=0x7f070510;

		public static int sp_34=0x7f070511;

		public static int sp_35=0x7f070512;

		public static int sp_36=0x7f070513;

		public static int sp_37=0x7f070514;

		public static int sp_38=0x7f070515;

		public static int sp_39=0x7f070516;

		public static int sp_4=0x7f070517;

		public static int sp_40=0x7f070518;

		public static int sp_42=0x7f070519;

		public static int sp_44=0x7f07051a;

		public static int sp_46=0x7f07051b;

		public static int sp_48=0x7f07051c;

		public static int sp_49=0x7f07051d;

		public static int sp_5=0x7f07051e;

		public static int sp_50=0x7f07051f;

		public static int sp_55=0x7f070520;

		public static int sp_6=0x7f070521;

		public static int sp_60=0x7f070522;

		public static int sp_65=0x7f070523;

		public static int sp_7=0x7f070524;

		public static int sp_8=0x7f070525;

		public static int sp_9=0x7f070526;

		private dimen() {}
	}

	public static final class drawable {
		public static int arrow_down=0x7f08007f;

		public static int arrow_down_icon=0x7f080080;

		public static int check_drawable=0x7f0800d6;

		public static int divider_horizontal_16dp=0x7f080119;

		public static int divider_horizontal_24dp=0x7f08011a;

		public static int divider_horizontal_2dp=0x7f08011b;

		public static int divider_horizontal_40dp=0x7f08011c;

		public static int divider_horizontal_48dp=0x7f08011d;

		public static int divider_horizontal_4dp=0x7f08011e;

		public static int divider_horizontal_6dp=0x7f08011f;

		public static int divider_horizontal_8dp=0x7f080120;

		public static int divider_vertical_6dp=0x7f080121;

		public static int divider_vertical_8dp=0x7f080122;

		public static int fw_close=0x7f08018d;

		public static int ic_diamond=0x7f08019f;

		public static int ic_left=0x7f0801b8;

		public static int ic_more=0x7f0801c5;

		public static int ic_wifi_complete1=0x7f0801e1;

		public static int ic_wifi_complete2=0x7f0801e2;

		public static int ic_wifi_complete3=0x7f0801e3;

		public static int ic_wifi_normal=0x7f0801e4;

		public static int icon_back24=0x7f080200;

		public static int icon_close_gray=0x7f080269;

		public static int icon_close_white=0x7f08026b;

		public static int icon_common_checked=0x7f08026d;

		public static int icon_common_unchecked=0x7f08026e;

		public static int icon_dialog_close=0x7f080274;

		public static int icon_gift_back=0x7f08028e;

		public static int icon_gift_lock=0x7f08028f;

		public static int icon_gift_wall_close=0x7f080290;

		public static int icon_left_white=0x7f08029c;

		public static int icon_loading=0x7f0802b5;

		public static int icon_loading_white=0x7f0802b9;

		public static int icon_more_white=0x7f0802cb;

		public static int icon_noble0=0x7f0802ce;

		public static int icon_noble1=0x7f0802cf;

		public static int icon_noble2=0x7f0802d0;

		public static int icon_noble3=0x7f0802d1;

		public static int icon_noble4=0x7f0802d2;

		public static int icon_noble5=0x7f0802d3;

		public static int icon_noble6=0x7f0802d4;

		public static int icon_placeholder=0x7f0802f3;

		public static int icon_placeholder_black=0x7f0802f4;

		public static int icon_right_white=0x7f080304;

		public static int icon_title_back=0x7f080314;

		public static int icon_title_more=0x7f080315;

		public static int icon_userinfo_gift=0x7f080322;

		public static int img_gift_title_bg=0x7f080337;

		public static int img_gift_wall_bg=0x7f080338;

		public static int img_processing_ring=0x7f080339;

		public static int main_title_shadow_shape=0x7f08035a;

		public static int res_loading=0x7f0803fa;

		public static int shape_edit_cursor=0x7f080402;

		private drawable() {}
	}

	public static final class font {
		public static int outfit_bold=0x7f090000;

		public static int panchang_bold=0x7f090001;

		private font() {}
	}

	public static final class mipmap {
		public static int ic_launcher=0x7f100000;

		public static int ic_launcher_round=0x7f100001;

		private mipmap() {}
	}

	public static final class plurals {
		public static int spend_much_diamond_text=0x7f110003;

		private plurals() {}
	}

	public static final class string {
		public static int age=0x7f13001e;

		public static int avatar=0x7f130028;

		public static int back_room=0x7f130029;

		public static int backpack_left_day=0x7f13002a;

		public static int backpack_left_hour=0x7f13002b;

		public static int backpack_left_min=0x7f13002c;

		public static int backpack_nothing=0x7f13002d;

		public static int backpack_notice=0x7f13002e;

		public static int balance=0x7f130030;

		public static int balanceList=0x7f130031;

		public static int blacklist=0x7f130056;

		public static int btn_recharge=0x7f130068;

		public static int btn_remove_blacklist=0x7f130069;

		public static int charm_list=0x7f13007b;

		public static int chat_normal=0x7f130081;

		public static int checkAge=0x7f130086;

		public static int checkDetail=0x7f130087;

		public static int checkUpdates=0x7f130088;

		public static int continue_publish=0x7f1300fa;

		public static int copy_success_msg=0x7f1300fc;

		public static int date=0x7f1300fd;

		public static int delete=0x7f1300ff;

		public static int deleteAccount=0x7f130100;

		public static int deleteAccountDesc=0x7f130101;

		public static int deleteAccountTitle=0x7f130102;

		public static int detail=0x7f130103;

		public static int editNickname=0x7f130108;

		public static int editProfile=0x7f130109;

		public static int edittext_text_length_limit_tips=0x7f13010b;

		public static int exchange=0x7f13010f;

		public static int exit_publish=0x7f130110;

		public static int fans_list_empty=0x7f13014b;

		public static int follow_list_empty=0x7f130153;

		public static int forbid_give_gifts_yourself=0x7f13015a;

		public static int gender=0x7f13015d;

		public static int gender_female=0x7f13015e;

		public static int gender_male=0x7f13015f;

		public static int gender_secret=0x7f130160;

		public static int haveno_moment=0x7f13016e;

		public static int home_page_audio_live=0x7f13017e;

		public static int home_page_video_live=0x7f13017f;

		public static int income=0x7f130183;

		public static int incomeList=0x7f130184;

		public static int input_nickname=0x7f130185;

		public static int interest_title=0x7f130186;

		public static int like=0x7f13018b;

		public static int like_title=0x7f13018c;

		public static int list=0x7f13018d;

		public static int live_end_notice=0x7f130191;

		public static int live_more_setting_title=0x7f130193;

		public static int live_network_check_checking=0x7f130194;

		public static int live_network_check_good=0x7f130195;

		public static int live_network_check_medium=0x7f130196;

		public static int live_network_check_normal=0x7f130197;

		public static int live_network_check_save_log=0x7f130198;

		public static int live_network_check_title=0x7f130199;

		public static int live_network_check_wrong=0x7f13019a;

		public static int live_network_state1=0x7f13019b;

		public static int live_network_state2=0x7f13019c;

		public static int live_network_state3=0x7f13019d;

		public static int live_network_work=0x7f13019e;

		public static int live_no_network=0x7f13019f;

		public static int live_notice=0x7f1301a0;

		public static int live_rate_high_defination=0x7f1301a1;

		public static int live_rate_medium_defination=0x7f1301a2;

		public static int live_rate_select_title=0x7f1301a3;

		public static int live_restart_check_network=0x7f1301a4;

		public static int live_start_check_network=0x7f1301a6;

		public static int live_start_live_hd=0x7f1301a7;

		public static int live_start_live_medium=0x7f1301a8;

		public static int live_stop_check_network=0x7f1301a9;

		public static int logout=0x7f1301aa;

		public static int moreSettings=0x7f1301d9;

		public static int more_live_broadcasts_are_waiting_for_you=0x7f1301da;

		public static int my_balance=0x7f130219;

		public static int nickname=0x7f13021a;

		public static int notification_channel_pet=0x7f13021e;

		public static int permission_button_negative=0x7f130227;

		public static int permission_button_positive=0x7f130228;

		public static int permission_button_positive_settings=0x7f130229;

		public static int permission_default_content=0x7f13022a;

		public static int permission_default_title=0x7f13022b;

		public static int permission_notification_title=0x7f13022c;

		public static int quit=0x7f130287;

		public static int recharge=0x7f130288;

		public static int recommended=0x7f130289;

		public static int report_notice=0x7f13028c;

		public static int rich_list=0x7f13028d;

		public static int send_gift=0x7f130293;

		public static int send_notice=0x7f130294;

		public static int settings=0x7f130295;

		public static int share_group_name=0x7f130296;

		public static int soda_policy=0x7f13029a;

		public static int soda_usePolicy=0x7f13029b;

		public static int start_live=0x7f1302a5;

		public static int string_network_error_load_fail=0x7f1302ce;

		public static int string_network_error_load_fail_tips=0x7f1302cf;

		public static int string_play_fail=0x7f1302d0;

		public static int string_server_error_load_fail=0x7f1302dd;

		public static int string_server_error_load_fail_tips=0x7f1302de;

		public static int string_user_privacy_policy=0x7f1302e6;

		public static int string_user_user_agreement=0x7f1302e7;

		public static int support=0x7f1302e9;

		public static int tab_creation=0x7f1302eb;

		public static int tab_moment=0x7f1302ec;

		public static int text_anchor_center=0x7f1302fc;

		public static int text_api_custom_host_empty=0x7f1302fd;

		public static int text_api_host_custom=0x7f1302fe;

		public static int text_api_host_debug=0x7f1302ff;

		public static int text_api_host_release=0x7f130300;

		public static int text_app_no_new_version=0x7f130301;

		public static int text_billing_details=0x7f130309;

		public static int text_bind_new_account=0x7f13030a;

		public static int text_btn_cancel=0x7f13030d;

		public static int text_btn_confirm=0x7f13030e;

		public static int text_btn_no=0x7f13030f;

		public static int text_btn_yes=0x7f130311;

		public static int text_cancel=0x7f130312;

		public static int text_cancel_notification=0x7f130313;

		public static int text_chat_notification=0x7f13031a;

		public static int text_complete=0x7f130322;

		public static int text_confirm=0x7f130323;

		public static int text_confirm_exit_publish=0x7f130324;

		public static int text_confirm_login=0x7f130325;

		public static int text_confirm_tips1=0x7f130326;

		public static int text_confirm_tips2=0x7f130327;

		public static int text_content_empty=0x7f130328;

		public static int text_continue_login=0x7f130329;

		public static int text_copy_to_clipboard=0x7f13032e;

		public static int text_countdown_giftwall=0x7f13032f;

		public static int text_crown_need1=0x7f130332;

		public static int text_crown_need2=0x7f130333;

		public static int text_customer_service_nickname=0x7f130338;

		public static int text_datepicker_hour=0x7f13033b;

		public static int text_datepicker_minute=0x7f13033c;

		public static int text_day=0x7f13033d;

		public static int text_delete_moment=0x7f13033e;

		public static int text_delete_notice=0x7f13033f;

		public static int text_delete_title=0x7f130340;

		public static int text_diamonds=0x7f130343;

		public static int text_done=0x7f130346;

		public static int text_download_error=0x7f130347;

		public static int text_download_progress=0x7f130348;

		public static int text_empty=0x7f13034a;

		public static int text_episodes_count=0x7f13034f;

		public static int text_fans_list=0x7f130361;

		public static int text_fans_list_title=0x7f130362;

		public static int text_feedback=0x7f130369;

		public static int text_follow_list=0x7f13036d;

		public static int text_follow_list_title=0x7f13036e;

		public static int text_friday=0x7f13036f;

		public static int text_get_started=0x7f130370;

		public static int text_gift=0x7f130371;

		public static int text_gift_crow=0x7f130372;

		public static int text_gift_wall=0x7f130374;

		public static int text_gift_wall_nikename=0x7f130375;

		public static int text_give_gift=0x7f13037d;

		public static int text_go_camera_settings=0x7f13037e;

		public static int text_guest_login=0x7f130380;

		public static int text_guest_login_message=0x7f130381;

		public static int text_guest_login_title=0x7f130382;

		public static int text_guest_name=0x7f130383;

		public static int text_home_tag=0x7f130385;

		public static int text_hour=0x7f130388;

		public static int text_input_custom_api_host=0x7f13038a;

		public static int text_invite_copy=0x7f13038e;

		public static int text_invite_more=0x7f13038f;

		public static int text_join_fail=0x7f130390;

		public static int text_lit=0x7f130399;

		public static int text_live_host_offline=0x7f1303a6;

		public static int text_load_fail_retry=0x7f1303b1;

		public static int text_loading=0x7f1303b4;

		public static int text_login=0x7f1303b5;

		public static int text_min=0x7f1303bd;

		public static int text_moment_follow=0x7f1303c2;

		public static int text_moment_new=0x7f1303c3;

		public static int text_moment_owner=0x7f1303c4;

		public static int text_monday=0x7f1303c5;

		public static int text_month=0x7f1303c6;

		public static int text_more=0x7f1303c7;

		public static int text_my_menu=0x7f1303c9;

		public static int text_no_app_market=0x7f1303cb;

		public static int text_no_blacklist=0x7f1303cc;

		public static int text_no_more=0x7f1303cd;

		public static int text_no_more_data=0x7f1303ce;

		public static int text_no_notice=0x7f1303cf;

		public static int text_noble0=0x7f1303d0;

		public static int text_noble1=0x7f1303d1;

		public static int text_noble2=0x7f1303d2;

		public static int text_noble3=0x7f1303d3;

		public static int text_noble4=0x7f1303d4;

		public static int text_noble5=0x7f1303d5;

		public static int text_noble6=0x7f1303d6;

		public static int text_not_got_gift=0x7f1303dc;

		public static int text_not_like_moment=0x7f1303dd;

		public static int text_notification_dialog_cancel=0x7f1303de;

		public static int text_notification_dialog_message=0x7f1303df;

		public static int text_notification_dialog_open=0x7f1303e0;

		public static int text_notification_dialog_title=0x7f1303e1;

		public static int text_notification_notice=0x7f1303e2;

		public static int text_number_gifts=0x7f1303e3;

		public static int text_one_click_crown=0x7f1303e5;

		public static int text_one_click_light=0x7f1303e6;

		public static int text_one_day=0x7f1303e7;

		public static int text_online=0x7f1303e8;

		public static int text_open=0x7f1303e9;

		public static int text_open_notification=0x7f1303ed;

		public static int text_open_notification_notice=0x7f1303ee;

		public static int text_open_notification_permission=0x7f1303ef;

		public static int text_pay_cancel=0x7f1303f2;

		public static int text_pay_fail=0x7f1303f3;

		public static int text_pay_pending=0x7f1303f4;

		public static int text_pay_success=0x7f1303f5;

		public static int text_payment=0x7f1303f6;

		public static int text_play_fail=0x7f130405;

		public static int text_privacy_policy=0x7f13040d;

		public static int text_publish=0x7f13040e;

		public static int text_publish_date=0x7f13040f;

		public static int text_publish_fail=0x7f130410;

		public static int text_publish_hint=0x7f130411;

		public static int text_publish_loading=0x7f130412;

		public static int text_publish_moment=0x7f130413;

		public static int text_publish_success=0x7f130414;

		public static int text_rank_value=0x7f130415;

		public static int text_recharge=0x7f130416;

		public static int text_recharge_tips=0x7f130417;

		public static int text_recharge_tips_and=0x7f130418;

		public static int text_refuse=0x7f13041a;

		public static int text_retry_again=0x7f130428;

		public static int text_saturday=0x7f130430;

		public static int text_save_failed=0x7f130431;

		public static int text_save_picture=0x7f130432;

		public static int text_save_picture_permissions=0x7f130433;

		public static int text_save_successful=0x7f130434;

		public static int text_second=0x7f130443;

		public static int text_select_from_album=0x7f130446;

		public static int text_select_image=0x7f130448;

		public static int text_select_video=0x7f130449;

		public static int text_send=0x7f13044a;

		public static int text_send_gift_notice=0x7f13044e;

		public static int text_send_photo=0x7f130450;

		public static int text_share_this_moment=0x7f130454;

		public static int text_shoot=0x7f130455;

		public static int text_status_404_err_desc=0x7f13045f;

		public static int text_status_404_err_title=0x7f130460;

		public static int text_status_network_err_desc=0x7f130461;

		public static int text_status_network_err_title=0x7f130462;

		public static int text_sunday=0x7f130468;

		public static int text_take_pic=0x7f13046a;

		public static int text_terms_of_service=0x7f13046b;

		public static int text_test_config_api_host=0x7f13046c;

		public static int text_test_config_app_info=0x7f13046d;

		public static int text_test_config_apply=0x7f13046e;

		public static int text_test_config_apply_success=0x7f13046f;

		public static int text_test_config_clear_audio_cache=0x7f130470;

		public static int text_test_config_country=0x7f130471;

		public static int text_test_config_country_china=0x7f130472;

		public static int text_test_config_country_other=0x7f130473;

		public static int text_test_config_country_system=0x7f130474;

		public static int text_test_config_test_crash=0x7f130475;

		public static int text_test_config_title=0x7f130476;

		public static int text_think_again=0x7f130477;

		public static int text_thursday=0x7f130478;

		public static int text_title=0x7f13047f;

		public static int text_title_gifts=0x7f130480;

		public static int text_title_notice=0x7f130481;

		public static int text_tuesday=0x7f130484;

		public static int text_unknown_error=0x7f130486;

		public static int text_unline=0x7f130487;

		public static int text_unlit=0x7f130488;

		public static int text_user_flag_host=0x7f13048b;

		public static int text_user_flag_vip=0x7f13048c;

		public static int text_user_rank=0x7f130490;

		public static int text_wednesday=0x7f130492;

		public static int text_year=0x7f1304a4;

		public static int time_hour_ago=0x7f1304a7;

		public static int time_just_now=0x7f1304a8;

		public static int time_min_ago=0x7f1304a9;

		public static int time_today=0x7f1304aa;

		public static int time_yesterday=0x7f1304ab;

		public static int title_upgrade=0x7f1304ac;

		public static int toast_copy_to_clipboard=0x7f1304ae;

		public static int toast_data_error=0x7f1304af;

		public static int toast_give_gifts_success=0x7f1304b1;

		public static int toast_network_error=0x7f1304b4;

		public static int toast_network_timeout_error=0x7f1304b5;

		public static int toast_not_installed=0x7f1304b7;

		public static int toast_op_success=0x7f1304b8;

		public static int toast_operate_error=0x7f1304ba;

		public static int toast_operate_success=0x7f1304bb;

		public static int toast_publish_max_image=0x7f1304bd;

		public static int toast_publish_max_video=0x7f1304be;

		public static int toast_room_notice_update=0x7f1304c0;

		public static int toast_save_success=0x7f1304c1;

		public static int toast_share_fail=0x7f1304c2;

		public static int toast_system_error=0x7f1304c3;

		public static int toast_token_expired=0x7f1304c4;

		public static int toast_widget_not_supported=0x7f1304c5;

		public static int unread_new_message=0x7f1304d2;

		public static int update_version_background=0x7f1304d4;

		public static int update_version_complete=0x7f1304d5;

		public static int update_version_downloading=0x7f1304d6;

		public static int update_version_downloading_package=0x7f1304d7;

		public static int update_version_error=0x7f1304d8;

		public static int update_version_install=0x7f1304d9;

		public static int update_version_now=0x7f1304da;

		public static int update_version_quit=0x7f1304db;

		public static int update_version_retry=0x7f1304dc;

		public static int update_version_title=0x7f1304dd;

		public static int update_version_wait=0x7f1304de;

		public static int user_status_busy=0x7f1304df;

		public static int user_status_online=0x7f1304e0;

		public static int video_and_image_cannot_publish_together=0x7f1304e2;

		private string() {}
	}
}
