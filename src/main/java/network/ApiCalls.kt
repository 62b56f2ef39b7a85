package network

import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs a Retrofit call on the calling thread: its body, or the failure (an HTTP error status, an
 * empty body, an I/O error). Each run executes a fresh copy of the call, so a retried flow can run
 * the same call again.
 */
fun <T> Call<T>.runCall(): Result<T> = runCatching {
    val response = clone().execute()
    if (!response.isSuccessful) throw HttpException(response)
    response.body() ?: throw IllegalStateException("empty body: ${request().url()}")
}
