/*
 * Holds login state. A LoginRequest set on loginResponseSource is switch-mapped through
 * LoginRequestHandler into loginResponse. Each new request therefore replaces the observation of
 * the previous request's result. validationErrors starts empty, and three pairs, each of an error
 * key and an int, describe the empty-email, invalid-email and password input errors.
 */
package com.garreno.app.ui.auth.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import com.garreno.app.repository.UserRepository;
import com.garreno.persistence.model.LoginRequest;
import com.garreno.persistence.model.User;

import app.state.Resource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class LoginViewModel extends ViewModel {
    public final UserRepository userRepository;

    public final Pair<String, Integer> emailEmptyError;

    public final Pair<String, Integer> emailInvalidError;

    public final Pair<String, Integer> passwordError;

    public final MutableLiveData<LoginRequest> loginResponseSource;
    public final MutableLiveData<List<Pair<String, Integer>>> validationErrors;
    public final LiveData<Resource<User>> loginResponse;

    public LoginViewModel(UserRepository repository) {
        super();
        this.userRepository = repository;
        this.emailEmptyError = new Pair<>("INPUT_EMAIL_EMPTY", 2132017762);
        this.emailInvalidError = new Pair<>("INPUT_EMAIL", 2132017764);
        this.passwordError = new Pair<>("INPUT_PASSWORD", 2132017768);
        // Starts as an empty list rather than null, so observers can read it at once without a
        // null check.
        this.validationErrors = new MutableLiveData<>(new ArrayList<>());
        this.loginResponseSource = new MutableLiveData<>();
        // switchMap stops observing the LiveData returned for the previous request whenever a new
        // request arrives, so only the latest login's Resource reaches observers.
        this.loginResponse = Transformations.switchMap(this.loginResponseSource, new LoginRequestHandler(this));
    }
}
