// Stand-in for the platform's sign-in, which is not part of this app's code: stores the seed
// teacher's id and class id in LocalData, where the app reads the signed-in teacher from.
package com.example.zhibaoteacher.stubs;

import android.content.Context;

import com.example.zhibaoteacher.util.LocalData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SignIn {

    public static void signIn(Context context) {
        try {
            JSONObject seed = SchoolServer.seed();
            LocalData localData = new LocalData();
            localData.SaveData(context, "id", seed.getJSONObject("teacher").getString("id"));
            localData.SaveData(context, "classid", seed.getJSONObject("class").getString("classid"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }
}
