/*
 * Maps string resource names to int IDs that Android code passes to lookups such as
 * Context.getString(int) or Resources.getString(int), which throw Resources.NotFoundException when
 * an ID does not resolve. Every value has the upper half 0x7f14, so only the low 16 bits tell
 * entries apart, and they run from 0x0000 to 0x0553. There is no state and no method: callers read
 * a field, and because each field is a compile-time constant, javac copies its value into the
 * calling class. Field names follow resource names, with underscores added where Java identifier
 * rules require them.
 */
package com.dorvorio.onphone;

/**
 * Final, so it cannot be subclassed. Every member is static, so no instance is ever needed to read
 * an ID.
 */
public final class R$string {
  /**
   * Entry 0 of the block. 0x7f140000 is 127·2^24 + 20·2^16 = 2132017152 in decimal. Every value
   * here starts with the byte 0x7f, which is below 0x80, so the sign bit is clear and every ID is
   * a positive int, and none is 0. The leading underscore is needed because a Java identifier
   * cannot begin with a digit.
   */
  public static final int _15_min = 0x7f140000;
  
  /**
   * Low half 0x0001 puts this directly after _15_min, because the values follow name text, not
   * duration. Code that needs these choices in time order must list them itself instead of sorting
   * by ID.
   */
  public static final int _1_h = 0x7f140001;
  
  public static final int _2_h = 0x7f140002;
  
  public static final int _30_min = 0x7f140003;
  
  public static final int _3_day_free_trial = 0x7f140004;
  
  public static final int _5_min = 0x7f140005;
  
  /**
   * Starts a run of 27 abc_ entries, 0x0006 through 0x0020 (0x20 − 0x06 + 1 = 27), declared in the
   * same order as their values.
   */
  public static final int abc_action_bar_home_description = 0x7f140006;
  
  public static final int abc_action_bar_up_description = 0x7f140007;
  
  public static final int abc_action_menu_overflow_description = 0x7f140008;
  
  public static final int abc_action_mode_done = 0x7f140009;
  
  public static final int abc_activity_chooser_view_see_all = 0x7f14000a;
  
  public static final int abc_activitychooserview_choose_application = 0x7f14000b;
  
  public static final int abc_capital_off = 0x7f14000c;
  
  public static final int abc_capital_on = 0x7f14000d;
  
  public static final int abc_menu_alt_shortcut_label = 0x7f14000e;
  
  public static final int abc_menu_ctrl_shortcut_label = 0x7f14000f;
  
  public static final int abc_menu_delete_shortcut_label = 0x7f140010;
  
  public static final int abc_menu_enter_shortcut_label = 0x7f140011;
  
  public static final int abc_menu_function_shortcut_label = 0x7f140012;
  
  public static final int abc_menu_meta_shortcut_label = 0x7f140013;
  
  public static final int abc_menu_shift_shortcut_label = 0x7f140014;
  
  public static final int abc_menu_space_shortcut_label = 0x7f140015;
  
  public static final int abc_menu_sym_shortcut_label = 0x7f140016;
  
  public static final int abc_prepend_shortcut_label = 0x7f140017;
  
  /**
   * The five searchview entries that follow hold 0x0019 to 0x001d (25 to 29), one apart. That
   * spacing comes from how this build assigned the values, so offsets between them are not a
   * contract.
   */
  public static final int abc_search_hint = 0x7f140018;
  
  public static final int abc_searchview_description_clear = 0x7f140019;
  
  public static final int abc_searchview_description_query = 0x7f14001a;
  
  public static final int abc_searchview_description_search = 0x7f14001b;
  
  public static final int abc_searchview_description_submit = 0x7f14001c;
  
  public static final int abc_searchview_description_voice = 0x7f14001d;
  
  public static final int abc_shareactionprovider_share_with = 0x7f14001e;
  
  public static final int abc_shareactionprovider_share_with_application = 0x7f14001f;
  
  public static final int abc_toolbar_collapse_description = 0x7f140020;
  
  /**
   * 0x7f140021 has low half 0x21, which is 33. That number is only a position in this build's
   * table and says nothing about the text.
   */
  public static final int accept = 0x7f140021;
  
  public static final int accept_call = 0x7f140022;
  
  public static final int activation_code = 0x7f140023;
  
  public static final int activation_esim = 0x7f140024;
  
  public static final int activation_take_fifteen_minutes = 0x7f140025;
  
  public static final int active = 0x7f140026;
  
  public static final int active_left = 0x7f140027;
  
  public static final int active_plan = 0x7f140028;
  
  public static final int active_sessions = 0x7f140029;
  
  public static final int active_sessions_tint = 0x7f14002a;
  
  public static final int active_subscriptional = 0x7f14002b;
  
  /**
   * Keeps the mixed case of its resource name. Java is case-sensitive, so a reference spelled in
   * lower case would not compile.
   */
  public static final int adReward = 0x7f14002c;
  
  public static final int ad_check_in_reminder_notification_body = 0x7f14002d;
  
  public static final int ad_check_in_reminder_notification_title = 0x7f14002e;
  
  public static final int add = 0x7f14002f;
  
  public static final int add_another_photo = 0x7f140030;
  
  public static final int add_another_photo_subtitle = 0x7f140031;
  
  public static final int add_as_contact = 0x7f140032;
  
  public static final int add_contacts_by_tapping = 0x7f140033;
  
  public static final int add_countries = 0x7f140034;
  
  public static final int add_document_photo = 0x7f140035;
  
  public static final int add_email_title = 0x7f140036;
  
  public static final int add_esim = 0x7f140037;
  
  public static final int add_esim_instruction = 0x7f140038;
  
  public static final int add_esim_instruction_click_add = 0x7f140039;
  
  public static final int add_esim_instruction_open_settings = 0x7f14003a;
  
  public static final int add_more_data = 0x7f14003b;
  
  public static final int add_new_message = 0x7f14003c;
  
  public static final int add_new_number = 0x7f14003d;
  
  public static final int add_number = 0x7f14003e;
  
  public static final int add_tariff_countries = 0x7f14003f;
  
  public static final int add_to_plan = 0x7f140040;
  
  public static final int add_vip_number = 0x7f140041;
  
  public static final int added_plan = 0x7f140042;
  
  public static final int address_details = 0x7f140043;
  
  public static final int address_info = 0x7f140044;
  
  public static final int address_proof_info = 0x7f140045;
  
  public static final int address_required = 0x7f140046;
  
  public static final int admob_error_loading = 0x7f140047;
  
  public static final int admob_reward_check_in = 0x7f140048;
  
  public static final int admob_reward_top_up = 0x7f140049;
  
  /**
   * Only the ID of a string resource lives here. The text it resolves to is read through a Context
   * or Resources at run time and does not appear in this class.
   */
  public static final int admob_unit_id = 0x7f14004a;
  
  public static final int admob_unit_id_recents = 0x7f14004b;
  
  public static final int africa = 0x7f14004c;
  
  public static final int agree = 0x7f14004d;
  
  public static final int all_countries = 0x7f14004e;
  
  public static final int all_numbers = 0x7f14004f;
  
  public static final int all_other_days = 0x7f140050;
  
  public static final int all_recents = 0x7f140051;
  
  public static final int all_services = 0x7f140052;
  
  public static final int all_states = 0x7f140053;
  
  public static final int already_member = 0x7f140054;
  
  public static final int americas = 0x7f140055;
  
  public static final int amp_label_copied = 0x7f140056;
  
  public static final int amp_label_copy = 0x7f140057;
  
  public static final int amp_label_device_id = 0x7f140058;
  
  public static final int amp_label_not_avail = 0x7f140059;
  
  public static final int amp_label_user_id = 0x7f14005a;
  
  public static final int amp_label_user_info = 0x7f14005b;
  
  public static final int and = 0x7f14005c;
  
  public static final int androidx_startup = 0x7f14005d;
  
  /**
   * Long resource names are not shortened. Code reaches entry 0x005e (94) only through this exact
   * identifier.
   */
  public static final int any_other_photo_id_issued_by_a_governmental_authority_with_the_individuals_name_address_and_date_of_birth = 0x7f14005e;
  
  public static final int app_contacts = 0x7f14005f;
  
  /**
   * Low half 0x60 is 96. Because the field is a static final int with a constant initializer,
   * callers compiled against it hold 2132017248 directly and keep that number until they are
   * recompiled.
   */
  public static final int app_name = 0x7f140060;
  
  public static final int app_permissions = 0x7f140061;
  
  public static final int app_permissions_description = 0x7f140062;
  
  public static final int appbar_scrolling_view_behavior = 0x7f140063;
  
  public static final int apple = 0x7f140064;
  
  public static final int argentina_visa = 0x7f140065;
  
  public static final int asia = 0x7f140066;
  
  public static final int assign_documents = 0x7f140067;
  
  public static final int attention = 0x7f140068;
  
  public static final int audio_permission_requires = 0x7f140069;
  
  public static final int auth_description = 0x7f14006a;
  
  public static final int auth_dialog_cancel = 0x7f14006b;
  
  public static final int auth_dialog_desc = 0x7f14006c;
  
  public static final int auth_dialog_ok = 0x7f14006d;
  
  public static final int auth_dialog_title = 0x7f14006e;
  
  public static final int auth_of_rep_info = 0x7f14006f;
  
  public static final int authorization = 0x7f140070;
  
  public static final int auto_renewal = 0x7f140071;
  
  public static final int auto_renewal_on = 0x7f140072;
  
  public static final int auto_renewal_on_mb = 0x7f140073;
  
  public static final int auto_renewal_placeholder = 0x7f140074;
  
  public static final int auto_renewal_text = 0x7f140075;
  
  /**
   * Starts eight auto_reply_ entries, 0x0076 to 0x007d (118 to 125). The three _desc/_title pairs
   * keep the shared stem order, so for calls and texts the desc value sits one below the title
   * value.
   */
  public static final int auto_reply_message_hint = 0x7f140076;
  
  public static final int auto_reply_name_hint = 0x7f140077;
  
  public static final int auto_reply_to_calls = 0x7f140078;
  
  public static final int auto_reply_to_calls_desc = 0x7f140079;
  
  public static final int auto_reply_to_calls_title = 0x7f14007a;
  
  public static final int auto_reply_to_texts = 0x7f14007b;
  
  public static final int auto_reply_to_texts_desc = 0x7f14007c;
  
  public static final int auto_reply_to_texts_title = 0x7f14007d;
  
  public static final int automatically_terminate_old_sessions = 0x7f14007e;
  
  public static final int available_in = 0x7f14007f;
  
  public static final int back_button = 0x7f140080;
  
  public static final int back_page = 0x7f140081;
  
  public static final int back_verification = 0x7f140082;
  
  /**
   * Starts twelve body/title pairs, 0x0083 to 0x008e. The numbers inside the names sort as text
   * (0, 17, 18, 4, 5, 9), so balance_changed_4_notification_body is 0x0089 (137), not 0x0083 +
   * 4·2. Code that picks an entry from a numeric code must map each number explicitly instead of
   * computing an offset.
   */
  public static final int balance_changed_0_notification_body = 0x7f140083;
  
  public static final int balance_changed_0_notification_title = 0x7f140084;
  
  public static final int balance_changed_17_notification_body = 0x7f140085;
  
  public static final int balance_changed_17_notification_title = 0x7f140086;
  
  public static final int balance_changed_18_notification_body = 0x7f140087;
  
  public static final int balance_changed_18_notification_title = 0x7f140088;
  
  public static final int balance_changed_4_notification_body = 0x7f140089;
  
  public static final int balance_changed_4_notification_title = 0x7f14008a;
  
  public static final int balance_changed_5_notification_body = 0x7f14008b;
  
  public static final int balance_changed_5_notification_title = 0x7f14008c;
  
  public static final int balance_changed_9_notification_body = 0x7f14008d;
  
  public static final int balance_changed_9_notification_title = 0x7f14008e;
  
  public static final int bank_confirmation_of_identity = 0x7f14008f;
  
  public static final int bank_statement = 0x7f140090;
  
  public static final int basic_features = 0x7f140091;
  
  public static final int battery_optimization = 0x7f140092;
  
  public static final int battery_optimization_description = 0x7f140093;
  
  /**
   * The five numbered entries hold 0x0094 through 0x0098 in suffix order, because single digits 1
   * to 5 sort the same as text and as numbers. The suffix-10 case of the balance_changed_ group
   * shows this stops holding once a suffix has two digits.
   */
  public static final int battery_optimization_notification_1 = 0x7f140094;
  
  public static final int battery_optimization_notification_2 = 0x7f140095;
  
  public static final int battery_optimization_notification_3 = 0x7f140096;
  
  public static final int battery_optimization_notification_4 = 0x7f140097;
  
  public static final int battery_optimization_notification_5 = 0x7f140098;
  
  public static final int birth_date_info = 0x7f140099;
  
  public static final int block = 0x7f14009a;
  
  public static final int blocked = 0x7f14009b;
  
  public static final int blocked_dialog_message = 0x7f14009c;
  
  public static final int blocked_numbers = 0x7f14009d;
  
  public static final int blocklist_empty = 0x7f14009e;
  
  public static final int blocklist_empty_message = 0x7f14009f;
  
  /**
   * bottom_sheet_behavior at 0x00a0 comes before the bottomsheet_ run at 0x00a1 to 0x00a5. This
   * matches '_' (0x5f) ordering below 's' (0x73), so names that differ only by an underscore can
   * end up next to each other in value.
   */
  public static final int bottom_sheet_behavior = 0x7f1400a0;
  
  public static final int bottomsheet_action_collapse = 0x7f1400a1;
  
  public static final int bottomsheet_action_expand = 0x7f1400a2;
  
  public static final int bottomsheet_action_expand_halfway = 0x7f1400a3;
  
  public static final int bottomsheet_drag_handle_clicked = 0x7f1400a4;
  
  public static final int bottomsheet_drag_handle_content_description = 0x7f1400a5;
  
  public static final int bulgarian_government_issued_id = 0x7f1400a6;
  
  public static final int bulgarian_government_issued_id_for_bulgarian_nationals = 0x7f1400a7;
  
  public static final int business_address_proof_of_address_info = 0x7f1400a8;
  
  public static final int business_description = 0x7f1400a9;
  
  public static final int business_entity = 0x7f1400aa;
  
  public static final int business_hours = 0x7f1400ab;
  
  public static final int business_id = 0x7f1400ac;
  
  public static final int business_id_no_info = 0x7f1400ad;
  
  public static final int business_identity = 0x7f1400ae;
  
  public static final int business_name = 0x7f1400af;
  
  public static final int business_registration_identifier = 0x7f1400b0;
  
  public static final int business_registration_number = 0x7f1400b1;
  
  public static final int business_type = 0x7f1400b2;
  
  public static final int business_website = 0x7f1400b3;
  
  public static final int call = 0x7f1400b4;
  
  public static final int call__back_pressed = 0x7f1400b5;
  
  public static final int call_forwarding = 0x7f1400b6;
  
  public static final int call_forwarding_dots = 0x7f1400b7;
  
  public static final int call_forwarding_label = 0x7f1400b8;
  
  public static final int call_forwarding_on = 0x7f1400b9;
  
  /**
   * Starts seven call_notification_ entries, 0x00ba to 0x00c0, all with the same stem. Lookups
   * that loop over them still need each field named, because no array or index is exposed here.
   */
  public static final int call_notification_answer_action = 0x7f1400ba;
  
  public static final int call_notification_answer_video_action = 0x7f1400bb;
  
  public static final int call_notification_decline_action = 0x7f1400bc;
  
  public static final int call_notification_hang_up_action = 0x7f1400bd;
  
  public static final int call_notification_incoming_text = 0x7f1400be;
  
  public static final int call_notification_ongoing_text = 0x7f1400bf;
  
  public static final int call_notification_screening_text = 0x7f1400c0;
  
  public static final int call_placeholder = 0x7f1400c1;
  
  public static final int call_rec_available = 0x7f1400c2;
  
  public static final int call_record = 0x7f1400c3;
  
  public static final int call_record_notification_body = 0x7f1400c4;
  
  public static final int call_record_notification_title = 0x7f1400c5;
  
  public static final int call_record_on = 0x7f1400c6;
  
  public static final int call_record_subtitle = 0x7f1400c7;
  
  public static final int call_record_title = 0x7f1400c8;
  
  public static final int call_recorder = 0x7f1400c9;
  
  public static final int call_recorder_description = 0x7f1400ca;
  
  public static final int call_recorder_label = 0x7f1400cb;
  
  public static final int call_recording = 0x7f1400cc;
  
  public static final int call_service_is_available = 0x7f1400cd;
  
  public static final int call_text_internationally = 0x7f1400ce;
  
  public static final int calling_label = 0x7f1400cf;
  
  public static final int calls = 0x7f1400d0;
  
  public static final int calls_not_supported = 0x7f1400d1;
  
  public static final int calls_not_supported_best_social = 0x7f1400d2;
  
  public static final int calls_only = 0x7f1400d3;
  
  public static final int camera = 0x7f1400d4;
  
  public static final int camera_denied = 0x7f1400d5;
  
  /**
   * Low half 0xd6 is 214. As an int constant it can be a case label in a switch statement, which
   * would not compile if the field were not final.
   */
  public static final int cancel = 0x7f1400d6;
  
  public static final int cannot_delete_last_login = 0x7f1400d7;
  
  public static final int cant_buy_number_message = 0x7f1400d8;
  
  public static final int cant_delete_number = 0x7f1400d9;
  
  public static final int certificate_confirming_person_filed_application_for_international_protection = 0x7f1400da;
  
  public static final int certificate_of_driving_record = 0x7f1400db;
  
  public static final int certificate_of_special_permanent_resident = 0x7f1400dc;
  
  public static final int certificate_of_tax_payment = 0x7f1400dd;
  
  public static final int change = 0x7f1400de;
  
  public static final int change_plan = 0x7f1400df;
  
  /**
   * Three character_counter_ entries, 0x00e0 to 0x00e2, one apart in declaration order.
   */
  public static final int character_counter_content_description = 0x7f1400e0;
  
  public static final int character_counter_overflowed_content_description = 0x7f1400e1;
  
  public static final int character_counter_pattern = 0x7f1400e2;
  
  public static final int chat_top_up_balance_button = 0x7f1400e3;
  
  public static final int check_in = 0x7f1400e4;
  
  public static final int check_in_days = 0x7f1400e5;
  
  public static final int check_status = 0x7f1400e6;
  
  public static final int choose = 0x7f1400e7;
  
  public static final int choose_new_number = 0x7f1400e8;
  
  /**
   * Starts a run of 64 chucker_ entries, 0x00e9 through 0x0128 (0x128 − 0xe9 + 1 = 64), declared
   * in value order.
   */
  public static final int chucker_binary_data = 0x7f1400e9;
  
  public static final int chucker_body_content_truncated = 0x7f1400ea;
  
  public static final int chucker_body_empty = 0x7f1400eb;
  
  public static final int chucker_body_omitted = 0x7f1400ec;
  
  public static final int chucker_body_unexpected_eof = 0x7f1400ed;
  
  public static final int chucker_cancel = 0x7f1400ee;
  
  public static final int chucker_check_readme = 0x7f1400ef;
  
  public static final int chucker_clear = 0x7f1400f0;
  
  public static final int chucker_clear_http_confirmation = 0x7f1400f1;
  
  public static final int chucker_clear_throwable_confirmation = 0x7f1400f2;
  
  public static final int chucker_duration = 0x7f1400f3;
  
  public static final int chucker_encode_url = 0x7f1400f4;
  
  public static final int chucker_export = 0x7f1400f5;
  
  public static final int chucker_export_empty_text = 0x7f1400f6;
  
  public static final int chucker_export_http_confirmation = 0x7f1400f7;
  
  public static final int chucker_export_no_file = 0x7f1400f8;
  
  public static final int chucker_export_postfix = 0x7f1400f9;
  
  public static final int chucker_export_prefix = 0x7f1400fa;
  
  public static final int chucker_export_separator = 0x7f1400fb;
  
  public static final int chucker_file_not_saved = 0x7f1400fc;
  
  public static final int chucker_file_saved = 0x7f1400fd;
  
  public static final int chucker_http_notification_title = 0x7f1400fe;
  
  /**
   * 0x00ff (255) is the last value whose low half fits in one byte. The next field, chucker_name,
   * holds 0x0100 (256), so the entry index takes the full 16 bits and is not masked to a byte.
   */
  public static final int chucker_method = 0x7f1400ff;
  
  public static final int chucker_name = 0x7f140100;
  
  public static final int chucker_network_notification_category = 0x7f140101;
  
  public static final int chucker_network_tutorial = 0x7f140102;
  
  public static final int chucker_no = 0x7f140103;
  
  public static final int chucker_overview = 0x7f140104;
  
  public static final int chucker_protocol = 0x7f140105;
  
  public static final int chucker_request = 0x7f140106;
  
  public static final int chucker_request_is_empty = 0x7f140107;
  
  public static final int chucker_request_not_ready = 0x7f140108;
  
  public static final int chucker_request_size = 0x7f140109;
  
  public static final int chucker_request_time = 0x7f14010a;
  
  public static final int chucker_response = 0x7f14010b;
  
  public static final int chucker_response_is_empty = 0x7f14010c;
  
  public static final int chucker_response_size = 0x7f14010d;
  
  public static final int chucker_response_time = 0x7f14010e;
  
  public static final int chucker_save = 0x7f14010f;
  
  public static final int chucker_save_failed_to_open_document = 0x7f140110;
  
  public static final int chucker_search = 0x7f140111;
  
  public static final int chucker_setup = 0x7f140112;
  
  public static final int chucker_share = 0x7f140113;
  
  public static final int chucker_share_all_transactions_subject = 0x7f140114;
  
  public static final int chucker_share_all_transactions_title = 0x7f140115;
  
  public static final int chucker_share_as_curl = 0x7f140116;
  
  public static final int chucker_share_as_file = 0x7f140117;
  
  public static final int chucker_share_as_text = 0x7f140118;
  
  public static final int chucker_share_throwable_content = 0x7f140119;
  
  public static final int chucker_share_throwable_subject = 0x7f14011a;
  
  public static final int chucker_share_throwable_title = 0x7f14011b;
  
  public static final int chucker_share_transaction_subject = 0x7f14011c;
  
  public static final int chucker_share_transaction_title = 0x7f14011d;
  
  public static final int chucker_ssl = 0x7f14011e;
  
  public static final int chucker_status = 0x7f14011f;
  
  public static final int chucker_tab_errors = 0x7f140120;
  
  public static final int chucker_tab_network = 0x7f140121;
  
  public static final int chucker_throwable_notification_category = 0x7f140122;
  
  public static final int chucker_throwable_tutorial = 0x7f140123;
  
  public static final int chucker_tls_cipher_suite = 0x7f140124;
  
  public static final int chucker_tls_version = 0x7f140125;
  
  public static final int chucker_total_size = 0x7f140126;
  
  public static final int chucker_url = 0x7f140127;
  
  public static final int chucker_yes = 0x7f140128;
  
  public static final int clear_text_end_icon_content_description = 0x7f140129;
  
  public static final int click_here = 0x7f14012a;
  
  public static final int close = 0x7f14012b;
  
  public static final int close_button = 0x7f14012c;
  
  public static final int code_not_expired_or_exist = 0x7f14012d;
  
  public static final int coins = 0x7f14012e;
  
  public static final int coins_added_check_in = 0x7f14012f;
  
  public static final int coins_per_min = 0x7f140130;
  
  /**
   * Holds 0x0131 (305). The next value up, 0x0132, belongs to
   * com_google_firebase_crashlytics_mapping_file_id, which is declared further down, not to the
   * field that follows here.
   */
  public static final int coins_per_sms = 0x7f140131;
  
  /**
   * Though declared before the com_google_ field, this holds 0x0133 (307) while that field holds
   * 0x0132 (306). The 23-entry com_facebook_ run fills 0x0133 through 0x0149.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f140133;
  
  public static final int com_facebook_image_download_unknown_error = 0x7f140134;
  
  public static final int com_facebook_internet_permission_error_message = 0x7f140135;
  
  public static final int com_facebook_internet_permission_error_title = 0x7f140136;
  
  public static final int com_facebook_like_button_liked = 0x7f140137;
  
  public static final int com_facebook_like_button_not_liked = 0x7f140138;
  
  public static final int com_facebook_loading = 0x7f140139;
  
  public static final int com_facebook_loginview_cancel_action = 0x7f14013a;
  
  public static final int com_facebook_loginview_log_in_button = 0x7f14013b;
  
  public static final int com_facebook_loginview_log_in_button_continue = 0x7f14013c;
  
  public static final int com_facebook_loginview_log_in_button_long = 0x7f14013d;
  
  public static final int com_facebook_loginview_log_out_action = 0x7f14013e;
  
  public static final int com_facebook_loginview_log_out_button = 0x7f14013f;
  
  public static final int com_facebook_loginview_logged_in_as = 0x7f140140;
  
  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f140141;
  
  public static final int com_facebook_send_button_text = 0x7f140142;
  
  public static final int com_facebook_share_button_text = 0x7f140143;
  
  public static final int com_facebook_smart_device_instructions = 0x7f140144;
  
  public static final int com_facebook_smart_device_instructions_or = 0x7f140145;
  
  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f140146;
  
  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f140147;
  
  public static final int com_facebook_smart_login_confirmation_title = 0x7f140148;
  
  public static final int com_facebook_tooltip_default = 0x7f140149;
  
  /**
   * Declared after the com_facebook_ run yet numbered 0x0132 (306), between coins_per_sms (0x0131)
   * and com_facebook_device_auth_instructions (0x0133). Declaration order therefore is not always
   * value order, and anything that assumes ascending values while walking the fields in source
   * order will miscount here.
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f140132;
  
  public static final int coming_soon_message = 0x7f14014a;
  
  /**
   * Starts 15 common_google_play_services_ entries, 0x014b to 0x0159. The two common_signin_
   * fields that follow hold 0x015b and 0x015c, after common_open_on_phone at 0x015a.
   */
  public static final int common_google_play_services_enable_button = 0x7f14014b;
  
  public static final int common_google_play_services_enable_text = 0x7f14014c;
  
  public static final int common_google_play_services_enable_title = 0x7f14014d;
  
  public static final int common_google_play_services_install_button = 0x7f14014e;
  
  public static final int common_google_play_services_install_text = 0x7f14014f;
  
  public static final int common_google_play_services_install_title = 0x7f140150;
  
  public static final int common_google_play_services_notification_channel_name = 0x7f140151;
  
  public static final int common_google_play_services_notification_ticker = 0x7f140152;
  
  public static final int common_google_play_services_unknown_issue = 0x7f140153;
  
  public static final int common_google_play_services_unsupported_text = 0x7f140154;
  
  public static final int common_google_play_services_update_button = 0x7f140155;
  
  public static final int common_google_play_services_update_text = 0x7f140156;
  
  public static final int common_google_play_services_update_title = 0x7f140157;
  
  public static final int common_google_play_services_updating_text = 0x7f140158;
  
  public static final int common_google_play_services_wear_update_text = 0x7f140159;
  
  public static final int common_open_on_phone = 0x7f14015a;
  
  public static final int common_signin_button_text = 0x7f14015b;
  
  public static final int common_signin_button_text_long = 0x7f14015c;
  
  public static final int congrats = 0x7f14015d;
  
  public static final int congrats_description = 0x7f14015e;
  
  public static final int congratulations = 0x7f14015f;
  
  public static final int connected = 0x7f140160;
  
  public static final int connecting = 0x7f140161;
  
  public static final int contact = 0x7f140162;
  
  public static final int contact_support = 0x7f140163;
  
  public static final int contacts = 0x7f140164;
  
  public static final int contacts_permission_one = 0x7f140165;
  
  public static final int contacts_permission_requires = 0x7f140166;
  
  public static final int contacts_permission_three = 0x7f140167;
  
  public static final int contacts_permission_title = 0x7f140168;
  
  public static final int contacts_permission_two = 0x7f140169;
  
  /**
   * continue is a Java keyword and cannot be a field name, so this identifier carries a trailing
   * underscore. It holds 0x016a (362).
   */
  public static final int continue_ = 0x7f14016a;
  
  public static final int continue_with_sms = 0x7f14016b;
  
  public static final int copied_number = 0x7f14016c;
  
  public static final int copied_to_clipboard = 0x7f14016d;
  
  public static final int copy = 0x7f14016e;
  
  public static final int copy_following_settings = 0x7f14016f;
  
  public static final int copy_number = 0x7f140170;
  
  public static final int copy_text_id = 0x7f140171;
  
  public static final int copy_toast_msg = 0x7f140172;
  
  public static final int costs = 0x7f140173;
  
  public static final int countdown_timer = 0x7f140174;
  
  public static final int countries = 0x7f140175;
  
  public static final int countries_30 = 0x7f140176;
  
  public static final int country = 0x7f140177;
  
  public static final int create_auto_reply = 0x7f140178;
  
  public static final int create_new = 0x7f140179;
  
  public static final int create_plan = 0x7f14017a;
  
  public static final int create_your_plan = 0x7f14017b;
  
  public static final int credit_card_account_statement = 0x7f14017c;
  
  public static final int credits = 0x7f14017d;
  
  public static final int credits_number_auto_renew_fail_and_number_will_be_expired_after_x_hours_body = 0x7f14017e;
  
  public static final int credits_number_auto_renew_fail_title = 0x7f14017f;
  
  public static final int crowdin_localization_test = 0x7f140180;
  
  public static final int custom = 0x7f140181;
  
  public static final int custom_greetings = 0x7f140182;
  
  public static final int custom_plan = 0x7f140183;
  
  public static final int customer_name = 0x7f140184;
  
  public static final int daily_check_in = 0x7f140185;
  
  public static final int data_and_storage = 0x7f140186;
  
  public static final int data_only = 0x7f140187;
  
  /**
   * day (0x0188, 392) and days (0x0189, 393) are separate entries one apart. Choosing between them
   * is up to the caller, since nothing here selects a form by count.
   */
  public static final int day = 0x7f140188;
  
  public static final int days = 0x7f140189;
  
  public static final int days_left = 0x7f14018a;
  
  public static final int days_placeholder = 0x7f14018b;
  
  public static final int dear_user = 0x7f14018c;
  
  public static final int decline = 0x7f14018d;
  
  public static final int decline_call = 0x7f14018e;
  
  public static final int default_greetings = 0x7f14018f;
  
  /**
   * As with the other fields, the int is a pointer into the resource table. The string it resolves
   * to is not part of this class and is read only at run time.
   */
  public static final int default_web_client_id = 0x7f140190;
  
  public static final int delayed_message_sent_notification_body = 0x7f140191;
  
  public static final int delete = 0x7f140192;
  
  public static final int delete_account = 0x7f140193;
  
  public static final int delete_account_description = 0x7f140194;
  
  public static final int delete_auto_reply_template = 0x7f140195;
  
  public static final int delete_auto_reply_template_message = 0x7f140196;
  
  public static final int delete_esim = 0x7f140197;
  
  public static final int delete_esim_plan = 0x7f140198;
  
  public static final int delete_number = 0x7f140199;
  
  public static final int delete_number_description = 0x7f14019a;
  
  public static final int delete_record = 0x7f14019b;
  
  public static final int dest_title = 0x7f14019c;
  
  public static final int devices = 0x7f14019d;
  
  public static final int dialog_number_congrats_active = 0x7f14019e;
  
  public static final int dialog_number_congrats_enjoy = 0x7f14019f;
  
  public static final int disable_battery_optimization = 0x7f1401a0;
  
  public static final int disable_battery_optimization_description = 0x7f1401a1;
  
  public static final int disconnect = 0x7f1401a2;
  
  public static final int discont_off = 0x7f1401a3;
  
  public static final int docs_must_be_attached = 0x7f1401a4;
  
  public static final int docs_required = 0x7f1401a5;
  
  public static final int document_number = 0x7f1401a6;
  
  public static final int documents = 0x7f1401a7;
  
  public static final int documents_not_verified = 0x7f1401a8;
  
  public static final int documents_photo_note = 0x7f1401a9;
  
  public static final int don_t_show_anymore = 0x7f1401aa;
  
  public static final int done = 0x7f1401ab;
  
  public static final int doucments_pending_subtitle = 0x7f1401ac;
  
  public static final int doucuments_required = 0x7f1401ad;
  
  public static final int download_note = 0x7f1401ae;
  
  public static final int drivers_license = 0x7f1401af;
  
  public static final int ecuadorian_visa = 0x7f1401b0;
  
  public static final int edit = 0x7f1401b1;
  
  public static final int edit_auto_reply = 0x7f1401b2;
  
  public static final int edit_email_description = 0x7f1401b3;
  
  public static final int edit_esim = 0x7f1401b4;
  
  public static final int edit_photo = 0x7f1401b5;
  
  public static final int electricity_bill = 0x7f1401b6;
  
  public static final int email = 0x7f1401b7;
  
  public static final int email_changed_successfully = 0x7f1401b8;
  
  public static final int employment_pass = 0x7f1401b9;
  
  public static final int empty_numbers_list = 0x7f1401ba;
  
  public static final int enjoy = 0x7f1401bb;
  
  public static final int enter_code = 0x7f1401bc;
  
  public static final int enter_code_hint = 0x7f1401bd;
  
  public static final int enter_it_manually = 0x7f1401be;
  
  public static final int enter_message = 0x7f1401bf;
  
  public static final int enter_phone_number = 0x7f1401c0;
  
  public static final int enter_your_email = 0x7f1401c1;
  
  public static final int enterprise_id_number = 0x7f1401c2;
  
  /**
   * Declared first among the error_ fields but numbered 0x01e8 (488), right after
   * error_unsupported_number at 0x01e7. error_google_auth and error_icon_content_description
   * follow at 0x01e9 and 0x01ea. In source order, these three sit among neighbours that run 0x01c3
   * to 0x01e7.
   */
  public static final int error_a11y_label = 0x7f1401e8;
  
  /**
   * Starts the main error_ run of 37 values, 0x01c3 (451) through 0x01e7 (487) (0x1e7 − 0x1c3 + 1
   * = 37). Two fields declared inside it, error_google_auth and error_icon_content_description,
   * are numbered outside it.
   */
  public static final int error_addressId_required = 0x7f1401c3;
  
  public static final int error_app_numbers_cannot_be_used = 0x7f1401c4;
  
  public static final int error_cannot_buy_number = 0x7f1401c5;
  
  public static final int error_cannot_create_video_room = 0x7f1401c6;
  
  public static final int error_cannot_send_sms = 0x7f1401c7;
  
  public static final int error_code_identity_not_exists = 0x7f1401c8;
  
  public static final int error_code_invalid = 0x7f1401c9;
  
  public static final int error_code_not_belongs_to_device = 0x7f1401ca;
  
  public static final int error_code_required = 0x7f1401cb;
  
  public static final int error_endUserId_incomplete = 0x7f1401cc;
  
  public static final int error_endUserId_required = 0x7f1401cd;
  
  public static final int error_error_addressId_is_not_suitable = 0x7f1401ce;
  
  public static final int error_file_too_big = 0x7f1401cf;
  
  /**
   * Holds 0x01e9 (489), though its neighbours in the listing, error_file_too_big and
   * error_invalid_address, hold 0x01cf and 0x01d0.
   */
  public static final int error_google_auth = 0x7f1401e9;
  
  public static final int error_icon_content_description = 0x7f1401ea;
  
  public static final int error_invalid_address = 0x7f1401d0;
  
  public static final int error_invalid_addressId = 0x7f1401d1;
  
  public static final int error_invalid_endUserId = 0x7f1401d2;
  
  public static final int error_invalid_period = 0x7f1401d3;
  
  public static final int error_message_too_long = 0x7f1401d4;
  
  public static final int error_not_allowable_country = 0x7f1401d5;
  
  public static final int error_not_enough_credits = 0x7f1401d6;
  
  public static final int error_number_cannot_send_sms = 0x7f1401d7;
  
  public static final int error_number_invalid = 0x7f1401d8;
  
  public static final int error_number_required = 0x7f1401d9;
  
  public static final int error_number_unavailable = 0x7f1401da;
  
  public static final int error_out_of_capacity = 0x7f1401db;
  
  public static final int error_period_required = 0x7f1401dc;
  
  public static final int error_phone_cant_send_activation_code = 0x7f1401dd;
  
  public static final int error_phone_cant_voice = 0x7f1401de;
  
  public static final int error_phone_invalid = 0x7f1401df;
  
  public static final int error_phone_required = 0x7f1401e0;
  
  public static final int error_phone_sms_was_sent = 0x7f1401e1;
  
  public static final int error_phone_unreachable = 0x7f1401e2;
  
  public static final int error_this_video_room_is_ended = 0x7f1401e3;
  
  public static final int error_to_invalid = 0x7f1401e4;
  
  public static final int error_to_unreachable = 0x7f1401e5;
  
  public static final int error_unable_send_sms = 0x7f1401e6;
  
  public static final int error_unsupported_number = 0x7f1401e7;
  
  /**
   * Starts 32 esim_ entries, 0x01eb through 0x020a. This run resumes right after the out-of-order
   * error_ values end at 0x01ea.
   */
  public static final int esim_auto_renewal_desc = 0x7f1401eb;
  
  public static final int esim_auto_renewal_limit = 0x7f1401ec;
  
  public static final int esim_auto_renewal_limit_desc = 0x7f1401ed;
  
  public static final int esim_being_installed = 0x7f1401ee;
  
  public static final int esim_being_reinstalled = 0x7f1401ef;
  
  public static final int esim_buy_number = 0x7f1401f0;
  
  public static final int esim_data_plan = 0x7f1401f1;
  
  public static final int esim_data_plan_auto_renew_fail_body = 0x7f1401f2;
  
  public static final int esim_data_plan_auto_renew_fail_title = 0x7f1401f3;
  
  public static final int esim_data_plan_auto_renew_success_body = 0x7f1401f4;
  
  public static final int esim_data_plan_auto_renew_success_title = 0x7f1401f5;
  
  public static final int esim_data_plan_purchase = 0x7f1401f6;
  
  public static final int esim_description_1 = 0x7f1401f7;
  
  public static final int esim_description_2 = 0x7f1401f8;
  
  public static final int esim_name = 0x7f1401f9;
  
  public static final int esim_phone_internet_subtitle = 0x7f1401fa;
  
  public static final int esim_phone_internet_title = 0x7f1401fb;
  
  public static final int esim_plan_traffic_description = 0x7f1401fc;
  
  public static final int esim_plans = 0x7f1401fd;
  
  public static final int esim_please_top_up_your_balance = 0x7f1401fe;
  
  public static final int esim_purchase = 0x7f1401ff;
  
  public static final int esim_purchased_alert_description = 0x7f140200;
  
  public static final int esim_retention = 0x7f140201;
  
  public static final int esim_suggest_description = 0x7f140202;
  
  public static final int esim_suggest_title = 0x7f140203;
  
  public static final int esim_support = 0x7f140204;
  
  public static final int esim_support_description = 0x7f140205;
  
  public static final int esim_support_devices = 0x7f140206;
  
  public static final int esim_support_devices_title = 0x7f140207;
  
  public static final int esim_support_tablets = 0x7f140208;
  
  public static final int esim_support_tablets_title = 0x7f140209;
  
  public static final int esim_timeout_error = 0x7f14020a;
  
  public static final int eula = 0x7f14020b;
  
  public static final int europe = 0x7f14020c;
  
  public static final int executed_letter_of_authorization = 0x7f14020d;
  
  /**
   * Starts 52 exo_ entries, 0x020e through 0x0241 (0x241 − 0x20e + 1 = 52), covering the controls,
   * download and track names in one block.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f14020e;
  
  public static final int exo_controls_cc_enabled_description = 0x7f14020f;
  
  public static final int exo_controls_custom_playback_speed = 0x7f140210;
  
  public static final int exo_controls_fastforward_description = 0x7f140211;
  
  public static final int exo_controls_fullscreen_enter_description = 0x7f140212;
  
  public static final int exo_controls_fullscreen_exit_description = 0x7f140213;
  
  public static final int exo_controls_hide = 0x7f140214;
  
  public static final int exo_controls_next_description = 0x7f140215;
  
  public static final int exo_controls_overflow_hide_description = 0x7f140216;
  
  public static final int exo_controls_overflow_show_description = 0x7f140217;
  
  public static final int exo_controls_pause_description = 0x7f140218;
  
  public static final int exo_controls_play_description = 0x7f140219;
  
  public static final int exo_controls_playback_speed = 0x7f14021a;
  
  public static final int exo_controls_previous_description = 0x7f14021b;
  
  public static final int exo_controls_repeat_all_description = 0x7f14021c;
  
  public static final int exo_controls_repeat_off_description = 0x7f14021d;
  
  public static final int exo_controls_repeat_one_description = 0x7f14021e;
  
  public static final int exo_controls_rewind_description = 0x7f14021f;
  
  public static final int exo_controls_seek_bar_description = 0x7f140220;
  
  public static final int exo_controls_settings_description = 0x7f140221;
  
  public static final int exo_controls_show = 0x7f140222;
  
  public static final int exo_controls_shuffle_off_description = 0x7f140223;
  
  public static final int exo_controls_shuffle_on_description = 0x7f140224;
  
  public static final int exo_controls_stop_description = 0x7f140225;
  
  public static final int exo_controls_time_placeholder = 0x7f140226;
  
  public static final int exo_controls_vr_description = 0x7f140227;
  
  /**
   * The nine exo_download_ entries hold 0x0228 to 0x0230. They are a contiguous sub-run inside the
   * wider exo_ block, not a block of their own.
   */
  public static final int exo_download_completed = 0x7f140228;
  
  public static final int exo_download_description = 0x7f140229;
  
  public static final int exo_download_downloading = 0x7f14022a;
  
  public static final int exo_download_failed = 0x7f14022b;
  
  public static final int exo_download_notification_channel_name = 0x7f14022c;
  
  public static final int exo_download_paused = 0x7f14022d;
  
  public static final int exo_download_paused_for_network = 0x7f14022e;
  
  public static final int exo_download_paused_for_wifi = 0x7f14022f;
  
  public static final int exo_download_removing = 0x7f140230;
  
  public static final int exo_item_list = 0x7f140231;
  
  public static final int exo_track_bitrate = 0x7f140232;
  
  public static final int exo_track_mono = 0x7f140233;
  
  public static final int exo_track_resolution = 0x7f140234;
  
  public static final int exo_track_role_alternate = 0x7f140235;
  
  public static final int exo_track_role_closed_captions = 0x7f140236;
  
  public static final int exo_track_role_commentary = 0x7f140237;
  
  public static final int exo_track_role_supplementary = 0x7f140238;
  
  public static final int exo_track_selection_auto = 0x7f140239;
  
  public static final int exo_track_selection_none = 0x7f14023a;
  
  public static final int exo_track_selection_title_audio = 0x7f14023b;
  
  public static final int exo_track_stereo = 0x7f14023c;
  
  public static final int exo_track_surround = 0x7f14023d;
  
  public static final int exo_track_surround_5_point_1 = 0x7f14023e;
  
  public static final int exo_track_surround_7_point_1 = 0x7f14023f;
  
  public static final int exo_track_unknown = 0x7f140240;
  
  public static final int exo_track_unknown_name = 0x7f140241;
  
  public static final int expand_button_title = 0x7f140242;
  
  public static final int expense_list_empty_description = 0x7f140243;
  
  public static final int expense_list_empty_title = 0x7f140244;
  
  public static final int expense_refund = 0x7f140245;
  
  public static final int expense_reward_check_in = 0x7f140246;
  
  public static final int expense_video_call = 0x7f140247;
  
  public static final int expense_video_call_recording = 0x7f140248;
  
  public static final int expenses = 0x7f140249;
  
  public static final int expired = 0x7f14024a;
  
  public static final int expired_description = 0x7f14024b;
  
  public static final int expiry_date = 0x7f14024c;
  
  public static final int exposed_dropdown_menu_content_description = 0x7f14024d;
  
  public static final int extend = 0x7f14024e;
  
  public static final int extend_internet = 0x7f14024f;
  
  public static final int extend_string = 0x7f140250;
  
  public static final int extensions = 0x7f140251;
  
  /**
   * fab_transformation_scrim_behavior (0x0252) and fab_transformation_sheet_behavior (0x0253)
   * differ only in the middle word, and their values follow that word's text order.
   */
  public static final int fab_transformation_scrim_behavior = 0x7f140252;
  
  public static final int fab_transformation_sheet_behavior = 0x7f140253;
  
  public static final int facebook_app_id = 0x7f140254;
  
  public static final int failed_set_up_esim = 0x7f140255;
  
  public static final int fallback_menu_item_copy_link = 0x7f140256;
  
  public static final int fallback_menu_item_open_in_browser = 0x7f140257;
  
  public static final int fallback_menu_item_share_link = 0x7f140258;
  
  public static final int fax = 0x7f140259;
  
  public static final int fb_login_protocol_scheme = 0x7f14025a;
  
  public static final int fcm_fallback_notification_channel_label = 0x7f14025b;
  
  public static final int fcm_notification_channel_name = 0x7f14025c;
  
  public static final int filter = 0x7f14025d;
  
  public static final int filter_placeholder = 0x7f14025e;
  
  public static final int finish = 0x7f14025f;
  
  public static final int first_support_message = 0x7f140260;
  
  public static final int five_g = 0x7f140261;
  
  public static final int fixed_telephone_service_bill = 0x7f140262;
  
  public static final int for_verification = 0x7f140263;
  
  public static final int forwarding_number = 0x7f140264;
  
  public static final int forwarding_number_description = 0x7f140265;
  
  public static final int from = 0x7f140266;
  
  public static final int front_page = 0x7f140267;
  
  public static final int gallery = 0x7f140268;
  
  public static final int gas_bill = 0x7f140269;
  
  /**
   * Mixed case is kept as in the resource name. Like the other fields here, it resolves to text
   * only through a Resources lookup, never by reading the int.
   */
  public static final int gcm_defaultSenderId = 0x7f14026a;
  
  public static final int get = 0x7f14026b;
  
  public static final int get_esim_data_plan = 0x7f14026c;
  
  public static final int get_it = 0x7f14026d;
  
  public static final int get_more = 0x7f14026e;
  
  public static final int get_new_number = 0x7f14026f;
  
  public static final int get_phone_number = 0x7f140270;
  
  public static final int get_sim_data = 0x7f140271;
  
  public static final int get_started = 0x7f140272;
  
  public static final int get_this_number = 0x7f140273;
  
  public static final int global_countries = 0x7f140274;
  
  public static final int go_to_get_the_qr_code = 0x7f140275;
  
  /**
   * go_to_settings (0x0276) precedes its three longer variants at 0x0277 to 0x0279, because a name
   * that is a prefix of another sorts first.
   */
  public static final int go_to_settings = 0x7f140276;
  
  public static final int go_to_settings_mic_permissions_title = 0x7f140277;
  
  public static final int go_to_settings_permissions_subtitle = 0x7f140278;
  
  public static final int go_to_settings_permissions_title = 0x7f140279;
  
  public static final int goal_esim_internet = 0x7f14027a;
  
  public static final int goal_esim_internet_description = 0x7f14027b;
  
  public static final int goal_phone_number = 0x7f14027c;
  
  public static final int goal_phone_number_description = 0x7f14027d;
  
  public static final int goal_social_apps = 0x7f14027e;
  
  public static final int goal_social_apps_description = 0x7f14027f;
  
  public static final int good_connection = 0x7f140280;
  
  public static final int google = 0x7f140281;
  
  public static final int google_api_key = 0x7f140282;
  
  public static final int google_app_id = 0x7f140283;
  
  public static final int google_client_id = 0x7f140284;
  
  public static final int google_crash_reporting_api_key = 0x7f140285;
  
  public static final int google_sign_in_message = 0x7f140286;
  
  public static final int google_sign_in_title = 0x7f140287;
  
  public static final int google_storage_bucket = 0x7f140288;
  
  /**
   * Starts 25 government_issued_ entries, 0x0289 through 0x02a1. The long descriptive names change
   * nothing about the value layout; each is still one 16-bit slot.
   */
  public static final int government_issued_document = 0x7f140289;
  
  public static final int government_issued_id = 0x7f14028a;
  
  public static final int government_issued_id_card_showing_argentina_address = 0x7f14028b;
  
  public static final int government_issued_id_or_other_government_issued_document_confirming_pesel_or_national_id_regon_number = 0x7f14028c;
  
  public static final int government_issued_id_showing_address = 0x7f14028d;
  
  public static final int government_issued_id_showing_austrian_address = 0x7f14028e;
  
  public static final int government_issued_id_showing_brazilian_address = 0x7f14028f;
  
  public static final int government_issued_id_showing_chile_address = 0x7f140290;
  
  public static final int government_issued_id_showing_french_address = 0x7f140291;
  
  public static final int government_issued_id_showing_hungarian_address = 0x7f140292;
  
  public static final int government_issued_id_showing_lithuanian_address = 0x7f140293;
  
  public static final int government_issued_id_showing_local_address = 0x7f140294;
  
  public static final int government_issued_id_showing_malaysian_address = 0x7f140295;
  
  public static final int government_issued_id_showing_matching_address = 0x7f140296;
  
  public static final int government_issued_id_showing_portuguese_address = 0x7f140297;
  
  public static final int government_issued_id_showing_swedish_address = 0x7f140298;
  
  public static final int government_issued_id_showing_the_address = 0x7f140299;
  
  public static final int government_issued_id_showing_the_algeria_address = 0x7f14029a;
  
  public static final int government_issued_id_showing_the_benin_address = 0x7f14029b;
  
  public static final int government_issued_id_showing_the_local_address = 0x7f14029c;
  
  public static final int government_issued_id_showing_the_macao_address = 0x7f14029d;
  
  public static final int government_issued_id_showing_the_mauritius_address = 0x7f14029e;
  
  public static final int government_issued_id_showing_the_namibia_address = 0x7f14029f;
  
  public static final int government_issued_id_showing_the_tunisia_address = 0x7f1402a0;
  
  public static final int government_issued_id_showing_the_uganda_address = 0x7f1402a1;
  
  /**
   * Six gt4_ entries, 0x02a2 to 0x02a7, one apart.
   */
  public static final int gt4_device_not_supported = 0x7f1402a2;
  
  public static final int gt4_parameter_config_error = 0x7f1402a3;
  
  public static final int gt4_user_cancel = 0x7f1402a4;
  
  public static final int gt4_web_callback_error = 0x7f1402a5;
  
  public static final int gt4_web_view_load_error = 0x7f1402a6;
  
  public static final int gt4_web_view_ssl_error = 0x7f1402a7;
  
  public static final int health_insurance_certificate = 0x7f1402a8;
  
  public static final int help = 0x7f1402a9;
  
  public static final int here_s_your_new_number = 0x7f1402aa;
  
  public static final int hide = 0x7f1402ab;
  
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1402ac;
  
  public static final int hide_keypad = 0x7f1402ad;
  
  public static final int home = 0x7f1402ae;
  
  public static final int hours_left = 0x7f1402af;
  
  public static final int i_agree = 0x7f1402b0;
  
  public static final int i_already_have_the_code = 0x7f1402b1;
  
  public static final int icon_content_description = 0x7f1402b2;
  
  public static final int id_or_passport_no_info = 0x7f1402b3;
  
  public static final int identity_doc_issuing_country_info = 0x7f1402b4;
  
  public static final int identity_doc_no_info = 0x7f1402b5;
  
  public static final int identity_doc_type_info = 0x7f1402b6;
  
  public static final int identity_document_number_info = 0x7f1402b7;
  
  public static final int if_inactive_for = 0x7f1402b8;
  
  public static final int in_progress = 0x7f1402b9;
  
  /**
   * Starts 13 incoming_ entries, 0x02ba to 0x02c6. incoming_call is 0x02ba and incoming_calls is
   * 0x02c1, with the six longer incoming_call_ names between them.
   */
  public static final int incoming_call = 0x7f1402ba;
  
  public static final int incoming_call_cannot_be_received = 0x7f1402bb;
  
  public static final int incoming_call_cannot_be_received_due_to_lack_of_credits = 0x7f1402bc;
  
  public static final int incoming_call_missed_body = 0x7f1402bd;
  
  public static final int incoming_call_missed_title = 0x7f1402be;
  
  public static final int incoming_call_placeholder = 0x7f1402bf;
  
  public static final int incoming_call_to = 0x7f1402c0;
  
  public static final int incoming_calls = 0x7f1402c1;
  
  public static final int incoming_sms_cannot_be_received = 0x7f1402c2;
  
  public static final int incoming_sms_cannot_be_received_due_to_expired_account_subscription = 0x7f1402c3;
  
  public static final int incoming_sms_cannot_be_received_due_to_expired_number_subscription = 0x7f1402c4;
  
  public static final int incoming_sms_notification_title = 0x7f1402c5;
  
  public static final int incoming_support_message_notification_title = 0x7f1402c6;
  
  public static final int individual_entity = 0x7f1402c7;
  
  public static final int inform_the_callers = 0x7f1402c8;
  
  public static final int installation_instructions = 0x7f1402c9;
  
  public static final int internal_server_error = 0x7f1402ca;
  
  public static final int international_pricing = 0x7f1402cb;
  
  public static final int international_pricing_description = 0x7f1402cc;
  
  public static final int internet_access_service_bill = 0x7f1402cd;
  
  public static final int invalid_email_address = 0x7f1402ce;
  
  public static final int invalid_name = 0x7f1402cf;
  
  public static final int invalid_numbers = 0x7f1402d0;
  
  public static final int invalid_surname = 0x7f1402d1;
  
  public static final int invite = 0x7f1402d2;
  
  public static final int invite_description = 0x7f1402d3;
  
  public static final int invite_link_meta_description = 0x7f1402d4;
  
  public static final int invite_link_meta_title = 0x7f1402d5;
  
  public static final int invite_reward = 0x7f1402d6;
  
  public static final int is_subassigned = 0x7f1402d7;
  
  public static final int issue_date = 0x7f1402d8;
  
  public static final int issuing_authority = 0x7f1402d9;
  
  public static final int it_will_work_while_your_subscription_is_active = 0x7f1402da;
  
  public static final int item_view_role_description = 0x7f1402db;
  
  /**
   * Holds 0x02dc (732). It sits far from one (0x03ce) because values follow the whole name, not
   * its last word.
   */
  public static final int key_one = 0x7f1402dc;
  
  public static final int language = 0x7f1402dd;
  
  public static final int last_chance = 0x7f1402de;
  
  public static final int later = 0x7f1402df;
  
  public static final int legal_and_privacy = 0x7f1402e0;
  
  public static final int lets_get_your_number_now = 0x7f1402e1;
  
  public static final int link_desktop_device = 0x7f1402e2;
  
  public static final int link_qr_code = 0x7f1402e3;
  
  public static final int listen = 0x7f1402e4;
  
  public static final int listen_recording_link = 0x7f1402e5;
  
  public static final int listen_voice_message = 0x7f1402e6;
  
  public static final int loading = 0x7f1402e7;
  
  public static final int local_number = 0x7f1402e8;
  
  public static final int location_permission_missing_message = 0x7f1402e9;
  
  public static final int location_permission_missing_title = 0x7f1402ea;
  
  public static final int location_permission_name_for_title = 0x7f1402eb;
  
  public static final int location_permission_settings_message = 0x7f1402ec;
  
  public static final int login_with_google_completed = 0x7f1402ed;
  
  public static final int luxembourg_national_identity_card = 0x7f1402ee;
  
  /**
   * Starts 16 m3_ entries, 0x02ef through 0x02fe. The typeface and motion-easing names form one
   * contiguous run.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f1402ef;
  
  public static final int m3_ref_typeface_brand_medium = 0x7f1402f0;
  
  public static final int m3_ref_typeface_brand_regular = 0x7f1402f1;
  
  public static final int m3_ref_typeface_plain_medium = 0x7f1402f2;
  
  public static final int m3_ref_typeface_plain_regular = 0x7f1402f3;
  
  public static final int m3_sys_motion_easing_emphasized = 0x7f1402f4;
  
  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1402f5;
  
  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1402f6;
  
  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1402f7;
  
  public static final int m3_sys_motion_easing_legacy = 0x7f1402f8;
  
  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1402f9;
  
  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1402fa;
  
  public static final int m3_sys_motion_easing_linear = 0x7f1402fb;
  
  public static final int m3_sys_motion_easing_standard = 0x7f1402fc;
  
  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1402fd;
  
  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1402fe;
  
  public static final int mailing_address_proof_info = 0x7f1402ff;
  
  public static final int make_check_in = 0x7f140300;
  
  public static final int make_settings = 0x7f140301;
  
  public static final int manual_input = 0x7f140302;
  
  /**
   * Starts 22 material_ entries, 0x0303 through 0x0318. They are separated from the m3_ run by the
   * four names at 0x02ff to 0x0302 that sort between the two prefixes.
   */
  public static final int material_clock_display_divider = 0x7f140303;
  
  public static final int material_clock_toggle_content_description = 0x7f140304;
  
  public static final int material_hour_24h_suffix = 0x7f140305;
  
  public static final int material_hour_selection = 0x7f140306;
  
  public static final int material_hour_suffix = 0x7f140307;
  
  public static final int material_minute_selection = 0x7f140308;
  
  public static final int material_minute_suffix = 0x7f140309;
  
  public static final int material_motion_easing_accelerated = 0x7f14030a;
  
  public static final int material_motion_easing_decelerated = 0x7f14030b;
  
  public static final int material_motion_easing_emphasized = 0x7f14030c;
  
  public static final int material_motion_easing_linear = 0x7f14030d;
  
  public static final int material_motion_easing_standard = 0x7f14030e;
  
  public static final int material_slider_range_end = 0x7f14030f;
  
  public static final int material_slider_range_start = 0x7f140310;
  
  public static final int material_slider_value = 0x7f140311;
  
  public static final int material_timepicker_am = 0x7f140312;
  
  public static final int material_timepicker_clock_mode_description = 0x7f140313;
  
  public static final int material_timepicker_hour = 0x7f140314;
  
  public static final int material_timepicker_minute = 0x7f140315;
  
  public static final int material_timepicker_pm = 0x7f140316;
  
  public static final int material_timepicker_select_time = 0x7f140317;
  
  public static final int material_timepicker_text_input_mode_description = 0x7f140318;
  
  public static final int maternity_passbook = 0x7f140319;
  
  /**
   * Low half 0x031a is 794. Short names sort by text like any other, so mb lands just after
   * maternity_passbook at 0x0319.
   */
  public static final int mb = 0x7f14031a;
  
  public static final int message = 0x7f14031b;
  
  public static final int message_scheduling_subtitle = 0x7f14031c;
  
  public static final int message_scheduling_title = 0x7f14031d;
  
  public static final int messages = 0x7f14031e;
  
  public static final int messenger_send_button_text = 0x7f14031f;
  
  public static final int microphone = 0x7f140320;
  
  public static final int microphone_message = 0x7f140321;
  
  public static final int minutes_left = 0x7f140322;
  
  public static final int missed = 0x7f140323;
  
  public static final int missing_call = 0x7f140324;
  
  public static final int missing_calls = 0x7f140325;
  
  public static final int mobile_telecommunications_service_bill = 0x7f140326;
  
  public static final int monthly_plan = 0x7f140327;
  
  /**
   * Starts 62 mtrl_ entries, 0x0328 through 0x0365 (0x365 − 0x328 + 1 = 62), the largest
   * single-prefix run in this class after the chucker_ block.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f140328;
  
  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f140329;
  
  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f14032a;
  
  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f14032b;
  
  public static final int mtrl_checkbox_button_icon_path_name = 0x7f14032c;
  
  public static final int mtrl_checkbox_button_path_checked = 0x7f14032d;
  
  public static final int mtrl_checkbox_button_path_group_name = 0x7f14032e;
  
  public static final int mtrl_checkbox_button_path_name = 0x7f14032f;
  
  public static final int mtrl_checkbox_button_path_unchecked = 0x7f140330;
  
  public static final int mtrl_checkbox_state_description_checked = 0x7f140331;
  
  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f140332;
  
  public static final int mtrl_checkbox_state_description_unchecked = 0x7f140333;
  
  public static final int mtrl_chip_close_icon_content_description = 0x7f140334;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f140335;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f140336;
  
  public static final int mtrl_picker_a11y_next_month = 0x7f140337;
  
  public static final int mtrl_picker_a11y_prev_month = 0x7f140338;
  
  public static final int mtrl_picker_announce_current_range_selection = 0x7f140339;
  
  public static final int mtrl_picker_announce_current_selection = 0x7f14033a;
  
  public static final int mtrl_picker_announce_current_selection_none = 0x7f14033b;
  
  public static final int mtrl_picker_cancel = 0x7f14033c;
  
  public static final int mtrl_picker_confirm = 0x7f14033d;
  
  public static final int mtrl_picker_date_header_selected = 0x7f14033e;
  
  public static final int mtrl_picker_date_header_title = 0x7f14033f;
  
  public static final int mtrl_picker_date_header_unselected = 0x7f140340;
  
  public static final int mtrl_picker_day_of_week_column_header = 0x7f140341;
  
  public static final int mtrl_picker_end_date_description = 0x7f140342;
  
  public static final int mtrl_picker_invalid_format = 0x7f140343;
  
  public static final int mtrl_picker_invalid_format_example = 0x7f140344;
  
  public static final int mtrl_picker_invalid_format_use = 0x7f140345;
  
  public static final int mtrl_picker_invalid_range = 0x7f140346;
  
  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f140347;
  
  public static final int mtrl_picker_navigate_to_year_description = 0x7f140348;
  
  public static final int mtrl_picker_out_of_range = 0x7f140349;
  
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f14034a;
  
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f14034b;
  
  public static final int mtrl_picker_range_header_selected = 0x7f14034c;
  
  public static final int mtrl_picker_range_header_title = 0x7f14034d;
  
  public static final int mtrl_picker_range_header_unselected = 0x7f14034e;
  
  public static final int mtrl_picker_save = 0x7f14034f;
  
  public static final int mtrl_picker_start_date_description = 0x7f140350;
  
  public static final int mtrl_picker_text_input_date_hint = 0x7f140351;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f140352;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f140353;
  
  public static final int mtrl_picker_text_input_day_abbr = 0x7f140354;
  
  public static final int mtrl_picker_text_input_month_abbr = 0x7f140355;
  
  public static final int mtrl_picker_text_input_year_abbr = 0x7f140356;
  
  public static final int mtrl_picker_today_description = 0x7f140357;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f140358;
  
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f140359;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f14035a;
  
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f14035b;
  
  public static final int mtrl_switch_thumb_group_name = 0x7f14035c;
  
  public static final int mtrl_switch_thumb_path_checked = 0x7f14035d;
  
  public static final int mtrl_switch_thumb_path_morphing = 0x7f14035e;
  
  public static final int mtrl_switch_thumb_path_name = 0x7f14035f;
  
  public static final int mtrl_switch_thumb_path_pressed = 0x7f140360;
  
  public static final int mtrl_switch_thumb_path_unchecked = 0x7f140361;
  
  public static final int mtrl_switch_track_decoration_path = 0x7f140362;
  
  public static final int mtrl_switch_track_path = 0x7f140363;
  
  public static final int mtrl_timepicker_cancel = 0x7f140364;
  
  public static final int mtrl_timepicker_confirm = 0x7f140365;
  
  public static final int municipal_rates_or_tax_invoice = 0x7f140366;
  
  public static final int my_account = 0x7f140367;
  
  public static final int my_balance = 0x7f140368;
  
  public static final int my_numbers = 0x7f140369;
  
  public static final int name = 0x7f14036a;
  
  public static final int name_emoji_number = 0x7f14036b;
  
  public static final int name_info = 0x7f14036c;
  
  public static final int national_id_for_indonesian_citizens = 0x7f14036d;
  
  public static final int national_identity_document_cedula_de_identidad_for_panamanian_citizens_or_residents = 0x7f14036e;
  
  public static final int national_identity_document_showing_address = 0x7f14036f;
  
  public static final int national_identity_document_showing_local_address = 0x7f140370;
  
  public static final int native_body = 0x7f140371;
  
  public static final int native_headline = 0x7f140372;
  
  public static final int native_media_view = 0x7f140373;
  
  public static final int nav_app_bar_navigate_up_description = 0x7f140374;
  
  public static final int nav_app_bar_open_drawer_description = 0x7f140375;
  
  public static final int need_top_up_balance = 0x7f140376;
  
  /**
   * new is a Java keyword, so the field carries a trailing underscore. It holds 0x0377 (887), just
   * before new_exclamation at 0x0378.
   */
  public static final int new_ = 0x7f140377;
  
  public static final int new_exclamation = 0x7f140378;
  
  public static final int new_message = 0x7f140379;
  
  public static final int new_message_to = 0x7f14037a;
  
  public static final int new_motor_vehicle_license = 0x7f14037b;
  
  public static final int next = 0x7f14037c;
  
  /**
   * Holds 0x037d (893), while yes holds 0x054d (1357). A pair of answer strings is not adjacent in
   * value, so code must reference both fields by name.
   */
  public static final int no = 0x7f14037d;
  
  public static final int no_active_number_selected = 0x7f14037e;
  
  public static final int no_app_can_handle_request = 0x7f14037f;
  
  public static final int no_commitment_cancel_anytime = 0x7f140380;
  
  public static final int no_contacts = 0x7f140381;
  
  public static final int no_contacts_permission = 0x7f140382;
  
  public static final int no_dialogues_placeholder = 0x7f140383;
  
  public static final int no_internet_connection = 0x7f140384;
  
  public static final int no_messages_subtitle = 0x7f140385;
  
  public static final int no_messages_title = 0x7f140386;
  
  public static final int no_number = 0x7f140387;
  
  public static final int no_number_description = 0x7f140388;
  
  public static final int no_number_subtitle = 0x7f140389;
  
  public static final int no_numbers = 0x7f14038a;
  
  public static final int no_results = 0x7f14038b;
  
  public static final int no_results_found = 0x7f14038c;
  
  public static final int no_thanks = 0x7f14038d;
  
  public static final int not_active = 0x7f14038e;
  
  public static final int not_right_now = 0x7f14038f;
  
  public static final int not_set = 0x7f140390;
  
  public static final int not_uploaded = 0x7f140391;
  
  public static final int note_esim_installed_once = 0x7f140392;
  
  public static final int nothing_to_restore = 0x7f140393;
  
  public static final int notice = 0x7f140394;
  
  public static final int notification = 0x7f140395;
  
  public static final int notification_permission_name_for_title = 0x7f140396;
  
  public static final int notification_permission_settings_message = 0x7f140397;
  
  public static final int notifications = 0x7f140398;
  
  public static final int notifications_access_message = 0x7f140399;
  
  public static final int notifications_disabled_message = 0x7f14039a;
  
  public static final int notifications_disabled_title = 0x7f14039b;
  
  public static final int notifications_permission_confirm = 0x7f14039c;
  
  public static final int notifications_permission_decline = 0x7f14039d;
  
  public static final int notifications_permission_title = 0x7f14039e;
  
  /**
   * Starts 22 number_ entries, 0x039f through 0x03b4. numbers_for follows at 0x03b5, because the
   * plural stem sorts after every number_ name.
   */
  public static final int number_activated_notification_body = 0x7f14039f;
  
  public static final int number_activated_notification_title = 0x7f1403a0;
  
  public static final int number_auto_renew_fail_body = 0x7f1403a1;
  
  public static final int number_auto_renew_not_enabled_and_number_will_be_expired_after_x_hours_notification_body = 0x7f1403a2;
  
  public static final int number_auto_renew_not_enabled_notification_title = 0x7f1403a3;
  
  public static final int number_auto_renew_success_body = 0x7f1403a4;
  
  public static final int number_auto_renew_success_title = 0x7f1403a5;
  
  public static final int number_entity_description = 0x7f1403a6;
  
  public static final int number_expired_notification_body = 0x7f1403a7;
  
  public static final int number_expired_notification_title = 0x7f1403a8;
  
  public static final int number_label = 0x7f1403a9;
  
  public static final int number_name = 0x7f1403aa;
  
  public static final int number_not_available_for_purchase_notification_body = 0x7f1403ab;
  
  public static final int number_not_available_for_purchase_notification_title = 0x7f1403ac;
  
  public static final int number_purchase_placeholder = 0x7f1403ad;
  
  public static final int number_request_tooltip = 0x7f1403ae;
  
  public static final int number_retention = 0x7f1403af;
  
  public static final int number_settings = 0x7f1403b0;
  
  /**
   * The one-, two- and three-day entries hold 0x03b1, 0x03b2 and 0x03b3. Here the digit suffixes
   * happen to match their order, but only because each is a single digit.
   */
  public static final int number_will_be_expired_after_1_days = 0x7f1403b1;
  
  public static final int number_will_be_expired_after_2_days = 0x7f1403b2;
  
  public static final int number_will_be_expired_after_3_days = 0x7f1403b3;
  
  public static final int number_will_be_expired_notification_title = 0x7f1403b4;
  
  public static final int numbers_for = 0x7f1403b5;
  
  public static final int oceania = 0x7f1403b6;
  
  public static final int off = 0x7f1403b7;
  
  public static final int offline_dialog_image_description = 0x7f1403b8;
  
  /**
   * Starts the offline_ names at 0x03b9. Together with offline_dialog_image_description at 0x03b8,
   * they make eight entries ending at 0x03bf.
   */
  public static final int offline_dialog_text = 0x7f1403b9;
  
  public static final int offline_notification_title = 0x7f1403ba;
  
  public static final int offline_notification_title_with_advertiser = 0x7f1403bb;
  
  public static final int offline_opt_in_confirm = 0x7f1403bc;
  
  public static final int offline_opt_in_decline = 0x7f1403bd;
  
  public static final int offline_opt_in_message = 0x7f1403be;
  
  public static final int offline_opt_in_title = 0x7f1403bf;
  
  /**
   * Low half 0x03c0 is 960. Full value 0x7f1403c0 = 2132017152 + 960 = 2132018112.
   */
  public static final int ok = 0x7f1403c0;
  
  public static final int on = 0x7f1403c1;
  
  public static final int onPhone_call = 0x7f1403c2;
  
  public static final int onPhone_pro_description = 0x7f1403c3;
  
  public static final int onboarding_plan_description = 0x7f1403c4;
  
  public static final int onboarding_plan_options_call = 0x7f1403c5;
  
  public static final int onboarding_plan_options_calls = 0x7f1403c6;
  
  public static final int onboarding_plan_options_internet = 0x7f1403c7;
  
  public static final int onboarding_plan_options_promotional = 0x7f1403c8;
  
  public static final int onboarding_plan_options_services = 0x7f1403c9;
  
  public static final int onboarding_plan_options_services_description = 0x7f1403ca;
  
  public static final int onboarding_plan_options_sms = 0x7f1403cb;
  
  public static final int onboarding_plan_options_voicemail = 0x7f1403cc;
  
  public static final int onboarding_plan_title = 0x7f1403cd;
  
  /**
   * Holds 0x03ce (974), while two is 0x04f8 (1272) and three is 0x04e4 (1252). The number words
   * come in text order, so three sits below two, and no offset from one reaches the others.
   */
  public static final int one = 0x7f1403ce;
  
  public static final int one_month = 0x7f1403cf;
  
  public static final int one_signal_id = 0x7f1403d0;
  
  public static final int one_week = 0x7f1403d1;
  
  public static final int one_year = 0x7f1403d2;
  
  public static final int onphone_team = 0x7f1403d3;
  
  public static final int onphone_web = 0x7f1403d4;
  
  public static final int oops = 0x7f1403d5;
  
  public static final int open_settings = 0x7f1403d6;
  
  public static final int open_settings_link = 0x7f1403d7;
  
  public static final int or = 0x7f1403d8;
  
  public static final int other = 0x7f1403d9;
  
  public static final int other_hint = 0x7f1403da;
  
  public static final int other_message = 0x7f1403db;
  
  public static final int our_average = 0x7f1403dc;
  
  public static final int outgoing = 0x7f1403dd;
  
  public static final int outgoing_active_call = 0x7f1403de;
  
  public static final int outgoing_call = 0x7f1403df;
  
  public static final int outgoing_calls = 0x7f1403e0;
  
  public static final int outgoing_sms = 0x7f1403e1;
  
  public static final int over_people_rated_us = 0x7f1403e2;
  
  public static final int page = 0x7f1403e3;
  
  public static final int participant_s_microphone_is_off = 0x7f1403e4;
  
  public static final int passport = 0x7f1403e5;
  
  public static final int passport_confirming_passport_number_for_non_eu_or_swiss_citizens = 0x7f1403e6;
  
  public static final int passport_for_foreign_citizens_that_are_non_residents = 0x7f1403e7;
  
  public static final int passport_for_non_bulgarian_nationals = 0x7f1403e8;
  
  public static final int passport_for_non_eu_or_swiss_citizens = 0x7f1403e9;
  
  public static final int passport_for_non_indonesians = 0x7f1403ea;
  
  public static final int passport_no_info = 0x7f1403eb;
  
  public static final int passport_number_for_non_bulgarian_nationals = 0x7f1403ec;
  
  public static final int password = 0x7f1403ed;
  
  public static final int password_toggle_content_description = 0x7f1403ee;
  
  public static final int paste = 0x7f1403ef;
  
  /**
   * Four path_password_ entries, 0x03f0 to 0x03f3. path_password_eye is first, because a name that
   * is a prefix of another sorts before it.
   */
  public static final int path_password_eye = 0x7f1403f0;
  
  public static final int path_password_eye_mask_strike_through = 0x7f1403f1;
  
  public static final int path_password_eye_mask_visible = 0x7f1403f2;
  
  public static final int path_password_strike_through = 0x7f1403f3;
  
  public static final int pay_tv_service_bill = 0x7f1403f4;
  
  public static final int payload_too_large = 0x7f1403f5;
  
  public static final int paywall_countries = 0x7f1403f6;
  
  public static final int percent = 0x7f1403f7;
  
  public static final int permission_not_available_message = 0x7f1403f8;
  
  public static final int permission_not_available_open_settings_option = 0x7f1403f9;
  
  public static final int permission_not_available_title = 0x7f1403fa;
  
  public static final int permissions_not_have_access = 0x7f1403fb;
  
  public static final int permissions_not_have_access_subtitle = 0x7f1403fc;
  
  public static final int permissions_not_have_access_title = 0x7f1403fd;
  
  public static final int personal_details = 0x7f1403fe;
  
  /**
   * Starts 19 personal_details__ entries, 0x03ff through 0x0411 (0x411 − 0x3ff + 1 = 19).
   * personal_details itself is one below, at 0x03fe.
   */
  public static final int personal_details__academic_degree = 0x7f1403ff;
  
  public static final int personal_details__address = 0x7f140400;
  
  public static final int personal_details__address_name = 0x7f140401;
  
  public static final int personal_details__address_street = 0x7f140402;
  
  public static final int personal_details__birth_date = 0x7f140403;
  
  public static final int personal_details__birth_place = 0x7f140404;
  
  public static final int personal_details__birth_registration_number = 0x7f140405;
  
  public static final int personal_details__city = 0x7f140406;
  
  public static final int personal_details__email = 0x7f140407;
  
  public static final int personal_details__first_name = 0x7f140408;
  
  public static final int personal_details__identification_document_number = 0x7f140409;
  
  public static final int personal_details__last_name = 0x7f14040a;
  
  public static final int personal_details__mothers_name = 0x7f14040b;
  
  public static final int personal_details__nationality = 0x7f14040c;
  
  public static final int personal_details__post_code = 0x7f14040d;
  
  public static final int personal_details__profession = 0x7f14040e;
  
  public static final int personal_details__region = 0x7f14040f;
  
  public static final int personal_details__tax_id_number = 0x7f140410;
  
  public static final int personal_details__title = 0x7f140411;
  
  public static final int personal_id_card = 0x7f140412;
  
  public static final int personal_id_card_showing_date_of_birth = 0x7f140413;
  
  public static final int personal_id_card_with_date_of_birth_shown = 0x7f140414;
  
  public static final int personal_id_number = 0x7f140415;
  
  public static final int phone = 0x7f140416;
  
  public static final int phone_contacts = 0x7f140417;
  
  public static final int phone_number = 0x7f140418;
  
  public static final int phone_number_for_free = 0x7f140419;
  
  public static final int phone_number_name = 0x7f14041a;
  
  public static final int phone_numbers = 0x7f14041b;
  
  public static final int photo_album = 0x7f14041c;
  
  /**
   * picker_am, picker_pm and picker_today hold 0x041d to 0x041f, one apart in declaration order.
   */
  public static final int picker_am = 0x7f14041d;
  
  public static final int picker_pm = 0x7f14041e;
  
  public static final int picker_today = 0x7f14041f;
  
  public static final int pictures_and_video_messages = 0x7f140420;
  
  public static final int pictures_limit = 0x7f140421;
  
  public static final int plan_will_be_activated = 0x7f140422;
  
  public static final int plans = 0x7f140423;
  
  public static final int please_top_up_your_balance = 0x7f140424;
  
  public static final int plivo_id = 0x7f140425;
  
  public static final int plus_with = 0x7f140426;
  
  public static final int popular = 0x7f140427;
  
  public static final int preference_copied = 0x7f140428;
  
  public static final int present = 0x7f140429;
  
  public static final int pricing = 0x7f14042a;
  
  public static final int privacy_policy = 0x7f14042b;
  
  public static final int profile = 0x7f14042c;
  
  public static final int profile_description = 0x7f14042d;
  
  public static final int profile_email_description = 0x7f14042e;
  
  public static final int project_id = 0x7f14042f;
  
  public static final int proof_of_business_registration_number_info = 0x7f140430;
  
  public static final int proof_of_identity_info__1 = 0x7f140431;
  
  public static final int proof_of_identity_of_authorised_representative_info = 0x7f140432;
  
  public static final int provider = 0x7f140433;
  
  public static final int provider_regulations_are_not_supported = 0x7f140434;
  
  public static final int push_notifications_channel = 0x7f140435;
  
  public static final int qr_code = 0x7f140436;
  
  public static final int qr_code_description = 0x7f140437;
  
  public static final int re_enter_documents = 0x7f140438;
  
  public static final int reach_everyone_subtitle = 0x7f140439;
  
  public static final int reach_everyone_title = 0x7f14043a;
  
  public static final int ready_use_data = 0x7f14043b;
  
  public static final int rec_not_traslatable = 0x7f14043c;
  
  public static final int recent_telephone_account_statement = 0x7f14043d;
  
  public static final int recent_utility_bill_recent_government_communication = 0x7f14043e;
  
  public static final int recents = 0x7f14043f;
  
  public static final int recommended = 0x7f140440;
  
  public static final int record = 0x7f140441;
  
  public static final int record_call = 0x7f140442;
  
  public static final int record_incoming_calls = 0x7f140443;
  
  public static final int recording_laws = 0x7f140444;
  
  public static final int records_audio_denied = 0x7f140445;
  
  public static final int regional_plan = 0x7f140446;
  
  public static final int registered_seat_info = 0x7f140447;
  
  public static final int registered_seat_of_business = 0x7f140448;
  
  public static final int registration = 0x7f140449;
  
  public static final int registration_date = 0x7f14044a;
  
  public static final int registration_screen = 0x7f14044b;
  
  public static final int regulation_entity_business = 0x7f14044c;
  
  public static final int regulation_entity_individual = 0x7f14044d;
  
  public static final int regulation_fieds_error = 0x7f14044e;
  
  public static final int regulation_info_html = 0x7f14044f;
  
  /**
   * The four regulatory_documents_validation_ entries hold 0x0450 to 0x0453, with completed before
   * failed as in text order.
   */
  public static final int regulatory_documents_validation_completed_notification_body = 0x7f140450;
  
  public static final int regulatory_documents_validation_completed_notification_title = 0x7f140451;
  
  public static final int regulatory_documents_validation_failed_notification_body = 0x7f140452;
  
  public static final int regulatory_documents_validation_failed_notification_title = 0x7f140453;
  
  public static final int reinstall = 0x7f140454;
  
  public static final int reject = 0x7f140455;
  
  public static final int remind_check_in = 0x7f140456;
  
  public static final int rename_esim = 0x7f140457;
  
  public static final int rename_esim_description = 0x7f140458;
  
  public static final int rename_number = 0x7f140459;
  
  public static final int rent_receipt = 0x7f14045a;
  
  public static final int required_permission_read_storage = 0x7f14045b;
  
  public static final int resend_code = 0x7f14045c;
  
  public static final int reset = 0x7f14045d;
  
  public static final int residence_card_confirming_residence_card_number_for_non_eu_or_swiss_citizens = 0x7f14045e;
  
  public static final int residence_card_for_non_eu_or_swiss_citizens = 0x7f14045f;
  
  public static final int residence_or_labor_permit = 0x7f140460;
  
  public static final int residence_permit = 0x7f140461;
  
  public static final int residence_permit_kitapkitas_for_non_indonesians = 0x7f140462;
  
  public static final int resident_card = 0x7f140463;
  
  public static final int residents_only = 0x7f140464;
  
  public static final int restore_purchase = 0x7f140465;
  
  public static final int retailer_account_or_current_television_license = 0x7f140466;
  
  public static final int return_to_call = 0x7f140467;
  
  public static final int reward_invite = 0x7f140468;
  
  /**
   * s1 through s7 hold 0x0469 through 0x046f (1129 to 1135), one apart in declaration order. save
   * follows at 0x0470, because digits sort before letters.
   */
  public static final int s1 = 0x7f140469;
  
  public static final int s2 = 0x7f14046a;
  
  public static final int s3 = 0x7f14046b;
  
  public static final int s4 = 0x7f14046c;
  
  public static final int s5 = 0x7f14046d;
  
  public static final int s6 = 0x7f14046e;
  
  public static final int s7 = 0x7f14046f;
  
  public static final int save = 0x7f140470;
  
  public static final int save_it_later = 0x7f140471;
  
  public static final int scan_qr_code = 0x7f140472;
  
  public static final int seal_certificate_of_the_seal_to_be_used_to_conclude_the_call_transfer_service_agreement = 0x7f140473;
  
  public static final int search = 0x7f140474;
  
  public static final int search_menu_title = 0x7f140475;
  
  public static final int searchbar_scrolling_view_behavior = 0x7f140476;
  
  public static final int searchview_clear_text_content_description = 0x7f140477;
  
  public static final int searchview_navigation_content_description = 0x7f140478;
  
  public static final int sec = 0x7f140479;
  
  public static final int sec_sec = 0x7f14047a;
  
  public static final int select_address = 0x7f14047b;
  
  public static final int select_countries = 0x7f14047c;
  
  public static final int select_countries_plan = 0x7f14047d;
  
  public static final int select_country = 0x7f14047e;
  
  public static final int select_current_plan = 0x7f14047f;
  
  public static final int select_data_plan = 0x7f140480;
  
  public static final int select_details = 0x7f140481;
  
  public static final int select_document_type = 0x7f140482;
  
  public static final int select_documents = 0x7f140483;
  
  public static final int select_esim_plan = 0x7f140484;
  
  public static final int select_greetings_language = 0x7f140485;
  
  public static final int select_new_number = 0x7f140486;
  
  public static final int select_number = 0x7f140487;
  
  public static final int select_plan = 0x7f140488;
  
  public static final int select_second_number = 0x7f140489;
  
  public static final int select_secondary = 0x7f14048a;
  
  public static final int select_service = 0x7f14048b;
  
  public static final int select_to_activate_new_sim = 0x7f14048c;
  
  public static final int send = 0x7f14048d;
  
  public static final int send_email = 0x7f14048e;
  
  public static final int send_fax = 0x7f14048f;
  
  public static final int send_pdf = 0x7f140490;
  
  public static final int send_picture = 0x7f140491;
  
  public static final int send_sms = 0x7f140492;
  
  public static final int series = 0x7f140493;
  
  public static final int series_no_and_expiry_date_of_passport_or_identity_card_info = 0x7f140494;
  
  public static final int series_no_and_expiry_of_identity_doc_of_auth_rep_info = 0x7f140495;
  
  public static final int service = 0x7f140496;
  
  public static final int services = 0x7f140497;
  
  public static final int set = 0x7f140498;
  
  public static final int settings = 0x7f140499;
  
  public static final int settings_roaming = 0x7f14049a;
  
  public static final int settings_turn_on = 0x7f14049b;
  
  public static final int share_number = 0x7f14049c;
  
  public static final int share_number_friends = 0x7f14049d;
  
  public static final int share_number_text = 0x7f14049e;
  
  public static final int share_qr = 0x7f14049f;
  
  public static final int share_record = 0x7f1404a0;
  
  public static final int side_sheet_accessibility_pane_title = 0x7f1404a1;
  
  public static final int side_sheet_behavior = 0x7f1404a2;
  
  public static final int sign_in_google = 0x7f1404a3;
  
  public static final int sign_out = 0x7f1404a4;
  
  public static final int signed_letter_of_declaration = 0x7f1404a5;
  
  public static final int sim_free = 0x7f1404a6;
  
  public static final int single_country = 0x7f1404a7;
  
  public static final int six_months = 0x7f1404a8;
  
  public static final int skip = 0x7f1404a9;
  
  public static final int sms = 0x7f1404aa;
  
  public static final int sms_available = 0x7f1404ab;
  
  public static final int sms_description = 0x7f1404ac;
  
  public static final int sms_mms_send = 0x7f1404ad;
  
  public static final int sms_not_available = 0x7f1404ae;
  
  public static final int sms_not_supported = 0x7f1404af;
  
  public static final int sms_only = 0x7f1404b0;
  
  public static final int social_networks_desc = 0x7f1404b1;
  
  public static final int something_went_wrong = 0x7f1404b2;
  
  public static final int spam_protection_and_enhanced_privacy = 0x7f1404b3;
  
  public static final int special_offer = 0x7f1404b4;
  
  public static final int speed = 0x7f1404b5;
  
  public static final int start_using_data = 0x7f1404b6;
  
  public static final int states = 0x7f1404b7;
  
  public static final int status_bar_notification_info_overflow = 0x7f1404b8;
  
  public static final int stop = 0x7f1404b9;
  
  public static final int student_id_showing_university_address = 0x7f1404ba;
  
  public static final int student_loan_statement = 0x7f1404bb;
  
  public static final int sub_expired = 0x7f1404bc;
  
  public static final int sub_expired_description = 0x7f1404bd;
  
  public static final int subscribe = 0x7f1404be;
  
  public static final int subscribe_and_get_phone_number = 0x7f1404bf;
  
  public static final int subscribe_now = 0x7f1404c0;
  
  public static final int subscribe_to_any_tariff = 0x7f1404c1;
  
  public static final int subscription = 0x7f1404c2;
  
  public static final int subscription_discount_notification_body = 0x7f1404c3;
  
  public static final int subscription_discount_notification_title = 0x7f1404c4;
  
  public static final int subscriptional_number_auto_renew_fail_and_number_will_be_expired_after_x_hours_body = 0x7f1404c5;
  
  public static final int subscriptional_number_auto_renew_fail_title = 0x7f1404c6;
  
  public static final int successful_login = 0x7f1404c7;
  
  public static final int summary_collapsed_preference_list = 0x7f1404c8;
  
  public static final int support = 0x7f1404c9;
  
  public static final int sure_delete_account = 0x7f1404ca;
  
  public static final int surname = 0x7f1404cb;
  
  public static final int swiss_residents_permit = 0x7f1404cc;
  
  public static final int swiss_visa = 0x7f1404cd;
  
  public static final int switchup_settings = 0x7f1404ce;
  
  public static final int take_min_to_connect = 0x7f1404cf;
  
  public static final int tap_amp_call_pro = 0x7f1404d0;
  
  public static final int tap_call_pro_cancel_anytime = 0x7f1404d1;
  
  public static final int tax_notice = 0x7f1404d2;
  
  public static final int tax_return = 0x7f1404d3;
  
  public static final int technical_work_description = 0x7f1404d4;
  
  public static final int technical_work_progress = 0x7f1404d5;
  
  public static final int telegram_channel = 0x7f1404d6;
  
  /**
   * Starts eight terminate_ entries, 0x04d7 through 0x04de. terminate itself is the first, at
   * 0x04d7.
   */
  public static final int terminate = 0x7f1404d7;
  
  public static final int terminate_all_other_sessions = 0x7f1404d8;
  
  public static final int terminate_all_other_sessions_message = 0x7f1404d9;
  
  public static final int terminate_all_other_sessions_tint = 0x7f1404da;
  
  public static final int terminate_all_other_sessions_title = 0x7f1404db;
  
  public static final int terminate_session = 0x7f1404dc;
  
  public static final int terminate_session_message = 0x7f1404dd;
  
  public static final int terminate_session_title = 0x7f1404de;
  
  public static final int terms_of_use = 0x7f1404df;
  
  public static final int texting_label = 0x7f1404e0;
  
  public static final int thai_government_issued_id_card = 0x7f1404e1;
  
  public static final int thirty_percent = 0x7f1404e2;
  
  public static final int this_device = 0x7f1404e3;
  
  public static final int three = 0x7f1404e4;
  
  public static final int three_months = 0x7f1404e5;
  
  public static final int three_months_plan = 0x7f1404e6;
  
  public static final int tick_all_info = 0x7f1404e7;
  
  public static final int timer = 0x7f1404e8;
  
  public static final int title_deed = 0x7f1404e9;
  
  public static final int to = 0x7f1404ea;
  
  public static final int to_the_future = 0x7f1404eb;
  
  public static final int to_the_future_description = 0x7f1404ec;
  
  public static final int today = 0x7f1404ed;
  
  public static final int toggle_playing = 0x7f1404ee;
  
  public static final int too_many_tries = 0x7f1404ef;
  
  public static final int top_up_balance = 0x7f1404f0;
  
  public static final int top_up_balance_admob = 0x7f1404f1;
  
  public static final int trade_registry_no_or_fiscal_no_info = 0x7f1404f2;
  
  public static final int traffic_used = 0x7f1404f3;
  
  public static final int try_esim_now = 0x7f1404f4;
  
  public static final int try_now = 0x7f1404f5;
  
  public static final int turn_off_sim = 0x7f1404f6;
  
  public static final int turn_your_primary_line = 0x7f1404f7;
  
  /**
   * Holds 0x04f8 (1272), above three at 0x04e4 (1252), so value order among number words is
   * textual, not numeric.
   */
  public static final int two = 0x7f1404f8;
  
  public static final int type_no_and_issuing_country_of_official_id_info = 0x7f1404f9;
  
  public static final int unauthorized = 0x7f1404fa;
  
  public static final int unblock = 0x7f1404fb;
  
  public static final int unblock_number = 0x7f1404fc;
  
  public static final int unified_citizenship_no_info = 0x7f1404fd;
  
  public static final int united_states = 0x7f1404fe;
  
  /**
   * unknown holds 0x04ff (1279) and unknown_error holds 0x0500 (1280). The low half rolls over its
   * second hex digit between them, with no gap and no effect on the upper 0x7f14.
   */
  public static final int unknown = 0x7f1404ff;
  
  public static final int unknown_error = 0x7f140500;
  
  /**
   * Starts eight unlimited_ entries, 0x0501 to 0x0508, with each feature name and its _description
   * one apart.
   */
  public static final int unlimited_call_forwarding = 0x7f140501;
  
  public static final int unlimited_call_forwarding_description = 0x7f140502;
  
  public static final int unlimited_call_recording = 0x7f140503;
  
  public static final int unlimited_call_recording_description = 0x7f140504;
  
  public static final int unlimited_check_in = 0x7f140505;
  
  public static final int unlimited_check_in_desc = 0x7f140506;
  
  public static final int unlimited_voice_mail = 0x7f140507;
  
  public static final int unlimited_voice_mail_description = 0x7f140508;
  
  public static final int update_app = 0x7f140509;
  
  public static final int upload_documents = 0x7f14050a;
  
  public static final int upload_documents_back = 0x7f14050b;
  
  public static final int upload_documents_front = 0x7f14050c;
  
  public static final int uploaded = 0x7f14050d;
  
  public static final int url = 0x7f14050e;
  
  public static final int use_voice_mail = 0x7f14050f;
  
  public static final int user_already_has_login_error = 0x7f140510;
  
  public static final int user_export_completed_notification_body = 0x7f140511;
  
  public static final int user_export_completed_notification_title = 0x7f140512;
  
  public static final int utility_bill = 0x7f140513;
  
  /**
   * v7_preference_off (0x0514) precedes v7_preference_on (0x0515), because 'f' sorts before 'n'
   * after the shared "of"/"on" start.
   */
  public static final int v7_preference_off = 0x7f140514;
  
  public static final int v7_preference_on = 0x7f140515;
  
  public static final int vat = 0x7f140516;
  
  public static final int verification_continue = 0x7f140517;
  
  public static final int verification_of_docs = 0x7f140518;
  
  public static final int verification_of_docs_failed = 0x7f140519;
  
  public static final int verify_number_manually = 0x7f14051a;
  
  public static final int verify_number_via_sms = 0x7f14051b;
  
  public static final int verify_number_via_sms_description = 0x7f14051c;
  
  /**
   * video_call (0x051d) and the eight video_call_ names at 0x051e to 0x0525 come before
   * video_calls_description at 0x0526, because '_' sorts below 's'.
   */
  public static final int video_call = 0x7f14051d;
  
  public static final int video_call_invite_message = 0x7f14051e;
  
  public static final int video_call_is_being_recorded = 0x7f14051f;
  
  public static final int video_call_join_message = 0x7f140520;
  
  public static final int video_call_not_support_message = 0x7f140521;
  
  public static final int video_call_paricipant_status_waiting = 0x7f140522;
  
  public static final int video_call_record_question = 0x7f140523;
  
  public static final int video_call_subtitle_splash = 0x7f140524;
  
  public static final int video_call_unavailable_text = 0x7f140525;
  
  public static final int video_calls_description = 0x7f140526;
  
  public static final int video_calls_promo_description = 0x7f140527;
  
  public static final int video_calls_promo_subtitle = 0x7f140528;
  
  public static final int video_message = 0x7f140529;
  
  public static final int video_messages = 0x7f14052a;
  
  public static final int video_room_record_completed_notification_body = 0x7f14052b;
  
  public static final int video_room_record_completed_notification_title = 0x7f14052c;
  
  public static final int view_ads_and_get_50_coins_to_your_account = 0x7f14052d;
  
  public static final int view_all = 0x7f14052e;
  
  public static final int view_document = 0x7f14052f;
  
  public static final int view_document_link = 0x7f140530;
  
  public static final int view_image_link = 0x7f140531;
  
  public static final int view_photo = 0x7f140532;
  
  public static final int visa = 0x7f140533;
  
  /**
   * The four voice_mail_ entries (0x0534 to 0x0537) come before voicemail at 0x0538, because '_'
   * (0x5f) sorts below 'm' (0x6d).
   */
  public static final int voice_mail_from = 0x7f140534;
  
  public static final int voice_mail_notification_body = 0x7f140535;
  
  public static final int voice_mail_notification_title = 0x7f140536;
  
  public static final int voice_mail_service_is_available = 0x7f140537;
  
  public static final int voicemail = 0x7f140538;
  
  public static final int voicemail_label = 0x7f140539;
  
  public static final int voicemail_on = 0x7f14053a;
  
  public static final int voter_registration = 0x7f14053b;
  
  public static final int water_bill = 0x7f14053c;
  
  public static final int watermark_label_prefix = 0x7f14053d;
  
  public static final int we_could_t_find_any_numbers_that_matched_your_search_criteria = 0x7f14053e;
  
  public static final int week_plan = 0x7f14053f;
  
  public static final int welcome = 0x7f140540;
  
  public static final int welcome_terms_and_privacy = 0x7f140541;
  
  public static final int what_s_now = 0x7f140542;
  
  public static final int what_s_the_code = 0x7f140543;
  
  public static final int what_s_your_number = 0x7f140544;
  
  public static final int what_s_your_number_description = 0x7f140545;
  
  public static final int will_be_sent_at = 0x7f140546;
  
  public static final int with_calls = 0x7f140547;
  
  public static final int with_sms = 0x7f140548;
  
  public static final int work = 0x7f140549;
  
  public static final int work_permit_showing_company_and_company_address = 0x7f14054a;
  
  public static final int write_offs = 0x7f14054b;
  
  public static final int year_plan = 0x7f14054c;
  
  /**
   * Low half 0x054d is 1357. Full value 0x7f14054d = 2132018509.
   */
  public static final int yes = 0x7f14054d;
  
  public static final int your_balance_has_been_replenished_with = 0x7f14054e;
  
  public static final int your_documents_are_pending = 0x7f14054f;
  
  public static final int your_email = 0x7f140550;
  
  public static final int your_second_number_subtitle = 0x7f140551;
  
  public static final int your_second_number_title = 0x7f140552;
  
  /**
   * Holds the highest value, 0x7f140553 = 2132018515, whose low half is 1363. The class declares
   * 1364 fields with low halves from 0x0000 to 0x0553, so every slot in that range is used exactly
   * when no two fields share a value.
   */
  public static final int your_starter_balance = 0x7f140553;
}
