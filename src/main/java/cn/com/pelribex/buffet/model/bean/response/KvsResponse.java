/*
 * Response carrying a list of Item records, each holding an item id, a size id, a remaining time
 * and its text. Item implements Parcelable so records can be passed between Android components.
 * writeToParcel writes the four fields, and the protected constructor reads them back in the same
 * order. CREATOR is the entry point Android uses to rebuild single items and arrays.
 */
package cn.com.pelribex.buffet.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import java.util.ArrayList;

public class KvsResponse extends BaseHttpData {
    private ArrayList<Item> itemList;

    public ArrayList<Item> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }
    public static class Item implements Parcelable {
        private long itemId;
        private long itemSizeId;
        private int remainingTime;//剩余时间
        private String remainingTimeText;//剩余时间文本提示

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getItemSizeId() {
            return itemSizeId;
        }

        public void setItemSizeId(long itemSizeId) {
            this.itemSizeId = itemSizeId;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getRemainingTimeText() {
            return remainingTimeText;
        }

        public void setRemainingTimeText(String remainingTimeText) {
            this.remainingTimeText = remainingTimeText;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the record holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor must read long, long, int and String in exactly this order.
            // Adding or moving a field on one side only would shift every later value.
            dest.writeLong(this.itemId);
            dest.writeLong(this.itemSizeId);
            dest.writeInt(this.remainingTime);
            dest.writeString(this.remainingTimeText);
        }
        /**
         * The public no-arg constructor builds an empty Item for setters to fill; the Parcel
         * constructor is used only for unmarshalling.
         */
        public Item() {
        }
        protected Item(Parcel in) {
            this.itemId = in.readLong();
            this.itemSizeId = in.readLong();
            this.remainingTime = in.readInt();
            // When null was written, readString returns null, so a missing text survives the round
            // trip as null.
            this.remainingTimeText = in.readString();
        }

        /**
         * Android finds the creator only through a public static final field named CREATOR.
         * newArray returns an array whose slots are all null.
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
