/*
 * Maps a layout resource id and its inflated root view to the matching data-binding object for 77
 * layouts. A static table, filled once when the class loads, turns each layout resource id into a
 * local id from 1 to 77. getDataBinder looks up that local id, reads the root view's tag, and
 * sends the call to one of two factory methods by the block of 50 the id falls in. The factory
 * method checks that the tag names the expected layout and then builds the binding class tied to
 * that id. collectDependencies returns one further mapper, from the data binding base adapters
 * library.
 */
package cn.com.pelribex.buffet;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.pelribex.buffet.binding.ActivityBuffetBinding;
import cn.com.pelribex.buffet.binding.AuthorizeShopBinding;
import cn.com.pelribex.buffet.binding.BannerHeaderBindingImpl;
import cn.com.pelribex.buffet.binding.BarcodeGuideBinding;
import cn.com.pelribex.buffet.binding.BarcodeInputBinding;
import cn.com.pelribex.buffet.binding.BarcodeKeyboardBinding;
import cn.com.pelribex.buffet.binding.ButtonGroupBindingImpl;
import cn.com.pelribex.buffet.binding.CancelParamsBindingImpl;
import cn.com.pelribex.buffet.binding.CardFormBinding;
import cn.com.pelribex.buffet.binding.SwitchItemBinding;
import cn.com.pelribex.buffet.binding.ChargeItemBindingImpl;
import cn.com.pelribex.buffet.binding.ChargePlanBinding;
import cn.com.pelribex.buffet.binding.ClassListBinding;
import cn.com.pelribex.buffet.binding.ConfirmDialogBinding;
import cn.com.pelribex.buffet.binding.ConfirmDialogBindingImpl;
import cn.com.pelribex.buffet.binding.ConnectPrintBindingImpl;
import cn.com.pelribex.buffet.binding.ContainerBinding;
import cn.com.pelribex.buffet.binding.CountBinding;
import cn.com.pelribex.buffet.binding.CashierHomeBindingImpl;
import cn.com.pelribex.buffet.binding.CouponBindingImpl;
import cn.com.pelribex.buffet.binding.Crm7WebBinding;
import cn.com.pelribex.buffet.binding.DishItemBinding;
import cn.com.pelribex.buffet.binding.DishItemCopyBinding;
import cn.com.pelribex.buffet.binding.ErrorBindingImpl;
import cn.com.pelribex.buffet.binding.FragmentBuffetMainBinding;
import cn.com.pelribex.buffet.binding.FragmentBuffetOrderBinding;
import cn.com.pelribex.buffet.binding.FragmentBuffetScanTicketBinding;
import cn.com.pelribex.buffet.binding.FragmentBuffetSetBindingImpl;
import cn.com.pelribex.buffet.binding.FragmentBuffetSetItemBindingImpl;
import cn.com.pelribex.buffet.binding.FrameImageBinding;
import cn.com.pelribex.buffet.binding.GoodsItemBinding;
import cn.com.pelribex.buffet.binding.ImageNameBinding;
import cn.com.pelribex.buffet.binding.InputPhoneDialogBinding;
import cn.com.pelribex.buffet.binding.ItemClassViewBindingImpl;
import cn.com.pelribex.buffet.binding.ItemEditBindingImpl;
import cn.com.pelribex.buffet.binding.ItemExtendBindingImpl;
import cn.com.pelribex.buffet.binding.ItemPopupBinding;
import cn.com.pelribex.buffet.binding.ListDialogBinding;
import cn.com.pelribex.buffet.binding.LoadingDialogBindingImpl;
import cn.com.pelribex.buffet.binding.MarketBinding;
import cn.com.pelribex.buffet.binding.MarketItemBindingImpl;
import cn.com.pelribex.buffet.binding.MemberCodeBindingImpl;
import cn.com.pelribex.buffet.binding.MessageDialogBinding;
import cn.com.pelribex.buffet.binding.NameDetailsBinding;
import cn.com.pelribex.buffet.binding.NotMemberBindingImpl;
import cn.com.pelribex.buffet.binding.NumGroupBindingImpl;
import cn.com.pelribex.buffet.binding.OrderBinding;
import cn.com.pelribex.buffet.binding.OrderListBinding;
import cn.com.pelribex.buffet.binding.PayCrmBinding;
import cn.com.pelribex.buffet.binding.PayTypeBinding;
import cn.com.pelribex.buffet.binding.PayWayBinding;
import cn.com.pelribex.buffet.binding.PayTypeItemBinding;
import cn.com.pelribex.buffet.binding.PriceItemBinding;
import cn.com.pelribex.buffet.binding.PrintSettingsBinding;
import cn.com.pelribex.buffet.binding.RelativeScanBinding;
import cn.com.pelribex.buffet.binding.ScanBinding;
import cn.com.pelribex.buffet.binding.ScanGuideBinding;
import cn.com.pelribex.buffet.binding.SelectDialogBindingImpl;
import cn.com.pelribex.buffet.binding.SetItemBinding;
import cn.com.pelribex.buffet.binding.SetItemPopupBindingImpl;
import cn.com.pelribex.buffet.binding.SettingsFunctionBinding;
import cn.com.pelribex.buffet.binding.SettingsPayBinding;
import cn.com.pelribex.buffet.binding.SingleLayoutBinding;
import cn.com.pelribex.buffet.binding.SingleTextBindingImpl;
import cn.com.pelribex.buffet.binding.SystemSettingBinding;
import cn.com.pelribex.buffet.binding.TagItemBinding;
import cn.com.pelribex.buffet.binding.TestCardBinding;
import cn.com.pelribex.buffet.binding.TicketBinding;
import cn.com.pelribex.buffet.binding.TicketCheckBindingImpl;
import cn.com.pelribex.buffet.binding.TitleBackBinding;
import cn.com.pelribex.buffet.binding.TitleBarBinding;
import cn.com.pelribex.buffet.binding.TitleListBinding;
import cn.com.pelribex.buffet.binding.TypeSelectBindingImpl;
import cn.com.pelribex.buffet.binding.WaitBindingImpl;
import cn.com.pelribex.buffet.binding.ActivitySettleBindingImpl;
import cn.com.pelribex.buffet.binding.ActivityStartBinding;
import cn.com.pelribex.buffet.binding.ActivitySystemSettingBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares only the static layoutIds table; its two factory methods and two getDataBinder overloads
 * keep no per-instance state. Any instance therefore gives the same answer for the same layout id
 * and view tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds resource-id keys and dense local-id values. SparseIntArray.get returns 0 for a key it
   * lacks, and no layout is given 0, so a 0 from the lookup means the layout is not known here.
   * The constructor argument 77 sizes the arrays for the 77 puts below, so none of them grows the
   * storage.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(77);
  static {
    // The number given to each layout here must match the case label for that layout in the
    // factory methods. Changing one side alone sends a layout to the wrong case, which then
    // rejects its tag or builds the wrong binding. The numbers run from 1 to 77 in sequence with
    // no gaps.
    layoutIds.put(R.layout.activity_authorize, 1);
    layoutIds.put(R.layout.activity_buffet, 2);
    layoutIds.put(R.layout.activity_capture, 3);
    layoutIds.put(R.layout.activity_charge, 4);
    layoutIds.put(R.layout.activity_crm7_debug, 5);
    layoutIds.put(R.layout.activity_error, 6);
    layoutIds.put(R.layout.activity_input_number, 7);
    layoutIds.put(R.layout.activity_market, 8);
    layoutIds.put(R.layout.activity_member, 9);
    layoutIds.put(R.layout.activity_pay, 10);
    layoutIds.put(R.layout.activity_settle, 11);
    layoutIds.put(R.layout.activity_start, 12);
    layoutIds.put(R.layout.activity_system_setting, 13);
    layoutIds.put(R.layout.activity_test, 14);
    layoutIds.put(R.layout.activity_test_face, 15);
    layoutIds.put(R.layout.activity_test_print, 16);
    layoutIds.put(R.layout.activity_type_select, 17);
    layoutIds.put(R.layout.activity_wait, 18);
    // Adapter layouts take local ids 19 to 36. Each one is still checked against its own tag
    // string, just like the activity layouts above.
    layoutIds.put(R.layout.adapter_btn_language, 19);
    layoutIds.put(R.layout.adapter_buffet_item, 20);
    layoutIds.put(R.layout.adapter_buffet_item_class, 21);
    layoutIds.put(R.layout.adapter_buffet_myorder_item, 22);
    layoutIds.put(R.layout.adapter_charge_rule, 23);
    layoutIds.put(R.layout.adapter_crm6_coupon, 24);
    layoutIds.put(R.layout.adapter_market_item, 25);
    layoutIds.put(R.layout.adapter_minus_item, 26);
    layoutIds.put(R.layout.adapter_pay_way, 27);
    layoutIds.put(R.layout.adapter_popup_set_item, 28);
    layoutIds.put(R.layout.adapter_recommend_item, 29);
    layoutIds.put(R.layout.adapter_scan_ticket_item, 30);
    layoutIds.put(R.layout.adapter_select_order_item, 31);
    layoutIds.put(R.layout.adapter_set_group, 32);
    layoutIds.put(R.layout.adapter_set_item, 33);
    layoutIds.put(R.layout.adapter_setting_class_item, 34);
    layoutIds.put(R.layout.adapter_unit_header, 35);
    layoutIds.put(R.layout.adapter_unit_item, 36);
    // Dialog layouts take local ids 37 to 45. All of them fall in the first group of 50, so
    // createFirstGroupBinding builds them.
    layoutIds.put(R.layout.dialog_input_phone, 37);
    layoutIds.put(R.layout.dialog_minus_item, 38);
    layoutIds.put(R.layout.dialog_multi_show, 39);
    layoutIds.put(R.layout.dialog_online_error, 40);
    layoutIds.put(R.layout.dialog_print, 41);
    layoutIds.put(R.layout.dialog_select_order, 42);
    layoutIds.put(R.layout.dialog_ticket_loading, 43);
    layoutIds.put(R.layout.dialog_warn_use, 44);
    layoutIds.put(R.layout.dialog_write_off_ticket, 45);
    // From here on the ids reach the group boundary: fragment_buffet_scan_ticket at 50 is the last
    // one in the first group. The next layout, at 51, goes to the second factory method.
    layoutIds.put(R.layout.fragment_buffet_head, 46);
    layoutIds.put(R.layout.fragment_buffet_items, 47);
    layoutIds.put(R.layout.fragment_buffet_main, 48);
    layoutIds.put(R.layout.fragment_buffet_order, 49);
    layoutIds.put(R.layout.fragment_buffet_scan_ticket, 50);
    // The second group starts with this entry. (51 - 1) / 50 is 1, so getDataBinder sends local id
    // 51 to createSecondGroupBinding and not to the first method.
    layoutIds.put(R.layout.fragment_buffet_set, 51);
    layoutIds.put(R.layout.fragment_buffet_set_item, 52);
    layoutIds.put(R.layout.fragment_charge, 53);
    layoutIds.put(R.layout.fragment_charge_scan, 54);
    layoutIds.put(R.layout.fragment_crm7_pay, 55);
    layoutIds.put(R.layout.fragment_crm_pay, 56);
    layoutIds.put(R.layout.fragment_crm_way, 57);
    layoutIds.put(R.layout.fragment_dialog_item, 58);
    layoutIds.put(R.layout.fragment_dialog_recommend, 59);
    layoutIds.put(R.layout.fragment_dialog_set_item, 60);
    layoutIds.put(R.layout.fragment_member_code, 61);
    layoutIds.put(R.layout.fragment_member_select, 62);
    layoutIds.put(R.layout.fragment_online_pay, 63);
    layoutIds.put(R.layout.fragment_pay_way, 64);
    layoutIds.put(R.layout.fragment_scan, 65);
    layoutIds.put(R.layout.fragment_search, 66);
    layoutIds.put(R.layout.fragment_set_order, 67);
    layoutIds.put(R.layout.fragment_setting_classes, 68);
    layoutIds.put(R.layout.fragment_setting_main, 69);
    layoutIds.put(R.layout.fragment_setting_other, 70);
    layoutIds.put(R.layout.fragment_setting_pay, 71);
    layoutIds.put(R.layout.fragment_setting_print, 72);
    layoutIds.put(R.layout.fragment_test, 73);
    layoutIds.put(R.layout.fragment_ticket_check, 74);
    // The item layouts take 75 and 76. Like every entry in this table, they become a single case
    // in a factory switch below.
    layoutIds.put(R.layout.item_meal, 75);
    layoutIds.put(R.layout.item_normal, 76);
    // This is the highest local id, 77. A new layout put at 78 to 100 would still land in group 1,
    // but it would also need a matching case in createSecondGroupBinding. Any id above 100 gives
    // group 2, which getDataBinder has no branch for, so that call would return null.
    layoutIds.put(R.layout.view_back, 77);
  }
  /**
   * Builds bindings for local ids 1 to 50. Each case compares the view tag with one fixed string
   * of the form layout/<name>_0. A match constructs that layout's binding from the component and
   * the root view. A mismatch throws IllegalArgumentException, and its message quotes the tag it
   * received. The literal is the receiver of equals, so a null tag would fail the comparison and
   * not throw a NullPointerException, although getDataBinder has already rejected null tags.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId)  {
      // Example: if the view for local id 1 carries the tag layout/activity_authorize_0, it gets
      // an AuthorizeShopBinding. Any other tag, even one that is valid for another layout, makes
      // this case throw.
      case  1: {
        if ("layout/activity_authorize_0".equals(tag)) {
          return new AuthorizeShopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorize is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_buffet_0".equals(tag)) {
          return new ActivityBuffetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buffet is invalid. Received: " + tag);
      }
      // The class built for each case is fixed here and is not taken from the layout name. That is
      // why the activity_capture layout yields a ScanBinding, and why the next case builds a
      // ScanGuideBinding for activity_charge.
      case  3: {
        if ("layout/activity_capture_0".equals(tag)) {
          return new ScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_capture is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_charge_0".equals(tag)) {
          return new ScanGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_crm7_debug_0".equals(tag)) {
          return new CardFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crm7_debug is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_error_0".equals(tag)) {
          return new ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_input_number_0".equals(tag)) {
          return new BarcodeKeyboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_number is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_market_0".equals(tag)) {
          return new MarketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_member_0".equals(tag)) {
          return new FrameImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new RelativeScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      // In some cases an Impl class is built directly, as here. Whether a case uses a class with
      // or without the Impl suffix is set only by this switch.
      case  11: {
        if ("layout/activity_settle_0".equals(tag)) {
          return new ActivitySettleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settle is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_start_0".equals(tag)) {
          return new ActivityStartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_system_setting_0".equals(tag)) {
          return new ActivitySystemSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_setting is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_test_0".equals(tag)) {
          return new CancelParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_test_face_0".equals(tag)) {
          return new ButtonGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_face is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_test_print_0".equals(tag)) {
          return new ConnectPrintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_print is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_type_select_0".equals(tag)) {
          return new TypeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_type_select is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_wait_0".equals(tag)) {
          return new WaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/adapter_btn_language_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_btn_language is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/adapter_buffet_item_0".equals(tag)) {
          return new ItemExtendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_buffet_item is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/adapter_buffet_item_class_0".equals(tag)) {
          return new ItemClassViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_buffet_item_class is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/adapter_buffet_myorder_item_0".equals(tag)) {
          return new ItemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_buffet_myorder_item is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/adapter_charge_rule_0".equals(tag)) {
          return new ChargeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_charge_rule is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/adapter_crm6_coupon_0".equals(tag)) {
          return new CouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_crm6_coupon is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/adapter_market_item_0".equals(tag)) {
          return new MarketItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_market_item is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/adapter_minus_item_0".equals(tag)) {
          return new NumGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_minus_item is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/adapter_pay_way_0".equals(tag)) {
          return new PayTypeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_pay_way is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/adapter_popup_set_item_0".equals(tag)) {
          return new NameDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_popup_set_item is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/adapter_recommend_item_0".equals(tag)) {
          return new GoodsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_recommend_item is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/adapter_scan_ticket_item_0".equals(tag)) {
          return new TicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_scan_ticket_item is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/adapter_select_order_item_0".equals(tag)) {
          return new ImageNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_select_order_item is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/adapter_set_group_0".equals(tag)) {
          return new CountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_set_group is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/adapter_set_item_0".equals(tag)) {
          return new SetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_set_item is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/adapter_setting_class_item_0".equals(tag)) {
          return new SwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_setting_class_item is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/adapter_unit_header_0".equals(tag)) {
          return new TagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_unit_header is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/adapter_unit_item_0".equals(tag)) {
          return new PriceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_unit_item is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/dialog_input_phone_0".equals(tag)) {
          return new InputPhoneDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_phone is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/dialog_minus_item_0".equals(tag)) {
          return new ListDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_minus_item is invalid. Received: " + tag);
      }
      // Two different layouts use related class names. Local id 39 builds ConfirmDialogBinding,
      // while 44 further down builds ConfirmDialogBindingImpl. Each case keeps its own class.
      case  39: {
        if ("layout/dialog_multi_show_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_show is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/dialog_online_error_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_online_error is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/dialog_print_0".equals(tag)) {
          return new TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_print is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/dialog_select_order_0".equals(tag)) {
          return new OrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_order is invalid. Received: " + tag);
      }
      // Local id 43 accepts only the tag for dialog_ticket_loading and builds
      // LoadingDialogBindingImpl for it.
      case  43: {
        if ("layout/dialog_ticket_loading_0".equals(tag)) {
          return new LoadingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ticket_loading is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/dialog_warn_use_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_warn_use is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/dialog_write_off_ticket_0".equals(tag)) {
          return new TicketCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_write_off_ticket is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_buffet_head_0".equals(tag)) {
          return new BannerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_head is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/fragment_buffet_items_0".equals(tag)) {
          return new CashierHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_items is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_buffet_main_0".equals(tag)) {
          return new FragmentBuffetMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_main is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_buffet_order_0".equals(tag)) {
          return new FragmentBuffetOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_order is invalid. Received: " + tag);
      }
      // Local id 50 is the last case in this method. (50 - 1) / 50 is 0, so getDataBinder still
      // routes it here.
      case  50: {
        if ("layout/fragment_buffet_scan_ticket_0".equals(tag)) {
          return new FragmentBuffetScanTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_scan_ticket is invalid. Received: " + tag);
      }
    }
    // Reached only for an id this group does not cover. getDataBinder never routes such an id here, because
    // it picks the group from the id itself.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 77, using the same rule: an exact tag match constructs the
   * binding, and anything else throws IllegalArgumentException with the tag it received. Adding a
   * layout at 78 or above means adding a case here and an entry in layoutIds. Without the case,
   * the call falls through to the final return null.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId)  {
      // Example: fragment_buffet_set has local id 51, and (51 - 1) / 50 = 1, so the call arrives
      // here. The tag must be exactly layout/fragment_buffet_set_0.
      case  51: {
        if ("layout/fragment_buffet_set_0".equals(tag)) {
          return new FragmentBuffetSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_set is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_buffet_set_item_0".equals(tag)) {
          return new FragmentBuffetSetItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_buffet_set_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/fragment_charge_0".equals(tag)) {
          return new ChargePlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charge is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/fragment_charge_scan_0".equals(tag)) {
          return new TestCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charge_scan is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/fragment_crm7_pay_0".equals(tag)) {
          return new Crm7WebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crm7_pay is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/fragment_crm_pay_0".equals(tag)) {
          return new PayCrmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crm_pay is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/fragment_crm_way_0".equals(tag)) {
          return new PayTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crm_way is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/fragment_dialog_item_0".equals(tag)) {
          return new ItemPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_item is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/fragment_dialog_recommend_0".equals(tag)) {
          return new SelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_recommend is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/fragment_dialog_set_item_0".equals(tag)) {
          return new SetItemPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_set_item is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_member_code_0".equals(tag)) {
          return new MemberCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member_code is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_member_select_0".equals(tag)) {
          return new NotMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member_select is invalid. Received: " + tag);
      }
      // The fragment_online_pay layout is paired with ErrorBindingImpl. As in the first group, the
      // class comes from this case and not from the layout name.
      case  63: {
        if ("layout/fragment_online_pay_0".equals(tag)) {
          return new ErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_online_pay is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_pay_way_0".equals(tag)) {
          return new PayWayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_way is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/fragment_scan_0".equals(tag)) {
          return new BarcodeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new ClassListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_set_order_0".equals(tag)) {
          return new OrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_order is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/fragment_setting_classes_0".equals(tag)) {
          return new TitleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_classes is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/fragment_setting_main_0".equals(tag)) {
          return new SystemSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_main is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_setting_other_0".equals(tag)) {
          return new SettingsFunctionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_other is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_setting_pay_0".equals(tag)) {
          return new SettingsPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_pay is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_setting_print_0".equals(tag)) {
          return new PrintSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_print is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_test_0".equals(tag)) {
          return new SingleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_ticket_check_0".equals(tag)) {
          return new BarcodeGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket_check is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/item_meal_0".equals(tag)) {
          return new DishItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meal is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/item_normal_0".equals(tag)) {
          return new DishItemCopyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_normal is invalid. Received: " + tag);
      }
      // Local id 77 is the last entry in layoutIds and also the last case in this method.
      case  77: {
        if ("layout/view_back_0".equals(tag)) {
          return new TitleBackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_back is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 77, which getDataBinder never sends to this method.
    return null;
  }

  /**
   * Resolves a single-root layout. The resource id is turned into a local id, the root view's tag
   * is required, the group is chosen by integer division, and that group's factory method builds
   * or rejects the binding. If the layout id is not in the table, the tag is never read and the
   * result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get with no default returns 0 for an unknown layoutId. A layout id that is
    // not in the table therefore skips the block below.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped here, so views from other
      // layouts are never inspected.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails at once with a RuntimeException, before
      // any factory method runs. This is different from a tag that is present but wrong, which
      // gives an IllegalArgumentException inside the factory.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers local ids 1 to 50. For example, 50 gives (50 - 1) / 50 = 0, and 1 gives 0
        // / 50 = 0.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers local ids 51 to 100. Of these, only 51 to 77 are present in layoutIds.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is not in the table, and also for a group index other than 0 or 1.
    return null;
  }

  /**
   * Handles the overload that takes several root views. For a mapped layout it checks only that
   * the first view has a tag, and it returns null for every input that does not throw. No factory
   * method is called from here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array keeps views[0] below from being accessed out of
    // bounds or on null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both mapped layouts with a tagged first view and unmapped layouts end here with null.
    return null;
  }

  /**
   * Builds a new list on each call, with capacity 1, holding a new instance of the base adapters
   * DataBinderMapperImpl from the data binding library. That instance is the only dependency this
   * mapper reports.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name,
    // DataBinderMapperImpl. Without the package, the name would refer to this class itself.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
