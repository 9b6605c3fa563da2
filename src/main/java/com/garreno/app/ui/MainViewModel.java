package com.garreno.app.ui;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.CommunityRepository;
import com.garreno.app.repository.ProductsRepository;
import com.garreno.app.repository.UserRepository;
import com.garreno.persistence.model.Lesson;

import downloads.DownloadManager2;

/**
 * Four source and derived-value pairs. Each source is created on the line before the value built
 * from it, so it is never null when passed to g_2.s.
 */
public final class MainViewModel extends ViewModel {
    public final CommunityRepository repository;

    public final UserRepository responseRepository;


    public final ProductsRepository configRepository;


    public final DownloadManager2 fbPixelTracker;
    public final J_2 responseViewSource;

    public final I_2 responseView;
    public final J_2 userResponseSource;

    public final I_2 userResponse;
    public final J_2 responseConfigsSource;

    public final I_2 responseConfigs;
    public final J_2 deleteFBPixelResponseSource;

    public final I_2 deleteFBPixelResponse;

    /**
     * Starts null, and both flags below start false, until a caller sets them.
     */
    public Lesson selectedLesson;

    public boolean isSubmitting;
    public boolean isLoading;

    public MainViewModel(CommunityRepository repository, UserRepository responseRepository, ProductsRepository configRepository, DownloadManager2 fbPixelTracker) {
        this.repository = repository;
        this.responseRepository = responseRepository;
        this.configRepository = configRepository;
        this.fbPixelTracker = fbPixelTracker;
        this.responseViewSource = new J_2();
        // Reordering these lines would pass a null source. Each callback also captures this before
        // the constructor has finished.
        this.responseView = g_2.s(this.responseViewSource, new MainViewModel$responseView$1(this));
        this.userResponseSource = new J_2();
        this.userResponse = g_2.s(this.userResponseSource, new MainViewModel$userResponse$1(this));
        this.responseConfigsSource = new J_2();
        this.responseConfigs = g_2.s(this.responseConfigsSource, new MainViewModel$responseConfigs$1(this));
        this.deleteFBPixelResponseSource = new J_2();
        this.deleteFBPixelResponse = g_2.s(this.deleteFBPixelResponseSource, new MainViewModel$deleteFBPixelResponse$1(this));
    }
}
