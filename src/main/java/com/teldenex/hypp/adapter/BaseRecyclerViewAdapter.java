/*
 * Generic RecyclerView adapter base that keeps a lazily created item list and stores click and
 * long-click listeners. Subclasses supply the view holders and binding. Mutators ignore null items
 * and empty collections, create the list on first insert, and then notify the view. Most of them
 * trigger a full data-set refresh; addAllToHeader and notifyChange send targeted notifications
 * instead.
 */
package com.teldenex.hypp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldenex.hypp.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * Null until the first add or setData. setData keeps the caller's own list object, so later
     * changes made through either side are shared.
     */
    private List<T> list;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public boolean isEmpty() {
        return EmptyUtil.isEmpty(this.list);
    }

    public void add(T t, int position) {
        // A position above the current size makes the list's add throw. Only negative positions
        // are filtered out here.
        if (t == null || position < 0) return;
        if (this.list == null)
            this.list = new ArrayList<>();
        this.list.add(position, t);
        notifyDataSetChanged();
    }

    public void add(T t) {
        if (t == null) return;
        if (this.list == null)
            this.list = new ArrayList<>();
        this.list.add(t);
        notifyDataSetChanged();
    }
    public void addToLast(T t){
        if (t == null)return;
        if (this.list == null)
            this.list = new ArrayList<>();
        // Inserts at index size, which has the same effect as add(t).
        add(t, list.size());
    }

    public void remove(T t) {
        if (t == null || list == null) return;
        // indexOf uses equals, so only the first equal item is removed.
        int index = list.indexOf(t);
        if (index >= 0) {
            this.list.remove(index);
            notifyDataSetChanged();
        }
    }

    public int indexof(T t) {
        if (t != null && list != null) {
            return list.indexOf(t);
        }
        // Returns -1 for a null item, a list not yet created, or an item that is absent.
        return -1;
    }

    public void remove(int position) {
        if (position < 0 || list == null || position >= this.list.size()) return;
        T t = this.list.remove(position);
        // No refresh is sent when the removed element was null, even though the list still shrank.
        if (t != null) {
            notifyDataSetChanged();
        }
    }

    public void notifyChange(T t) {
        if (t == null || list == null) return;
        int index = list.indexOf(t);
        if (index >= 0) {
            // Only the matching row is rebound, not the whole list.
            notifyItemChanged(index);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        if (EmptyUtil.isEmpty(collection)) return;
        if (this.list == null)
            this.list = new ArrayList<>();
        this.list.addAll(collection);
        notifyDataSetChanged();
    }

    public void addAllToHeader(Collection<? extends T> collection) {
        if (EmptyUtil.isEmpty(collection)) return;
        if (this.list == null)
            this.list = new ArrayList<>();
        this.list.addAll(0, collection);
        // For a collection of 3 items, rows 0 to 2 are reported as inserted and the existing rows
        // shift down by 3.
        notifyItemRangeInserted(0, collection.size());
    }

    public void removeAll(Collection<? extends T> collection) {
        if (EmptyUtil.isEmpty(collection) || EmptyUtil.isEmpty(list)) return;
        // Removes every element equal to any member of the collection, including duplicates.
        this.list.removeAll(collection);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (this.list == null)
            return null;
        // The position is not range-checked, so an invalid index throws.
        return this.list.get(position);
    }

    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        if (this.list == null) return;
        // Empties the list object in place, so a list handed in through setData is emptied for its
        // owner as well.
        this.list.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
    /**
     * This class stores the listeners but never invokes them itself.
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }


    /**
     * The item is passed as Object, so implementations must cast it to the adapter's element type.
     */
    public interface OnItemClickListener {
        /**
         * view, position, item
         */
        void onItemClick(View view, int position, Object item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, Object item);
    }
}
