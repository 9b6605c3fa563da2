/*
 * Local name for the home screen's product click listener.
 */
package app.home.adapter

typealias ProductAccessPolicy = homescreen.ProductClickListener
