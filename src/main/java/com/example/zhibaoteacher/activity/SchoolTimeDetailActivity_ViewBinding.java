/*
 * Binds the four view fields of SchoolTimeDetailActivity by resource id, each checked against its
 * declared type at bind time. No listeners are installed, so unbind() only nulls the fields; the
 * one-argument constructor searches the window's decor view and therefore belongs after
 * setContentView.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

/**
 * Binds SchoolTimeDetailActivity's four view fields; unbind() clears them and may run only once.
 */
public class SchoolTimeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind(), which makes any further call throw.
   */
  private SchoolTimeDetailActivity target;

  public SchoolTimeDetailActivity_ViewBinding(SchoolTimeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolTimeDetailActivity_ViewBinding(SchoolTimeDetailActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // lvChild must be a ListView, since the activity sets a BaseAdapter on it.
    target.lvChild = Utils.findRequiredViewAsType(source, R.id.lvChild, "field 'lvChild'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolTimeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.lvChild = null;
  }
}
