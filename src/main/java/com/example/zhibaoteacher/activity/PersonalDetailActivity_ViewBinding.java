/*
 * Looks up each view of a PersonalDetailActivity by resource id, checks its type and stores it in
 * the matching field; unbind() undoes this. The one-argument constructor searches the window's
 * decor view, so it needs setContentView to have run first, while the two-argument one accepts any
 * root. The target field doubles as the bound flag that unbind() tests.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.GridViewForScrollView;
import com.example.zhibaoteacher.view.HeadTitle;

/**
 * Binds PersonalDetailActivity's nine view fields; unbind() clears them and may run only once.
 */
public class PersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); that null is what makes a second call
   * throw.
   */
  private PersonalDetailActivity target;

  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // string names the field in that error, so a layout change fails here at bind time rather than
    // later.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridViewForScrollView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first; the local still lets the lines below reach
    // the activity.
    PersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvNum = null;
    target.tv = null;
    target.ll = null;
    target.tvNo = null;
    target.rl = null;
    target.gv = null;
  }
}
