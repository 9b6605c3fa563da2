/*
 * Gives homescreen.LessonClickListener a second name for use in catalog code.
 */
package catalog

typealias LessonInteraction = homescreen.LessonClickListener
