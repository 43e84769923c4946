/*
 * Generated ButterKnife binder for ObservationRecordActivity. It assigns the header, the three
 * header buttons, the top bar, the list, the add button and the refresh layout from the layout by
 * id. Clicks on llCG, llTJ, llSX and ivAdd go through debouncing listeners to the activity's
 * onClick, which picks a screen by the clicked view's id. The four clickable views are also kept
 * here so unbind can detach their listeners after nulling the activity's fields, and unbind may
 * run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ObservationRecordActivity_ViewBinding implements Unbinder {
  private ObservationRecordActivity target;

  private View llCGView;

  private View llTJView;

  private View llSXView;

  private View ivAddView;

  public ObservationRecordActivity_ViewBinding(ObservationRecordActivity target) {
    // Looks views up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ObservationRecordActivity_ViewBinding(final ObservationRecordActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    // If the view is missing, the lookup throws with this description, which names both the field
    // and the method it feeds.
    view = Utils.findRequiredView(source, R.id.llCG, "field 'llCG' and method 'onClick'");
    target.llCG = Utils.castView(view, R.id.llCG, "field 'llCG'", LinearLayout.class);
    llCGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTJ, "field 'llTJ' and method 'onClick'");
    target.llTJ = Utils.castView(view, R.id.llTJ, "field 'llTJ'", LinearLayout.class);
    llTJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSX, "field 'llSX' and method 'onClick'");
    target.llSX = Utils.castView(view, R.id.llSX, "field 'llSX'", LinearLayout.class);
    llSXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refreshLayout has no click binding, so it is found directly with its type checked.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ObservationRecordActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.llCG = null;
    target.llTJ = null;
    target.llSX = null;
    target.lltop = null;
    target.lv = null;
    target.ivAdd = null;
    target.refreshLayout = null;

    // Each stored view loses its listener before its reference is dropped.
    llCGView.setOnClickListener(null);
    llCGView = null;
    llTJView.setOnClickListener(null);
    llTJView = null;
    llSXView.setOnClickListener(null);
    llSXView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
