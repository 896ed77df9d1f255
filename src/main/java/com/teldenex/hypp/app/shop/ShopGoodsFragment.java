/*
 * Shows one shop's goods on two panes: a category ListView fed by MyClassAdapter, and a
 * RecyclerView of goods fed by ShopGoodAdapter, with a picture banner and a cart total above them.
 * newInstance puts the shop in the arguments, and onViewCreated reads it back. onViewCreated then
 * sets up both adapters and the banner, shows the cart total, requests the categories and
 * registers with ShopCarHelper; onDestroyView undoes the binding and the registration. A
 * successful category request checks the first category and loads its goods. Cart changes come
 * back through onGoodsChange and onClear, which update the matching rows and the total text.
 */
package com.teldenex.hypp.app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopGoodAdapter;
import com.teldenex.hypp.app.BaseFragment;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsClass;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.event.ShopCarClickEvent;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as listener for three sources: category rows (AdapterView), goods rows
 * (BaseRecyclerViewAdapter) and cart updates (ShopCarHelper).
 */
public class ShopGoodsFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener,
        AdapterView.OnItemClickListener, ShopCarHelper.OnGoodsChangeListener {
    public static final String TAG = ShopGoodsFragment.class.getSimpleName();
    /**
     * The view fields below are assigned by ShopGoodsFragment_ViewBinding when the view is bound,
     * and they are nulled again by unbinder.unbind() in onDestroyView.
     */
    Banner banner;
    ListView speciesList;
    RecyclerView recyclerView;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;
    LinearLayoutCompat shopCarGroup;
    AppCompatTextView shopCar;
    Unbinder unbinder;
    private Shop shop;
    private ShopGoodAdapter goodAdapter;
    /**
     * Both adapters are created only when null, so they outlive a destroyed view and keep their
     * data if the same fragment instance builds its view again.
     */
    private MyClassAdapter classAdapter;

    /**
     * Stores the shop under Shop.TAG. Without these arguments, onViewCreated returns early and the
     * screen stays an unfilled layout.
     */
    public static ShopGoodsFragment newInstance(Shop shop) {
        ShopGoodsFragment fragment = new ShopGoodsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Shop.TAG, shop);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops cart callbacks, because onGoodsChange and onClear write to shopCar, which unbind
        // has just set to null.
        ShopCarHelper.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments or no shop, nothing is wired: there are no adapters, no requests and
        // no ShopCarHelper registration.
        if (arguments == null) return;
        shop = arguments.getParcelable(Shop.TAG);
        if (shop == null) return;
        if (classAdapter == null) {
            classAdapter = new MyClassAdapter(getContext());
        }
        speciesList.setAdapter(classAdapter);
        speciesList.setOnItemClickListener(this);
        if (goodAdapter == null) {
            goodAdapter = new ShopGoodAdapter(getContext());
        }
        emptyText.setText(R.string.shopGoodsEmpty);
        emptyImage.setImageResource(R.mipmap.icon_empty_nor);
        goodAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(goodAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(getContext(),
                10), 0));
        // The pictures come as one comma-separated string, so "a.jpg,b.jpg" gives two banner
        // pages. A string of only commas, such as ",", splits to an empty array, so the list is
        // empty and the banner is hidden.
        String pics = shop.getPropagandaPicture();
        if (!TextUtils.isEmpty(pics)) {
            String[] split = pics.split(",");
            banner.setImageLoader(new ShopLoader());
            List<String> list = Arrays.asList(split);
            banner.update(list);
            if (EmptyUtil.isEmpty(list)) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
        // Shows the total that is already stored before any goods are loaded, then starts the
        // category request, which goes on to load the goods of the first category.
        showShopCarMoney();
        getGoodsClass();
        ShopCarHelper.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so the banner's visibility has already been decided
        // here. The null check covers the case where the view was not bound.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Chooses between three texts. A positive total is formatted with money2. A total that is not
     * positive, with no goods in this shop's cart, clears the text. A total that is not positive,
     * with goods still in the cart (for example, one item priced 0), shows the formatted 0.
     */
    private void showShopCarMoney() {
        double money = ShopCarHelper.calculateMoney(getContext(), shop);
        if (money > 0) {
            shopCar.setText(getString(R.string.money2, money));
        } else if (EmptyUtil.isEmpty(ShopCarHelper.queryGoods(getContext(), shop))) {
            shopCar.setText(null);
        } else {
            shopCar.setText(getString(R.string.money2, money));
        }
    }

    @Override
    public void onGoodsChange(Goods goods) {
        List<Goods> data = goodAdapter.getData();
        if (EmptyUtil.isEmpty(data)) {
            showShopCarMoney();
            return;
        }
        for (Goods p : data) {
            if (TextUtils.equals(p.getBizId(), goods.getBizId())) {
                p.setShopCarNum(goods.getShopCarNum());
                goodAdapter.notifyChange(p);
                break;
            }
        }
        showShopCarMoney();
    }

    @Override
    public void onClear(String shopId) {
        if (shop == null) return;
        if (TextUtils.equals(shopId, shop.getBizId())) {
            if (!goodAdapter.isEmpty()) {
                List<Goods> data = goodAdapter.getData();
                for (Goods g : data) {
                    g.setShopCarNum(0);
                }
                goodAdapter.notifyDataSetChanged();
            }
            shopCar.setText(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsClass item = (GoodsClass) parent.getItemAtPosition(position);
        if (item == null) return;
        getGoodsListOldHttp(item);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) return;
        Goods goods = (Goods) data;
        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
        intent.putExtra("key_goods_id", goods.getBizId());
        startActivity(intent);
    }

    /**
     * Reached through the debounced click listeners in ShopGoodsFragment_ViewBinding. Ids other
     * than these two are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_car:
                EventBus.getDefault().post(new ShopCarClickEvent());
                break;
            case R.id.commit_order:
                ShopCarHelper.submitOrder(getContext(), shop);
                break;
        }
    }

    /**
     * The call is tracked with addCall and removed in both callbacks. On success it replaces the
     * categories and, if there is at least one, checks row 0 and loads its goods. A failure shows
     * a network-error toast, and an error response shows its own message.
     */
    private void getGoodsClass() {
        if (shop == null) return;
        addCall(ShopInterface.shopGoodsClass(shop.getBizId(), new OKHttpManager.MyCallback<MyResponse<List<GoodsClass>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<GoodsClass>> response, Call call, @Nullable Response rawResponse) {
                if (response.respOK()) {
                    classAdapter.setClasses(response.getResult());
                    if (classAdapter.getCount() > 0) {
                        speciesList.setItemChecked(0, true);
                        onItemClick(speciesList, null, 0, 0);
                    }
                } else {
                    response.showMeg(getContext());
                }
                removeCall(call);
            }
        }));
    }

    /**
     * Requests the goods of one category and, on success, replaces the whole goods list, so
     * switching categories never appends. SwipeToLoadLayoutHelper then gets emptyGroup and the
     * adapter for the empty view.
     */
    private void getGoodsListOldHttp(GoodsClass gc) {
        if (gc == null || shop == null) return;
        ShopInterface.goodsList(shop.getBizId(), gc.getBizId(),
                null, 1, 200, new OKHttpManager.MyCallback<MyResponse<List<Goods>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Goods>> response, Call call, @Nullable Response rawResponse) {
                        if (response.respOK()) {
                            goodAdapter.setData(response.getResult());
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, goodAdapter);
                        } else {
                            response.showMeg(getContext());
                        }
                        removeCall(call);
                    }
                });
    }

    private void getGoodsList() {
        if (shop == null) return;
        addCall(ShopInterface.shopGoodsList(shop.getBizId(), new OKHttpManager.MyCallback<MyResponse<List<GoodsClass>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<GoodsClass>> response, Call call, @Nullable Response rawResponse) {
                if (response.respOK()) {
                    List<GoodsClass> result = response.getResult();
                    if (EmptyUtil.isEmpty(result)) {
                        classAdapter.setClasses(null);
                        goodAdapter.setData(null);
                    } else {
                        classAdapter.setClasses(result);
                        List<Goods> list = new ArrayList<>();
                        for (int i = 0, len = result.size(); i < len; i++) {
                            GoodsClass c = result.get(i);
                            List<Goods> goods = c.getGoodsDetailList();
                            if (EmptyUtil.isEmpty(goods)) continue;
                            for (Goods g : goods) {
                                g.setParentClassIndex(i);
                            }
                            list.addAll(goods);
                        }
                        goodAdapter.setData(list);
                        if (classAdapter.getCount() > 0) {
                            speciesList.setItemChecked(0, true);
                        }
                    }
                } else {
                    response.showMeg(getContext());
                }
                removeCall(call);
            }
        }));
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null || goodAdapter == null || newState == RecyclerView.SCROLL_STATE_IDLE)
                return;

            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstPosition < 0) return;
            Goods goods = goodAdapter.getItem(firstPosition);
            int parentClassIndex = goods.getParentClassIndex();
            if (speciesList != null && parentClassIndex >= 0) {
                speciesList.setItemChecked(parentClassIndex, true);
            }
        }
    };

    /**
     * An adapter for the category list. getCount returns 0 while classes is null, so getItem and
     * getView are only asked for positions inside a non-null list. Every item id is 0.
     */
    static class MyClassAdapter extends BaseAdapter {
        private Context context;
        private List<GoodsClass> classes;

        MyClassAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list reference rather than a copy, and refreshes the list. Passing null
         * empties the list.
         */
        void setClasses(List<GoodsClass> classes) {
            this.classes = classes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return classes == null ? 0 : classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_class, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GoodsClass gc = (GoodsClass) getItem(position);
            viewHolder.itemText.setText(gc.getCategoryName());
            return convertView;
        }

        /**
         * itemText is filled by ShopGoodsFragment$MyClassAdapter$ViewHolder_ViewBinding through
         * ButterKnife.bind. The returned Unbinder is not kept.
         */
        static class ViewHolder {
            AppCompatTextView itemText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * An image loader for the banner. Each path, a string from the split picture list, is loaded
     * with Glide into a new AppCompatImageView.
     */
    static class ShopLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new AppCompatImageView(context);
        }
    }
}
