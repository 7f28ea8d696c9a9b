package com.cyvoto.doctor.widget.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a WheelView. Each item view is inflated from the item resource (or is a plain
 * centred TextView when none is set) and its text view, found by the item text resource (or the
 * view itself when that is 0), shows getItemText(index). A new view starts at maxTextSize for the
 * current index and minTextSize for the others. Every view made is kept in getItemViews().
 */
public abstract class AbstractWheelAdapter {

    public static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int currentIndex;
    protected int maxTextSize;
    protected int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE, 0, DEFAULT_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * The view for index, reusing convertView when given. Returns null for an index outside
     * 0..getItemsCount()-1.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            if (itemResourceId == NO_RESOURCE) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(0, padding, 0, padding);
                view = textView;
            } else {
                view = inflater.inflate(itemResourceId, parent, false);
            }
        }
        TextView textView = getTextView(view);
        if (textView != null) {
            textView.setText(getItemText(index));
            if (convertView == null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentIndex ? maxTextSize : minTextSize);
            }
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return view;
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        View textView = view.findViewById(itemTextResourceId);
        return textView instanceof TextView ? (TextView) textView : null;
    }
}
