/*
 * Shows a list of Notice items as cards with a title and a description, and tells a listener
 * supplied by the caller when any card is tapped. onBindViewHolder passes the notice at each
 * position to the holder, which sets both texts and a click handler. The handler calls
 * onNewClicked with no arguments, so the listener learns that a card was tapped but not which one.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valdanex.carlosmarana.u_tad.R
import com.valdanex.carlosmarana.u_tad.new_version.Models.Notice

class NoticesRecyclerViewAdapter(val notices: List<Notice>, val listener: NoticesRecyclerViewAdapter.OnNewsClickListener?): RecyclerView.Adapter<NoticesRecyclerViewAdapter.NoticesViewHolder>(){

	var onNewsClickListener: NoticesRecyclerViewAdapter.OnNewsClickListener? = null

	override fun getItemCount(): Int {
		return notices.size
	}

	override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): NoticesViewHolder {
		val view = LayoutInflater.from(parent?.context)
				.inflate(R.layout.cardview_notices, parent, false)
		// The click listener becomes active once the first view holder is created
		onNewsClickListener = listener
		return NoticesViewHolder(view)
	}

	override fun onBindViewHolder(holder: NoticesViewHolder?, position: Int){
		holder?.bindData(notices[position])
	}

	inner class NoticesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
		val textTitle = itemView.findViewById<View>(R.id.notices_title) as? TextView
		val textDescription = itemView.findViewById<View>(R.id.notices_description) as? TextView
		/**
		 * Looked up along with the two text views, but bindData sets only the title and
		 * description.
		 */
		val noticeImage = itemView.findViewById<View>(R.id.notices_imageview) as? ImageView

		fun bindData(notice: Notice){
			textTitle?.text = notice.title
			textDescription?.text = notice.description

			// Set again on each bind; it reads onNewsClickListener when the tap happens, not when
			// the row is bound, so a listener assigned later still takes effect.
			itemView.setOnClickListener(object: View.OnClickListener{
				override fun onClick(p0: View?) {
					onNewsClickListener?.onNewClicked()
				}
			})
		}
	}

	interface OnNewsClickListener{
		fun onNewClicked()
	}
}
