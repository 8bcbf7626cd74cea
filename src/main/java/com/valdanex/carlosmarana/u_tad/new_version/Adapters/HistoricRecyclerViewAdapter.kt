/*
 * Shows a list of Historic records in a RecyclerView, one cell per record. onBindViewHolder copies
 * the record at each position into the holder's origin, destiny and date TextViews. Cells have no
 * click handling.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdanex.carlosmarana.u_tad.R
import com.valdanex.carlosmarana.u_tad.new_version.Models.Historic

class HistoricRecyclerViewAdapter(val historic: List<Historic>): RecyclerView.Adapter<HistoricRecyclerViewAdapter.HistoricViewHolder>() {

	override fun getItemCount(): Int {
		// The list is read on every call, so the count follows its current size.
		return historic.size
	}

	override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HistoricViewHolder {
		val view = LayoutInflater.from(parent?.context)
				.inflate(R.layout.cell_historic_viewholder, parent, false)
		return HistoricViewHolder(view)
	}

	override fun onBindViewHolder(holder: HistoricViewHolder?, position: Int) {
		holder?.bindData(historic[position])
	}

	inner class HistoricViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
		/**
		 * Each lookup uses a safe cast, so a missing view, or one that is not a TextView, leaves
		 * the field null and its text is skipped.
		 */
		val text_origin = itemView.findViewById<View>(R.id.text_origin) as? TextView
		val text_destiny = itemView.findViewById<View>(R.id.text_destiny) as? TextView
		val text_date = itemView.findViewById<View>(R.id.text_date_view) as? TextView

		fun bindData(historic_cell: Historic){
			text_origin?.text = historic_cell.origin
			text_destiny?.text = historic_cell.destiny
			text_date?.text = historic_cell.date
		}
	}
}
