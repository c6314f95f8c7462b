package com.mivenia.vtg.fortunecup;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int about_us_1280 = 0x7f020000;

		public static final int about_us_heading = 0x7f020001;

		public static final int anim1 = 0x7f020002;

		public static final int anim10 = 0x7f020003;

		public static final int anim11 = 0x7f020004;

		public static final int anim12 = 0x7f020005;

		public static final int anim13 = 0x7f020006;

		public static final int anim14 = 0x7f020007;

		public static final int anim15 = 0x7f020008;

		public static final int anim16 = 0x7f020009;

		public static final int anim17 = 0x7f02000a;

		public static final int anim18 = 0x7f02000b;

		public static final int anim19 = 0x7f02000c;

		public static final int anim2 = 0x7f02000d;

		public static final int anim3 = 0x7f02000e;

		public static final int anim4 = 0x7f02000f;

		public static final int anim5 = 0x7f020010;

		public static final int anim6 = 0x7f020011;

		public static final int anim7 = 0x7f020012;

		public static final int anim8 = 0x7f020013;

		public static final int anim9 = 0x7f020014;

		public static final int animation = 0x7f020015;

		public static final int arrow = 0x7f020016;

		public static final int arrow1 = 0x7f020017;

		public static final int arrow2 = 0x7f020018;

		public static final int arrow_480 = 0x7f020019;

		public static final int background = 0x7f02001a;

		public static final int bg_conditions_large = 0x7f02001b;

		public static final int bg_fortune_tellers_list = 0x7f02001c;

		public static final int bg_message = 0x7f02001d;

		public static final int bg_message_over = 0x7f02001e;

		public static final int bg_new = 0x7f02001f;

		public static final int bg_photos = 0x7f020020;

		public static final int bg_photos_tiled = 0x7f020021;

		public static final int bg_terms = 0x7f020022;

		public static final int bg_test1 = 0x7f020023;

		public static final int bg_test2 = 0x7f020024;

		public static final int bg_unread_message = 0x7f020025;

		public static final int bg_unread_message_over = 0x7f020026;

		public static final int btn_crop_operator = 0x7f020027;

		public static final int btn_crop_pressed = 0x7f020028;

		public static final int btn_select_fortune = 0x7f020029;

		public static final int btn_select_fortune_over = 0x7f02002a;

		public static final int cam_gallery_bg = 0x7f02002b;

		public static final int cam_gallery_bg_over = 0x7f02002c;

		public static final int camera = 0x7f02002d;

		public static final int camera_crop_height = 0x7f02002e;

		public static final int camera_crop_width = 0x7f02002f;

		public static final int change_btn = 0x7f020030;

		public static final int change_btn_over = 0x7f020031;

		public static final int check = 0x7f020032;

		public static final int checked = 0x7f020033;

		public static final int confirm_password_bg2 = 0x7f020034;

		public static final int copyright = 0x7f020035;

		public static final int cup_grid = 0x7f020036;

		public static final int dialog_buttons_selector = 0x7f020037;

		public static final int fortune_cup = 0x7f020038;

		public static final int gallery = 0x7f020039;

		public static final int gushak_480_2 = 0x7f02003a;

		public static final int gushak_arm = 0x7f02003b;

		public static final int gushak_eng = 0x7f02003c;

		public static final int gushak_over_800 = 0x7f02003d;

		public static final int gushak_rus = 0x7f02003e;

		public static final int hastatel = 0x7f02003f;

		public static final int hastatel_over = 0x7f020040;

		public static final int heading = 0x7f020041;

		public static final int heading_logo_am = 0x7f020042;

		public static final int heading_logo_en = 0x7f020043;

		public static final int heading_logo_ru = 0x7f020044;

		public static final int ic_launcher = 0x7f020045;

		public static final int ic_rotate_left = 0x7f020046;

		public static final int ic_rotate_right = 0x7f020047;

		public static final int indicator_autocrop = 0x7f020048;

		public static final int logo_am = 0x7f020049;

		public static final int logo_en = 0x7f02004a;

		public static final int logo_ru = 0x7f02004b;

		public static final int lower_block_480 = 0x7f02004c;

		public static final int menu_camera = 0x7f02004d;

		public static final int menu_camera_over = 0x7f02004e;

		public static final int menu_fortune_teller = 0x7f02004f;

		public static final int menu_fortune_teller_over = 0x7f020050;

		public static final int menu_help = 0x7f020051;

		public static final int menu_help_over = 0x7f020052;

		public static final int menu_home = 0x7f020053;

		public static final int menu_home_over = 0x7f020054;

		public static final int menu_message = 0x7f020055;

		public static final int menu_message_over = 0x7f020056;

		public static final int menu_selector_camera = 0x7f020057;

		public static final int menu_selector_fortune_tellers = 0x7f020058;

		public static final int menu_selector_main = 0x7f020059;

		public static final int menu_selector_messages = 0x7f02005a;

		public static final int menu_selector_topics = 0x7f02005b;

		public static final int message = 0x7f02005c;

		public static final int message_2_480 = 0x7f02005d;

		public static final int message_480 = 0x7f02005e;

		public static final int new_message = 0x7f02005f;

		public static final int next_480 = 0x7f020060;

		public static final int no_image = 0x7f020061;

		public static final int ogt_kanonner = 0x7f020062;

		public static final int ogt_kanonner_selector = 0x7f020063;

		public static final int ogtagorcman_kanonner_over_sm = 0x7f020064;

		public static final int ogtagorcman_kanonner_sm = 0x7f020065;

		public static final int online = 0x7f020066;

		public static final int page_heading_bg = 0x7f020067;

		public static final int personal_dates_accept_button_selector = 0x7f020068;

		public static final int photo1 = 0x7f020069;

		public static final int photo2 = 0x7f02006a;

		public static final int photo3 = 0x7f02006b;

		public static final int pic1 = 0x7f02006c;

		public static final int pic10 = 0x7f02006d;

		public static final int pic11 = 0x7f02006e;

		public static final int pic12 = 0x7f02006f;

		public static final int pic13 = 0x7f020070;

		public static final int pic14 = 0x7f020071;

		public static final int pic2 = 0x7f020072;

		public static final int pic3 = 0x7f020073;

		public static final int pic4 = 0x7f020074;

		public static final int pic5 = 0x7f020075;

		public static final int pic6 = 0x7f020076;

		public static final int pic7 = 0x7f020077;

		public static final int pic8 = 0x7f020078;

		public static final int pic9 = 0x7f020079;

		public static final int popup_bg2 = 0x7f02007a;

		public static final int popup_btn = 0x7f02007b;

		public static final int popup_btn_over = 0x7f02007c;

		public static final int popup_logo_am = 0x7f02007d;

		public static final int popup_logo_en = 0x7f02007e;

		public static final int popup_logo_ru = 0x7f02007f;

		public static final int popup_title_bg = 0x7f020080;

		public static final int ptichka_gushak_1280 = 0x7f020081;

		public static final int rating0 = 0x7f020082;

		public static final int rating1 = 0x7f020083;

		public static final int remove_btn = 0x7f020084;

		public static final int remove_btn_over = 0x7f020085;

		public static final int round_corner_listview = 0x7f020086;

		public static final int selector_change_btn = 0x7f020087;

		public static final int selector_checkbox = 0x7f020088;

		public static final int selector_crop_button = 0x7f020089;

		public static final int selector_fortune_teller = 0x7f02008a;

		public static final int selector_gallery = 0x7f02008b;

		public static final int selector_genus = 0x7f02008c;

		public static final int selector_message = 0x7f02008d;

		public static final int selector_popup = 0x7f02008e;

		public static final int selector_remove = 0x7f02008f;

		public static final int selector_unread_message = 0x7f020090;

		public static final int settings = 0x7f020091;

		public static final int settings_bg = 0x7f020092;

		public static final int terms_close = 0x7f020093;

		public static final int textfield = 0x7f020094;

		public static final int top_block = 0x7f020095;

		public static final int topics1 = 0x7f020096;

		public static final int topics10 = 0x7f020097;

		public static final int topics11 = 0x7f020098;

		public static final int topics12 = 0x7f020099;

		public static final int topics13 = 0x7f02009a;

		public static final int topics14 = 0x7f02009b;

		public static final int topics2 = 0x7f02009c;

		public static final int topics3 = 0x7f02009d;

		public static final int topics4 = 0x7f02009e;

		public static final int topics5 = 0x7f02009f;

		public static final int topics6 = 0x7f0200a0;

		public static final int topics7 = 0x7f0200a1;

		public static final int topics8 = 0x7f0200a2;

		public static final int topics9 = 0x7f0200a3;

		public static final int trash = 0x7f0200a4;

		public static final int ul = 0x7f0200a5;
	}

	public static final class dimen {
		public static final int about_us_copyright_width = 0x7f08004b;

		public static final int about_us_header_size = 0x7f080048;

		public static final int about_us_header_text_size = 0x7f080047;

		public static final int about_us_middle_size = 0x7f08004a;

		public static final int about_us_text_size = 0x7f080049;

		public static final int avatar_size = 0x7f080017;

		public static final int button_height = 0x7f08000f;

		public static final int button_width = 0x7f08000e;

		public static final int camera_gallery_bg_height = 0x7f080069;

		public static final int camera_gallery_bg_width = 0x7f080068;

		public static final int camera_gallery_image_margin_top = 0x7f080066;

		public static final int camera_gallery_image_sizes = 0x7f080067;

		public static final int camera_image_margin_top = 0x7f080065;

		public static final int camera_margin = 0x7f08003a;

		public static final int camera_margin_top = 0x7f080064;

		public static final int camera_text_margin_bottom = 0x7f080062;

		public static final int camera_text_size = 0x7f080063;

		public static final int country_arrow_imageView = 0x7f08005d;

		public static final int cup_count_height = 0x7f08001b;

		public static final int cup_count_width = 0x7f08001a;

		public static final int custom_dialog_button_height = 0x7f08006f;

		public static final int custom_dialog_button_with = 0x7f08006e;

		public static final int custom_dialog_header_margin = 0x7f080070;

		public static final int custom_dialog_height = 0x7f08006d;

		public static final int custom_dialog_width = 0x7f08006c;

		public static final int dialog_button_height = 0x7f080011;

		public static final int dialog_button_width = 0x7f080010;

		public static final int flag_grid_margin_right = 0x7f080073;

		public static final int flag_width = 0x7f08001d;

		public static final int fortune_name_size = 0x7f080018;

		public static final int fortune_tellers_margin = 0x7f080019;

		public static final int genus_checkbox_size = 0x7f080036;

		public static final int genus_layout_height = 0x7f080035;

		public static final int header_conditions_text_size = 0x7f08002e;

		public static final int header_height = 0x7f080029;

		public static final int header_margin = 0x7f08002a;

		public static final int header_send_pic_text_size = 0x7f08002f;

		public static final int header_text_margin_bottom = 0x7f08002c;

		public static final int header_text_margin_left = 0x7f08002b;

		public static final int header_text_size = 0x7f08002d;

		public static final int home_text_height = 0x7f08003c;

		public static final int home_text_width = 0x7f08003b;

		public static final int main_text = 0x7f08005e;

		public static final int main_text_2 = 0x7f08005f;

		public static final int menu_marin_top = 0x7f080060;

		public static final int menu_text_size = 0x7f080061;

		public static final int message_details_avatar_size = 0x7f08003f;

		public static final int message_details_height = 0x7f080046;

		public static final int message_details_text_size = 0x7f08003d;

		public static final int message_details_top_layout_size = 0x7f08003e;

		public static final int message_from_text = 0x7f08006a;

		public static final int message_new_text = 0x7f08006b;

		public static final int new_message_count_height = 0x7f080042;

		public static final int new_message_count_margin_right = 0x7f080043;

		public static final int new_message_count_margin_top = 0x7f080044;

		public static final int new_message_count_size = 0x7f080040;

		public static final int new_message_count_width = 0x7f080041;

		public static final int online_image_width = 0x7f08001c;

		public static final int oracle_grid_item_avatar_marginLeft = 0x7f080014;

		public static final int oracle_grid_item_avatar_marginTop = 0x7f080015;

		public static final int oracle_grid_item_height = 0x7f080013;

		public static final int oracle_grid_item_online_image_marginRight = 0x7f080016;

		public static final int oracle_grid_item_width = 0x7f080012;

		public static final int oracle_switch_marginLeft = 0x7f080033;

		public static final int oracle_switch_marginTop = 0x7f080034;

		public static final int oracle_switch_size = 0x7f080032;

		public static final int personal_data_listview_marginleft = 0x7f080008;

		public static final int personal_data_listview_marginright = 0x7f080009;

		public static final int personal_data_listview_margintop = 0x7f08000a;

		public static final int personal_data_listview_padding = 0x7f08000b;

		public static final int personal_data_send_text_size = 0x7f080039;

		public static final int personal_date_button_height = 0x7f080038;

		public static final int personal_date_button_width = 0x7f080037;

		public static final int personal_mandatory_genus_margin_top = 0x7f080006;

		public static final int personal_mandatory_language_margin_top = 0x7f080007;

		public static final int personal_mandatory_margin_top = 0x7f080005;

		public static final int popup_header_text_size = 0x7f080071;

		public static final int popup_text_size = 0x7f080072;

		public static final int rating_cup_text_size = 0x7f08005c;

		public static final int register_chackbox_layout_width = 0x7f080004;

		public static final int register_edittext_height = 0x7f080002;

		public static final int register_edittext_margin = 0x7f080003;

		public static final int register_edittext_width = 0x7f080001;

		public static final int register_mandatory_genus_margin_top = 0x7f08000d;

		public static final int register_mandatory_margin_top = 0x7f08000c;

		public static final int register_text_size = 0x7f080000;

		public static final int send_pic_bottom_layout_height = 0x7f080020;

		public static final int send_pic_button_text_size = 0x7f080028;

		public static final int send_pic_done_button_size = 0x7f080021;

		public static final int send_pic_header_text_size = 0x7f080027;

		public static final int send_pic_image = 0x7f08001e;

		public static final int send_pic_text_margin_right = 0x7f080026;

		public static final int send_pic_text_send_all_images_height = 0x7f080025;

		public static final int send_pic_text_size = 0x7f08001f;

		public static final int send_pic_top_text1_size = 0x7f080022;

		public static final int send_pic_top_text2_size = 0x7f080023;

		public static final int send_pic_top_text_margin_top = 0x7f080024;

		public static final int settings_margin_top = 0x7f080031;

		public static final int settings_width = 0x7f080030;

		public static final int terms_layout_margin_top = 0x7f08005b;

		public static final int terms_number_one_height = 0x7f080055;

		public static final int terms_number_one_width = 0x7f080054;

		public static final int terms_number_three_height = 0x7f080059;

		public static final int terms_number_three_text_margin_right = 0x7f08005a;

		public static final int terms_number_three_width = 0x7f080058;

		public static final int terms_number_two_height = 0x7f080057;

		public static final int terms_number_two_width = 0x7f080056;

		public static final int terms_text_height = 0x7f080053;

		public static final int terms_text_width = 0x7f080052;

		public static final int topics_arrow_margin = 0x7f08004e;

		public static final int topics_header_size = 0x7f08004d;

		public static final int topics_header_text_size = 0x7f08004c;

		public static final int topics_image_height = 0x7f080050;

		public static final int topics_margin_left = 0x7f08004f;

		public static final int topics_register_button_text_size = 0x7f080051;

		public static final int validate_padding = 0x7f080045;
	}

	public static final class color {
		public static final int link_text_color = 0x7f070002;

		public static final int selector_text = 0x7f070003;

		public static final int title_brown = 0x7f070000;

		public static final int transparent = 0x7f070001;
	}

	public static final class anim {
		public static final int fadeout = 0x7f040000;

		public static final int fedein = 0x7f040001;
	}

	public static final class id {
		public static final int CountryNameTextView = 0x7f090043;

		public static final int Language_text = 0x7f090096;

		public static final int about_as_textView = 0x7f090002;

		public static final int about_button = 0x7f090045;

		public static final int about_us_TextView = 0x7f090004;

		public static final int about_us_TextView10 = 0x7f090005;

		public static final int about_us_TextView14 = 0x7f090007;

		public static final int about_us_TextView15 = 0x7f090008;

		public static final int about_us_TextView16 = 0x7f090009;

		public static final int about_us_TextView17 = 0x7f09000a;

		public static final int about_us_TextView2 = 0x7f090006;

		public static final int accept_text = 0x7f09007a;

		public static final int add_remove_btn_0 = 0x7f09006c;

		public static final int add_remove_btn_1 = 0x7f090070;

		public static final int add_remove_btn_2 = 0x7f090074;

		public static final int alertTitle = 0x7f09002a;

		public static final int all_photos_done = 0x7f090066;

		public static final int answer_data = 0x7f09005c;

		public static final int answer_data_text = 0x7f09005b;

		public static final int answer_date_list = 0x7f090054;

		public static final int avatar_img = 0x7f090032;

		public static final int bottom_tab = 0x7f090049;

		public static final int camera = 0x7f090021;

		public static final int camera_img = 0x7f090020;

		public static final int camera_text = 0x7f090022;

		public static final int center_view = 0x7f09001e;

		public static final int coffe1 = 0x7f0900b6;

		public static final int coffe2 = 0x7f0900b8;

		public static final int coffe3 = 0x7f0900b9;

		public static final int countryArrowImageView = 0x7f09009d;

		public static final int countryTextView = 0x7f09009c;

		public static final int country_layout = 0x7f090097;

		public static final int country_listView = 0x7f09009a;

		public static final int country_list_item_layout = 0x7f090042;

		public static final int country_text = 0x7f09009b;

		public static final int cup = 0x7f090047;

		public static final int custom_dialog_logo = 0x7f090029;

		public static final int date = 0x7f090087;

		public static final int date_layout = 0x7f090085;

		public static final int date_text = 0x7f090086;

		public static final int deleteImageView = 0x7f09005d;

		public static final int details_oracle = 0x7f090058;

		public static final int dialogTextView = 0x7f09002b;

		public static final int dialog_negative_textView = 0x7f09002d;

		public static final int dialog_positiv_textView = 0x7f09002c;

		public static final int discard = 0x7f090025;

		public static final int email = 0x7f090093;

		public static final int email_layout = 0x7f090091;

		public static final int email_text = 0x7f090092;

		public static final int female = 0x7f09008f;

		public static final int fortune_tellers_flag = 0x7f090035;

		public static final int fortune_tellers_grid = 0x7f090076;

		public static final int fortune_tellers_layout = 0x7f090031;

		public static final int fortune_tellers_list = 0x7f09002f;

		public static final int from_camera = 0x7f09009f;

		public static final int from_gallery = 0x7f0900a0;

		public static final int gallery = 0x7f09001d;

		public static final int gallery_img = 0x7f09001c;

		public static final int gallery_text = 0x7f09001f;

		public static final int genus_layout = 0x7f09008b;

		public static final int genus_text = 0x7f09008c;

		public static final int guess_language = 0x7f09003f;

		public static final int helpTextView = 0x7f0900b3;

		public static final int help_text_1 = 0x7f0900b4;

		public static final int help_text_10 = 0x7f0900c1;

		public static final int help_text_11 = 0x7f0900c2;

		public static final int help_text_12 = 0x7f0900c3;

		public static final int help_text_13 = 0x7f0900c4;

		public static final int help_text_14 = 0x7f0900c5;

		public static final int help_text_15 = 0x7f0900c6;

		public static final int help_text_16 = 0x7f0900c7;

		public static final int help_text_2 = 0x7f0900b5;

		public static final int help_text_3 = 0x7f0900b7;

		public static final int help_text_4 = 0x7f0900ba;

		public static final int help_text_5 = 0x7f0900bb;

		public static final int help_text_6 = 0x7f0900bc;

		public static final int help_text_7 = 0x7f0900bd;

		public static final int help_text_8 = 0x7f0900be;

		public static final int help_text_9 = 0x7f0900bf;

		public static final int home_text = 0x7f090048;

		public static final int image = 0x7f090024;

		public static final int images_layout = 0x7f09005e;

		public static final int languageArrowImageView = 0x7f090099;

		public static final int languageTextView = 0x7f090098;

		public static final int language_layout = 0x7f09007f;

		public static final int language_listView = 0x7f090095;

		public static final int logo = 0x7f090001;

		public static final int logoImageView = 0x7f090044;

		public static final int logo_container = 0x7f090000;

		public static final int main_do_photo = 0x7f09004a;

		public static final int main_do_photo_2 = 0x7f09004b;

		public static final int male = 0x7f09008d;

		public static final int menu = 0x7f090003;

		public static final int menu_0_layout = 0x7f09000b;

		public static final int menu_0_textView = 0x7f09000d;

		public static final int menu_1_layout = 0x7f09000e;

		public static final int menu_1_textView = 0x7f090011;

		public static final int menu_2_layout = 0x7f090012;

		public static final int menu_2_textView = 0x7f090014;

		public static final int menu_3_layout = 0x7f090015;

		public static final int menu_3_textView = 0x7f090017;

		public static final int menu_4_layout = 0x7f090018;

		public static final int menu_4_textView = 0x7f09001a;

		public static final int menu_FortuneTellers = 0x7f090019;

		public static final int menu_camera = 0x7f090013;

		public static final int menu_container = 0x7f09001b;

		public static final int menu_help = 0x7f090016;

		public static final int menu_home = 0x7f09000c;

		public static final int menu_notification = 0x7f09000f;

		public static final int message_delete = 0x7f090052;

		public static final int message_photo_1 = 0x7f09005f;

		public static final int message_photo_2 = 0x7f090060;

		public static final int message_photo_3 = 0x7f090061;

		public static final int message_text = 0x7f090062;

		public static final int message_txt = 0x7f090055;

		public static final int messages_from_layout = 0x7f09004f;

		public static final int messages_list = 0x7f09004d;

		public static final int myprogress = 0x7f0900ca;

		public static final int name = 0x7f090081;

		public static final int name_layout = 0x7f09007e;

		public static final int name_text = 0x7f090080;

		public static final int name_txt = 0x7f09003d;

		public static final int new_txt = 0x7f090051;

		public static final int nextImage1 = 0x7f09006d;

		public static final int nextImage2 = 0x7f090071;

		public static final int online_img = 0x7f090034;

		public static final int oracle_image_message = 0x7f090057;

		public static final int oracle_text = 0x7f09002e;

		public static final int personal_female_checkbox = 0x7f090090;

		public static final int personal_male_checkbox = 0x7f09008e;

		public static final int personal_send = 0x7f090094;

		public static final int photo1_layout = 0x7f090069;

		public static final int photo_0 = 0x7f09006a;

		public static final int photo_0_done = 0x7f09006b;

		public static final int photo_1 = 0x7f09006e;

		public static final int photo_1_done = 0x7f09006f;

		public static final int photo_2 = 0x7f090072;

		public static final int photo_2_done = 0x7f090073;

		public static final int photos_container = 0x7f090068;

		public static final int rate_foreteller = 0x7f090063;

		public static final int rating_0 = 0x7f090038;

		public static final int rating_1 = 0x7f090039;

		public static final int rating_2 = 0x7f09003a;

		public static final int rating_3 = 0x7f09003b;

		public static final int rating_4 = 0x7f09003c;

		public static final int rating_container = 0x7f090036;

		public static final int rating_cup_txt = 0x7f090037;

		public static final int rating_txt = 0x7f090040;

		public static final int rightLayout = 0x7f09003e;

		public static final int rotateLeft = 0x7f090026;

		public static final int rotateRight = 0x7f090027;

		public static final int save = 0x7f090028;

		public static final int select_all_images = 0x7f090075;

		public static final int select_fortune_teller = 0x7f090041;

		public static final int send_data = 0x7f09005a;

		public static final int send_data_text = 0x7f090059;

		public static final int send_date_list = 0x7f090053;

		public static final int send_pic_checkbox = 0x7f090079;

		public static final int send_pic_send_textView = 0x7f090077;

		public static final int send_pic_textView = 0x7f090065;

		public static final int send_textView = 0x7f090064;

		public static final int sender_txt = 0x7f090050;

		public static final int settings_bg = 0x7f09007c;

		public static final int settings_button = 0x7f090046;

		public static final int surname = 0x7f090084;

		public static final int surname_layout = 0x7f090082;

		public static final int surname_text = 0x7f090083;

		public static final int switch_image = 0x7f090033;

		public static final int terms = 0x7f090078;

		public static final int terms_of_conditions = 0x7f09007d;

		public static final int terms_of_use_textView1 = 0x7f0900a1;

		public static final int terms_of_use_textView10 = 0x7f0900aa;

		public static final int terms_of_use_textView11 = 0x7f0900ab;

		public static final int terms_of_use_textView12 = 0x7f0900ac;

		public static final int terms_of_use_textView13 = 0x7f0900ad;

		public static final int terms_of_use_textView14 = 0x7f0900ae;

		public static final int terms_of_use_textView14_1 = 0x7f0900af;

		public static final int terms_of_use_textView14_2 = 0x7f0900b0;

		public static final int terms_of_use_textView15 = 0x7f0900b1;

		public static final int terms_of_use_textView2 = 0x7f0900a2;

		public static final int terms_of_use_textView3 = 0x7f0900a3;

		public static final int terms_of_use_textView4 = 0x7f0900a4;

		public static final int terms_of_use_textView5 = 0x7f0900a5;

		public static final int terms_of_use_textView6 = 0x7f0900a6;

		public static final int terms_of_use_textView7 = 0x7f0900a7;

		public static final int terms_of_use_textView8 = 0x7f0900a8;

		public static final int terms_of_use_textView9 = 0x7f0900a9;

		public static final int textView1 = 0x7f090067;

		public static final int text_personal = 0x7f09007b;

		public static final int time = 0x7f09008a;

		public static final int time_layout = 0x7f090088;

		public static final int time_text = 0x7f090089;

		public static final int top_rel = 0x7f090056;

		public static final int topic8_text = 0x7f0900c0;

		public static final int topics18_text = 0x7f0900c8;

		public static final int unread_message_number_about_us = 0x7f090010;

		public static final int unread_message_number_camera = 0x7f090023;

		public static final int unread_message_number_main = 0x7f09004c;

		public static final int unread_message_number_message = 0x7f09004e;

		public static final int unread_message_number_oracle = 0x7f090030;

		public static final int unread_message_number_personal_data = 0x7f09009e;

		public static final int unread_message_number_terms_of_conditions = 0x7f0900b2;

		public static final int unread_message_number_topics = 0x7f0900c9;

	}

	public static final class layout {
		public static final int about_us = 0x7f030000;

		public static final int camera = 0x7f030001;

		public static final int cropimage = 0x7f030002;

		public static final int custom_dialog = 0x7f030003;

		public static final int fortune_tellers = 0x7f030004;

		public static final int fortune_tellers_grid_item = 0x7f030005;

		public static final int fortune_tellers_list_item = 0x7f030006;

		public static final int language_list_item = 0x7f030007;

		public static final int main = 0x7f030008;

		public static final int messages = 0x7f030009;

		public static final int messages_list_item = 0x7f03000a;

		public static final int messages_list_item_details = 0x7f03000b;

		public static final int send_pic = 0x7f03000c;

		public static final int settings = 0x7f03000d;

		public static final int source_choose_dialog = 0x7f03000e;

		public static final int spinner_item = 0x7f03000f;

		public static final int terms_of_conditions = 0x7f030010;

		public static final int topics = 0x7f030011;
	}

	public static final class string {
		public static final int about_author = 0x7f05003d;

		public static final int about_us = 0x7f050039;

		public static final int about_us_text = 0x7f05003a;

		public static final int about_us_text1 = 0x7f05003b;

		public static final int about_us_text2 = 0x7f05003c;

		public static final int about_us_text2_1 = 0x7f050096;

		public static final int about_us_text2_2 = 0x7f050097;

		public static final int about_us_text2_3 = 0x7f050098;

		public static final int accept = 0x7f05009c;

		public static final int accept_text = 0x7f05002c;

		public static final int alertTitle = 0x7f05000f;

		public static final int all_pictures_was_selected = 0x7f05001f;

		public static final int answer_text = 0x7f050019;

		public static final int app_name = 0x7f050006;

		public static final int armenia = 0x7f050083;

		public static final int camera = 0x7f05000b;

		public static final int cancel = 0x7f050000;

		public static final int change = 0x7f050089;

		public static final int choose = 0x7f05000d;

		public static final int choseLanguage = 0x7f050086;

		public static final int contact_us = 0x7f05003e;

		public static final int country = 0x7f050023;

		public static final int country_name = 0x7f050024;

		public static final int custom_dialog_text = 0x7f05008f;

		public static final int custom_dialog_text_2 = 0x7f05009f;

		public static final int date = 0x7f050047;

		public static final int date_text = 0x7f050049;

		public static final int datepicker_title = 0x7f05004b;

		public static final int delete_completed = 0x7f050040;

		public static final int do_you_want_to_delete = 0x7f050046;

		public static final int edit_was_completed = 0x7f05003f;

		public static final int email = 0x7f05002a;

		public static final int failed = 0x7f050021;

		public static final int female = 0x7f050029;

		public static final int field_no_empty = 0x7f05001c;

		public static final int from = 0x7f050091;

		public static final int gallery = 0x7f05000c;

		public static final int genus = 0x7f050027;

		public static final int guess_language = 0x7f05000a;

		public static final int help = 0x7f050045;

		public static final int images_send = 0x7f050020;

		public static final int language = 0x7f050025;

		public static final int language_text = 0x7f050093;

		public static final int loading = 0x7f05000e;

		public static final int main_do_photo = 0x7f050087;

		public static final int main_do_photo_2 = 0x7f050088;

		public static final int male = 0x7f050028;

		public static final int menu_fortune_talles = 0x7f05008e;

		public static final int menu_help = 0x7f05008d;

		public static final int menu_home = 0x7f05008a;

		public static final int menu_message = 0x7f05008b;

		public static final int menu_picture = 0x7f05008c;

		public static final int message_new_text = 0x7f05001b;

		public static final int name = 0x7f050022;

		public static final int no = 0x7f050016;

		public static final int no_checkbox = 0x7f050011;

		public static final int no_gender_selected = 0x7f05004d;

		public static final int no_image_selected = 0x7f050013;

		public static final int no_inaf_pictures = 0x7f050014;

		public static final int no_internet = 0x7f050010;

		public static final int no_message = 0x7f050041;

		public static final int no_oracle_selected = 0x7f050012;

		public static final int no_registration = 0x7f05004e;

		public static final int no_storage_card = 0x7f050004;

		public static final int not_enough_space = 0x7f050005;

		public static final int phone_number = 0x7f05002b;

		public static final int pictur_select = 0x7f05002d;

		public static final int pictures_send_success = 0x7f05009d;

		public static final int preparing_card = 0x7f050003;

		public static final int push_title = 0x7f050090;

		public static final int rate_foreteller = 0x7f05001a;

		public static final int rating = 0x7f050009;

		public static final int register = 0x7f050037;

		public static final int russia = 0x7f050084;

		public static final int save = 0x7f050001;

		public static final int saving_image = 0x7f050002;

		public static final int select_all_image = 0x7f05002f;

		public static final int select_fortune_teller = 0x7f050008;

		public static final int select_fortune_teller_2 = 0x7f050092;

		public static final int send = 0x7f050038;

		public static final int send_pic_text = 0x7f05004c;

		public static final int send_text = 0x7f050017;

		public static final int send_text2 = 0x7f050018;

		public static final int sms_price1 = 0x7f050094;

		public static final int sms_price2 = 0x7f050095;

		public static final int surname = 0x7f050026;

		public static final int technical_details = 0x7f05009e;

		public static final int terms_header_text1 = 0x7f050068;

		public static final int terms_header_text2 = 0x7f05006d;

		public static final int terms_header_text3 = 0x7f05006e;

		public static final int terms_header_text4 = 0x7f05006f;

		public static final int terms_header_text5 = 0x7f050070;

		public static final int terms_of_conditions = 0x7f050042;

		public static final int terms_of_conditions2 = 0x7f050044;

		public static final int terms_of_conditions_topics = 0x7f050043;

		public static final int terms_text1 = 0x7f050069;

		public static final int terms_text10 = 0x7f05007c;

		public static final int terms_text11 = 0x7f05007d;

		public static final int terms_text12 = 0x7f05007e;

		public static final int terms_text12_1 = 0x7f050081;

		public static final int terms_text12_2 = 0x7f050082;

		public static final int terms_text13 = 0x7f05007f;

		public static final int terms_text14 = 0x7f050080;

		public static final int terms_text1_2 = 0x7f05006a;

		public static final int terms_text1_3 = 0x7f05006b;

		public static final int terms_text2 = 0x7f05006c;

		public static final int terms_text3 = 0x7f050071;

		public static final int terms_text4 = 0x7f050072;

		public static final int terms_text5 = 0x7f050073;

		public static final int terms_text6 = 0x7f050074;

		public static final int terms_text6_2 = 0x7f050075;

		public static final int terms_text6_3 = 0x7f050076;

		public static final int terms_text6_4 = 0x7f050077;

		public static final int terms_text6_5 = 0x7f050078;

		public static final int terms_text7 = 0x7f050079;

		public static final int terms_text8 = 0x7f05007a;

		public static final int terms_text9 = 0x7f05007b;

		public static final int terms_title = 0x7f050007;

		public static final int text_message = 0x7f050031;

		public static final int text_oracle = 0x7f050030;

		public static final int text_personal = 0x7f050032;

		public static final int text_register = 0x7f050033;

		public static final int text_register_topics = 0x7f050034;

		public static final int time = 0x7f050048;

		public static final int time_choose_oracle = 0x7f05002e;

		public static final int time_text = 0x7f05004a;

		public static final int topics_text1 = 0x7f050051;

		public static final int topics_text10 = 0x7f05005a;

		public static final int topics_text11 = 0x7f05005b;

		public static final int topics_text11_1 = 0x7f050099;

		public static final int topics_text12 = 0x7f05005c;

		public static final int topics_text13 = 0x7f05005d;

		public static final int topics_text14 = 0x7f05005e;

		public static final int topics_text15 = 0x7f05005f;

		public static final int topics_text16 = 0x7f050060;

		public static final int topics_text17 = 0x7f050061;

		public static final int topics_text18 = 0x7f050062;

		public static final int topics_text19 = 0x7f050063;

		public static final int topics_text19_1 = 0x7f05009a;

		public static final int topics_text19_2 = 0x7f05009b;

		public static final int topics_text2 = 0x7f050052;

		public static final int topics_text20 = 0x7f050064;

		public static final int topics_text21 = 0x7f050065;

		public static final int topics_text22 = 0x7f050066;

		public static final int topics_text23 = 0x7f050067;

		public static final int topics_text3 = 0x7f050053;

		public static final int topics_text4 = 0x7f050054;

		public static final int topics_text5 = 0x7f050055;

		public static final int topics_text6 = 0x7f050056;

		public static final int topics_text7 = 0x7f050057;

		public static final int topics_text8 = 0x7f050058;

		public static final int topics_text9 = 0x7f050059;

		public static final int usa = 0x7f050085;

		public static final int valid_email = 0x7f05001d;

		public static final int validate_user = 0x7f05004f;

		public static final int validation_code = 0x7f050035;

		public static final int validation_text = 0x7f050036;

		public static final int wrong_code = 0x7f05001e;

		public static final int wrong_formated_phone_number = 0x7f050050;

		public static final int yes = 0x7f050015;
	}

	public static final class style {
		public static final int CropButton = 0x7f060000;
	}
}
