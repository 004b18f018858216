/*
 * Builds a full-height bottom-sheet dialog around a shared frame layout. onCreateView inflates
 * that frame and fills its fl_main container either with the subclass layout or with a generated
 * RecyclerView. onViewCreated then shows an optional "title" argument in tvTitle and makes
 * btn_action dismiss the sheet. onStart stretches the sheet container to match its parent's
 * height.
 */
package com.dallaza.allscan.wedgit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dallaza.allscan.R

abstract class BaseSheetDialogFragment : BottomSheetDialogFragment() {


    /** Layout inflated into fl_main, or -1 for a plain RecyclerView tagged "def_rv". */
    @LayoutRes
    abstract fun getContentLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.fragment_base_sheet, container, false)
        val contentId = getContentLayoutId()
        if (contentId == -1) {//rv
            val def_rv = RecyclerView(requireActivity()).apply { tag = "def_rv" }
            // The -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list fills the container's
            // width and sizes its height to its rows.
            val params =
                FrameLayout.LayoutParams(
                    -1,
                    -2
                )
            contentView.findViewById<FrameLayout>(R.id.fl_main).addView(def_rv, params)
        } else {//普通
            // Passing true as attachToRoot adds the inflated layout straight into fl_main, so no
            // separate addView call is needed here.
            inflater.inflate(contentId, contentView.findViewById(R.id.fl_main), true)
        }
        return contentView
    }


    override fun onStart() {
        super.onStart()
        // This runs after super.onStart() has shown the dialog, and setting height to -1
        // (MATCH_PARENT) makes the sheet fill the available height.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the title text is left untouched, and with arguments but no "title"
        // key it is set to empty text.
        arguments?.let { bundle ->
            //设置标题
            view.findViewById<TextView>(R.id.tvTitle)?.text = bundle.getString("title", "")
        }
        view.findViewById<ImageFilterView>(R.id.btn_action)?.setOnClickListener { dismiss() }
    }

    // Empty hook for subclasses.
    open fun onSheetReady() {}
}
