package app.productdetail.nav

/** The screen that hosts the lesson lists ([LessonAdapter.host]): the product detail. */
interface ProductDetailHost
