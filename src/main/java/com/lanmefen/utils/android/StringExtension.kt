/*
 * Adds String.fromHtml, turning HTML text into a Spanned after converting line separators to <br>
 * tags; null or empty input gives an empty SpannedString.
 */
package com.lanmefen.utils.android

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString

fun String.Companion.fromHtml(html: String?): Spanned =
    if (html.isNullOrEmpty()) SpannedString("")
    else {
        // Without this, plain newlines would collapse into spaces during HTML parsing.
        var formattedHtml = html.replace(System.getProperty("line.separator") ?: "\n", "<br>")
        // API 24 and newer take a flag; this one separates paragraph blocks with single line
        // breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(formattedHtml, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        } else {
            Html.fromHtml(formattedHtml)
        }
    }
