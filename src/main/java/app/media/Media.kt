package app.media

import android.net.Uri

/**
 * (Kotlin) Media 实体类
 */
data class Media(
    // 文件的 uri
    private val uri: Uri,
    // 是否为视频
    private val isVideo: Boolean,
    private val date: Long
) {

    /**
     * Fields are private, so these getters are the only read access to them.
     */
    fun getMediaUri(): Uri {
        return uri
    }

    /**
     * return  是否为一个视频
     */
    fun isVideoFlag(): Boolean {
        return isVideo
    }

    fun getDateValue(): Long {
        return date
    }

}
