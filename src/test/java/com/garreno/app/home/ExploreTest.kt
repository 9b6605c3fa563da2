package com.garreno.app.home

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.AppRunner
import com.garreno.app.BackendTest
import com.garreno.app.R
import com.garreno.app.repository.UserRepository
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.LoginRequest
import org.junit.Test
import org.koin.core.context.GlobalContext
import session.CurrentUser

class ExploreTest : BackendTest() {
    fun layout(a: android.app.Activity) {
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }
    fun show(a: android.app.Activity, tag: String) {
        AppRunner.idle(2000); layout(a); AppRunner.idle(300); layout(a)
        println("=== $tag\n" + AppRunner.describe(a.window.decorView))
    }
    fun step(name: String, f: () -> Unit) = try { f() } catch (e: Throwable) { println("!!! $name: $e"); e.printStackTrace(System.out) }
    fun main(a: android.app.Activity): MainFragment {
        val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is MainFragment } as MainFragment
    }
    fun findText(v: View, t: String): View? {
        if (v is android.widget.TextView && v.text.toString() == t && v.visibility == View.VISIBLE) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), t)?.let { return it }
        return null
    }
    fun clickable(v: View): View { var x: View? = v; while (x != null && !x.hasOnClickListeners()) x = x.parent as? View; return x ?: v }

    @Test
    fun explore() {
        val session = GlobalContext.get().get<CurrentUser>()
        session.setUser(await(GlobalContext.get().get<UserRepository>().login(LoginRequest("ana@example.com", "secret1"))).data!!)
        session.markTermsAccepted()
        val a = AppRunner.launch()
        show(a, "home")
        step("tag") { clickable(findText(a.window.decorView, "My courses")!!).performClick(); show(a, "tag my courses") }
        step("tag clear") { (a as FragmentActivity).onBackPressedDispatcher.onBackPressed(); show(a, "after back") }
        step("menu") { a.findViewById<View>(R.id.MenuButton).performClick(); show(a, "menu") }
        step("product") { a.findViewById<RecyclerView>(R.id.homeRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.productsRecyclerView).getChildAt(0).findViewById<View>(R.id.card).performClick(); show(a, "product") }
        step("fav") { a.findViewById<View>(R.id.favoriteBtn).performClick(); show(a, "fav") }
        step("info") { a.findViewById<View>(R.id.infoBtn).performClick(); show(a, "description") }
        step("back") { (a as FragmentActivity).onBackPressedDispatcher.onBackPressed(); show(a, "back to product") }
        step("lesson") { clickable(findText(a.window.decorView, "Welcome")!!).performClick(); show(a, "lesson") }
        step("back2") { (a as FragmentActivity).onBackPressedDispatcher.onBackPressed(); show(a, "back from lesson") }
        step("back3") { (a as FragmentActivity).onBackPressedDispatcher.onBackPressed(); show(a, "back from product") }
        step("purchases") { main(a).mainNavController.navigate(R.id.myPurchasesFragment); show(a, "purchases") }
        step("certs") { main(a).mainNavController.navigate(R.id.certificatesFragment); show(a, "certificates") }
        step("favs") { main(a).mainNavController.navigate(R.id.favoritesFragment); show(a, "favorites") }
    }
}
