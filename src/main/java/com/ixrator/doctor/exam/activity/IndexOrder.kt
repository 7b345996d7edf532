/*
 * Orders integers ascending by subtraction; used to sort multi-choice option indexes before
 * saving.
 */
package com.ixrator.doctor.exam.activity

internal object IndexOrder : Comparator<Int> {
    override fun compare(o1: Int, o2: Int): Int = o1 - o2
}
