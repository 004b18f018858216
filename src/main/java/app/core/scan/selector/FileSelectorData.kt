package app.core.scan.selector

/**
 * 选中的文件：文件名和路径
 */
data class FileSelectorData(val name: String?, val path: String?)
