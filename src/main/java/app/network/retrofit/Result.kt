/*
 * Models an outcome as either a successful non-null value or an exception.
 */
package app.network.retrofit

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()


    data class Error(val exception: Exception) : Result<Nothing>()
}
