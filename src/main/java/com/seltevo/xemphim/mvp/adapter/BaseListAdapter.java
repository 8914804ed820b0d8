/*
 * RecyclerView adapter base that keeps its items in a list it owns. setItems replaces the contents
 * and refreshes every row, and item count and lookup read that same list.
 */
package com.seltevo.xemphim.mvp.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E, V extends BaseViewHolder<E>> extends RecyclerView.Adapter<V> {

    private Context context;
    public List<E> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<E> items) {
        // Copying first lets callers pass getItems() itself; otherwise clear would empty the
        // source before addAll. A null list throws NullPointerException.
        List<E> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it trigger no notification.
     */
    public List<E> getItems() {
        return this.items;
    }

    public E getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected Context getContext() {
        return context;
    }
}
