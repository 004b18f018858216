/*
 * Groups three compile-time string constants, one of them commented as the digest of the release
 * signing file, so callers can read them from one place.
 */
package app.auth

object SignatureInfo {
    //release签名文件md5
    const val releaseMd5 = "e60d4d25659b280b65c348ad2e954487f7767a45"

    const val sginMd5 = "406e7c473f8d58343161aae88779e221"

    const val sgin =
        "E6AzdA4DXQrS0BW+K7eMhazDjWR9IeNWdqxKjwIEO6lh4ODU22/bmCv21DoLTDSHl0Mp4QeaK7LKOvL3SKNRkdVq7d8OgX3FIIL4D9L9BhWBoiU9zda/PJcYAUmZrVtKVsUiMJ0G2Gi4AdPm4GZz95E3q2gcMM1qogpd9XmQwxAC/eylq3bcfPVOUEhTRS+w7FA0SLV4r/HgPHVWcpfzTidQ/d2lKBVa7dAM+8iKkWixgYTmZNHjTztgZb+B8iFzesxm7se0rELuyHgStuf4H1veNjoldqJhmCck5jZg8le9PYWuGNq7fQ=="
}
