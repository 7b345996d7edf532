/*
 * LitePal table of articles; rows come from the bundled data import.
 */
package com.ixrator.doctor.exam.entity

import org.litepal.crud.LitePalSupport

/** 考试资讯 article */
class KaosModel : LitePalSupport() {
    var id: Long = 0
    var title = ""
    var details = ""
}
