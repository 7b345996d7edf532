/* Stand-in for Anko's AnkoInternals (see org.jetbrains.anko.startActivity). */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    /** Starts [activity] with each pair as an extra. */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Only String and Int pass here, while Anko also takes null, Long, Boolean and
            // Serializable.
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value?.javaClass?.name}")
            }
        }
        ctx.startActivity(intent)
    }
}
