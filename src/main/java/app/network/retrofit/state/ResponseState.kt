/*
 * Represents request states: a response value, an exception, or the data-less Loading and Finished
 * markers.
 */
package app.network.retrofit.state

sealed class ResponseState<out T> {

    data class Response2<T>(val response: T) : ResponseState<T>()
    data class Error<T>(val exception: Exception) : ResponseState<T>()
    class Loading<T> : ResponseState<T>()
    class Finished<T> : ResponseState<T>()


}
