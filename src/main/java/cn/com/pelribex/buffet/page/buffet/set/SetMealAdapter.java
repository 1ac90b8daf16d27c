/*
 * Renders a set meal's mixed list of group headers and selectable items from a SetViewItem, using
 * two view types with two data-bound layouts. Selection state is read from the view item's
 * groupCheckMap, keyed by each item's string key. That map drives each item's check icon and
 * cover, and the "selected" count shown on each group header. A tap on an item goes through
 * onItemSelected, which ignores sold-out and required items and resets an already selected item to
 * zero. Otherwise it checks the item and group limits and then asks the SetItemListener to
 * confirm, handing it refresh as the callback. The only quantity this adapter writes is that reset
 * to zero; any increase has to come from whoever else holds the map.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BindingAdapter.BindingViewHolder;
import cn.com.pelribex.buffet.binding.CountBindingBase;
import cn.com.pelribex.buffet.binding.SetItemBindingBase;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.SetGroupItem;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.List;

public class SetMealAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    
    private final int TYPE_ITEM=0;
    private final int TYPE_GROUP=1;
    /**
     * Read once in the constructor, so preference changes made later do not reach an adapter that
     * already exists; the same holds for limitOn and limitNum.
     */
    private boolean showCheckbox;
    private SetViewItem setViewItem;
    /**
     * When true, the limit badge appears only for items whose limit is below limitNum; when false,
     * it appears for any item that has a limit at all.
     */
    private boolean limitOn;
    private float limitNum;

    /**
     * Single slot, so setListener replaces any earlier listener, and with none set every notify
     * method does nothing.
     */
    private SetItemListener listener;

    public SetMealAdapter(SetViewItem setViewItem) {
        this.setViewItem = setViewItem;
        this.showCheckbox = BuffetPrefs.isEnablePortrait();
        this.limitOn = BuffetPrefs.isEnableDisplayLimitNum();
        this.limitNum = BuffetPrefs.getDisplayLimitNum();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the class of the list entry, so headers and items can be
        // interleaved in any order in the data list.
        if(isGroup(position)){
            return TYPE_GROUP;
        }
        return TYPE_ITEM;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_GROUP){
            // Header rows get no click listener, so taps on a group header never reach
            // onItemSelected.
            CountBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_set_group, parent, false);
            return new BindingViewHolder(binding.getRoot());
        }

        SetItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_set_item, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());

        // The position is looked up at click time instead of being captured at bind time, because
        // rows can move after binding.
        holder.itemView.setOnClickListener(view->onItemClick(holder,view));
        return holder;
    }

    private void onItemClick(BindingViewHolder holder, View view) {
        // position of the clicked holder
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION while the row is being removed or a data change
        // is still pending, and indexing the data list with it would fail.
        if (position == RecyclerView.NO_POSITION) return;

        // This cast holds because only item rows get this click listener.
        SetItemExtend item = (SetItemExtend) setViewItem.getDataList().get(position);
        onItemSelected(view,position,item);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The layout is told apart by the class of its generated binding, which mirrors the choice
        // made in onCreateViewHolder.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if(binding instanceof CountBindingBase){
            bindGroup((CountBindingBase) binding, position);
        }else{
            bindItemView((SetItemBindingBase) binding, position);
        }

    }

    private void bindGroup(CountBindingBase binding,int position) {
        SetGroupItem item = (SetGroupItem) setViewItem.getDataList().get(position);
        binding.nameText.setText(item.getText());

        SetMealGroup bean = item.getBean();
        bindGroupCount(binding,bean);
    }

    private void bindGroupCount(CountBindingBase binding, SetMealGroup bean) {
        // For example, if a group's items have quantities 1 and 2 in the map, selected is 3.0 and
        // the header shows the set_selected text filled with the formatted 3.
        double selected=getGroupSelectedCount(bean);
        // A group with nothing chosen, or with every chosen entry reset to 0.0 by a second tap,
        // falls into the else branch and shows the unselected text.
        if(selected>0.0d){
            binding.unselectText.setVisibility(View.GONE);
            binding.countText.setVisibility(View.VISIBLE);

            String template = binding.countText.getResources().getString(R.string.set_selected);
            String countStr = String.format(template,MoneyUtils.formatQty(selected));
            binding.countText.setText(countStr);

        }else{
            binding.unselectText.setVisibility(View.VISIBLE);
            binding.countText.setVisibility(View.GONE);
        }
    }

    private void bindItemView(SetItemBindingBase binding, int position) {
        binding.setChecked(showCheckbox);

        SetItemExtend item = (SetItemExtend) setViewItem.getDataList().get(position);
        binding.setItem(item);

        binding.itemText.setText(item.getDisplayName());
        // The surcharge line appears only for a positive add price; a zero or negative one hides
        // it.
        if (item.getSetMealItem().getAddPrice()>0) {
            binding.addPriceText.setVisibility(View.VISIBLE);

            double addPrice = item.getSetMealItem().getAddPrice();
            if(item.getSetMealItem().getAddPriceByQty()==1){
                addPrice *= item.getSetMealItem().getAddPriceByQty();
            }
            String currency = PriceUnits.getCurrencySymbol();
            // For example, with currency "$" and a formatted price of "5.00", the text is
            // "+$5.00".
            SpannableStringBuilder displayPrice = new SpannableStringBuilder("+"+currency+ MoneyUtils.formatMoney(addPrice));
            // The span covers only the character at index 1, just after the plus sign, so it
            // shrinks the first character of the currency symbol to half size. It is skipped when
            // there is no symbol, because index 1 would then be the first digit of the price.
            if (!TextUtils.isEmpty(currency)) {
                displayPrice.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            binding.addPriceText.setText(displayPrice);
        } else {
            binding.addPriceText.setVisibility(View.GONE);
        }

        boolean isRequired = item.getSetMealItem().getRequired() == 1;
        binding.requireText.setVisibility(isRequired? View.VISIBLE:View.GONE);

        boolean isSoldOut = item.getSetMealItem().getSellOut() == 1;
        binding.sellOutText.setVisibility(isSoldOut? View.VISIBLE:View.GONE);

        bindLimit(binding, item);

        // A missing key and a stored 0.0 both count as not selected, since the second tap in
        // onItemSelected stores 0.0 instead of removing the key.
        boolean isSelected = setViewItem.getGroupCheckMap().get(item.getStringKey()) != null &&
                setViewItem.getGroupCheckMap().get(item.getStringKey()) > 0;
        binding.checkIcon.setVisibility(isSelected? View.VISIBLE:View.GONE);

        // A single cover view serves both sold-out and selected items.
        binding.bgCover.setVisibility(isSoldOut||isSelected? View.VISIBLE:View.GONE);
    }

    private void bindLimit(SetItemBindingBase binding, SetItemExtend item) {
        double limit = item.getLimit();

        if(limitOn){
            // For example, with limitNum 5, an item limit of 3 shows the sale_limit text followed
            // by 3, while a limit of 8 or -1 hides the badge. A limit of -1 means the item has no
            // limit.
            if(limit!=-1 && limit<limitNum ){
                binding.limitGroup.setVisibility(View.VISIBLE);
                String s = binding.limitText.getResources().getString(R.string.sale_limit) + MoneyUtils.formatQty(limit);
                binding.limitText.setText(s);
            }else{
                binding.limitGroup.setVisibility(View.GONE);
            }
        }else{
            if(limit==-1){
                binding.limitGroup.setVisibility(View.GONE);
            }else{
                binding.limitGroup.setVisibility(View.VISIBLE);
            }
        }
    }


    private void onItemSelected(View view,int itemPosition,SetItemExtend item){
        // The item counts as sold out if either its item bean or its set-meal entry carries the
        // flag.
        if(item.getItemBean().getSellOut()==1 || item.getSetMealItem().getSellOut()==1) return;

        // Taps on required items are ignored, so they can neither be selected nor cleared from
        // here.
        if(item.getSetMealItem().getRequired()==1)  return;

        // A second tap on a selected item clears it: its quantity becomes 0.0, the listener gets
        // onGroupSelect for it, and the whole list is redrawn so the header count updates as well.
        if(setViewItem.getGroupCheckMap().get(item.getStringKey()) != null && (setViewItem.getGroupCheckMap().get(item.getStringKey())>0)){

            setViewItem.getGroupCheckMap().put(item.getStringKey(),0.0d);

            notifyGroupSelect(itemPosition,item.getGroup());

            refresh();
        }else{
            Double checkStatus = setViewItem.getGroupCheckMap().get(item.getStringKey());
            checkStatus = checkStatus==null? 0.0d:checkStatus;
            // A missing entry counts as 0, so the first tap gives qty 1.
            double qty = checkStatus + 1;

            // For example, with an item limit of 2 and a current quantity of 2, qty is 3 and the
            // tap is rejected through onItemUnchecked.
            if(item.getLimit()!=-1 && qty > item.getLimit()){
                notifyItemUnchecked(item);
                return  ;
            }else if(getGroupSelectedCount(item.getGroup())>= item.getGroup().getMaxQty()){
                notifyGroupLimit(item.getGroup());
                return;
            }

            // The listener decides whether the selection goes ahead and receives refresh as its
            // callback; without a listener the tap has no effect.
            notifyGroupSelectChecked(itemPosition,item.getGroup(),()->refresh());
        }
    }

    public void refresh(){
        notifyDataSetChanged();
    }


    /**
     * Group headers take 4 span units and each item takes 1, so a span-size lookup lays headers
     * across a full row of four items.
     */
    public int getSpanSize(int itemPosition) {
        if(isGroup(itemPosition)){
            return 4;
        }
        return 1;
    }

    private boolean isGroup(int position){
        return setViewItem.getDataList().get(position) instanceof SetGroupItem;
    }

    @Override
    public int getItemCount() {
        // Both a null SetViewItem and a null data list give an empty list.
        if(setViewItem==null) return 0;
        if(setViewItem.getDataList()==null) return 0;
        return setViewItem.getDataList().size();
    }

    public void notifyItemUnchecked(SetItemExtend item) {
        if(listener!=null){
            listener.onItemUnchecked(item);
        }
    }

    public void notifyGroupLimit(SetMealGroup group) {
        if(listener!=null){
            listener.onGroupLimit(group);
        }
    }

    /**
     * Both the listener notifications take the item from the data list at the given position, not
     * from the clicked object.
     */
    private void notifyGroupSelect(int itemPositon,SetMealGroup group) {
        if(listener!=null){
            listener.onGroupSelect(group,(SetItemExtend)setViewItem.getDataList().get(itemPositon));
        }
    }


    private void notifyGroupSelectChecked(int itemPositon,SetMealGroup group,CheckCallback callback) {
        if(listener!=null){
            listener.onGroupSelectChecked(group,(SetItemExtend)setViewItem.getDataList().get(itemPositon),callback);
        }
    }

    /**
     * The sum covers only the items listed for this group in itemMap under its setmeal group id;
     * items with no map entry add 0, and a group with no list gives 0.
     */
    private double getGroupSelectedCount(SetMealGroup group) {
        List<SetItemExtend> groupItems = setViewItem.getItemMap().get(group.getSetmealGroupId());

        if(groupItems==null) return 0;

        double count=0;
        for (int i = 0; i <groupItems.size(); i++) {
            double itemQty = setViewItem.getGroupCheckMap().get(groupItems.get(i).getStringKey())!=null? setViewItem.getGroupCheckMap().get(groupItems.get(i).getStringKey()) :0;
            count += itemQty;
        }
        return count;
    }

    public void setListener(SetItemListener setListener){
        this.listener=setListener;
    }

    public interface SetItemListener{

        void onItemUnchecked(SetItemExtend item);

        void onGroupLimit(SetMealGroup group);

        void onGroupSelect(SetMealGroup group,SetItemExtend setItemExtend);

        void onGroupSelectChecked(SetMealGroup group, SetItemExtend setItemExtend, CheckCallback callback);
    }

    public interface CheckCallback{
        void onCheckPassed();
    }
}
