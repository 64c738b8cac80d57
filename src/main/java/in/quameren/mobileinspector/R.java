package in.quameren.mobileinspector;

public final class R {

    public static final class anim {
        public static int slide_out_down = 2130772012;
        public static int slide_up_dialog = 2130772013;

        private anim() {
        }
    }

    public static final class array {
        public static int IsActive = 2130903040;
        public static int array_report_type = 2130903041;
        public static int array_work_type = 2130903042;

        private array() {
        }
    }

    public static final class attr {
        public static int border = 2130968697;
        public static int border_color = 2130968701;
        public static int border_width = 2130968702;
        public static int circularImageViewStyle = 2130968799;
        public static int shadow = 2130969684;
        public static int trimLength = 2130970003;

        private attr() {
        }
    }

    public static final class color {
        public static int audio_background = 2131099677;
        public static int being_dark = 2131099682;
        public static int black = 2131099683;
        public static int blue_black_dark = 2131099684;
        public static int blue_black_light = 2131099685;
        public static int blue_grey_light = 2131099686;
        public static int btn_bg = 2131099693;
        public static int cal = 2131099696;
        public static int cancelColor = 2131099699;
        public static int colorAccent = 2131099704;
        public static int colorBlack = 2131099705;
        public static int colorBrown = 2131099706;
        public static int colorBtnSignIn = 2131099707;
        public static int colorBtnText = 2131099708;
        public static int colorDarkBrown = 2131099709;
        public static int colorGrey = 2131099710;
        public static int colorLightBlue = 2131099711;
        public static int colorPrimary = 2131099712;
        public static int colorPrimaryDark = 2131099713;
        public static int coloritemdivider = 2131099714;
        public static int cyan = 2131099726;
        public static int cyan_dark = 2131099727;
        public static int cyan_light = 2131099728;
        public static int darkBrownColor = 2131099729;
        public static int darkbrown_color = 2131099730;
        public static int darkgrey = 2131099731;
        public static int dialogBtnColor = 2131099770;
        public static int dialog_bg_color = 2131099771;
        public static int dialogpassword = 2131099772;
        public static int email_hint_color = 2131099777;
        public static int forgot = 2131099782;
        public static int gratitude_btn = 2131099783;
        public static int gratitude_txt = 2131099784;
        public static int gray = 2131099785;
        public static int happy = 2131099786;
        public static int jd_red = 2131099789;
        public static int lightBrownColor = 2131099790;
        public static int light_blue = 2131099791;
        public static int light_green = 2131099792;
        public static int lightgreen = 2131099793;
        public static int logintextcolor = 2131099794;
        public static int media = 2131100580;
        public static int navy_blue = 2131100636;
        public static int navy_blue_dark = 2131100637;
        public static int orange = 2131100641;
        public static int perisngreen = 2131100642;
        public static int red_dark = 2131100651;
        public static int red_dark2 = 2131100652;
        public static int submitColor = 2131100659;
        public static int tabTextColor = 2131100666;
        public static int transparent = 2131100669;
        public static int white = 2131100670;
        public static int white_trans = 2131100671;
        public static int yellow = 2131100672;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_faceboolgooglemarginleft = 2131165265;
        public static int activity_forgottop_margin = 2131165266;
        public static int activity_horizontal_margin = 2131165267;
        public static int activity_login_height = 2131165268;
        public static int activity_login_margin_buttom = 2131165269;
        public static int activity_login_margin_left = 2131165270;
        public static int activity_login_width = 2131165271;
        public static int activity_margin_height = 2131165272;
        public static int activity_margin_sign = 2131165273;
        public static int activity_margin_top = 2131165274;
        public static int activity_signinsize = 2131165275;
        public static int activity_user_height = 2131165276;
        public static int activity_user_heightsign = 2131165277;
        public static int activity_user_topmarginsign = 2131165278;
        public static int activity_user_width = 2131165279;
        public static int activity_vertical_margin = 2131165280;
        public static int bottom_navigation_icon = 2131165282;
        public static int bottom_navigation_text_size_active = 2131165283;
        public static int bottom_navigation_text_size_inactive = 2131165284;
        public static int design_bottom_navigation_active_item_max_width = 2131165300;
        public static int design_bottom_navigation_icon_size = 2131165305;
        public static int design_bottom_navigation_item_max_width = 2131165306;
        public static int dimen_1 = 2131165347;
        public static int dp_1 = 2131165350;
        public static int dp_10 = 2131165351;
        public static int dp_100 = 2131165352;
        public static int dp_130 = 2131165353;
        public static int dp_150 = 2131165354;
        public static int dp_16 = 2131165355;
        public static int dp_20 = 2131165356;
        public static int dp_200 = 2131165357;
        public static int dp_25 = 2131165358;
        public static int dp_3 = 2131165359;
        public static int dp_30 = 2131165360;
        public static int dp_4 = 2131165361;
        public static int dp_40 = 2131165362;
        public static int dp_5 = 2131165363;
        public static int dp_50 = 2131165364;
        public static int dp_80 = 2131165365;
        public static int fab_margin = 2131165366;
        public static int lineSpacingExtra_4 = 2131165380;
        public static int margin_bottom_16 = 2131166085;
        public static int margin_bottom_4 = 2131166086;
        public static int margin_bottom_8 = 2131166087;
        public static int margin_left_16 = 2131166088;
        public static int margin_left_4 = 2131166089;
        public static int margin_left_8 = 2131166090;
        public static int margin_right_16 = 2131166091;
        public static int margin_right_4 = 2131166092;
        public static int margin_right_8 = 2131166093;
        public static int margin_top_16 = 2131166094;
        public static int margin_top_4 = 2131166095;
        public static int margin_top_8 = 2131166096;
        public static int padding_1 = 2131166350;
        public static int padding_12 = 2131166351;
        public static int padding_14 = 2131166352;
        public static int padding_16 = 2131166353;
        public static int padding_4 = 2131166354;
        public static int padding_8 = 2131166355;
        public static int radius_16 = 2131166356;
        public static int radius_2 = 2131166357;
        public static int radius_24 = 2131166358;
        public static int radius_32 = 2131166359;
        public static int radius_8 = 2131166360;
        public static int sp_10 = 2131166361;
        public static int sp_12 = 2131166362;
        public static int sp_15 = 2131166363;
        public static int sp_20 = 2131166364;
        public static int sp_25 = 2131166365;
        public static int sp_30 = 2131166366;
        public static int text_12 = 2131166371;
        public static int text_14 = 2131166372;
        public static int text_16 = 2131166373;
        public static int text_18 = 2131166374;
        public static int text_20 = 2131166375;
        public static int text_22 = 2131166376;
        public static int text_24 = 2131166377;
        public static int text_26 = 2131166378;
        public static int vector_height = 2131166387;
        public static int vector_width = 2131166388;
        public static int viewportHeight = 2131166389;
        public static int viewportWidth = 2131166390;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_fade = 2131230841;
        public static int btn_selector_shape = 2131230850;
        public static int edit_style = 2131230875;
        public static int ic_add = 2131230878;
        public static int ic_attendnce = 2131230880;
        public static int ic_launcher_background = 2131230892;
        public static int ic_person = 2131230901;
        public static int ic_setting = 2131230903;
        public static int ic_video = 2131230904;
        public static int icon_sync = 2131230905;
        public static int password = 2131231038;
        public static int red_style = 2131231039;
        public static int shape_border_red_background = 2131231040;
        public static int shape_border_white_background = 2131231041;
        public static int white_circle_drawable = 2131231045;

        private drawable() {
        }
    }

    public static final class id {
        public static int Address = 2131296257;
        public static int Locality = 2131296262;
        public static int approachClickImage = 2131296343;
        public static int approachLinear = 2131296344;
        public static int approachText = 2131296345;
        public static int appuplodaccLinear = 2131296346;
        public static int btnSignIn = 2131296370;
        public static int btnViewDetail = 2131296371;
        public static int btn_add = 2131296372;
        public static int btn_camera = 2131296373;
        public static int btn_change = 2131296374;
        public static int btn_save = 2131296375;
        public static int cancelButton = 2131296379;
        public static int cardView = 2131296382;
        public static int cardViewapp = 2131296383;
        public static int cardViewfound = 2131296384;
        public static int cardViewsub = 2131296385;
        public static int cardViewsup = 2131296386;
        public static int circleSpinnerValue = 2131296399;
        public static int container_toolbar = 2131296411;
        public static int date_cardview = 2131296425;
        public static int distLinear = 2131296447;
        public static int districtSpinnerValue = 2131296448;
        public static int districtText = 2131296449;
        public static int districtvalue = 2131296450;
        public static int divisionLinear = 2131296451;
        public static int divisionSpinnerValue = 2131296452;
        public static int edit = 2131296467;
        public static int emailEditText = 2131296471;
        public static int emptyElement = 2131296473;
        public static int ep_onetimeDelayed = 2131296480;
        public static int etUserInput = 2131296482;
        public static int et_confirm_new_password = 2131296483;
        public static int et_descriptionWorkLocation = 2131296484;
        public static int et_lastAchievedStone = 2131296485;
        public static int et_lastAchievedStoneDate = 2131296486;
        public static int et_mileStoneDate = 2131296487;
        public static int et_new_password = 2131296488;
        public static int et_old_password = 2131296489;
        public static int et_reasonOfDelay = 2131296490;
        public static int et_remarks = 2131296491;
        public static int et_todaysAchievment = 2131296492;
        public static int et_todaysTarget = 2131296493;
        public static int et_totalWorkExecuted = 2131296494;
        public static int et_userName = 2131296495;
        public static int foundationClickImage = 2131296513;
        public static int foundationText = 2131296514;
        public static int fullnameText = 2131296517;
        public static int fullnamevalue = 2131296518;
        public static int headLinear = 2131296529;
        public static int head_cardview = 2131296530;
        public static int home = 2131296535;
        public static int image = 2131296546;
        public static int imageMarker = 2131296547;
        public static int imageView1 = 2131296548;
        public static int imageappGridview = 2131296549;
        public static int imagecancel = 2131296550;
        public static int imagefoundationGridview = 2131296551;
        public static int imagesubGridview = 2131296552;
        public static int imagesupGridview = 2131296553;
        public static int imgDisplay = 2131296554;
        public static int inpectionLinear = 2131296560;
        public static int inspection = 2131296561;
        public static int iv_logo = 2131296567;
        public static int iv_record_camera = 2131296568;
        public static int lastdatebtn = 2131296572;
        public static int lastvisitdateText = 2131296573;
        public static int lastvisitvalue = 2131296574;
        public static int linearbackground = 2131296583;
        public static int linearlayoutProfile = 2131296584;
        public static int ll_bottom_layer = 2131296587;
        public static int ll_footer = 2131296588;
        public static int locationMarker = 2131296589;
        public static int locationMarkertext = 2131296590;
        public static int logout = 2131296591;
        public static int map = 2131296593;
        public static int message = 2131296621;
        public static int messageText = 2131296622;
        public static int my_recycler_view = 2131296659;
        public static int nameText = 2131296660;
        public static int okButton = 2131296683;
        public static int passwordEditText = 2131296714;
        public static int pickcamera = 2131296720;
        public static int pname = 2131296722;
        public static int profileImage = 2131296727;
        public static int projectnameText = 2131296730;
        public static int projectradioButton = 2131296731;
        public static int projecttextll = 2131296732;
        public static int radioGroup = 2131296735;
        public static int remarksEditText = 2131296738;
        public static int report_type_cardview = 2131296740;
        public static int reprotSpinnerValue = 2131296741;
        public static int schemeSpinnerValue = 2131296754;
        public static int selefe = 2131296774;
        public static int setting = 2131296775;
        public static int sitevisit_cardview = 2131296783;
        public static int sitevisitradio_Value = 2131296784;
        public static int sp_daily_projectType = 2131296793;
        public static int startdatebtn = 2131296811;
        public static int statusApp = 2131296814;
        public static int statusAppEdittextValue = 2131296815;
        public static int statusFoundation = 2131296816;
        public static int statusSub = 2131296817;
        public static int statusSup = 2131296818;
        public static int statusfounEdittextValue = 2131296820;
        public static int statussubEdittextValue = 2131296821;
        public static int statussupEdittextValue = 2131296822;
        public static int subItemText = 2131296825;
        public static int subinpectionLinear = 2131296826;
        public static int submitBtn = 2131296828;
        public static int submitbuttoncardview = 2131296830;
        public static int substructureClickImage = 2131296831;
        public static int substructureText = 2131296832;
        public static int subuplodaccLinear = 2131296833;
        public static int superinpectionLinear = 2131296834;
        public static int superstructureClickImage = 2131296835;
        public static int superstructureText = 2131296836;
        public static int superuplodaccLinear = 2131296837;
        public static int sv_all = 2131296839;
        public static int sync = 2131296840;
        public static int textView1 = 2131296864;
        public static int textemail = 2131296868;
        public static int title = 2131296876;
        public static int titleText = 2131296878;
        public static int toolbar = 2131296881;
        public static int totalvisitText = 2131296885;
        public static int totalvisitvalue = 2131296886;
        public static int tv = 2131296899;
        public static int tv_final_remark = 2131296900;
        public static int tv_mobile_inspector = 2131296901;
        public static int tv_no_size = 2131296902;
        public static int tvdeviceid = 2131296903;
        public static int uplodaccLinearbtn = 2131296908;
        public static int uplodaccLinearbtnapp = 2131296909;
        public static int uplodaccLinearbtnsub = 2131296910;
        public static int uplodaccLinearbtnsup = 2131296911;
        public static int videoPreview = 2131296915;
        public static int viewreport_recycleview = 2131296923;
        public static int viewreportcardview = 2131296924;
        public static int viewreportradio_Value = 2131296925;
        public static int viewreportsubmit = 2131296926;
        public static int workSpinnerValue = 2131296934;
        public static int work_type_cardview = 2131296935;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_change_password = 2131492892;
        public static int activity_daily_report_list = 2131492893;
        public static int activity_dilay_bridge_work = 2131492894;
        public static int activity_login_new = 2131492895;
        public static int activity_selfie = 2131492896;
        public static int activity_splash = 2131492897;
        public static int alert_dialog = 2131492898;
        public static int alert_dialog_view = 2131492899;
        public static int camera_main_activity = 2131492900;
        public static int content_change_password = 2131492901;
        public static int content_main = 2131492902;
        public static int dashboard = 2131492904;
        public static int dashboard_new = 2131492905;
        public static int dialog_popup = 2131492921;
        public static int dialog_popup_submit = 2131492922;
        public static int fullimage_layout = 2131492923;
        public static int grid_item = 2131492924;
        public static int homescreen = 2131492925;
        public static int inspection_type_layout = 2131492928;
        public static int nav_header = 2131492986;
        public static int row_detail_with_rb = 2131493002;
        public static int row_new_detail = 2131493003;
        public static int show_preview_screen = 2131493007;
        public static int spinner_textview = 2131493008;
        public static int viewreport_row = 2131493010;

        private layout() {
        }
    }

    public static final class menu {
        public static int iconsync = 2131623936;
        public static int menu_main = 2131623937;
        public static int menu_navigation = 2131623938;
        public static int showpreview = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int appicon = 2131689472;
        public static int quameren_logo_new = 2131689473;
        public static int camera_bttn = 2131689474;
        public static int cancel_icon = 2131689475;
        public static int delete_icon = 2131689476;
        public static int ic_cross_ = 2131689477;
        public static int ic_logoout = 2131689478;
        public static int icon_sync = 2131689479;
        public static int loding_icon = 2131689480;
        public static int login_screen = 2131689481;
        public static int no_data = 2131689482;
        public static int noimage = 2131689483;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int cert = 2131820544;

        private raw() {
        }
    }

    public static final class string {
        public static int GoToObservation = 2131886080;
        public static int alreadyRegister = 2131886108;
        public static int app_name = 2131886110;
        public static int quameren = 2131886123;
        public static int cancel = 2131886131;
        public static int circleId = 2131886135;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886137;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886138;
        public static int districtId = 2131886157;
        public static int districtName = 2131886158;
        public static int divisionId = 2131886159;
        public static int divisionid = 2131886160;
        public static int drawer_close = 2131886161;
        public static int drawer_open = 2131886162;
        public static int email = 2131886163;
        public static int emailError = 2131886164;
        public static int emailRegister = 2131886165;
        public static int emailRegisterError = 2131886166;
        public static int emailsave = 2131886167;
        public static int facebook_app_id = 2131886173;
        public static int forgotpassword = 2131886174;
        public static int foundationImage = 2131886175;
        public static int foundationlist = 2131886176;
        public static int gcm_defaultSenderId = 2131886177;
        public static int google_api_key = 2131886178;
        public static int google_app_id = 2131886179;
        public static int google_crash_reporting_api_key = 2131886180;
        public static int google_directions_key = 2131886181;
        public static int google_storage_bucket = 2131886182;
        public static int idCamera = 2131886185;
        public static int imageFoundationfour = 2131886186;
        public static int imageFoundationone = 2131886187;
        public static int imageFoundationonedelete = 2131886188;
        public static int imageFoundationonedeletethree = 2131886189;
        public static int imageFoundationonedeletetwo = 2131886190;
        public static int imageFoundationthree = 2131886191;
        public static int imageFoundationtwo = 2131886192;
        public static int imageappfour = 2131886193;
        public static int imageappone = 2131886194;
        public static int imageappthree = 2131886195;
        public static int imageapptwo = 2131886196;
        public static int imagesubfour = 2131886197;
        public static int imagesubone = 2131886198;
        public static int imagesubthree = 2131886199;
        public static int imagesubtwo = 2131886200;
        public static int imagesupfour = 2131886201;
        public static int imagesupone = 2131886202;
        public static int imagesupthree = 2131886203;
        public static int imagesuptwo = 2131886204;
        public static int invalid_lat_long_used = 2131886205;
        public static int listApproach = 2131886207;
        public static int login = 2131886208;
        public static int mob = 2131886255;
        public static int mobileError = 2131886256;
        public static int mobileValidationError = 2131886257;
        public static int mobsave = 2131886258;
        public static int no_address_found = 2131886333;
        public static int no_location_data_provided = 2131886334;
        public static int observation = 2131886335;
        public static int okButton = 2131886336;
        public static int password = 2131886337;
        public static int passwordError = 2131886338;
        public static int passwordRegisterError = 2131886339;
        public static int passwordmatchError = 2131886341;
        public static int projectId = 2131886346;
        public static int projectTypeId = 2131886347;
        public static int project_id = 2131886348;
        public static int reEnterpassword = 2131886349;
        public static int reenterpasswordError = 2131886350;
        public static int registerNow = 2131886351;
        public static int register_term_conditions = 2131886352;
        public static int select = 2131886357;
        public static int selectremarks = 2131886358;
        public static int service_not_available = 2131886359;
        public static int signin = 2131886362;
        public static int signinwith = 2131886363;
        public static int signup = 2131886364;
        public static int statusSubmitEditText = 2131886365;
        public static int statusappEditText = 2131886367;
        public static int statusfoundEditText = 2131886368;
        public static int statussubEditText = 2131886369;
        public static int statussupEditText = 2131886370;
        public static int subStructure = 2131886371;
        public static int subStructurelist = 2131886372;
        public static int submit = 2131886373;
        public static int submittedip = 2131886374;
        public static int superStructure = 2131886375;
        public static int superStructurelist = 2131886376;
        public static int termcondition = 2131886377;
        public static int title_activity_change_password = 2131886378;
        public static int userId = 2131886379;
        public static int userName = 2131886380;
        public static int validEmail = 2131886381;
        public static int valuenamepid = 2131886382;
        public static int valuepid = 2131886383;
        public static int videoimage = 2131886384;
        public static int yourName = 2131886385;
        public static int yournameError = 2131886386;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_NoActionBar = 2131951629;
        public static int AppTheme_PopupOverlay = 2131951630;
        public static int DialogAnimation = 2131951922;
        public static int DialogCustomTheme = 2131951923;
        public static int DialogSlideAnim = 2131951924;
        public static int DialogTitle = 2131951925;
        public static int Font_family_light = 2131951926;
        public static int Font_family_regular = 2131951927;
        public static int HeaderBar = 2131951928;
        public static int MatchSpinnerStyle = 2131951929;
        public static int MyDialog = 2131951967;
        public static int TextAppearance_App_TextInputLayout = 2131952136;
        public static int TextLabel = 2131952292;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CircularImageView = {2130968697, 2130968701, 2130968702, 2130969684};
        public static int CircularImageView_border = 0;
        public static int CircularImageView_border_color = 1;
        public static int CircularImageView_border_width = 2;
        public static int CircularImageView_shadow = 3;
        public static int[] ExpandableTextView = {2130970003};
        public static int ExpandableTextView_trimLength = 0;
        public static int[] Theme = {2130968799};
        public static int Theme_circularImageViewStyle = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082695;

        private xml() {
        }
    }

    private R() {
    }
}
