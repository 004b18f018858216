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
    val mediaUri: Uri
        get() = uri

    /**
     * return  是否为一个视频
     */
    val isVideoFlag: Boolean
        get() = isVideo

    fun getDateValue(): Long {
        return date
    }

}
