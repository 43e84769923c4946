/*
 * Binds SchoolTimeActivity's header views, its release list and its refresh container by id, then
 * routes clicks on the back area and the release control to one onViewClicked method. Views that
 * carry listeners are also kept in this class, because unbind() nulls the activity's fields before
 * it detaches their listeners. Construction must follow setContentView when the one-argument
 * constructor is used.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SchoolTimeActivity's seven view fields and sends clicks on back and tvRelease to
 * onViewClicked; unbind() clears them and may run only once.
 */
public class SchoolTimeActivity_ViewBinding implements Unbinder {
  private SchoolTimeActivity target;

  /**
   * The back view, kept so unbind() can clear its listener after target.back is nulled.
   */
  private View backView;

  /**
   * The release view, kept for the same reason as backView.
   */
  private View tvReleaseView;

  public SchoolTimeActivity_ViewBinding(SchoolTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolTimeActivity_ViewBinding(final SchoolTimeActivity target, View source) {
    this.target = target;

    View view;
    target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageView.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.backTextView, "field 'backTextView'", TextView.class);
    // back is found as a plain View for the listener and then checked as a LinearLayout for the
    // field, so a layout using another container type fails here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // tvRelease takes the same two-step path as back, with both clicks sharing one handler that
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tvRelease, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout must be a SmartRefreshLayout in the layout; the type check throws at bind time
    // otherwise.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolTimeActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.backTextView = null;
    target.back = null;
    target.title = null;
    target.tvRelease = null;
    target.listView = null;
    target.refreshLayout = null;

    // The listeners are detached after the fields are nulled; backView and tvReleaseView still
    // hold the views at this point.
    backView.setOnClickListener(null);
    backView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
  }
}
