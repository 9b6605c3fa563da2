package com.garreno.app.ui.auth.password_recovery;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.UserRepository;

public final class PasswordRecoveryViewModel extends c0_2 {
    public final I_2 responseReset;
    public final J_2 resetTrigger = new J_2();

    public PasswordRecoveryViewModel(UserRepository userRepository) {
        I_2 response = g_2.s(this.resetTrigger, new PasswordRecoveryViewModel$responseReset$1(userRepository));
        this.responseReset = response;
    }
}
