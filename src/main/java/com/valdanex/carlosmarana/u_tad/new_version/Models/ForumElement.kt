package com.valdanex.carlosmarana.u_tad.new_version.Models

/**
 * Open base for a forum entry with nullable id, title, question, author and date.
 */
open class ForumElement(var id: Int?, var title: String?, var question: String?,
                   var author: String?, var date: String?) {




}
