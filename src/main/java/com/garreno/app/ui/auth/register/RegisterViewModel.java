/*
 * Backs the registration form. submitForm validates a RegisterRequest and, when every check
 * passes, pushes it onto registerRequest, which RegisterRequestCall turns into registerResponse.
 * The loading mediator watches that response; on success it makes the returned user the session's
 * user, then runs the callback stored by the last valid submit. Profile images go through
 * uploadRequest and ResponseUploadCall to uploadResponse, and while an upload is LOADING,
 * submission is refused. The chosen image file's path is kept in the SavedStateHandle so it can be
 * read back when the view model is created again.
 */
package com.garreno.app.ui.auth.register;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;
import android.util.Patterns;

import com.garreno.app.R;
import com.garreno.app.repository.FilesRepository;
import com.garreno.app.repository.UserRepository;
import com.garreno.persistence.model.FileResponse;
import com.garreno.persistence.model.RegisterRequest;
import com.garreno.persistence.model.RequestFileUpload;
import com.garreno.persistence.model.User;

import app.state.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import session.CurrentUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class RegisterViewModel extends ViewModel {
    public final LiveData<Resource<User>> registerResponse;
    public final LiveData<Resource<FileResponse>> uploadResponse;
    /**
     * Each entry pairs an error key with the string resource shown for it; each submit replaces
     * the whole list.
     */
    public final MutableLiveData<List<Pair<String, Integer>>> validationErrors;
    public final MutableLiveData<RegisterRequest> registerRequest = new MutableLiveData<>();
    public final MutableLiveData<RequestFileUpload> uploadRequest = new MutableLiveData<>();
    public File profileImageFile;
    /**
     * In these error pairs, the first item is the key and the second is the string resource id.
     */
    public final Pair<String, Integer> emptyEmailError = new Pair<>("INPUT_EMAIL_EMPTY", Integer.valueOf((int) R.string.input_email_empty));
    public final Pair<String, Integer> invalidEmailError = new Pair<>("INPUT_EMAIL", Integer.valueOf((int) R.string.input_email));
    public final Pair<String, Integer> passwordError = new Pair<>("INPUT_PASSWORD", Integer.valueOf((int) R.string.input_password));
    public final Pair<String, Integer> nameError = new Pair<>("INPUT_NAME", Integer.valueOf((int) R.string.input_name));
    public final Pair<String, Integer> imageError = new Pair<>("UPLOADING", Integer.valueOf((int) R.string.uploading));
    public final Pair<String, Integer> couponError = new Pair<>("INPUT_COUPON", Integer.valueOf((int) R.string.input_coupon));
    public final Pair<String, Integer> registerError = new Pair<>("INPUT_CHECK_TERMS", Integer.valueOf((int) R.string.terms_validation_text));
    public final Pair<String, Integer> inputPhone = new Pair<>("INPUT_PHONE", Integer.valueOf((int) R.string.input_phone));
    public final UserRepository userRepository;
    public final SavedStateHandle savedStateHandle;
    public final CurrentUser sessionManager;
    // Progress of the register request and of the image upload
    public final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();
    public final LiveData<Boolean> imageUploading;
    /**
     * Set only by a submit that passes validation, so a later valid submit replaces the earlier
     * callback.
     */
    private Function0<Unit> onRegistered;

    public RegisterViewModel(UserRepository repository, FilesRepository filesRepository, SavedStateHandle savedStateHandle, CurrentUser sessionManager) {
        this.userRepository = repository;
        this.sessionManager = sessionManager;
        this.savedStateHandle = savedStateHandle;
        MutableLiveData<List<Pair<String, Integer>>> files = new MutableLiveData<>(new ArrayList<>());
        this.validationErrors = files;
        // Restores the file chosen before, if a path was saved
        Object savedPath = savedStateHandle.get("state.file_path");
        // A missing value, a non-String value or an empty string all give no file, so "" never
        // becomes new File("").
        String str = savedPath instanceof String ? (String) savedPath : null;
        setFile((str == null || str.length() == 0) ? null : new File(str));
        this.registerResponse = Transformations.switchMap(this.registerRequest, new RegisterRequestCall(this));
        this.uploadResponse = Transformations.switchMap(this.uploadRequest, new ResponseUploadCall(filesRepository));
        // MediatorLiveData only forwards while loading has an active observer, so the session user
        // is set and the callback runs only while the UI observes loading.
        this.loading.addSource(this.registerResponse, resource -> {
            this.loading.setValue(resource.getStatus() == Resource.Status.LOADING);
            if (resource.getStatus() == Resource.Status.SUCCESS) {
                User user = resource.consumeData();
                if (user != null) {
                    sessionManager.setUser(user);
                    if (onRegistered != null) {
                        onRegistered.invoke();
                    }
                }
            }
        });
        // True only while the upload response is LOADING. It holds no value until uploadResponse
        // emits, which the null-tolerant check in submitForm allows for.
        this.imageUploading = Transformations.map(this.uploadResponse, resource -> resource.getStatus() == Resource.Status.LOADING);
    }

    public final void uploadProfileImage(RequestFileUpload request) {
        this.uploadRequest.setValue(request);
    }

    /**
     * Checks the form; a valid one is sent, and onSuccess runs once the new user is the session's
     * user.
     */
    public final void submitForm(RegisterRequest request, boolean termsAccepted, Function0<Unit> onSuccess) {
        List<Pair<String, Integer>> errors = new ArrayList<>();
        // A null email is treated as empty, so it gets the empty-email error rather than the
        // invalid-format one; the two email errors never appear together.
        String email = request.getEmail() == null ? "" : request.getEmail();
        if (email.isEmpty()) {
            errors.add(this.emptyEmailError);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.add(this.invalidEmailError);
        }
        if (request.getPassword() == null || request.getPassword().isEmpty()) {
            errors.add(this.passwordError);
        }
        // The name is trimmed, so "   " fails; the password is not trimmed, so " " passes.
        if (request.getName() == null || request.getName().trim().isEmpty()) {
            errors.add(this.nameError);
        }
        if (!termsAccepted) {
            errors.add(this.registerError);
        }
        // Boolean.TRUE.equals also covers a null value, which counts as not uploading.
        if (Boolean.TRUE.equals(this.imageUploading.getValue())) {
            errors.add(this.imageError);
        }
        // Posting a fresh list each time clears errors from the previous attempt, including
        // posting an empty list when the form is valid.
        this.validationErrors.setValue(errors);
        if (errors.isEmpty()) {
            // The callback is stored before the request is posted, so it is in place when the
            // response arrives.
            this.onRegistered = onSuccess;
            this.registerRequest.setValue(request);
        }
    }

    public final void setFile(File file) {
        this.profileImageFile = file;
        String str = null;
        if (file != null) {
            str = file.getAbsolutePath();
        }
        // Storing null when the file is cleared makes the constructor read back no file.
        this.savedStateHandle.set("state.file_path", str);
    }
}
