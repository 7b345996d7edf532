/*
 * Start-up routine run from an activity: the ad SDK starts on every call. The bundled data is
 * imported only while the data_imported flag in the app preferences is unset. The import parses
 * assets/data.json with Gson and saves each row through LitePal.
 */
package com.ixrator.doctor.exam.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixrator.doctor.exam.ad.TTAdManagerHolder;
import com.ixrator.doctor.exam.entity.KaosModel;
import com.ixrator.doctor.exam.entity.QuestionInfo;
import com.ixrator.doctor.exam.entity.TmsModel;

import org.litepal.crud.LitePalSupport;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Start-up work: the ad SDK, and on the first run the bundled question data into the database. */
public class AppInitializer {

    /** The layout of assets/data.json. */
    private static class BundledData {
        /**
         * Gson fills these by field name, so they must match the JSON keys.
         */
        List<TmsModel> banks;
        List<QuestionInfo> questions;
        List<KaosModel> articles;
    }

    public void init(Activity activity) {
        TTAdManagerHolder.init(activity.getApplicationContext());
        SharedPreferences prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        if (prefs.getBoolean("data_imported", false)) {
            return;
        }
        try (Reader in = new InputStreamReader(activity.getAssets().open("data.json"), StandardCharsets.UTF_8)) {
            BundledData data = new Gson().fromJson(in, BundledData.class);
            // Banks, then questions, then articles, each saved one at a time.
            List<LitePalSupport> rows = new ArrayList<>(data.banks);
            rows.addAll(data.questions);
            rows.addAll(data.articles);
            for (LitePalSupport row : rows) {
                row.save();
            }
        } catch (IOException e) {
            throw new IllegalStateException("assets/data.json cannot be read", e);
        }
        // Set only after every row is saved; a failed read throws before this line, so the next
        // start tries again.
        prefs.edit().putBoolean("data_imported", true).apply();
    }
}
