package com.garreno.app.ui.main.product_detail
