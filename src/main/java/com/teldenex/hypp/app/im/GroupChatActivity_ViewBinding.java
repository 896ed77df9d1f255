/*
 * Binds the activity's view fields by resource id and wires its click handlers for
 * ButterKnife.bind. Each required lookup throws, naming the field, if the layout lacks that id.
 * Five clickable views forward to onViewClicked through debouncing listeners and are kept so that
 * unbind can detach them. unbind clears the fields and listeners and may run only once.
 */
package com.teldenex.hypp.app.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  private View activityBarGroupView;
  private View addView;
  private View sendView;
  private View albumView;
  private View cameraView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Without an explicit view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.picGroup = Utils.findRequiredViewAsType(source, R.id.pic_group, "field 'picGroup'", LinearLayoutCompat.class);
    target.spellCardGroup = Utils.findRequiredViewAsType(source, R.id.spellCardGroup, "field 'spellCardGroup'", LinearLayoutCompat.class);
    target.spellGoodsGroup = Utils.findRequiredViewAsType(source, R.id.spellGoodsGroup, "field 'spellGoodsGroup'", LinearLayoutCompat.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.noticeText, "field 'noticeText'", AppCompatTextView.class);
    target.noticeGroup = Utils.findRequiredViewAsType(source, R.id.noticeGroup, "field 'noticeGroup'", LinearLayoutCompat.class);
    // activityBarGroup is both a bound field and a click target, so it is found once, cast to its
    // field type and also given a listener.
    view = Utils.findRequiredView(source, R.id.activityBarGroup, "field 'activityBarGroup' and method 'onViewClicked'");
    target.activityBarGroup = Utils.castView(view, R.id.activityBarGroup, "field 'activityBarGroup'", LinearLayoutCompat.class);
    activityBarGroupView = view;
    // The debouncing listener filters out repeat clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add, send, album and camera buttons have no fields; they only forward clicks, so just
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album, "method 'onViewClicked'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // Clearing target first means a second unbind call throws IllegalStateException instead of
    // acting on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.input = null;
    target.picGroup = null;
    target.spellCardGroup = null;
    target.spellGoodsGroup = null;
    target.noticeText = null;
    target.noticeGroup = null;
    target.activityBarGroup = null;

    // Removing the listeners drops their references to the activity, and the stored views are
    // nulled after that.
    activityBarGroupView.setOnClickListener(null);
    activityBarGroupView = null;
    addView.setOnClickListener(null);
    addView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
