/*
 * Backs a list view with a data list and one BaseHolder per row, and registers itself as the
 * list's item-click listener, forwarding clicks to onItemClickInner. When a subclass returns true
 * from hasMore, one extra last row is appended, backed by a shared MoreHolder. Drawing that row
 * calls LoadMoreInterface.loadMore at most once per data size, and again after an ERROR state.
 */
package com.brarania.dzzs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brarania.dzzs.ui.holder.BaseHolder;
import com.brarania.dzzs.ui.holder.MoreHolder;

import java.util.List;

/**
 * Adapter over a list bound to its AbsListView. Where hasMore() is true, a last MoreHolder row asks
 * the LoadMoreInterface for the next page.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;

    private List<T> datas;
    private MoreHolder moreHolder;
    private LoadMoreInterface loadMoreListener;
    /**
     * The row count at the last request for more, so a row drawn again asks once per page.
     */
    private int loadMoreSize = -1;

    public DefaultAdapter(AbsListView absListView, List<T> datas) {
        this.datas = datas;
        // Replaces any click listener the list already had.
        absListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickInner(position);
    }

    public void onItemClickInner(int position) {
    }

    @Override
    public int getCount() {
        int size = datas == null ? 0 : datas.size();
        // The load-more row adds one: 20 items with more pages give 21 rows.
        return hasMore() ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The load-more row has no data item and yields null.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled item views and the load-more view apart, so an item row
        // never receives the MoreHolder view as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasMore() && position == getCount() - 1 ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_MORE) {
            if (moreHolder == null) {
                moreHolder = new MoreHolder();
                moreHolder.setData(MoreHolder.LOADING);
            }
            // A failed page is asked for again when its row is drawn again.
            if (moreHolder.getData() == MoreHolder.ERROR) {
                moreHolder.setData(MoreHolder.LOADING);
                loadMoreSize = -1;
            }
            // With 20 items, the first draw records 20 and calls loadMore, and redraws while still
            // at 20 do nothing. Once the page is appended and the size is 40, the next draw asks
            // again. NO_MORE never asks.
            if (moreHolder.getData() == MoreHolder.LOADING && loadMoreListener != null && datas.size() != loadMoreSize) {
                loadMoreSize = datas.size();
                loadMoreListener.loadMore(moreHolder);
            }
            return moreHolder.getContentView();
        }
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder();
        } else {
            // Holders tag their view in BaseHolder's constructor, so a recycled view carries its
            // holder.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(datas.get(position));
        return holder.getContentView();
    }

    protected abstract BaseHolder getHolder();

    public boolean hasMore() {
        return false;
    }

    public List<T> getData() {
        return datas;
    }

    /**
     * Does not notify the list; callers follow it with notifyDataSetChanged.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    public void setLoadMoreListener(LoadMoreInterface loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreInterface {
        void loadMore(MoreHolder moreHolder);
    }
}
