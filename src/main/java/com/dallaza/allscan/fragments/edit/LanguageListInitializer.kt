/*
 * Supplies a fixed, ordered list of ten language choices, each pairing a Chinese display label
 * with a short code.
 */
package com.dallaza.allscan.fragments.edit

/**
 * As a function-type object, it can be passed directly wherever a list provider is expected.
 */
object LanguageListInitializer : () -> List<Pair<String, String>> {
    override fun invoke():  List<Pair<String, String>>{
        return  listOf(
            Pair("英文", "en"),
            Pair("中文", "zh"),
            Pair("日文", "jp"),
            Pair("韩语", "kor"),
            Pair("葡萄牙", "pt"),
            Pair("法语", "fra"),
            Pair("德语", "de"),
            Pair("意大利", "it"),
            Pair("西班牙", "spa"),
            Pair("俄罗斯", "ru"))
    }
}
