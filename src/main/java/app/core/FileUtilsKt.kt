/*
 * File extension helpers for read-write channels, memory mapping, resizing, and a file's sibling
 * .download and .tmp paths.
 */
package app.core

import com.blankj.utilcode.util.CloseUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

fun File.channel(): FileChannel {
    return RandomAccessFile(this, "rw").channel
}

/**
 * Removes the .download and .tmp siblings along with the file itself; a missing file is simply
 * skipped by delete.
 */
fun File.clear() {
    shadow().delete()
    tmp().delete()
    delete()
}

fun File.mappedByteBuffer(position: Long, size: Long): MappedByteBuffer {
    val fc = channel()
    val map = fc.map(FileChannel.MapMode.READ_WRITE, position, size)
    // Closing the channel does not unmap the buffer, so the returned mapping stays usable.
    CloseUtils.closeIOQuietly(fc)
    return map
}

fun File.recreate(length: Long = 0){
    delete()

    if(createNewFile()){
        setLength(length)
    }
    else {
        throw IllegalStateException("File create failed!")
    }
}

fun File.setLength(length: Long = 0){
    RandomAccessFile(this, "rw").setLength(length)
}

fun File.shadow(): File {
    return File("$canonicalPath.download")
}

fun File.tmp(): File {
    return File("$canonicalPath.tmp")
}
