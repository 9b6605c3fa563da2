package com.garreno.app.ui.auth.register;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.R;
import com.garreno.app.repository.FilesRepository;
import com.garreno.app.repository.UserRepository;

import java.io.File;
import java.util.ArrayList;

import kotlin.Pair;

public final class RegisterViewModel extends c0_2 {
    public final I_2 registerResponse;
    public final I_2 uploadResponse;
    public final J_2 uploadedFiles;
    public final J_2 registerRequest = new J_2();
    public final J_2 uploadRequest = new J_2();
    public File filePath;
    public final Pair<String, Integer> inputEmailEmpty = new Pair<>("INPUT_EMAIL_EMPTY", Integer.valueOf((int) R.string.input_email_empty));
    public final Pair<String, Integer> inputEmail = new Pair<>("INPUT_EMAIL", Integer.valueOf((int) R.string.input_email));
    public final Pair<String, Integer> inputPassword = new Pair<>("INPUT_PASSWORD", Integer.valueOf((int) R.string.input_password));
    public final Pair<String, Integer> inputName = new Pair<>("INPUT_NAME", Integer.valueOf((int) R.string.input_name));
    public final Pair<String, Integer> uploading = new Pair<>("UPLOADING", Integer.valueOf((int) R.string.uploading));
    public final Pair<String, Integer> inputCoupon = new Pair<>("INPUT_COUPON", Integer.valueOf((int) R.string.input_coupon));
    public final Pair<String, Integer> inputCheckTerms = new Pair<>("INPUT_CHECK_TERMS", Integer.valueOf((int) R.string.terms_validation_text));
    public final Pair<String, Integer> inputPhone = new Pair<>("INPUT_PHONE", Integer.valueOf((int) R.string.input_phone));
    public final UserRepository repository;
    public final V_2 savedStateHandle;

    public RegisterViewModel(UserRepository repository, FilesRepository filesRepository, V_2 savedStateHandle) {
        this.repository = repository;
        this.savedStateHandle = savedStateHandle;
        J_2 files = new J_2(new ArrayList());
        this.uploadedFiles = files;
        // Restores the file chosen before, if a path was saved
        Object savedPath = savedStateHandle.b("state.file_path");
        String str = savedPath instanceof String ? (String) savedPath : null;
        setFile((str == null || str.length() == 0) ? null : new File(str));
        this.registerResponse = g_2.s(this.registerRequest, new RegisterViewModel$registerResponse$1(this));
        this.uploadResponse = g_2.s(this.uploadRequest, new RegisterViewModel$responseUpload$1(filesRepository));
    }

    public final void setFile(File file) {
        this.filePath = file;
        String str = null;
        if (file != null) {
            str = file.getAbsolutePath();
        }
        this.savedStateHandle.c(str, "state.file_path");
    }
}
