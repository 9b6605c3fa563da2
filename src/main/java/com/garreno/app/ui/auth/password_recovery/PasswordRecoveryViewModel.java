/*
 * Runs password-reset requests: each value put into resetTrigger is handed to
 * ResponseResetFunction, built with the user repository, and responseReset then follows the
 * LiveData that function returns.
 */
package com.garreno.app.ui.auth.password_recovery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import app.state.Resource;
import com.garreno.app.repository.UserRepository;
import com.garreno.persistence.model.ResetPasswordResponse;

public final class PasswordRecoveryViewModel extends ViewModel {
    public final LiveData<Resource<ResetPasswordResponse>> responseReset;
    public final MutableLiveData resetTrigger = new MutableLiveData();

    public PasswordRecoveryViewModel(UserRepository userRepository) {
        // switchMap drops the previous request's LiveData when a new trigger arrives, and it runs
        // nothing until responseReset has an active observer.
        LiveData response = Transformations.switchMap(this.resetTrigger, (kotlin.jvm.functions.Function1) new ResponseResetFunction(userRepository));
        this.responseReset = response;
    }
}
