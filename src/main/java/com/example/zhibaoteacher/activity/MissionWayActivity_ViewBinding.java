/*
 * Generated ButterKnife binder for MissionWayActivity. The constructor fills the activity's seven
 * view fields from the layout and fails if a required id is absent or has the wrong type. It gives
 * each of the three rows its own debouncing listener, which forwards the tapped view to
 * onViewClicked. unbind may run only once; it clears the fields and removes those listeners.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class MissionWayActivity_ViewBinding implements Unbinder {
  private MissionWayActivity target;

  private View rlTextView;

  private View rlPicView;

  private View rlVoiceView;

  public MissionWayActivity_ViewBinding(MissionWayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MissionWayActivity_ViewBinding(final MissionWayActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.ivText, "field 'ivText'", ImageView.class);
    // Each row is found untyped, cast, and kept in its own field, so unbind can later detach
    // exactly this listener.
    view = Utils.findRequiredView(source, R.id.rlText, "field 'rlText' and method 'onViewClicked'");
    target.rlText = Utils.castView(view, R.id.rlText, "field 'rlText'", RelativeLayout.class);
    rlTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPic, "field 'rlPic' and method 'onViewClicked'");
    target.rlPic = Utils.castView(view, R.id.rlPic, "field 'rlPic'", RelativeLayout.class);
    rlPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlVoice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rlVoice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionWayActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.ivText = null;
    target.rlText = null;
    target.ivPic = null;
    target.rlPic = null;
    target.ivVoice = null;
    target.rlVoice = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // a cleared activity.
    rlTextView.setOnClickListener(null);
    rlTextView = null;
    rlPicView.setOnClickListener(null);
    rlPicView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
  }
}
