/*
 * Overrides the methods of V_2 with empty bodies, so an instance can be handed to anything that
 * needs a V_2 while every event reported through these overrides is ignored. No state is kept and
 * call order does not matter, because no method reads its arguments or touches anything else.
 */
package app.listeners

import C2.K_2
import C2.M_2
import C2.Q_2
import C2.T_2
import C2.U_2
import C2.V_2
import C2.W_2
import C2.X_2
import C2.f0_2
import C2.l0_2
import C2.o0_2
import C2.q0_2
import C2.q_2

import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException

class EmptyPlayerListener: V_2 {
    override fun o(first: W_2?, second: W_2?, third: Int) {

    }

    override fun M(first: Int) {

    }

    override fun B(first: f0_2?, second: Int) {

    }

    override fun c0(first: Long) {

    }

    override fun n(first: Boolean) {
    }

    /**
     * b0 declares its PlaybackException as nullable while G takes a non-null one. Both discard it,
     * so the difference only matters for matching the signatures they override.
     */
    override fun b0(error: PlaybackException?) {

    }

    override fun Y(first: Int, second: Boolean) {
    }

    override fun v(first: Int, second: Boolean) {
    }

    override fun X(first: E2.c_2?) {
    }

    override fun f0(first: Boolean) {
    }

    override fun P(first: Boolean) {
    }

    override fun W(metadata: Metadata?) {
    }

    override fun s(first: Boolean) {
    }

    override fun y() {
    }

    override fun N(first: T_2?) {
    }

    override fun p(first: l0_2?) {
    }

    override fun T(first: q0_2?) {
    }

    override fun S(first: q_2?
    ) {
    }

    override fun r(first: Int) {
    }

    override fun x(first: C2.f_2?) {

    }

    override fun O(first: Int, second: K_2?) {
    }

    override fun z(first: Boolean) {
    }

    override fun U(first: X_2?, second: U_2?) {
    }

    override fun q(first: Q_2?) {
    }

    override fun t(first: M_2?) {
    }

    override fun E(first: M_2?) {
    }

    override fun l(first: Int) {
    }

    override fun m(first: Int) {
    }

    override fun G(error: PlaybackException) {
    }

    override fun R(first: Float) {
    }

    override fun V(first: Long) {
    }

    override fun H(first: Int, second: Int) {
    }

    /**
     * The list is star-projected, so this override assumes nothing about the element type.
     */
    override fun D(list: List<*>?) {
    }

    override fun u(first: o0_2?) {
    }

    override fun Q(first: Int, second: Boolean) {
    }

    override fun w(first: Long) {
    }
}
