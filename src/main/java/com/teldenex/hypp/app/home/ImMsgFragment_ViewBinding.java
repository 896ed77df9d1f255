/*
 * Connects the layout's views and click targets to an ImMsgFragment. The constructor looks up the
 * four required views and routes taps on header_list and header_add to onViewClicked, and unbind
 * reverses all of it.
 */
package com.teldenex.hypp.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ImMsgFragment_ViewBinding implements Unbinder {
  private ImMsgFragment target;

  /**
   * Both click-target views are kept only so unbind can clear their listeners.
   */
  private View view7f0900c2;

  private View view7f0900bf;

  @UiThread
  public ImMsgFragment_ViewBinding(final ImMsgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or of another type,
    // so a layout mismatch shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.header_list, "method 'onViewClicked'");
    view7f0900c2 = view;
    // DebouncingOnClickListener ignores taps that follow too closely after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_add, "method 'onViewClicked'");
    view7f0900bf = view;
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
    ImMsgFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyGroup = null;

    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
  }
}
