package com.garreno.app.ui.auth.login;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.UserRepository;

import java.util.ArrayList;

import kotlin.Pair;

public final class LoginViewModel extends ViewModel {
    public final UserRepository repository;

    public final Pair emailError;

    public final Pair invalidEmailError;

    public final Pair passwordError;

    public final J_2 loginResponseSource;
    public final J_2 repositoryResponseSource;
    public final I_2 loginResponse;

    public LoginViewModel(UserRepository repository) {
        super();
        this.repository = repository;
        this.emailError = new Pair<>("INPUT_EMAIL_EMPTY", 2132017762);
        this.invalidEmailError = new Pair<>("INPUT_EMAIL", 2132017764);
        this.passwordError = new Pair<>("INPUT_PASSWORD", 2132017768);
        // Only repositoryResponseSource gets an initial value, an empty list; loginResponseSource
        // gets none.
        this.repositoryResponseSource = new J_2(new ArrayList());
        this.loginResponseSource = new J_2();
        // loginResponseSource must be assigned before this line. The callback captures this while
        // construction is still running.
        this.loginResponse = g_2.s(this.loginResponseSource, new LoginViewModel$loginResponse$1(this));
    }
}
