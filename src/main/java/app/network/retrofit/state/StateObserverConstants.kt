/*
 * Declares a log tag constant that is visible only within this file.
 */
package app.network.retrofit.state

private const val TAG = "IStateObserver"
