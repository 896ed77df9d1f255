/*
 * Shows a shop's details: its address, industry and service time, a call icon shown only when a
 * contact number exists, and a grid of shop pictures. The shop is passed as a Parcelable argument
 * by newInstance and read in onViewCreated, which fills the text and the grid adapter. Tapping the
 * icon opens the dialer with the number, and tapping a picture opens PreviewPhotoActivity at that
 * position with the whole picture list. The @BindView fields and the @OnClick handler are bound in
 * onCreateView and released in onDestroyView.
 */
package com.teldenex.hypp.app.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.view.MyGridView;
import com.teldenex.hypp.view.RectImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopInfoFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = ShopInfoFragment.class.getSimpleName();
    @BindView(R.id.shopAddress)
    AppCompatTextView shopAddress;
    @BindView(R.id.shopIndustry)
    AppCompatTextView shopIndustry;
    @BindView(R.id.shopTime)
    AppCompatTextView shopTime;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.shopCall)
    AppCompatImageView shopCall;
    Unbinder unbinder;
    private Shop shop;
    private MyAdapter adapter;

    public static ShopInfoFragment newInstance(Shop shop) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Shop.TAG, shop);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments or a shop, the text keeps its layout defaults and the grid gets no
        // adapter.
        if (arguments == null) return;
        shop = arguments.getParcelable(Shop.TAG);
        if (shop == null) return;
        shopAddress.setText(shop.getAddress());
        shopIndustry.setText(getString(R.string.shopIndustryText, shop.getBusinessTypeName()));
        shopTime.setText(getString(R.string.shopServiceTimeText, shop.getServiceTime()));
        if (TextUtils.isEmpty(shop.getContactTel())) {
            // INVISIBLE keeps the icon's space in the layout, so the row does not shift when there
            // is no number.
            shopCall.setVisibility(View.INVISIBLE);
        } else {
            shopCall.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new MyAdapter(getContext());
        }
        // Pictures come comma-separated, so "a.jpg,b.jpg" gives two cells. The split is copied
        // into an ArrayList so that the ArrayList cast in onItemClick holds. When the string is
        // empty, the adapter keeps whatever data it had, which is null the first time.
        String photos = shop.getShopPictures();
        if(!TextUtils.isEmpty(photos)){
            String[] split = photos.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            adapter.setData(list);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @OnClick(R.id.shopCall)
    public void onViewClicked() {
        if (TextUtils.isEmpty(shop.getContactTel())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        //url:统一资源定位符
        //uri:统一资源标示符（更广）
        intent.setData(Uri.parse("tel:" + shop.getContactTel()));
        //开启系统拨号器
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) return;
        Intent intent = new Intent(getContext(), PreviewPhotoActivity.class);
        intent.putExtra("key_position", position);
        intent.putExtra("key_images", (ArrayList<String>) adapter.getData());
        startActivity(intent);
    }

    /**
     * An adapter for the picture grid. Its count is 0 while data is null, so getItem and getView
     * only index a non-null list. Every item id is 0.
     */
    static class MyAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;

        MyAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public List<String> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = getImageView(context);
            } else {
                imageView = (ImageView) convertView;
            }
            Glide.with(context).load(data.get(position)).into(imageView);
            return imageView;
        }

        /**
         * Builds a full-width cell with a FIT_XY scale type, which stretches the picture to the
         * view's bounds, with a 100 by 76 ratio passed to RectImageView and a background color
         * behind the image.
         */
        static ImageView getImageView(Context context) {
            RectImageView imageView = new RectImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setRatio(100, 76);
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_FF6772));
            return imageView;
        }
    }
}
