package query

import com.dordeno.mobile.component.valmevik.callback.Cancellable
import com.dordeno.mobile.component.valmevik.callback.CompositeListener
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse

/**
 * The app's listener of a cloud composite task: the composite module's CompositeListener under the
 * names the app uses. A state change is progress, a task update carries an error (message, code,
 * state, whether a forced make may follow), and a query result is the success.
 */
interface QueryCallback : CompositeListener {

    enum class QueryState {
        IDEL,
        COMPRESS,
        UPLOAD,
        COMPOSITE,
        QUERY,
        TIMEOUT,
        SUCCESS,
        FAILURE,
        FAILURE_FORCEMAKE,
        STOP
    }

    fun onProgress(task: QueryTask?, state: QueryState?)

    fun onSuccess(task: QueryTask?, response: ValmeVikQueryResponse?)

    fun onError(task: QueryTask?, message: String?, code: Int, state: QueryState?, canForceMake: Boolean)

    override fun onStateChanged(cancellable: Cancellable?, state: CompositeListener.CompositeState?) {
        onProgress(cancellable?.let { QueryTask { it.cancel() } }, state?.let { QueryState.valueOf(it.name) })
    }

    override fun onTaskUpdate(
        cancellable: Cancellable?,
        message: String?,
        code: Int,
        state: CompositeListener.CompositeState?,
        forceMake: Boolean
    ) {
        onError(cancellable?.let { QueryTask { it.cancel() } }, message, code, state?.let { QueryState.valueOf(it.name) }, forceMake)
    }

    override fun onQueryResult(cancellable: Cancellable?, response: ValmeVikQueryResponse?) {
        onSuccess(cancellable?.let { QueryTask { it.cancel() } }, response)
    }
}
