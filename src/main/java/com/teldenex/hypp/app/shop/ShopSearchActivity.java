/*
 * Searches shops by keyword, sort order and filter conditions and shows the results as a paged
 * list. The search key, a sort choice, a pick in the ConditionWindow popup and pull-to-refresh all
 * start again from page 1 through onRefresh, while load-more fetches the next page. getShopList
 * reads the keyword and the saved filter fields at the moment it sends the request. A global
 * layout listener tracks the soft keyboard so the filter popup is never open while the keyboard is
 * shown. Opening the popup therefore hides the keyboard first, and the popup appears once the
 * keyboard is gone.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopsAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.window.ConditionWindow;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopType;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.KeyBoardUtils;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopSearchActivity extends BaseActivity implements BaseRecyclerViewAdapter
        .OnItemClickListener, ConditionWindow.OnPickConditionListener, SwipeRefreshLayout
        .OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, RadioGroup
        .OnCheckedChangeListener, TextView.OnEditorActionListener {

    private ShopsAdapter adapter;
    /**
     * Each filter flag is 1 when its option is picked and null otherwise. Together with orderType
     * and types, the flags keep their last values across searches until they are changed.
     */
    private Integer cardGroupBuyFlag;
    private ConditionWindow conditionWindow;
    private Integer goodsFreeFlag;
    private Integer goodsGroupBuyFlag;
    private Integer orderType;
    private int pageIndex;
    /**
     * Ids of the picked shop types, or null when none are picked.
     */
    private Integer[] types;
    @BindView(R.id.input)
    AppCompatEditText input;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.filtrate_bar)
    LinearLayoutCompat filtrateBar;
    @BindView(R.id.emptyGroup)
    LinearLayoutCompat emptyGroup;

    private boolean isRefresh;
    /**
     * keyboardShow holds the last keyboard state the layout listener saw. showWindow records that
     * the filter popup is open or waiting to open.
     */
    private boolean keyboardShow;
    private boolean showWindow;
    /**
     * Starts at 0, so the first layout pass always runs the keyboard check.
     */
    private int usableHeightPrevious;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);
        adapter = new ShopsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true,
                DensityUtil.dp2px(this, 2), 0));
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        input.setOnEditorActionListener(this);

        // No request is sent here; the list stays empty until the user searches, sorts, filters or
        // pulls to refresh.
        listenKeyboard();
    }

    @OnClick({R.id.back, R.id.filtrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.back:
                finish();
                break;
            case R.id.filtrate:
                // With the keyboard up, only the request is recorded here. onKeyboardHide opens
                // the popup after the keyboard has gone, so the popup's height is measured against
                // the uncovered screen.
                showWindow = true;
                if (keyboardShow) {
                    KeyBoardUtils.hideInputForce(this);
                    return;
                }
                showConditionWindow();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getShopList();
    }

    @Override
    public void onLoad() {
        // The callbacks step pageIndex back when a load-more fails or is rejected.
        pageIndex++;
        isRefresh = false;
        getShopList();
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        if (data == null) {
            return;
        }
        Shop shop = (Shop) data;
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("key_shop_id", shop.getBizId());
        startActivity(intent);
    }

    private void showConditionWindow() {
        if (conditionWindow == null) {
            conditionWindow = new ConditionWindow(this);
            conditionWindow.setOnPickConditionListener(this);
            // Clearing the flag on dismiss stops a later keyboard hide from reopening the popup.
            conditionWindow.setOnDismissListener(() -> showWindow = false);
        }
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
        filtrateBar.getGlobalVisibleRect(rect2);
        // The popup spans from the bottom of the filter bar to the bottom of the visible window
        // area; for example, a visible bottom of 1920 and a bar bottom of 400 give a height of
        // 1520.
        int height = (rect1.bottom - rect2.bottom);

        conditionWindow.setHeight(height);
        conditionWindow.showAsDropDown(filtrateBar);
    }

    @Override
    public void onPick(List<ShopType> shopTypeList, boolean cardGroupBuy, boolean
            goodsGroupBuy, boolean goodsFree) {
        goodsFreeFlag = goodsFree ? 1 : null;
        cardGroupBuyFlag = cardGroupBuy ? 1 : null;
        goodsGroupBuyFlag = goodsGroupBuy ? 1 : null;
        // An empty or missing type list clears the type filter instead of sending an empty array;
        // otherwise the ids are copied in list order.
        if (EmptyUtil.isEmpty(shopTypeList)) {
            types = null;
        } else {
            types = new Integer[shopTypeList.size()];
            for (int i = 0, l = shopTypeList.size(); i < l; i++) {
                types[i] = shopTypeList.get(i).getId();
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void getShopList() {
        Editable string = input.getText();
        // An empty keyword is sent as null. Page size is 8, the same as in the banner list.
        Call call = ShopInterface.shopList((TextUtils.isEmpty(string)) ? null : String
                .valueOf(string), orderType, types, cardGroupBuyFlag, goodsGroupBuyFlag,
                goodsFreeFlag, pageIndex, 8, new OKHttpManager.MyCallback<MyResponse<List<Shop>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only load-more advanced the page, so only it is rolled back.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Shop>> response, Call call, Response
                            response2) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            if (!isRefresh) {
                                pageIndex--;
                            }
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                });
        addCall(call);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any change of sort order closes an open filter popup first.
        if (conditionWindow != null && conditionWindow.isShowing()) {
            conditionWindow.dismiss();
        }
        switch (checkedId) {
            // An unknown id leaves orderType unchanged but still triggers a refresh.
            default:
                break;
            case R.id.good_comment:
                orderType = 1;
                break;
            case R.id.distance:
                orderType = 2;
                break;
            case R.id.sales:
                orderType = 3;
                break;
        }
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query, and returning true consumes it; other actions
        // fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
            return true;
        }
        return false;
    }

    private void listenKeyboard() {
        //获取 mainView
        View mainView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        //监听mainView的GlobalLayout事件
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //获取当前显示高度
            int currentUsableHeight = computeUsableHeight();
            // Runs only when the visible height differs from the last pass. For example, with a
            // root height of 1920 and a visible height of 1100, the difference of 820 exceeds 480,
            // so the keyboard counts as shown.
            if (currentUsableHeight != usableHeightPrevious) {
                int usableHeightSansKeyboard = mainView.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - currentUsableHeight;
                if (heightDifference > (usableHeightSansKeyboard / 4))
                //当前显示高度与屏幕高度相差大于屏幕的1/4时，则判断为键盘显示状态
                {
                    onKeyboardShow();
                } else {
                    // keyboard probably just became hidden
                    onKeyboardHide();
                }
                usableHeightPrevious = currentUsableHeight;
            }
        });
    }

    private int computeUsableHeight() {
        View mainView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        Rect r = new Rect();
        mainView.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window that system UI and the keyboard leave uncovered.
        return (r.bottom - r.top);
    }

    private void onKeyboardShow() {
        // Showing the keyboard closes the popup and cancels any pending request to open it.
        keyboardShow = true;
        if (conditionWindow != null && conditionWindow.isShowing()) {
            conditionWindow.dismiss();
        }
        showWindow = false;
    }

    private void onKeyboardHide() {
        keyboardShow = false;
        // Opens the popup if a filter click is still waiting.
        if (showWindow) {
            showConditionWindow();
        }
    }
}
