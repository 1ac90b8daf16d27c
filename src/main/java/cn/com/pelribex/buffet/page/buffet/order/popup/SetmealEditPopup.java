/*
 * Shows a bubble popup above a set-meal order line that lists the set's component items and lets
 * the user step the quantity, confirm, delete, or ask to change the set. show() stores the anchor
 * view and order item, then initViews builds the views, opens the popup, takes the quantity from
 * the order database and fills the list from either the ticket JSON or the order model. The popup
 * is first shown at the window origin so its content can be measured. A global layout listener
 * then dismisses it and reshows it above the anchor while the activity window is dimmed. Each
 * button reports through EditListener and then dismisses the popup.
 */
package cn.com.pelribex.buffet.page.buffet.order.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.bean.proxy.MyOrderItem;
import cn.com.pelribex.buffet.model.bean.proxy.NormalOrderBean;
import cn.com.pelribex.buffet.model.bean.proxy.SimpleSetmealItem;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.item.OrderModel;
import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;
import cn.com.pelribex.buffet.model.utils.BuffetCache;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.ui.view.bubble.BubbleArrow;
import cn.com.pelribex.buffet.ui.view.bubble.BubbleLayout;
import cn.com.pelribex.buffet.ui.view.bubble.BubblePopupFactory;

import com.google.gson.Gson;

import java.util.List;

public class SetmealEditPopup {

  private View contentView;
  private PopupWindow popupWindow;
  private BubbleLayout bubbleLayout;
  private TextView nameText, methodText,changeText, numberText;
  private ImageView okButton, minusButton, plusButton;
  private RecyclerView itemsView;

  private MyOrderItem<NormalOrderBean> orderItem;
  private EditListener listener;
  private SetmealItemAdapter adapter;
  private List<SimpleSetmealItem> setmealItems;

  private View anchorView;
  /**
   * Bounds for the quantity steps: with these values a minus step is refused only when the count
   * would drop below 0, and a plus step is never refused in practice.
   */
  private double minNumber = 0, maxNumber = Double.MAX_VALUE;

  private OrderModel repository = new OrderModel();
  private TicketSetItemBuilder ticketBuilder=  new TicketSetItemBuilder();

  public SetmealEditPopup() {

  }

  /**
   * anchorView and orderItem must be stored before initViews, because initViews reads both. For a
   * ticket order whose parsed ticket type is 2 and whose item list holds exactly one entry, the
   * change button is hidden once the views exist.
   */
  public void show(View view, MyOrderItem<NormalOrderBean> item) {
    this.anchorView = view;
    this.orderItem = item;
    BuffetCache.init(view.getContext());
    initViews(view.getContext());

    if (item.getBean().isTicketOrder()) {
      Gson gson = new Gson();
      CheckMTTicketResponse ticketResponse = gson
          .fromJson(item.getBean().getTicketBeanString(),
              CheckMTTicketResponse.class);
      if (ticketResponse.getTicketType() == 2) {
        if (ticketResponse.getItemList().size() == 1) {
          changeText.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * The listener is optional, but the popup is dismissed either way, which also runs
   * restoreWindowAlpha once showAnchored has set it as the dismiss listener.
   */
  public void confirm(MyOrderItem<NormalOrderBean> item) {
    if (listener != null) {
      listener.onConfirm(item);
    }
    popupWindow.dismiss();
  }

  public void delete(MyOrderItem<NormalOrderBean> item) {
    if (listener != null) {
      listener.onDelete(item);
    }
    popupWindow.dismiss();
  }

  private void initViews(Context context) {
    contentView = LayoutInflater.from(context).inflate(R.layout.popup_setmeal_edit, null);
    bubbleLayout = contentView.findViewById(R.id.bubblelayout);
    methodText = contentView.findViewById(R.id.tv_method);
    okButton = contentView.findViewById(R.id.iv_ok);
    minusButton = contentView.findViewById(R.id.iv_minus);
    numberText = contentView.findViewById(R.id.tv_num);
    plusButton = contentView.findViewById(R.id.iv_plus);
    nameText = contentView.findViewById(R.id.tv_name);
    itemsView = contentView.findViewById(R.id.rv_items);
    changeText=contentView.findViewById(R.id.iv_change);

    showPopup(anchorView);

    nameText.setText(orderItem.getName());
    // A stored order row with this id overrides the in-memory count, so the popup opens with the
    // saved quantity.
    BaseOrderBean baseOrderBean = BuffetApplication.getInstance().getDatabase().getOrderDao()
        .queryOrderBy(orderItem.getId());
    if (baseOrderBean != null) {
      orderItem.setNumber(baseOrderBean.getNumber());
    }
    numberText.setText(MoneyUtils.formatNumber(orderItem.getNumber()));

    okButton.setOnClickListener(this::onOkClick);
    minusButton.setOnClickListener(this::onMinusClick);
    plusButton.setOnClickListener(this::onPlusClick);
    changeText.setOnClickListener(this::onChangeClick);

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(anchorView.getContext());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    itemsView.setLayoutManager(mLayoutManager);

    // Ticket orders build their list from the ticket JSON kept on the bean; other orders load set
    // items from the order model by order id and item id.
    if (orderItem.getBean().isTicketOrder()) {
      loadTicketItems();
    } else {
      loadNormalItems();
    }
  }

  private void onOkClick(View v) {
    confirm(orderItem);
  }

  private void onMinusClick(View v) {
    // The step starts from the displayed text, not from orderItem, so the text must stay parseable
    // by Double.parseDouble. Example: with "1" shown and minNumber 0, 1 - 1 = 0 is not below 0, so
    // the count becomes 0 and the item is deleted instead of being shown as 0.
    double number = Double.parseDouble(numberText.getText().toString());
    if (number - 1 < minNumber) {
      ToastUtil.showShortToast(
          String.format(numberText.getResources().getString(R.string.set_popup_min),
              MoneyUtils.formatNumber(number)));
      return;
    }

    // The new count is written to orderItem and copied into its bean, so both hold the same value.
    orderItem.setNumber(orderItem.getNumber() - 1);

    double updated = orderItem.getNumber();
    orderItem.getBean().setNumber(updated);

    if (updated > 0) {
      numberText.setText(MoneyUtils.formatNumber(updated));
    } else {
      delete(orderItem);
    }
  }

  private void onPlusClick(View v) {
    double number = Double.parseDouble(numberText.getText().toString());
    // The toast formats the current count, not the limit.
    if (number + 1 > maxNumber) {
      ToastUtil.showShortToast(
          String.format(numberText.getResources().getString(R.string.set_popup_max),
              MoneyUtils.formatNumber(number)));
      return;
    }

    orderItem.setNumber(orderItem.getNumber() + 1);

    double updated = orderItem.getNumber();
    orderItem.getBean().setNumber(updated);
    numberText.setText(MoneyUtils.formatNumber(updated));
  }

  private void onChangeClick(View v){
    if (listener != null) {
      listener.onChange(orderItem);
    }
    popupWindow.dismiss();
  }

  private void loadTicketItems() {
    setmealItems = ticketBuilder.buildTicketItems(orderItem.getBean().getItemId(),orderItem.getBean().getName(),orderItem.getBean().getTicketBeanString());
    adapter = new SetmealItemAdapter();
    adapter.setItems(setmealItems);
    itemsView.setAdapter(adapter);

    // A ticket line can only be decreased or removed, because its plus button is disabled here.
    plusButton.setEnabled(false);
    minusButton.setEnabled(true);
  }

  private void loadNormalItems() {
    setmealItems = repository.getSetmealItems(orderItem.getId(), orderItem.getBean().getItemId());
    adapter = new SetmealItemAdapter();
    adapter.setItems(setmealItems);
    itemsView.setAdapter(adapter);
  }

  public void setListener(EditListener listener) {
    this.listener = listener;
  }

  private void showPopup(View view) {
    // The real position needs the content's measured width and height, so the popup is first shown
    // at 0,0 with a bottom arrow, and onLayoutChanged moves it once layout has run.
    popupWindow = BubblePopupFactory.create(view.getContext(), contentView);
    contentView.getViewTreeObserver()
        .addOnGlobalLayoutListener(this::onLayoutChanged);

    bubbleLayout.setArrowDirection(BubbleArrow.BOTTOM);
    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
  }

  // Once the content is measured, show the popup again anchored above the view.
  private void onLayoutChanged() {
    // Dismissing first lets showAtLocation be called again with new offsets. This runs on every
    // global layout of the content.
    popupWindow.dismiss();
    showAnchored();
  }

  private void showAnchored() {
    int[] offsets = computeOffsets(contentView, anchorView);
    bubbleLayout.setArrowPosition(offsets[2]);

    Activity activity = findActivity(anchorView);
    WindowManager.LayoutParams attrs2 = activity.getWindow().getAttributes();
    // Sets the whole activity window's alpha to 0.4 while the popup is up. restoreWindowAlpha,
    // registered next as the dismiss listener, sets it back to 1.
    attrs2.alpha = 0.4f;
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activity.getWindow().setAttributes(attrs2);
    popupWindow.setOnDismissListener(this::restoreWindowAlpha);

    popupWindow
        .showAtLocation(anchorView, Gravity.NO_GRAVITY, offsets[0], offsets[1]);
  }

  private void restoreWindowAlpha() {
    Activity activity = findActivity(anchorView);
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    attributes.alpha = 1f;
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activity.getWindow().setAttributes(attributes);
  }

  // Returns x, y of the popup and the arrow position inside the bubble.
  public int[] computeOffsets(View popupView, View anchorView) {
    int[] result = new int[3];

    int[] pos = new int[2];
    anchorView.getLocationInWindow(pos);

    // When the anchor starts left of the window's edge, the popup sits 10dp from the left and the
    // arrow 20dp into the bubble. Otherwise the popup's right edge ends 10dp past the anchor's
    // right edge and the arrow sits 20dp from the popup's right. Example, with 10dp equal to 20px:
    // an anchor at x=500 and width 100 with a popup width of 400 gives x = 500 + 100 + 20 - 400 =
    // 220 and an arrow at 400 - 40 = 360.
    if (pos[0] < 0) {
      result[0] = ScreenUtils.dp2px(anchorView.getContext(), 10);
      result[2] = ScreenUtils.dp2px(anchorView.getContext(), 20);
    } else {
      result[0] =
          pos[0] + anchorView.getWidth() + ScreenUtils.dp2px(anchorView.getContext(), 10) - popupView
              .getWidth();
      result[2] = popupView.getWidth() - ScreenUtils.dp2px(anchorView.getContext(), 20);
    }
    // The popup's top is the anchor's top minus the popup height, so the bubble's bottom edge
    // meets the anchor.
    result[1] = pos[1] - popupView.getHeight();

    return result;
  }

  /**
   * A view's context may be a wrapper around the activity, so the loop follows getBaseContext()
   * until it reaches an Activity. It returns null when the chain holds none.
   */
  private Activity findActivity(View anchorView) {
    Context context = anchorView.getContext();
    if (context instanceof Activity) {
      return (Activity) context;
    }

    while (context instanceof ContextWrapper) {
      Context baseContext = ((ContextWrapper) context).getBaseContext();
      if (baseContext instanceof Activity) {
        return (Activity) baseContext;
      }

      context = baseContext;
    }

    return null;
  }

  public interface EditListener {

    void onConfirm(MyOrderItem<NormalOrderBean> item);

    void onDelete(MyOrderItem<NormalOrderBean> item);

    void onChange(MyOrderItem<NormalOrderBean> item);
  }

}
