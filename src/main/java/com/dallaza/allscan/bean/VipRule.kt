/*
 * A mutable list of VipRuleItem entries that keeps plain ArrayList behaviour, because each
 * override only calls the superclass version.
 */
package com.dallaza.allscan.bean

class VipRule : ArrayList<VipRuleItem>(){
    override val size: Int
        get() = super.size


    override fun contains(element: VipRuleItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VipRuleItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VipRuleItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: VipRuleItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index lies outside 0 until size, as ArrayList does.
     */
    override fun removeAt(index: Int): VipRuleItem {
        return super.removeAt(index)
    }
}
