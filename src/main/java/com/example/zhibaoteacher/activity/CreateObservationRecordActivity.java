/*
 * Builds a form for a new observation record: date, observed children, objective, situation, a
 * domain with its sub-options, free-text description and follow-up. ButterKnife binds the views in
 * onCreate, then initView sets up the date picker, the text counters and two popups: objective
 * text and situation category/range. The shared onClick routes taps to pickers, the popups, the
 * child chooser (whose comma-joined names and ids come back through onActivityResult) or
 * choiceOne, which rebuilds the radio options. Popup state lives in fields, so each tap handler
 * checks isShowing on the current popup and picker fields before opening another.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.util.MyUtil;
import com.example.zhibaoteacher.view.CustomRadioGroup;
import com.example.zhibaoteacher.view.GridViewForScrollView;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.NestRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description :创建更多观察记录
 */
public class CreateObservationRecordActivity extends BaseActivity{

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvChild)
    TextView tvChild;
    @BindView(R.id.rlDate)
    RelativeLayout rlDate;
    @BindView(R.id.rlChild)
    RelativeLayout rlChild;
    @BindView(R.id.tvObjective)
    TextView tvObjective;
    @BindView(R.id.rlObjective)
    RelativeLayout rlObjective;
    @BindView(R.id.tvSituation)
    TextView tvSituation;
    @BindView(R.id.rlSituation)
    RelativeLayout rlSituation;
    @BindView(R.id.tvHealthy)
    TextView tvHealthy;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;
    @BindView(R.id.tvSocial)
    TextView tvSocial;
    @BindView(R.id.tvScience)
    TextView tvScience;
    @BindView(R.id.tvArt)
    TextView tvArt;
    @BindView(R.id.view)
    View view;
    /**
     * Its radio buttons are removed and rebuilt by choiceOne each time a domain tab is tapped.
     */
    @BindView(R.id.CustomRadioGroup)
    CustomRadioGroup customRadioGroup;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.etDescribe)
    EditText etDescribe;
    @BindView(R.id.rlDescribe)
    RelativeLayout rlDescribe;
    @BindView(R.id.recyclerView)
    NestRecyclerView recyclerView;
    @BindView(R.id.tvNumFollowUp)
    TextView tvNumFollowUp;
    @BindView(R.id.etFollowUp)
    EditText etFollowUp;
    @BindView(R.id.rlFollowUp)
    RelativeLayout rlFollowUp;

    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.llSPPG)
    LinearLayout llSPPG;
    @BindView(R.id.m1)
    ImageView m1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.m2)
    ImageView m2;
    @BindView(R.id.m3)
    ImageView m3;
    @BindView(R.id.m4)
    ImageView m4;
    @BindView(R.id.m5)
    ImageView m5;
    @BindView(R.id.m6)
    ImageView m6;
    @BindView(R.id.gvChild)
    GridViewForScrollView gvChild;
    @BindView(R.id.llChoiceAll)
    LinearLayout llChoiceAll;
    @BindView(R.id.jt1)
    ImageView jt1;
    @BindView(R.id.jt2)
    ImageView jt2;
    @BindView(R.id.jt3)
    ImageView jt3;
    @BindView(R.id.jt4)
    ImageView jt4;


    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ivPutInBook)
    ImageView ivPutInBook;
    /**
     * Dimming overlay: showPop makes it visible at half alpha and each popup's dismiss listener
     * hides it again.
     */
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.tvCG)
    TextView tvCG;
    @BindView(R.id.ivChoiceAll)
    ImageView ivChoiceAll;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Comma-joined child names and ids returned by ChoiceChildActivity; names is sent back to that
     * activity when it is opened again.
     */
    private String names = "";
    private String ids = "";
    /**
     * Objective popup. popView is inflated once in initView, while showPop builds a new
     * PopupWindow around it before each show and stores it here.
     */
    private PopupWindow popWin = null;
    private View popView = null;
    /**
     * Situation popup, handled the same way as popWin/popView but with the view_qj layout.
     */
    private PopupWindow popWinQJ = null;
    private View popViewQJ = null;


    /**
     * Views inside popView, found once in initView.
     */
    EditText etMD;
    TextView tvCancel, tvSure, tvNumMD;
    /**
     * Views inside popViewQJ; tvCancelQJ and tvSureQJ use the same ids as the objective buttons
     * but are looked up from a different root, so they are separate views.
     */
    TextView tvCancelQJ, tvSureQJ, tvQJ1, tvQJ2;

    /**
     * Built in initView; its listener writes the picked date into tvDate.
     */
    TimePickerView pvDate;//时间选择器
    /**
     * pvCategory lists categoryItems and pvRange lists rangeItems; the tap handlers keep the two
     * from being opened together.
     */
    OptionsPickerView pvCategory, pvRange;//滚轮


    /**
     * Toggled by onClick. In this code they only choose which checkbox image is shown.
     */
    private boolean putInBook = false;
    private boolean choiceAll = false;

    /**
     * Option lists for the five domain tabs, chosen by choiceOne. Each list ends with the same
     * custom entry.
     */
    private String[] healthyOptions = new String[]{"情绪的辨识和调节", "身体整体运动能力", "精细动作", "生活能力及健康习惯", "自定义"};
    private String[] languageOptions = new String[]{"倾听的态度与语言理解能力", "语言表达能力", "沟通交流的态度和能力", "阅读兴趣", "阅读理解能力", "前识字、前书写能力", "自定义"};
    private String[] socialOptions = new String[]{"自尊自信自主", "建立人际关系", "理解尊重他人", "解决冲突", "融入群体生活", "自定义"};
    private String[] scienceOptions = new String[]{"科学情感与态度", "科学能力", "科学认识", "数学应用", "数概念", "形状与空间关系", "自定义"};
    private String[] artOptions = new String[]{"感受与欣赏的兴趣", "艺术感受与欣赏能力", "艺术表现与创造兴趣", "艺术表现与创造能力", "自定义"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound fields would find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_observation_record);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Runs once from onCreate after binding, because it touches bound views. categoryItems and
     * rangeItems are field initializers, so they already exist here even though they are declared
     * below.
     */
    private void initView() {
        //设置当前时间
        Calendar c = Calendar.getInstance();
        String Year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so 1 is added. The parts are not zero-padded: the 5th
        // of March shows as "-3-5" here, but as "-03-05" after a pick through getTime.
        String Month = String.valueOf(c.get(Calendar.MONTH)+1);
        String Day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        tvDate.setText(Year + "-" + Month + "-" + Day);

        //时间选择器
        pvDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(getTime(date));

            }
        }).build();

        //设置间距
        setSpacing(customRadioGroup, 12, 8);


        //目标的输入、展示框
        popView = LayoutInflater.from(this).inflate(R.layout.view_md, null);
        // This full-screen focusable window is replaced by showPop before the popup is ever shown,
        // so only its content view and its buttons' listeners carry over.
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWin.setAnimationStyle(R.style.popupAnimation);
        etMD = popView.findViewById(R.id.etMD);
        tvCancel = popView.findViewById(R.id.tvCancel);
        tvSure = popView.findViewById(R.id.tvSure);
        tvNumMD = popView.findViewById(R.id.tvNumMD);
        // Cancel leaves etMD's text in place and tvObjective unchanged; only tvSure copies the
        // text out.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches keep the entered text: a non-empty field is left alone and an
                // empty one is set to empty again.
                if (etMD.getText().toString().length() > 0) {
                } else {
                    etMD.setText("");
                }
                popWin.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as it is, including an empty string, which clears tvObjective.
                tvObjective.setText(etMD.getText().toString());
                // popWin is read at click time, so this dismisses whichever window showPop created
                // most recently.
                popWin.dismiss();
            }
        });

        etMD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 5000; for example, 12 characters gives "12/5000".
                tvNumMD.setText(etMD.getText().length() + "/5000");
            }
        });

        //描述
        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter format as the objective box, for the description field.
                tvNum.setText(etDescribe.getText().length() + "/5000");

            }
        });

        //延续跟进
        etFollowUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter again, for the follow-up field.
                tvNumFollowUp.setText(etFollowUp.getText().length() + "/5000");

            }
        });
        //情境的输入、展示框
        popViewQJ = LayoutInflater.from(this).inflate(R.layout.view_qj, null);
        popWinQJ = new PopupWindow(popViewQJ, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWinQJ.setAnimationStyle(R.style.popupAnimation);
        // Same ids as in view_md, but the lookup is scoped to popViewQJ.
        tvCancelQJ = popViewQJ.findViewById(R.id.tvCancel);
        tvSureQJ = popViewQJ.findViewById(R.id.tvSure);
        tvQJ1 = popViewQJ.findViewById(R.id.tvQJ1);
        tvQJ2 = popViewQJ.findViewById(R.id.tvQJ2);

        // Five categories in picker order; the index the picker returns selects one of these.
        categoryItems.add("区域游戏");
        categoryItems.add("生活活动");
        categoryItems.add("户外游戏");
        categoryItems.add("教学活动");
        categoryItems.add("其他");
        // On each category pick, tvQJ2 is reset to its prompt and rangeItems is refilled for that
        // category. Picking the last category leaves rangeItems as it was: empty if nothing was
        // picked before, otherwise the previous category's list.
        pvCategory = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvQJ1.setText(categoryItems.get(options1));
                tvQJ2.setText("请选择范围");
                // Each branch clears rangeItems before adding, so repeated picks never append
                // duplicates.
                if (categoryItems.get(options1).equals("区域游戏")) {
                    rangeItems.clear();
                    rangeItems.add("角色扮演");
                    rangeItems.add("娃娃家");
                    rangeItems.add("音乐");
                    rangeItems.add("构建");
                    rangeItems.add("美工");
                    rangeItems.add("科学");
                    rangeItems.add("自然角");
                    rangeItems.add("益智");
                    rangeItems.add("阅读");
                    rangeItems.add("回顾环节");
                    rangeItems.add("其他");
                } else if (categoryItems.get(options1).equals("生活活动")) {
                    rangeItems.clear();
                    rangeItems.add("入园");
                    rangeItems.add("盥洗");
                    rangeItems.add("如厕");
                    rangeItems.add("进餐");
                    rangeItems.add("睡眠");
                    rangeItems.add("离园");
                    rangeItems.add("其他");
                } else if (categoryItems.get(options1).equals("户外游戏")) {
                    rangeItems.clear();
                    rangeItems.add("基本动作");
                    rangeItems.add("体操");
                    rangeItems.add("器械");
                    rangeItems.add("沙土类");
                    rangeItems.add("户外观察");
                    rangeItems.add("其他");
                } else if (categoryItems.get(options1).equals("教学活动")) {
                    rangeItems.clear();
                    rangeItems.add("健康");
                    rangeItems.add("语言");
                    rangeItems.add("社会");
                    rangeItems.add("科学");
                    rangeItems.add("数学");
                    rangeItems.add("美术");
                    rangeItems.add("音乐");
                    rangeItems.add("其他");
                } else if (categoryItems.get(options1).equals("其他")) {
                }
            }
        }).setTitleText("情境分类").build();
        // The picker is given the list object itself, which was filled just above.
        pvCategory.setPicker(categoryItems);

        pvRange = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The range list stays empty until a category is picked in pvCategory. Confirming
                // a range before that shows a toast and swaps back to the category picker.
                if (rangeItems.size() <= 0) {
                    Toast.makeText(CreateObservationRecordActivity.this, "请先确认分类", Toast.LENGTH_SHORT).show();
                    pvRange.dismiss();
                    pvCategory.show();
                } else {
                    tvQJ2.setText(rangeItems.get(options1));
                }
            }
        }).setTitleText("范围").build();

        // pvRange gets the same rangeItems object that the category listener clears and refills.
        pvRange.setPicker(rangeItems);

        // Hides the keyboard first. While the range picker is open, it shows a toast instead of
        // opening the category picker. The isShowing check avoids showing it twice.
        tvQJ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvQJ1.getWindowToken(), 0);
                }
                if (pvRange.isShowing()) {
                    Toast.makeText(CreateObservationRecordActivity.this, "请确认范围", Toast.LENGTH_SHORT).show();
                } else {
                    if (!pvCategory.isShowing())
                        pvCategory.show();
                }
            }
        });

        // Mirror of tvQJ1: hides the keyboard, and refuses to open the range picker while the
        // category picker is open.
        tvQJ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(tvQJ2.getWindowToken(), 0);
                }
                if (pvCategory.isShowing()) {
                    Toast.makeText(CreateObservationRecordActivity.this, "请确认分类", Toast.LENGTH_SHORT).show();
                } else {
                    if (!pvRange.isShowing())
                        pvRange.show();
                }
            }
        });

        // Closes the popup and any open picker without touching tvSituation.
        tvCancelQJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWinQJ.dismiss();
                if (pvCategory.isShowing()) {
                    pvCategory.dismiss();
                }
                if (pvRange.isShowing()) {
                    pvRange.dismiss();
                }
            }
        });

        tvSureQJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins both labels with " - ", for example a category and a range give "区域游戏 -
                // 美工". If no range was picked, the prompt text set in the category listener is
                // joined instead.
                tvSituation.setText(tvQJ1.getText().toString() + " - " + tvQJ2.getText().toString());
                if (pvCategory.isShowing()) {
                    pvCategory.dismiss();
                }
                if (pvRange.isShowing()) {
                    pvRange.dismiss();
                }
                popWinQJ.dismiss();
            }
        });

    }

    /**
     * Instance initializers run at construction, before onCreate, so these are non-null by the
     * time initView uses them.
     */
    List<String> categoryItems = new ArrayList<>();
    List<String> rangeItems = new ArrayList<>();


    /**
     * ButterKnife routes taps on the listed ids here. An id without a case below is ignored.
     */
    @OnClick({R.id.rlDate, R.id.rlChild, R.id.rlSituation, R.id.rlObjective, R.id.ivPutInBook, R.id.llChoiceAll, R.id.ivTips, R.id.tvHealthy,
            R.id.tvLanguage, R.id.tvSocial, R.id.tvScience, R.id.tvArt, R.id.tvCG, R.id.tvSubmit})
    public void onClick(View view) {
        // The whole switch is skipped when MyUtil.isFastClick returns true.
        if (!MyUtil.isFastClick()) {
            View decorView = getWindow().peekDecorView();
            switch (view.getId()) {
                case R.id.tvHealthy:
                    choiceOne("1");
                    break;
                case R.id.tvLanguage:
                    choiceOne("2");
                    break;
                case R.id.tvSocial:
                    choiceOne("3");
                    break;
                case R.id.tvScience:
                    choiceOne("4");
                    break;
                case R.id.tvArt:
                    choiceOne("5");
                    break;
                case R.id.rlChild://选择观察幼儿
                    // The keyboard is hidden through tvDate's window token; any view in this
                    // window would serve.
                    if (null != decorView) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
                    }
                    Intent intent = new Intent(this, ChoiceChildActivity.class);
                    // Earlier picks are passed back so the chooser receives the current names.
                    // Request code 111 is matched in onActivityResult.
                    intent.putExtra("names", names);
                    startActivityForResult(intent, 111);
                    break;
                case R.id.ivPutInBook://是否展示
                    // Flips the flag and swaps the checkbox image to match.
                    if (putInBook) {
                        putInBook = false;
                        ivPutInBook.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_unselected));
                    } else {
                        putInBook = true;
                        ivPutInBook.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_selected));
                    }
                    break;
                case R.id.llChoiceAll://全选
                    // Same toggle pattern as putInBook, for the choose-all checkbox.
                    if (choiceAll) {
                        choiceAll = false;
                        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_unselected));
                    } else {
                        choiceAll = true;
                        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_selected));
                    }
                    break;
                case R.id.rlDate://时间
                    if (null != decorView) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
                    }
                    // The date picker opens only while neither popup is showing.
                    if (!popWin.isShowing() && !popWinQJ.isShowing())
                        pvDate.show();
                    break;
                case R.id.rlObjective://目标
                    if (null != decorView) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
                    }
                    // The objective popup opens only when neither popup is already up.
                    if (!popWinQJ.isShowing() && !popWin.isShowing())
                        showPop("md");
                    break;
                case R.id.rlSituation://情境
                    if (null != decorView) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
                    }
                    // Same guard for the situation popup.
                    if (!popWin.isShowing() && !popWinQJ.isShowing())
                        showPop("qj");
                    break;
            }
        }
    }

    /**
     * Ids "1" to "5" pick healthyOptions to artOptions and highlight the matching tab after all
     * five are reset.
     * Any other id leaves count at 0, so the group is only cleared.
     */
    private void choiceOne(String id) {
        // All five tabs are reset to the unselected background first, so only the tab picked below
        // ends up highlighted.
        tvHealthy.setBackground(getResources().getDrawable(R.drawable.bg_jl_five));
        tvLanguage.setBackground(getResources().getDrawable(R.drawable.bg_jl_five));
        tvSocial.setBackground(getResources().getDrawable(R.drawable.bg_jl_five));
        tvScience.setBackground(getResources().getDrawable(R.drawable.bg_jl_five));
        tvArt.setBackground(getResources().getDrawable(R.drawable.bg_jl_five));
        String[] options = null;
        int count = 0;
        if (id.equals("1")) {
            options = healthyOptions;
            count = healthyOptions.length;
            tvHealthy.setBackground(getResources().getDrawable(R.drawable.bg_jl_five_selected));
        } else if (id.equals("2")) {
            options = languageOptions;
            count = languageOptions.length;
            tvLanguage.setBackground(getResources().getDrawable(R.drawable.bg_jl_five_selected));
        } else if (id.equals("3")) {
            options = socialOptions;
            count = socialOptions.length;
            tvSocial.setBackground(getResources().getDrawable(R.drawable.bg_jl_five_selected));
        } else if (id.equals("4")) {
            options = scienceOptions;
            count = scienceOptions.length;
            tvScience.setBackground(getResources().getDrawable(R.drawable.bg_jl_five_selected));
        } else if (id.equals("5")) {
            options = artOptions;
            count = artOptions.length;
            tvArt.setBackground(getResources().getDrawable(R.drawable.bg_jl_five_selected));
        }
        // The group is emptied, then one inflated RadioButton is added per option. For example, id
        // "2" gives 7 buttons from languageOptions.
        customRadioGroup.removeAllViews();
        RadioButton radioButton = null;
        for (int i = 0; i < count; i++) {
            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radiobutton_addcart, null);
            radioButton.setText(options[i]);
            customRadioGroup.addView(radioButton);
        }

        // Replaces any earlier listener on each call; the listener only logs the chosen text.
        customRadioGroup.setListener(new CustomRadioGroup.OnclickListener() {
            @Override
            public void OnText(String text) {
                Log.e("choice===", text);
            }
        });
    }


    public String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter per call; "yyyy-MM-dd" zero-pads, so month 3 and day 5 become "-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //设置间距
    private void setSpacing(CustomRadioGroup mGroup, int Hspacing, int Vspacing) {
        // Passes the two values straight through to the group.
        mGroup.setHorizontalSpacing(Hspacing);
        mGroup.setVerticalSpacing(Vspacing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 111. NAMES and IDS come back
        // comma-joined; for example, "A,B,C" splits into 3 parts and shows "已选 3 人".
        if (requestCode == 111 && resultCode == 111) {
            names = data.getStringExtra("NAMES");
            ids = data.getStringExtra("IDS");
            String[] namesList = names.split(",");
            tvChild.setText("已选 " + namesList.length + " 人");
        }
    }

    private void showPop(String type) {

        // The overlay is shown before the popup so the form behind it looks dimmed.
        tvCover.setVisibility(View.VISIBLE);
        tvCover.setAlpha(0.5f);

        if (type.equals("qj")) {
            // Replaces the field, so later isShowing checks and the cancel/sure handlers use this
            // window. It is not focusable, so it does not take keyboard focus.
            popWinQJ = new PopupWindow(this);
            popWinQJ.setContentView(popViewQJ);
            popWinQJ.setBackgroundDrawable(new ColorDrawable());
            popWinQJ.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWinQJ.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWinQJ.setOutsideTouchable(false);
            popWinQJ.setFocusable(false);
            // Centered in the window that tv1 belongs to.
            popWinQJ.showAtLocation(tv1, Gravity.CENTER, 0, 0);

            popWinQJ.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvCover.setVisibility(View.INVISIBLE);
                }
            });
        } else if (type.equals("md")) {
            // Same setup as the situation popup, but focusable, so etMD inside it can take
            // keyboard input.
            popWin = new PopupWindow(this);
            popWin.setContentView(popView);
            popWin.setBackgroundDrawable(new ColorDrawable());
            popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWin.setOutsideTouchable(false);
            popWin.setFocusable(true);
            popWin.showAtLocation(tv1, Gravity.CENTER, 0, 0);

            // Hides the overlay again however the window is closed.
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvCover.setVisibility(View.INVISIBLE);
                }
            });
        }

    }
}
