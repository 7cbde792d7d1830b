package com.pelretor.supercount;

public final class R {
    private R() {}

    public static final class color {

        public static final int black = 0x7f050021;

        public static final int blue = 0x7f050022;

        public static final int ddh_sm_dialog_normal_btn_text_color = 0x7f050030;

        public static final int gray = 0x7f05005f;

        public static final int green = 0x7f050060;

        public static final int grey = 0x7f050061;

        public static final int orange = 0x7f0500bc;

        public static final int pink = 0x7f0500bd;

        public static final int purple_500 = 0x7f0500c7;

        public static final int red = 0x7f0500c9;

        public static final int white = 0x7f0500da;

        private color() {}
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f060052;

        public static final int activity_vertical_margin = 0x7f060053;

        public static final int appbar_padding = 0x7f060054;

        public static final int appbar_padding_top = 0x7f060055;

        public static final int fab_margin = 0x7f060096;

        public static final int text_size = 0x7f0601ae;

        private dimen() {}
    }

    public static final class drawable {

        public static final int ddh_sm_selector_dialog_normal_btn_bg = 0x7f070060;

        public static final int ic_baseline_youtube_searched_for_24 = 0x7f070067;

        public static final int ic_custom_black_24dp = 0x7f070069;

        public static final int ic_home_black_24dp = 0x7f07006a;

        public static final int ic_launcher_background = 0x7f07006c;

        public static final int ic_launcher_foreground = 0x7f07006d;

        private drawable() {}
    }

    public static final class id {

        public static final int DataList = 0x7f080004;

        public static final int Default = 0x7f080005;

        public static final int Mix = 0x7f080008;

        public static final int addSub = 0x7f080048;

        public static final int addSubLayout = 0x7f080049;

        public static final int addSubText = 0x7f08004a;

        public static final int bangBList = 0x7f08005a;

        public static final int bangList = 0x7f08005b;

        public static final int bangMsg = 0x7f08005c;

        public static final int cancel = 0x7f080066;

        public static final int ce = 0x7f080069;

        public static final int changeKeyboard = 0x7f08006f;

        public static final int clearConfig = 0x7f080079;

        public static final int constraintLayout = 0x7f080082;

        public static final int container = 0x7f080083;

        public static final int countdownText = 0x7f080089;

        public static final int customTime = 0x7f08008d;

        public static final int customTitle = 0x7f08008e;

        public static final int eight = 0x7f0800ae;

        public static final int exitLogin = 0x7f0800b5;

        public static final int five = 0x7f0800bf;

        public static final int four = 0x7f0800c6;

        public static final int grid = 0x7f0800cd;

        public static final int groupLayout = 0x7f0800ce;

        public static final int haveTime = 0x7f0800d3;

        public static final int heightProgress = 0x7f0800d5;

        public static final int image = 0x7f0800e1;

        public static final int info = 0x7f0800e2;

        public static final int inputMode = 0x7f0800e3;

        public static final int inputTime = 0x7f0800e4;

        public static final int inputTitle = 0x7f0800e5;

        public static final int instruction = 0x7f0800e6;

        public static final int instructions = 0x7f0800e7;

        public static final int into = 0x7f0800e8;

        public static final int keep = 0x7f0800ef;

        public static final int keyboard = 0x7f0800f0;

        public static final int keyboardHeight = 0x7f0800f1;

        public static final int leftFive = 0x7f0800f5;

        public static final int leftFour = 0x7f0800f6;

        public static final int leftMode = 0x7f0800f7;

        public static final int leftOne = 0x7f0800f8;

        public static final int leftThree = 0x7f0800f9;

        public static final int leftTopFour = 0x7f0800fb;

        public static final int leftTopOne = 0x7f0800fc;

        public static final int leftTopThree = 0x7f0800fd;

        public static final int leftTopTwo = 0x7f0800fe;

        public static final int leftTwo = 0x7f0800ff;

        public static final int login = 0x7f080105;

        public static final int loginName = 0x7f080106;

        public static final int loginPass = 0x7f080107;

        public static final int loginRegister = 0x7f080108;

        public static final int mobile_navigation = 0x7f080121;

        public static final int msg = 0x7f080129;

        public static final int name = 0x7f080142;

        public static final int nav_host_fragment_activity_main = 0x7f080144;

        public static final int nav_view = 0x7f080146;

        public static final int navigation_custom = 0x7f08014b;

        public static final int navigation_home = 0x7f08014d;

        public static final int negative = 0x7f08014e;

        public static final int netDataList = 0x7f08014f;

        public static final int netNameText = 0x7f080150;

        public static final int netNextPage = 0x7f080151;

        public static final int netNumText = 0x7f080152;

        public static final int netPage = 0x7f080153;

        public static final int netPrePage = 0x7f080154;

        public static final int netScoreText = 0x7f080155;

        public static final int nextPage = 0x7f080157;

        public static final int nextTitle = 0x7f080158;

        public static final int nextTitleText = 0x7f080159;

        public static final int nine = 0x7f08015a;

        public static final int noTime = 0x7f08015c;

        public static final int num = 0x7f080163;

        public static final int numText = 0x7f080164;

        public static final int one = 0x7f080167;

        public static final int oneBiteClear = 0x7f080168;

        public static final int oneBiteClearLayout = 0x7f080169;

        public static final int oneBiteClearText = 0x7f08016a;

        public static final int oneExcept = 0x7f08016b;

        public static final int oneRange1 = 0x7f08016c;

        public static final int oneRange2 = 0x7f08016d;

        public static final int oneRide = 0x7f08016e;

        public static final int page = 0x7f080172;

        public static final int parentLinear = 0x7f080175;

        public static final int prePage = 0x7f080181;

        public static final int progressText = 0x7f080182;

        public static final int rGroup = 0x7f080185;

        public static final int recall = 0x7f080188;

        public static final int result = 0x7f08018b;

        public static final int returnHome = 0x7f08018c;

        public static final int rightEight = 0x7f08018f;

        public static final int rightFive = 0x7f080190;

        public static final int rightFour = 0x7f080191;

        public static final int rightMode = 0x7f080192;

        public static final int rightNine = 0x7f080193;

        public static final int rightSeven = 0x7f080194;

        public static final int rightSix = 0x7f080195;

        public static final int rightThree = 0x7f080196;

        public static final int rightTop = 0x7f080198;

        public static final int rightTwo = 0x7f080199;

        public static final int saveConfig = 0x7f0801a0;

        public static final int score = 0x7f0801a5;

        public static final int scoreText = 0x7f0801a6;

        public static final int search = 0x7f0801ad;

        public static final int setting = 0x7f0801bd;

        public static final int settings = 0x7f0801be;

        public static final int seven = 0x7f0801bf;

        public static final int singleMode = 0x7f0801c5;

        public static final int singleModeGroup = 0x7f0801c6;

        public static final int six = 0x7f0801c7;

        public static final int sizeProgress = 0x7f0801c8;

        public static final int sizeSeekBar = 0x7f0801c9;

        public static final int spinnerNum = 0x7f0801d6;

        public static final int start = 0x7f0801e0;

        public static final int styleText = 0x7f0801e9;

        public static final int swipe_refresh = 0x7f0801ec;

        public static final int tabs = 0x7f0801ef;

        public static final int tb_register_back = 0x7f0801fd;

        public static final int textSize = 0x7f080205;

        public static final int three = 0x7f080213;

        public static final int time = 0x7f080214;

        public static final int timeRemain = 0x7f080215;

        public static final int timeText = 0x7f080216;

        public static final int title = 0x7f080217;

        public static final int titleCount = 0x7f080218;

        public static final int titleText = 0x7f08021a;

        public static final int two = 0x7f080228;

        public static final int twoAdd = 0x7f080229;

        public static final int twoExcept = 0x7f08022a;

        public static final int twoOneRange1 = 0x7f08022b;

        public static final int twoOneRange2 = 0x7f08022c;

        public static final int twoRange1 = 0x7f08022d;

        public static final int twoRange2 = 0x7f08022e;

        public static final int twoRide = 0x7f08022f;

        public static final int twoSub = 0x7f080230;

        public static final int userBang = 0x7f080236;

        public static final int userName = 0x7f080237;

        public static final int userNum = 0x7f080238;

        public static final int userScore = 0x7f080239;

        public static final int view_pager = 0x7f08023c;

        public static final int zero = 0x7f080247;

        private id() {}
    }

    public static final class layout {

        public static final int activity_bang = 0x7f0b001c;

        public static final int activity_count = 0x7f0b001d;

        public static final int activity_main = 0x7f0b001e;

        public static final int collection_code = 0x7f0b001f;

        public static final int data_list = 0x7f0b0021;

        public static final int dialog_custom = 0x7f0b0031;

        public static final int dialog_login = 0x7f0b0032;

        public static final int fragment_bang = 0x7f0b0034;

        public static final int fragment_custom = 0x7f0b0035;

        public static final int fragment_home = 0x7f0b0036;

        public static final int net_activity_bang = 0x7f0b0063;

        public static final int net_data_list = 0x7f0b0064;

        public static final int net_fragment_bang = 0x7f0b0065;

        public static final int set_keyboard_size = 0x7f0b0088;

        public static final int set_size = 0x7f0b0089;

        public static final int settings_activity = 0x7f0b008a;

        public static final int theme_items = 0x7f0b009b;

        private layout() {}
    }

    public static final class menu {

        public static final int bang_menu = 0x7f0c0000;

        public static final int bottom_nav_menu = 0x7f0c0001;

        public static final int count_mode = 0x7f0c0002;

        public static final int main_menu = 0x7f0c0003;

        public static final int style_menu = 0x7f0c0004;

        private menu() {}
    }

    public static final class mipmap {

        public static final int collect_qrcode = 0x7f0d0000;

        public static final int ic_launcher = 0x7f0d0001;

        public static final int ic_launcher_background = 0x7f0d0002;

        public static final int ic_launcher_foreground = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class navigation {

        public static final int mobile_navigation = 0x7f0e0000;

        private navigation() {}
    }

    public static final class string {

        public static final int RightEight = 0x7f100000;

        public static final int RightFive = 0x7f100001;

        public static final int RightFour = 0x7f100002;

        public static final int RightNine = 0x7f100003;

        public static final int RightOne = 0x7f100004;

        public static final int RightSeven = 0x7f100005;

        public static final int RightSix = 0x7f100006;

        public static final int RightThree = 0x7f100007;

        public static final int RightTwo = 0x7f100008;

        public static final int app_name = 0x7f100024;

        public static final int application_setting = 0x7f100026;

        public static final int custom_super_count = 0x7f10002f;

        public static final int custom_super_count_info = 0x7f100030;

        public static final int exit_login = 0x7f100032;

        public static final int hiddenCountdown = 0x7f100037;

        public static final int hiddenQuestion = 0x7f100038;

        public static final int info = 0x7f10003b;

        public static final int inputMethod = 0x7f10003c;

        public static final int input_name = 0x7f10003d;

        public static final int input_pass = 0x7f10003e;

        public static final int leftEight = 0x7f100040;

        public static final int leftFive = 0x7f100041;

        public static final int leftFour = 0x7f100042;

        public static final int leftNine = 0x7f100043;

        public static final int leftOne = 0x7f100044;

        public static final int leftSeven = 0x7f100045;

        public static final int leftSix = 0x7f100046;

        public static final int leftThree = 0x7f100047;

        public static final int leftTwo = 0x7f100048;

        public static final int login_register = 0x7f100049;

        public static final int method1 = 0x7f10005e;

        public static final int method2 = 0x7f10005f;

        public static final int net_title_activity_bang = 0x7f100085;

        public static final int return_home = 0x7f10008d;

        public static final int setting_style = 0x7f10008f;

        public static final int soft_about = 0x7f100090;

        public static final int stop_countdown = 0x7f100092;

        public static final int super_count_setting = 0x7f100094;

        public static final int switchKeyboard = 0x7f100095;

        public static final int title_activity_bang = 0x7f100096;

        public static final int title_activity_main = 0x7f100097;

        public static final int title_activity_settings = 0x7f100098;

        private string() {}
    }

    public static final class style {

        public static final int Dialog_Msg = 0x7f1100e7;

        public static final int Dialog_Msg_Submit = 0x7f1100e8;

        public static final int TabLayoutTextStyle = 0x7f110147;

        public static final int Theme_超级速算 = 0x7f1101f9;

        public static final int Theme_超级速算_NoActionBar = 0x7f1101fa;

        public static final int Theme_超级速算_NoActionBar_blue = 0x7f1101fb;

        public static final int Theme_超级速算_NoActionBar_gray = 0x7f1101fc;

        public static final int Theme_超级速算_NoActionBar_green = 0x7f1101fd;

        public static final int Theme_超级速算_NoActionBar_orange = 0x7f1101fe;

        public static final int Theme_超级速算_NoActionBar_pink = 0x7f1101ff;

        public static final int Theme_超级速算_NoActionBar_purple = 0x7f110200;

        public static final int Theme_超级速算_NoActionBar_red = 0x7f110201;

        public static final int Theme_超级速算_PopupOverlay = 0x7f110202;

        public static final int Theme_超级速算_blue = 0x7f110203;

        public static final int Theme_超级速算_gray = 0x7f110204;

        public static final int Theme_超级速算_green = 0x7f110205;

        public static final int Theme_超级速算_orange = 0x7f110206;

        public static final int Theme_超级速算_pink = 0x7f110207;

        public static final int Theme_超级速算_purple = 0x7f110208;

        public static final int Theme_超级速算_red = 0x7f110209;

        public static final int Theme_超级速算_tabTheme_black = 0x7f11020a;

        public static final int Theme_超级速算_tabTheme_purple = 0x7f11020b;

        private style() {}
    }

    public static final class xml {

        public static final int file_paths = 0x7f130000;

        public static final int root_preferences = 0x7f130001;

        public static final int security_config = 0x7f130002;

        private xml() {}
    }
}
