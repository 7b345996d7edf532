/*
 * LitePal row of a bank; QuestionRepository filters by type and the adapters show title.
 */
package com.ixrator.doctor.exam.entity

import org.litepal.crud.LitePalSupport

/** 题库: type 1 实践技能, 2 综合笔试; querystr selects its questions. */
class TmsModel : LitePalSupport() {
    var id: Long = 0
    var type = 0
    var title = ""
    var querystr = ""
    var jsonbasemodel_id = 0
}
