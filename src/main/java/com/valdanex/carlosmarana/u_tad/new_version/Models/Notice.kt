/*
 * Immutable notice with image, title and description; noticesList shares the loaded notices
 * app-wide.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Models

data class Notice (val image: String, val title:String, val description:String) {
    companion object {
        @JvmField
        var noticesList: List<Notice> = listOf()
    }
}
