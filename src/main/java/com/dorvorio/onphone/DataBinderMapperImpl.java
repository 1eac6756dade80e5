/*
 * Turns an inflated view plus its R.layout value into the matching ViewDataBinding object, and
 * answers the reverse and side queries a DataBinderMapper must serve. A caller's layoutId is first
 * narrowed through INTERNAL_LAYOUT_ID_LOOKUP to a small local number from 1 to 58. A switch on
 * that number then checks the root view's tag string and constructs one binding class, or throws
 * when the tag does not match. getLayoutId runs the other way, from a tag string through
 * InnerLayoutIdLookup back to an R.layout value, and convertBrIdToString reads names from
 * InnerBrLookup. All three tables are static and are filled once in static initializers when their
 * class loads, so the lookup methods need no setup and can be called in any order.
 */
package com.dorvorio.onphone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.databinding.ChangeEmailBinding;
import com.dorvorio.onphone.databinding.CheckInBindingImpl;
import com.dorvorio.onphone.databinding.LanguageBindingImpl;
import com.dorvorio.onphone.databinding.SelectUSAreaBindingImpl;
import com.dorvorio.onphone.databinding.AudioCallBindingImpl;
import com.dorvorio.onphone.databinding.RenameEsimBindingImpl;
import com.dorvorio.onphone.databinding.HomeFragmentBinding;
import com.dorvorio.onphone.databinding.SettingsFragmentBinding;
import com.dorvorio.onphone.databinding.SelectCallNumberBindingImpl;
import com.dorvorio.onphone.databinding.VideoCallsBindingImpl;
import com.dorvorio.onphone.databinding.AutoRenewalBinding;
import com.dorvorio.onphone.databinding.ContactEditBindingImpl;
import com.dorvorio.onphone.databinding.EsimAddToPhoneBindingImpl;
import com.dorvorio.onphone.databinding.MessagesLayoutBindingImpl;
import com.dorvorio.onphone.databinding.SelectCountryBindingImpl;
import com.dorvorio.onphone.databinding.AutoReplySwitchBindingImpl;
import com.dorvorio.onphone.databinding.ContactViewBindingImpl;
import com.dorvorio.onphone.databinding.FragmentEsimAddSettingsBindingImpl;
import com.dorvorio.onphone.databinding.MyNumberSettingsBinding;
import com.dorvorio.onphone.databinding.SelectNewNumberBindingImpl;
import com.dorvorio.onphone.databinding.AutoReplyEditBindingImpl;
import com.dorvorio.onphone.databinding.ContactsBindingImpl;
import com.dorvorio.onphone.databinding.EsimBindingImpl;
import com.dorvorio.onphone.databinding.SupportDialogueBindingImpl;
import com.dorvorio.onphone.databinding.MyNumbersBindingImpl;
import com.dorvorio.onphone.databinding.FragmentSelectCountryTabBindingImpl;
import com.dorvorio.onphone.databinding.PagerWithDotsBinding;
import com.dorvorio.onphone.databinding.DeviceDataBinding;
import com.dorvorio.onphone.databinding.EsimDataPlanBindingImpl;
import com.dorvorio.onphone.databinding.NewMessageBindingImpl;
import com.dorvorio.onphone.databinding.SelectDocumentBundleBinding;
import com.dorvorio.onphone.databinding.SelectNewNumberBinding6;
import com.dorvorio.onphone.databinding.EsimDetailsBindingImpl;
import com.dorvorio.onphone.databinding.TopUpBalanceBindingImpl;
import com.dorvorio.onphone.databinding.DialogueBinding;
import com.dorvorio.onphone.databinding.CallForwardingBindingImpl;
import com.dorvorio.onphone.databinding.ContactsFragmentBindingImpl;
import com.dorvorio.onphone.databinding.EsimRegionalPlanBindingImpl;
import com.dorvorio.onphone.databinding.InputDialogBinding;
import com.dorvorio.onphone.databinding.PlanDetailBinding;
import com.dorvorio.onphone.databinding.VideoCallBinding;
import com.dorvorio.onphone.databinding.CallsBindingImpl;
import com.dorvorio.onphone.databinding.CallsFragmentBinding;
import com.dorvorio.onphone.databinding.EsimSelectPlanBindingImpl;
import com.dorvorio.onphone.databinding.SelectNumberForRecordingBinding;
import com.dorvorio.onphone.databinding.RegulationsBindingImpl;
import com.dorvorio.onphone.databinding.CallsFragmentBindingLdpiImpl;
import com.dorvorio.onphone.databinding.RegulationsFragmentBinding;
import com.dorvorio.onphone.databinding.CallsScreenBindingImpl;
import com.dorvorio.onphone.databinding.TopUpBalanceLandscapeBindingImpl;
import com.dorvorio.onphone.databinding.EsimSinglePlanBinding;
import com.dorvorio.onphone.databinding.PricingBindingImpl;
import com.dorvorio.onphone.databinding.SelectPriceBindingImpl;
import com.dorvorio.onphone.databinding.CallsFragmentBindingXhdpiImpl;
import com.dorvorio.onphone.databinding.EnterCodeBindingImpl;
import com.dorvorio.onphone.databinding.TopUpBalanceBaseBindingImpl;
import com.dorvorio.onphone.databinding.CallsFragmentBindingXxhdpiImpl;
import com.dorvorio.onphone.databinding.CallsBinding;
import com.dorvorio.onphone.databinding.EnterNumberBindingImpl;
import com.dorvorio.onphone.databinding.ProfileBinding;
import com.dorvorio.onphone.databinding.FragmentSelectSocialNetworkBinding;
import com.dorvorio.onphone.databinding.FragmentChangeEmailBinding;
import com.dorvorio.onphone.databinding.FragmentEsimCountriesBindingImpl;
import com.dorvorio.onphone.databinding.FragmentSelectNewNumberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lookup paths must stay in step: every tag in InnerLayoutIdLookup yields an R.layout value,
 * INTERNAL_LAYOUT_ID_LOOKUP turns that value into a LAYOUT_ constant, and the switch case for that
 * constant must accept the same tag string. Adding a layout therefore means a new constant, one
 * put in each of the two tables and one case. Leaving out the case would make getDataBinder fall
 * out of the switch and return null for a layout that getLayoutId still reports as known.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run densely from 1 to 58 in alphabetical order of the layout names. None of them may
   * be 0, because SparseIntArray.get returns 0 for a missing key and getDataBinder treats only
   * values above 0 as a hit, so a constant of 0 would make its layout look unknown.
   */
  private static final int LAYOUT_ACTIVITYVIDEOCALL = 1;

  /**
   * The three layouts whose names do not start with fragment take ids 1 to 3, one activity layout
   * and then two dialog layouts; the fragment layouts follow from 4 onward, still in alphabetical
   * order.
   */
  private static final int LAYOUT_DIALOGSELECTCONTACT = 2;

  private static final int LAYOUT_DIALOGTOPUP = 3;

  private static final int LAYOUT_FRAGMENTADDEMAIL = 4;

  private static final int LAYOUT_FRAGMENTAUDIOCALL = 5;

  private static final int LAYOUT_FRAGMENTAUTORENEWAL = 6;

  private static final int LAYOUT_FRAGMENTAUTOREPLY = 7;

  private static final int LAYOUT_FRAGMENTAUTOREPLYEDIT = 8;

  private static final int LAYOUT_FRAGMENTBATTERYOPTIMIZATION = 9;

  private static final int LAYOUT_FRAGMENTCALLFORWARDING = 10;

  /**
   * This is the only local id whose case accepts more than one tag: seven density-qualified
   * variants of fragment_calls all share id 11 and are told apart inside the case.
   */
  private static final int LAYOUT_FRAGMENTCALLS = 11;

  private static final int LAYOUT_FRAGMENTCHANGEEMAIL = 12;

  private static final int LAYOUT_FRAGMENTCHECKIN = 13;

  private static final int LAYOUT_FRAGMENTCONTACTEDIT = 14;

  private static final int LAYOUT_FRAGMENTCONTACTVIEW = 15;

  private static final int LAYOUT_FRAGMENTCONTACTS = 16;

  private static final int LAYOUT_FRAGMENTDATAANDSTORAGE = 17;

  private static final int LAYOUT_FRAGMENTDIALOGUE = 18;

  private static final int LAYOUT_FRAGMENTDOCUMENTREQUIRED = 19;

  private static final int LAYOUT_FRAGMENTENTERCODE = 20;

  private static final int LAYOUT_FRAGMENTENTERNUMBER = 21;

  private static final int LAYOUT_FRAGMENTESIM = 22;

  private static final int LAYOUT_FRAGMENTESIMADDCOUNTRIES = 23;

  private static final int LAYOUT_FRAGMENTESIMADDREADY = 24;

  private static final int LAYOUT_FRAGMENTESIMADDSETTINGS = 25;

  private static final int LAYOUT_FRAGMENTESIMDATAPLAN = 26;

  private static final int LAYOUT_FRAGMENTESIMDETAILS = 27;

  private static final int LAYOUT_FRAGMENTESIMREGIONALPLAN = 28;

  private static final int LAYOUT_FRAGMENTESIMSELECTPLAN = 29;

  private static final int LAYOUT_FRAGMENTESIMSINGLEPLAN = 30;

  private static final int LAYOUT_FRAGMENTESIMTOPUP = 31;

  private static final int LAYOUT_FRAGMENTGREETINGSLANGUAGE = 32;

  /**
   * Example used below: R.layout.fragment_home maps to 33, and case 33 accepts only the tag
   * layout/fragment_home_0.
   */
  private static final int LAYOUT_FRAGMENTHOME = 33;

  private static final int LAYOUT_FRAGMENTMESSAGES = 34;

  private static final int LAYOUT_FRAGMENTMYNUMBERSETTINGS = 35;

  private static final int LAYOUT_FRAGMENTMYNUMBERS = 36;

  private static final int LAYOUT_FRAGMENTNEWMESSAGE = 37;

  private static final int LAYOUT_FRAGMENTOTHER = 38;

  private static final int LAYOUT_FRAGMENTPERSONALDATA = 39;

  private static final int LAYOUT_FRAGMENTPRICING = 40;

  private static final int LAYOUT_FRAGMENTPROFILE = 41;

  private static final int LAYOUT_FRAGMENTRENAMEESIM = 42;

  private static final int LAYOUT_FRAGMENTSELECTCALLNUMBER = 43;

  private static final int LAYOUT_FRAGMENTSELECTCOUNTRY = 44;

  private static final int LAYOUT_FRAGMENTSELECTCOUNTRYSOCIALNETWORK = 45;

  private static final int LAYOUT_FRAGMENTSELECTCOUNTRYTAB = 46;

  private static final int LAYOUT_FRAGMENTSELECTDOCUMENTBUNDLE = 47;

  private static final int LAYOUT_FRAGMENTSELECTNEWNUMBER = 48;

  private static final int LAYOUT_FRAGMENTSELECTNUMBER = 49;

  private static final int LAYOUT_FRAGMENTSELECTNUMBERFORCALLRECORDING = 50;

  private static final int LAYOUT_FRAGMENTSELECTPRICE = 51;

  private static final int LAYOUT_FRAGMENTSELECTSOCIALNETWORK = 52;

  private static final int LAYOUT_FRAGMENTSELECTSOCIALNETWORKTAB = 53;

  private static final int LAYOUT_FRAGMENTSELECTUSAREA = 54;

  private static final int LAYOUT_FRAGMENTSETTINGS = 55;

  private static final int LAYOUT_FRAGMENTSUPPORTDIALOGUE = 56;

  private static final int LAYOUT_FRAGMENTTOPUPBALANCE = 57;

  /**
   * Highest local id, 58; it equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP, so
   * that table is sized for one entry per constant.
   */
  private static final int LAYOUT_FRAGMENTVIDEOCALL = 58;

  /**
   * Keys are R.layout values and values are the LAYOUT_ constants above. Reading an R.layout value
   * that was never put here gives 0, which both getDataBinder overloads take as a layout this
   * mapper does not handle, so they return null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Runs once at class initialization, before any method of this class can read the table.
    // SparseIntArray.put replaces the value on a repeated key, so listing one R.layout value twice
    // would silently keep only the later constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_call, LAYOUT_ACTIVITYVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_contact, LAYOUT_DIALOGSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_top_up, LAYOUT_DIALOGTOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_email, LAYOUT_FRAGMENTADDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_call, LAYOUT_FRAGMENTAUDIOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_renewal, LAYOUT_FRAGMENTAUTORENEWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_reply, LAYOUT_FRAGMENTAUTOREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_reply_edit, LAYOUT_FRAGMENTAUTOREPLYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_optimization, LAYOUT_FRAGMENTBATTERYOPTIMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_forwarding, LAYOUT_FRAGMENTCALLFORWARDING);
    // A single entry covers all seven fragment_calls variants, since every variant shares
    // R.layout.fragment_calls; the variant is chosen later only by the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calls, LAYOUT_FRAGMENTCALLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email, LAYOUT_FRAGMENTCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_in, LAYOUT_FRAGMENTCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_edit, LAYOUT_FRAGMENTCONTACTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_view, LAYOUT_FRAGMENTCONTACTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_and_storage, LAYOUT_FRAGMENTDATAANDSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialogue, LAYOUT_FRAGMENTDIALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_required, LAYOUT_FRAGMENTDOCUMENTREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_code, LAYOUT_FRAGMENTENTERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_number, LAYOUT_FRAGMENTENTERNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim, LAYOUT_FRAGMENTESIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_add_countries, LAYOUT_FRAGMENTESIMADDCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_add_ready, LAYOUT_FRAGMENTESIMADDREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_add_settings, LAYOUT_FRAGMENTESIMADDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_data_plan, LAYOUT_FRAGMENTESIMDATAPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_details, LAYOUT_FRAGMENTESIMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_regional_plan, LAYOUT_FRAGMENTESIMREGIONALPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_select_plan, LAYOUT_FRAGMENTESIMSELECTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_single_plan, LAYOUT_FRAGMENTESIMSINGLEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esim_top_up, LAYOUT_FRAGMENTESIMTOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_greetings_language, LAYOUT_FRAGMENTGREETINGSLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messages, LAYOUT_FRAGMENTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_number_settings, LAYOUT_FRAGMENTMYNUMBERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_numbers, LAYOUT_FRAGMENTMYNUMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_message, LAYOUT_FRAGMENTNEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other, LAYOUT_FRAGMENTOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_data, LAYOUT_FRAGMENTPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pricing, LAYOUT_FRAGMENTPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rename_esim, LAYOUT_FRAGMENTRENAMEESIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_call_number, LAYOUT_FRAGMENTSELECTCALLNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_country, LAYOUT_FRAGMENTSELECTCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_country_social_network, LAYOUT_FRAGMENTSELECTCOUNTRYSOCIALNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_country_tab, LAYOUT_FRAGMENTSELECTCOUNTRYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_document_bundle, LAYOUT_FRAGMENTSELECTDOCUMENTBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_new_number, LAYOUT_FRAGMENTSELECTNEWNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_number, LAYOUT_FRAGMENTSELECTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_number_for_call_recording, LAYOUT_FRAGMENTSELECTNUMBERFORCALLRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_price, LAYOUT_FRAGMENTSELECTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_social_network, LAYOUT_FRAGMENTSELECTSOCIALNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_social_network_tab, LAYOUT_FRAGMENTSELECTSOCIALNETWORKTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_us_area, LAYOUT_FRAGMENTSELECTUSAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_dialogue, LAYOUT_FRAGMENTSUPPORTDIALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_up_balance, LAYOUT_FRAGMENTTOPUPBALANCE);
    // 58 puts in total, one per constant, which matches the capacity passed to the constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call, LAYOUT_FRAGMENTVIDEOCALL);
  }

  /**
   * The result comes from two checks in a row: the layoutId must be in INTERNAL_LAYOUT_ID_LOOKUP,
   * and the root view's tag must equal a string that the matching case expects. A known layout
   * never yields null; it either returns a new binding or throws. Worked trace: layoutId
   * R.layout.fragment_home gives 33, the tag layout/fragment_home_0 passes the equals test, and a
   * new HomeFragmentBinding is built around the view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layoutId belongs to none of the 58 layouts listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Values above 0 are the local ids 1 to 58; a miss gives 0 and skips the whole block, going
    // straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so an untagged
      // view of a layout not listed here still just yields null instead of an exception.
      final Object tag = view.getTag();
      // For a known layout a missing tag is a hard error, because without it no case can choose a
      // binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 58 local ids have a case and each case ends in return or throw, so no case falls
      // through into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEOCALL: {
          // The literal sits on the left of equals, so a tag that is some other object, such as an
          // Integer, compares false and leads to the exception below rather than to a cast
          // failure. Each case that matches constructs a new binding object on every call; nothing
          // is cached here.
          if ("layout/activity_video_call_0".equals(tag)) {
            return new VideoCallsBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which uses the tag's toString.
          throw new IllegalArgumentException("The tag for activity_video_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCONTACT: {
          // Trace: R.layout.dialog_select_contact gives 2, and this exact tag gives a
          // ContactsFragmentBindingImpl; the binding class for a layout is fixed by its case
          // alone.
          if ("layout/dialog_select_contact_0".equals(tag)) {
            return new ContactsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOPUP: {
          // The match must be exact: a qualified tag such as layout-land/dialog_top_up_0 is not
          // accepted by this case and throws below.
          if ("layout/dialog_top_up_0".equals(tag)) {
            return new TopUpBalanceBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_top_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDEMAIL: {
          if ("layout/fragment_add_email_0".equals(tag)) {
            return new ChangeEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOCALL: {
          if ("layout/fragment_audio_call_0".equals(tag)) {
            return new AudioCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_call is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTORENEWAL: {
          if ("layout/fragment_auto_renewal_0".equals(tag)) {
            return new AutoRenewalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_renewal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOREPLY: {
          if ("layout/fragment_auto_reply_0".equals(tag)) {
            return new AutoReplySwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTOREPLYEDIT: {
          if ("layout/fragment_auto_reply_edit_0".equals(tag)) {
            return new AutoReplyEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_reply_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATTERYOPTIMIZATION: {
          // Local id 9; like every single-variant case, it accepts only the tag with the plain
          // layout/ prefix.
          if ("layout/fragment_battery_optimization_0".equals(tag)) {
            return new PagerWithDotsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_optimization is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLFORWARDING: {
          if ("layout/fragment_call_forwarding_0".equals(tag)) {
            return new CallForwardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_forwarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLS: {
          // fragment_calls has a separate binding per density-specific layout
          if ("layout-xhdpi/fragment_calls_0".equals(tag)) {
            return new CallsFragmentBindingXhdpiImpl(component, view);
          }
          // The seven tests compare exact strings, so their order does not change the result, and
          // each tag selects a different binding class. Example: a view tagged
          // layout-hdpi/fragment_calls_0 fails the xhdpi, default, ldpi and xxxhdpi tests and gets
          // a CallsBindingImpl.
          if ("layout/fragment_calls_0".equals(tag)) {
            return new CallsFragmentBinding(component, view);
          }
          if ("layout-ldpi/fragment_calls_0".equals(tag)) {
            return new CallsFragmentBindingLdpiImpl(component, view);
          }
          if ("layout-xxxhdpi/fragment_calls_0".equals(tag)) {
            return new CallsBinding(component, view);
          }
          if ("layout-hdpi/fragment_calls_0".equals(tag)) {
            return new CallsBindingImpl(component, view);
          }
          if ("layout-xxhdpi/fragment_calls_0".equals(tag)) {
            return new CallsFragmentBindingXxhdpiImpl(component, view);
          }
          if ("layout-mdpi/fragment_calls_0".equals(tag)) {
            return new CallsScreenBindingImpl(component, view);
          }
          // Reached only after all seven tests fail, for instance with
          // layout-land/fragment_calls_0, which is also absent from InnerLayoutIdLookup, so
          // getLayoutId would give 0 for that tag.
          throw new IllegalArgumentException("The tag for fragment_calls is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAIL: {
          if ("layout/fragment_change_email_0".equals(tag)) {
            return new FragmentChangeEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKIN: {
          if ("layout/fragment_check_in_0".equals(tag)) {
            return new CheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTEDIT: {
          if ("layout/fragment_contact_edit_0".equals(tag)) {
            return new ContactEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTVIEW: {
          if ("layout/fragment_contact_view_0".equals(tag)) {
            return new ContactViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new ContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATAANDSTORAGE: {
          if ("layout/fragment_data_and_storage_0".equals(tag)) {
            return new DeviceDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_and_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGUE: {
          if ("layout/fragment_dialogue_0".equals(tag)) {
            return new DialogueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialogue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTREQUIRED: {
          if ("layout/fragment_document_required_0".equals(tag)) {
            return new RegulationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_required is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERCODE: {
          if ("layout/fragment_enter_code_0".equals(tag)) {
            return new EnterCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERNUMBER: {
          if ("layout/fragment_enter_number_0".equals(tag)) {
            return new EnterNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_number is invalid. Received: " + tag);
        }
        // Trace: R.layout.fragment_esim maps to 22, and with the tag layout/fragment_esim_0 the
        // view is wrapped in a new EsimBindingImpl.
        case  LAYOUT_FRAGMENTESIM: {
          if ("layout/fragment_esim_0".equals(tag)) {
            return new EsimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMADDCOUNTRIES: {
          if ("layout/fragment_esim_add_countries_0".equals(tag)) {
            return new FragmentEsimCountriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_add_countries is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMADDREADY: {
          if ("layout/fragment_esim_add_ready_0".equals(tag)) {
            return new EsimAddToPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_add_ready is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMADDSETTINGS: {
          if ("layout/fragment_esim_add_settings_0".equals(tag)) {
            return new FragmentEsimAddSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_add_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMDATAPLAN: {
          if ("layout/fragment_esim_data_plan_0".equals(tag)) {
            return new EsimDataPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_data_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMDETAILS: {
          if ("layout/fragment_esim_details_0".equals(tag)) {
            return new EsimDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMREGIONALPLAN: {
          if ("layout/fragment_esim_regional_plan_0".equals(tag)) {
            return new EsimRegionalPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_regional_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMSELECTPLAN: {
          if ("layout/fragment_esim_select_plan_0".equals(tag)) {
            return new EsimSelectPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_select_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTESIMSINGLEPLAN: {
          if ("layout/fragment_esim_single_plan_0".equals(tag)) {
            return new EsimSinglePlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_single_plan is invalid. Received: " + tag);
        }
        // Local id 31 returns TopUpBalanceLandscapeBindingImpl for the plain layout/ tag; no other
        // tag is accepted for this layout.
        case  LAYOUT_FRAGMENTESIMTOPUP: {
          if ("layout/fragment_esim_top_up_0".equals(tag)) {
            return new TopUpBalanceLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esim_top_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGREETINGSLANGUAGE: {
          if ("layout/fragment_greetings_language_0".equals(tag)) {
            return new LanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_greetings_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGES: {
          if ("layout/fragment_messages_0".equals(tag)) {
            return new MessagesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYNUMBERSETTINGS: {
          if ("layout/fragment_my_number_settings_0".equals(tag)) {
            return new MyNumberSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_number_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYNUMBERS: {
          if ("layout/fragment_my_numbers_0".equals(tag)) {
            return new MyNumbersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_numbers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMESSAGE: {
          if ("layout/fragment_new_message_0".equals(tag)) {
            return new NewMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHER: {
          if ("layout/fragment_other_0".equals(tag)) {
            return new InputDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALDATA: {
          if ("layout/fragment_personal_data_0".equals(tag)) {
            return new RegulationsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRICING: {
          if ("layout/fragment_pricing_0".equals(tag)) {
            return new PricingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pricing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRENAMEESIM: {
          if ("layout/fragment_rename_esim_0".equals(tag)) {
            return new RenameEsimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rename_esim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTCALLNUMBER: {
          if ("layout/fragment_select_call_number_0".equals(tag)) {
            return new SelectCallNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_call_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTCOUNTRY: {
          if ("layout/fragment_select_country_0".equals(tag)) {
            return new SelectCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_country is invalid. Received: " + tag);
        }
        // Local id 45. Because the check is exact, a view tagged layout/fragment_select_country_0
        // that reaches this case throws here, even though that tag is the valid one for case 44.
        case  LAYOUT_FRAGMENTSELECTCOUNTRYSOCIALNETWORK: {
          if ("layout/fragment_select_country_social_network_0".equals(tag)) {
            return new SelectNewNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_country_social_network is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTCOUNTRYTAB: {
          if ("layout/fragment_select_country_tab_0".equals(tag)) {
            return new FragmentSelectCountryTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_country_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTDOCUMENTBUNDLE: {
          if ("layout/fragment_select_document_bundle_0".equals(tag)) {
            return new SelectDocumentBundleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_document_bundle is invalid. Received: " + tag);
        }
        // Local id 48 constructs SelectNewNumberBinding6, while id 53 constructs
        // FragmentSelectNewNumberBindingImpl; which class a layout receives is decided only by
        // these cases.
        case  LAYOUT_FRAGMENTSELECTNEWNUMBER: {
          if ("layout/fragment_select_new_number_0".equals(tag)) {
            return new SelectNewNumberBinding6(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_new_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTNUMBER: {
          if ("layout/fragment_select_number_0".equals(tag)) {
            return new PlanDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTNUMBERFORCALLRECORDING: {
          if ("layout/fragment_select_number_for_call_recording_0".equals(tag)) {
            return new SelectNumberForRecordingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_number_for_call_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPRICE: {
          if ("layout/fragment_select_price_0".equals(tag)) {
            return new SelectPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_price is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSOCIALNETWORK: {
          if ("layout/fragment_select_social_network_0".equals(tag)) {
            return new FragmentSelectSocialNetworkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_social_network is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSOCIALNETWORKTAB: {
          if ("layout/fragment_select_social_network_tab_0".equals(tag)) {
            return new FragmentSelectNewNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_social_network_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTUSAREA: {
          if ("layout/fragment_select_us_area_0".equals(tag)) {
            return new SelectUSAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_us_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTDIALOGUE: {
          if ("layout/fragment_support_dialogue_0".equals(tag)) {
            return new SupportDialogueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_dialogue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPUPBALANCE: {
          if ("layout/fragment_top_up_balance_0".equals(tag)) {
            return new TopUpBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_up_balance is invalid. Received: " + tag);
        }
        // Last case, local id 58. Since every case returns or throws, control reaches the return
        // below only when the lookup missed.
        case  LAYOUT_FRAGMENTVIDEOCALL: {
          if ("layout/fragment_video_call_0".equals(tag)) {
            return new VideoCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_call is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0, that is, when the layoutId is not one of the 58 here;
    // null is the DataBinderMapper answer for a layout this mapper does not handle.
    return null;
  }

  /**
   * Overload that takes several root views for one layout. It returns null on every path: null or
   * empty input returns at once, and for a known layout it only checks that the first view carries
   * a tag, throwing when it does not, before also returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any lookup, so an empty array never reaches views[0] and cannot raise an
    // index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table and same 0 rule as the single-view overload. Example: R.layout.fragment_home with
    // a tagged views[0] passes both checks and still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The inverse of the tag checks in getDataBinder: a tag string goes through InnerLayoutIdLookup
   * back to its R.layout value, and null and unknown tags both give 0, the same not-found value
   * the SparseIntArray uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    // An explicit early 0; none of the 64 keys put into the map is null, so the lookup would miss
    // anyway.
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for a missing key, and returning tmpVal directly would auto-unbox
    // that null and throw a NullPointerException, hence the test. Example:
    // layout-mdpi/fragment_calls_0 and layout/fragment_calls_0 both give R.layout.fragment_calls.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A plain table read: ids 0 to 3 give the four names in InnerBrLookup, so 2 gives viewModel, and
   * any other id gives null, which is passed straight back to the caller.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new instance of the base adapters
   * mapper from the androidx databinding library, so layouts and ids known only to that mapper can
   * still be resolved through it.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that class shares the simple name DataBinderMapperImpl with
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read only by convertBrIdToString; its capacity of 4 matches its four entries,
   * keys 0 through 3.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Key 0 carries the name _all, and keys 1 to 3 carry the names exactly as written; the
      // strings are returned unchanged.
      sKeys.put(0, "_all");
      sKeys.put(1, "selectContactViewModel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Tag-to-R.layout table read only by getLayoutId. It holds 64 entries, one per layout for the 58
   * layouts plus six extra density-qualified fragment_calls tags, and the same count is passed to
   * the HashMap constructor.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Each key is the exact string that the matching case in getDataBinder compares against, so
      // a tag changed in one place but not the other would pass getLayoutId and then throw in
      // getDataBinder.
      sKeys.put("layout/activity_video_call_0", R.layout.activity_video_call);
      sKeys.put("layout/dialog_select_contact_0", R.layout.dialog_select_contact);
      sKeys.put("layout/dialog_top_up_0", R.layout.dialog_top_up);
      sKeys.put("layout/fragment_add_email_0", R.layout.fragment_add_email);
      sKeys.put("layout/fragment_audio_call_0", R.layout.fragment_audio_call);
      sKeys.put("layout/fragment_auto_renewal_0", R.layout.fragment_auto_renewal);
      sKeys.put("layout/fragment_auto_reply_0", R.layout.fragment_auto_reply);
      sKeys.put("layout/fragment_auto_reply_edit_0", R.layout.fragment_auto_reply_edit);
      sKeys.put("layout/fragment_battery_optimization_0", R.layout.fragment_battery_optimization);
      sKeys.put("layout/fragment_call_forwarding_0", R.layout.fragment_call_forwarding);
      // Seven keys share R.layout.fragment_calls, so the mapping is many-to-one and the tag cannot
      // be recovered from the R.layout value alone; getDataBinder tells the variants apart by tag.
      sKeys.put("layout-xhdpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout-ldpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout-xxxhdpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout-hdpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout-xxhdpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout-mdpi/fragment_calls_0", R.layout.fragment_calls);
      sKeys.put("layout/fragment_change_email_0", R.layout.fragment_change_email);
      sKeys.put("layout/fragment_check_in_0", R.layout.fragment_check_in);
      sKeys.put("layout/fragment_contact_edit_0", R.layout.fragment_contact_edit);
      sKeys.put("layout/fragment_contact_view_0", R.layout.fragment_contact_view);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      sKeys.put("layout/fragment_data_and_storage_0", R.layout.fragment_data_and_storage);
      sKeys.put("layout/fragment_dialogue_0", R.layout.fragment_dialogue);
      sKeys.put("layout/fragment_document_required_0", R.layout.fragment_document_required);
      sKeys.put("layout/fragment_enter_code_0", R.layout.fragment_enter_code);
      sKeys.put("layout/fragment_enter_number_0", R.layout.fragment_enter_number);
      sKeys.put("layout/fragment_esim_0", R.layout.fragment_esim);
      sKeys.put("layout/fragment_esim_add_countries_0", R.layout.fragment_esim_add_countries);
      sKeys.put("layout/fragment_esim_add_ready_0", R.layout.fragment_esim_add_ready);
      sKeys.put("layout/fragment_esim_add_settings_0", R.layout.fragment_esim_add_settings);
      sKeys.put("layout/fragment_esim_data_plan_0", R.layout.fragment_esim_data_plan);
      sKeys.put("layout/fragment_esim_details_0", R.layout.fragment_esim_details);
      sKeys.put("layout/fragment_esim_regional_plan_0", R.layout.fragment_esim_regional_plan);
      sKeys.put("layout/fragment_esim_select_plan_0", R.layout.fragment_esim_select_plan);
      sKeys.put("layout/fragment_esim_single_plan_0", R.layout.fragment_esim_single_plan);
      sKeys.put("layout/fragment_esim_top_up_0", R.layout.fragment_esim_top_up);
      sKeys.put("layout/fragment_greetings_language_0", R.layout.fragment_greetings_language);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_messages_0", R.layout.fragment_messages);
      sKeys.put("layout/fragment_my_number_settings_0", R.layout.fragment_my_number_settings);
      sKeys.put("layout/fragment_my_numbers_0", R.layout.fragment_my_numbers);
      sKeys.put("layout/fragment_new_message_0", R.layout.fragment_new_message);
      sKeys.put("layout/fragment_other_0", R.layout.fragment_other);
      sKeys.put("layout/fragment_personal_data_0", R.layout.fragment_personal_data);
      sKeys.put("layout/fragment_pricing_0", R.layout.fragment_pricing);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_rename_esim_0", R.layout.fragment_rename_esim);
      sKeys.put("layout/fragment_select_call_number_0", R.layout.fragment_select_call_number);
      sKeys.put("layout/fragment_select_country_0", R.layout.fragment_select_country);
      sKeys.put("layout/fragment_select_country_social_network_0", R.layout.fragment_select_country_social_network);
      sKeys.put("layout/fragment_select_country_tab_0", R.layout.fragment_select_country_tab);
      sKeys.put("layout/fragment_select_document_bundle_0", R.layout.fragment_select_document_bundle);
      sKeys.put("layout/fragment_select_new_number_0", R.layout.fragment_select_new_number);
      sKeys.put("layout/fragment_select_number_0", R.layout.fragment_select_number);
      sKeys.put("layout/fragment_select_number_for_call_recording_0", R.layout.fragment_select_number_for_call_recording);
      sKeys.put("layout/fragment_select_price_0", R.layout.fragment_select_price);
      sKeys.put("layout/fragment_select_social_network_0", R.layout.fragment_select_social_network);
      sKeys.put("layout/fragment_select_social_network_tab_0", R.layout.fragment_select_social_network_tab);
      sKeys.put("layout/fragment_select_us_area_0", R.layout.fragment_select_us_area);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_support_dialogue_0", R.layout.fragment_support_dialogue);
      sKeys.put("layout/fragment_top_up_balance_0", R.layout.fragment_top_up_balance);
      // Last of the 64 puts; HashMap.put replaces the value on a repeated key, so a duplicated tag
      // would keep only its later R.layout value.
      sKeys.put("layout/fragment_video_call_0", R.layout.fragment_video_call);
    }
  }
}
