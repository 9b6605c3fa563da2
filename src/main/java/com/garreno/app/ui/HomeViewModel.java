/*
 * Holds four request pipelines, each a MutableLiveData source paired with a result LiveData built
 * by Transformations.switchMap. Setting a value on a source, for example true on
 * responseConfigsSource, makes the paired function object build a new LiveData from that value,
 * and the result follows only the latest one. The function objects receive this view model, so
 * they can reach the public repository and DownloadManager2 fields. A switchMap result only reacts
 * while it has an active observer, so a source value set earlier is acted on once the result is
 * observed.
 */
package com.garreno.app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function1;

import com.garreno.app.repository.CommunityRepository;
import com.garreno.app.repository.ProductsRepository;
import com.garreno.app.repository.UserRepository;
import app.state.Resource;
import com.garreno.persistence.model.Configs;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.PostsViewRequest;
import com.garreno.persistence.model.User;

import session.DownloadManager2;

public final class HomeViewModel extends ViewModel {
    public final CommunityRepository communityRepository;

    public final UserRepository store;


    public final ProductsRepository productsRepository;


    public final DownloadManager2 accountManager;
    /**
     * Each *Source field is the input of the result LiveData declared after it, and setting a
     * value on it is what starts that request.
     */
    public final MutableLiveData<PostsViewRequest> responseViewSource;

    public final LiveData<Resource<Object>> responseView;
    public final MutableLiveData<Integer> userResponseSource;

    public final LiveData<Resource<User>> userResponse;
    public final MutableLiveData<Boolean> responseConfigsSource;

    public final LiveData<Resource<Configs>> responseConfigs;
    public final MutableLiveData<Boolean> deleteFBPixelResponseSource;

    public final LiveData<Resource<Object>> deleteFBPixelResponse;
    /**
     * Receives the intent's data URI as a string from MainActivity.resolveNotificationDirection.
     */
    public final MutableLiveData<String> deepLinkEvent = new MutableLiveData<>();

    public Lesson lessonToDownload;

    /**
     * These flags start false, and nothing in this class changes them.
     */
    public boolean updateChecked;
    public boolean isSubmitting;
    public boolean isLoading;

    public HomeViewModel(CommunityRepository communityRepository, UserRepository store, ProductsRepository productsRepository, DownloadManager2 accountManager) {
        this.communityRepository = communityRepository;
        this.store = store;
        this.productsRepository = productsRepository;
        this.accountManager = accountManager;
        this.responseViewSource = new MutableLiveData<>();
        // The raw casts let each function object, typed by its own class, pass as the Function1
        // that switchMap takes.
        this.responseView = Transformations.switchMap((LiveData) this.responseViewSource, (Function1) new MainViewModelResponseView1(this));
        this.userResponseSource = new MutableLiveData<>();
        this.userResponse = Transformations.switchMap((LiveData) this.userResponseSource, (Function1) new MainViewModelUserResponse1(this));
        this.responseConfigsSource = new MutableLiveData<>();
        this.responseConfigs = Transformations.switchMap((LiveData) this.responseConfigsSource, (Function1) new MainViewModelResponseConfigs1(this));
        this.deleteFBPixelResponseSource = new MutableLiveData<>();
        this.deleteFBPixelResponse = Transformations.switchMap((LiveData) this.deleteFBPixelResponseSource, (Function1) new MainViewModelDeleteFBPixelResponse1(this));
    }
}
