/*
 * Generated ButterKnife binder for MissionToActivity. The constructor looks up each annotated view
 * by id, stores it in the activity's fields and sends rlAll's clicks to onViewClicked. unbind
 * reverses this once by nulling the fields and detaching the listener.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class MissionToActivity_ViewBinding implements Unbinder {
  private MissionToActivity target;

  private View rlAllView;

  public MissionToActivity_ViewBinding(MissionToActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MissionToActivity_ViewBinding(final MissionToActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvHadChoice = Utils.findRequiredViewAsType(source, R.id.tvHadChoice, "field 'tvHadChoice'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.ivAll, "field 'ivAll'", ImageView.class);
    // rlAll is fetched untyped and then cast, so the same reference can be kept in rlAllView for
    // unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.rlAll, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    rlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvStudent = Utils.findRequiredViewAsType(source, R.id.lvStudent, "field 'lvStudent'", ListView.class);
  }

  @Override
  public void unbind() {
    MissionToActivity target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvHadChoice = null;
    target.ivAll = null;
    target.rlAll = null;
    target.lvStudent = null;

    rlAllView.setOnClickListener(null);
    rlAllView = null;
  }
}
