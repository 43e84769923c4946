/*
 * Binds the views of a CreateObservationRecordActivity layout to the activity's fields through the
 * ButterKnife library, and routes clicks on fourteen of them to the activity's single onClick
 * method. The constructor looks up each view by resource id, casts it to the field's declared type
 * and stores it on the target. For clickable views it also keeps its own reference and attaches a
 * debouncing listener. unbind reverses this: it clears every target field, then detaches each
 * listener through the kept references. Each step runs once, and unbind belongs after the activity
 * no longer needs its views.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.CustomRadioGroup;
import com.example.zhibaoteacher.view.GridViewForScrollView;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.NestRecyclerView;

public class CreateObservationRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CreateObservationRecordActivity target;

  /**
   * Each ...ClickView field keeps its own reference to a view that received a click listener.
   * unbind clears the activity's fields first and still needs these references to remove the
   * listeners afterwards.
   */
  private View rlDateClickView;
  private View rlChildClickView;
  private View rlSituationClickView;
  private View rlObjectiveClickView;
  private View ivPutInBookClickView;
  private View llChoiceAllClickView;
  private View ivTipsClickView;
  private View tvHealthyClickView;
  private View tvLanguageClickView;
  private View tvSocialClickView;
  private View tvScienceClickView;
  private View tvArtClickView;
  private View tvCGClickView;
  private View tvSubmitClickView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content view must already be set, or the required lookups fail.
   */
  public CreateObservationRecordActivity_ViewBinding(CreateObservationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be applied to a view tree other than the decor
   * view. target is final because the anonymous listeners below capture it.
   */
  public CreateObservationRecordActivity_ViewBinding(final CreateObservationRecordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // message uses the quoted description, here field 'headTitle'. A layout change therefore fails
    // at bind time rather than showing up later as a null field.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.m1 = Utils.findRequiredViewAsType(source, R.id.m1, "field 'm1'", ImageView.class);
    target.jt1 = Utils.findRequiredViewAsType(source, R.id.jt1, "field 'jt1'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Clickable views are first fetched as a plain View. The description names both the field and
    // the onClick method because this one lookup serves both bindings.
    View rlDate = Utils.findRequiredView(source, R.id.rlDate, "field 'rlDate' and method 'onClick'");
    // castView checks the found view against RelativeLayout before the field is assigned. A wrong
    // type stops binding before any listener is attached to this view.
    target.rlDate = Utils.castView(rlDate, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
    // Kept so that unbind can still reach this view after target.rlDate has been set to null.
    rlDateClickView = rlDate;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // previous one, which keeps a double tap from running onClick twice. The guard is shared
    // across these listeners, so a quick tap on a second view can also be dropped.
    rlDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, so that method must tell the fourteen
        // views apart by the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.m2 = Utils.findRequiredViewAsType(source, R.id.m2, "field 'm2'", ImageView.class);
    target.jt2 = Utils.findRequiredViewAsType(source, R.id.jt2, "field 'jt2'", ImageView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tvChild, "field 'tvChild'", TextView.class);
    View rlChild = Utils.findRequiredView(source, R.id.rlChild, "field 'rlChild' and method 'onClick'");
    target.rlChild = Utils.castView(rlChild, R.id.rlChild, "field 'rlChild'", RelativeLayout.class);
    rlChildClickView = rlChild;
    rlChild.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m3 = Utils.findRequiredViewAsType(source, R.id.m3, "field 'm3'", ImageView.class);
    target.jt3 = Utils.findRequiredViewAsType(source, R.id.jt3, "field 'jt3'", ImageView.class);
    target.tvSituation = Utils.findRequiredViewAsType(source, R.id.tvSituation, "field 'tvSituation'", TextView.class);
    View rlSituation = Utils.findRequiredView(source, R.id.rlSituation, "field 'rlSituation' and method 'onClick'");
    target.rlSituation = Utils.castView(rlSituation, R.id.rlSituation, "field 'rlSituation'", RelativeLayout.class);
    rlSituationClickView = rlSituation;
    rlSituation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m4 = Utils.findRequiredViewAsType(source, R.id.m4, "field 'm4'", ImageView.class);
    target.jt4 = Utils.findRequiredViewAsType(source, R.id.jt4, "field 'jt4'", ImageView.class);
    target.tvObjective = Utils.findRequiredViewAsType(source, R.id.tvObjective, "field 'tvObjective'", TextView.class);
    View rlObjective = Utils.findRequiredView(source, R.id.rlObjective, "field 'rlObjective' and method 'onClick'");
    target.rlObjective = Utils.castView(rlObjective, R.id.rlObjective, "field 'rlObjective'", RelativeLayout.class);
    rlObjectiveClickView = rlObjective;
    rlObjective.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m5 = Utils.findRequiredViewAsType(source, R.id.m5, "field 'm5'", ImageView.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // recyclerView, gvChild and customRadioGroup are bound as the app's own view classes. The
    // layout must declare those exact classes for the type check to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NestRecyclerView.class);
    target.rlDescribe = Utils.findRequiredViewAsType(source, R.id.rlDescribe, "field 'rlDescribe'", RelativeLayout.class);
    View ivPutInBook = Utils.findRequiredView(source, R.id.ivPutInBook, "field 'ivPutInBook' and method 'onClick'");
    target.ivPutInBook = Utils.castView(ivPutInBook, R.id.ivPutInBook, "field 'ivPutInBook'", ImageView.class);
    ivPutInBookClickView = ivPutInBook;
    ivPutInBook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivChoiceAll = Utils.findRequiredViewAsType(source, R.id.ivChoiceAll, "field 'ivChoiceAll'", ImageView.class);
    View llChoiceAll = Utils.findRequiredView(source, R.id.llChoiceAll, "field 'llChoiceAll' and method 'onClick'");
    target.llChoiceAll = Utils.castView(llChoiceAll, R.id.llChoiceAll, "field 'llChoiceAll'", LinearLayout.class);
    llChoiceAllClickView = llChoiceAll;
    llChoiceAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvChild = Utils.findRequiredViewAsType(source, R.id.gvChild, "field 'gvChild'", GridViewForScrollView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    View ivTips = Utils.findRequiredView(source, R.id.ivTips, "field 'ivTips' and method 'onClick'");
    target.ivTips = Utils.castView(ivTips, R.id.ivTips, "field 'ivTips'", ImageView.class);
    ivTipsClickView = ivTips;
    ivTips.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five subject views have no separate findRequiredViewAsType lookup. The single
    // findRequiredView result is both cast into the field and given the listener.
    View tvHealthy = Utils.findRequiredView(source, R.id.tvHealthy, "field 'tvHealthy' and method 'onClick'");
    target.tvHealthy = Utils.castView(tvHealthy, R.id.tvHealthy, "field 'tvHealthy'", TextView.class);
    tvHealthyClickView = tvHealthy;
    tvHealthy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvLanguage = Utils.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = Utils.castView(tvLanguage, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    tvLanguageClickView = tvLanguage;
    tvLanguage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvSocial = Utils.findRequiredView(source, R.id.tvSocial, "field 'tvSocial' and method 'onClick'");
    target.tvSocial = Utils.castView(tvSocial, R.id.tvSocial, "field 'tvSocial'", TextView.class);
    tvSocialClickView = tvSocial;
    tvSocial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvScience = Utils.findRequiredView(source, R.id.tvScience, "field 'tvScience' and method 'onClick'");
    target.tvScience = Utils.castView(tvScience, R.id.tvScience, "field 'tvScience'", TextView.class);
    tvScienceClickView = tvScience;
    tvScience.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvArt = Utils.findRequiredView(source, R.id.tvArt, "field 'tvArt' and method 'onClick'");
    target.tvArt = Utils.castView(tvArt, R.id.tvArt, "field 'tvArt'", TextView.class);
    tvArtClickView = tvArt;
    tvArt.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resource id here is CustomRadioGroup while the field is customRadioGroup. The lookup
    // follows the id, so renaming the field alone does not change which view is bound.
    target.customRadioGroup = Utils.findRequiredViewAsType(source, R.id.CustomRadioGroup, "field 'customRadioGroup'", CustomRadioGroup.class);
    target.m6 = Utils.findRequiredViewAsType(source, R.id.m6, "field 'm6'", ImageView.class);
    target.etFollowUp = Utils.findRequiredViewAsType(source, R.id.etFollowUp, "field 'etFollowUp'", EditText.class);
    target.tvNumFollowUp = Utils.findRequiredViewAsType(source, R.id.tvNumFollowUp, "field 'tvNumFollowUp'", TextView.class);
    target.rlFollowUp = Utils.findRequiredViewAsType(source, R.id.rlFollowUp, "field 'rlFollowUp'", RelativeLayout.class);
    target.llSPPG = Utils.findRequiredViewAsType(source, R.id.llSPPG, "field 'llSPPG'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so target.view is a plain View and a view of any
    // type with this id passes.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    View tvCG = Utils.findRequiredView(source, R.id.tvCG, "field 'tvCG' and method 'onClick'");
    target.tvCG = Utils.castView(tvCG, R.id.tvCG, "field 'tvCG'", TextView.class);
    tvCGClickView = tvCG;
    tvCG.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is wired the same way as the other clickable views. What submitting does is decided
    // entirely in target.onClick.
    View tvSubmit = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(tvSubmit, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = tvSubmit;
    tvSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_cover differs from the field name tvCover, and only the id decides which view is
    // found.
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be set to null at once, while the local is still used to
    // clear the activity's fields.
    CreateObservationRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeated unbind still fails
    // the check above.
    this.target = null;

    // Each field set in the constructor is set to null here, so the activity no longer holds its
    // views after unbind. Reading any of them afterwards yields null.
    target.headTitle = null;
    target.m1 = null;
    target.jt1 = null;
    target.tvDate = null;
    target.rlDate = null;
    target.m2 = null;
    target.jt2 = null;
    target.tvChild = null;
    target.rlChild = null;
    target.m3 = null;
    target.jt3 = null;
    target.tvSituation = null;
    target.rlSituation = null;
    target.m4 = null;
    target.jt4 = null;
    target.tvObjective = null;
    target.rlObjective = null;
    target.m5 = null;
    target.etDescribe = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.rlDescribe = null;
    target.ivPutInBook = null;
    target.ivChoiceAll = null;
    target.llChoiceAll = null;
    target.gvChild = null;
    target.tv1 = null;
    target.ivTips = null;
    target.tvHealthy = null;
    target.tvLanguage = null;
    target.tvSocial = null;
    target.tvScience = null;
    target.tvArt = null;
    target.customRadioGroup = null;
    target.m6 = null;
    target.etFollowUp = null;
    target.tvNumFollowUp = null;
    target.rlFollowUp = null;
    target.llSPPG = null;
    target.view = null;
    target.llBottom = null;
    target.tvCG = null;
    target.tvSubmit = null;
    target.tvCover = null;

    // Listeners are removed through the kept references, not through the target fields, because
    // those fields were just set to null. Removing them drops the anonymous listeners that capture
    // the activity.
    rlDateClickView.setOnClickListener(null);
    rlDateClickView = null;
    rlChildClickView.setOnClickListener(null);
    rlChildClickView = null;
    rlSituationClickView.setOnClickListener(null);
    rlSituationClickView = null;
    rlObjectiveClickView.setOnClickListener(null);
    rlObjectiveClickView = null;
    ivPutInBookClickView.setOnClickListener(null);
    ivPutInBookClickView = null;
    llChoiceAllClickView.setOnClickListener(null);
    llChoiceAllClickView = null;
    ivTipsClickView.setOnClickListener(null);
    ivTipsClickView = null;
    tvHealthyClickView.setOnClickListener(null);
    tvHealthyClickView = null;
    tvLanguageClickView.setOnClickListener(null);
    tvLanguageClickView = null;
    tvSocialClickView.setOnClickListener(null);
    tvSocialClickView = null;
    tvScienceClickView.setOnClickListener(null);
    tvScienceClickView = null;
    tvArtClickView.setOnClickListener(null);
    tvArtClickView = null;
    tvCGClickView.setOnClickListener(null);
    tvCGClickView = null;
    // The last listener removal. After it, the binding holds no view references and cannot be
    // unbound again.
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
