/*
 * Shows one release, fetched by its ID extra, together with the children it names, one row of
 * lvChild each. onCreate binds the views, reads ID, attaches the adapter and then calls
 * getDetail(), whose response fills title, content and the parallel childIds and childNames arrays
 * before notifying the adapter. Rows start PersonalDetailActivity through openChild() with the
 * release's ID, the row's child id and the loaded title and content.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A release of the list (extra "ID"): its title, content and the children it names. A child
 * opens that child's view of the release, the row's edit control its own title and content.
 */
public class SchoolTimeDetailActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.lvChild)
    ListView lvChild;

    /**
     * The release id from the intent; it is sent as replayid and passed on to every child screen.
     */
    private String ID = "";
    /**
     * Kept after display so openChild() can hand them on.
     */
    private String title = "", content = "";
    /**
     * Parallel arrays indexed by row position: childIds[i] and childNames[i] come from the same
     * place in the comma lists childrenid and children_name. While they are empty, getCount() is
     * 0, so the list stays blank until a response arrives.
     */
    private String[] childIds = new String[0], childNames = new String[0];
    /**
     * Created once and attached in onCreate; it reads the arrays from the activity on each call,
     * so new arrays plus notifyDataSetChanged() are all a refresh needs.
     */
    private final MyAdapter myAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_time_detail);
        ButterKnife.bind(this);
        ID = getIntent().getStringExtra("ID");
        lvChild.setAdapter(myAdapter);
        getDetail();
    }

    private void getDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("replayid", ID);
        // userid comes from LocalData under the key "id".
        maps.put("userid", new LocalData().GetStringData(this, "id"));
        HttpClient.get(this, "http://platform.school.example:8088/api/app/getReplayinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a msg of "success" fills the screen; any other msg is shown as a toast,
                    // and JSON that fails to parse is only printed.
                    if (object.getString("msg").equals("success")) {
                        JSONObject data = object.getJSONObject("data");
                        title = data.optString("title");
                        content = data.optString("content");
                        tvTitle.setText(title);
                        tvContent.setText(content);
                        // An empty childrenid keeps the empty arrays, because "".split(",") would
                        // yield one empty element and a blank row. For example, "7,9" gives
                        // childIds {"7","9"}.
                        if (!TextUtils.isEmpty(data.optString("childrenid"))) {
                            childIds = data.optString("childrenid").split(",");
                            // Names are split the same way and matched to ids by position.
                            childNames = data.optString("children_name").split(",");
                        }
                        // This runs whether or not children were listed, so the adapter is told to
                        // redraw on every successful response.
                        myAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SchoolTimeDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On failure the text and arrays keep their previous values, and only the toast
                // reports it.
                super.onFailure(request, e);
                Toast.makeText(SchoolTimeDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * where "1" views the child's photos, "2" edits the child's own title and content.
     */
    private void openChild(int position, String where) {
        // position indexes childIds, so it must be a row position of the arrays currently
        // installed.
        Intent intent = new Intent(this, PersonalDetailActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("ID", ID);
        intent.putExtra("childID", childIds[position]);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return childIds.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the child id string, not a row object.
            return childIds[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, as no stable child id number exists here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reused rows skip inflation; every line below re-sets their contents.
            if (convertView == null) {
                convertView = View.inflate(SchoolTimeDetailActivity.this, R.layout.item_child, null);
            }
            ((TextView) convertView.findViewById(R.id.tvName)).setText(childNames[position]);
            // Both listeners are set again on each call, because a recycled row still carries
            // listeners that captured an older position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChild(position, "1");
                }
            });
            convertView.findViewById(R.id.tvEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChild(position, "2");
                }
            });
            return convertView;
        }
    }
}
