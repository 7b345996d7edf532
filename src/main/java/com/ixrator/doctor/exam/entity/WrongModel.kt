/*
 * LitePal row tied to a question by questioninfo_id; FFActivity lists the questions whose rows
 * match a where clause.
 */
package com.ixrator.doctor.exam.entity

import org.litepal.crud.LitePalSupport

/** The answer recorded for a question and whether it is a favourite. */
class WrongModel : LitePalSupport() {
    var id: Long = 0
    /** 1 收藏 */
    var isfar = 0
    var questiontype = 0
    var questioninfo_id: Long = 0
    var jsonbasemodel_id = 0
    /** 1 right, 2 wrong, 3 no judgement */
    var selecttype = 0
    var selectcheck = ""
}
