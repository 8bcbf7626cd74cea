/*
 * Shows one forum row as a detail screen with four text fields. newInstance stores the row as JSON
 * text in the arguments. onCreateView parses it through the getter and copies the title, question,
 * author and date into the layout.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valdanex.carlosmarana.u_tad.R

import org.json.JSONObject

class ForumRowDetailFragment : Fragment() {

    companion object {
        fun newInstance(data: JSONObject): ForumRowDetailFragment {
            val fragment = ForumRowDetailFragment()
            fragment.arguments = Bundle().apply { putString("forumData", data.toString()) }
            return fragment
        }
    }

    /**
     * Each detail keeps its own row in its arguments, which a recreated fragment gets back.
     */
    private val forumData: JSONObject?
        get() = arguments?.getString("forumData")?.let { JSONObject(it) }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_forum_detail, container, false)

        // Safe casts give null when a view is missing, and the let calls below then skip that
        // field.
        val title = view?.findViewById(R.id.text_title_forum_detail) as? TextView
        val description = view?.findViewById(R.id.text_description_forum_detail) as? TextView
        val author = view?.findViewById(R.id.text_author_forum_detail) as? TextView
        val date = view?.findViewById(R.id.text_date_forum_detail) as? TextView

        // Each forumData read parses the argument string again, so one row is parsed four times.
        // org.json getString throws if a key is absent. The "question" key fills the description
        // view.
        title?.let { it.text = forumData?.getString("title") }
        description?.let { it.text = forumData?.getString("question") }
        author?.let { it.text = forumData?.getString("author") }
        date?.let { it.text = forumData?.getString("date") }

        return view
    }
}// Required empty public constructor
