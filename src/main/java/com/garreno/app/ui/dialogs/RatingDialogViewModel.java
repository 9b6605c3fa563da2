/*
 * Sends lesson ratings. Each RateLessonRequest set on rateRequest goes to ResponseRateFunction,
 * built with this view model, and rateResponse follows the LiveData that function returns; a new
 * request replaces the previous one.
 */
package com.garreno.app.ui.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import com.garreno.app.repository.ProductsRepository;

public final class RatingDialogViewModel extends ViewModel {
    public final LiveData<app.state.Resource<? extends RateResponse>> rateResponse;
    public final MutableLiveData<com.garreno.persistence.model.RateLessonRequest> rateRequest = new MutableLiveData<>();
    public final ProductsRepository repository;

    public RatingDialogViewModel(ProductsRepository reposiotry) {
        // Kept as a field so ResponseRateFunction can reach the repository through this view
        // model.
        this.repository = reposiotry;
        this.rateResponse = Transformations.switchMap(this.rateRequest, new ResponseRateFunction(this));
    }
}
