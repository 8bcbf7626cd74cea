/*
 * Callback interface that asks its implementer to set the given title string.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils

interface TitleChangeInterfaceListener{

    fun changeTitle(title: String)

}
