package com.garreno.app.ui.lesson.get_lesson;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.ProductsRepository;
import com.garreno.persistence.model.DownloadItem;

import k6.c_2;

import user.CurrentUser;

public final class GetLessonViewModel extends c0_2 {
    public DownloadItem downloadItem;
    public final I_2 seenResponse;
    public final J_2 tabs;
    public final ProductsRepository repository;
    public final CurrentUser userPreferences;
    public final J_2 seenRequest = new J_2();

    public GetLessonViewModel(ProductsRepository repository, CurrentUser userPreferences, V_2 savedStateHandle) {
        this.repository = repository;
        this.userPreferences = userPreferences;
        this.tabs = new J_2(c_2.B(3));
        this.seenResponse = g_2.s(this.seenRequest, new GetLessonViewModel$responseSeenLesson$1(this));
    }
}
