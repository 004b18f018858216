/*
 * ArrayList subclass holding GeneralContentDataItem entries; it adds no members of its own.
 */
package com.dallaza.allscan.bean

class GeneralContentData : ArrayList<GeneralContentDataItem>()
