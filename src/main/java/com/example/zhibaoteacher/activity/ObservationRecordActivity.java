/*
 * Lists observation records in a pull-to-refresh ListView and opens related screens. onCreate
 * binds the views, builds the adapter and the refresh header and footer, then loads page 1. A
 * pull-down resets mPage to 1 and a pull-up increments it; each then calls getList, which fills
 * the activity's mList and passes it to MyAdapter. The adapter and the activity share one list
 * object, so clearing or appending to mList changes what the ListView shows after
 * notifyDataSetChanged. Tapping a row opens ObservationRecordDetailActivity with that record's id.
 * The four header buttons open DraftsActivity, StatisticsActivity, ScreenActivity and
 * CreateObservationRecordActivity.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.ObservationRecordInfo;
import com.example.zhibaoteacher.util.MyUtil;
import com.example.zhibaoteacher.view.HeadTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ObservationRecordActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.llCG)
    LinearLayout llCG;
    @BindView(R.id.llTJ)
    LinearLayout llTJ;
    @BindView(R.id.llSX)
    LinearLayout llSX;
    @BindView(R.id.lltop)
    LinearLayout lltop;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    /**
     * Created in init before the first getList, which calls add on it and would fail on a null
     * adapter.
     */
    private MyAdapter myAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds only the record most recently created by getList, since each loop pass overwrites it.
     */
    ObservationRecordInfo mInfo;
    /**
     * Page counter that is 1 after onCreate or a refresh and grows by one per load-more, with no
     * upper bound.
     */
    private int mPage = 1;
    /**
     * After getList this same object is also the adapter's list, so changes made here are what the
     * ListView renders.
     */
    List<ObservationRecordInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_record);
        ButterKnife.bind(this);
        init();
        getList(mPage);
    }

    private void init() {
        myAdapter = new MyAdapter(this);
        lv.setAdapter(myAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        // The header shows the last refresh time, and the footer uses the Scale spinner style for
        // load-more.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList(mPage);
                // getList has already updated the list synchronously, so this only ends the
                // refresh animation after a 500 ms delay.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before loading, so the first load-more asks for page 2 and getList
                // appends instead of clearing.
                mPage++;
                getList(mPage);
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    /**
     * Appends five new records to mList, cleared first for page 1, and hands the whole list to the
     * adapter. For example, onCreate leaves 5 items, one load-more makes 10 and a refresh 5 again.
     */
    private void getList(int page) {
        if (page == 1) mList.clear();
        for (int i = 0; i < 5; i++) {
            mInfo = new ObservationRecordInfo();
            mList.add(mInfo);
        }
        // Hands over the same list object, not a copy. notifyDataSetChanged then makes the
        // ListView re-read getCount and rebuild the visible rows.
        myAdapter.add(mList);
        myAdapter.notifyDataSetChanged();

    }


    @OnClick({R.id.llCG, R.id.llSX, R.id.llTJ,R.id.ivAdd})
    public void onClick(View v) {
        // Returns early when MyUtil.isFastClick reports true, in addition to the binder's own
        // debouncing.
        if (MyUtil.isFastClick()) {
            return;
        }
        Intent i;
        switch (v.getId()) {
            case R.id.llCG:
                //草稿箱
                i = new Intent(this, DraftsActivity.class);
                startActivity(i);
                break;
            case R.id.llTJ:
                i = new Intent(this, StatisticsActivity.class);
                startActivity(i);
                break;
            case R.id.llSX:
                i = new Intent(this, ScreenActivity.class);
                startActivity(i);
                break;
            case R.id.ivAdd:
                 i = new Intent(this, CreateObservationRecordActivity.class);
                startActivity(i);
                break;
        }

    }

    public class MyAdapter extends BaseAdapter {
        private List<ObservationRecordInfo> mList = new ArrayList<>();
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the adapter's list reference with the caller's list without copying it.
         */
        public void add(List<ObservationRecordInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // The first time a row is built, its child views are looked up once and cached in a
            // ViewHolder stored as the tag. Recycled rows reuse that holder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_observation_record, null);
                vh.ivHead = convertView.findViewById(R.id.ivHead);
                vh.tvName = convertView.findViewById(R.id.tvName);
                vh.ivPic = convertView.findViewById(R.id.ivPic);
                vh.tvClass = convertView.findViewById(R.id.tvClass);
                vh.tvStatus = convertView.findViewById(R.id.tvStatus);
                vh.tvText = convertView.findViewById(R.id.tvText);
                vh.tvDate = convertView.findViewById(R.id.tvDate);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Final so the click listener can capture it. The listener is set again on every call,
            // so a recycled row opens the record now at its position.
            final ObservationRecordInfo mInfo = mList.get(position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //观察记录详情
                    if (MyUtil.isFastClick()) {
                        return;
                    }

                    Intent i = new Intent(ObservationRecordActivity.this, ObservationRecordDetailActivity.class);
                    // The detail screen receives the record's id under the key "ID".
                    i.putExtra("ID", mInfo.getId());
                    startActivity(i);
                }
            });


            return convertView;
        }

        class ViewHolder {
            private ImageView ivHead;
            private ImageView ivPic;
            private TextView tvName;
            private TextView tvClass;
            private TextView tvStatus;
            private TextView tvText;
            private TextView tvDate;
        }
    }
}
