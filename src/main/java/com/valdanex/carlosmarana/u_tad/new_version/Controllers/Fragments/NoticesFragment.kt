/*
 * Shows a list of news notices and asks the host to set the screen title. Either onAttach overload
 * passes the host to commonOnAttach. That method keeps the host as a click listener, as a title
 * listener, or as both, depending on which interfaces it implements. onCreateView sets the title,
 * builds Notice objects in place, and gives them to the adapter together with the click listener.
 * onDetach clears both references.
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
import com.valdanex.carlosmarana.u_tad.new_version.Adapters.NoticesRecyclerViewAdapter
import com.valdanex.carlosmarana.u_tad.new_version.Models.Notice
import com.valdanex.carlosmarana.u_tad.new_version.Utils.TitleChangeInterfaceListener

class NoticesFragment: Fragment() {

    private var onNewsClickListener: NoticesRecyclerViewAdapter.OnNewsClickListener? = null
    private var titleChangeInterfaceListener: TitleChangeInterfaceListener? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View? = inflater?.inflate(R.layout.fragment_notices, container, false)

        // Runs on every view creation, so the title is set again when the view is rebuilt. Nothing
        // happens if the host lacks the interface.
        titleChangeInterfaceListener?.changeTitle("Noticias U-TAD")
        val list = listOf(Notice("Fake", "SuperNoticia1", "Que de cosas pa contar jueajeuajeuaejua"),
                Notice("Fake2", "SuperNoticia2", "Que de cosas pa contar jueajeuajeuaejua"),
                Notice("Fake3", "SuperNoticia3", "Que de cosas pa contar jueajeuajeuaejua"))

        val recyclerView : RecyclerView? = view?.let { it.findViewById(R.id.recyclerView_notices) as RecyclerView }

        recyclerView?.layoutManager = LinearLayoutManager(container?.context, LinearLayoutManager.VERTICAL, false)
        // The adapter keeps the click listener as it stands at this moment.
        recyclerView?.adapter = NoticesRecyclerViewAdapter(list, onNewsClickListener)

        return view
    }

    /**
     * The two checks are independent: a host may implement one interface, both or neither.
     */
    fun commonOnAttach(context : Context?) {
        if (context is NoticesRecyclerViewAdapter.OnNewsClickListener) {
            onNewsClickListener = context
        }
        if (context is TitleChangeInterfaceListener) {
            titleChangeInterfaceListener = context
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        commonOnAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        commonOnAttach(activity)
    }

    override fun onDetach() {
        super.onDetach()
        // Both references are cleared so the detached fragment holds no host.
        onNewsClickListener = null
        titleChangeInterfaceListener = null
    }




}// Required empty public constructor
