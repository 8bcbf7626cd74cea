/*
 * Shows a JSON array of forum posts in a RecyclerView, one card per array element, and reports
 * taps on a card to a listener supplied by the caller. onBindViewHolder hands the JSONObject at
 * each position to the holder, which fills title, author and date and attaches a click handler.
 * That handler passes its row's object to onForumRowClickListener.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdanex.carlosmarana.u_tad.R
import org.json.JSONArray
import org.json.JSONObject

class ForumRecyclerViewAdapter(private var forum: JSONArray?, val listener: ForumRecyclerViewAdapter.OnForumRowClickListener?): RecyclerView.Adapter<ForumRecyclerViewAdapter.ForumViewHolder>() {

	var onForumRowClickListener: ForumRecyclerViewAdapter.OnForumRowClickListener? = null

	override fun getItemCount(): Int{
		// Needs a non-null array; the row count is its length, so an array of three objects gives
		// three cards.
		return forum!!.length()
	}

	override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ForumViewHolder {
		val view = LayoutInflater.from(parent?.context)
				.inflate(R.layout.cardview_forum, parent, false)
		// The row click listener becomes active once the first view holder is created
		onForumRowClickListener = listener
		return ForumViewHolder(view)
	}

	override fun onBindViewHolder(holder: ForumViewHolder?, position: Int){
		holder?.bindData(forum?.getJSONObject(position))
	}

	inner class ForumViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
		val text_title = itemView.findViewById<View>(R.id.text_title_forumlist) as? TextView
		val text_author = itemView.findViewById<View>(R.id.text_author_forumlist) as? TextView
		val text_date = itemView.findViewById<View>(R.id.text_date_forumlist) as? TextView

		fun bindData(forumRow: JSONObject?){
			// getString throws a JSONException if the row lacks the title, author or date key.
			text_title?.text = forumRow?.getString("title")
			text_author?.text = forumRow?.getString("author")
			text_date?.text = forumRow?.getString("date")

			// Set again on every bind because a recycled holder shows a different row; the handler
			// keeps this row's object and reads the adapter field only when the tap happens.
			itemView.setOnClickListener(object: View.OnClickListener {
				override fun onClick(p0: View?) {
					onForumRowClickListener?.onRowSelected(forumRow)
				}
			})
		}
	}

	interface OnForumRowClickListener {
		fun onRowSelected(data: JSONObject?)
	}
}
