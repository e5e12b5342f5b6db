/*
 * Supplies the lazy TextView fields of a PoiViewHolder, finding the view by id inside the holder's
 * root view and choosing the id by selector.
 */
package com.selmedex.locationalarm.ui.map;

import android.widget.TextView;

import com.selmedex.locationalarm.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Selector 0 finds the address view, 1 the name view of a tip item.
public final class TipsTextLookup extends Lambda<TextView> implements Function0<TextView> {
    public final int selector;
    public final Object holder;

    public TipsTextLookup(int selector, Object holder) {
        super(0);
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public final TextView invoke() {
        TextView textView;
        // holder is typed Object and cast here, so it must be a PoiViewHolder; any selector other
        // than 0 or 1 makes invoke throw a NullPointerException.
        switch (selector) {
            case 0:
                textView = (TextView) ((MapFragment.PoiViewHolder) holder).rootView.findViewById(R.id.tipsAddressTextView);
                break;
            case 1:
                textView = (TextView) ((MapFragment.PoiViewHolder) holder).rootView.findViewById(R.id.tipsNameTextView);
                break;
            default:
                throw null;
        }

        return textView;
    }
}
