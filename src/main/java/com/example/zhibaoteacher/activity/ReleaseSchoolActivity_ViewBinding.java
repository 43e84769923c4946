/*
 * Fills ReleaseSchoolActivity's view fields from a root view by id and installs debounced click
 * listeners that forward to onViewClicked. The two clickable views are also kept in fields of this
 * class, so unbind() can still detach their listeners after the activity's fields are nulled. A
 * null target means the binding is already released.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

/**
 * Binds ReleaseSchoolActivity's five view fields and sends clicks on tvPic and tvChild to
 * onViewClicked; unbind() clears them and may run only once.
 */
public class ReleaseSchoolActivity_ViewBinding implements Unbinder {
  private ReleaseSchoolActivity target;

  /**
   * Holds the tvPic view past the nulling of the activity field so its listener can be removed; it
   * is cleared last.
   */
  private View tvPicView;

  private View tvChildView;

  public ReleaseSchoolActivity_ViewBinding(ReleaseSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseSchoolActivity_ViewBinding(final ReleaseSchoolActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // One lookup serves both the field and the listener: findRequiredView checks that the view is
    // present and castView checks its type, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.tvPic, "field 'tvPic' and method 'onViewClicked'");
    target.tvPic = Utils.castView(view, R.id.tvPic, "field 'tvPic'", TextView.class);
    tvPicView = view;
    // ButterKnife's debouncing wrapper drops clicks that arrive in quick succession; doClick
    // receives the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChild, "field 'tvChild' and method 'onViewClicked'");
    target.tvChild = Utils.castView(view, R.id.tvChild, "field 'tvChild'", TextView.class);
    tvChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvPic = null;
    target.tvChild = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes that captured target.
    tvPicView.setOnClickListener(null);
    tvPicView = null;
    tvChildView.setOnClickListener(null);
    tvChildView = null;
  }
}
