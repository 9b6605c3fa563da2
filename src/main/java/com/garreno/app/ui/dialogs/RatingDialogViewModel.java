package com.garreno.app.ui.dialogs;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.ProductsRepository;

public final class RatingDialogViewModel extends c0_2 {
    public final I_2 rateResponse;
    public final J_2 rateRequest = new J_2();
    public final ProductsRepository repository;

    public RatingDialogViewModel(ProductsRepository reposiotry) {
        this.repository = reposiotry;
        this.rateResponse = g_2.s(this.rateRequest, new RatingDialogViewModel$responseRate$1(this));
    }
}
