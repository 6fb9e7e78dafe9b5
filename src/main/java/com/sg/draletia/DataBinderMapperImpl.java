/*
 * Maps layout resource ids and root-view tag strings to the binding classes of 74 layouts, so a
 * caller holding an inflated root view and its layout id can get the matching ViewDataBinding.
 * getDataBinder first turns the resource id into a dense internal number from 1 to 74 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then hands that number to one of two switch methods, chosen by
 * splitting the numbers into blocks of 50; there the root view's tag is checked against the one
 * string each layout accepts before the binding is built. getLayoutId goes the other way, from
 * such a tag string back to the layout resource id through InnerLayoutIdLookup, and
 * convertBrIdToString answers from InnerBrLookup. All tables are static, filled once in static
 * initializers and only read afterwards, and the internal numbers, switch cases and tag strings in
 * both tables must stay in step whenever a layout is added or renamed.
 */
package com.sg.draletia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sg.draletia.databinding.ActionBarCommonBindingImpl;
import com.sg.draletia.databinding.ActivityAccountBalanceBindingImpl;
import com.sg.draletia.databinding.ActivityAddGoLiveBindingImpl;
import com.sg.draletia.databinding.ActivityCalenderDaysBindingImpl;
import com.sg.draletia.databinding.ActivityCameraBindingImpl;
import com.sg.draletia.databinding.ActivityCelebyteRequestedBindingImpl;
import com.sg.draletia.databinding.ActivityChangePasswordBindingImpl;
import com.sg.draletia.databinding.ActivityConCallBindingImpl;
import com.sg.draletia.databinding.ActivityCoursesDataBindingImpl;
import com.sg.draletia.databinding.ActivityCreatePostBindingImpl;
import com.sg.draletia.databinding.ActivityForgotPasswordBindingImpl;
import com.sg.draletia.databinding.ActivityGoLiveBindingImpl;
import com.sg.draletia.databinding.ActivityLiveSubscriberBindingImpl;
import com.sg.draletia.databinding.ActivityLoginBindingImpl;
import com.sg.draletia.databinding.ActivityMailSentBindingImpl;
import com.sg.draletia.databinding.ActivityMainBindingImpl;
import com.sg.draletia.databinding.ActivityMyCoursesBindingImpl;
import com.sg.draletia.databinding.ActivityMyVideoRequestBindingImpl;
import com.sg.draletia.databinding.ActivityPackagesBindingImpl;
import com.sg.draletia.databinding.ActivityPaymentOptionBindingImpl;
import com.sg.draletia.databinding.ActivityPostLandingBindingImpl;
import com.sg.draletia.databinding.ActivityProfileBindingImpl;
import com.sg.draletia.databinding.ActivityScheduleVideoBindingImpl;
import com.sg.draletia.databinding.ActivitySettingBindingImpl;
import com.sg.draletia.databinding.ActivitySignupBindingImpl;
import com.sg.draletia.databinding.ActivitySocialLoginBindingImpl;
import com.sg.draletia.databinding.ActivitySplashBindingImpl;
import com.sg.draletia.databinding.ActivitySubscriptionBindingImpl;
import com.sg.draletia.databinding.ActivityTNCBindingImpl;
import com.sg.draletia.databinding.ActivityVerifyEmailBindingImpl;
import com.sg.draletia.databinding.ActivityVideoCallRequestBindingImpl;
import com.sg.draletia.databinding.ActivityVideoCallRequestedBindingImpl;
import com.sg.draletia.databinding.ActivityVideoLandingBindingImpl;
import com.sg.draletia.databinding.AppBarMainBindingImpl;
import com.sg.draletia.databinding.BottomBarBindingImpl;
import com.sg.draletia.databinding.CaughtOnCameraFragmentBindingImpl;
import com.sg.draletia.databinding.CelebyteClassFragmentBindingImpl;
import com.sg.draletia.databinding.CelebyteDialogLayoutBindingImpl;
import com.sg.draletia.databinding.CelebyteRequestMessageBindingImpl;
import com.sg.draletia.databinding.CelebyteResponseItemViewBindingImpl;
import com.sg.draletia.databinding.ChallengesClassFragmentBindingImpl;
import com.sg.draletia.databinding.ChatMessageListViewBindingImpl;
import com.sg.draletia.databinding.CommentActivityBindingImpl;
import com.sg.draletia.databinding.CommentsListViewBindingImpl;
import com.sg.draletia.databinding.CommonListItemsBindingImpl;
import com.sg.draletia.databinding.ContentMainBindingImpl;
import com.sg.draletia.databinding.ConversationListViewBindingImpl;
import com.sg.draletia.databinding.DialogConfirmBindingImpl;
import com.sg.draletia.databinding.DialogCustomAlertBindingImpl;
import com.sg.draletia.databinding.DirectLineFragmentBindingImpl;
import com.sg.draletia.databinding.EmoticonListItemsBindingImpl;
import com.sg.draletia.databinding.HomeActionBarBindingImpl;
import com.sg.draletia.databinding.HomeNewsFeedFragmentBindingImpl;
import com.sg.draletia.databinding.LiveSubscriberItemViewBindingImpl;
import com.sg.draletia.databinding.MediaItemViewBindingImpl;
import com.sg.draletia.databinding.MessageActivityBindingImpl;
import com.sg.draletia.databinding.MessageItemViewBindingImpl;
import com.sg.draletia.databinding.MycelebytemessageBindingImpl;
import com.sg.draletia.databinding.NavAccountBalanceBindingImpl;
import com.sg.draletia.databinding.NewsfeedFragmentBindingImpl;
import com.sg.draletia.databinding.PackageListItemBindingImpl;
import com.sg.draletia.databinding.PaymentRoundedBottomSheetBindingImpl;
import com.sg.draletia.databinding.PdfClassFragmentBindingImpl;
import com.sg.draletia.databinding.PhotosFragmentBindingImpl;
import com.sg.draletia.databinding.PremiumVideosFragmentBindingImpl;
import com.sg.draletia.databinding.SelectionAdapterBindingImpl;
import com.sg.draletia.databinding.SelectionBottomSheetBindingImpl;
import com.sg.draletia.databinding.StickerListItemsBindingImpl;
import com.sg.draletia.databinding.SubscriptionListItemBindingImpl;
import com.sg.draletia.databinding.TransactionItemViewBindingImpl;
import com.sg.draletia.databinding.VideoCallDialogLayoutBindingImpl;
import com.sg.draletia.databinding.VideoCallFragmentBindingImpl;
import com.sg.draletia.databinding.VideoRequestItemViewBindingImpl;
import com.sg.draletia.databinding.ViewallcelebyteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and overrides its lookup methods; apart from the static tables it
 * declares no fields, so every instance behaves the same. The LAYOUT_ constants below form the
 * internal numbering: they run without gaps from 1 to 74, in the same order as the static block
 * and the switch cases, and the block arithmetic in getDataBinder depends on each constant sitting
 * in the block whose method holds its case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder treats only results above 0 as mapped layouts, so a constant of 0 could not be
   * told apart from an unknown layout id, and that layout would never get a binding.
   */
  private static final int LAYOUT_ACTIONBARCOMMON = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTBALANCE = 2;

  private static final int LAYOUT_ACTIVITYADDGOLIVE = 3;

  private static final int LAYOUT_ACTIVITYCALENDERDAYS = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  private static final int LAYOUT_ACTIVITYCELEBYTEREQUESTED = 6;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 7;

  private static final int LAYOUT_ACTIVITYCONCALL = 8;

  private static final int LAYOUT_ACTIVITYCOURSESDATA = 9;

  private static final int LAYOUT_ACTIVITYCREATEPOST = 10;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 11;

  private static final int LAYOUT_ACTIVITYGOLIVE = 12;

  private static final int LAYOUT_ACTIVITYLIVESUBSCRIBER = 13;

  private static final int LAYOUT_ACTIVITYLOGIN = 14;

  private static final int LAYOUT_ACTIVITYMAILSENT = 15;

  /**
   * With value 16, (16 - 1) / 50 is 0, so activity_main is served by internalGetViewDataBinding0,
   * as is every constant up to 50.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMYCOURSES = 17;

  private static final int LAYOUT_ACTIVITYMYVIDEOREQUEST = 18;

  private static final int LAYOUT_ACTIVITYPACKAGES = 19;

  private static final int LAYOUT_ACTIVITYPAYMENTOPTION = 20;

  private static final int LAYOUT_ACTIVITYPOSTLANDING = 21;

  private static final int LAYOUT_ACTIVITYPROFILE = 22;

  private static final int LAYOUT_ACTIVITYSCHEDULEVIDEO = 23;

  private static final int LAYOUT_ACTIVITYSETTING = 24;

  private static final int LAYOUT_ACTIVITYSIGNUP = 25;

  private static final int LAYOUT_ACTIVITYSOCIALLOGIN = 26;

  private static final int LAYOUT_ACTIVITYSPLASH = 27;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 28;

  private static final int LAYOUT_ACTIVITYTNC = 29;

  private static final int LAYOUT_ACTIVITYVERIFYEMAIL = 30;

  private static final int LAYOUT_ACTIVITYVIDEOCALLREQUEST = 31;

  private static final int LAYOUT_ACTIVITYVIDEOCALLREQUESTED = 32;

  private static final int LAYOUT_ACTIVITYVIDEOLANDING = 33;

  private static final int LAYOUT_APPBARMAIN = 34;

  private static final int LAYOUT_BOTTOMBAR = 35;

  private static final int LAYOUT_CAUGHTONCAMERAFRAGMENT = 36;

  private static final int LAYOUT_CELEBYTECLASSFRAGMENT = 37;

  private static final int LAYOUT_CELEBYTEDIALOGLAYOUT = 38;

  private static final int LAYOUT_CELEBYTEREQUESTMESSAGE = 39;

  private static final int LAYOUT_CELEBYTERESPONSEITEMVIEW = 40;

  private static final int LAYOUT_CHALLENGESCLASSFRAGMENT = 41;

  private static final int LAYOUT_CHATMESSAGELISTVIEW = 42;

  private static final int LAYOUT_COMMENTACTIVITY = 43;

  private static final int LAYOUT_COMMENTSLISTVIEW = 44;

  private static final int LAYOUT_COMMONLISTITEMS = 45;

  private static final int LAYOUT_CONTENTMAIN = 46;

  private static final int LAYOUT_CONVERSATIONLISTVIEW = 47;

  private static final int LAYOUT_DIALOGCONFIRM = 48;

  private static final int LAYOUT_DIALOGCUSTOMALERT = 49;

  /**
   * 50 is the last value of the first block: (50 - 1) / 50 = 0, so direct_line_fragment is handled
   * by internalGetViewDataBinding0. Renumbering it to 51 without moving its case would send it to
   * internalGetViewDataBinding1, which has no case for it and would return null.
   */
  private static final int LAYOUT_DIRECTLINEFRAGMENT = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this constant and every later one must have
   * its case in internalGetViewDataBinding1 rather than internalGetViewDataBinding0.
   */
  private static final int LAYOUT_EMOTICONLISTITEMS = 51;

  private static final int LAYOUT_HOMEACTIONBAR = 52;

  private static final int LAYOUT_HOMENEWSFEEDFRAGMENT = 53;

  private static final int LAYOUT_LIVESUBSCRIBERITEMVIEW = 54;

  private static final int LAYOUT_MEDIAITEMVIEW = 55;

  private static final int LAYOUT_MESSAGEACTIVITY = 56;

  private static final int LAYOUT_MESSAGEITEMVIEW = 57;

  private static final int LAYOUT_MYCELEBYTEMESSAGE = 58;

  private static final int LAYOUT_NAVACCOUNTBALANCE = 59;

  private static final int LAYOUT_NEWSFEEDFRAGMENT = 60;

  private static final int LAYOUT_PACKAGELISTITEM = 61;

  private static final int LAYOUT_PAYMENTROUNDEDBOTTOMSHEET = 62;

  private static final int LAYOUT_PDFCLASSFRAGMENT = 63;

  private static final int LAYOUT_PHOTOSFRAGMENT = 64;

  private static final int LAYOUT_PREMIUMVIDEOSFRAGMENT = 65;

  private static final int LAYOUT_SELECTIONADAPTER = 66;

  private static final int LAYOUT_SELECTIONBOTTOMSHEET = 67;

  private static final int LAYOUT_STICKERLISTITEMS = 68;

  private static final int LAYOUT_SUBSCRIPTIONLISTITEM = 69;

  private static final int LAYOUT_TRANSACTIONITEMVIEW = 70;

  private static final int LAYOUT_VIDEOCALLDIALOGLAYOUT = 71;

  private static final int LAYOUT_VIDEOCALLFRAGMENT = 72;

  private static final int LAYOUT_VIDEOREQUESTITEMVIEW = 73;

  /**
   * 74 is the highest value and equals the number of put calls in each static block. A new
   * constant 75 still lands in block 1, since 74 / 50 = 1, and so does everything up to 100 ((100
   * - 1) / 50 = 1). A constant of 101 gives 100 / 50 = 2, a block getDataBinder has no case for,
   * so that layout would get null.
   */
  private static final int LAYOUT_VIEWALLCELEBYTE = 74;

  /**
   * Translates an R.layout resource id into its internal LAYOUT_ number; keys are resource ids,
   * values run from 1 to 74. Looking up any id that was never put returns 0, the value
   * getDataBinder reads as not one of these layouts. The capacity of 74 is only a sizing hint, so
   * extra entries grow the array instead of failing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each line pairs a layout resource with the constant whose switch case builds its binding; a
    // layout with no line here is never bound by this mapper, because its id looks up as 0.
    // SparseIntArray.put on an existing key replaces the value, so a repeated resource id keeps
    // only its last constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar_common, LAYOUT_ACTIONBARCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_balance, LAYOUT_ACTIVITYACCOUNTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_go_live, LAYOUT_ACTIVITYADDGOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calender_days, LAYOUT_ACTIVITYCALENDERDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_celebyte_requested, LAYOUT_ACTIVITYCELEBYTEREQUESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_con_call, LAYOUT_ACTIVITYCONCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_courses_data, LAYOUT_ACTIVITYCOURSESDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_post, LAYOUT_ACTIVITYCREATEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_go_live, LAYOUT_ACTIVITYGOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_subscriber, LAYOUT_ACTIVITYLIVESUBSCRIBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_sent, LAYOUT_ACTIVITYMAILSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_courses, LAYOUT_ACTIVITYMYCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_video_request, LAYOUT_ACTIVITYMYVIDEOREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_packages, LAYOUT_ACTIVITYPACKAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_option, LAYOUT_ACTIVITYPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_landing, LAYOUT_ACTIVITYPOSTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule_video, LAYOUT_ACTIVITYSCHEDULEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_login, LAYOUT_ACTIVITYSOCIALLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    // The resource is named activity_t_n_c while the constant is LAYOUT_ACTIVITYTNC, so resource
    // and constant names do not match letter for letter. The tag this layout's case accepts keeps
    // the underscores, as layout/activity_t_n_c_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_t_n_c, LAYOUT_ACTIVITYTNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_email, LAYOUT_ACTIVITYVERIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_call_request, LAYOUT_ACTIVITYVIDEOCALLREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_call_requested, LAYOUT_ACTIVITYVIDEOCALLREQUESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_landing, LAYOUT_ACTIVITYVIDEOLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caught_on_camera_fragment, LAYOUT_CAUGHTONCAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.celebyte_class_fragment, LAYOUT_CELEBYTECLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.celebyte_dialog_layout, LAYOUT_CELEBYTEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.celebyte_request_message, LAYOUT_CELEBYTEREQUESTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.celebyte_response_item_view, LAYOUT_CELEBYTERESPONSEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.challenges_class_fragment, LAYOUT_CHALLENGESCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_message_list_view, LAYOUT_CHATMESSAGELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_activity, LAYOUT_COMMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comments_list_view, LAYOUT_COMMENTSLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list_items, LAYOUT_COMMONLISTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_list_view, LAYOUT_CONVERSATIONLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_alert, LAYOUT_DIALOGCUSTOMALERT);
    // direct_line_fragment is the 50th entry, the boundary layout that still routes to
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.direct_line_fragment, LAYOUT_DIRECTLINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoticon_list_items, LAYOUT_EMOTICONLISTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_action_bar, LAYOUT_HOMEACTIONBAR);
    // home_news_feed_fragment maps to 53, and (53 - 1) / 50 = 1 sends it to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_news_feed_fragment, LAYOUT_HOMENEWSFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_subscriber_item_view, LAYOUT_LIVESUBSCRIBERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_item_view, LAYOUT_MEDIAITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_activity, LAYOUT_MESSAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item_view, LAYOUT_MESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mycelebytemessage, LAYOUT_MYCELEBYTEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_account_balance, LAYOUT_NAVACCOUNTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newsfeed_fragment, LAYOUT_NEWSFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_list_item, LAYOUT_PACKAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_rounded_bottom_sheet, LAYOUT_PAYMENTROUNDEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_class_fragment, LAYOUT_PDFCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photos_fragment, LAYOUT_PHOTOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_videos_fragment, LAYOUT_PREMIUMVIDEOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_adapter, LAYOUT_SELECTIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_bottom_sheet, LAYOUT_SELECTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_list_items, LAYOUT_STICKERLISTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_list_item, LAYOUT_SUBSCRIPTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_item_view, LAYOUT_TRANSACTIONITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_call_dialog_layout, LAYOUT_VIDEOCALLDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_call_fragment, LAYOUT_VIDEOCALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_request_item_view, LAYOUT_VIDEOREQUESTITEMVIEW);
    // Last entry; its value 74 is the highest internal number and routes to block 1 through 73 /
    // 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewallcelebyte, LAYOUT_VIEWALLCELEBYTE);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts exactly one tag string and
   * constructs that layout's binding class from the component and the root view. A tag that is any
   * other string, or not a String at all, fails the equals test and ends in
   * IllegalArgumentException naming the layout and the tag received. Null tags never reach this
   * method because getDataBinder rejects them first.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // The cases here cover 1 through 50, each exactly once, in the same order as the constants.
    switch(internalId) {
      case  LAYOUT_ACTIONBARCOMMON: {
        // The literal is the receiver of equals, so a tag of another type just compares false
        // instead of throwing. Example: an action_bar_common root tagged
        // layout/action_bar_common_0 gets an ActionBarCommonBindingImpl; tagged
        // layout/bottom_bar_0 it reaches the throw below, even though that string is the valid tag
        // of a different layout.
        if ("layout/action_bar_common_0".equals(tag)) {
          // A new binding object is created on every call and nothing is cached in this mapper, so
          // two calls for the same view return two distinct bindings.
          return new ActionBarCommonBindingImpl(component, view);
        }
        // The message builds the tag in by string concatenation, so the unexpected value appears
        // in the exception text.
        throw new IllegalArgumentException("The tag for action_bar_common is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTBALANCE: {
        if ("layout/activity_account_balance_0".equals(tag)) {
          return new ActivityAccountBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGOLIVE: {
        if ("layout/activity_add_go_live_0".equals(tag)) {
          return new ActivityAddGoLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_go_live is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALENDERDAYS: {
        if ("layout/activity_calender_days_0".equals(tag)) {
          return new ActivityCalenderDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calender_days is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERA: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCELEBYTEREQUESTED: {
        if ("layout/activity_celebyte_requested_0".equals(tag)) {
          return new ActivityCelebyteRequestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_celebyte_requested is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONCALL: {
        if ("layout/activity_con_call_0".equals(tag)) {
          return new ActivityConCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_con_call is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSESDATA: {
        if ("layout/activity_courses_data_0".equals(tag)) {
          return new ActivityCoursesDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_courses_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEPOST: {
        if ("layout/activity_create_post_0".equals(tag)) {
          return new ActivityCreatePostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOLIVE: {
        if ("layout/activity_go_live_0".equals(tag)) {
          return new ActivityGoLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_go_live is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVESUBSCRIBER: {
        if ("layout/activity_live_subscriber_0".equals(tag)) {
          return new ActivityLiveSubscriberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_subscriber is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAILSENT: {
        if ("layout/activity_mail_sent_0".equals(tag)) {
          return new ActivityMailSentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mail_sent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          // Same pattern as every case: the accepted tag is layout/ followed by the resource name
          // and _0.
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCOURSES: {
        if ("layout/activity_my_courses_0".equals(tag)) {
          return new ActivityMyCoursesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_courses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYVIDEOREQUEST: {
        if ("layout/activity_my_video_request_0".equals(tag)) {
          return new ActivityMyVideoRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_video_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPACKAGES: {
        if ("layout/activity_packages_0".equals(tag)) {
          return new ActivityPackagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_packages is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTOPTION: {
        if ("layout/activity_payment_option_0".equals(tag)) {
          return new ActivityPaymentOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOSTLANDING: {
        if ("layout/activity_post_landing_0".equals(tag)) {
          return new ActivityPostLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_post_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILE: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHEDULEVIDEO: {
        if ("layout/activity_schedule_video_0".equals(tag)) {
          return new ActivityScheduleVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_signup_0".equals(tag)) {
          return new ActivitySignupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALLOGIN: {
        if ("layout/activity_social_login_0".equals(tag)) {
          return new ActivitySocialLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTION: {
        if ("layout/activity_subscription_0".equals(tag)) {
          return new ActivitySubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTNC: {
        // This literal keeps the underscores of the resource name activity_t_n_c and must equal
        // the key InnerLayoutIdLookup stores for the same layout, or getLayoutId and this check
        // would disagree about which tag belongs to it.
        if ("layout/activity_t_n_c_0".equals(tag)) {
          return new ActivityTNCBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_t_n_c is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYEMAIL: {
        if ("layout/activity_verify_email_0".equals(tag)) {
          return new ActivityVerifyEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCALLREQUEST: {
        if ("layout/activity_video_call_request_0".equals(tag)) {
          return new ActivityVideoCallRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_call_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCALLREQUESTED: {
        if ("layout/activity_video_call_requested_0".equals(tag)) {
          return new ActivityVideoCallRequestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_call_requested is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOLANDING: {
        if ("layout/activity_video_landing_0".equals(tag)) {
          return new ActivityVideoLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARMAIN: {
        if ("layout/app_bar_main_0".equals(tag)) {
          return new AppBarMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBAR: {
        if ("layout/bottom_bar_0".equals(tag)) {
          return new BottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_CAUGHTONCAMERAFRAGMENT: {
        if ("layout/caught_on_camera_fragment_0".equals(tag)) {
          return new CaughtOnCameraFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for caught_on_camera_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CELEBYTECLASSFRAGMENT: {
        if ("layout/celebyte_class_fragment_0".equals(tag)) {
          return new CelebyteClassFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for celebyte_class_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CELEBYTEDIALOGLAYOUT: {
        if ("layout/celebyte_dialog_layout_0".equals(tag)) {
          return new CelebyteDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for celebyte_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CELEBYTEREQUESTMESSAGE: {
        if ("layout/celebyte_request_message_0".equals(tag)) {
          return new CelebyteRequestMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for celebyte_request_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELEBYTERESPONSEITEMVIEW: {
        if ("layout/celebyte_response_item_view_0".equals(tag)) {
          return new CelebyteResponseItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for celebyte_response_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHALLENGESCLASSFRAGMENT: {
        if ("layout/challenges_class_fragment_0".equals(tag)) {
          return new ChallengesClassFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for challenges_class_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATMESSAGELISTVIEW: {
        if ("layout/chat_message_list_view_0".equals(tag)) {
          return new ChatMessageListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_message_list_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTACTIVITY: {
        if ("layout/comment_activity_0".equals(tag)) {
          return new CommentActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTSLISTVIEW: {
        if ("layout/comments_list_view_0".equals(tag)) {
          return new CommentsListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comments_list_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONLISTITEMS: {
        if ("layout/common_list_items_0".equals(tag)) {
          return new CommonListItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_list_items is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTMAIN: {
        if ("layout/content_main_0".equals(tag)) {
          return new ContentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
      }
      case  LAYOUT_CONVERSATIONLISTVIEW: {
        if ("layout/conversation_list_view_0".equals(tag)) {
          return new ConversationListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for conversation_list_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new DialogConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMALERT: {
        if ("layout/dialog_custom_alert_0".equals(tag)) {
          return new DialogCustomAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_DIRECTLINEFRAGMENT: {
        if ("layout/direct_line_fragment_0".equals(tag)) {
          return new DirectLineFragmentBindingImpl(component, view);
        }
        // Every case either returns a new binding or throws, so control never falls from one case
        // into the next.
        throw new IllegalArgumentException("The tag for direct_line_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50; from getDataBinder that happens only if a
    // constant and its case sit in different blocks, and getDataBinder then returns this null to
    // its caller.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal numbers 51 to 74, one case per
   * layout from emoticon_list_items to viewallcelebyte. getDataBinder picks between the two
   * methods purely by arithmetic, so the case lists must neither overlap nor leave gaps.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of block 1: value 51, reached because (51 - 1) / 50 = 1.
      case  LAYOUT_EMOTICONLISTITEMS: {
        if ("layout/emoticon_list_items_0".equals(tag)) {
          return new EmoticonListItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for emoticon_list_items is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIONBAR: {
        if ("layout/home_action_bar_0".equals(tag)) {
          return new HomeActionBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_action_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMENEWSFEEDFRAGMENT: {
        if ("layout/home_news_feed_fragment_0".equals(tag)) {
          return new HomeNewsFeedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_news_feed_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVESUBSCRIBERITEMVIEW: {
        if ("layout/live_subscriber_item_view_0".equals(tag)) {
          return new LiveSubscriberItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_subscriber_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAITEMVIEW: {
        if ("layout/media_item_view_0".equals(tag)) {
          return new MediaItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEACTIVITY: {
        if ("layout/message_activity_0".equals(tag)) {
          return new MessageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEITEMVIEW: {
        if ("layout/message_item_view_0".equals(tag)) {
          return new MessageItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCELEBYTEMESSAGE: {
        if ("layout/mycelebytemessage_0".equals(tag)) {
          // The tag is layout/mycelebytemessage_0, with no underscores inside the resource name,
          // matching the key in InnerLayoutIdLookup.
          return new MycelebytemessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mycelebytemessage is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVACCOUNTBALANCE: {
        if ("layout/nav_account_balance_0".equals(tag)) {
          return new NavAccountBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_account_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSFEEDFRAGMENT: {
        if ("layout/newsfeed_fragment_0".equals(tag)) {
          return new NewsfeedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for newsfeed_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PACKAGELISTITEM: {
        if ("layout/package_list_item_0".equals(tag)) {
          return new PackageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for package_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTROUNDEDBOTTOMSHEET: {
        if ("layout/payment_rounded_bottom_sheet_0".equals(tag)) {
          return new PaymentRoundedBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_rounded_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFCLASSFRAGMENT: {
        if ("layout/pdf_class_fragment_0".equals(tag)) {
          return new PdfClassFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_class_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOSFRAGMENT: {
        if ("layout/photos_fragment_0".equals(tag)) {
          return new PhotosFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photos_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PREMIUMVIDEOSFRAGMENT: {
        if ("layout/premium_videos_fragment_0".equals(tag)) {
          return new PremiumVideosFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for premium_videos_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTIONADAPTER: {
        if ("layout/selection_adapter_0".equals(tag)) {
          return new SelectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selection_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTIONBOTTOMSHEET: {
        if ("layout/selection_bottom_sheet_0".equals(tag)) {
          return new SelectionBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selection_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_STICKERLISTITEMS: {
        if ("layout/sticker_list_items_0".equals(tag)) {
          return new StickerListItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sticker_list_items is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONLISTITEM: {
        if ("layout/subscription_list_item_0".equals(tag)) {
          return new SubscriptionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONITEMVIEW: {
        if ("layout/transaction_item_view_0".equals(tag)) {
          return new TransactionItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCALLDIALOGLAYOUT: {
        if ("layout/video_call_dialog_layout_0".equals(tag)) {
          return new VideoCallDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_call_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCALLFRAGMENT: {
        if ("layout/video_call_fragment_0".equals(tag)) {
          return new VideoCallFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_call_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOREQUESTITEMVIEW: {
        if ("layout/video_request_item_view_0".equals(tag)) {
          return new VideoRequestItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_request_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALLCELEBYTE: {
        if ("layout/viewallcelebyte_0".equals(tag)) {
          return new ViewallcelebyteBindingImpl(component, view);
        }
        // Last case overall, at 74. A layout added after it needs a new constant, a put in both
        // static blocks and a case in this method, as long as its number stays at or below 100.
        throw new IllegalArgumentException("The tag for viewallcelebyte is invalid. Received: " + tag);
      }
    }
    // Reached for internal numbers outside 51 to 74; getDataBinder passes this null on to its
    // caller.
    return null;
  }

  /**
   * Returns the binding for a single inflated root view. layoutId is looked up first, so an id not
   * in INTERNAL_LAYOUT_ID_LOOKUP yields null without reading the view's tag at all. A mapped id
   * requires a non-null tag on the view and then dispatches by block; the chosen method either
   * builds the binding or throws IllegalArgumentException for a tag that does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown keys, which the test on the next line treats as no
    // binding here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Read once and passed down, so the tag compared in the switch is the same object checked
      // for null here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException, distinct from the
        // IllegalArgumentException the switch methods throw for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 across the internal lookup methods
      int previousFlag = (localizedLayoutId - 1) / 50;
      // Worked through: internal 16 gives 15 / 50 = 0 and goes to block 0; internal 50 gives 49 /
      // 50 = 0; internal 51 gives 50 / 50 = 1; internal 74 gives 73 / 50 = 1. Subtracting 1 first
      // is what keeps 50 in block 0, since 50 / 50 alone would be 1.
      switch(previousFlag) {
        case  0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case  1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unmapped layout ids and for any block number other than 0 or 1, which the
    // current range of 1 to 74 never produces.
    return null;
  }

  /**
   * Variant for layouts given as several root views. Returns null for a null or empty array and
   * for any layoutId not in INTERNAL_LAYOUT_ID_LOOKUP. For a mapped id it only checks that
   * views[0] has a tag, throwing RuntimeException when it does not, and otherwise also returns
   * null; no path through this method constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is indexed, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant; 0 means the layout is unknown, and the method
    // returns null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is examined; tags on views[1] onward are never read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Reverses the tag checks: turns a root-view tag such as layout/activity_login_0 into the
   * R.layout id of that layout. Returns 0 both for a null tag and for any string not stored in
   * InnerLayoutIdLookup; 0 is the only value this method uses for no match.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before InnerLayoutIdLookup.sKeys is touched, so a null tag never reaches the map
    // lookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static block, so its
    // entries are built on demand rather than when DataBinderMapperImpl loads. HashMap.get returns
    // null for a missing key, hence the null test before unboxing, which would otherwise throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name through InnerBrLookup. Only id 0 is stored, as
   * _all; SparseArray.get returns null for any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new mutable ArrayList on each call, holding one new mapper from
   * androidx.databinding.library.baseAdapters, the only other mapper this class names.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency is constructed inside the method rather than kept in a field, so each call
    // allocates a fresh mapper instance.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString; as a static nested class it is initialized
   * on its first use, not together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 1 matches its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry: id 0 maps to the string _all. A lookup of 1 or any other id returns null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId. Keys are the same tag strings the switch methods
   * accept and values are R.layout ids, so a tag taken from a view and passed to getLayoutId
   * yields the layout id that getDataBinder routes back to the case accepting that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 74 equals the number of put calls below; HashMap treats it as a sizing
     * hint, so more entries grow the map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Strings must match the switch literals exactly. put on an existing key replaces its value,
      // so a copied line with an unchanged key would quietly point that tag at the new layout id.
      sKeys.put("layout/action_bar_common_0", com.sg.draletia.R.layout.action_bar_common);
      sKeys.put("layout/activity_account_balance_0", com.sg.draletia.R.layout.activity_account_balance);
      sKeys.put("layout/activity_add_go_live_0", com.sg.draletia.R.layout.activity_add_go_live);
      sKeys.put("layout/activity_calender_days_0", com.sg.draletia.R.layout.activity_calender_days);
      sKeys.put("layout/activity_camera_0", com.sg.draletia.R.layout.activity_camera);
      sKeys.put("layout/activity_celebyte_requested_0", com.sg.draletia.R.layout.activity_celebyte_requested);
      sKeys.put("layout/activity_change_password_0", com.sg.draletia.R.layout.activity_change_password);
      sKeys.put("layout/activity_con_call_0", com.sg.draletia.R.layout.activity_con_call);
      sKeys.put("layout/activity_courses_data_0", com.sg.draletia.R.layout.activity_courses_data);
      sKeys.put("layout/activity_create_post_0", com.sg.draletia.R.layout.activity_create_post);
      sKeys.put("layout/activity_forgot_password_0", com.sg.draletia.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_go_live_0", com.sg.draletia.R.layout.activity_go_live);
      sKeys.put("layout/activity_live_subscriber_0", com.sg.draletia.R.layout.activity_live_subscriber);
      sKeys.put("layout/activity_login_0", com.sg.draletia.R.layout.activity_login);
      sKeys.put("layout/activity_mail_sent_0", com.sg.draletia.R.layout.activity_mail_sent);
      sKeys.put("layout/activity_main_0", com.sg.draletia.R.layout.activity_main);
      sKeys.put("layout/activity_my_courses_0", com.sg.draletia.R.layout.activity_my_courses);
      sKeys.put("layout/activity_my_video_request_0", com.sg.draletia.R.layout.activity_my_video_request);
      sKeys.put("layout/activity_packages_0", com.sg.draletia.R.layout.activity_packages);
      sKeys.put("layout/activity_payment_option_0", com.sg.draletia.R.layout.activity_payment_option);
      sKeys.put("layout/activity_post_landing_0", com.sg.draletia.R.layout.activity_post_landing);
      sKeys.put("layout/activity_profile_0", com.sg.draletia.R.layout.activity_profile);
      sKeys.put("layout/activity_schedule_video_0", com.sg.draletia.R.layout.activity_schedule_video);
      sKeys.put("layout/activity_setting_0", com.sg.draletia.R.layout.activity_setting);
      sKeys.put("layout/activity_signup_0", com.sg.draletia.R.layout.activity_signup);
      sKeys.put("layout/activity_social_login_0", com.sg.draletia.R.layout.activity_social_login);
      sKeys.put("layout/activity_splash_0", com.sg.draletia.R.layout.activity_splash);
      sKeys.put("layout/activity_subscription_0", com.sg.draletia.R.layout.activity_subscription);
      // Key and resource name both keep the underscores of activity_t_n_c, matching the literal in
      // the LAYOUT_ACTIVITYTNC case.
      sKeys.put("layout/activity_t_n_c_0", com.sg.draletia.R.layout.activity_t_n_c);
      sKeys.put("layout/activity_verify_email_0", com.sg.draletia.R.layout.activity_verify_email);
      sKeys.put("layout/activity_video_call_request_0", com.sg.draletia.R.layout.activity_video_call_request);
      sKeys.put("layout/activity_video_call_requested_0", com.sg.draletia.R.layout.activity_video_call_requested);
      sKeys.put("layout/activity_video_landing_0", com.sg.draletia.R.layout.activity_video_landing);
      sKeys.put("layout/app_bar_main_0", com.sg.draletia.R.layout.app_bar_main);
      sKeys.put("layout/bottom_bar_0", com.sg.draletia.R.layout.bottom_bar);
      sKeys.put("layout/caught_on_camera_fragment_0", com.sg.draletia.R.layout.caught_on_camera_fragment);
      sKeys.put("layout/celebyte_class_fragment_0", com.sg.draletia.R.layout.celebyte_class_fragment);
      sKeys.put("layout/celebyte_dialog_layout_0", com.sg.draletia.R.layout.celebyte_dialog_layout);
      sKeys.put("layout/celebyte_request_message_0", com.sg.draletia.R.layout.celebyte_request_message);
      sKeys.put("layout/celebyte_response_item_view_0", com.sg.draletia.R.layout.celebyte_response_item_view);
      sKeys.put("layout/challenges_class_fragment_0", com.sg.draletia.R.layout.challenges_class_fragment);
      sKeys.put("layout/chat_message_list_view_0", com.sg.draletia.R.layout.chat_message_list_view);
      sKeys.put("layout/comment_activity_0", com.sg.draletia.R.layout.comment_activity);
      sKeys.put("layout/comments_list_view_0", com.sg.draletia.R.layout.comments_list_view);
      sKeys.put("layout/common_list_items_0", com.sg.draletia.R.layout.common_list_items);
      sKeys.put("layout/content_main_0", com.sg.draletia.R.layout.content_main);
      sKeys.put("layout/conversation_list_view_0", com.sg.draletia.R.layout.conversation_list_view);
      sKeys.put("layout/dialog_confirm_0", com.sg.draletia.R.layout.dialog_confirm);
      sKeys.put("layout/dialog_custom_alert_0", com.sg.draletia.R.layout.dialog_custom_alert);
      sKeys.put("layout/direct_line_fragment_0", com.sg.draletia.R.layout.direct_line_fragment);
      sKeys.put("layout/emoticon_list_items_0", com.sg.draletia.R.layout.emoticon_list_items);
      sKeys.put("layout/home_action_bar_0", com.sg.draletia.R.layout.home_action_bar);
      sKeys.put("layout/home_news_feed_fragment_0", com.sg.draletia.R.layout.home_news_feed_fragment);
      sKeys.put("layout/live_subscriber_item_view_0", com.sg.draletia.R.layout.live_subscriber_item_view);
      sKeys.put("layout/media_item_view_0", com.sg.draletia.R.layout.media_item_view);
      sKeys.put("layout/message_activity_0", com.sg.draletia.R.layout.message_activity);
      sKeys.put("layout/message_item_view_0", com.sg.draletia.R.layout.message_item_view);
      sKeys.put("layout/mycelebytemessage_0", com.sg.draletia.R.layout.mycelebytemessage);
      sKeys.put("layout/nav_account_balance_0", com.sg.draletia.R.layout.nav_account_balance);
      sKeys.put("layout/newsfeed_fragment_0", com.sg.draletia.R.layout.newsfeed_fragment);
      sKeys.put("layout/package_list_item_0", com.sg.draletia.R.layout.package_list_item);
      sKeys.put("layout/payment_rounded_bottom_sheet_0", com.sg.draletia.R.layout.payment_rounded_bottom_sheet);
      sKeys.put("layout/pdf_class_fragment_0", com.sg.draletia.R.layout.pdf_class_fragment);
      sKeys.put("layout/photos_fragment_0", com.sg.draletia.R.layout.photos_fragment);
      sKeys.put("layout/premium_videos_fragment_0", com.sg.draletia.R.layout.premium_videos_fragment);
      sKeys.put("layout/selection_adapter_0", com.sg.draletia.R.layout.selection_adapter);
      sKeys.put("layout/selection_bottom_sheet_0", com.sg.draletia.R.layout.selection_bottom_sheet);
      sKeys.put("layout/sticker_list_items_0", com.sg.draletia.R.layout.sticker_list_items);
      sKeys.put("layout/subscription_list_item_0", com.sg.draletia.R.layout.subscription_list_item);
      sKeys.put("layout/transaction_item_view_0", com.sg.draletia.R.layout.transaction_item_view);
      sKeys.put("layout/video_call_dialog_layout_0", com.sg.draletia.R.layout.video_call_dialog_layout);
      sKeys.put("layout/video_call_fragment_0", com.sg.draletia.R.layout.video_call_fragment);
      sKeys.put("layout/video_request_item_view_0", com.sg.draletia.R.layout.video_request_item_view);
      // Last of the 74 entries, paired with the final switch case in internalGetViewDataBinding1.
      sKeys.put("layout/viewallcelebyte_0", com.sg.draletia.R.layout.viewallcelebyte);
    }
  }
}
