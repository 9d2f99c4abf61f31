package retrofit2.adapter.rxjava2

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call-adapter factory for RxJava 2 return types: the library's [RxJava2CallAdapterFactory],
 * asynchronous (calls enqueued on OkHttp's threads) when [isAsync] is true, else synchronous.
 */
class RxCallAdapterFactory(isAsync: Boolean) : CallAdapter.Factory() {
    private val delegate: RxJava2CallAdapterFactory =
        if (isAsync) RxJava2CallAdapterFactory.createAsync() else RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        delegate.get(returnType, annotations, retrofit)
}
