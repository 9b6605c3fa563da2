/*
 * Local name for the home screen's lesson click listener.
 */
package app.home.adapter

typealias LessonSource = homescreen.LessonClickListener
