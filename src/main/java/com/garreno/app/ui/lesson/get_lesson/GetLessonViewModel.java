/*
 * Holds lesson screen state. tabs carries the lesson as a Resource and starts in the loading
 * state. Each value set on seenRequest is passed to SeenLessonBlock, built with this view model,
 * and seenResponse follows the LiveData it returns.
 */
package com.garreno.app.ui.lesson.get_lesson;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garreno.app.repository.ProductsRepository;
import com.garreno.persistence.model.DownloadItem;
import com.garreno.persistence.model.Lesson;

import app.state.Resource;

import kotlin.jvm.functions.Function1;

import session.CurrentUser;

public final class GetLessonViewModel extends ViewModel {
    public DownloadItem downloadItem;
    public final LiveData seenResponse;
    public final MutableLiveData<Resource<Lesson>> tabs;
    public final ProductsRepository repository;
    public final CurrentUser userPreferences;
    public final MutableLiveData seenRequest = new MutableLiveData();

    public GetLessonViewModel(ProductsRepository repository, CurrentUser userPreferences, SavedStateHandle savedStateHandle) {
        this.repository = repository;
        this.userPreferences = userPreferences;
        // Starting with Resource loading lets observers show progress before any lesson data is
        // posted.
        this.tabs = new MutableLiveData(Resource.Companion.loading());
        // switchMap runs SeenLessonBlock only while seenResponse is observed, and a newer request
        // replaces the previous result source.
        this.seenResponse = Transformations.switchMap(this.seenRequest, (Function1) new SeenLessonBlock(this));
    }
}
