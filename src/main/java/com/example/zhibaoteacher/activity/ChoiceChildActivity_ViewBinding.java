/*
 * Connects ChoiceChildActivity's annotated fields to views in its layout and routes taps on its
 * four clickable views to its onClick. The constructor finds each required view by id, casts it to
 * the field's type and assigns it; the clickable ones get a DebouncingOnClickListener and are kept
 * here so unbind can detach them. unbind nulls every field and listener and may run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ChoiceChildActivity_ViewBinding implements Unbinder {
  private ChoiceChildActivity target;

  /**
   * The four clickable views are held only so that unbind can remove their listeners.
   */
  private View ivChoiceAllSource;

  private View tvChoiceAllSource;

  private View tvSureSource;

  private View tvCancelSource;

  public ChoiceChildActivity_ViewBinding(ChoiceChildActivity target) {
    // With no root view given, the search starts at the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceChildActivity_ViewBinding(final ChoiceChildActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ivChoiceAll, "field 'ivChoiceAll' and method 'onClick'");
    target.ivChoiceAll = Utils.castView(view, R.id.ivChoiceAll, "field 'ivChoiceAll'", ImageView.class);
    ivChoiceAllSource = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoiceAll, "field 'tvChoiceAll' and method 'onClick'");
    target.tvChoiceAll = Utils.castView(view, R.id.tvChoiceAll, "field 'tvChoiceAll'", TextView.class);
    tvChoiceAllSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceChildActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.gv = null;
    target.ivChoiceAll = null;
    target.tvChoiceAll = null;
    target.tvNum = null;
    target.tvSure = null;
    target.tvCancel = null;
    target.rl = null;

    // Removing the listeners stops these views from keeping the activity reachable through them.
    ivChoiceAllSource.setOnClickListener(null);
    ivChoiceAllSource = null;
    tvChoiceAllSource.setOnClickListener(null);
    tvChoiceAllSource = null;
    tvSureSource.setOnClickListener(null);
    tvSureSource = null;
    tvCancelSource.setOnClickListener(null);
    tvCancelSource = null;
  }
}
