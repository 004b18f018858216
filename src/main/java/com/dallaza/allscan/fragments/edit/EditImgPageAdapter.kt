/*
 * Fills the edit screen's pager, reading the mode, card type and image paths from the owning
 * fragment on every call. In certificate-scanning mode each page is an IdCardFragment given the
 * whole path list, and an ID card gets just one such page. Other modes give each path its own
 * DealImgFragment.
 */
package com.dallaza.allscan.fragments.edit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dallaza.allscan.dealimg.DealImgFragment
import com.dallaza.allscan.dealimg.IdCardFragment
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType

class EditImgPageAdapter(private val editFragment: EditImgFragment) :
    FragmentStateAdapter(editFragment) {

    override fun createFragment(position: Int): Fragment {
        return if (editFragment.actionType == ActionType.CERTIFICATE_SCANNING) {
            // 证件扫描
            IdCardFragment(editFragment.imagePaths)
        } else {
            // A null list falls back to an empty path, though getItemCount then reports 0 pages.
            DealImgFragment(editFragment.imagePaths?.get(position) ?: "")
        }
    }

    override fun getItemCount(): Int {
        return if (editFragment.actionType == ActionType.CERTIFICATE_SCANNING) {
            // 证件扫描
            if (CardType.ID_CARD == editFragment.cardType) {
                1
            } else {
                editFragment.imagePaths?.size ?: 0
            }
        } else {
            editFragment.imagePaths?.size ?: 0
        }
    }

    /**
     * Ids equal positions, so a page's id follows its index, not the image it shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
