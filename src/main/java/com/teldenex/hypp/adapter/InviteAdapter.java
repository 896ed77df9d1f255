/*
 * Backs a filterable list of IMUser entries. setData installs one list as both the shown rows and
 * the source for filtering. The inner filter copies that source under the lock and keeps the
 * entries whose lowercased text contains the query. publishResults then swaps the matches in as
 * the shown list while the source stays intact. getView fills a new or recycled row from the shown
 * list.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * This is the list the rows come from, and after a filter pass it holds only the matches, not
     * the full data.
     */
    private List<IMUser> mObjects;
    /**
     * Every filter pass starts from this full data, which changes only in setData or, when null,
     * becomes an empty list during filtering.
     */
    private List<IMUser> orData;
    /**
     * Guards the list swaps against the filter's copy, which Filter makes on a worker thread.
     */
    private Object lock = new Object();

    public InviteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IMUser> data) {
        synchronized (lock) {
            mObjects = data;
            // Both fields point to the same list, so until a filter runs, the shown rows are the
            // full data.
            orData = mObjects;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows carry no distinct ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // A holder is inflated and tagged only for a new row, and a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        IMUser data = (IMUser) getItem(position);
        holder.itemName.setText(data.getUserNickName());
        // Shows a placeholder until the avatar arrives and rounds its corners by 6 dp, converted
        // to pixels for this screen.
        Glide.with(context).load(data.getUserAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def)).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 6)))).into(holder.itemPic);

        return v;
    }

    private ArrayFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // An empty query returns a copy of all the data, so clearing a search restores the
            // full list.
            if (TextUtils.isEmpty(prefix)) {
                ArrayList<IMUser> list;
                synchronized (lock) {
                    if (orData == null) orData = new ArrayList<>();
                    list = new ArrayList<>(orData);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<IMUser> values;
                synchronized (lock) {
                    if (orData == null) orData = new ArrayList<>();
                    values = new ArrayList<>(orData);
                }


                final int count = values.size();
                final ArrayList<IMUser> newValues = new ArrayList<IMUser>();

                for (int i = 0; i < count; i++) {
                    IMUser value = values.get(i);
                    // Matching uses the entry's toString in lowercase, so what can be found
                    // depends on how IMUser renders itself; for the query "Ann", the text is
                    // checked for "ann".
                    String valueText = value.toString().toLowerCase();

                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Each space-separated word is also checked for the query, and the break
                        // adds an entry at most once.
                        String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, where a result with entries refreshes the rows and an empty
            // one marks the data invalid.
            mObjects = (List<IMUser>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    static class ViewHolder {
        @BindView(R.id.item_pic)
        AppCompatImageView itemPic;
        @BindView(R.id.item_name)
        AppCompatTextView itemName;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
