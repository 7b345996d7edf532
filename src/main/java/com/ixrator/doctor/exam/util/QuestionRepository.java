/*
 * Reads banks from LitePal by type, with one helper for each exam type.
 */
package com.ixrator.doctor.exam.util;

import com.ixrator.doctor.exam.entity.TmsModel;

import org.litepal.LitePal;

import java.util.ArrayList;

/** The question banks of each exam type. */
public final class QuestionRepository {

    /** 实践技能 (type 1) */
    public static ArrayList<TmsModel> practiceSkillQuestions() {
        return banksOfType(1);
    }

    /** 综合笔试 (type 2) */
    public static ArrayList<TmsModel> writtenExamQuestions() {
        return banksOfType(2);
    }

    private static ArrayList<TmsModel> banksOfType(int type) {
        // The type is bound as a string argument, and the result is copied into a new ArrayList
        // for callers.
        return new ArrayList<>(LitePal.where("type = ?", String.valueOf(type)).find(TmsModel.class));
    }
}
