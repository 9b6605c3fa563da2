package com.pspdfkit.ui;

import com.pspdfkit.internal.zk;

import toolbar.ToolbarItem;

/**
 * Routes toolbar events to owner u0: back and overflow clicks call b() and e() on its b field, and
 * item clicks go to its c(item).
 */
public final class t0_2 implements zk.a_2 {
    public final u0 a;

    public t0_2(u0 owner) {
        this.a = owner;
    }

    @Override // com.pspdfkit.internal.zk.a_2
    public final void onBackItemClicked() {
        this.a.b.b();
    }

    @Override // com.pspdfkit.internal.zk.a_2
    public final void onItemClicked(ToolbarItem item) {
        this.a.c(item);
    }

    @Override // com.pspdfkit.internal.zk.a_2
    public final void onOverflowItemClicked() {
        this.a.b.e();
    }
}
