/*
 * Lets the user rate an order's goods and service and write a comment, or write only advice text,
 * with optional pictures, and submits it. onCreate reads the Order and the type from the intent
 * and finishes at once if either is missing. Tapping the header menu checks the input and then
 * takes one of two paths. With pictures, the path list goes to an ImageUtil.ImageCompressTask,
 * whose onResult uploads each file; every upload fills its own slot of a shared array, and the
 * callback that finds all slots filled calls comment. Without pictures, comment runs directly, and
 * a successful reply returns RESULT_OK.
 */
package com.teldenex.hypp.app.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.PicAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.ImageData;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ImageUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发表评论界面
 */

public class CommentActivity extends BaseActivity implements ImageUtil.ImageCompressTask.OnResultListener {

    /**
     * Request code checked in onActivityResult; only a result carrying this code replaces the
     * picked pictures.
     */
    public static final int CODE_CHOOSE_PIC = 0x94;

    /**
     * The type arrives through KEY_TYPE and is sent to the server unchanged; a missing extra reads
     * as 0, which onCreate rejects.
     */
    public static final int TYPE_COMMENT = 0x01;
    public static final int TYPE_ADVICE = 0x02;

    public static final String KEY_TYPE = "key_type";

    AppCompatTextView commentTitle;
    RatingBar itemRatingGoods;
    RatingBar itemRatingService;
    AppCompatEditText input;
    RecyclerView recyclerView;
    RecyclerView listView;
    LinearLayoutCompat goodsScoreGroup;
    LinearLayoutCompat serviceScoreGroup;

    private PicAdapter picAdapter;

    private Order order;

    /**
     * Boxed so that null can mean "not rated yet"; the scores stay null until a rating listener
     * fires, and onClick relies on that.
     */
    private Float goodsScore;
    private Float serviceScore;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initHeader();

        setHeaderBackEnable();
        setHeaderMenuTxt(R.string.menuFinish);

        // Both extras are required; without them nothing below is set up, so the activity must not
        // go on.
        this.order = getIntent().getParcelableExtra(Order.TAG);
        this.type = getIntent().getIntExtra(KEY_TYPE, 0);
        if (this.order == null || this.type == 0) {
            finish();
            return;
        }

        MyItemAdapter adapter = new MyItemAdapter(this);
        adapter.setData(this.order.getOrderItemList());
        this.listView.setAdapter(adapter);
        this.listView.setLayoutManager(new LinearLayoutManager(this));

        this.commentTitle.setText(this.order.getShopName());

        // The listeners keep only the latest rating, and there is no initial value, so an
        // untouched bar leaves its score null.
        this.itemRatingGoods.setOnRatingChangeListener(rating -> goodsScore = rating);
        this.itemRatingService.setOnRatingChangeListener(rating -> serviceScore = rating);

        // Only comment mode shows the score groups; in advice mode this code leaves their
        // visibility as it is.
        if (this.type == TYPE_COMMENT) {
            setHeaderTitle(R.string.orderCommentTitle);
            this.goodsScoreGroup.setVisibility(View.VISIBLE);
            this.serviceScoreGroup.setVisibility(View.VISIBLE);
        } else {
            setHeaderTitle(R.string.orderAdvice);
        }

        // The adapter is built with 3, and the grid has 3 columns.
        this.picAdapter = new PicAdapter(this, 3);
        this.recyclerView.setAdapter(this.picAdapter);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_menu_txt) {
            Editable editable = this.input.getText();
            List<String> temp = this.picAdapter.getData();
            // A comment is refused only when both scores are null; one rating is enough, and the
            // other is then sent as null.
            if (type == TYPE_COMMENT && (this.goodsScore == null && this.serviceScore == null)) {
                ToastHelper.showShort(R.string.orderCommentScoreError, this);
                return;
            }
            // Empty text is refused in both modes, each with its own message.
            if (TextUtils.isEmpty(editable)) {
                if (type == TYPE_COMMENT) {
                    ToastHelper.showShort(R.string.orderCommentContentError, this);
                } else {
                    ToastHelper.showShort(R.string.orderAdviceContentError, this);
                }
                return;
            }
            // Each selected path becomes a File; files stays null when no pictures were picked,
            // and that null picks the direct-submit branch.
            File[] files = null;
            if (!EmptyUtil.isEmpty(temp)) {
                files = new File[temp.size()];
                for (int i = 0; i < temp.size(); i++) {
                    files[i] = new File(temp.get(i));
                }
            }
            if (files != null)
            {
                ImageUtil.ImageCompressTask task = new ImageUtil.ImageCompressTask(getApplicationContext());
                task.setOnResultListener(this);
                // The task runs with this activity as its listener, and its result comes back
                // through onResult.
                task.execute(files);
                showLoading();
            }
            else
            {
                // No pictures, so no media URLs are sent.
                this.comment(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the pictures already chosen; a successful pick replaces
        // the whole list.
        if (requestCode == CODE_CHOOSE_PIC && resultCode == RESULT_OK && data != null) {
            List<String> images = Matisse.obtainPathResult(data);
            this.picAdapter.setData(images);
        }
    }

    /**
     * mediaUrls is either null or the comma-joined URLs of every uploaded picture, in the order
     * the pictures were picked. The service score is passed before the goods score.
     */
    private void comment(String mediaUrls) {
        addCall(OrderInterface.submitCommentOrAdvice(this.order.getBizId(), this.type,
                this.serviceScore, this.goodsScore,
                String.valueOf(this.input.getText()), mediaUrls,
                new OKHttpManager.MyCallback<MyResponse<String>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<String> response, Call call, Response response2) {
                        // The server message is shown whatever the outcome, but only an OK reply
                        // sets RESULT_OK and closes the screen; otherwise the user can edit and
                        // try again.
                        dismissLoading();
                        removeCall(call);
                        response.showMeg(getApplicationContext());
                        if (response.respOK()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }));
        // The loading indicator shows while the request is pending, and both callbacks dismiss it.
        showLoading();
    }

    @Override
    public void onResult(List<File> files) {
        // An empty result starts no upload and no submit.
        if (EmptyUtil.isEmpty(files)) {
            return;
        }
        // One slot per file, indexed like the file list, so the joined URLs keep the picking order
        // even when uploads finish out of order.
        final String[] result = new String[files.size()];
        for (int x = 0; x < files.size(); x++) {
            uploadImage(files.get(x), x, result);
        }
    }

    /**
     * Uploads one file and records its URL at index in arrays; the upload that completes the set
     * submits the comment.
     */
    private void uploadImage(File file, final int index, final String[] arrays) {
        addCall(OrderInterface.uploadCommentPic(file, new OKHttpManager.MyCallback<MyResponse<ImageData>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                dismissLoading();
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<ImageData> response, Call call, Response response2) {
                removeCall(call);
                if (response.respOK()) {
                    //加锁，因为调用的网络上传是异步的操作
                    synchronized (CommentActivity.class) {
                        ImageData imageData = response.getResult();
                        if (imageData != null) {
                            arrays[index] = imageData.getFileUrl();
                        }
                        // Example: with 3 files, if slots 0 and 2 are filled and slot 1 is still
                        // empty, the loop returns at i = 1 and waits. When slot 1 arrives, the
                        // loop builds "u0,u1,u2" and calls comment once.
                        StringBuilder temp = new StringBuilder();
                        for (int i = 0; i < arrays.length; i++) {
                            if (TextUtils.isEmpty(arrays[i])) {
                                return;
                            } else if (i > 0) {
                                temp.append(',');
                            }
                            temp.append(arrays[i]);
                        }
                        comment(temp.toString());
                    }
                } else {
                    // A rejected upload shows the server message and hides the loading indicator.
                    response.showMeg(getApplicationContext());
                    dismissLoading();
                }
            }
        }));
        // Shown for each upload started.
        showLoading();
    }


    /**
     * Lists the order's items as plain text rows, one merchandise name per row.
     */
    private static class MyItemAdapter extends BaseRecyclerViewAdapter<Order.OrderItem> {

        private Context context;

        MyItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(createView(context));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Binds from the position argument.
            Order.OrderItem item = getItem(position);
            viewHolder.textView.setText(item.getMerchandiseName());
        }

        static AppCompatTextView createView(Context context) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height that fits the text.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
            AppCompatTextView textView = new AppCompatTextView(context);
            textView.setLayoutParams(params);
            // 20dp is converted to pixels for this screen's density and applied to all four sides.
            int padding = DensityUtil.dp2px(context, 20);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(ContextCompat.getColor(context, R.color.cl_333));
            textView.setTextSize(16.0f);
            textView.setBackgroundColor(Color.WHITE);
            textView.setId(R.id.item_text);
            return textView;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            AppCompatTextView textView;

            /**
             * The cast works only because createView returns the AppCompatTextView itself as the
             * row view.
             */
            ViewHolder(View itemView) {
                super(itemView);
                this.textView = (AppCompatTextView) itemView;
            }
        }
    }
}
