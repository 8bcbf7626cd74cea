/*
 * Shows a vertical list of forum rows built from a JSON array handed to newInstance. The array
 * travels as text in the fragment arguments, and the forumData getter parses it again each time it
 * is read. Either onAttach overload hands the host to commonOnAttach, which keeps the host as the
 * row-click listener only if it implements that interface. onCreateView passes that listener to
 * the adapter, and onDetach clears it.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valdanex.carlosmarana.u_tad.R
import com.valdanex.carlosmarana.u_tad.new_version.Adapters.ForumRecyclerViewAdapter

import org.json.JSONArray

class ForumFragment : Fragment() {

    companion object {
        fun newInstance(data: JSONArray): ForumFragment {
            val fragment = ForumFragment()
            // Bundle cannot hold a JSONArray, so the array is stored as its string form.
            fragment.arguments = Bundle().apply { putString("forumData", data.toString()) }
            return fragment
        }
    }

    /**
     * Each list keeps its own array in its arguments, which a recreated fragment gets back.
     */
    private val forumData: JSONArray?
        get() = arguments?.getString("forumData")?.let { JSONArray(it) }

    private var onForumRowClickListener: ForumRecyclerViewAdapter.OnForumRowClickListener? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_forum, container, false)

        val recyclerView = view?.let { it.findViewById(R.id.recyclerView_forum) as RecyclerView }

        recyclerView?.layoutManager = LinearLayoutManager(container?.context, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the listener as it stands now, which is null if the host did not
        // implement the interface.
        recyclerView?.adapter = ForumRecyclerViewAdapter(forumData, onForumRowClickListener)

        return view
    }

    /**
     * Both onAttach overloads call this, so a second run just stores the same host again.
     */
    fun commonOnAttach(context : Context?) {
        if (context is ForumRecyclerViewAdapter.OnForumRowClickListener) {
            onForumRowClickListener = context
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        commonOnAttach(context)
    }

    /**
     * Older platform versions call only this Activity overload, so it forwards here too.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        commonOnAttach(activity)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host so the detached fragment keeps no reference to it.
        onForumRowClickListener = null
    }
}// Required empty public constructor
