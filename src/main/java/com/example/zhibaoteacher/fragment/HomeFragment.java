/*
 * Home page that routes taps on its entries to other screens and mirrors ReleaseService's upload
 * in the llUpload panel. It publishes itself through the static instance on each onCreateView.
 * upDate(), Show(), upDateProgress() and ShowCant() set status directly and post every view change
 * to the main-thread handler. Pause, continue and stop taps go to ReleaseService.instance.Stop().
 * The record entry sends the text, pic and voice task types to RecordActivity and takes new ones
 * back from its result.
 */
package com.example.zhibaoteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.activity.MissionToActivity;
import com.example.zhibaoteacher.activity.MissionWayActivity;
import com.example.zhibaoteacher.activity.ObservationRecordActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.mission.RecordActivity;
import com.example.zhibaoteacher.service.ReleaseService;

/**
 * The home page: an entry to each screen, and the panel that shows ReleaseService's upload.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set on every onCreateView, so it refers to the latest fragment that built its views; it is
     * never cleared here.
     */
    public static HomeFragment instance;
    /**
     * "1" while a release uploads, else "0".
     */
    private String status = "0";
    /**
     * The task types RecordActivity is started with: "1" off, "2" on.
     */
    private String text = "1", pic = "2", voice = "1";
    private View llUpload;
    private TextView tvUpload;
    /**
     * Bound to the main looper, so posted Runnables touch views on the UI thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        llUpload = view.findViewById(R.id.llUpload);
        tvUpload = view.findViewById(R.id.tvUpload);
        // One listener, this fragment, serves all eight ids; onClick dispatches by id.
        int[] ids = {R.id.tvSchoolTime, R.id.tvObservation, R.id.tvMissionTo, R.id.tvMissionWay,
                R.id.tvRecord, R.id.tvPause, R.id.tvContinue, R.id.tvStop};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSchoolTime:
                startActivity(new Intent(getActivity(), SchoolTimeActivity.class));
                break;
            case R.id.tvObservation:
                startActivity(new Intent(getActivity(), ObservationRecordActivity.class));
                break;
            case R.id.tvMissionTo:
                startActivity(new Intent(getActivity(), MissionToActivity.class));
                break;
            case R.id.tvMissionWay:
                startActivity(new Intent(getActivity(), MissionWayActivity.class));
                break;
            case R.id.tvRecord:
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("text", text);
                intent.putExtra("pic", pic);
                intent.putExtra("voice", voice);
                // The answer is recognised by result code 333 in onActivityResult, not by this
                // request code.
                startActivityForResult(intent, 333);
                break;
            case R.id.tvPause:
                // Pause and continue act only during a run, that is while status is "1"; Stop
                // receives "no" to pause and "yes" to continue.
                if (status.equals("1")) {
                    ReleaseService.instance.Stop("no");
                }
                break;
            case R.id.tvContinue:
                if (status.equals("1")) {
                    ReleaseService.instance.Stop("yes");
                }
                break;
            case R.id.tvStop:
                // "stop" is sent whatever the status, and the panel is hidden and status reset
                // here without waiting for the service.
                ReleaseService.instance.Stop("stop");
                status = "0";
                llUpload.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New types are taken only when the result code is 333 and the extra pd is "yes";
        // otherwise the previous text, pic and voice stay for the next start.
        if (resultCode == 333 && data != null && "yes".equals(data.getStringExtra("pd"))) {
            text = data.getStringExtra("text");
            pic = data.getStringExtra("pic");
            voice = data.getStringExtra("voice");
        }
    }

    /**
     * Returns the same "1" or "0" that gates pause and continue.
     */
    public String getStatus() {
        return status;
    }

    /**
     * An upload run has begun.
     */
    public void upDate() {
        status = "1";
    }

    /**
     * "show": the panel with num of all pictures sent; "gone": the release was posted.
     */
    public void Show(final String type, final int num, final int all) {
        // For "gone", status drops to "0" at once, before the panel hides on the main thread;
        // "show" leaves status alone, so upDate() is what marks a run as started.
        if (type.equals("gone")) {
            status = "0";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (type.equals("show")) {
                    llUpload.setVisibility(View.VISIBLE);
                    // The progress format is filled with an empty title, then trimmed; with num 3
                    // and all 5, the counts 3 and 5 go into the format.
                    tvUpload.setText(getString(R.string.upload_progress, "", num, all).trim());
                } else if (type.equals("gone")) {
                    llUpload.setVisibility(View.GONE);
                }
            }
        });
    }

    public void upDateProgress(final int num, final int all, String themeName, final String title) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the text changes here: the panel becomes visible through Show("show") or
                // ShowCant(), not through this method.
                tvUpload.setText(getString(R.string.upload_progress, title, num, all));
            }
        });
    }

    /**
     * "1": no picture could be sent; "2": posted with some pictures skipped; "tryFail": the
     * release could not be posted. Each ends the run.
     */
    public void ShowCant(final String type) {
        // status resets before the post, so getStatus() already reports "0" while the panel change
        // is still pending; the panel is made visible so the outcome stays on screen.
        status = "0";
        handler.post(new Runnable() {
            @Override
            public void run() {
                llUpload.setVisibility(View.VISIBLE);
                // Any other type still shows the panel, with whatever text it last had.
                if (type.equals("1")) {
                    tvUpload.setText(R.string.upload_none);
                } else if (type.equals("2")) {
                    tvUpload.setText(R.string.upload_part);
                } else if (type.equals("tryFail")) {
                    tvUpload.setText(R.string.upload_fail);
                }
            }
        });
    }
}
