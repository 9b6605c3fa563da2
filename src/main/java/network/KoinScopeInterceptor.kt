/*
 * An OkHttp interceptor that forwards every request unchanged and returns the response it gets
 * back.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope

class KoinScopeInterceptor(private val scope: Scope) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
