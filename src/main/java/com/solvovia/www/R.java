package com.solvovia.www;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bottom_in = 2130771995;

    public static final int bottom_out = 2130771996;

    public static final int in_activity = 2130772016;

    public static final int layout_fall_down = 2130772017;

    public static final int layout_fall_down_item = 2130772018;

    public static final int layout_from_bottom = 2130772019;

    public static final int layout_from_bottom_item = 2130772020;

    public static final int layout_from_right = 2130772021;

    public static final int layout_from_right_item = 2130772022;

    public static final int left_in_activity = 2130772023;

    public static final int left_out_activity = 2130772024;

    public static final int out_activity = 2130772028;

    public static final int right_in_activity = 2130772041;

    public static final int right_out_activity = 2130772042;

    public static final int shake_anim = 2130772043;

    public static final int shake_interpolator = 2130772044;

    public static final int window_bottom_in = 2130772051;

    public static final int window_bottom_out = 2130772052;

    public static final int window_ios_in = 2130772053;

    public static final int window_ios_out = 2130772054;

    public static final int window_left_in = 2130772055;

    public static final int window_left_out = 2130772056;

    public static final int window_right_in = 2130772057;

    public static final int window_right_out = 2130772058;

    public static final int window_scale_in = 2130772059;

    public static final int window_scale_out = 2130772060;

    public static final int window_top_in = 2130772061;

    public static final int window_top_out = 2130772062;

    private anim() {}
  }

  public static final class attr {
    public static final int bar_leftDrawable = 2130903140;

    public static final int bar_leftDrawablePadding = 2130903141;

    public static final int bar_leftDrawableSize = 2130903142;

    public static final int bar_leftDrawableTint = 2130903143;

    public static final int bar_leftText = 2130903144;

    public static final int bar_leftTextColor = 2130903145;

    public static final int bar_leftTextHint = 2130903146;

    public static final int bar_leftTextSize = 2130903147;

    public static final int bar_lineDrawable = 2130903148;

    public static final int bar_lineMargin = 2130903149;

    public static final int bar_lineSize = 2130903150;

    public static final int bar_lineVisible = 2130903151;

    public static final int bar_rightDrawable = 2130903152;

    public static final int bar_rightDrawablePadding = 2130903153;

    public static final int bar_rightDrawableSize = 2130903154;

    public static final int bar_rightDrawableTint = 2130903155;

    public static final int bar_rightText = 2130903156;

    public static final int bar_rightTextColor = 2130903157;

    public static final int bar_rightTextHint = 2130903158;

    public static final int bar_rightTextSize = 2130903159;

    public static final int drawableHeight = 2130903377;

    public static final int drawableWidth = 2130903385;

    public static final int errorColor = 2130903408;

    public static final int fillDrawable = 2130903442;

    public static final int grade = 2130903482;

    public static final int gradeCount = 2130903483;

    public static final int gradeHeight = 2130903484;

    public static final int gradeSpace = 2130903485;

    public static final int gradeStep = 2130903486;

    public static final int gradeWidth = 2130903487;

    public static final int halfDrawable = 2130903488;

    public static final int inputRegex = 2130903528;

    public static final int normalDrawable = 2130903784;

    public static final int pb_animDuration = 2130903817;

    public static final int pb_lineColor = 2130903818;

    public static final int pb_lineSize = 2130903819;

    public static final int progressColor = 2130903882;

    public static final int progressStyle = 2130903885;

    public static final int regexType = 2130903900;

    public static final int scaleRatio = 2130903923;

    public static final int sizeRatio = 2130904019;

    public static final int succeedColor = 2130904117;

    public static final int triangle = 2130904256;

    private attr() {}
  }

  public static final class color {
    public static final int black = 2131034152;

    public static final int black10 = 2131034153;

    public static final int black15 = 2131034154;

    public static final int black20 = 2131034155;

    public static final int black25 = 2131034156;

    public static final int black30 = 2131034157;

    public static final int black35 = 2131034158;

    public static final int black40 = 2131034159;

    public static final int black45 = 2131034160;

    public static final int black5 = 2131034161;

    public static final int black50 = 2131034162;

    public static final int black55 = 2131034163;

    public static final int black60 = 2131034164;

    public static final int black65 = 2131034165;

    public static final int black70 = 2131034166;

    public static final int black75 = 2131034167;

    public static final int black80 = 2131034168;

    public static final int black85 = 2131034169;

    public static final int black90 = 2131034170;

    public static final int black95 = 2131034171;

    public static final int blue = 2131034172;

    public static final int color_65101D38 = 2131034188;

    public static final int common_accent_color = 2131034189;

    public static final int common_button_disable_color = 2131034190;

    public static final int common_button_pressed_color = 2131034191;

    public static final int common_cancel_text_color = 2131034192;

    public static final int common_color_gray = 2131034193;

    public static final int common_color_gray_bg = 2131034194;

    public static final int common_color_gray_bg2 = 2131034195;

    public static final int common_confirm_text_color = 2131034196;

    public static final int common_icon_color = 2131034197;

    public static final int common_line_color = 2131034198;

    public static final int common_primary_color = 2131034199;

    public static final int common_primary_dark_color = 2131034200;

    public static final int common_text_color = 2131034201;

    public static final int common_text_color_black = 2131034202;

    public static final int common_text_color_gray = 2131034203;

    public static final int common_text_color_gray_two = 2131034204;

    public static final int common_text_hint_color = 2131034205;

    public static final int common_theme_color = 2131034206;

    public static final int common_window_background_color = 2131034207;

    public static final int gold = 2131034264;

    public static final int gray = 2131034265;

    public static final int green = 2131034266;

    public static final int orange = 2131034356;

    public static final int panda = 2131034357;

    public static final int pink = 2131034398;

    public static final int purple = 2131034408;

    public static final int purple_200 = 2131034409;

    public static final int purple_500 = 2131034410;

    public static final int purple_700 = 2131034411;

    public static final int recharge_gray = 2131034413;

    public static final int red = 2131034414;

    public static final int tab_indicator_end_color = 2131034428;

    public static final int tab_indicator_start_color = 2131034429;

    public static final int tab_text_normal = 2131034430;

    public static final int tab_text_selected = 2131034431;

    public static final int teal_200 = 2131034432;

    public static final int teal_700 = 2131034433;

    public static final int transparent = 2131034438;

    public static final int white = 2131034466;

    public static final int white10 = 2131034467;

    public static final int white15 = 2131034468;

    public static final int white20 = 2131034469;

    public static final int white25 = 2131034470;

    public static final int white30 = 2131034471;

    public static final int white35 = 2131034472;

    public static final int white40 = 2131034473;

    public static final int white45 = 2131034474;

    public static final int white5 = 2131034475;

    public static final int white50 = 2131034476;

    public static final int white55 = 2131034477;

    public static final int white60 = 2131034478;

    public static final int white65 = 2131034479;

    public static final int white70 = 2131034480;

    public static final int white75 = 2131034481;

    public static final int white80 = 2131034482;

    public static final int white85 = 2131034483;

    public static final int white90 = 2131034484;

    public static final int white95 = 2131034485;

    public static final int yellow = 2131034486;

    private color() {}
  }

  public static final class dimen {
    public static final int dp_0_1 = 2131099802;

    public static final int dp_0_5 = 2131099803;

    public static final int dp_1 = 2131099804;

    public static final int dp_10 = 2131099805;

    public static final int dp_100 = 2131099806;

    public static final int dp_101 = 2131099807;

    public static final int dp_102 = 2131099808;

    public static final int dp_103 = 2131099809;

    public static final int dp_104 = 2131099810;

    public static final int dp_105 = 2131099811;

    public static final int dp_106 = 2131099812;

    public static final int dp_107 = 2131099813;

    public static final int dp_108 = 2131099814;

    public static final int dp_109 = 2131099815;

    public static final int dp_11 = 2131099816;

    public static final int dp_110 = 2131099817;

    public static final int dp_111 = 2131099818;

    public static final int dp_112 = 2131099819;

    public static final int dp_113 = 2131099820;

    public static final int dp_114 = 2131099821;

    public static final int dp_115 = 2131099822;

    public static final int dp_116 = 2131099823;

    public static final int dp_117 = 2131099824;

    public static final int dp_118 = 2131099825;

    public static final int dp_119 = 2131099826;

    public static final int dp_12 = 2131099827;

    public static final int dp_120 = 2131099828;

    public static final int dp_121 = 2131099829;

    public static final int dp_122 = 2131099830;

    public static final int dp_123 = 2131099831;

    public static final int dp_124 = 2131099832;

    public static final int dp_125 = 2131099833;

    public static final int dp_126 = 2131099834;

    public static final int dp_127 = 2131099835;

    public static final int dp_128 = 2131099836;

    public static final int dp_129 = 2131099837;

    public static final int dp_13 = 2131099838;

    public static final int dp_130 = 2131099839;

    public static final int dp_131 = 2131099840;

    public static final int dp_132 = 2131099841;

    public static final int dp_133 = 2131099842;

    public static final int dp_134 = 2131099843;

    public static final int dp_135 = 2131099844;

    public static final int dp_136 = 2131099845;

    public static final int dp_137 = 2131099846;

    public static final int dp_138 = 2131099847;

    public static final int dp_139 = 2131099848;

    public static final int dp_14 = 2131099849;

    public static final int dp_140 = 2131099850;

    public static final int dp_141 = 2131099851;

    public static final int dp_142 = 2131099852;

    public static final int dp_143 = 2131099853;

    public static final int dp_144 = 2131099854;

    public static final int dp_145 = 2131099855;

    public static final int dp_146 = 2131099856;

    public static final int dp_147 = 2131099857;

    public static final int dp_148 = 2131099858;

    public static final int dp_149 = 2131099859;

    public static final int dp_15 = 2131099860;

    public static final int dp_150 = 2131099861;

    public static final int dp_151 = 2131099862;

    public static final int dp_152 = 2131099863;

    public static final int dp_153 = 2131099864;

    public static final int dp_154 = 2131099865;

    public static final int dp_155 = 2131099866;

    public static final int dp_156 = 2131099867;

    public static final int dp_157 = 2131099868;

    public static final int dp_158 = 2131099869;

    public static final int dp_159 = 2131099870;

    public static final int dp_16 = 2131099871;

    public static final int dp_160 = 2131099872;

    public static final int dp_161 = 2131099873;

    public static final int dp_162 = 2131099874;

    public static final int dp_163 = 2131099875;

    public static final int dp_164 = 2131099876;

    public static final int dp_165 = 2131099877;

    public static final int dp_166 = 2131099878;

    public static final int dp_167 = 2131099879;

    public static final int dp_168 = 2131099880;

    public static final int dp_169 = 2131099881;

    public static final int dp_17 = 2131099882;

    public static final int dp_170 = 2131099883;

    public static final int dp_171 = 2131099884;

    public static final int dp_172 = 2131099885;

    public static final int dp_173 = 2131099886;

    public static final int dp_174 = 2131099887;

    public static final int dp_175 = 2131099888;

    public static final int dp_176 = 2131099889;

    public static final int dp_177 = 2131099890;

    public static final int dp_178 = 2131099891;

    public static final int dp_179 = 2131099892;

    public static final int dp_18 = 2131099893;

    public static final int dp_180 = 2131099894;

    public static final int dp_181 = 2131099895;

    public static final int dp_182 = 2131099896;

    public static final int dp_183 = 2131099897;

    public static final int dp_184 = 2131099898;

    public static final int dp_185 = 2131099899;

    public static final int dp_186 = 2131099900;

    public static final int dp_187 = 2131099901;

    public static final int dp_188 = 2131099902;

    public static final int dp_189 = 2131099903;

    public static final int dp_19 = 2131099904;

    public static final int dp_190 = 2131099905;

    public static final int dp_191 = 2131099906;

    public static final int dp_192 = 2131099907;

    public static final int dp_193 = 2131099908;

    public static final int dp_194 = 2131099909;

    public static final int dp_195 = 2131099910;

    public static final int dp_196 = 2131099911;

    public static final int dp_197 = 2131099912;

    public static final int dp_198 = 2131099913;

    public static final int dp_199 = 2131099914;

    public static final int dp_1_5 = 2131099915;

    public static final int dp_2 = 2131099916;

    public static final int dp_20 = 2131099917;

    public static final int dp_200 = 2131099918;

    public static final int dp_201 = 2131099919;

    public static final int dp_202 = 2131099920;

    public static final int dp_203 = 2131099921;

    public static final int dp_204 = 2131099922;

    public static final int dp_205 = 2131099923;

    public static final int dp_206 = 2131099924;

    public static final int dp_207 = 2131099925;

    public static final int dp_208 = 2131099926;

    public static final int dp_209 = 2131099927;

    public static final int dp_21 = 2131099928;

    public static final int dp_210 = 2131099929;

    public static final int dp_211 = 2131099930;

    public static final int dp_212 = 2131099931;

    public static final int dp_213 = 2131099932;

    public static final int dp_214 = 2131099933;

    public static final int dp_215 = 2131099934;

    public static final int dp_216 = 2131099935;

    public static final int dp_217 = 2131099936;

    public static final int dp_218 = 2131099937;

    public static final int dp_219 = 2131099938;

    public static final int dp_22 = 2131099939;

    public static final int dp_220 = 2131099940;

    public static final int dp_221 = 2131099941;

    public static final int dp_222 = 2131099942;

    public static final int dp_223 = 2131099943;

    public static final int dp_224 = 2131099944;

    public static final int dp_225 = 2131099945;

    public static final int dp_226 = 2131099946;

    public static final int dp_227 = 2131099947;

    public static final int dp_228 = 2131099948;

    public static final int dp_229 = 2131099949;

    public static final int dp_23 = 2131099950;

    public static final int dp_230 = 2131099951;

    public static final int dp_231 = 2131099952;

    public static final int dp_232 = 2131099953;

    public static final int dp_233 = 2131099954;

    public static final int dp_234 = 2131099955;

    public static final int dp_235 = 2131099956;

    public static final int dp_236 = 2131099957;

    public static final int dp_237 = 2131099958;

    public static final int dp_238 = 2131099959;

    public static final int dp_239 = 2131099960;

    public static final int dp_24 = 2131099961;

    public static final int dp_240 = 2131099962;

    public static final int dp_241 = 2131099963;

    public static final int dp_242 = 2131099964;

    public static final int dp_243 = 2131099965;

    public static final int dp_244 = 2131099966;

    public static final int dp_245 = 2131099967;

    public static final int dp_246 = 2131099968;

    public static final int dp_247 = 2131099969;

    public static final int dp_248 = 2131099970;

    public static final int dp_249 = 2131099971;

    public static final int dp_25 = 2131099972;

    public static final int dp_250 = 2131099973;

    public static final int dp_251 = 2131099974;

    public static final int dp_252 = 2131099975;

    public static final int dp_253 = 2131099976;

    public static final int dp_254 = 2131099977;

    public static final int dp_255 = 2131099978;

    public static final int dp_256 = 2131099979;

    public static final int dp_257 = 2131099980;

    public static final int dp_258 = 2131099981;

    public static final int dp_259 = 2131099982;

    public static final int dp_26 = 2131099983;

    public static final int dp_260 = 2131099984;

    public static final int dp_261 = 2131099985;

    public static final int dp_262 = 2131099986;

    public static final int dp_263 = 2131099987;

    public static final int dp_264 = 2131099988;

    public static final int dp_265 = 2131099989;

    public static final int dp_266 = 2131099990;

    public static final int dp_267 = 2131099991;

    public static final int dp_268 = 2131099992;

    public static final int dp_269 = 2131099993;

    public static final int dp_27 = 2131099994;

    public static final int dp_270 = 2131099995;

    public static final int dp_271 = 2131099996;

    public static final int dp_272 = 2131099997;

    public static final int dp_273 = 2131099998;

    public static final int dp_274 = 2131099999;

    public static final int dp_275 = 2131100000;

    public static final int dp_276 = 2131100001;

    public static final int dp_277 = 2131100002;

    public static final int dp_278 = 2131100003;

    public static final int dp_279 = 2131100004;

    public static final int dp_28 = 2131100005;

    public static final int dp_280 = 2131100006;

    public static final int dp_281 = 2131100007;

    public static final int dp_282 = 2131100008;

    public static final int dp_283 = 2131100009;

    public static final int dp_284 = 2131100010;

    public static final int dp_285 = 2131100011;

    public static final int dp_286 = 2131100012;

    public static final int dp_287 = 2131100013;

    public static final int dp_288 = 2131100014;

    public static final int dp_289 = 2131100015;

    public static final int dp_29 = 2131100016;

    public static final int dp_290 = 2131100017;

    public static final int dp_291 = 2131100018;

    public static final int dp_292 = 2131100019;

    public static final int dp_293 = 2131100020;

    public static final int dp_294 = 2131100021;

    public static final int dp_295 = 2131100022;

    public static final int dp_296 = 2131100023;

    public static final int dp_297 = 2131100024;

    public static final int dp_298 = 2131100025;

    public static final int dp_299 = 2131100026;

    public static final int dp_2_5 = 2131100027;

    public static final int dp_3 = 2131100028;

    public static final int dp_30 = 2131100029;

    public static final int dp_300 = 2131100030;

    public static final int dp_301 = 2131100031;

    public static final int dp_302 = 2131100032;

    public static final int dp_303 = 2131100033;

    public static final int dp_304 = 2131100034;

    public static final int dp_305 = 2131100035;

    public static final int dp_306 = 2131100036;

    public static final int dp_307 = 2131100037;

    public static final int dp_308 = 2131100038;

    public static final int dp_309 = 2131100039;

    public static final int dp_31 = 2131100040;

    public static final int dp_310 = 2131100041;

    public static final int dp_311 = 2131100042;

    public static final int dp_312 = 2131100043;

    public static final int dp_313 = 2131100044;

    public static final int dp_314 = 2131100045;

    public static final int dp_315 = 2131100046;

    public static final int dp_316 = 2131100047;

    public static final int dp_317 = 2131100048;

    public static final int dp_318 = 2131100049;

    public static final int dp_319 = 2131100050;

    public static final int dp_32 = 2131100051;

    public static final int dp_320 = 2131100052;

    public static final int dp_321 = 2131100053;

    public static final int dp_322 = 2131100054;

    public static final int dp_323 = 2131100055;

    public static final int dp_324 = 2131100056;

    public static final int dp_325 = 2131100057;

    public static final int dp_326 = 2131100058;

    public static final int dp_327 = 2131100059;

    public static final int dp_328 = 2131100060;

    public static final int dp_329 = 2131100061;

    public static final int dp_33 = 2131100062;

    public static final int dp_330 = 2131100063;

    public static final int dp_331 = 2131100064;

    public static final int dp_332 = 2131100065;

    public static final int dp_333 = 2131100066;

    public static final int dp_334 = 2131100067;

    public static final int dp_335 = 2131100068;

    public static final int dp_336 = 2131100069;

    public static final int dp_337 = 2131100070;

    public static final int dp_338 = 2131100071;

    public static final int dp_339 = 2131100072;

    public static final int dp_34 = 2131100073;

    public static final int dp_340 = 2131100074;

    public static final int dp_341 = 2131100075;

    public static final int dp_342 = 2131100076;

    public static final int dp_343 = 2131100077;

    public static final int dp_344 = 2131100078;

    public static final int dp_345 = 2131100079;

    public static final int dp_346 = 2131100080;

    public static final int dp_347 = 2131100081;

    public static final int dp_348 = 2131100082;

    public static final int dp_349 = 2131100083;

    public static final int dp_35 = 2131100084;

    public static final int dp_350 = 2131100085;

    public static final int dp_351 = 2131100086;

    public static final int dp_352 = 2131100087;

    public static final int dp_353 = 2131100088;

    public static final int dp_354 = 2131100089;

    public static final int dp_355 = 2131100090;

    public static final int dp_356 = 2131100091;

    public static final int dp_357 = 2131100092;

    public static final int dp_358 = 2131100093;

    public static final int dp_359 = 2131100094;

    public static final int dp_36 = 2131100095;

    public static final int dp_360 = 2131100096;

    public static final int dp_365 = 2131100097;

    public static final int dp_37 = 2131100098;

    public static final int dp_370 = 2131100099;

    public static final int dp_38 = 2131100100;

    public static final int dp_39 = 2131100101;

    public static final int dp_3_5 = 2131100102;

    public static final int dp_4 = 2131100103;

    public static final int dp_40 = 2131100104;

    public static final int dp_400 = 2131100105;

    public static final int dp_41 = 2131100106;

    public static final int dp_410 = 2131100107;

    public static final int dp_42 = 2131100108;

    public static final int dp_422 = 2131100109;

    public static final int dp_43 = 2131100110;

    public static final int dp_44 = 2131100111;

    public static final int dp_45 = 2131100112;

    public static final int dp_46 = 2131100113;

    public static final int dp_47 = 2131100114;

    public static final int dp_472 = 2131100115;

    public static final int dp_48 = 2131100116;

    public static final int dp_49 = 2131100117;

    public static final int dp_4_5 = 2131100118;

    public static final int dp_5 = 2131100119;

    public static final int dp_50 = 2131100120;

    public static final int dp_500 = 2131100121;

    public static final int dp_51 = 2131100122;

    public static final int dp_52 = 2131100123;

    public static final int dp_53 = 2131100124;

    public static final int dp_54 = 2131100125;

    public static final int dp_55 = 2131100126;

    public static final int dp_56 = 2131100127;

    public static final int dp_57 = 2131100128;

    public static final int dp_58 = 2131100129;

    public static final int dp_59 = 2131100130;

    public static final int dp_6 = 2131100131;

    public static final int dp_60 = 2131100132;

    public static final int dp_600 = 2131100133;

    public static final int dp_61 = 2131100134;

    public static final int dp_62 = 2131100135;

    public static final int dp_63 = 2131100136;

    public static final int dp_64 = 2131100137;

    public static final int dp_640 = 2131100138;

    public static final int dp_65 = 2131100139;

    public static final int dp_66 = 2131100140;

    public static final int dp_67 = 2131100141;

    public static final int dp_68 = 2131100142;

    public static final int dp_69 = 2131100143;

    public static final int dp_7 = 2131100144;

    public static final int dp_70 = 2131100145;

    public static final int dp_71 = 2131100146;

    public static final int dp_72 = 2131100147;

    public static final int dp_720 = 2131100148;

    public static final int dp_73 = 2131100149;

    public static final int dp_74 = 2131100150;

    public static final int dp_75 = 2131100151;

    public static final int dp_76 = 2131100152;

    public static final int dp_77 = 2131100153;

    public static final int dp_78 = 2131100154;

    public static final int dp_79 = 2131100155;

    public static final int dp_8 = 2131100156;

    public static final int dp_80 = 2131100157;

    public static final int dp_81 = 2131100158;

    public static final int dp_82 = 2131100159;

    public static final int dp_83 = 2131100160;

    public static final int dp_84 = 2131100161;

    public static final int dp_85 = 2131100162;

    public static final int dp_86 = 2131100163;

    public static final int dp_87 = 2131100164;

    public static final int dp_88 = 2131100165;

    public static final int dp_89 = 2131100166;

    public static final int dp_9 = 2131100167;

    public static final int dp_90 = 2131100168;

    public static final int dp_91 = 2131100169;

    public static final int dp_92 = 2131100170;

    public static final int dp_93 = 2131100171;

    public static final int dp_94 = 2131100172;

    public static final int dp_95 = 2131100173;

    public static final int dp_96 = 2131100174;

    public static final int dp_97 = 2131100175;

    public static final int dp_98 = 2131100176;

    public static final int dp_99 = 2131100177;

    public static final int dp_m_1 = 2131100178;

    public static final int dp_m_10 = 2131100179;

    public static final int dp_m_12 = 2131100180;

    public static final int dp_m_2 = 2131100181;

    public static final int dp_m_20 = 2131100182;

    public static final int dp_m_30 = 2131100183;

    public static final int dp_m_5 = 2131100184;

    public static final int dp_m_60 = 2131100185;

    public static final int dp_m_8 = 2131100186;

    public static final int sjj = 2131100446;

    public static final int sp_10 = 2131100447;

    public static final int sp_11 = 2131100448;

    public static final int sp_12 = 2131100449;

    public static final int sp_13 = 2131100450;

    public static final int sp_14 = 2131100451;

    public static final int sp_15 = 2131100452;

    public static final int sp_16 = 2131100453;

    public static final int sp_17 = 2131100454;

    public static final int sp_18 = 2131100455;

    public static final int sp_19 = 2131100456;

    public static final int sp_20 = 2131100457;

    public static final int sp_21 = 2131100458;

    public static final int sp_22 = 2131100459;

    public static final int sp_23 = 2131100460;

    public static final int sp_24 = 2131100461;

    public static final int sp_25 = 2131100462;

    public static final int sp_28 = 2131100463;

    public static final int sp_30 = 2131100464;

    public static final int sp_32 = 2131100465;

    public static final int sp_34 = 2131100466;

    public static final int sp_36 = 2131100467;

    public static final int sp_38 = 2131100468;

    public static final int sp_40 = 2131100469;

    public static final int sp_42 = 2131100470;

    public static final int sp_48 = 2131100471;

    public static final int sp_6 = 2131100472;

    public static final int sp_7 = 2131100473;

    public static final int sp_8 = 2131100474;

    public static final int sp_9 = 2131100475;

    private dimen() {}
  }

  public static final class drawable {
    public static final int a = 2131165192;

    public static final int btn_background_blue = 2131165292;

    public static final int checkbox_checked_ic = 2131165303;

    public static final int checkbox_disable_ic = 2131165304;

    public static final int checkbox_selector = 2131165305;

    public static final int close_icon = 2131165306;

    public static final int compound_normal_ic = 2131165307;

    public static final int dialog_input_bg = 2131165313;

    public static final int guide_1_bg = 2131165354;

    public static final int guide_2_bg = 2131165355;

    public static final int guide_3_bg = 2131165356;

    public static final int ic_launcher_background = 2131165359;

    public static final int ic_launcher_foreground = 2131165360;

    public static final int icon_img_del = 2131165365;

    public static final int icon_logo_new = 2131165366;

    public static final int icon_logo_new_y = 2131165367;

    public static final int image_error = 2131165368;

    public static final int image_error_ic = 2131165369;

    public static final int image_loading_ic = 2131165370;

    public static final int image_preview_indicator = 2131165371;

    public static final int img_select_default = 2131165372;

    public static final int login_btn_bg = 2131165402;

    public static final int login_btn_normal = 2131165403;

    public static final int login_btn_press = 2131165404;

    public static final int login_btn_unable = 2131165405;

    public static final int logo_big_ic = 2131165406;

    public static final int page_background_color = 2131165440;

    public static final int picture_image_placeholder = 2131165498;

    public static final int radiobutton_background = 2131165528;

    public static final int radiobutton_background_checked = 2131165529;

    public static final int radiobutton_background_tag_gray = 2131165530;

    public static final int radiobutton_background_unchecked = 2131165531;

    public static final int radiobutton_textcolor = 2131165532;

    public static final int shape_blue_12dp = 2131165549;

    public static final int shape_blue_2dp = 2131165550;

    public static final int shape_course_right_item_tag_one = 2131165551;

    public static final int shape_course_right_item_tag_two = 2131165552;

    public static final int shape_gradual_change_blue = 2131165553;

    public static final int shape_gradual_change_one = 2131165554;

    public static final int shape_gradual_change_three = 2131165555;

    public static final int shape_gradual_change_two = 2131165556;

    public static final int shape_gradual_shadow = 2131165557;

    public static final int shape_gray_12dp = 2131165558;

    public static final int shape_gray_30dp = 2131165559;

    public static final int shape_home_live_blue_8dp = 2131165560;

    public static final int shape_home_live_gray_8dp = 2131165561;

    public static final int shape_home_live_green_8dp = 2131165562;

    public static final int shape_line_blue_12dp = 2131165563;

    public static final int shape_line_blue_write_30dp = 2131165564;

    public static final int shape_line_blue_write_8dp = 2131165565;

    public static final int shape_line_gray_12dp = 2131165566;

    public static final int shape_line_gray_2dp = 2131165567;

    public static final int shape_live_pink_8dp = 2131165568;

    public static final int shape_white_8dp = 2131165569;

    public static final int status_empty_ic = 2131165570;

    public static final int status_error_ic = 2131165571;

    public static final int status_network_ic = 2131165572;

    public static final int tab_course_selector = 2131165573;

    public static final int tab_index_selector = 2131165574;

    public static final int tab_meet_selector = 2131165575;

    public static final int tab_mine_selector = 2131165576;

    public static final int temp_img4 = 2131165577;

    public static final int transparent_selector = 2131165583;

    public static final int update_app_top_bg = 2131165606;

    public static final int white_selector = 2131165608;

    public static final int yixin_new_logo = 2131165609;

    private drawable() {}

    public static final int bg_27bdb0_18 = 2131165610;

    public static final int bg_a8a9ae_18 = 2131165611;
  }

  public static final class id {
    public static final int ImageRv;

    public static final int all_select;

    public static final int banner = 2131230835;

    public static final int banner_bottom = 2131230836;

    public static final int banner_two = 2131230839;

    public static final int btn_affirm = 2131230867;

    public static final int btn_cancel = 2131230868;

    public static final int btn_collect;

    public static final int btn_comment = 2131230870;

    public static final int btn_complete = 2131230872;

    public static final int btn_confirm;

    public static final int btn_download = 2131230874;

    public static final int btn_get = 2131230875;

    public static final int btn_get_code;

    public static final int btn_login;

    public static final int btn_login_out;

    public static final int btn_no = 2131230879;

    public static final int btn_pay;

    public static final int btn_reserve_no = 2131230881;

    public static final int btn_reserve_yes = 2131230882;

    public static final int btn_share;

    public static final int btn_submit;

    public static final int btn_to_complete = 2131230888;

    public static final int btn_yes = 2131230889;

    public static final int calendar_picker_body_vertical = 2131230896;

    public static final int chinese = 2131230913;

    public static final int ci_image_preview_indicator = 2131230920;

    public static final int count = 2131230938;

    public static final int english = 2131230986;

    public static final int et_address;

    public static final int et_company_name = 2131230991;

    public static final int et_content = 2131230992;

    public static final int et_count = 2131230993;

    public static final int et_desc;

    public static final int et_email = 2131230995;

    public static final int et_input = 2131230996;

    public static final int et_mobile;

    public static final int et_name;

    public static final int et_no = 2131230999;

    public static final int et_password;

    public static final int et_password_one;

    public static final int et_password_two;

    public static final int et_phone;

    public static final int et_position = 2131231004;

    public static final int et_room_count = 2131231005;

    public static final int et_search;

    public static final int et_sex = 2131231007;

    public static final int et_sms_code = 2131231008;

    public static final int et_type = 2131231009;

    public static final int et_user_name = 2131231010;

    public static final int fiv = 2131231027;

    public static final int fly_container = 2131231031;

    public static final int half = 2131231048;

    public static final int icon_back;

    public static final int icon_check;

    public static final int icon_live;

    public static final int image = 2131231078;

    public static final int img_def = 2131231087;

    public static final int img_no_def = 2131231091;

    public static final int item_link = 2131231106;

    public static final int item_pyq = 2131231107;

    public static final int item_wx = 2131231109;

    public static final int iv_address_close = 2131231115;

    public static final int iv_already = 2131231116;

    public static final int iv_auth_update;

    public static final int iv_author_pic;

    public static final int iv_avatar;

    public static final int iv_back;

    public static final int iv_banner = 2131231121;

    public static final int iv_cache;

    public static final int iv_check_alipay;

    public static final int iv_check_wxpay;

    public static final int iv_close = 2131231126;

    public static final int iv_collect;

    public static final int iv_current_select = 2131231128;

    public static final int iv_del;

    public static final int iv_detail = 2131231130;

    public static final int iv_f_pic = 2131231132;

    public static final int iv_fail;

    public static final int iv_goods_img = 2131231134;

    public static final int iv_home_navigation_icon = 2131231135;

    public static final int iv_img;

    public static final int iv_local;

    public static final int iv_medical_worker = 2131231140;

    public static final int iv_msg;

    public static final int iv_pack_up;

    public static final int iv_photo;

    public static final int iv_pic;

    public static final int iv_play = 2131231145;

    public static final int iv_play_img = 2131231146;

    public static final int iv_send_pic;

    public static final int iv_service;

    public static final int iv_share;

    public static final int iv_show_pwd;

    public static final int iv_show_pwd_one = 2131231153;

    public static final int iv_show_pwd_two = 2131231154;

    public static final int iv_status_icon = 2131231155;

    public static final int iv_status_retry = 2131231156;

    public static final int iv_status_text = 2131231157;

    public static final int iv_success;

    public static final int iv_top_pic;

    public static final int iv_unfold;

    public static final int iv_yuyue;

    public static final int iv_z_pic = 2131231163;

    public static final int layout_item = 2131231170;

    public static final int layout_new_arrival;

    public static final int layout_pay;

    public static final int layout_subscribe;

    public static final int ll_allvedio;

    public static final int ll_apply;

    public static final int ll_background;

    public static final int ll_bg_top = 2131231191;

    public static final int ll_cache;

    public static final int ll_coin;

    public static final int ll_comment;

    public static final int ll_commission = 2131231195;

    public static final int ll_consultative;

    public static final int ll_coupon;

    public static final int ll_course;

    public static final int ll_date;

    public static final int ll_download;

    public static final int ll_goods;

    public static final int ll_help;

    public static final int ll_histroy;

    public static final int ll_hotel;

    public static final int ll_image = 2131231205;

    public static final int ll_integral_shop;

    public static final int ll_issue;

    public static final int ll_item = 2131231208;

    public static final int ll_left = 2131231209;

    public static final int ll_list = 2131231210;

    public static final int ll_live_conference;

    public static final int ll_live_layout;

    public static final int ll_livestreaming;

    public static final int ll_meal = 2131231214;

    public static final int ll_meet_message;

    public static final int ll_more;

    public static final int ll_more_article;

    public static final int ll_more_goods;

    public static final int ll_more_new_arrival;

    public static final int ll_no_login;

    public static final int ll_notice;

    public static final int ll_order;

    public static final int ll_organisation;

    public static final int ll_pack_up;

    public static final int ll_past = 2131231225;

    public static final int ll_photo_live;

    public static final int ll_question;

    public static final int ll_reservation;

    public static final int ll_setting;

    public static final int ll_share;

    public static final int ll_shop;

    public static final int ll_take_goods;

    public static final int ll_task;

    public static final int ll_top_coin;

    public static final int ll_top_collect;

    public static final int ll_top_integral;

    public static final int ll_ui_container = 2131231237;

    public static final int ll_video;

    public static final int ll_voucher = 2131231239;

    public static final int ll_webview;

    public static final int ll_welcome;

    public static final int loading = 2131231246;

    public static final int mi_tab = 2131231279;

    public static final int mi_tab_course = 2131231280;

    public static final int mi_tab_meet = 2131231281;

    public static final int mobile = 2131231284;

    public static final int name = 2131231317;

    public static final int nonnull = 2131231328;

    public static final int number = 2131231333;

    public static final int one = 2131231338;

    public static final int pb_update_progress = 2131231352;

    public static final int pet_sms_code;

    public static final int player = 2131231370;

    public static final int progress = 2131231383;

    public static final int radioGroup = 2131231389;

    public static final int rg_tag;

    public static final int rl_address;

    public static final int rl_address_admin;

    public static final int rl_address_null;

    public static final int rl_agreement;

    public static final int rl_alipay;

    public static final int rl_cancel;

    public static final int rl_discounts;

    public static final int rl_form;

    public static final int rl_goods;

    public static final int rl_goods_size;

    public static final int rl_home_refresh = 2131231416;

    public static final int rl_img = 2131231417;

    public static final int rl_item = 2131231418;

    public static final int rl_msg;

    public static final int rl_nickname;

    public static final int rl_phone_bind = 2131231421;

    public static final int rl_photo_update;

    public static final int rl_policy;

    public static final int rl_recharge_amount = 2131231424;

    public static final int rl_refresh = 2131231425;

    public static final int rl_select_hospital = 2131231426;

    public static final int rl_version;

    public static final int rl_video_select;

    public static final int rl_wxpay;

    public static final int rl_yixin_authentication = 2131231430;

    public static final int rl_yixin_service;

    public static final int rv_address_tab = 2131231437;

    public static final int rv_article = 2131231438;

    public static final int rv_auth_form = 2131231439;

    public static final int rv_coupon = 2131231440;

    public static final int rv_goods = 2131231442;

    public static final int rv_home_navigation = 2131231443;

    public static final int rv_hospital = 2131231444;

    public static final int rv_hot_search = 2131231445;

    public static final int rv_img_list = 2131231446;

    public static final int rv_integral_list = 2131231447;

    public static final int rv_integral_register = 2131231448;

    public static final int rv_integral_task = 2131231449;

    public static final int rv_left = 2131231450;

    public static final int rv_list = 2131231451;

    public static final int rv_list_comment = 2131231452;

    public static final int rv_livestreaming = 2131231453;

    public static final int rv_nav = 2131231454;

    public static final int rv_new_arrival_goods = 2131231455;

    public static final int rv_other_live = 2131231456;

    public static final int rv_recently_search = 2131231457;

    public static final int rv_right = 2131231458;

    public static final int rv_sales_ranking_goods = 2131231459;

    public static final int rv_select_list = 2131231460;

    public static final int rv_size = 2131231461;

    public static final int rv_tag_list = 2131231462;

    public static final int rv_top = 2131231463;

    public static final int rv_user_list = 2131231464;

    public static final int rv_video = 2131231465;

    public static final int rv_video_list = 2131231466;

    public static final int sb_is_default;

    public static final int sll_auth_view;

    public static final int sll_authentication;

    public static final int sll_avatar = 2131231504;

    public static final int sll_introduce;

    public static final int sll_item = 2131231506;

    public static final int sll_login;

    public static final int sll_member;

    public static final int sll_monday = 2131231509;

    public static final int sll_photo;

    public static final int sll_photo_dft;

    public static final int sll_sign_in;

    public static final int sll_to_authentication;

    public static final int sp_dropdown = 2131231519;

    public static final int srl_identity_authentication;

    public static final int srl_password;

    public static final int st_to_authentication;

    public static final int stv_btn = 2131231554;

    public static final int stv_is_def;

    public static final int stv_msg;

    public static final int stv_tag = 2131231557;

    public static final int stv_to_login;

    public static final int tv_activity_name;

    public static final int tv_actual_amount;

    public static final int tv_add;

    public static final int tv_addres;

    public static final int tv_address;

    public static final int tv_address_detail;

    public static final int tv_address_title = 2131231637;

    public static final int tv_affirm;

    public static final int tv_agreement = 2131231639;

    public static final int tv_all_amount = 2131231640;

    public static final int tv_already_received = 2131231641;

    public static final int tv_already_subscribe;

    public static final int tv_amount;

    public static final int tv_amount_price;

    public static final int tv_amount_type = 2131231645;

    public static final int tv_apply;

    public static final int tv_appointment_num;

    public static final int tv_auth;

    public static final int tv_auth_name;

    public static final int tv_auth_title = 2131231650;

    public static final int tv_author = 2131231651;

    public static final int tv_author_detail;

    public static final int tv_baidu = 2131231653;

    public static final int tv_balance;

    public static final int tv_btn;

    public static final int tv_cache;

    public static final int tv_call = 2131231658;

    public static final int tv_cancel = 2131231659;

    public static final int tv_charges = 2131231660;

    public static final int tv_class_name = 2131231661;

    public static final int tv_clause;

    public static final int tv_clip;

    public static final int tv_close = 2131231664;

    public static final int tv_coin;

    public static final int tv_collect;

    public static final int tv_comment_title;

    public static final int tv_company_name = 2131231668;

    public static final int tv_confirm = 2131231669;

    public static final int tv_consignee;

    public static final int tv_consumption_record;

    public static final int tv_content;

    public static final int tv_count;

    public static final int tv_count_date = 2131231674;

    public static final int tv_count_down = 2131231675;

    public static final int tv_counts = 2131231676;

    public static final int tv_coupon = 2131231677;

    public static final int tv_coupon_amount;

    public static final int tv_coupon_tag;

    public static final int tv_course_name;

    public static final int tv_create_time;

    public static final int tv_date;

    public static final int tv_date_count;

    public static final int tv_def_tex = 2131231685;

    public static final int tv_desc;

    public static final int tv_describe;

    public static final int tv_detail;

    public static final int tv_discounts_amount;

    public static final int tv_discounts_amount_def;

    public static final int tv_email = 2131231693;

    public static final int tv_end_date;

    public static final int tv_end_week;

    public static final int tv_english_name = 2131231697;

    public static final int tv_express_amount;

    public static final int tv_express_company;

    public static final int tv_f_pic = 2131231700;

    public static final int tv_file_name = 2131231701;

    public static final int tv_flash;

    public static final int tv_forget_password;

    public static final int tv_full = 2131231705;

    public static final int tv_gaode = 2131231706;

    public static final int tv_get = 2131231707;

    public static final int tv_getSms = 2131231708;

    public static final int tv_girl;

    public static final int tv_goods_amount;

    public static final int tv_goods_name;

    public static final int tv_goods_title;

    public static final int tv_home_navigation_title = 2131231714;

    public static final int tv_hospital = 2131231715;

    public static final int tv_hotel_name;

    public static final int tv_image_preview_indicator = 2131231718;

    public static final int tv_index = 2131231719;

    public static final int tv_input_message = 2131231720;

    public static final int tv_integral;

    public static final int tv_integral_record;

    public static final int tv_is_auth_check;

    public static final int tv_is_sign;

    public static final int tv_issue = 2131231725;

    public static final int tv_item = 2131231726;

    public static final int tv_item_name = 2131231727;

    public static final int tv_job;

    public static final int tv_live_from;

    public static final int tv_live_shop;

    public static final int tv_login;

    public static final int tv_meeting_name;

    public static final int tv_message_message = 2131231735;

    public static final int tv_mobile;

    public static final int tv_mr;

    public static final int tv_msg;

    public static final int tv_my_coupon;

    public static final int tv_name;

    public static final int tv_new_no;

    public static final int tv_new_yes;

    public static final int tv_newest = 2131231746;

    public static final int tv_newest_right = 2131231747;

    public static final int tv_nickname;

    public static final int tv_nonuse = 2131231749;

    public static final int tv_notice;

    public static final int tv_num;

    public static final int tv_number;

    public static final int tv_order_sn;

    public static final int tv_pay;

    public static final int tv_pay_time;

    public static final int tv_pay_title;

    public static final int tv_pay_type = 2131231758;

    public static final int tv_people_number;

    public static final int tv_phone;

    public static final int tv_plus;

    public static final int tv_policy;

    public static final int tv_position = 2131231764;

    public static final int tv_post_unit = 2131231765;

    public static final int tv_price;

    public static final int tv_privacy = 2131231767;

    public static final int tv_problem;

    public static final int tv_purchase;

    public static final int tv_rank = 2131231771;

    public static final int tv_recharge_amount_100;

    public static final int tv_recharge_amount_200;

    public static final int tv_recharge_amount_300;

    public static final int tv_recharge_amount_400;

    public static final int tv_recharge_amount_500;

    public static final int tv_recharge_custom;

    public static final int tv_recommend_title;

    public static final int tv_reduce = 2131231779;

    public static final int tv_regain;

    public static final int tv_room_name;

    public static final int tv_sale_num;

    public static final int tv_save;

    public static final int tv_search;

    public static final int tv_seconds = 2131231785;

    public static final int tv_select_checkbox = 2131231786;

    public static final int tv_select_text = 2131231787;

    public static final int tv_send_mobile;

    public static final int tv_send_txt;

    public static final int tv_series_name = 2131231791;

    public static final int tv_series_num;

    public static final int tv_service;

    public static final int tv_shape = 2131231794;

    public static final int tv_share_info = 2131231795;

    public static final int tv_share_txt = 2131231796;

    public static final int tv_sign;

    public static final int tv_size;

    public static final int tv_skip;

    public static final int tv_sms_login;

    public static final int tv_start_date;

    public static final int tv_start_week;

    public static final int tv_status = 2131231803;

    public static final int tv_status_text = 2131231804;

    public static final int tv_submit = 2131231805;

    public static final int tv_subscribe;

    public static final int tv_subtract;

    public static final int tv_tab_design_title = 2131231808;

    public static final int tv_tab_sliding_title = 2131231809;

    public static final int tv_tag;

    public static final int tv_tag_integral;

    public static final int tv_tag_one = 2131231812;

    public static final int tv_tag_pay;

    public static final int tv_tag_two = 2131231814;

    public static final int tv_task_name = 2131231815;

    public static final int tv_the_hottest = 2131231817;

    public static final int tv_time;

    public static final int tv_title;

    public static final int tv_title_name = 2131231820;

    public static final int tv_title_two;

    public static final int tv_top_room_name;

    public static final int tv_top_title;

    public static final int tv_total_amount;

    public static final int tv_tuth_txt;

    public static final int tv_type;

    public static final int tv_ui_cancel = 2131231827;

    public static final int tv_ui_confirm = 2131231828;

    public static final int tv_ui_title = 2131231829;

    public static final int tv_unit;

    public static final int tv_unit_three;

    public static final int tv_unit_two;

    public static final int tv_update_close = 2131231833;

    public static final int tv_update_details = 2131231834;

    public static final int tv_update_name = 2131231835;

    public static final int tv_update_update = 2131231836;

    public static final int tv_user_integral;

    public static final int tv_user_mobile;

    public static final int tv_user_name;

    public static final int tv_username;

    public static final int tv_video_num = 2131231841;

    public static final int tv_views_sum;

    public static final int tv_watch_count = 2131231844;

    public static final int tv_week = 2131231845;

    public static final int tv_work_time = 2131231846;

    public static final int tv_wx = 2131231847;

    public static final int tv_z_pic = 2131231848;

    public static final int v_tab_design_line = 2131231872;

    public static final int v_tab_sliding_line = 2131231873;

    public static final int v_ui_line = 2131231874;

    public static final int video_view = 2131231878;

    public static final int view_del = 2131231882;

    public static final int view_edit = 2131231883;

    public static final int view_item = 2131231885;

    public static final int view_line = 2131231886;

    public static final int view_null_data;

    public static final int view_set_default = 2131231890;

    public static final int vp_address_pager = 2131231899;

    public static final int vp_fragment_course = 2131231900;

    public static final int vp_home_pager = 2131231901;

    public static final int vp_image_preview_pager = 2131231902;

    public static final int vp_viewpage = 2131231903;

    public static final int vp_viewpage_meet = 2131231904;

    public static final int webView = 2131231906;

    public static final int webview;

    public static final int x5_webview = 2131231917;

    private id() {}

    static {
      ImageRv = 2131230731;
      all_select = 2131230803;
      btn_collect = 2131230869;
      btn_confirm = 2131230873;
      btn_get_code = 2131230876;
      btn_login = 2131230877;
      btn_login_out = 2131230878;
      btn_pay = 2131230880;
      btn_share = 2131230886;
      btn_submit = 2131230887;
      et_address = 2131230990;
      et_desc = 2131230994;
      et_mobile = 2131230997;
      et_name = 2131230998;
      et_password = 2131231000;
      et_password_one = 2131231001;
      et_password_two = 2131231002;
      et_phone = 2131231003;
      et_search = 2131231006;
      icon_back = 2131231070;
      icon_check = 2131231071;
      icon_live = 2131231073;
      iv_auth_update = 2131231117;
      iv_author_pic = 2131231118;
      iv_avatar = 2131231119;
      iv_back = 2131231120;
      iv_cache = 2131231123;
      iv_check_alipay = 2131231124;
      iv_check_wxpay = 2131231125;
      iv_collect = 2131231127;
      iv_del = 2131231129;
      iv_fail = 2131231133;
      iv_img = 2131231138;
      iv_local = 2131231139;
      iv_msg = 2131231141;
      iv_pack_up = 2131231142;
      iv_photo = 2131231143;
      iv_pic = 2131231144;
      iv_send_pic = 2131231149;
      iv_service = 2131231150;
      iv_share = 2131231151;
      iv_show_pwd = 2131231152;
      iv_success = 2131231158;
      iv_top_pic = 2131231159;
      iv_unfold = 2131231160;
      iv_yuyue = 2131231162;
      layout_new_arrival = 2131231171;
      layout_pay = 2131231172;
      layout_subscribe = 2131231175;
      ll_allvedio = 2131231188;
      ll_apply = 2131231189;
      ll_background = 2131231190;
      ll_cache = 2131231192;
      ll_coin = 2131231193;
      ll_comment = 2131231194;
      ll_consultative = 2131231196;
      ll_coupon = 2131231197;
      ll_course = 2131231198;
      ll_date = 2131231199;
      ll_download = 2131231200;
      ll_goods = 2131231201;
      ll_help = 2131231202;
      ll_histroy = 2131231203;
      ll_hotel = 2131231204;
      ll_integral_shop = 2131231206;
      ll_issue = 2131231207;
      ll_live_conference = 2131231211;
      ll_live_layout = 2131231212;
      ll_livestreaming = 2131231213;
      ll_meet_message = 2131231215;
      ll_more = 2131231216;
      ll_more_article = 2131231217;
      ll_more_goods = 2131231218;
      ll_more_new_arrival = 2131231219;
      ll_no_login = 2131231220;
      ll_notice = 2131231221;
      ll_order = 2131231222;
      ll_organisation = 2131231223;
      ll_pack_up = 2131231224;
      ll_photo_live = 2131231226;
      ll_question = 2131231227;
      ll_reservation = 2131231228;
      ll_setting = 2131231229;
      ll_share = 2131231230;
      ll_shop = 2131231231;
      ll_take_goods = 2131231232;
      ll_task = 2131231233;
      ll_top_coin = 2131231234;
      ll_top_collect = 2131231235;
      ll_top_integral = 2131231236;
      ll_video = 2131231238;
      ll_webview = 2131231240;
      ll_welcome = 2131231241;
      pet_sms_code = 2131231356;
      rg_tag = 2131231397;
      rl_address = 2131231406;
      rl_address_admin = 2131231407;
      rl_address_null = 2131231408;
      rl_agreement = 2131231409;
      rl_alipay = 2131231410;
      rl_cancel = 2131231411;
      rl_discounts = 2131231412;
      rl_form = 2131231413;
      rl_goods = 2131231414;
      rl_goods_size = 2131231415;
      rl_msg = 2131231419;
      rl_nickname = 2131231420;
      rl_photo_update = 2131231422;
      rl_policy = 2131231423;
      rl_version = 2131231427;
      rl_video_select = 2131231428;
      rl_wxpay = 2131231429;
      rl_yixin_service = 2131231431;
      sb_is_default = 2131231470;
      sll_auth_view = 2131231502;
      sll_authentication = 2131231503;
      sll_introduce = 2131231505;
      sll_login = 2131231507;
      sll_member = 2131231508;
      sll_photo = 2131231510;
      sll_photo_dft = 2131231511;
      sll_sign_in = 2131231512;
      sll_to_authentication = 2131231513;
      srl_identity_authentication = 2131231535;
      srl_password = 2131231536;
      st_to_authentication = 2131231538;
      stv_is_def = 2131231555;
      stv_msg = 2131231556;
      stv_to_login = 2131231558;
      tv_activity_name = 2131231631;
      tv_actual_amount = 2131231632;
      tv_add = 2131231633;
      tv_addres = 2131231634;
      tv_address = 2131231635;
      tv_address_detail = 2131231636;
      tv_affirm = 2131231638;
      tv_already_subscribe = 2131231642;
      tv_amount = 2131231643;
      tv_amount_price = 2131231644;
      tv_apply = 2131231646;
      tv_appointment_num = 2131231647;
      tv_auth = 2131231648;
      tv_auth_name = 2131231649;
      tv_author_detail = 2131231652;
      tv_balance = 2131231654;
      tv_btn = 2131231656;
      tv_cache = 2131231657;
      tv_clause = 2131231662;
      tv_clip = 2131231663;
      tv_coin = 2131231665;
      tv_collect = 2131231666;
      tv_comment_title = 2131231667;
      tv_consignee = 2131231670;
      tv_consumption_record = 2131231671;
      tv_content = 2131231672;
      tv_count = 2131231673;
      tv_coupon_amount = 2131231678;
      tv_coupon_tag = 2131231679;
      tv_course_name = 2131231680;
      tv_create_time = 2131231681;
      tv_date = 2131231683;
      tv_date_count = 2131231684;
      tv_desc = 2131231687;
      tv_describe = 2131231688;
      tv_detail = 2131231689;
      tv_discounts_amount = 2131231690;
      tv_discounts_amount_def = 2131231691;
      tv_end_date = 2131231695;
      tv_end_week = 2131231696;
      tv_express_amount = 2131231698;
      tv_express_company = 2131231699;
      tv_flash = 2131231702;
      tv_forget_password = 2131231704;
      tv_girl = 2131231710;
      tv_goods_amount = 2131231711;
      tv_goods_name = 2131231712;
      tv_goods_title = 2131231713;
      tv_hotel_name = 2131231716;
      tv_integral = 2131231721;
      tv_integral_record = 2131231722;
      tv_is_auth_check = 2131231723;
      tv_is_sign = 2131231724;
      tv_job = 2131231728;
      tv_live_from = 2131231729;
      tv_live_shop = 2131231730;
      tv_login = 2131231731;
      tv_meeting_name = 2131231734;
      tv_mobile = 2131231736;
      tv_mr = 2131231737;
      tv_msg = 2131231738;
      tv_my_coupon = 2131231742;
      tv_name = 2131231743;
      tv_new_no = 2131231744;
      tv_new_yes = 2131231745;
      tv_nickname = 2131231748;
      tv_notice = 2131231750;
      tv_num = 2131231751;
      tv_number = 2131231752;
      tv_order_sn = 2131231753;
      tv_pay = 2131231755;
      tv_pay_time = 2131231756;
      tv_pay_title = 2131231757;
      tv_people_number = 2131231759;
      tv_phone = 2131231761;
      tv_plus = 2131231762;
      tv_policy = 2131231763;
      tv_price = 2131231766;
      tv_problem = 2131231768;
      tv_purchase = 2131231770;
      tv_recharge_amount_100 = 2131231772;
      tv_recharge_amount_200 = 2131231773;
      tv_recharge_amount_300 = 2131231774;
      tv_recharge_amount_400 = 2131231775;
      tv_recharge_amount_500 = 2131231776;
      tv_recharge_custom = 2131231777;
      tv_recommend_title = 2131231778;
      tv_regain = 2131231780;
      tv_room_name = 2131231781;
      tv_sale_num = 2131231782;
      tv_save = 2131231783;
      tv_search = 2131231784;
      tv_send_mobile = 2131231789;
      tv_send_txt = 2131231790;
      tv_series_num = 2131231792;
      tv_service = 2131231793;
      tv_sign = 2131231797;
      tv_size = 2131231798;
      tv_skip = 2131231799;
      tv_sms_login = 2131231800;
      tv_start_date = 2131231801;
      tv_start_week = 2131231802;
      tv_subscribe = 2131231806;
      tv_subtract = 2131231807;
      tv_tag = 2131231810;
      tv_tag_integral = 2131231811;
      tv_tag_pay = 2131231813;
      tv_time = 2131231818;
      tv_title = 2131231819;
      tv_title_two = 2131231821;
      tv_top_room_name = 2131231822;
      tv_top_title = 2131231823;
      tv_total_amount = 2131231824;
      tv_tuth_txt = 2131231825;
      tv_type = 2131231826;
      tv_unit = 2131231830;
      tv_unit_three = 2131231831;
      tv_unit_two = 2131231832;
      tv_user_integral = 2131231837;
      tv_user_mobile = 2131231838;
      tv_user_name = 2131231839;
      tv_username = 2131231840;
      tv_views_sum = 2131231842;
      view_null_data = 2131231887;
      webview = 2131231908;
    }

    public static final int address = 2131231918;

    public static final int delete = 2131231919;

    public static final int fragment_all_item_address = 2131231920;

    public static final int fragment_all_item_time = 2131231921;

    public static final int fragment_all_item_title = 2131231922;

    public static final int head = 2131231923;

    public static final int homeLiveImg = 2131231924;

    public static final int icon_cover = 2131231925;

    public static final int image_down = 2131231926;

    public static final int image_up = 2131231927;

    public static final int image_view = 2131231928;

    public static final int imgIMG = 2131231929;

    public static final int img_cover = 2131231930;

    public static final int item_course_image = 2131231931;

    public static final int item_course_name = 2131231932;

    public static final int item_course_watch = 2131231933;

    public static final int item_iv = 2131231934;

    public static final int item_picture = 2131231935;

    public static final int item_tv = 2131231936;

    public static final int iv_all = 2131231937;

    public static final int iv_com_logo = 2131231938;

    public static final int iv_cover = 2131231939;

    public static final int iv_end = 2131231940;

    public static final int iv_goods_pic = 2131231941;

    public static final int iv_hotel_img = 2131231942;

    public static final int iv_icon = 2131231943;

    public static final int iv_image = 2131231944;

    public static final int iv_index = 2131231945;

    public static final int iv_msg_pic = 2131231946;

    public static final int iv_nav = 2131231947;

    public static final int iv_replace_image = 2131231948;

    public static final int iv_thumb = 2131231949;

    public static final int iv_top = 2131231950;

    public static final int livTitleTv = 2131231951;

    public static final int live_image = 2131231952;

    public static final int ll_detail = 2131231953;

    public static final int ll_login = 2131231954;

    public static final int mWebView = 2131231955;

    public static final int siv_pic = 2131231956;

    public static final int stv_price = 2131231957;

    public static final int tex_name = 2131231958;

    public static final int time_tv = 2131231959;

    public static final int timerTv = 2131231960;

    public static final int tv = 2131231961;

    public static final int tv_activityAmount = 2131231962;

    public static final int tv_anchor = 2131231963;

    public static final int tv_article_author = 2131231964;

    public static final int tv_audience = 2131231965;

    public static final int tv_auth_item_name = 2131231966;

    public static final int tv_auth_type = 2131231967;

    public static final int tv_book_date = 2131231968;

    public static final int tv_class = 2131231969;

    public static final int tv_class_lable = 2131231970;

    public static final int tv_click = 2131231971;

    public static final int tv_com_name = 2131231972;

    public static final int tv_com_price = 2131231973;

    public static final int tv_coupon_desc = 2131231974;

    public static final int tv_coupon_name = 2131231975;

    public static final int tv_coupon_time = 2131231976;

    public static final int tv_coupon_type = 2131231977;

    public static final int tv_cover_integral = 2131231978;

    public static final int tv_cover_name = 2131231979;

    public static final int tv_createTime = 2131231980;

    public static final int tv_duration = 2131231981;

    public static final int tv_endTime = 2131231982;

    public static final int tv_end_time = 2131231983;

    public static final int tv_file_create_at = 2131231984;

    public static final int tv_goods_money = 2131231985;

    public static final int tv_header_title = 2131231986;

    public static final int tv_hint = 2131231987;

    public static final int tv_hotel_title = 2131231988;

    public static final int tv_item_goods_size_name = 2131231989;

    public static final int tv_learn = 2131231990;

    public static final int tv_left = 2131231991;

    public static final int tv_memo = 2131231992;

    public static final int tv_name_value = 2131231993;

    public static final int tv_order_id = 2131231994;

    public static final int tv_order_type = 2131231995;

    public static final int tv_pay_amount = 2131231996;

    public static final int tv_people_count = 2131231997;

    public static final int tv_phone_value = 2131231998;

    public static final int tv_read_count = 2131231999;

    public static final int tv_search_content = 2131232000;

    public static final int tv_select_city = 2131232001;

    public static final int tv_task_time = 2131232002;

    public static final int tv_tel = 2131232003;

    public static final int tv_vedio_title = 2131232004;

    public static final int tv_view_num = 2131232005;

    public static final int tv_watch_number = 2131232006;

    public static final int view_all = 2131232007;

    public static final int view_click = 2131232008;

    public static final int view_imageview = 2131232009;

    public static final int view_img = 2131232010;

    public static final int view_online = 2131232011;

    public static final int watchUpNum = 2131232012;

    public static final int webView_intro = 2131232013;

    public static final int wv = 2131232014;

    public static final int wv_article_content = 2131232015;

    public static final int wv_detail = 2131232016;
  }

  public static final class integer {
    public static final int activity_anim_duration = 2131296258;

    public static final int sms_code_length = 2131296284;

    public static final int window_anim_duration = 2131296287;

    private integer() {}
  }

  public static final class layout {
    public static final int activity_address = 2131427373;

    public static final int activity_address_edit = 2131427374;

    public static final int activity_address_list_item = 2131427375;

    public static final int activity_advertising = 2131427376;

    public static final int activity_all_live = 2131427377;

    public static final int activity_apply = 2131427378;

    public static final int activity_article_comment_item = 2131427379;

    public static final int activity_article_comment_item_item = 2131427380;

    public static final int activity_article_detail = 2131427381;

    public static final int activity_article_list = 2131427382;

    public static final int activity_association = 2131427383;

    public static final int activity_association_detail = 2131427384;

    public static final int activity_bailu_coin = 2131427385;

    public static final int activity_class_course_detail = 2131427386;

    public static final int activity_consumption = 2131427387;

    public static final int activity_consumption_item = 2131427388;

    public static final int activity_coupon = 2131427389;

    public static final int activity_course = 2131427390;

    public static final int activity_course_detail = 2131427391;

    public static final int activity_custom_web = 2131427392;

    public static final int activity_difficult_article = 2131427393;

    public static final int activity_document_article = 2131427394;

    public static final int activity_document_detail = 2131427395;

    public static final int activity_feedback = 2131427396;

    public static final int activity_forget_password = 2131427397;

    public static final int activity_goods_detail = 2131427398;

    public static final int activity_goods_order_detail = 2131427399;

    public static final int activity_histroy = 2131427400;

    public static final int activity_home_vedio_item = 2131427401;

    public static final int activity_hotel_order_detail = 2131427402;

    public static final int activity_hotel_reserve = 2131427403;

    public static final int activity_hotel_resevre_item = 2131427404;

    public static final int activity_integral_detail = 2131427405;

    public static final int activity_integral_goods_order_detail = 2131427406;

    public static final int activity_integral_new_arrival_goods_item = 2131427407;

    public static final int activity_integral_sales_ranking_goods_item = 2131427408;

    public static final int activity_integral_shop = 2131427409;

    public static final int activity_integral_shop_goods_item = 2131427410;

    public static final int activity_integral_task = 2131427411;

    public static final int activity_live_detail = 2131427412;

    public static final int activity_login = 2131427413;

    public static final int activity_main = 2131427414;

    public static final int activity_manual_item = 2131427415;

    public static final int activity_manual_item_item = 2131427416;

    public static final int activity_meeting_apply = 2131427417;

    public static final int activity_meeting_apply_meal_item = 2131427418;

    public static final int activity_meeting_detail = 2131427419;

    public static final int activity_meeting_files = 2131427420;

    public static final int activity_meeting_files_item = 2131427421;

    public static final int activity_meeting_hotel = 2131427422;

    public static final int activity_meeting_hotel_item = 2131427423;

    public static final int activity_meeting_hotel_reserve = 2131427424;

    public static final int activity_meeting_order_detail = 2131427425;

    public static final int activity_meeting_order_detail_item = 2131427426;

    public static final int activity_my_collect = 2131427427;

    public static final int activity_my_coupon = 2131427428;

    public static final int activity_my_integral = 2131427429;

    public static final int activity_my_order = 2131427430;

    public static final int activity_news_item = 2131427431;

    public static final int activity_other_setting = 2131427432;

    public static final int activity_recharge = 2131427433;

    public static final int activity_reservation = 2131427434;

    public static final int activity_search = 2131427435;

    public static final int activity_search_content = 2131427436;

    public static final int activity_search_item = 2131427437;

    public static final int activity_set_password = 2131427438;

    public static final int activity_sign = 2131427439;

    public static final int activity_splash = 2131427440;

    public static final int activity_submit_integral_order = 2131427441;

    public static final int activity_submit_order = 2131427442;

    public static final int activity_task_recoed_item = 2131427443;

    public static final int activity_user_manual = 2131427445;

    public static final int activity_user_news = 2131427446;

    public static final int activity_userinfo = 2131427447;

    public static final int activity_vedio_order_detail = 2131427448;

    public static final int activity_vedio_order_submit = 2131427449;

    public static final int activity_vedio_select = 2131427450;

    public static final int activity_verify_sms = 2131427451;

    public static final int activity_video = 2131427452;

    public static final int activity_webview = 2131427453;

    public static final int activity_webview_two = 2131427454;

    public static final int activity_wxentry = 2131427455;

    public static final int activity_yixin_auth_item = 2131427456;

    public static final int activity_yixin_authentication = 2131427457;

    public static final int activity_yixin_authentication_pic = 2131427458;

    public static final int activity_yixin_more_new_shop = 2131427459;

    public static final int activity_yixin_shop = 2131427460;

    public static final int activity_yixin_shop_new_arrival_goods_item = 2131427461;

    public static final int activity_yixin_shop_sales_ranking_goods_item = 2131427462;

    public static final int address_dialog = 2131427463;

    public static final int authsdk_widget_custom_layout = 2131427467;

    public static final int banner_image = 2131427468;

    public static final int commont_top_layout = 2131427471;

    public static final int copy_item = 2131427472;

    public static final int course_detail_video_item = 2131427473;

    public static final int course_detail_video_select_item = 2131427474;

    public static final int course_video_select_item = 2131427475;

    public static final int custom_map_dialog = 2131427477;

    public static final int dialog_auth_item = 2131427493;

    public static final int dialog_coupon_item = 2131427494;

    public static final int dialog_feedback_item = 2131427495;

    public static final int dialog_select_city_item = 2131427503;

    public static final int fragment_all_live = 2131427512;

    public static final int fragment_apply = 2131427513;

    public static final int fragment_appointment_live = 2131427514;

    public static final int fragment_article_list = 2131427515;

    public static final int fragment_article_list_two = 2131427516;

    public static final int fragment_chat_list = 2131427517;

    public static final int fragment_chat_list_item = 2131427518;

    public static final int fragment_class_course_item = 2131427519;

    public static final int fragment_course = 2131427520;

    public static final int fragment_course_detail_left = 2131427521;

    public static final int fragment_course_detail_right = 2131427522;

    public static final int fragment_course_series_item = 2131427523;

    public static final int fragment_course_series_item_item = 2131427524;

    public static final int fragment_course_seriescourse = 2131427525;

    public static final int fragment_course_studymap = 2131427526;

    public static final int fragment_course_studymap_item_left = 2131427527;

    public static final int fragment_course_studymap_item_right = 2131427528;

    public static final int fragment_home = 2131427529;

    public static final int fragment_home_choicenessspecial = 2131427530;

    public static final int fragment_home_eyemeeting = 2131427531;

    public static final int fragment_home_nav_item = 2131427532;

    public static final int fragment_home_new = 2131427533;

    public static final int fragment_home_recommend = 2131427534;

    public static final int fragment_home_recommend_article_item = 2131427535;

    public static final int fragment_home_recommend_goods_item = 2131427536;

    public static final int fragment_home_recommend_live_item = 2131427537;

    public static final int fragment_home_recommend_video_item = 2131427538;

    public static final int fragment_live_detail = 2131427539;

    public static final int fragment_live_detail_schedule = 2131427540;

    public static final int fragment_live_detail_temp = 2131427541;

    public static final int fragment_live_form_dialog_item = 2131427542;

    public static final int fragment_live_goods_dialog_item = 2131427543;

    public static final int fragment_live_reservation = 2131427544;

    public static final int fragment_meet_all = 2131427545;

    public static final int fragment_meet_all_item = 2131427546;

    public static final int fragment_meet_complete = 2131427547;

    public static final int fragment_meet_end = 2131427548;

    public static final int fragment_meeting = 2131427549;

    public static final int fragment_mine = 2131427550;

    public static final int fragment_mine_tab = 2131427551;

    public static final int fragment_my_collect = 2131427552;

    public static final int fragment_my_order = 2131427553;

    public static final int fragment_myorder_item = 2131427554;

    public static final int fragment_search = 2131427555;

    public static final int fragment_temp = 2131427556;

    public static final int fragment_user_watch = 2131427557;

    public static final int fragment_video_cache = 2131427558;

    public static final int fragment_video_detail = 2131427559;

    public static final int fragment_video_order = 2131427560;

    public static final int goods_detail_item = 2131427561;

    public static final int guide_item = 2131427562;

    public static final int home_article_tem_right = 2131427563;

    public static final int home_association_item = 2131427564;

    public static final int home_goods_size_item = 2131427565;

    public static final int home_navigation_item = 2131427566;

    public static final int home_top_item = 2131427567;

    public static final int image_preview_activity = 2131427568;

    public static final int image_preview_item = 2131427569;

    public static final int image_select_item = 2131427570;

    public static final int input_dialog = 2131427571;

    public static final int integral_register_item = 2131427572;

    public static final int integral_task_item = 2131427573;

    public static final int item_for_custom_spinner = 2131427576;

    public static final int layout_affirm_dialog = 2131427580;

    public static final int layout_affirm_two_dialog = 2131427581;

    public static final int layout_auth_dialog = 2131427582;

    public static final int layout_auth_pic_dialog = 2131427583;

    public static final int layout_feedback_dialog = 2131427599;

    public static final int layout_goods_detail_discounts_dialog = 2131427600;

    public static final int layout_goods_detail_goodssize_dialog = 2131427601;

    public static final int layout_goods_share_dialog = 2131427602;

    public static final int layout_input_dialog = 2131427603;

    public static final int layout_live_detail_form_dialog = 2131427604;

    public static final int layout_live_detail_goods_dialog = 2131427605;

    public static final int layout_live_detail_reserve_dialog = 2131427606;

    public static final int layout_live_send_msg_dialog = 2131427607;

    public static final int layout_live_sign_dialog = 2131427608;

    public static final int layout_meeting_apply_data_item = 2131427609;

    public static final int layout_meeting_hotel_date_dialog = 2131427610;

    public static final int layout_meeting_hotel_reserve_dialog = 2131427611;

    public static final int layout_pay_auth_dialog = 2131427612;

    public static final int layout_privacy_policy_dialog = 2131427613;

    public static final int layout_relation_service_dialog = 2131427614;

    public static final int layout_select_hospital_dialog = 2131427615;

    public static final int layout_submit_order_dialog = 2131427616;

    public static final int message_dialog = 2131427631;

    public static final int other_live_item = 2131427667;

    public static final int search_content_item = 2131427696;

    public static final int search_item = 2131427697;

    public static final int select_dialog = 2131427698;

    public static final int select_item = 2131427702;

    public static final int status_item = 2131427704;

    public static final int tab_item_design = 2131427706;

    public static final int tab_item_sliding = 2131427707;

    public static final int ui_dialog = 2131427730;

    public static final int update_dialog = 2131427731;

    public static final int widget_status_layout = 2131427736;

    public static final int yixin_auth_select_pic_item = 2131427737;

    private layout() {}

    public static final int item_auth_form = 2131427738;
  }

  public static final class mipmap {
    public static final int address = 2131558400;

    public static final int ass_collect = 2131558401;

    public static final int ass_no_collect = 2131558402;

    public static final int ass_share = 2131558403;

    public static final int ass_top = 2131558404;

    public static final int bg_mine = 2131558405;

    public static final int bg_mine_card = 2131558406;

    public static final int bg_signin_successfully_top = 2131558407;

    public static final int btn_add = 2131558408;

    public static final int btn_article = 2131558409;

    public static final int btn_bar_shre = 2131558410;

    public static final int btn_cache_def = 2131558411;

    public static final int btn_cache_per = 2131558412;

    public static final int btn_collect_def = 2131558413;

    public static final int btn_collect_per = 2131558414;

    public static final int btn_copy = 2131558415;

    public static final int btn_guide = 2131558416;

    public static final int btn_integral_checkin = 2131558417;

    public static final int btn_literature = 2131558418;

    public static final int btn_live_form = 2131558419;

    public static final int btn_live_shop = 2131558420;

    public static final int btn_share_def = 2131558421;

    public static final int btn_share_per = 2131558422;

    public static final int btn_society = 2131558423;

    public static final int btn_surgery = 2131558424;

    public static final int btn_vx = 2131558425;

    public static final int ic_launcher = 2131558427;

    public static final int ic_launcher_round = 2131558428;

    public static final int icon_add = 2131558432;

    public static final int icon_add_pic = 2131558433;

    public static final int icon_address = 2131558434;

    public static final int icon_already = 2131558435;

    public static final int icon_arrow_right = 2131558436;

    public static final int icon_auth_blue = 2131558437;

    public static final int icon_back_black = 2131558438;

    public static final int icon_back_white = 2131558439;

    public static final int icon_businessman = 2131558440;

    public static final int icon_came = 2131558441;

    public static final int icon_card_into = 2131558442;

    public static final int icon_check_ck = 2131558443;

    public static final int icon_check_nock = 2131558444;

    public static final int icon_close = 2131558445;

    public static final int icon_collect_article = 2131558446;

    public static final int icon_collect_article_check = 2131558447;

    public static final int icon_comment = 2131558448;

    public static final int icon_def_photo = 2131558449;

    public static final int icon_del = 2131558450;

    public static final int icon_down = 2131558451;

    public static final int icon_download02 = 2131558452;

    public static final int icon_edit = 2131558453;

    public static final int icon_empty_def = 2131558454;

    public static final int icon_eye = 2131558455;

    public static final int icon_home_message = 2131558456;

    public static final int icon_home_shop = 2131558457;

    public static final int icon_hotel02 = 2131558458;

    public static final int icon_integral_coin01 = 2131558459;

    public static final int icon_integral_coin02 = 2131558460;

    public static final int icon_into = 2131558461;

    public static final int icon_live = 2131558462;

    public static final int icon_live_conference02 = 2131558463;

    public static final int icon_login_ck = 2131558464;

    public static final int icon_login_nck = 2131558465;

    public static final int icon_logo = 2131558466;

    public static final int icon_logo_img = 2131558467;

    public static final int icon_logo_new = 2131558468;

    public static final int icon_meet_message02 = 2131558469;

    public static final int icon_mine_apply = 2131558470;

    public static final int icon_mine_certified = 2131558471;

    public static final int icon_mine_checkin = 2131558472;

    public static final int icon_mine_coin = 2131558473;

    public static final int icon_mine_consultative = 2131558474;

    public static final int icon_mine_coupon = 2131558475;

    public static final int icon_mine_course = 2131558476;

    public static final int icon_mine_histroy = 2131558477;

    public static final int icon_mine_hlep = 2131558478;

    public static final int icon_mine_hotel = 2131558479;

    public static final int icon_mine_integral_shop = 2131558480;

    public static final int icon_mine_order = 2131558481;

    public static final int icon_mine_question = 2131558482;

    public static final int icon_mine_reservation = 2131558483;

    public static final int icon_mine_set = 2131558484;

    public static final int icon_mine_shop = 2131558485;

    public static final int icon_mine_task = 2131558486;

    public static final int icon_mine_video = 2131558487;

    public static final int icon_no_show = 2131558488;

    public static final int icon_notice = 2131558489;

    public static final int icon_organisation02 = 2131558490;

    public static final int icon_pack_up = 2131558491;

    public static final int icon_pause = 2131558492;

    public static final int icon_pdf = 2131558493;

    public static final int icon_photo_live02 = 2131558494;

    public static final int icon_play = 2131558495;

    public static final int icon_play_ = 2131558496;

    public static final int icon_search = 2131558497;

    public static final int icon_select = 2131558498;

    public static final int icon_send_pic = 2131558499;

    public static final int icon_show = 2131558500;

    public static final int icon_show_two = 2131558501;

    public static final int icon_tell = 2131558502;

    public static final int icon_unfold = 2131558503;

    public static final int icon_update = 2131558504;

    public static final int icon_video = 2131558505;

    public static final int icon_video_blue = 2131558506;

    public static final int icon_video_gray = 2131558507;

    public static final int icon_vx_pay = 2131558508;

    public static final int icon_welcome02 = 2131558509;

    public static final int icon_youngman = 2131558510;

    public static final int icon_yuyue = 2131558511;

    public static final int icon_zfb_pay = 2131558512;

    public static final int img_approve_success = 2131558513;

    public static final int img_avatar = 2131558514;

    public static final int img_doctor = 2131558519;

    public static final int img_free_form = 2131558521;

    public static final int img_kx = 2131558522;

    public static final int img_scientist = 2131558523;

    public static final int img_shili01 = 2131558524;

    public static final int img_shili02 = 2131558525;

    public static final int meet_fyxz = 2131558526;

    public static final int meet_hyrc = 2131558527;

    public static final int meet_jdyd = 2131558528;

    public static final int meet_msg = 2131558529;

    public static final int meet_to_icon = 2131558530;

    public static final int meet_top = 2131558531;

    public static final int meet_welcome = 2131558532;

    public static final int meet_zlxz = 2131558533;

    public static final int meet_zpzb = 2131558534;

    public static final int meet_zzjg = 2131558535;

    public static final int pay_fail = 2131558536;

    public static final int pay_success = 2131558537;

    public static final int share_link = 2131558538;

    public static final int share_pyq = 2131558539;

    public static final int share_wx = 2131558540;

    public static final int share_xz = 2131558541;

    public static final int splash_img = 2131558542;

    public static final int tab_course_def = 2131558543;

    public static final int tab_course_per = 2131558544;

    public static final int tab_index_def = 2131558545;

    public static final int tab_index_per = 2131558546;

    public static final int tab_meet_def = 2131558547;

    public static final int tab_meet_per = 2131558548;

    public static final int tab_mine_def = 2131558549;

    public static final int tab_mine_per = 2131558550;

    public static final int temp_bg = 2131558551;

    private mipmap() {}
  }

  public static final class raw {
    public static final int loading = 2131689472;

    public static final int progress = 2131689474;

    public static final int province = 2131689475;

    public static final int welcome = 2131689476;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 2131755062;

    public static final int common_cancel = 2131755078;

    public static final int common_confirm = 2131755079;

    public static final int common_network_error = 2131755080;

    public static final int common_network_hint = 2131755081;

    public static final int common_no_more_data = 2131755082;

    public static final int common_permission_activity_recognition = 2131755083;

    public static final int common_permission_alert = 2131755084;

    public static final int common_permission_calendar = 2131755085;

    public static final int common_permission_call_log = 2131755086;

    public static final int common_permission_camera = 2131755087;

    public static final int common_permission_contacts = 2131755088;

    public static final int common_permission_fail_1 = 2131755089;

    public static final int common_permission_fail_2 = 2131755090;

    public static final int common_permission_fail_3 = 2131755091;

    public static final int common_permission_fail_4 = 2131755092;

    public static final int common_permission_goto = 2131755093;

    public static final int common_permission_install = 2131755094;

    public static final int common_permission_location = 2131755095;

    public static final int common_permission_location_background = 2131755096;

    public static final int common_permission_microphone = 2131755097;

    public static final int common_permission_notification = 2131755098;

    public static final int common_permission_phone = 2131755099;

    public static final int common_permission_sensors = 2131755100;

    public static final int common_permission_setting = 2131755101;

    public static final int common_permission_sms = 2131755102;

    public static final int common_permission_storage = 2131755103;

    public static final int common_permission_window = 2131755104;

    public static final int home_exit_hint = 2131755136;

    public static final int home_nav_course = 2131755137;

    public static final int home_nav_index = 2131755138;

    public static final int home_nav_meet = 2131755139;

    public static final int home_nav_mine = 2131755140;

    public static final int http_data_explain_error = 2131755141;

    public static final int http_loading = 2131755142;

    public static final int http_network_error = 2131755143;

    public static final int http_request_cancel = 2131755144;

    public static final int http_response_error = 2131755145;

    public static final int http_response_md5_error = 2131755146;

    public static final int http_response_null_body = 2131755147;

    public static final int http_server_error = 2131755148;

    public static final int http_server_out_time = 2131755149;

    public static final int http_token_error = 2131755150;

    public static final int http_unknown_error = 2131755151;

    public static final int select_max_hint = 2131755283;

    public static final int select_min_hint = 2131755284;

    public static final int status_layout_error_network = 2131755295;

    public static final int status_layout_error_request = 2131755296;

    public static final int status_layout_no_data = 2131755297;

    public static final int status_layout_retry = 2131755298;

    public static final int update_content = 2131755309;

    public static final int update_no = 2131755310;

    public static final int update_no_update = 2131755311;

    public static final int update_notification_channel_id = 2131755312;

    public static final int update_notification_channel_name = 2131755313;

    public static final int update_permission_hint = 2131755314;

    public static final int update_status_failed = 2131755315;

    public static final int update_status_running = 2131755316;

    public static final int update_status_start = 2131755317;

    public static final int update_status_successful = 2131755318;

    public static final int update_title = 2131755319;

    public static final int update_yes = 2131755320;

    private string() {}
  }

  public static final class style {
    public static final int ActivityTheme = 2131820544;

    public static final int AlphaAnim = 2131820547;

    public static final int AppTheme = 2131820554;

    public static final int BaseDialogTheme = 2131820776;

    public static final int BottomAnimStyle = 2131820777;

    public static final int FullScreenTheme = 2131820792;

    public static final int IOSAnimStyle = 2131820793;

    public static final int LeftAnimStyle = 2131820794;

    public static final int MineSettingArrow = 2131820805;

    public static final int MineSettingText = 2131820806;

    public static final int NoTitleTranslucent80Theme = 2131820807;

    public static final int RightAnimStyle = 2131820829;

    public static final int ScaleAnimStyle = 2131820847;

    public static final int SplashTheme = 2131820870;

    public static final int Theme_YiXinApp = 2131821043;

    public static final int TopAnimStyle = 2131821094;

    public static final int UserinfoRightText = 2131821095;

    private style() {}
  }

  public static final class styleable {
    public static final int CustomViewStub_android_layout = 0;

    public static final int DrawableTextView_drawableHeight = 0;

    public static final int DrawableTextView_drawableWidth = 1;

    public static final int PlayButton_pb_animDuration = 0;

    public static final int PlayButton_pb_lineColor = 1;

    public static final int PlayButton_pb_lineSize = 2;

    public static final int RatioFrameLayout_sizeRatio = 0;

    public static final int RegexEditText_inputRegex = 0;

    public static final int RegexEditText_regexType = 1;

    public static final int ScaleImageView_scaleRatio = 0;

    public static final int SettingBar_bar_leftDrawable = 0;

    public static final int SettingBar_bar_leftDrawablePadding = 1;

    public static final int SettingBar_bar_leftDrawableSize = 2;

    public static final int SettingBar_bar_leftDrawableTint = 3;

    public static final int SettingBar_bar_leftText = 4;

    public static final int SettingBar_bar_leftTextColor = 5;

    public static final int SettingBar_bar_leftTextHint = 6;

    public static final int SettingBar_bar_leftTextSize = 7;

    public static final int SettingBar_bar_lineDrawable = 8;

    public static final int SettingBar_bar_lineMargin = 9;

    public static final int SettingBar_bar_lineSize = 10;

    public static final int SettingBar_bar_lineVisible = 11;

    public static final int SettingBar_bar_rightDrawable = 12;

    public static final int SettingBar_bar_rightDrawablePadding = 13;

    public static final int SettingBar_bar_rightDrawableSize = 14;

    public static final int SettingBar_bar_rightDrawableTint = 15;

    public static final int SettingBar_bar_rightText = 16;

    public static final int SettingBar_bar_rightTextColor = 17;

    public static final int SettingBar_bar_rightTextHint = 18;

    public static final int SettingBar_bar_rightTextSize = 19;

    public static final int SimpleRatingBar_fillDrawable = 0;

    public static final int SimpleRatingBar_grade = 1;

    public static final int SimpleRatingBar_gradeCount = 2;

    public static final int SimpleRatingBar_gradeHeight = 3;

    public static final int SimpleRatingBar_gradeSpace = 4;

    public static final int SimpleRatingBar_gradeStep = 5;

    public static final int SimpleRatingBar_gradeWidth = 6;

    public static final int SimpleRatingBar_halfDrawable = 7;

    public static final int SimpleRatingBar_normalDrawable = 8;

    public static final int SlantedTextView_android_colorBackground = 0;

    public static final int SlantedTextView_android_gravity = 4;

    public static final int SlantedTextView_android_paddingHorizontal = 6;

    public static final int SlantedTextView_android_paddingVertical = 7;

    public static final int SlantedTextView_android_text = 5;

    public static final int SlantedTextView_android_textColor = 3;

    public static final int SlantedTextView_android_textSize = 1;

    public static final int SlantedTextView_android_textStyle = 2;

    public static final int SlantedTextView_triangle = 8;

    public static final int SubmitButton_errorColor = 0;

    public static final int SubmitButton_progressColor = 1;

    public static final int SubmitButton_progressStyle = 2;

    public static final int SubmitButton_succeedColor = 3;

    public static final int SwitchButton_android_checked = 1;

    public static final int SwitchButton_android_enabled = 0;

    public static final int[] CustomViewStub = { 16842994 };

    public static final int[] DrawableTextView = { 2130903377, 2130903385 };

    public static final int[] PlayButton = { 2130903817, 2130903818, 2130903819 };

    public static final int[] RatioFrameLayout = { 2130904019 };

    public static final int[] RegexEditText = { 2130903528, 2130903900 };

    public static final int[] ScaleImageView = { 2130903923 };

    public static final int[] SettingBar = { 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159 };

    public static final int[] SimpleRatingBar = { 2130903442, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903784 };

    public static final int[] SlantedTextView = { 16842801, 16842901, 16842903, 16842904, 16842927, 16843087, 16844093, 16844094, 2130904256 };

    public static final int[] SubmitButton = { 2130903408, 2130903882, 2130903885, 2130904117 };

    public static final int[] SwitchButton = { 16842766, 16843014 };

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules = 2131951616;

    public static final int data_extraction_rules = 2131951617;

    public static final int file_paths = 2131951619;

    public static final int network_security_config = 2131951620;

    private xml() {}
  }
}
