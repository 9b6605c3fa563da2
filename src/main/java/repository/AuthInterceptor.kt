/*
 * Adds the signed-in user's API token as a Bearer Authorization header to each outgoing request.
 */
package repository

import app.glide.SecureStorage
import okhttp3.Interceptor
import okhttp3.Response
import session.CurrentUser

class AuthInterceptor(
    private val currentUser: CurrentUser,
    private val secureStorage: SecureStorage,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = currentUser.getUser()?.api_token
        // Without a user or token the request goes on unchanged, with no header.
        val request = if (token != null) {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }
}
