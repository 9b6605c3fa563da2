/*
 * Empty marker class with no fields or members.
 */
package com.garreno.persistence.model

class PostCommentsHeader
