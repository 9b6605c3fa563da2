/*
 * Koin definition that builds ProductDetailViewModel, resolving both constructor arguments by
 * inferred parameter type through get().
 */
package com.garreno.app.di

import com.garreno.app.ui.main.product_detail.ProductDetailViewModel
import org.koin.core.definition.Definition

val ProductDetailViewModelDefinition: Definition<ProductDetailViewModel> = { ProductDetailViewModel(get(), get()) }
