/*
 * Holds a converter whose read method is unsupported, plus static helpers that replace a matching
 * span and wrap platform trace sections on API 18 and above.
 */
package trace

import android.text.Spannable
import s.e_2.e_3
import x4.Util

import java.io.InputStream
import java.lang.reflect.Type

open class TraceUtils : e_3 {

    init {
        "\"[OBJECT]\"".toByteArray(Charsets.UTF_8)
    }

    public override fun a(value: Any?, type: Type, stream: InputStream): Any? {
        throw UnsupportedOperationException()
    }

    companion object {

        /**
         * Removes only spans of the replacement's class with exactly the same start, end and
         * flags, so an equal span is replaced rather than stacked.
         */
        fun setSpanReplacing(spannable: Spannable, replacement: Any, start: Int, end: Int, flags: Int) {
            val oldSpans = spannable.getSpans(start, end, replacement.javaClass)
            for (oldSpan in oldSpans) {
                if (spannable.getSpanStart(oldSpan) == start && spannable.getSpanEnd(oldSpan) == end && spannable.getSpanFlags(oldSpan) == flags) {
                    spannable.removeSpan(oldSpan)
                }
            }

            spannable.setSpan(replacement, start, end, flags)
        }

        /**
         * Below API 18 both section calls do nothing.
         */
        fun beginSection(sectionName: String) {
            if (Util.SDK_INT >= 18) {
                android.os.Trace.beginSection(sectionName)
            }

        }

        fun endSection() {
            if (Util.SDK_INT >= 18) {
                android.os.Trace.endSection()
            }

        }
    }
}
