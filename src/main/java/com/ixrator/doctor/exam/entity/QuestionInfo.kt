/*
 * LitePal question row filled by the bundled data import; FFActivity selects rows by id through
 * wrongmodel.questioninfo_id, and content holds HTML.
 */
package com.ixrator.doctor.exam.entity

import org.litepal.crud.LitePalSupport

/** 一道题: questionType 1 单选, 2 多选, 其它 综合题; answers such as "A" or "A,C". */
class QuestionInfo : LitePalSupport() {
    var id: Long = 0
    var questionType = 0
    var content = ""
    /** null for a question answered in free text */
    var options: ArrayList<String>? = null
    var answers = ""
    var textAnalysis = ""
    var jsonbasemodel_id = 0
}
